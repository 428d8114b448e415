/*
 * AdListener for SecondActivity whose only override, onAdClosed, has an empty body.
 */
package madre.you.insta.tick.activity;

import com.google.android.gms.ads.AdListener;

final class SecondAdListener extends AdListener {
    final SecondActivity activity;

    SecondAdListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdClosed() {
    }
}
