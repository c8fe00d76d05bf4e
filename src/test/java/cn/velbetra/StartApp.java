/*
 * Runs the app end to end from a plain main method. main starts the stub server, runs the
 * Robolectric class Run through JUnit, prints each failure trace and exits with the result. Run
 * follows the app from its launcher screen, screen by screen, until one stays, then dumps that
 * screen's texts and picture.
 */
package cn.velbetra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: starts the replacement server, points the app at it, launches the launcher screen under
 * Robolectric as the system would and lets the app's own code go on to the next screen; then prints that screen's
 * texts and saves a picture of it as target/start-screen.png.
 */
public class StartApp {

    public static void main(String[] args) throws Exception {
        // Set first, before JUnit builds any activity inside Run.
        System.setProperty("app.server", StubServer.start());
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exit status is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * Native graphics make root.draw produce real pixels for the PNG. The qualifiers fix a screen
     * of 360 by 640 dp at xhdpi, which is 720 by 1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Run {

        @Test
        public void start() throws Exception {
            // The intent a launcher would send; its component names the first activity.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // setup runs create, start and resume and makes the window visible, as the system does
            // for a launch.
            Activity screen = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                    .setup().get();
            // The system's part: each screen the app starts is opened, until the app stays on one for 5 s.
            long deadline = System.currentTimeMillis() + 60000;
            // The loop goes on while the current screen is younger than 5 s or is finishing, and
            // stops at 60 s in any case. Example: a launcher that starts the next screen after 2 s
            // is replaced in the round near 2.1 s, and the loop ends about 5 s later if that
            // screen stays. A screen that finishes without starting another keeps the loop running
            // until the deadline.
            for (long shown = System.currentTimeMillis(); (System.currentTimeMillis() - shown < 5000 || screen.isFinishing())
                    && System.currentTimeMillis() < deadline; ) {
                run(300);
                // getNextStartedActivity removes the intent it returns, so each started screen is
                // handled once.
                Intent next = shadowOf(screen).getNextStartedActivity();
                // Intents to other packages, or with no component, are passed over.
                if (next != null && next.getComponent() != null && next.getComponent().getPackageName().equals(screen.getPackageName())) {
                    System.out.println("-> " + next.getComponent().getClassName());
                    screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                            .setup().get();
                    shown = System.currentTimeMillis();
                }
            }
            View root = screen.getWindow().getDecorView();
            System.out.println("Screen: " + screen.getClass().getName());
            printTexts(root);
            File png = new File("target/start-screen.png");
            png.getParentFile().mkdirs();
            // Needs the laid-out window size; createBitmap rejects a zero width or height.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        }

        /** Lets the main looper's clock move on while the app's background threads answer. */
        private static void run(long millis) throws InterruptedException {
            // idleFor advances Robolectric's main-looper clock and runs the messages due within
            // that time. The real sleep gives background threads the same time to answer, so
            // wall-clock and looper time move together.
            shadowOf(Looper.getMainLooper()).idleFor(millis, TimeUnit.MILLISECONDS);
            Thread.sleep(millis);
        }

        private static void printTexts(View view) {
            // Invisible and gone views are skipped together with all their children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // TextView subclasses such as buttons and edit fields are printed too, and empty texts
            // are left out. The walk is depth-first in child order.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                System.out.println("  " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
