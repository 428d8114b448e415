/*
 * Serves as the gesture listener inside CallbackTapTouchListener's GestureDetector and decides
 * which touch sequences count as a tap there.
 */
package madre.you.insta.tick.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class CallbackTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CallbackTapTouchListener outer;
    final RecyclerView recyclerView;
    final ItemClickCallback callback;

    CallbackTapGestureListener(CallbackTapTouchListener touchListener, RecyclerView recyclerView, ItemClickCallback callback) {
        outer = touchListener;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /**
     * Returning true makes gestureDetector.onTouchEvent answer true for the lift of a single tap,
     * which is what lets CallbackTapTouchListener fire the callback.
     */
    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        View childView = recyclerView.findChildViewUnder(e.getX(), e.getY());
        if (childView != null && callback != null) {
            recyclerView.getChildAdapterPosition(childView);
        }
    }
}
