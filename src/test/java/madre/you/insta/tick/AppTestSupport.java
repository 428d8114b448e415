package madre.you.insta.tick;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import madre.you.insta.tick.activity.LaunchActivity;

/**
 * Runs the main looper, where AsyncTask results and Glide's answers land, until a condition holds.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Launches the app, which installs the database and stores the cell sizes, and lets it hand over. */
    public static void launchApp() throws InterruptedException {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        waitFor("the launch", launch::isFinishing);
        shadowOf(launch).getNextStartedActivity();
    }

    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
