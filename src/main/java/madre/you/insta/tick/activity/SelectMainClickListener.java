/*
 * Opens MainActivity on click and finishes SelectActivity, so Back from MainActivity does not
 * return to the selection screen.
 */
package madre.you.insta.tick.activity;

import android.content.Intent;
import android.view.View;

final class SelectMainClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectMainClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);

        activity.finish();
    }
}
