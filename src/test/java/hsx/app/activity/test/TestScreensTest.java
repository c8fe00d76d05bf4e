/*
 * Opens the developer test home on the terminal's Wi-Fi and walks through its network, database
 * and Rx screens by pressing buttons found by their handler names. Each screen writes lines into
 * its own ListView, and log reads them back with the time part stripped. The network screen's
 * login has to finish before the database screen can list the saved user. The Rx step swaps the
 * computation scheduler, and the @After hook puts it back.
 */
package hsx.app.activity.test;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.velbetra.api.auth.LoginManager;
import hsx.app.BoatTest;
import hsx.app.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job 137: the developer's test home and its three screens, on the terminal's Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class TestScreensTest extends BoatTest {

    @After
    public void resetSchedulers() {
        // The Rx step sends computation work to Schedulers.io(), and resetting the hooks keeps
        // that swap out of later tests.
        RxJavaHooks.reset();
    }

    /** Presses the screen's button that calls the named handler. */
    private static void press(Activity screen, String handler) {
        findText(screen.getWindow().getDecorView(), handler).performClick();
    }

    /** The lines the screen has logged, without their time. */
    private static String log(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.o_listView)).getAdapter();
        StringBuilder lines = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            String line = (String) adapter.getItem(i);
            // Keeps what follows the first "->", so "08:00:01->登录请求发送成功" gives "登录请求发送成功". A line
            // without "->" only loses its first character, because indexOf returns -1.
            lines.append(line.substring(line.indexOf("->") + 2)).append('\n');
        }
        return lines.toString();
    }

    @Test
    public void job137TheTestHomeOpensItsScreensAndEachRunsACall() throws Exception {
        // the screens' own demo account, on the terminal
        boatAccount("13800000002");
        onTerminalWifi();
        TestHomeActivity home = Robolectric.buildActivity(TestHomeActivity.class).setup().get();

        // the network screen sends the login, then fetches the terminal's answer to it
        press(home, "goNetTestPage");
        TestNetActivity net = next(home, TestNetActivity.class);
        press(net, "testSendLogin");
        // Sending the login returns before it is done, so the test waits for the success line
        // before it asks for the response.
        runUntil(() -> log(net).contains("登录请求发送成功\n"));
        press(net, "testGetLoginResponse");
        // The response is fetched in the background, so the test waits for LoginManager to report
        // a login before it reads the user.
        runUntil(() -> LoginManager.getInstance().isLoggedIn());
        assertEquals("13800000002", LoginManager.getInstance().getCurrentUser().getUsername());
        assertTrue(log(net), log(net).contains("登录成功userId:"));

        // the database screen lists the login record that the login saved
        press(home, "goDatabaseTestPage");
        TestDatabaseActivity database = next(home, TestDatabaseActivity.class);
        press(database, "testUser");
        // The user screen must list the record that the login above saved.
        assertTrue(log(database), log(database).contains("username='13800000002'"));

        // the Rx screen zips fifty delayed tasks back into their order (enough threads that the random sleeps overlap)
        RxJavaHooks.setOnComputationScheduler(scheduler -> Schedulers.io());
        press(home, "goRxTest");
        TestRxActivity rx = next(home, TestRxActivity.class);
        press(rx, "testRxShunXu");
        // Returns the whole log once "onCompleted" has appeared, so the lines are all there for
        // the check.
        String lines = runUntil(() -> log(rx).contains("onCompleted") ? log(rx) : null);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 50; i++) {
            order.append(i).append('\n');
        }
        // Expects 0 to 49, one per line, then onCompleted. startsWith allows lines after that, and
        // the log is passed as the failure message.
        assertTrue(lines, lines.startsWith(order + "onCompleted\n"));
    }
}
