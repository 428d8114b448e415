/*
 * Holds one SelectActivity for the listener's whole life, so the button keeps that activity
 * reachable while the listener is attached.
 */
package madre.you.insta.tick.activity;

import android.view.View;

final class SelectGalleryClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectGalleryClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Delegates entirely to SelectActivity.openGallery, passing the activity as its argument.
        SelectActivity.openGallery(activity);
    }
}
