/*
 * Passes its results through MainActivity's fields rather than its return value: fetchProfilePic
 * sets name, path, output and topIndex, and onPostExecute reads topIndex alone. The progress
 * dialog is shown in onPreExecute and dismissed on both outcomes. The JSON reply must hold
 * user.profile_pic_url_hd, and that URL is then fetched and decoded.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

import madre.you.insta.tick.R;
import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.HttpHandler;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the profile for activity.message off the UI thread, keeps the decoded picture in
 * AppConfig.bitmap, then opens ShowImage or an error dialog.
 */
final class ProfileFetchTask extends AsyncTask {
    final MainActivity activity;

    ProfileFetchTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * A BadTokenException from show, which the window manager throws once the activity's window is
     * gone, is swallowed so the setup calls below still run.
     */
    private static ProgressDialog showLoadingDialog(MainActivity context) {
        ProgressDialog progressDialog = new ProgressDialog(context,R.style.Lovde);
        try {
            progressDialog.show();
        } catch (WindowManager.BadTokenException e) {

        }
        progressDialog.setCancelable(false);
        // This is called after show, so this layout should replace the one ProgressDialog sets up
        // when it is first shown.
        progressDialog.setContentView(R.layout.progressdialog1);
        progressDialog.setMessage("Fetching Data ....");
        return progressDialog;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        //Showing the progress dialog
        activity.progressDialog = showLoadingDialog(activity);
        // showLoadingDialog has already called show; calling it on a dialog that is showing just
        // keeps it visible.
        activity.progressDialog.show();
    }

    // fetch profile pic
    private String fetchProfilePic() {
        HttpHandler sh = new HttpHandler();
        // For message "alice" the URL is AppConfig.baseUrl + "alice/?__a=1"; the name is appended
        // as typed, with no encoding.
        String url = AppConfig.baseUrl + activity.message + "/?__a=1";
        activity.name = sh.fetch(url);
        // topIndex is the only result passed to onPostExecute: 0 once the picture is decoded, 1 for
        // no response, a JSON or download failure, or data that is no picture.
        if (activity.name == null) {
            activity.topIndex = 1;
        } else {
            activity.topIndex = 0;
            try {
                // JSONException is thrown if the body, user or profile_pic_url_hd is missing, and
                // the outer catch turns that into topIndex 1.
                JSONObject jsonObject = new JSONObject(activity.name);
                JSONObject jsonObject1 = jsonObject.getJSONObject("user");
                activity.path = jsonObject1.getString("profile_pic_url_hd");
                Log.d("Main Thing", activity.path);
                try {

                    URL url1 = new URL(activity.path);
                    // This connection is opened only to read the content length; the image bytes
                    // come from the separate openStream call below, which is a second request.
                    URLConnection connection = url1.openConnection();
                    connection.connect();
                    int fileLength = connection.getContentLength();

                    File folder = new File("/sdcard/Insta Big Profie Photo/");
                    // The result of mkdirs is ignored; it is also false when the folder already
                    // exists.
                    folder.mkdirs();

                    // download the file
                    try (BufferedInputStream ii = new BufferedInputStream(url1.openStream(), 8192)) {
                        File target = new File(folder, activity.message + ".jpg");
                        // Canonical paths stop a name from escaping the folder. For example,
                        // "../x" resolves outside it, so the IOException is thrown, caught below
                        // and turned into topIndex 1.
                        if (!target.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                            throw new IOException("Invalid file name: " + activity.message);
                        }
                        // Opening the stream creates the .jpg, or empties one that already exists.
                        activity.output = new FileOutputStream(target);
                        // decodeStream gives null for undecodable data, which then becomes AppConfig.bitmap.
                        Bitmap bitmap1 = BitmapFactory.decodeStream(ii);
                        AppConfig.bitmap = bitmap1;
                        if (bitmap1 == null)
                            activity.topIndex = 1;
                    }
                } catch (Exception e) {
                    // Any failure from the URL, the connection, the folder, the file check or the
                    // decode ends up here.
                    activity.topIndex = 1;
                    Log.e("Error: ", e.getMessage());
                }
            } catch (JSONException e) {
                activity.topIndex = 1;
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    protected final Object doInBackground(Object[] objects) {
        return this.fetchProfilePic();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // Only 1 takes the error path; any other value opens ShowImage.
        if (activity.topIndex == 1) {
            // no profile data received: show the error dialog
            activity.progressDialog.dismiss();
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCancelable(false);
            // The dialog can't be cancelled, so Back and taps outside leave it open; its OK button
            // gets ProfileErrorDismissListener.
            dialog.setContentView(R.layout.customdialog_trueg);
            dialog.show();
            TextView dialogButton = dialog.findViewById(R.id.dialogButtonOK);
            // if button is clicked, close the custom dialog
            dialogButton.setOnClickListener(new ProfileErrorDismissListener(this, dialog));
        } else {
            activity.progressDialog.dismiss();
            Intent activity1Intent = new Intent(activity, ShowImage.class);
            activity.startActivity(activity1Intent);
            // Finishing removes MainActivity from the back stack, so Back from ShowImage does not
            // return to it.
            activity.finish();
        }
    }
}
