package madre.you.insta.tick.activity;

import com.google.android.gms.ads.AdListener;

final class SecondAdLoadedListener extends AdListener {
    final SecondActivity activity;

    SecondAdLoadedListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // Runs the superclass handler first, then shows the activity's interstitial.
        activity.interstitial.show();
    }
}
