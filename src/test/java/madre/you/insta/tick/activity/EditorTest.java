/*
 * Tests the editor that ShowImage hosts. It checks the photo, the sticker strip, a sticker
 * download that first fails and then succeeds, the offline dialog, save, share, rate, and removing
 * a sticker. Each test starts a server on its own temporary folder, mounts storage and opens the
 * editor, in that order, so that the proxy settings and storage exist before the activity starts.
 * openEditor is public and static so that other tests can reach an open editor the same way.
 * Several checks read static state: AppConfig.bitmap, AppConfig.tickItems, ShowImage.stickerActive
 * and ShowImage.currentSticker.
 */
package madre.you.insta.tick.activity;

import static madre.you.insta.tick.AppTestSupport.launchApp;
import static madre.you.insta.tick.AppTestSupport.mountStorage;
import static madre.you.insta.tick.AppTestSupport.startStandIn;
import static madre.you.insta.tick.AppTestSupport.waitFor;
import static madre.you.insta.tick.AppTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.database.DatabaseHelper;

/** Job 5: the editor, its sticker strip, the sticker and the menu. */
@RunWith(RobolectricTestRunner.class)
public class EditorTest {
    /**
     * The folder that the server serves files from. It is new and empty for each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private ShowImage editor;

    /** Launches the app, then opens the editor on a 40 x 40 photo. */
    public static ShowImage openEditor() throws InterruptedException {
        launchApp();
        // The editor shows AppConfig.bitmap, so it must be set before the activity is built.
        AppConfig.bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        return Robolectric.buildActivity(ShowImage.class, new Intent().putExtra("Type", 1)).setup().get();
    }

    @Before
    public void setUp() throws Exception {
        server = startStandIn(folder.getRoot());
        mountStorage();
        editor = openEditor();
    }

    @After
    public void stopServer() {
        // stop(0) ends the server without waiting for open exchanges, freeing it before the next
        // test starts its own.
        server.stop(0);
    }

