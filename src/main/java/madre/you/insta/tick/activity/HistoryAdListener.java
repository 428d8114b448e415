package madre.you.insta.tick.activity;

import com.google.android.gms.ads.a_2;

final class HistoryAdListener extends a_2 {
    final History history;

    HistoryAdListener(History history) {
        this.history = history;
    }

    @Override
    public final void a() {
        super.a();
        history.interstitial.a();
    }
}
