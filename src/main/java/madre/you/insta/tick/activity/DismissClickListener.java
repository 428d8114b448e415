/*
 * Click handler for a dialog's button; each click dismisses the dialog passed in at construction
 * and does nothing more.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final ImageSelectListener outer;
    final Dialog dialog;

    DismissClickListener(ImageSelectListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
