/*
 * Opens SecondActivity for a tapped history row, passing the row's index as the Position extra and
 * using the History activity to start it.
 */
package madre.you.insta.tick.activity;

import android.content.Intent;

final class HistoryItemListener implements ItemClickCallback {
    final History history;

    HistoryItemListener(History history) {
        this.history = history;
    }

    @Override
    public final void onItemClick(int p) {
        Intent intent = new Intent(history.getApplicationContext(), SecondActivity.class);
        intent.putExtra("Position", p);
        history.startActivity(intent);
    }
}
