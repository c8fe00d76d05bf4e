/*
 * Checks the boat main screen after login: its bottom tabs, the centre tab's orders, account and
 * logout, the demands list, and what the background services do. tab taps a bottom-bar entry and
 * waits until a fragment of the wanted type, inside the "mainPage" fragment's child manager, has a
 * view. Tests that start ApiService keep its controller in polling, so the @After method destroys
 * the service. offTerminalWifi moves the device to mobile data and broadcasts the Wi-Fi change, so
 * the app sees that it has left the terminal.
 */
package hsx.app.activity;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import cn.velbetra.api.ApiService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.crypto.Md5Hasher;
import cn.velbetra.api.db.dao.StatDao;
import hsx.app.BoatTest;
import hsx.app.R;
import hsx.app.fragment.MainTab1Fragment;
import hsx.app.fragment.MainTab3Fragment;
import hsx.app.fragment.MainTab4Fragment;
import hsx.app.service.BalanceGetService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 122, 124, 129-131, 133 and 135: the boat main screen, its demands and centre tabs, the orders and the
 * account, the background polling's kick-out and balance, the usage upload.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BoatMainTest extends BoatTest {

    /**
     * Null unless a test started ApiService; only then does stopPolling destroy it.
     */
    private ServiceController<ApiService> polling;

    @After
    public void stopPolling() {
        if (polling != null) {
            polling.destroy();
        }
    }

    /** The view of the main screen's tab at that position, after tapping it in the bottom bar. */
    private static View tab(MainActivity main, int position, Class<? extends Fragment> type) throws Exception {
        ((ViewGroup) main.findViewById(R.id.o_bottomTab)).getChildAt(position).performClick();
        // Several pages live in the child manager, so the type check picks the tab asked for. A
        // page without a view yet yields null and keeps the wait going.
        return runUntil(() -> {
            for (Fragment page : main.getSupportFragmentManager().findFragmentByTag("mainPage").getChildFragmentManager().getFragments()) {
                if (type.isInstance(page) && page.getView() != null) {
                    return page.getView();
                }
            }
            return null;
        });
    }

    /** Turns Wi-Fi off: the phone goes on the mobile network, and the system tells the app. */
    private static void offTerminalWifi() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network becomes a connected mobile one, so a check of the network type no
        // longer sees Wi-Fi.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast gives listeners the disabled Wi-Fi state as the system would.
        app().sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
    }

    @Test
    public void job122MainScreenShowsTheBoatTabs() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000011"));
        // Waits for the first tab's tiles to show, then checks the sea-weather label in the same
        // text.
        String shown = runUntil(() -> texts(main).contains("北斗短信") ? texts(main) : null);
        assertTrue(shown.contains(main.getString(R.string.o_seaWeather)));
        // The bottom bar's labels in order. tab uses positions 0 to 2 in this order.
        assertEquals("首页\n求购\n我的\n", texts(main.findViewById(R.id.o_bottomTab)));
    }

    @Test
    public void job129CentreTabOpensStraightFromTheFirstTab() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000012"));
        View centre = tab(main, 2, MainTab4Fragment.class);
        String shown = texts(centre);
        // The account line is the formatted string filled with the logged-in user's id.
        assertTrue(shown.contains(main.getString(R.string.o_centerAccount, String.valueOf(LoginManager.getInstance().getUserId()))));
        assertTrue(shown.contains(main.getString(R.string.o_myOrder)));
        // The login prompt stays hidden while a user is logged in.
        assertEquals(View.GONE, centre.findViewById(R.id.o_rlLogin).getVisibility());
    }

    @Test
    public void job129CentreTabOpensAgainAfterTheFirstTab() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13811000001"));
        tab(main, 2, MainTab4Fragment.class);
        tab(main, 0, MainTab1Fragment.class);
        // Coming back to the centre tab after the first tab must show it again with the orders
        // entry and without the login prompt.
        View centre = tab(main, 2, MainTab4Fragment.class);
        assertTrue(texts(centre).contains(main.getString(R.string.o_myOrder)));
        assertEquals(View.GONE, centre.findViewById(R.id.o_rlLogin).getVisibility());
    }

    @Test
    public void job129MyAccountShowsTheBalanceTheTerminalReports() throws Exception {
        // A fixed account whose balance the stub terminal reports, rather than a new boatAccount.
        MainActivity main = loginOnBoat("13800010001");
        tab(main, 2, MainTab4Fragment.class).findViewById(R.id.o_rlMyAccount).performClick();
        MyAccountActivity account = next(main, MyAccountActivity.class);
        // Tapping the check icon asks for the balance; the wait ends when the amount is shown.
        account.findViewById(R.id.o_imgCheck).performClick();
        runUntil(() -> "123.45元".equals(((TextView) account.findViewById(R.id.o_tvBalance)).getText().toString()));
        assertEquals("5.0元", ((TextView) account.findViewById(R.id.o_tvFavourable)).getText().toString());
    }

    @Test
    public void job129LogoutReturnsToTheBoatLogin() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000013"));
        tab(main, 2, MainTab4Fragment.class).findViewById(R.id.o_rlExist).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        next(main, LoginActivity.class);
        assertFalse(LoginManager.getInstance().isLoggedIn());
        assertTrue(main.isFinishing());
    }

    @Test
    public void job130DemandsTabListsTheBuyersAndCallsBySatellite() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000014"));
        View demands = tab(main, 1, MainTab3Fragment.class);
        runUntil(() -> texts(demands).contains("2024060100002"));
        assertTrue(texts(demands).contains("2024060100001"));
        demands.findViewById(R.id.o_tvPhone).performClick();
        MsgConversationActivity conversation = next(main, MsgConversationActivity.class);
        assertEquals("13900000002", conversation.getIntent().getStringExtra("chatUsername"));
    }

    @Test
    public void job131MyOrdersComeFromTheCloudOffTheTerminal() throws Exception {
        MainActivity main = loginOnBoat("13800010001");
        offTerminalWifi();
        // The orders entry is opened while on mobile data, so the orders must come from the cloud.
        tab(main, 2, MainTab4Fragment.class).findViewById(R.id.o_rlMyOrder).performClick();
        OrderCatalogActivity orders = next(main, OrderCatalogActivity.class);
        String shown = runUntil(() -> texts(orders).contains("鲳鱼") ? texts(orders) : null);
        assertTrue(shown.contains("带鱼"));
        // The orders are listed with 鲳鱼 before 带鱼.
        assertTrue(shown.indexOf("鲳鱼") < shown.indexOf("带鱼"));
    }

    @Test
    public void job133BalancePollingNotifiesTheBalance() throws Exception {
        loginOnBoat("13800010001");
        Robolectric.buildService(BalanceGetService.class).create();
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Polls until the service has posted notification 259, then reads its title and text.
        Notification shown = runUntil(() -> shadowOf(manager).getNotification(259));
        assertEquals(app().getString(R.string.o_getBalanceOK), shadowOf(shown).getContentTitle().toString());
        assertEquals("128.45元", shadowOf(shown).getContentText().toString());
        assertEquals(12345, LoginManager.getInstance().getCurrentUser().getBalance());
    }

    @Test
    public void job124AnotherLoginOnTheTerminalKicksThisOneOut() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000015"));
        // Keeps the controller so the service is destroyed after the test.
        polling = Robolectric.buildService(ApiService.class).create();
        String other = boatAccount("13817000016");
        // The login request for a second account carries that account's bytes in hex and the value
        // Md5Hasher.md5Prefix16 gives for its password, inside fixed framing.
        String data = String.format("110B%s%s04020303", hex(other.getBytes()), Md5Hasher.md5Prefix16("123456"));
        // Logging the other account in on the terminal is what the polling must notice for this
        // one.
        post("bds/auth/sendLoginRequest", "username=" + other + "&authType=login&data=" + data);

        // The kick-out dialog appears and this session is already logged out before it is
        // answered.
        assertEquals("您被迫下线，请重新登陆(2)", runUntil(BoatLoginTest::dialogText));
        assertFalse(LoginManager.getInstance().isLoggedIn());
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        // Confirming the dialog leads back to the boat login screen.
        next(main, LoginActivity.class);
    }

    @Test
    public void job135UsageIsUploadedOnLeavingTheTerminalWifi() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000017"));
        polling = Robolectric.buildService(ApiService.class).create();
        main.findViewById(R.id.o_tvPriceLevel).performClick();
        next(main, PriceCatalogActivity.class);
        // Opening the price catalogue records one usage entry.
        runUntil(() -> StatDao.getInstance().getAll().size() == 1);
        // the polling sees the terminal's Wi-Fi first, then the phone leaves it
        Thread.sleep(5500);
        // Leaving the terminal's Wi-Fi triggers the upload, and the stored entries are cleared
        // afterwards.
        offTerminalWifi();
        runUntil(() -> StatDao.getInstance().getAll().isEmpty());
    }
}
