/*
 * Shows each file in the app's folder under the public pictures directory as a three-column grid.
 * onCreate loads a native ad and, when ads are on, an interstitial. If storage is mounted it
 * creates the folder, then lists it once into the static paths and fileNames arrays, which the
 * pager screens read by index. The thumbnail size comes from the "Size_Imagehistry" preference.
 * Taps on the grid go through CallbackTapTouchListener to HistoryItemListener.
 */
package madre.you.insta.tick.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.adapter.LocalImageAdapter;

public class History extends AppCompatActivity {
	File folder;

	/**
	 * These are static so SecondActivity and ImagePagerAdapter can index the same listing. Each
	 * onCreate replaces both arrays with new ones, so a stored index only matches the most recent
	 * listing.
	 */
	public static String[] paths;
	public static String[] fileNames;
	private File[] files;

	private com.google.android.gms.ads.AdRequest adRequest;
	com.google.android.gms.ads.InterstitialAd interstitial;

	RecyclerView recycler;
	LinearLayoutManager layoutManager;

	@Override
	public void onBackPressed() {
		// super finishes this activity first. Starting SelectActivity afterwards opens that screen
		// in place of whatever was below, and the zero transitions make the switch instant.
		super.onBackPressed();
		startActivity(new Intent(this, SelectActivity.class));
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_history);

		((NativeExpressAdView) findViewById(R.id.adViewnative)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		if (AppConfig.adsEnabled) {
			this.adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			this.interstitial = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
			this.interstitial.setAdUnitId(AppConfig.interstitialId);
			this.interstitial.setAdListener(new HistoryAdListener(this));
			this.interstitial.loadAd(this.adRequest);
		}
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			this.folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/"
					+ this.getResources().getString(R.string.app_name));
			// mkdirs returns false when the folder already exists. The result is ignored because
			// isDirectory is checked next.
			this.folder.mkdirs();
		}
		if (this.folder != null && this.folder.isDirectory()) {
			// paths and fileNames share indexes taken from one listFiles call.
			this.files = this.folder.listFiles();
		}
		// files stays null without a folder, and listFiles returns null when the folder cannot be
		// read: the grid is then empty.
		if (this.files == null) {
			this.files = new File[0];
		}
		History.paths = new String[this.files.length];
		History.fileNames = new String[this.files.length];
		for (int i = 0; i < this.files.length; ++i) {
			History.paths[i] = this.files[i].getAbsolutePath();
			History.fileNames[i] = this.files[i].getName();
		}

		recycler = (RecyclerView) findViewById(R.id.recycle_history);
		// Three columns, which matches the width / 3 that LaunchActivity stores as
		// Size_Imagehistry.
		layoutManager = new GridLayoutManager(getApplicationContext(), 3);
		recycler.setLayoutManager(layoutManager);
		SharedPreferences sharedPreferences = this.getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
		// Gives 0 if the preference was never written.
		int i = sharedPreferences.getInt("Size_Imagehistry", 0);
		// The adapter keeps this array reference. A later onCreate assigns new arrays and does not
		// change what this adapter shows.
		LocalImageAdapter localAdapter = new LocalImageAdapter(this.getApplicationContext(), paths, i);
		recycler.setAdapter(localAdapter);
		recycler.addOnItemTouchListener(new CallbackTapTouchListener(this.getApplicationContext(), recycler, new HistoryItemListener(this)));
	}
}
