/*
 * Checks the app's start. Launch resolves the launcher activity from the manifest, so the tests
 * check the manifest wiring as well as LaunchActivity's own behaviour. Online, the launch copies
 * the sticker database, stores three cell sizes in preferences and then hands over to
 * SelectActivity. Offline, it shows a connection dialog that stays open and starts nothing.
 */
package madre.you.insta.tick.activity;

import static madre.you.insta.tick.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import madre.you.insta.tick.R;
import madre.you.insta.tick.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** Starts the activity that the manifest names as the launcher. */
    static ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Asking the package manager for a launcher activity only finds what the manifest declares
        // for this package.
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        Class<? extends Activity> type = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // The launcher's intent is passed in, as a real launch would deliver it.
        return Robolectric.buildActivity(type, main).setup();
    }

    @Test
    public void onlineCopiesDatabaseStoresSizesAndOpensSelect() throws Exception {
        Activity activity = launch().get();
        assertTrue(activity instanceof LaunchActivity);
        Context context = RuntimeEnvironment.getApplication();
        // The database file exists at the app's database path, not just as an open connection.
        assertTrue(context.getDatabasePath(DatabaseHelper.dbName).exists());
        assertEquals(28, new DatabaseHelper(context).getItems("tick").size());

        int width = activity.getWindowManager().getDefaultDisplay().getWidth();
        SharedPreferences prefs = context.getSharedPreferences("MyPref", 0);
        // Sizes are integer divisions of the display width: a width of 320 stores 160, 160 and
        // 106.
        assertEquals(width / 2, prefs.getInt("Size_Imagew", -1));
        assertEquals(width / 2, prefs.getInt("Size_Imagewexit", -1));
        assertEquals(width / 3, prefs.getInt("Size_Imagehistry", -1));

        // The handover happens later, so the test waits for the activity to finish before reading
        // the started intent.
        waitFor("SelectActivity", activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsDialogThatStaysWhileOffline() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the launch see no connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity activity = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Check Your Connection And Try Again", ((TextView) dialog.findViewById(R.id.text)).getText().toString());

        dialog.findViewById(R.id.dialogButtonOK).performClick();
        // OK while still offline keeps the dialog open, and no next activity is started.
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
