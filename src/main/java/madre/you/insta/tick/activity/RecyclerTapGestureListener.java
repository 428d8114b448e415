/*
 * Serves as the gesture listener inside RecyclerTapTouchListener's GestureDetector and defines
 * which touch sequences count as a tap.
 */
package madre.you.insta.tick.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class RecyclerTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final RecyclerTapTouchListener outer;
    final RecyclerView recyclerView;
    final ItemSelectedCallback callback;

    RecyclerTapGestureListener(RecyclerTapTouchListener touchListener, RecyclerView recyclerView, ItemSelectedCallback callback) {
        outer = touchListener;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /**
     * Returning true is what makes gestureDetector.onTouchEvent answer true when a single tap
     * lifts, which in turn triggers onItemSelected in RecyclerTapTouchListener.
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
