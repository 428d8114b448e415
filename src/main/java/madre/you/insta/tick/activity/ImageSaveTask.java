/*
 * Saves or shares the composed picture. onPreExecute shows a progress dialog, ends sticker editing
 * and hides roundImage, so the capture reflects that state. doInBackground renders the layout and
 * writes the file. onPostExecute has the media scanner index the file, then reports the result or
 * opens the share chooser, and shows roundImage again. ShowImage.action, set by the menu handler
 * before execute, picks the name and the outcome, and ShowImage.fileName carries the name from the
 * background step to onPostExecute.
 */
package madre.you.insta.tick.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import madre.you.insta.tick.MediaUtils;
import madre.you.insta.tick.R;

/**
 * Renders imageLayout to JPEG bytes and writes them to Pictures/<app name>/<fileName>.jpeg. action
 * 0 saves under a timestamp name, 1 writes "ForShare" and opens the share chooser.
 */
final class ImageSaveTask extends AsyncTask<Void, Integer, Void> {
    ProgressDialog progressDialog;
    final ShowImage showImage;
    /**
     * Set only after all bytes are written; onPostExecute reports failure while it is false.
     */
    boolean saved;

    ImageSaveTask(ShowImage showImage) {
        this.showImage = showImage;
    }

    private Void saveImage() {
        String fileName;
        Bitmap bitmap = ShowImage.captureView(showImage.imageLayout);
        if (showImage.action == 0) {
            // The pattern gives 8 date digits, an underscore and 6 time digits, so saves made in
            // different seconds get different names.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            fileName = timeStamp;
            showImage.fileName = fileName;
        } else
            showImage.fileName = "ForShare";

        // For action 1 the name is always ForShare, so each share overwrites the previous
        // ForShare.jpeg.
        String name = showImage.fileName;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so any transparency in the ARGB capture is lost here.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        File directory = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/"
                + showImage.getResources().getString(R.string.app_name));
        // The result of mkdirs is not checked; if the folder cannot be made, the write below
        // throws an IOException and saved stays false.
        directory.mkdirs();
        File f = new File(directory, name + ".jpeg");
        try {
            // For a file that already exists, createNewFile returns false and the stream then
            // overwrites the file.
            f.createNewFile();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(bytes.toByteArray());
            }
            saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected final Void doInBackground(Void[] p1) {
        return saveImage();
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        // The path is rebuilt from fileName in the same way saveImage built it, so the two must
        // stay in step.
        File f = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES) + "/"
                + showImage.getResources().getString(R.string.app_name) + "/" + showImage.fileName + ".jpeg");
        MediaUtils.scanFile(showImage.getApplicationContext(), f, "image/*");
        progressDialog.dismiss();
        if (!saved)
            Toast.makeText(showImage.getApplicationContext(), "Save Failed..", Toast.LENGTH_SHORT).show();
        else if (showImage.action == 0)
            Toast.makeText(showImage.getApplicationContext(), "Save Successfully..", Toast.LENGTH_SHORT).show();
        else {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/jpeg");
            shareIntent.putExtra(Intent.EXTRA_STREAM, MediaUtils.shareUri(showImage, f));
            showImage.startActivity(Intent.createChooser(shareIntent, "Share Image"));
        }
        showImage.roundImage.setVisibility(ImageView.VISIBLE);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        if (progressDialog == null) {
            progressDialog = showImage.createProgressDialog(showImage, "Saving Image...");
        }
        progressDialog.show();
        // Edit mode ends before the capture, so the picture shows the sticker as it looks outside
        // edit mode.
        if (ShowImage.stickerActive == 1) {
            ShowImage.currentSticker.setInEdit(false);
        }
        showImage.roundImage.setVisibility(ImageView.GONE);
    }

}
