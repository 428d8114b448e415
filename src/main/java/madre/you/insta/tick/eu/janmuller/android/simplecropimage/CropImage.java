/*
 * Lets the user choose a region of a picture file and then overwrites that file with the region.
 * onCreate decodes the file and hands it to the CropFrameView. Save cuts the view's rectangle out
 * of the full-size bitmap, and Discard leaves the file untouched.
 */
package madre.you.insta.tick.eu.janmuller.android.simplecropimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import java.io.FileOutputStream;
import java.io.IOException;

import madre.you.insta.tick.R;

/**
 * Crops the image at the "image-path" extra to a frame of aspect aspectX:aspectY that the user
 * moves and resizes. Save writes the crop back to image-path and returns it; Cancel returns
 * RESULT_CANCELED.
 */
public class CropImage extends Activity {
    String imagePath;
    Bitmap bitmap;
    CropFrameView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        Intent intent = getIntent();
        imagePath = intent.getStringExtra("image-path");
        bitmap = BitmapFactory.decodeFile(imagePath);
        // A missing or unreadable file ends the screen at once with RESULT_CANCELED.
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView = (CropFrameView) findViewById(R.id.image);
        // Missing aspect extras default to 1:1.
        cropView.setImage(bitmap, intent.getIntExtra("aspectX", 1), intent.getIntExtra("aspectY", 1));
        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        Rect crop = cropView.getCropRect();
        // The rectangle is in the bitmap's own pixels, so it cuts straight from the decoded image.
        Bitmap cropped = Bitmap.createBitmap(bitmap, crop.left, crop.top, crop.width(), crop.height());
        try {
            FileOutputStream out = new FileOutputStream(imagePath);
            // The crop is always written as JPEG at quality 90, whatever format the file had
            // before.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            Log.e("CropImage", "Cannot save " + imagePath, e);
            // A failed write also reports RESULT_CANCELED, so the caller sees the same result as
            // for Discard.
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The result carries the same path it was given, and that file now holds the crop.
        setResult(RESULT_OK, new Intent().putExtra("image-path", imagePath));
        finish();
    }
}
