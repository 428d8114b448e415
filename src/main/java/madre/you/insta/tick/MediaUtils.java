package madre.you.insta.tick;

import android.content.Context;
import android.media.MediaScannerConnection;

import java.io.File;

public final class MediaUtils {

    /**
     * Asks the media scanner to index the file, so that gallery apps show it.
     */
    public static void scanFile(Context context, File file, String mimeType) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }
}
