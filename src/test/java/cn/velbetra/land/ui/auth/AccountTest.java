/*
 * Shared ground for the account screen tests. Before each test it clears the session, the re-login
 * dialog helper and every local broadcast receiver. A test then registers a fresh phone on the
 * test server, reads the SMS and captcha codes back from its stub endpoints, logs in through the
 * real login screen, and drives the picture chooser and cropper by passing activity results by
 * hand. Each test uses its own phone, so server state from one test does not clash with another.
 */
package cn.velbetra.land.ui.auth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import javax.imageio.ImageIO;

import cn.velbetra.anshang.R;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.view.dialog.ReLoginHelper;
import cn.velbetra.test.ServerTest;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the account tests (phones 1380003xxxx): a user registered on the server, a login through the login
 * screen, and the picture picker and cropper as a user drives them.
 */
public abstract class AccountTest extends ServerTest {

    /**
     * The password that newUser registers and that logIn types in.
     */
    protected static final String PASSWORD = "123456";

    /**
     * Each test starts as the app does after a fresh start: nobody logged in, no re-login dialog up, and no screen of
     * an earlier test (those are never paused here) still listening for local broadcasts.
     */
    @Before
    public void freshStart() throws Exception {
        UserManager.getInstance().logout();
        // Clears the helper's static instance through reflection, so the next use builds a new one
        // and no dialog from a previous test remains.
        Field dialogHelper = ReLoginHelper.class.getDeclaredField("instance");
        dialogHelper.setAccessible(true);
        dialogHelper.set(null, null);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        Field receivers = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        receivers.setAccessible(true);
        // The receiver keys are copied before unregistering, because unregistering changes the map
        // being walked.
        for (Object receiver : new ArrayList<>(((Map<?, ?>) receivers.get(broadcasts)).keySet())) {
            broadcasts.unregisterReceiver((BroadcastReceiver) receiver);
        }
    }

    /** Registers the phone on the server with the SMS code it sends. */
    protected static String newUser(String phone) throws Exception {
        get("getSMSVerificationCode?activity=1&imgCaptcha=&phone=" + phone);
        get("user/register?password=" + PASSWORD + "&phone=" + phone + "&smsCaptcha=" + sms(phone));
        return phone;
    }

    /** The last SMS code the server sent to the phone. */
    protected static String sms(String phone) throws Exception {
        // Returns whatever the stub gives, so callers get the latest code, not one tied to a given
        // request.
        return get("_stub/sms?phone=" + phone);
    }

    /** The text of the image captcha the app loaded for the phone, as the user reads it off the picture. */
    protected static String captchaShown(String phone) throws Exception {
        // The app loads the captcha in the background, so this polls until the stub holds a value.
        // A failed request counts as not yet.
        waitUntil(() -> {
            try {
                return !get("_stub/captcha?phone=" + phone).isEmpty();
            } catch (IOException e) {
                return false;
            }
        });
        return get("_stub/captcha?phone=" + phone);
    }

    /** Logs the phone in on the login screen and waits until the app holds the session. */
    protected static void logIn(String phone) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_edt_phone, phone);
        type(login, R.id.login_edt_password, PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // Also checks the phone, so a session left from another user does not end the wait early.
        waitUntil(() -> UserManager.getInstance().isLoggedIn() && phone.equals(UserManager.getInstance().getPhone()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Answers the picture chooser the activity just opened with a picture from the phone, then crops it in the
     * cropper the app opens next and hands the crop back.
     */
    protected static void pickAndCrop(Activity activity, File picture) throws Exception {
        // The chooser request must be taken off the queue first, so that the next one taken is the
        // cropper the app opens in reply.
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent toCrop = shadowOf(activity).getNextStartedActivityForResult().intent;
        Activity crop = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        // The cropper is finished by its button labelled "Crop", and its own result code and data
        // are handed back to the activity.
        findText(crop.getWindow().getDecorView(), "Crop").performClick();
        shadowOf(activity).receiveResult(toCrop, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
    }

    /** A real PNG picture in the app's cache folder. */
    protected static File picture(Activity activity, String name) throws Exception {
        File file = new File(activity.getCacheDir(), name + ".png");
        // A 64 by 48 RGB image, left black, is enough for the decoder and cropper to accept the
        // file.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        ImageIO.write(image, "png", file);
        return file;
    }
}
