package madre.you.insta.tick.activity;

import com.google.android.gms.ads.AdListener;

final class MainAdListener extends AdListener {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the superclass handler first, then shows the activity's interstitial.
     */
    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        activity.interstitial.show();
    }
}
