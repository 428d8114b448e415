/*
 * Treats a stack of Robolectric activity controllers, with a parallel list of request codes, as
 * the app's back stack. An activity started with an explicit component becomes the new top screen.
 * A finishing screen is destroyed and its result handed to the screen below it. Implicit intents
 * are printed as leaving the app, and an ACTION_PICK is kept so a later pick action can answer it.
 * rest alternates main-looper idling with step until nothing changes, and act applies one command
 * to the top screen.
 */
package madre.you.insta.tick;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;


/**
 * The README's start command: Robolectric hosts the app, which starts at the manifest's launcher
 * with the stand-in server (-DstubFolder) behind Java's HTTP proxy settings. It prints each screen
 * the app reaches, then runs the user's actions (-Dactions, separated by ';') one by one, each
 * until the app rests: click ID, type ID TEXT, tap LIST POSITION, menu ID, back, pick FILE,
 * drag ID X1 Y1 X2 Y2, page ID POSITION.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    /**
     * Index i in screens and in requestCodes describes the same screen; the two lists are always
     * added to and removed from together.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    private final List<Integer> requestCodes = new ArrayList<>();
    /**
     * The most recent ACTION_PICK seen; the pick action answers it.
     */
    private Intent pendingPick;
    /**
     * The screen last announced, so step prints each change of top screen only once.
     */
    private Activity shown;

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        HttpServer server = AppTestSupport.startStandIn(new File(System.getProperty("stubFolder", "stand-in")));
        AppTestSupport.mountStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The start screen is whatever the package manager resolves for MAIN with LAUNCHER, so it
        // follows the manifest.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        // Request code -1 marks a screen that was not started for a result, so its finish sends
        // nothing back.
        open(main.setClassName(context, launcher.activityInfo.name), -1);
        rest();
        // An unset property gives a single empty string, which isBlank skips; once every screen
        // has closed, the remaining actions are skipped as well.
        for (String action : System.getProperty("actions", "").split(";")) {
            if (!action.isBlank() && !screens.isEmpty()) {
                System.out.println("> " + action.trim());
                // Splitting into at most three words keeps the spaces inside the last word, which
                // typed text and drag coordinates need.
                act(top(), action.trim().split(" ", 3));
                rest();
            }
        }
        server.stop(0);
    }

    private Activity top() {
        return screens.get(screens.size() - 1).get();
    }

    private void open(Intent intent, int requestCode) throws ClassNotFoundException {
        // The class comes from the intent's component, and setup drives the activity through
        // create, start and resume before it becomes the top screen.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        screens.add(Robolectric.buildActivity(type, intent).setup());
        requestCodes.add(requestCode);
    }

    /** Runs the app until nothing has changed for three seconds, then prints the screen. */
    private void rest() throws Exception {
        long quietSince = System.currentTimeMillis();
        // Each round idles the main looper by 50 ms of Robolectric time and sleeps 50 ms of real
        // time so background threads can progress. Any change restarts the three seconds, so an
        // app that keeps changing never reaches rest.
        while (System.currentTimeMillis() - quietSince < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            if (step()) {
                quietSince = System.currentTimeMillis();
            }
        }
        describe();
    }

    private boolean step() throws Exception {
        boolean changed = false;
        ShadowActivity.IntentForResult started;
        // open makes the new activity the top screen, so the loop next drains whatever that screen
        // started.
        while (!screens.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            Intent intent = started.intent;
            if (intent.getComponent() != null) {
                open(intent, started.requestCode);
            } else {
                // Send and chooser intents also print their extras.
                System.out.println("leaves the app: " + intent + (Intent.ACTION_SEND.equals(intent.getAction())
                        || Intent.ACTION_CHOOSER.equals(intent.getAction()) ? " " + intent.getExtras() : ""));
                if (Intent.ACTION_PICK.equals(intent.getAction())) {
                    pendingPick = intent;
                }
            }
            changed = true;
        }
        // Walking from the top down keeps the indexes of screens not yet visited valid while
        // entries are removed.
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i).get();
            if (activity.isFinishing()) {
                screens.remove(i).pause().stop().destroy();
                int requestCode = requestCodes.remove(i);
                // A result is delivered only when the finished screen was started for one and a
                // screen exists below it; that screen receives the finished activity's result code
                // and data.
                if (requestCode >= 0 && i > 0) {
                    shadowOf(screens.get(i - 1).get()).receiveResult(activity.getIntent(),
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                    // What the result starts is read in the next step, before its receiver may go.
                    return true;
                }
                changed = true;
            }
        }
        if (!screens.isEmpty() && top() != shown) {
            shown = top();
            System.out.println("screen: " + shown.getClass().getSimpleName());
        }
        if (screens.isEmpty() && shown != null) {
            shown = null;
            System.out.println("the app has closed");
        }
        return changed;
    }

    private void act(Activity activity, String[] words) throws Exception {
        // These commands name a view in words[1]. menu names an id but needs no view, and back and
        // pick name nothing.
        boolean namesView = List.of("click", "type", "tap", "drag", "page").contains(words[0]);
        View target = namesView ? view(activity, words[1]) : null;
        if (namesView && target == null) {
            System.out.println(words[1] + " is not on this screen");
            return;
        }
        switch (words[0]) {
            case "click":
                target.performClick();
                break;
            // A type command with no text clears the field.
            case "type":
                ((EditText) target).setText(words.length > 2 ? words[2] : "");
                break;
            case "tap":
                RecyclerView list = (RecyclerView) target;
                int position = Integer.parseInt(words[2]);
                list.scrollToPosition(position);
                // Idling lets the scroll lay out the child so that findViewByPosition can find it.
                shadowOf(Looper.getMainLooper()).idle();
                View child = list.getLayoutManager().findViewByPosition(position);
                if (child == null) {
                    System.out.println(words[1] + " has no item " + position);
                    break;
                }
                // The child's left and top are relative to the list, so the touch lands on the
                // item's centre in the list's coordinates.
                float x = child.getLeft() + child.getWidth() / 2f;
                float y = child.getTop() + child.getHeight() / 2f;
                touch(list, MotionEvent.ACTION_DOWN, x, y);
                touch(list, MotionEvent.ACTION_UP, x, y);
                break;
            case "menu":
                // No menu is opened; onOptionsItemSelected receives a fake item that carries the
                // named id.
                activity.onOptionsItemSelected(new RoboMenuItem(id(words[1])));
                break;
            case "back":
                activity.onBackPressed();
                break;
            case "pick":
                // The result goes to the current top screen, with the remembered pick intent and a
                // file URI built from the given path.
                shadowOf(activity).receiveResult(pendingPick, Activity.RESULT_OK,
                        new Intent().setData(Uri.fromFile(new File(words[1]))));
                break;
            case "drag":
                // Example: "drag frame 10 10 60 40" sends down at (10,10), one move to (60,40) and
                // up there, so the view sees a single jump.
                String[] at = words[2].split(" ");
                touch(target, MotionEvent.ACTION_DOWN, Float.parseFloat(at[0]), Float.parseFloat(at[1]));
                touch(target, MotionEvent.ACTION_MOVE, Float.parseFloat(at[2]), Float.parseFloat(at[3]));
                touch(target, MotionEvent.ACTION_UP, Float.parseFloat(at[2]), Float.parseFloat(at[3]));
                break;
            // The position is zero-based here, while describe prints pages counting from 1.
            case "page":
                ((ViewPager) target).setCurrentItem(Integer.parseInt(words[2]));
                break;
            default:
                System.out.println("unknown action: " + words[0]);
        }
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are equal and no meta keys are set; the coordinates are in the
        // view's own space.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private int id(String name) {
        // getIdentifier returns 0 for a name the package does not define.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "madre.you.insta.tick");
    }

    private View view(Activity activity, String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A showing dialog is searched first, then the activity's window.
        View view = dialog != null && dialog.isShowing() ? dialog.findViewById(id(name)) : null;
        return view != null ? view : activity.findViewById(id(name));
    }

    private void describe() {
        if (screens.isEmpty()) {
            return;
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            // Resetting after printing keeps the same toast from being reported again at the next
            // rest.
            ShadowToast.reset();
        }
        System.out.println("on screen: " + top().getClass().getSimpleName());
        describe(top().getWindow().getDecorView(), "  ");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  dialog:");
            describe(dialog.getWindow().getDecorView(), "    ");
        }
    }

    private void describe(View view, String indent) {
        // Invisible and gone views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // App resource ids carry 0x7f in their top byte, and those views print their entry name;
        // views with no id or a framework id print their class name.
        String name = view.getId() > 0 && (view.getId() >>> 24) == 0x7f
                ? view.getResources().getResourceEntryName(view.getId()) : view.getClass().getSimpleName();
        if (view instanceof RecyclerView) {
            System.out.println(indent + name + ": " + ((RecyclerView) view).getAdapter().getItemCount() + " items");
        } else if (view instanceof ViewPager) {
            System.out.println(indent + name + ": page " + (((ViewPager) view).getCurrentItem() + 1) + " of " + ((ViewPager) view).getAdapter().getCount());
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Text views, including buttons and edit fields, print only when they hold text.
            System.out.println(indent + name + ": \"" + ((TextView) view).getText() + "\"");
        } else if (view instanceof madre.you.insta.tick.view.StickerView) {
            RectF rect = ((madre.you.insta.tick.view.StickerView) view).stickerRect();
            if (rect != null) {
                System.out.println(indent + "sticker at " + rect.toShortString());
            }
        }
        // Children print at the same indent, so each window is listed flat; RecyclerView items are
        // only counted, not walked.
        if (view instanceof ViewGroup && !(view instanceof RecyclerView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
