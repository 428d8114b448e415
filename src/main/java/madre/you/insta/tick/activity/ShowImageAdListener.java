/*
 * Ad event listener bound to one ShowImage screen.
 */
package madre.you.insta.tick.activity;

import com.google.android.gms.ads.AdListener;

/**
 * Keeps ShowImage so ad events can reach its interstitialAd.
 */
final class ShowImageAdListener extends AdListener {
    final ShowImage showImage;

    ShowImageAdListener(ShowImage showImage) {
        this.showImage = showImage;
    }


    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        // The interstitial is shown as soon as it loads, so showImage.interstitialAd must be
        // assigned before loading starts.
        showImage.interstitialAd.show();
    }

}
