/*
 * Static helpers that expose a saved picture, either to the gallery index or to another app.
 */
package madre.you.insta.tick;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class MediaUtils {

    /**
     * Asks the media scanner to index the file, so that gallery apps show it.
     */
    public static void scanFile(Context context, File file, String mimeType) {
        // The scan is asynchronous, and with a null callback the caller never learns when it ends.
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{mimeType}, null);
    }

    /**
     * A content URI for a picture in Pictures, served by the app's FileProvider, that a share
     * intent can hand to another app.
     */
    public static Uri shareUri(Context context, File file) {
        // The authority must match the FileProvider declared in the manifest; getUriForFile throws
        // IllegalArgumentException for a file outside that provider's configured paths.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
