/*
 * Click listener for the button of ProfileFetchTask's error dialog; a click dismisses the stored
 * dialog and ignores the clicked view.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the non-cancelable error dialog opened by ProfileFetchTask; nothing else happens.
 */
final class ProfileErrorDismissListener implements View.OnClickListener {
    final ProfileFetchTask task;
    final Dialog dialog;

    ProfileErrorDismissListener(ProfileFetchTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
