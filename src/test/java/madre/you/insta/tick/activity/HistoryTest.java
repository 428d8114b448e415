/*
 * Covers the History grid of saved pictures and the SecondActivity viewer it opens. First it shows
 * that unmounted storage gives an empty grid. It then writes two pictures into Pictures/Tick
 * Sticker, launches the app and reopens History. A tap passes the cell's position to the viewer,
 * whose pager and share action work on History.fileNames.
 */
package madre.you.insta.tick.activity;

import static madre.you.insta.tick.AppTestSupport.launchApp;
import static madre.you.insta.tick.AppTestSupport.mountStorage;
import static madre.you.insta.tick.AppTestSupport.waitFor;
import static madre.you.insta.tick.AppTestSupport.writePng;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import madre.you.insta.tick.R;

/** Jobs 6 and 7: saved pictures in the History grid, and the viewer. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void savedPicturesShowInTheGridAndPageInTheViewer() throws Exception {
        // Without storage the grid is empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        // With storage unmounted, History builds its adapter with no items.
        History empty = Robolectric.buildActivity(History.class).setup().get();
        assertEquals(0, ((RecyclerView) empty.findViewById(R.id.recycle_history)).getAdapter().getItemCount());

        // Storage is mounted before the pictures are written, so they land under the public
        // Pictures folder.
        mountStorage();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Tick Sticker");
        writePng(new File(folder, "20261201_100000.jpeg"), 30, 30);
        writePng(new File(folder, "20261201_110000.jpeg"), 30, 30);
        // The app is launched first so that the cell sizes it stores exist before the grid is
        // built.
        launchApp();
        History history = Robolectric.buildActivity(History.class).setup().get();
        RecyclerView grid = history.findViewById(R.id.recycle_history);
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        // Cells appear only after the grid has loaded and laid them out, so the count is awaited
        // rather than read at once.
        waitFor("the grid", () -> grid.getChildCount() == 2);

        NetworkJobsTest.tap(grid, 1);
        Intent viewer = shadowOf(history).getNextStartedActivity();
        assertEquals(SecondActivity.class.getName(), viewer.getComponent().getClassName());
        // The tapped cell's adapter position is passed on as Position.
        assertEquals(1, viewer.getIntExtra("Position", -1));

        SecondActivity second = Robolectric.buildActivity(SecondActivity.class, viewer).setup().get();
        ViewPager pager = second.findViewById(R.id.pagerimage);
        // The pager opens on the page the grid passed in.
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        second.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent send = shadowOf(second).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // Sharing uses the page now shown, so page 0 maps to History.fileNames[0] in the share
        // URI.
        assertEquals("content://madre.you.insta.tick.fileprovider/pictures/Tick%20Sticker/" + History.fileNames[0],
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        second.onBackPressed();
        // Back in the viewer only finishes it, while back in History opens SelectActivity.
        assertTrue(second.isFinishing());
        history.onBackPressed();
        assertEquals(SelectActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }
}
