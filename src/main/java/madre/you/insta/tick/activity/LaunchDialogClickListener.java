/*
 * Handles the retry button of LaunchActivity's offline dialog by checking connectivity again and
 * either moving on or keeping the dialog up.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.view.View;

final class LaunchDialogClickListener implements View.OnClickListener {
    final LaunchActivity activity;
    final Dialog dialog;

    LaunchDialogClickListener(LaunchActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        activity.connected = activity.isOnline();
        if (activity.connected) {
            dialog.dismiss();
            // Only starts the timed switch once connectivity is confirmed.
            new LaunchDelayTask(activity).execute();
        } else {
            // Dismissing and showing again leaves the same dialog on screen for another try.
            dialog.dismiss();
            dialog.show();
        }
    }
}
