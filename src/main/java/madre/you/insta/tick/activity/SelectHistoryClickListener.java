/*
 * Opens the History screen on click while SelectActivity stays running, so Back returns to it.
 */
package madre.you.insta.tick.activity;

import android.content.Intent;
import android.view.View;

final class SelectHistoryClickListener implements View.OnClickListener {
    final SelectActivity activity;

    SelectHistoryClickListener(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent i = new Intent(activity, History.class);
        activity.startActivity(i);
    }
}
