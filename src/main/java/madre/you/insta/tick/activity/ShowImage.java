/*
 * Editing screen that lays one sticker over the picture in AppConfig.bitmap and saves or shares
 * the result. onCreate sets up banner and interstitial ads when AppConfig.adActive is set, loads
 * the tick rows into the horizontal list, adds a single StickerView to stickerContainer and shows
 * the bundled ss1 image in it. List taps go to ImageSelectListener, which shows stored stickers or
 * starts ImageDownloadTask. The menu starts ImageSaveTask with action 0 to save or 1 to share. The
 * static currentSticker and stickerActive are shared with those helpers and with the touch and
 * sticker listeners to turn edit mode on and off.
 */
package madre.you.insta.tick.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;


import madre.you.insta.tick.AppConfig;
import madre.you.insta.tick.R;
import madre.you.insta.tick.adapter.RemoteImageAdapter;
import madre.you.insta.tick.database.DatabaseHelper;
import madre.you.insta.tick.view.SquareLayout;
import madre.you.insta.tick.view.StickerView;

public class ShowImage extends AppCompatActivity {
    /**
     * Static, so it outlives this activity and other classes can read it; stickerActive is 1 while
     * a sticker is shown and 0 after it is deleted.
     */
    public static StickerView currentSticker;
    public static int stickerActive = 0;
    String imageName;
    ImageView touchImage;
    SquareLayout imageLayout;
    RelativeLayout stickerContainer;
    RecyclerView recycler;
    RemoteImageAdapter adapter;
    /**
     * Saved by ImageSelectListener before a download and restored by ImageDownloadTask once the
     * adapter is rebuilt.
     */
    Parcelable recyclerState;
    ImageView roundImage;
    /**
     * Written by ImageSaveTask on the background thread and read in its onPostExecute to find the
     * file again.
     */
    String fileName;
    ProgressDialog progressDialog;
    int type;
    DatabaseHelper database;
    int selectedIndex;
    String[] stickerNames = new String[]{"s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8"
            , "s9", "s10", "s11", "s12", "s13", "s14", "s15", "s16", "s17", "s18", "s19", "s20",
            "s21", "s22", "s23", "s24", "s25", "s26", "s27", "s28"};
    public LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
    /**
     * The single StickerView created in onCreate; showSticker always reuses it, so a new picture
     * replaces the one shown.
     */
    StickerView sticker;
    /**
     * 0 saves and 1 shares; the menu sets it before ImageSaveTask reads it.
     */
    int action;
    InterstitialAd interstitialAd;
    private AdRequest adRequest;
    private AdView adView;


    /**
     * Draws a view into a new ARGB_8888 bitmap of its size. A view with no measured height is
     * first measured and laid out at its measured size; otherwise its current bounds are used.
     */
    public static Bitmap captureView(View view) {
        Bitmap returnedBitmap;
        if (view.getMeasuredHeight() <= 0) {
            view.measure(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // createBitmap throws for a width or height of 0, so the view must measure to a
            // nonzero size.
            returnedBitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        } else {
            returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            // Laying out again at the current bounds leaves the view where it is before it is
            // drawn.
            view.layout(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            view.draw(canvas);
        }
        return returnedBitmap;
    }


    /**
     * Loads the bitmap into the one StickerView, moves edit mode from the previous current sticker
     * to it, and registers StickerOperationListener for delete and change events.
     */
    void showSticker(Bitmap bitmap1) {
        final StickerView newSticker = sticker;
        newSticker.setImageBitmap(bitmap1);
        newSticker.setOperationListener(new StickerOperationListener(this));
        // The field is static, so on the first call it may still hold the sticker from an earlier
        // ShowImage instead of null.
        if (currentSticker != null) {
            currentSticker.setInEdit(false);
        }
        currentSticker = newSticker;
        currentSticker.setInEdit(true);
    }

    /**
     * Builds a non-cancelable progress dialog on the progressdialog layout with the given message;
     * Back dismisses it and finishes this activity through DialogKeyListener.
     */
    public final ProgressDialog createProgressDialog(Context mContext, String message) {
        ProgressDialog dialog = new ProgressDialog(mContext);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
        }
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.progressdialog);
        // txt_msg_progress exists only after setContentView, so the message is set after that
        // call.
        TextView txt = (TextView) dialog.findViewById(R.id.txt_msg_progress);
        txt.setText(message);
        dialog.setOnKeyListener(new DialogKeyListener(this));
        return dialog;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionmenu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item matched below counts as handled; any other item goes to the superclass.
        boolean handled = true;

        switch (item.getItemId()) {

            case R.id.action_save:
                action = 0;
                // action must be set before execute, because ImageSaveTask reads it in both its
                // background and its post steps.
                new ImageSaveTask(this).execute();
                break;

            case R.id.action_share:
                action = 1;
                new ImageSaveTask(this).execute();
                break;

            case R.id.action_rate:
                // Opens the store page for this app's package.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

    @Override
    public void onBackPressed() {
        // The default handler finishes this activity; a fresh SelectActivity is then started with
        // no transition animation.
        super.onBackPressed();
        Intent intent = new Intent(ShowImage.this, SelectActivity.class);
        startActivity(intent);
        this.overridePendingTransition(0, 0);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_showimage);

        RelativeLayout bottomLayout = (RelativeLayout) findViewById(R.id.adView);

        // Create the adView
        if (AppConfig.adActive) {
            adView = new AdView(this);
            adView.setAdUnitId(AppConfig.MY_AD_UNIT_ID);
            adView.setAdSize(AdSize.BANNER);
            bottomLayout.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // ShowImageAdListener keeps this activity so ad events can reach interstitialAd.
        if (AppConfig.adActive) {
            adRequest = new AdRequest.Builder().build();
            interstitialAd = new InterstitialAd(getApplicationContext());
            interstitialAd.setAdUnitId(AppConfig.MY_BLOCK_ID);
            interstitialAd.setAdListener(new ShowImageAdListener(this));
            interstitialAd.loadAd(adRequest);

        }
        touchImage = (ImageView) findViewById(R.id.image_Touch_it);
        imageLayout = (SquareLayout) findViewById(R.id.layout);
        stickerContainer = (RelativeLayout) findViewById(R.id.real_addview);
        recycler = (RecyclerView) findViewById(R.id.recycle_tick);
        roundImage = (ImageView) findViewById(R.id.img_round);
        recycler.setLayoutManager(layoutManager);

        Intent intent = getIntent();
        imageName = intent.getStringExtra("imagename");
        type = intent.getIntExtra("Type", 0);

        // The picture comes through the static AppConfig.bitmap that SelectActivity set before
        // starting this screen.
        touchImage.setImageBitmap(AppConfig.bitmap);
        // tickItems is reloaded from the tick table each time this screen is created.
        AppConfig.tickItems = new DatabaseHelper(this).getItems("tick");
        adapter = new RemoteImageAdapter(getApplicationContext(), AppConfig.tickItems);
        recycler.setAdapter(adapter);

        sticker = new StickerView(this);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // The sticker view fills the whole container area.
        stickerContainer.addView(sticker, lp);
        showSticker(BitmapFactory.decodeResource(getApplicationContext().getResources(), R.mipmap.ss1));
        // The flag is set after showSticker, so the touch listener sees an active sticker from the
        // start.
        stickerActive = 1;
        // This is registered after the sticker view exists, because list taps call showSticker on
        // it.
        recycler.addOnItemTouchListener(new RecyclerTapTouchListener(getApplicationContext(), recycler, new ImageSelectListener(this)));
        roundImage.setOnTouchListener(new EditTouchListener(this));
    }


}
