/*
 * Follows a gallery pick through SelectActivity and CropImage into the editor. The first test
 * feeds a picked 60 x 40 PNG through a registered content stream, then checks the crop request and
 * drags the crop frame past the image's corner. It confirms that the saved crop is square and
 * becomes AppConfig.bitmap. The second test shows that cancelling either the pick or the crop
 * leaves the home screen as it was. Results return to SelectActivity through Robolectric's result
 * delivery, so request codes and intents must match what the home screen sent.
 */
package madre.you.insta.tick.activity;

import static madre.you.insta.tick.AppTestSupport.writePng;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.eu.janmuller.android.simplecropimage.CropImage;

/** Job 4: a photo picked from the gallery is cropped to a square and opens in the editor. */
@RunWith(RobolectricTestRunner.class)
public class GalleryCropTest {

    @Before
    public void grantStorage() {
        // Grants the storage permission before each test, so the home screen is never stopped by a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same moment; each call makes one standalone event.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void pickedPhotoIsCopiedCroppedToASquareAndEdited() throws Exception {
        SelectActivity home = Robolectric.buildActivity(SelectActivity.class).setup().get();
        home.findViewById(R.id.bt_gallery).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());

        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 60 x 40 picture, wider than it is tall, so the crop has to choose a square inside it.
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // openInputStream on the picked URI now returns exactly these PNG bytes.
        shadowOf(home.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(photo.toByteArray()));
        // receiveResult matches the pick intent and calls the home screen's onActivityResult with
        // the picked URI as data.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));

        ShadowActivity.IntentForResult crop = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // Request code 3 is also what the cancel test passes to callOnActivityResult.
        assertEquals(3, crop.requestCode);
        assertTrue(crop.intent.getBooleanExtra("scale", false));
        assertEquals(4, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(4, crop.intent.getIntExtra("aspectY", 0));
        String path = crop.intent.getStringExtra("image-path");
        // The picked bytes were copied byte for byte to the file that image-path names.
        assertArrayEquals(photo.toByteArray(), Files.readAllBytes(Paths.get(path)));

        // The frame starts at 32 x 32 from (14, 4); its corner dragged far out stops at the image's edge.
        CropImage cropper = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        View frame = cropper.findViewById(R.id.image);
        // Models the picture as uniformly scaled by the smaller ratio and centred in the view, so
        // image coordinates can be turned into touch points.
        float scale = Math.min(frame.getWidth() / 60f, frame.getHeight() / 40f);
        // Image point (46, 36) is the frame's bottom-right corner: 14 + 32 across and 4 + 32 down.
        float cornerX = (frame.getWidth() - 60 * scale) / 2 + 46 * scale;
        float cornerY = (frame.getHeight() - 40 * scale) / 2 + 36 * scale;
        touch(frame, MotionEvent.ACTION_DOWN, cornerX, cornerY);
        // Dragging 500 px beyond the corner asks for more than the picture has. The frame grows
        // from (14, 4) until its bottom meets the image's edge at 40, which gives a side of 36.
        touch(frame, MotionEvent.ACTION_MOVE, cornerX + 500, cornerY + 500);
        touch(frame, MotionEvent.ACTION_UP, cornerX + 500, cornerY + 500);
        cropper.findViewById(R.id.save).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(cropper).getResultCode());
        Bitmap cropped = BitmapFactory.decodeFile(path);
        // 36 is the room left below the frame's top at 4. There are 46 columns to the right of 14,
        // but the square is limited by the 36 rows.
        assertEquals(36, cropped.getWidth());
        assertEquals(36, cropped.getHeight());

        // The cropper's own result intent goes back to the home screen as the answer to the crop
        // request.
        shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, shadowOf(cropper).getResultIntent());
        assertEquals(ShowImage.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The editor's picture is the 36 x 36 crop, not the 60 x 40 original.
        assertEquals(36, AppConfig.bitmap.getWidth());
    }

    @Test
    public void cancelledPickOrCropLeavesTheHomeScreen() throws Exception {
        SelectActivity home = Robolectric.buildActivity(SelectActivity.class).setup().get();
        home.findViewById(R.id.bt_gallery).performClick();
        // A cancelled pick returns no data intent, only the cancel code.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        String path = home.getFilesDir() + "/photo.png";
        // A 20 x 20 picture gives the cropper something to load before Discard is pressed.
        writePng(new File(path), 20, 20);
        CropImage cropper = Robolectric.buildActivity(CropImage.class, new Intent().putExtra("image-path", path)).setup().get();
        cropper.findViewById(R.id.discard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cropper).getResultCode());
        // The cancelled crop is delivered under request code 3, as if the cropper had been started
        // from the home screen.
        shadowOf(home).callOnActivityResult(3, Activity.RESULT_CANCELED, shadowOf(cropper).getResultIntent());

        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());
        assertTrue(home.findViewById(R.id.bt_gallery).isShown());
    }
}
