/*
 * Handles the submit tap on MainActivity: hides the keyboard, stores the typed username in
 * activity.message, and starts ProfileFetchTask only when the name is non-empty and
 * checkStoragePermission returns true.
 */
package madre.you.insta.tick.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

final class MainSubmitClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainSubmitClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.rootLayout.getWindowToken(), 0);
        activity.message = activity.nameEdit.getText().toString();
        // Only a zero-length string is rejected; a name made of spaces passes.
        if (activity.message.length() == 0) {
            Toast.makeText(activity.getApplicationContext(), "Enter Valid Username", Toast.LENGTH_SHORT).show();
        } else if (activity.checkStoragePermission()) {
            new ProfileFetchTask(activity).execute(new String[0]);
        } else {
            // Without permission no fetch starts on this tap, so the user has to submit again.
            activity.checkStoragePermission();
        }
    }
}
