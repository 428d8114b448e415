package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the non-cancelable error dialog opened by ProfileFetchTask; nothing else happens.
 */
final class DismissClickListener2 implements View.OnClickListener {
    final ProfileFetchTask task;
    final Dialog dialog;

    DismissClickListener2(ProfileFetchTask task, Dialog dialog) {
        this.task = task;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }
}
