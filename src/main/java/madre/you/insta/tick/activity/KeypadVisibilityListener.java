package madre.you.insta.tick.activity;

import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

final class KeypadVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final MainActivity activity;

    KeypadVisibilityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        Rect r = new Rect();
        activity.rootLayout.getWindowVisibleDisplayFrame(r);
        int screenHeight = activity.rootLayout.getRootView().getHeight();

// r.bottom is the position above soft keypad or device button.
// if keypad is shown, the r.bottom is smaller than that before.
        int keypadHeight = screenHeight - r.bottom;

        Log.d("lovde", "keypadHeight = " + keypadHeight);

        // Example: screenHeight 2000 gives a threshold of 300, so a 700 px keyboard gap hides
        // them, while a 100 px button bar gap does not.
        if (keypadHeight > screenHeight * 0.15) {
            // 0.15 ratio is perhaps enough to determine keypad height.
            // keyboard is opened
            activity.card.setVisibility(View.INVISIBLE);
            activity.realLayout.setVisibility(View.INVISIBLE);
        }
        else {
            // keyboard is closed
            activity.card.setVisibility(View.VISIBLE);
            activity.realLayout.setVisibility(View.VISIBLE);
        }
    }
}
