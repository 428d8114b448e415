/*
 * Drives a two-finger pinch through TouchImageView's touch handling and checks that zoom may
 * overshoot maxZoom during the gesture but settles back to it. The pinch helper builds each event
 * with both fingers on one horizontal line, and the test spreads them apart over timed moves.
 */
package madre.you.insta.tick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import madre.you.insta.tick.activity.EditorTest;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

    /**
     * Places the fingers symmetrically about (160, 160), span apart. For example, a span of 100
     * puts them at x = 110 and x = 210.
     */
    private static void pinch(TouchImageView view, int action, float span, long time) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
            coords[i].y = 160;
        }
        // DOWN and UP carry only the first pointer, while the pointer and move events carry both.
        int count = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void pinchPastMaxZoomComesBackToMaxZoom() throws Exception {
        TouchImageView photo = EditorTest.openEditor().findViewById(R.id.image_Touch_it);
        // Puts pointer index 1 into the action's index bits, so POINTER_DOWN and POINTER_UP refer
        // to the second finger.
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        pinch(photo, MotionEvent.ACTION_DOWN, 100, 0);
        pinch(photo, MotionEvent.ACTION_POINTER_DOWN | second, 100, 10);
        // The span grows from 160 to 700 in steps of 60, one event every 10 ms. That is seven
        // times the starting span of 100.
        for (int step = 1; step <= 10; step++) {
            pinch(photo, MotionEvent.ACTION_MOVE, 100 + 60 * step, 10 + 10 * step);
        }
        pinch(photo, MotionEvent.ACTION_POINTER_UP | second, 700, 120);
        pinch(photo, MotionEvent.ACTION_UP, 700, 130);
        // Right after release, the zoom is still past maxZoom.
        assertTrue(photo.currentZoom > photo.maxZoom);

        // Idling 500 ms runs whatever the view posted on the main looper after the release, and
        // the zoom then ends within 0.001 of maxZoom.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(photo.maxZoom, photo.currentZoom, 0.001f);
    }
}
