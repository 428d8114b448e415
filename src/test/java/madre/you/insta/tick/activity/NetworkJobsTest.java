/*
 * Tests the two screens that fetch from the network: SelectActivity's promo list and
 * MainActivity's profile picture lookup. A server serves files from each test's temporary folder.
 * A test arranges the server's answers by writing files there, or by writing none. Static
 * AppConfig state is reset before each test so that results cannot come from an earlier one. tap
 * is shared with the other activity tests for tapping a RecyclerView row.
 */
package madre.you.insta.tick.activity;

import static madre.you.insta.tick.AppTestSupport.startStandIn;
import static madre.you.insta.tick.AppTestSupport.waitFor;
import static madre.you.insta.tick.AppTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;

/** Jobs 2 and 3: the promo list with its store links, and the profile picture by user name. */
@RunWith(RobolectricTestRunner.class)
public class NetworkJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        server = startStandIn(folder.getRoot());
        // Both are static and outlive a test: topItems would keep an earlier feed's entries, and a
        // leftover bitmap would hide whether this request loaded one.
        AppConfig.topItems.clear();
        AppConfig.bitmap = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The row must already be laid out, because findViewByPosition returns null for a row with no
     * view. The DOWN and UP at the row's centre, 10 ms apart, make a single short tap.
     */
    static void tap(RecyclerView list, int position) {
        View child = list.getLayoutManager().findViewByPosition(position);
        long now = SystemClock.uptimeMillis();
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void promoFeedIsListedAndATapOpensTheStoreListing() throws Exception {
        // The feed is written under the server's folder, at the place the promo request reads
        // from.
        File feed = new File(folder.getRoot(), "www.promo-feed.example/ad_new/for_add.php");
        feed.getParentFile().mkdirs();
        Files.write(feed.toPath(), ("{\"data\":["
                + "{\"id\":1,\"pkname\":\"com.example.one\",\"icon\":\"one.png\",\"appname\":\"One\"},"
                + "{\"id\":2,\"pkname\":\"com.example.two\",\"icon\":\"two.png\",\"appname\":\"Two\"}]}")
                .getBytes(StandardCharsets.UTF_8));
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycletop);
        // The adapter is set only once the feed has been handled, so the wait checks for it before
        // counting rows.
        waitFor("the promo list", () -> list.getAdapter() != null && list.getChildCount() == 2);
        assertEquals("One", ((TextView) list.getChildAt(0).findViewById(R.id.txt_name)).getText().toString());
        assertEquals("Two", ((TextView) list.getChildAt(1).findViewById(R.id.txt_name)).getText().toString());

        tap(list, 1);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is built from the tapped entry's pkname.
        assertEquals("http://play.google.com/store/apps/details?id=com.example.two", store.getDataString());
    }

    @Test
    public void noFeedLeavesTheListEmpty() throws Exception {
        SelectActivity activity = Robolectric.buildActivity(SelectActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycletop);
        // With no feed file the adapter is still set, but it holds no rows.
        waitFor("the promo list", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    /**
     * Grants the storage permission, types the name and presses download. Every lookup test starts
     * this way.
     */
    private MainActivity askFor(String name) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_name)).setText(name);
        activity.findViewById(R.id.bt_download).performClick();
        return activity;
    }

    @Test
    public void knownNameOpensTheEditorWithThePicture() throws Exception {
        // A 30 x 20 picture, so the size checks below show that this file became AppConfig.bitmap.
        writePng(new File(folder.getRoot(), "www.profile-service.example/alice.png"), 30, 20);
        MainActivity activity = askFor("alice");
        // The activity finishes once the editor has been started, so the wait ends after the
        // handover.
        waitFor("the editor", activity::isFinishing);
        assertEquals(ShowImage.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(30, AppConfig.bitmap.getWidth());
        assertEquals(20, AppConfig.bitmap.getHeight());
    }

    @Test
    public void unknownNameShowsTheErrorDialogWhoseOkClosesIt() throws Exception {
        noPictureShowsTheErrorDialog("nobody");
        // A known name whose picture the server lacks (a folder stands in its place) gets it too.
        new File(folder.getRoot(), "www.profile-service.example/bob.png").mkdirs();
        // Both an unknown name and a missing picture must end in the same dialog.
        noPictureShowsTheErrorDialog("bob");
    }

    private void noPictureShowsTheErrorDialog(String name) throws Exception {
        MainActivity activity = askFor(name);
        // The wait ends when some dialog other than the progress dialog has become the latest one
        // shown.
        waitFor("the error dialog", () -> ShadowDialog.getLatestDialog() != activity.progressDialog);
        assertFalse(activity.progressDialog.isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // Closing the error dialog leaves the screen open and starts nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyNameOnlyToasts() {
        MainActivity activity = askFor("");
        // An empty name is rejected at once on the main thread, so no wait is needed and no dialog
        // appears.
        assertEquals("Enter Valid Username", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
