/*
 * Downloads the ad feed on a background thread, turns each object in the reply's "data" array into
 * a TopItem in the shared AppConfig.topItems list, then installs a TopImageAdapter over that list
 * on the activity's topRecycler. Failures are logged and a runnable is posted to the UI thread,
 * but onPostExecute still runs and shows whatever the list then holds.
 */
package madre.you.insta.tick.activity;

import android.os.AsyncTask;
import android.util.Log;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.HttpHandler;
import madre.you.insta.tick.TopItem;
import madre.you.insta.tick.adapter.TopImageAdapter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class AdListFetchTask extends AsyncTask {
    final SelectActivity activity;

    AdListFetchTask(SelectActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Runs on the worker thread and always returns null; its only output is the change it makes to
     * AppConfig.topItems.
     */
    private Void fetchAdList() {
        HttpHandler sh = new HttpHandler();
        // Making a request to url and getting response
        String jsonStr = sh.fetch("http://www.promo-feed.example/ad_new/for_add.php");

        Log.e("exit", "Response from url: " + jsonStr);

        if (jsonStr != null) {
            try {
                // If the body is not a JSON object, or has no "data" array, the exception comes
                // before the list is cleared, so entries from an earlier run stay.
                JSONObject jsonObj = new JSONObject(jsonStr);

                // Getting JSON Array node
                JSONArray contacts = jsonObj.getJSONArray("data");
                // The feed replaces the entries of an earlier run.
                AppConfig.topItems.clear();

                // looping through all entries
                for (int i = 0; i < contacts.length(); i++) {
                    // A missing or mistyped id, pkname, icon or appname in any entry throws,
                    // leaving only the entries added before it in the list.
                    JSONObject c = contacts.getJSONObject(i);

                    int id = c.getInt("id");
                    String pkName = c.getString("pkname");
                    String icon = c.getString("icon");
                    String appName = c.getString("appname");


                    TopItem item = new TopItem();

                    item.id = id;
                    item.pkName = pkName;
                    item.icon = icon;
                    item.appName = appName;

                    // adding the entry to the shared list
                    AppConfig.topItems.add(item);
                }
            } catch (final JSONException e) {
                Log.e("exit", "Json parsing error: " + e.getMessage());
                // The JSON failure and the null reply post different runnables, so the UI thread
                // can tell the two cases apart.
                activity.runOnUiThread(new AdListErrorRunnable(this));
            }
        } else {
            Log.e("exit", "Couldn't get json from server.");
            activity.runOnUiThread(new EmptyRunnable(this));
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.fetchAdList();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);

        // updating the list
        TopImageAdapter obj_adapter = new TopImageAdapter(activity, AppConfig.topItems);
        // Runs on the UI thread after every fetch, whatever the outcome. The adapter gets the
        // shared list itself, so it may show new entries, a partial list or an earlier run's
        // entries.
        activity.topRecycler.setAdapter(obj_adapter);
    }
}
