/*
 * Handles a tap on a sticker in ShowImage's list by making the chosen picture the current sticker.
 * Index 0 always uses the bundled ss1 image. A row whose downloadState is 1 is fetched by
 * ImageDownloadTask when a network is up, and an internet notice dialog appears when none is. Any
 * other row is decoded from imageDir under its name.
 */
package madre.you.insta.tick.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.view.Window;
import android.widget.Button;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;

final class ImageSelectListener implements ItemSelectedCallback {
    final ShowImage showImage;

    ImageSelectListener(ShowImage showImage) {
        this.showImage = showImage;
    }

    @Override
    public final void onItemSelected(int p) {
        showImage.selectedIndex = p;
        // This is read before the index-0 check, so AppConfig.tickItems must hold at least p + 1
        // items, even for p = 0.
        int state = AppConfig.tickItems.get(p).downloadState;
        if (p == 0) {
            Bitmap mybit = BitmapFactory.decodeResource(showImage.getApplicationContext().getResources(), R.mipmap.ss1);
            showImage.showSticker(mybit);
        } else if (state == 1) {
            ConnectivityManager connectivityManager = (ConnectivityManager) showImage.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // A network that is still connecting also counts, so the download starts while it
            // comes up.
            boolean isConnected = (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting());
            if (isConnected) {
                // The list's scroll state is saved here and restored by ImageDownloadTask after it
                // replaces the adapter.
                showImage.recyclerState = showImage.recycler.getLayoutManager().onSaveInstanceState();
                new ImageDownloadTask(showImage, showImage.getApplicationContext(),
                        AppConfig.tickItems.get(p).name, AppConfig.tickItems.get(p).id)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                // The flag is set at once, before the download finishes.
                ShowImage.stickerActive = 1;
            } else {
                Dialog dialog = new Dialog(showImage);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.confirm_internet);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                // A touch outside the dialog does not close it; the dial_ok button dismisses it.
                dialog.setCanceledOnTouchOutside(false);
                Button dialogButton = (Button) dialog.findViewById(R.id.dial_ok);
                dialogButton.setOnClickListener(new DismissClickListener(this, dialog));
                dialog.show();
            }
        } else {
            File imagePath = new File(showImage.getDir("imageDir", Context.MODE_PRIVATE),
                    AppConfig.tickItems.get(p).name);
            // A missing or unreadable file is only logged; stickerActive is set only after the
            // file opens.
            try (FileInputStream fis = new FileInputStream(imagePath)) {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                showImage.showSticker(bitmap);
                ShowImage.stickerActive = 1;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