    @Test
    public void showsPhotoStripAndBundledStickerAndBackGoesHome() {
        ImageView photo = editor.findViewById(R.id.image_Touch_it);
        assertSame(AppConfig.bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
        // The same 28 rows that LaunchActivityTest finds in the "tick" table.
        assertEquals(28, ((RecyclerView) editor.findViewById(R.id.recycle_tick)).getAdapter().getItemCount());
        // One sticker is already placed when the editor opens, and stickerActive counts it.
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.real_addview)).getChildCount());
        assertEquals(1, ShowImage.stickerActive);

        editor.onBackPressed();
        // Back leaves the editor for SelectActivity rather than just finishing.
        assertEquals(SelectActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stickerNotYetHereIsDownloadedStoredMarkedAndShownThenComesFromImageDir() throws Exception {
        // While the server lacks it, the download fails and the row waits for the next tap.
        NetworkJobsTest.tap(editor.findViewById(R.id.recycle_tick), 1);
        // progressDialog stays null until a download starts, so the null check keeps the wait from
        // reading a dialog that does not exist yet.
        waitFor("the failed download", () -> editor.progressDialog != null && !editor.progressDialog.isShowing());
        assertEquals("Server is busy", ShadowToast.getTextOfLatestToast());
        // After the failure, row 1 keeps downloadState 1 in the database, which is why a second
        // tap tries again.
        assertEquals(1, new DatabaseHelper(editor).getItems("tick").get(1).downloadState);

        // A 40 x 20 picture is twice as wide as it is tall. The aspect checks below therefore show
        // that this downloaded file is what the sticker draws.
        writePng(new File(folder.getRoot(), "stickers.example/for_you/insta_blue_tick/ss2.png"), 40, 20);
        NetworkJobsTest.tap(editor.findViewById(R.id.recycle_tick), 1);
        waitFor("the download", () -> !editor.progressDialog.isShowing());

        // The download is stored under the name s2 in the app's private imageDir.
        assertTrue(new File(editor.getDir("imageDir", Context.MODE_PRIVATE), "s2").isFile());
        assertEquals(0, new DatabaseHelper(editor).getItems("tick").get(1).downloadState);
        // Both the database and the in-memory AppConfig.tickItems now mark the row as present.
        assertEquals(0, AppConfig.tickItems.get(1).downloadState);
        RectF shown = ShowImage.currentSticker.stickerRect();
        assertEquals(2 * shown.height(), shown.width(), 0.01);

        // Item 0 is the bundled square ss1; the downloaded item then comes back from imageDir.
        RecyclerView strip = editor.findViewById(R.id.recycle_tick);
        // tap finds the row with findViewByPosition, which returns a view only once the strip has
        // laid it out.
        waitFor("the reloaded strip", () -> strip.getChildCount() > 1);
        NetworkJobsTest.tap(strip, 0);
        shown = ShowImage.currentSticker.stickerRect();
        assertEquals(shown.height(), shown.width(), 0.01);
        NetworkJobsTest.tap(strip, 1);
        shown = ShowImage.currentSticker.stickerRect();
        // Tapping row 1 again gives the 2:1 sticker, now read from imageDir instead of downloaded.
        assertEquals(2 * shown.height(), shown.width(), 0.01);
    }

    @Test
    public void offlineTapOnAStickerNotYetHereShowsTheDialog() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NetworkJobsTest.tap(editor.findViewById(R.id.recycle_tick), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's OK button dismisses it.
        dialog.findViewById(R.id.dial_ok).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void saveWritesThePictureShareStartsTheChooserRateOpensTheStore() throws Exception {
        // A file in the folder's place makes the save fail, and the toast says so.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tick Sticker");
        folder.getParentFile().mkdirs();
        // createNewFile returns true only if it made the file, so this also shows the path was
        // free before.
        assertTrue(folder.createNewFile());
        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        waitFor("the failed save", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Save Failed..", ShadowToast.getTextOfLatestToast());
        // Removing the blocking file lets the next save create the folder.
        assertTrue(folder.delete());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
        // The failure toast is still the latest one, so the wait looks for the success text
        // itself.
        waitFor("the save", () -> "Save Successfully..".equals(ShadowToast.getTextOfLatestToast()));
        String[] saved = folder.list();
        assertEquals(1, saved.length);
        // The saved name is eight digits, an underscore, six digits and .jpeg, and it is the only
        // file in the folder.
        assertTrue(saved[0], saved[0].matches("\\d{8}_\\d{6}\\.jpeg"));

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        // peekNextStartedActivity leaves the intent in place, so the next line can still take it.
        waitFor("the chooser", () -> shadowOf(editor).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share file is ForShare.jpeg in the same folder, reached through the pictures root,
        // with the space in the folder name percent-encoded.
        assertEquals("content://madre.you.insta.tick.fileprovider/pictures/Tick%20Sticker/ForShare.jpeg", shared.toString());
        Bitmap picture = BitmapFactory.decodeStream(editor.getContentResolver().openInputStream(shared));
        // The shared picture is as wide as the layout view, so the whole layout is rendered, not
        // just the photo.
        assertEquals(editor.findViewById(R.id.layout).getWidth(), picture.getWidth());

        editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_rate));
        assertEquals("http://play.google.com/store/apps/details?id=madre.you.insta.tick",
                shadowOf(editor).getNextStartedActivity().getDataString());
    }

    @Test
    public void deleteHandleRemovesTheSticker() {
        RectF rect = ShowImage.currentSticker.stickerRect();
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN alone at the sticker's top-left corner is enough to remove it.
        ShowImage.currentSticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.left, rect.top, 0));
        assertEquals(0, ((ViewGroup) editor.findViewById(R.id.real_addview)).getChildCount());
        // stickerActive drops from 1 to 0 along with the view.
        assertEquals(0, ShowImage.stickerActive);
    }
}
