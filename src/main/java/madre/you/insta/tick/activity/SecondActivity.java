/*
 * Full-screen pager over the files in History.paths, opened at the "Position" extra. Page changes
 * go to SecondPageChangeListener with this activity. The menu offers rate and share actions. It
 * keeps two interstitials: interstitialNext is loaded in onCreate and shown on back if ready, and
 * interstitial is loaded only when loadInterstitial is called. Share sends whichever index current
 * holds.
 */
package madre.you.insta.tick.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.MediaUtils;
import madre.you.insta.tick.R;
import madre.you.insta.tick.adapter.ImagePagerAdapter;

public class SecondActivity extends AppCompatActivity {
	ViewPager pager;
	int current;
	int next;
	int position;
	int previous;
	private com.google.android.gms.ads.AdRequest adRequest;
	com.google.android.gms.ads.InterstitialAd interstitial;
	private com.google.android.gms.ads.AdRequest adRequestNext;
	private com.google.android.gms.ads.InterstitialAd interstitialNext;

	public final void loadInterstitial() {
		if (AppConfig.adsEnabled) {
			this.adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			this.interstitial = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
			this.interstitial.setAdUnitId(AppConfig.interstitialId);
			this.interstitial.setAdListener(new SecondAdLoadedListener(this));
			this.interstitial.loadAd(this.adRequest);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// adsEnabled is checked first because interstitialNext only exists when ads are on.
		if (AppConfig.adsEnabled && this.interstitialNext.isLoaded()) {
			this.interstitialNext.show();
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.second_activity);

		if (AppConfig.adsEnabled) {
			this.adRequestNext = new com.google.android.gms.ads.AdRequest.Builder().build();
			this.interstitialNext = new com.google.android.gms.ads.InterstitialAd(this.getApplicationContext());
			this.interstitialNext.setAdUnitId(AppConfig.interstitialId);
			this.interstitialNext.loadAd(this.adRequestNext);
			this.interstitialNext.setAdListener(new SecondAdListener(this));
		}

		this.pager = (ViewPager) this.findViewById(R.id.pagerimage);
		// Defaults to 0 when the extra is missing.
		this.position = this.getIntent().getIntExtra("Position", 0);
		// current starts at the opened page, and the share action uses it, so it has to follow the
		// page the pager shows.
		current = position;
		// next and previous are two pages either side. For example, position 5 gives 7 and 3.
		// previous can go below zero on the first pages.
		next = position + 2;
		previous = position - 2;
		Log.i("MAin Lod", "" + this.position);
		pager.setAdapter(new ImagePagerAdapter(this.getApplicationContext(), position));
		pager.setCurrentItem(position);
		pager.setOnPageChangeListener(new SecondPageChangeListener(this));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.actionmenupager, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_rate:
			Intent intent = new Intent(Intent.ACTION_VIEW,
					Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName()));
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.action_share:
			Intent sendIntent = new Intent(Intent.ACTION_SEND);
			sendIntent.setType("image/jpeg");
			// MediaUtils.shareUri turns the current file into the stream Uri. The MIME type is
			// always JPEG, whatever the file is.
			sendIntent.putExtra(Intent.EXTRA_STREAM, MediaUtils.shareUri(this, new File(History.paths[current])));
			startActivity(Intent.createChooser(sendIntent, "Share Image"));
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}
}
