/*
 * Records the current ViewPager page on SecondActivity and loads an interstitial whenever the user
 * reaches one of two trigger pages, which move in steps of two.
 */
package madre.you.insta.tick.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class SecondPageChangeListener implements ViewPager.OnPageChangeListener {
    final SecondActivity activity;

    SecondPageChangeListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int pos) {
        activity.current = pos;
        Log.i("Page Kyu Che", String.valueOf(activity.current) + "");

        // Example: with next 4 and previous 0, selecting page 4 loads an ad and sets previous to 2
        // and next to 6; moving back to 2 loads again and sets next to 4 and previous to 0.
        if (pos == activity.next) {
            activity.loadInterstitial();
            activity.previous = pos - 2;
            activity.next = activity.next + 2;
        } else if (pos == activity.previous) {
            activity.loadInterstitial();
            activity.next = pos + 2;
            activity.previous = activity.previous - 2;
        }
    }

    @Override
    public final void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public final void onPageScrollStateChanged(int i) {

    }
}
