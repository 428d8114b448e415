package madre.you.insta.tick.activity;

import com.google.android.gms.ads.a_2;

final class SecondAdListener extends a_2 {
    final SecondActivity activity;

    SecondAdListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void c() {
    }
}
