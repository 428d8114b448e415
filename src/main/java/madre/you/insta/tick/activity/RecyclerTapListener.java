/*
 * Click callback for the promo list that turns a list position into a request to view a store
 * page.
 */
package madre.you.insta.tick.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import madre.you.insta.tick.AppConfig;

/**
 * A tap on promo p opens the store listing of that app.
 */
final class RecyclerTapListener implements IndexClickCallback {
    final Activity activity;

    RecyclerTapListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(int p) {
        // p indexes AppConfig.topItems directly, so it must be in range; pkName is appended as the
        // id parameter without encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + AppConfig.topItems.get(p).pkName));
        activity.startActivity(intent);
    }
}
