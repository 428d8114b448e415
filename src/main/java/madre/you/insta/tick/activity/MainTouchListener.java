/*
 * On every touch of the view it is attached to, asks the window to show the soft keyboard;
 * returning false leaves the event to the view's own handling.
 */
package madre.you.insta.tick.activity;

import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

final class MainTouchListener implements View.OnTouchListener {
    final MainActivity activity;

    MainTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return false;
    }
}
