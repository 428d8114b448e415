/*
 * Watches touches on a RecyclerView without taking them over, passing each qualifying event to a
 * GestureDetector built around CallbackTapGestureListener.
 */
package madre.you.insta.tick.activity;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Turns a tap on a RecyclerView child into ItemClickCallback.onItemClick with the value
 * RecyclerView.getChildAdapterPosition gives for that child.
 */
public final class CallbackTapTouchListener extends RecyclerView.SimpleOnItemTouchListener {
    private GestureDetector gestureDetector;
    private ItemClickCallback callback;

    public CallbackTapTouchListener(Context context, RecyclerView recyclerView, ItemClickCallback callback) {
        this.callback = callback;
        gestureDetector = new GestureDetector(context, new CallbackTapGestureListener(this, recyclerView, callback));
    }

    @Override
    public final boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
        // The child is found before the detector is consulted, and the && chain stops early, so
        // the detector only sees events that land on a child while a callback is set.
        View childView = recyclerView.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
        if (childView != null && callback != null && gestureDetector.onTouchEvent(motionEvent)) {
            // The position may be RecyclerView.NO_POSITION (-1) while an adapter change is still
            // pending.
            callback.onItemClick(recyclerView.getChildAdapterPosition(childView));
        }
        // Always false, so the RecyclerView keeps its scrolling and the children still receive
        // their own touches.
        return false;
    }
}
