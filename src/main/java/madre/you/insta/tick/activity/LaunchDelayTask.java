/*
 * Holds the launch screen for about two seconds on a background thread, then, back on the UI
 * thread, opens SelectActivity and finishes LaunchActivity so Back does not return to it.
 */
package madre.you.insta.tick.activity;

import android.content.Intent;
import android.os.AsyncTask;

final class LaunchDelayTask extends AsyncTask {
    final LaunchActivity activity;
    Intent intent;

    LaunchDelayTask(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // Built on the UI thread before doInBackground starts, so it is ready by onPostExecute.
        intent = new Intent(activity, SelectActivity.class);
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            // An interruption only shortens the wait; the switch still happens.
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final void onPostExecute(Object o) {
        super.onPostExecute(o);
        activity.startActivity(intent);
        activity.finish();
    }
}
