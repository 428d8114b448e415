package madre.you.insta.tick.activity;

import com.google.android.gms.ads.a_2;

final class SecondAdLoadedListener extends a_2 {
    final SecondActivity activity;

    SecondAdLoadedListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a() {
        super.a();
        // Runs the superclass handler first, then calls a() on the activity's interstitial.
        activity.interstitial.a();
    }
}
