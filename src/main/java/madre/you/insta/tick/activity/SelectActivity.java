/*
 * Start screen from which the user picks a picture to edit. A gallery pick returns as request 1;
 * it is copied into tempFile and sent to CropImage as request 3. The crop result is decoded from
 * tempFile into AppConfig.bitmap, and ShowImage is started with Type 1. onCreate asks for storage
 * permission, loads a native ad, starts AdListFetchTask, wires the three buttons to their
 * listeners and chooses where tempFile lives.
 */
package madre.you.insta.tick.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.eu.janmuller.android.simplecropimage.CropImage;

public class SelectActivity extends AppCompatActivity {
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    RecyclerView topRecycler;
    Button instaButton;
    Button galleryButton;
    Button historyButton;
    /**
     * Copy of the picked image; its path is given to CropImage, and the crop result is decoded
     * from it.
     */
    private File tempFile;


    /**
     * Copies in 1024-byte chunks until read returns -1; neither stream is closed here, because the
     * caller owns both.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            // Only the bytes just read are written, so a short final read of, say, 300 bytes
            // writes 300 bytes, not 1024.
            output.write(buffer, 0, bytesRead);
        }
    }

    static void openGallery(SelectActivity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // Request code 1 sends the picked image to the first branch of onActivityResult.
        activity.startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or crop stops here without calling super.
        if (resultCode != RESULT_OK) {

            return;
        }

        switch (requestCode) {
            case 1:
                try {
                    // Both streams close before CropImage is started, so the file is complete by
                    // the time it is read.
                    try (InputStream inputStream = getContentResolver().openInputStream(data.getData());
                         FileOutputStream fileOutputStream = new FileOutputStream(tempFile)) {
                        copyStream(inputStream, fileOutputStream);
                    }

                    Intent intent = new Intent(this, CropImage.class);
                    intent.putExtra("image-path", tempFile.getPath());
                    intent.putExtra("scale", true);
                    // aspectX and aspectY are both 4, which asks for a square 1:1 crop.
                    intent.putExtra("aspectX", 4);
                    intent.putExtra("aspectY", 4);
                    startActivityForResult(intent, 3);

                } catch (Exception e) {
                    // Any failure, such as a null data intent or Uri, is logged and the crop is
                    // skipped.
                    Log.e("Creat gallety", "Error while creating temp file", e);
                }
                break;
            case 3:
                String path = data.getStringExtra("image-path");
                // A crop result without image-path is ignored; otherwise the bitmap is read from
                // tempFile, not from this path.
                if (path == null) {
                    return;
                }
                // The bitmap is handed over through the static AppConfig.bitmap, which ShowImage
                // reads in onCreate, not through the intent.
                AppConfig.bitmap = BitmapFactory.decodeFile(tempFile.getPath());
                Intent intent = new Intent(SelectActivity.this, ShowImage.class);
                intent.putExtra("Type", 1);
                startActivity(intent);
                // This screen is closed; ShowImage's back handler starts a new SelectActivity.
                finish();

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // Runtime permission checks exist from API 23 (M); on older versions the permission is
        // granted at install.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                Log.v("Permission", "Permission is granted");
            } else {

                Log.v("permission", "Permission is revoked");
                // The request is asynchronous, so setup below continues while the user answers.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            }
        } else {
            Log.v("permission", "Permission is granted");
        }

        NativeExpressAdView mAdViewn = (NativeExpressAdView) findViewById(R.id.adViewnative);


        AdRequest adRequest = new AdRequest.Builder().build();
        mAdViewn.loadAd(adRequest);


        new AdListFetchTask(this).execute();

        topRecycler = (RecyclerView) findViewById(R.id.recycletop);
        topRecycler.setLayoutManager(layoutManager);
        instaButton = (Button) findViewById(R.id.bt_insta);
        galleryButton = (Button) findViewById(R.id.bt_gallery);
        historyButton = (Button) findViewById(R.id.bt_History);

        historyButton.setOnClickListener(new SelectHistoryClickListener(this));
        instaButton.setOnClickListener(new SelectMainClickListener(this));
        galleryButton.setOnClickListener(new SelectGalleryClickListener(this));

        // With the fixed file name, each new pick overwrites the previous copy.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(Environment.getExternalStorageDirectory(), "temp_insta_tick.jpg");
        } else {
            tempFile = new File(getFilesDir(), "temp_insta_tick.jpg");
        }

        // Taps on the top list pass through IndexTapTouchListener to RecyclerTapListener, which
        // keeps this activity.
        topRecycler.addOnItemTouchListener(new IndexTapTouchListener(getApplicationContext(), topRecycler, new RecyclerTapListener(this)));
    }


}
