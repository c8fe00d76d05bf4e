/*
 * Gives the supply and demand tests shared helpers that read a screen as text, tap by text, move
 * Robolectric's clock and follow screen starts. Taps and waits end in idle(), which advances the
 * main looper by 50 ms of virtual time, so posted clicks, frames and timers run between steps.
 * waitFor repeats that until a condition holds or ten real seconds pass. started, next and answer
 * chain screens as Android would: find the intent started for a class, build that activity from it
 * and hand its result back to the caller.
 */
package cn.velbetra.land.ui.pdd;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.concurrent.Callable;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.main.tab.setting.MainTabSettingFragment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the supply and demand tests (phones 13815xxxxxx): reading and tapping what a screen shows.
 */
public abstract class SupplyDemandTest extends AccountTest {

    /** No session is left for the next test class. */
    @After
    public void logOut() {
        UserManager.getInstance().logout();
    }

    /** The texts shown under the view, in order, each followed by '|'. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Hidden text views are skipped, so text in gone or invisible views never counts for
        // waitFor or inOrder.
        if (view instanceof TextView && view.isShown()) {
            sb.append(((TextView) view).getText()).append('|');
        }
        // The instanceof test in the loop condition ends the loop at once for leaf views; children
        // are visited depth first, in the view tree's order.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            sb.append(texts(((ViewGroup) view).getChildAt(i)));
        }
        return sb.toString();
    }

    /** A GET on the server as the logged-in user, e.g. {@code call("supply/getFocusList?pageSize=20")}. */
    protected static String call(String path) throws Exception {
        // The key is appended with '&', so path must already carry a query string, as in the
        // example.
        return get(path + "&key=" + UserManager.getInstance().getKey());
    }

    /**
     * Form encoding: UTF-8 bytes are percent-escaped and a space becomes '+', so values with
     * Chinese text or spaces can go into a query.
     */
    protected static String enc(String value) throws Exception {
        return URLEncoder.encode(value, "UTF-8");
    }

    /** Whether the text holds first, and second after it. */
    protected static boolean inOrder(String text, String first, String second) {
        // The second search starts after the end of the first match, so overlaps do not count. For
        // example, inOrder("a|b|", "a", "b") searches from index 1 and finds b at 2, giving true.
        // inOrder("b|a|", "a", "b") searches from index 3 and finds nothing, giving false.
        return text.contains(first) && text.indexOf(second, text.indexOf(first) + first.length()) >= 0;
    }

    /** Taps the view showing that text (or its nearest clickable parent), then lets the main thread run. */
    protected static void tap(View root, String text) throws Exception {
        // The wait comes first so the text has time to appear; if findText still finds no view,
        // the error lists what the screen did show.
        waitFor(root, text);
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // Climbs to the first clickable ancestor, since the click listener may sit on a row or
        // button around the label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    /** Taps the view, then lets the main thread run (ButterKnife's clicks turn on again). */
    protected static void tap(View view) {
        view.performClick();
        idle();
    }

    protected static void idle() {
        // Delayed work due within fifty milliseconds of virtual time runs; longer timers need
        // repeated calls, as waitFor makes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    protected static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** Waits until the view shows the text, moving the clock on so that posted frames and timers run. */
    protected static void waitFor(View root, String text) throws Exception {
        waitFor(() -> texts(root).contains(text), () -> "no \"" + text + "\" in " + texts(root));
    }

    protected static void waitFor(Callable<Boolean> condition, Callable<String> failure) throws Exception {
        // The deadline is ten seconds of wall-clock time. Each pass sleeps 10 ms of real time and
        // idles 50 ms of virtual time for the main looper. The condition is tested first, so a
        // condition already true returns at once without idling.
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError(failure.call());
            }
            idle();
        }
    }

    /** Taps the entry of the main screen's me tab, as the logged-in user. */
    protected static void fromMeTab(int entry) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabMe).performClick();
        // Every attached MainTabSettingFragment gets the tap; if none is attached, nothing is
        // tapped and no error is raised.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabSettingFragment) {
                tap(f.getView().findViewById(entry));
            }
        }
    }

    /** Selects the tab of the screen's tab bar and returns its page. */
    protected static View tab(FragmentActivity activity, int index) {
        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(index).select();
        idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Pager fragments get tags that end in ':' and their position, so index 1 matches a
            // tag ending in :1.
            if (f.getTag().endsWith(":" + index)) {
                return f.getView();
            }
        }
        throw new AssertionError("no tab " + index);
    }

    /** A long press on the row, after a touch as a finger gives it first. */
    protected static void longPress(Activity activity, View row) {
        // An ACTION_DOWN at (1, 1) with time 0 reaches the activity first, as a finger's touch
        // would, before the long click is performed on the row.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        row.performLongClick();
        idle();
    }

    /** The intent of the next screen of that type that was started (Robolectric keeps one list for all screens). */
    protected static Intent started(Class<?> type) throws Exception {
        // A one-element array lets the lambda store the found intent, since captured locals must
        // be effectively final.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            // Drains the application-wide list. Every intent taken before the match is discarded,
            // including starts of other screens, and polling stops as soon as one matches.
            for (Intent intent; found[0] == null && (intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                // Intents without a component are passed over; assigning null keeps the loop
                // going.
                found[0] = intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName()) ? intent : null;
            }
            return found[0] != null;
        }, () -> type.getSimpleName() + " not started");
        return found[0];
    }

    /** The next screen of that type that was started, created and shown. */
    protected static <T extends Activity> T next(Class<T> type) throws Exception {
        // Built from the very intent that was started, so its extras reach the new screen as they
        // would on a device.
        return Robolectric.buildActivity(type, started(type)).setup().get();
    }

    /** Answers the screen that the activity started for a result with what that screen set, as Android does. */
    protected static void answer(Activity from, Activity screen) {
        // The screen's own intent is passed as the request intent, with the result code and data
        // the screen set, so the caller's onActivityResult sees them.
        shadowOf(from).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }
}
