/*
 * Robolectric tests of the home fragment inside MainActivity, filled from the server. openHome
 * builds MainActivity and waits until the first news title shows. home looks up
 * MainTabIndexFragment among the fragments, and tiles reads the grid titles joined by commas.
 * leaveNoSession logs out after each test, so a login in one test does not carry into the next.
 * The tests cover the guide, role choice, banners, the deal ticker, service tiles, scan and the
 * publish menu.
 */
package cn.velbetra.land.ui.main.tab.index;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.db.dao.CacheManager;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.more.MoreActivity;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.land.view.dialog.PublishBlurDialog;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home tab as MainActivity shows it, filled from the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeTabTest extends ServerTest {

    private MainActivity main;

    @After
    public void leaveNoSession() {
        UserManager.getInstance().logout();
    }

    private void openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> texts(home().getView()).contains("东海伏季休渔结束"));
    }

    private MainTabIndexFragment home() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainTabIndexFragment) {
                return (MainTabIndexFragment) f;
            }
        }
        // Returns null when the fragment is not attached, and callers then fail on getView.
        return null;
    }

    private View homeView(int id) {
        return home().getView().findViewById(id);
    }

    /** Taps the home grid tile with that title. */
    private void tapTile(String title) {
        ((View) findText(homeView(R.id.recyclerView), title).getParent()).performClick();
    }

    /** The grid tile titles in order. */
    private String tiles() {
        // The grid is expected as the RecyclerView's second child.
        View grid = ((ViewGroup) homeView(R.id.recyclerView)).getChildAt(1);
        // Newline-separated titles become one line, so "\nA\nB\n" gives "A,B".
        return texts(grid).trim().replace('\n', ',');
    }

    @Test
    public void job7FirstRunGuideHidesOnTapAndStaysHidden() throws Exception {
        openHome();
        Fragment guide = main.getSupportFragmentManager().findFragmentByTag("guide");
        guide.getView().performClick();
        // Idling runs the pending fragment removal, which is not applied at once.
        shadowOf(main.getMainLooper()).idle();

        assertNull(main.getSupportFragmentManager().findFragmentByTag("guide"));
        assertFalse(AppPreferences.getInstance().isGuideIndexFirstRun());
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The flag is stored, so a fresh MainActivity does not add the guide again.
        assertNull(again.getSupportFragmentManager().findFragmentByTag("guide"));
    }

    @Test
    public void job8ChoosingMerchantReordersTheGrid() throws Exception {
        openHome();
        assertEquals("供求大厅,金融服务,保险服务,实时天气,渔船版,仓储中心,行情价格,更多服务", tiles());

        View role = main.getSupportFragmentManager().findFragmentByTag("roleSelect").getView();
        role.findViewById(R.id.btnBusiness).performClick();
        shadowOf(main.getMainLooper()).idle();

        assertNull(main.getSupportFragmentManager().findFragmentByTag("roleSelect"));
        assertEquals(ModuleHelper.TYPE_SIMPLE, ModuleHelper.getModuleType(main));
        // The merchant role moves 仓储中心 ahead of 实时天气 and shows 合伙人申请 in place of 渔船版.
        assertEquals("供求大厅,金融服务,保险服务,仓储中心,实时天气,合伙人申请,行情价格,更多服务", tiles());
    }

    @Test
    public void job23HomeFeedShowsBannersDealsNewsAndTyphoon() throws Exception {
        openHome();
        String shown = texts(home().getView());

        BGABanner banner = (BGABanner) homeView(R.id.bannerPager);
        assertEquals(3, banner.getViews().size());
        // Banner data is also saved in the cache under "bannerCache".
        assertTrue(CacheManager.getInstance().getString("bannerCache").contains("合伙人招募"));
        // news of type 1, newest first, one and three picture rows
        assertTrue(shown.indexOf("东海伏季休渔结束") < shown.indexOf("舟山国际水产城带鱼价格小幅回落"));
        assertFalse(shown.contains("海洋渔业资源养护补贴政策解读"));
        assertTrue(shown.contains("台风“海葵”预计明日进入东海"));
        assertEquals(View.VISIBLE, homeView(R.id.llTyphoon).getVisibility());
    }

    @Test
    public void job24BannerOpensItsPage() throws Exception {
        openHome();
        BGABanner banner = (BGABanner) homeView(R.id.bannerPager);
        banner.getItemImageView(banner.getCurrentItem()).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERVER + "m/business/partnerPage?client=android", next.getStringExtra("url"));
    }

    @Test
    public void job25DealTickerAdvancesEveryFiveSeconds() throws Exception {
        openHome();
        String shown = texts(home().getView());
        assertTrue(shown.contains("王** 成交 带鱼"));
        // The tab layout's first child is the tab strip, and each child is one place's TextView.
        LinearLayout tabs = (LinearLayout) ((ViewGroup) homeView(R.id.tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        assertEquals("舟山沈家门", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertTrue(tabs.getChildAt(0).isSelected());

        // Running five seconds of queued main-thread work lets the ticker select the next tab.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(5));

        assertTrue(tabs.getChildAt(1).isSelected());
        assertFalse(tabs.getChildAt(0).isSelected());
    }

    @Test
    public void job25DealTickerShowsTheTabsOfTheNewDealsOnly() throws Exception {
        openHome();
        LinearLayout tabs = (LinearLayout) ((ViewGroup) homeView(R.id.tab)).getChildAt(0);
        assertEquals(2, tabs.getChildCount());
        // the back office records a newer deal; the user pulls the home feed down to refresh it
        JsonObject deal = store().list("deals").get(0).getAsJsonObject().deepCopy();
        deal.addProperty("id", 9001);
        deal.addProperty("title", "赵**");
        deal.addProperty("address", "台州石塘");
        deal.addProperty("createTime", 1717300000000L);
        store().list("deals").add(deal);
        try {
            PtrFrameLayout pull = (PtrFrameLayout) homeView(R.id.ptrFLayout);
            long down = SystemClock.uptimeMillis();
            // The finger moves down from y 300 to 900 in ten steps of 60 px, within 110 ms.
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 300, 0));
            for (int i = 1; i <= 10; i++) {
                pull.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, 300 + i * 60, 0));
            }
            pull.dispatchTouchEvent(MotionEvent.obtain(down, down + 110, MotionEvent.ACTION_UP, 100, 900, 0));
            // one task at a time with the clock moving on: the refresh header's scroller re-posts itself until it ends,
            // and the whole refresh is waited for, so that no answer of it reaches the next test
            for (long end = System.currentTimeMillis() + 10000;
                 findText(tabs, "台州石塘") == null || pull.isRefreshing() || pull.getContentView().getTop() != 0; ) {
                assertTrue("timed out waiting for the app", System.currentTimeMillis() < end);
                // Moves the clock one frame, about 16 ms, per round, so delayed posts fall due.
                ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                if (shadowOf(main.getMainLooper()).isIdle()) {
                    // An idle looper means an answer from the network is still on its way, so the
                    // loop waits a little.
                    Thread.sleep(20);
                } else {
                    shadowOf(main.getMainLooper()).runOneTask();
                }
            }
            assertEquals(2, tabs.getChildCount());
            // The newest deal's place comes first and the older one follows, still two tabs in
            // all.
            assertEquals("台州石塘", ((TextView) tabs.getChildAt(0)).getText().toString());
            assertEquals("舟山沈家门", ((TextView) tabs.getChildAt(1)).getText().toString());
        } finally {
            // Removed even on failure, because the store is shared with later tests.
            store().list("deals").remove(deal);
        }
    }

    @Test
    public void job26ServiceTilesOpenTheirScreens() throws Exception {
        openHome();
        tapTile("金融服务");
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(SERVER + "m/service/financialServicesPage?client=android&visible=3", web.getStringExtra("url"));

        // Lets work queued by the first tap finish before the next tile is tapped.
        shadowOf(main.getMainLooper()).idle();
        tapTile("更多服务");
        assertEquals(MoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job28ScanAsksForTheCamera() throws Exception {
        // Granting the camera up front lets scan start capture without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        openHome();
        homeView(R.id.indexBannerScan).performClick();
        shadowOf(main.getMainLooper()).idle();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.velbetra.land.ui.capture.CaptureActivity", next.getComponent().getClassName());
    }

    @Test
    public void job29PublishMenuOffersDemandAndSupply() throws Exception {
        String phone = "13800000064";
        get("getSMSVerificationCode?activity=1&imgCaptcha=&phone=" + phone);
        get("user/register?password=123456&phone=" + phone + "&smsCaptcha=" + get("_stub/sms?phone=" + phone));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.login_edt_password)).setText("123456");
        login.findViewById(R.id.login_btn).performClick();
        // Home is opened only after login, so the publish button acts for a logged-in user.
        waitUntil(() -> UserManager.getInstance().isLoggedIn());
        openHome();
        homeView(R.id.indexBannerPublish).performClick();
        shadowOf(main.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PublishBlurDialog);
        assertTrue(dialog.isShowing());
        assertEquals("发布求购", ((TextView) dialog.findViewById(R.id.tvDemand)).getText().toString());
        assertEquals("发布供应", ((TextView) dialog.findViewById(R.id.tvSupply)).getText().toString());

        dialog.findViewById(R.id.imgClose).performClick();
        assertFalse(dialog.isShowing());

        shadowOf(main.getMainLooper()).idle();
        homeView(R.id.indexBannerPublish).performClick();
        shadowOf(main.getMainLooper()).idle();
        // The second tap is expected to reuse the same dialog object, so its view is clicked
        // without another lookup.
        dialog.findViewById(R.id.tvSupply).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity", next.getComponent().getClassName());
        assertEquals(PDType.PROVIDER, next.getSerializableExtra("pdType"));
    }
}
