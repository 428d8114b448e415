/*
 * Downloads one remote sticker PNG in the background, saves it into the app's private imageDir,
 * marks its row in the tick table and then shows it as the current sticker. onPreExecute opens a
 * progress dialog and a DatabaseHelper on the ShowImage activity. doInBackground fetches and
 * stores the picture and reloads AppConfig.tickItems. onPostExecute dismisses the dialog, shows
 * the bitmap and rebuilds the list adapter from the reloaded items, restoring the recyclerState
 * the caller saved before starting the task.
 */
package madre.you.insta.tick.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.adapter.RemoteImageAdapter;
import madre.you.insta.tick.database.DatabaseHelper;

public final class ImageDownloadTask extends AsyncTask<String, Void, String> {
    Context context;
    String imageName;
    /**
     * Stays 0 if connect fails; getContentLength gives -1 for an unknown length, and either value
     * skips the counting loop below.
     */
    int contentLength = 0;
    int progress = 0;
    long bytesRead = 0;
    Bitmap bitmap;
    final ShowImage showImage;
    /**
     * Id of the tick row that is updated after a successful save.
     */
    int id;

    public ImageDownloadTask(ShowImage showImage, Context context, String imageName, int id) {
        this.showImage = showImage;
        this.id = id;
        this.context = context;
        this.imageName = imageName;
    }

    private static ProgressDialog createProgressDialog(ShowImage showImage) {
        // The dialog is shown first so that it builds its own content, which setContentView then
        // replaces with the progressdialog layout.
        ProgressDialog dialog = new ProgressDialog(showImage, R.style.Lovde);
        try {
            // A BadTokenException, raised when the activity's window is gone, is dropped so the
            // dialog is still set up and returned.
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        dialog.setMessage("Fetching Data ....");
        return dialog;
    }

    private String downloadImage() {
        try {
            // The requested file name is s, then imageName, then .png; for example, imageName 5
            // asks for s5.png.
            URL url = new URL("http://stickers.example/for_you/insta_blue_tick/s" + imageName + ".png");
            URLConnection connection = url.openConnection();
            try {
                connection.connect();
                contentLength = connection.getContentLength();
            } catch (Exception e) {
                // the length stays 0; the stream is still read below
            }
            bytesRead = 0;
            for (int i = 0; i < contentLength; i++) {
                bytesRead = bytesRead + contentLength;
                if (isCancelled())
                    break;
            }
            // The stream is decoded in one pass, and try-with-resources closes it even if decoding
            // throws.
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            Log.d("errordown", e.toString());
            // This runs on the background thread and toasts need the UI thread, so the message is
            // posted to the activity.
            showImage.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(showImage.getApplicationContext(), "Server is busy", Toast.LENGTH_SHORT).show();
                }
            });
        }
        // A failed download, or data that is no picture, leaves the row to be fetched again.
        if (bitmap == null)
            return null;
        // The file is written to imageDir under imageName before the row changes, so
        // ImageSelectListener's local-file branch can open it later.
        saveBitmap(bitmap);
        ContentValues brandCV = new ContentValues();
        brandCV.put("name", imageName);
        brandCV.put("downloaded", 0);
        Log.d("Path", "complete");
        SQLiteDatabase db = showImage.database.getReadableDatabase();
        try {
            // The row is matched only on its id, so only this sticker's name and downloaded
            // columns change.
            db.update("tick", brandCV, "id" + "=?",
                    new String[]{String.valueOf(id)});
        } catch (SQLiteException e) {
            Log.e("Exeption", e.toString());
        } finally {
            // The database is closed in finally even when the update throws.
            db.close();
        }
        // The list is reloaded from the table so that onPostExecute builds its adapter from the
        // updated rows.
        AppConfig.tickItems = new DatabaseHelper(showImage.getApplicationContext()).getItems("tick");
        return null;
    }

    /**
     * Writes the bitmap as PNG to imageDir/imageName in private app storage and returns the
     * directory path; PNG is lossless, so the quality of 100 has no effect.
     */
    private String saveBitmap(Bitmap bitmap) {
        ContextWrapper cw = new ContextWrapper(showImage.getApplicationContext());
        // getDir creates imageDir on first use.
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        File mypath = new File(directory, imageName);
        Log.d("Path", mypath.toString());
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    @Override
    protected final String doInBackground(String[] p1) {
        // The string arguments are ignored; the constructor fields supply everything.
        return downloadImage();
    }

    @Override
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread; bitmap is still null after a failed download and is passed to
        // showSticker unchanged.
        if (showImage.progressDialog != null)
            showImage.progressDialog.dismiss();
        showImage.showSticker(bitmap);
        // Restoring the saved layout state keeps the list at the scroll position it had when the
        // sticker was tapped, even though a new adapter is set below.
        showImage.recycler.getLayoutManager().onRestoreInstanceState(showImage.recyclerState);
        showImage.adapter = new RemoteImageAdapter(showImage.getApplicationContext(), AppConfig.tickItems);
        showImage.adapter.notifyDataSetChanged();
        showImage.recycler.setAdapter(showImage.adapter);
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        // The dialog is stored on the activity so that onPostExecute can dismiss it.
        showImage.progressDialog = createProgressDialog(showImage);
        showImage.progressDialog.show();
        // downloadImage reads showImage.database, so it must be assigned here before
        // doInBackground runs.
        showImage.database = new DatabaseHelper(context);
    }
}
