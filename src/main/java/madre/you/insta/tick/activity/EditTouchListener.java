/*
 * Touch handler that, on a first or extra finger going down on its view, takes the current sticker
 * out of edit mode, but only while a sticker is active.
 */
package madre.you.insta.tick.activity;

import android.view.MotionEvent;
import android.view.View;

final class EditTouchListener implements View.OnTouchListener {
    final ShowImage showImage;

    EditTouchListener(ShowImage showImage) {
        this.showImage = showImage;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        final int action = event.getAction();
        final int eventaction = action & MotionEvent.ACTION_MASK;
        if (eventaction == MotionEvent.ACTION_POINTER_DOWN || eventaction == MotionEvent.ACTION_DOWN) {
            // currentSticker is touched only while stickerActive is 1, the flag ShowImage and
            // ImageSelectListener set when they show a sticker.
            if (ShowImage.stickerActive == 1) {
                ShowImage.currentSticker.setInEdit(false);
            }
        }
        // Returning true consumes every event, so this listener also gets the later move and up
        // events of the gesture.
        return true;
    }
}
