/*
 * Main editing screen. onCreate loads a native ad and, when ads are on, an interstitial. It binds
 * the views, fills a horizontal list from AppConfig.topItems, and connects the download button,
 * the name field, a layout listener on the root and taps on the top list to separate listener
 * classes, each given this activity. Its fields are package-visible. checkStoragePermission asks
 * for write access on Marshmallow and later. onCreateDialog builds the progress dialog for id 0.
 * Back returns to SelectActivity.
 */
package madre.you.insta.tick.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.NativeExpressAdView;

import java.io.OutputStream;
import java.util.ArrayList;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.adapter.TopImageAdapter;
import madre.you.insta.tick.database.ImageStore;

public class MainActivity extends AppCompatActivity {
	Button downloadButton;
	RelativeLayout rootLayout;
	RelativeLayout realLayout;
	EditText nameEdit;

	String path;
	String name;

	CardView card;
	ImageStore imageStore;
	int columnWidth;
	String message;
	ProgressDialog progressDialog;

	RecyclerView topRecycler;
	TopImageAdapter topAdapter;

	ArrayList list;
	int topIndex;

	OutputStream output;
	private com.google.android.gms.ads.AdRequest adRequest;
	com.google.android.gms.ads.InterstitialAd interstitial;
	public LinearLayoutManager thumbLayoutManager;
	public LinearLayoutManager topLayoutManager;

	public MainActivity() {
		// Both lists scroll horizontally and are not reversed. The managers are built in the
		// constructor, before onCreate, with the activity as context.
		this.topLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		this.thumbLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
		this.list = new ArrayList();
	}

	@TargetApi(Build.VERSION_CODES.M)
	public final boolean checkStoragePermission() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (this.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				Log.v("Permission", "Permission is granted");
			} else {
				Log.v("permission", "Permission is revoked");
				ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
				return false;
			}
		} else {
			Log.v("permission", "Permission is granted");
		}
		return true;
	}

	@Override
	public void onBackPressed() {
		// As in History, super finishes the activity, and SelectActivity is then opened with no
		// transition.
		super.onBackPressed();
		startActivity(new Intent(this, SelectActivity.class));
		overridePendingTransition(0, 0);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		((NativeExpressAdView) findViewById(R.id.adViewnative)).loadAd(new com.google.android.gms.ads.AdRequest.Builder().build());
		if (AppConfig.adsEnabled) {
			this.adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			this.interstitial = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
			this.interstitial.setAdUnitId(AppConfig.interstitialId);
			// The interstitial uses the application context. MainAdListener receives the activity
			// so it can act on ad events.
			this.interstitial.setAdListener(new MainAdListener(this));
			this.interstitial.loadAd(this.adRequest);
		}
		downloadButton = (Button) this.findViewById(R.id.bt_download);
		realLayout = (RelativeLayout) this.findViewById(R.id.realjjj);
		nameEdit = (EditText) this.findViewById(R.id.edt_name);
		rootLayout = (RelativeLayout) this.findViewById(R.id.activity_main);

		topRecycler = (RecyclerView) this.findViewById(R.id.recycletop);
		topRecycler.setLayoutManager(topLayoutManager);
		topAdapter = new TopImageAdapter(this, AppConfig.topItems);
		topRecycler.setAdapter(topAdapter);

		card = (CardView) this.findViewById(R.id.card);
		imageStore = new ImageStore(this.getApplicationContext());

		// Keeps the soft keyboard hidden when the screen opens, even though the EditText can take
		// focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		nameEdit.setOnTouchListener(new MainTouchListener(this));

		final Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
		int width = defaultDisplay.getWidth();
		// A third of the screen width in pixels, so 1080 gives 360.
		columnWidth = width / 3;
		downloadButton.setOnClickListener(new MainSubmitClickListener(this));
		// This listener runs after every layout pass of the root view, not just once.
		rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new KeypadVisibilityListener(this));
		topRecycler.addOnItemTouchListener(new IndexTapTouchListener(this.getApplicationContext(), topRecycler, new RecyclerTapListener(this)));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog result = null;
		switch (id) {
		case 0: {
			progressDialog = new ProgressDialog(this);
			progressDialog.setIndeterminate(false);
			progressDialog.setMax(100);
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.setCancelable(true);
			progressDialog.show();
			result = progressDialog;
			break;
		}
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
