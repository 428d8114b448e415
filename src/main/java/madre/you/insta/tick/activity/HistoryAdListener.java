/*
 * Shows History's interstitial as soon as it finishes loading, after the base AdListener handler
 * runs.
 */
package madre.you.insta.tick.activity;

import com.google.android.gms.ads.AdListener;

final class HistoryAdListener extends AdListener {
    final History history;

    HistoryAdListener(History history) {
        this.history = history;
    }

    @Override
    public final void onAdLoaded() {
        super.onAdLoaded();
        history.interstitial.show();
    }
}
