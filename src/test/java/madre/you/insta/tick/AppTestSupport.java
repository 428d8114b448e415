/*
 * Helpers the Robolectric tests call to put the app into a known state and to wait for
 * asynchronous work. waitFor alternates real sleeps with idling the main looper, so worker threads
 * and main-thread callbacks both make progress. mountStorage and startStandIn change state that
 * lasts for the whole process: Environment's shadow, FileProvider's root cache and the http.proxy
 * system properties. Each test therefore calls them again before it touches storage or the
 * network.
 */
package madre.you.insta.tick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import madre.you.insta.tick.activity.LaunchActivity;
import stubserver.StandInServer;

/**
 * What the tests share: the app's launch, the stand-in server, pictures, and a wait that runs the
 * main looper, where AsyncTask results and Glide's answers land, until a condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Launches the app, which installs the database and stores the cell sizes, and lets it hand over. */
    public static void launchApp() throws InterruptedException {
        // setup() takes the activity through create, start and resume, so its startup work begins
        // on this line.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor("the launch", launch::isFinishing);
        // Takes the intent that the launch started, so a later getNextStartedActivity in the same
        // test cannot return it by mistake.
        shadowOf(launch).getNextStartedActivity();
    }

    /**
     * Mounts external storage with its public folders, such as Pictures, inside it, as on a device.
     * FileProvider keeps the roots it found for the whole process, and each test has new folders.
     */
    public static void mountStorage() throws ReflectiveOperationException {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Clearing sCache makes FileProvider rebuild its roots on its next use. They then point
        // into this test's storage folder rather than into a folder an earlier test mounted.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Starts the stand-in server on the folder and points Java's HTTP proxy settings at it. */
    public static HttpServer startStandIn(File folder) throws IOException {
        HttpServer server = StandInServer.start(0, folder);
        System.setProperty("http.proxyHost", "127.0.0.1");
        // start is given port 0, so the real port is read back from the server's address before
        // the proxy setting is written.
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
        return server;
    }

    /** Writes a blank PNG picture of that size. */
    public static void writePng(File file, int width, int height) throws IOException {
        // mkdirs returns false when the folder already exists, which is harmless here.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * Checks the condition before each round, so a condition that already holds returns at once
     * and the looper is never run. The 20 ms real sleep lets worker threads progress, and idling
     * the main looper 20 ms then delivers whatever they posted. Once 15 s of wall time have
     * passed, the assertion fails and its message names what was awaited.
     */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
