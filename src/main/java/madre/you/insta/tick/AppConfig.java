/*
 * Static fields that live as long as the process, so a value one screen sets is the value the next
 * screen reads; nothing here synchronizes access.
 */
package madre.you.insta.tick;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * Values shared between screens: the promo and sticker lists, the picture being edited, the
 * profile service's address and the ad settings.
 */
public final class AppConfig {
    /**
     * RecyclerTapListener looks promos up here by the tapped position.
     */
    public static ArrayList<TopItem> topItems = new ArrayList<TopItem>();
    public static ArrayList<ImageItem> tickItems = new ArrayList<ImageItem>();
    /**
     * Null until a screen assigns the picture.
     */
    public static Bitmap bitmap;
    public static String baseUrl = "http://www.profile-service.example/";
    public static boolean adsEnabled = true;
    public static boolean adActive = true;
    public static String interstitialId = "ca-app-pub-0000000000000000/0000000001";
    public static String MY_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000002";
    public static String MY_BLOCK_ID = "ca-app-pub-0000000000000000/0000000003";
}
