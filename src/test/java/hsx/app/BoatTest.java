/*
 * Base for the boat edition's tests, built on ServerTest. It fakes what the system would provide,
 * namely an active Wi-Fi connection and the login service's binder. It registers accounts through
 * the server's registration calls and logs in through the real login screen. Its waiting helpers
 * never idle the looper fully: settle moves the clock a little and runs a bounded number of tasks,
 * runUntil repeats that until a condition holds, and next waits for the following screen before
 * building it.
 */
package hsx.app;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;
import java.time.Duration;

import cn.velbetra.api.auth.LoginForResponseService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the boat edition's tests (phones 13817xxxxxx): the phone on the terminal's Wi-Fi, the system's part of
 * binding the login service, boat accounts made through the registration service.
 */
public abstract class BoatTest extends ServerTest {

    @After
    public void leaveBoat() {
        // Both are singletons that outlive a test, so a login or a found terminal would otherwise
        // carry into the next test.
        LoginManager.getInstance().logout();
        NetworkState.getInstance().reset();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Joins a Wi-Fi network: the replacement server answers as the terminal at 192.168.5.1. */
    protected static void onTerminalWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Type WIFI, subtype 0, available and connected: enough for code that asks the
        // connectivity service whether the phone is on Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // the system's part of bindService: hand the login service's binder to whoever binds it
        Intent bind = new Intent(app(), LoginForResponseService.class);
        // The service is created once here and its binder registered. Any later bindService for
        // that component receives this binder without the service running its normal lifecycle.
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), LoginForResponseService.class),
                Robolectric.buildService(LoginForResponseService.class, bind).create().get().onBind(bind));
    }

    /** A boat account with password 123456, registered with the code the server sent unless it is there already. */
    protected static String boatAccount(String phone) throws Exception {
        // The captcha request is sent in every case. Its reply tells whether the phone is already
        // registered; only when it is not is the sent code read back from the server and used to
        // register.
        if (get("regservice/reg/sendSmsCaptcha?type=1&voice=0&imgCode=&phone=" + phone).contains("该手机号已注册")) {
            return phone;
        }
        get("regservice/reg/regUser?password=123456&username=test&phone=" + phone + "&smsCode=" + get("_stub/sms?phone=" + phone));
        return phone;
    }

    /** Logs into the terminal with the login screen's button, on its Wi-Fi; returns the boat main screen. */
    protected static hsx.app.activity.MainActivity loginOnBoat(String phone) throws Exception {
        onTerminalWifi();
        hsx.app.activity.LoginActivity login = Robolectric.buildActivity(hsx.app.activity.LoginActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.o_edtAccount)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.o_edtPassword)).setText("123456");
        // The click logs in against the server; next then waits until the boat main screen is
        // started.
        login.findViewById(R.id.o_btnLogin).performClick();
        hsx.app.activity.MainActivity main = next(login, hsx.app.activity.MainActivity.class);
        // as a user would, wait until the main screen has found the terminal (the joke book asks for that)
        runUntil(() -> NetworkState.getInstance().isLocationReady());
        return main;
    }

    /**
     * Lets the app run for a moment: the main looper's clock moves on 20 ms and at most 200 due tasks run. A
     * pull-to-refresh header that animates re-posts itself at once on the paused clock, so idle() would not end.
     */
    protected static void settle() {
        // Moving the clock lets delayed tasks become due. The 200-task cap stops a task that keeps
        // re-posting itself from looping forever.
        ShadowSystemClock.advanceBy(Duration.ofMillis(20));
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 200 && !looper.isIdle(); i++) {
            looper.runOneTask();
        }
    }

    /** Lets the app run until the condition gives a value, while its background threads answer. */
    protected static <T> T runUntil(Callable<T> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Five settles move the looper clock 100 ms per round, with real 50 ms sleeps in
            // between for the background threads.
            for (int i = 0; i < 5; i++) {
                settle();
            }
            T value = condition.call();
            // Any non-null value ends the wait except Boolean.FALSE. A condition may therefore
            // return a Boolean or the object being waited for, e.g. an Intent.
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            // The limit is twenty seconds of wall time, checked only after the condition has
            // failed once more.
            assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** The screen the activity starts next, opened as the system opens it. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        Intent next = runUntil(() -> {
            Intent started = shadowOf(from).getNextStartedActivity();
            // the land screens also start outside apps (e.g. the market); those are skipped
            return started != null && started.getComponent() == null ? null : started;
        });
        // The failure message is the class name that was actually started.
        assertTrue(next.getComponent().getClassName(), next.getComponent().getClassName().equals(type.getName()));
        // setup() idles the main looper: a refresh animation still running would keep it from ending
        runUntil(() -> shadowOf(Looper.getMainLooper()).isIdle());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Every text the view shows, one a line. */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        // Only views whose own visibility is VISIBLE are read, and a hidden group drops its whole
        // subtree. This method hides ServerTest.texts for calls made in boat tests.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    protected static String texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    protected static String hex(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff stops negative bytes from sign-extending, so each byte gives
            // exactly two uppercase digits, e.g. -1 gives FF.
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    /** A form POST on the server, e.g. what another terminal sends. */
    protected static void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // Writing the body and then asking for the response code sends the request. Any code other
        // than 200 fails the test.
        connection.getOutputStream().write(form.getBytes("UTF-8"));
        assertEquals(200, connection.getResponseCode());
    }
}
