/*
 * Back-key handler for a dialog: pressing Back closes the dialog and finishes the ShowImage
 * activity that owns it.
 */
package madre.you.insta.tick.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class DialogKeyListener implements DialogInterface.OnKeyListener {
    final ShowImage showImage;

    DialogKeyListener(ShowImage showImage) {
        this.showImage = showImage;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            showImage.finish();
        }
        // Returning false lets the key event go on to other handlers even after Back was handled
        // here.
        return false;
    }
}
