/*
 * Holds the context given to its constructor and does nothing else with it.
 */
package madre.you.insta.tick.database;

import android.content.Context;

/**
 * The app's image storage, kept for the context it works in.
 */
public class ImageStore {
    final Context context;

    public ImageStore(Context context) {
        this.context = context;
    }
}
