/*
 * Performs one blocking GET and reduces the outcome to a String or null, so the caller cannot tell
 * an error status from a network failure.
 */
package madre.you.insta.tick;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP GET.
 */
public class HttpHandler {

    /**
     * Returns the body as a String, or null when there is no answer or the status is an error.
     */
    public String fetch(String reqUrl) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(reqUrl).openConnection();
            conn.setRequestMethod("GET");
            // getResponseCode sends the request; a status of 400 or above returns before
            // getInputStream, which would throw for it.
            if (conn.getResponseCode() >= 400) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            // The bytes are decoded as UTF-8 whatever charset the server declares.
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("HttpHandler", "GET " + reqUrl + ": " + e);
            return null;
        }
    }
}
