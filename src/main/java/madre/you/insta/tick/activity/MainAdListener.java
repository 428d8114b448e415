package madre.you.insta.tick.activity;

import com.google.android.gms.ads.a_2;

final class MainAdListener extends a_2 {
    final MainActivity activity;

    MainAdListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs the superclass handler first, then calls a() on the activity's interstitial.
     */
    @Override
    public final void a() {
        super.a();
        activity.interstitial.a();
    }
}
