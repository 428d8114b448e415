/*
 * Serves as the gesture listener inside IndexTapTouchListener's GestureDetector and defines what
 * counts as a tap there.
 */
package madre.you.insta.tick.activity;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

final class IndexTapGestureListener extends GestureDetector.SimpleOnGestureListener {
    final IndexTapTouchListener outer;
    final RecyclerView recyclerView;
    final IndexClickCallback callback;

    IndexTapGestureListener(IndexTapTouchListener touchListener, RecyclerView recyclerView, IndexClickCallback callback) {
        outer = touchListener;
        this.recyclerView = recyclerView;
        this.callback = callback;
    }

    /**
     * Returning true makes the detector report true when a single tap lifts, and
     * IndexTapTouchListener takes that as its signal to call onItemClick.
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
