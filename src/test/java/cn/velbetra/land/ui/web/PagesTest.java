/*
 * Tests the home screen's price and weather tiles, its typhoon notice and a news row, and the web
 * screens they start, checking each started intent's class and url. openHome builds MainActivity
 * and polls its fragments until the home tab shows a seeded news title. It keeps the activity in
 * main, so later steps can read the intents it started. menuShare builds a menu, runs the page's
 * create and prepare steps, and selects share only if that item is visible. The typhoon notice's
 * closed state lives in static fields of two classes, so the @After opens both again.
 */
package cn.velbetra.land.ui.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.WebViewActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.main.tab.index.MainTabIndexFragment;
import cn.velbetra.land.view.dialog.ShareDialog;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 72, 75, 76, 84 and 87: the prices and weather tiles, the typhoon notice, a news row and the web pages they
 * open. The seed holds one current typhoon notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PagesTest extends ServerTest {

    /**
     * Set by openHome; tapTile and the tests read started intents from it.
     */
    private MainActivity main;

    /** A closed typhoon notice stays closed while the process lives; the next tests start with it open. */
    @After
    public void typhoonNoticesOpenAgain() throws Exception {
        for (Class<?> type : new Class<?>[]{MainTabIndexFragment.class, WeatherWebActivity.class}) {
            // The two classes name the field differently, so the name is chosen per class. Both
            // fields are static, hence the null target.
            Field shown = type.getDeclaredField(type == WeatherWebActivity.class ? "showTyphoon" : "typhoonEnabled");
            shown.setAccessible(true);
            shown.setBoolean(null, true);
        }
    }

    private View openHome() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The one-slot array lets the lambda pass the found view out, since a local captured by a
        // lambda must be effectively final.
        View[] home = new View[1];
        waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                // The home fragment counts only once the seeded news title shows, which means its
                // data has loaded.
                if (f instanceof MainTabIndexFragment && texts(f.getView()).contains("舟山国际水产城带鱼价格小幅回落")) {
                    home[0] = f.getView();
                }
            }
            return home[0] != null;
        });
        return home[0];
    }

    /** Taps the home grid tile and returns the screen it started. */
    private Intent tapTile(View home, String title) {
        ((View) findText(home.findViewById(R.id.recyclerView), title).getParent()).performClick();
        // The tile's click handler is on the title's parent, so the parent was clicked and its
        // started intent is read here.
        return shadowOf(main).getNextStartedActivity();
    }

    private static boolean menuShare(Activity page) {
        Menu menu = new RoboMenu(page);
        page.onCreateOptionsMenu(menu);
        page.onPrepareOptionsMenu(menu);
        // The && skips selection when share is hidden, so false means the item was either hidden
        // or not handled.
        return menu.findItem(R.id.menuShare).isVisible() && page.onOptionsItemSelected(menu.findItem(R.id.menuShare));
    }

    @Test
    public void job72PricesTileOpensTheQuotationPage() throws Exception {
        Intent prices = tapTile(openHome(), "行情价格");
        assertEquals(WebActivity.class.getName(), prices.getComponent().getClassName());
        assertEquals(SERVER + "quotation/detailsPage", prices.getStringExtra("url"));
    }

    @Test
    public void job75WeatherTileShowsThePageUnderTheTyphoonBanner() throws Exception {
        Intent next = tapTile(openHome(), "实时天气");
        assertEquals(WeatherWebActivity.class.getName(), next.getComponent().getClassName());
        WeatherWebActivity weather = Robolectric.buildActivity(WeatherWebActivity.class, next).setup().get();
        // The weather page loads in the WebView found under rootContainer.
        assertEquals(SERVER + "m/weather/listPage", shadowOf(find(weather.rootContainer, WebView.class)).getLastLoadedUrl());
        // The typhoon banner shows only after the notice arrives, so it is waited for.
        waitUntil(() -> weather.llTyphoon.getVisibility() == View.VISIBLE);
        assertEquals("台风“海葵”预计明日进入东海，请渔船及时回港避风。", weather.tvMarquee.getText().toString());

        assertTrue(menuShare(weather));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        // Tapping the banner text opens the weather list page in WebActivity.
        weather.tvMarquee.performClick();
        Intent banner = shadowOf(weather).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals(SERVER + "m/weather/listPage", banner.getStringExtra("url"));

        // Closing hides the banner at once.
        weather.findViewById(R.id.tvCloseWeather).performClick();
        assertEquals(View.GONE, weather.llTyphoon.getVisibility());
    }

    @Test
    public void job76HomeTyphoonNoticeOpensItsPageAndCloses() throws Exception {
        View home = openHome();
        TextView marquee = home.findViewById(R.id.tvMarquee);
        assertEquals("台风“海葵”预计明日进入东海，请渔船及时回港避风。", marquee.getText().toString());
        marquee.performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(SERVER + "m/weather/listPage", page.getStringExtra("url"));

        shadowOf(main.getMainLooper()).idle();
        home.findViewById(R.id.tvCloseWeather).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.llTyphoon).getVisibility());
    }

    @Test
    public void job84HomeNewsRowOpensTheArticle() throws Exception {
        View row = findText(openHome(), "舟山国际水产城带鱼价格小幅回落");
        // Walks up from the title text to the row with the item id, which carries the click
        // handler.
        while (row.getId() != R.id.index_information_item) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(SERVER + "m/news/details?id=102", article.getStringExtra("url"));
    }

    @Test
    public void job87WebPageTakesThePagesTitleAndSharesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class).putExtra("url", SERVER + "m/news/details?id=101");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView page = find(web.rootContainer, WebView.class);
        assertEquals(SERVER + "m/news/details?id=101", shadowOf(page).getLastLoadedUrl());
        // share waits for the page's title
        assertTrue(menuShare(web));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());

        // A title fed through the chrome client sets the toolbar title, and share then opens its
        // dialog.
        shadowOf(page).getWebChromeClient().onReceivedTitle(page, "东海伏季休渔结束");
        assertEquals("东海伏季休渔结束", ((TextView) web.findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(menuShare(web));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // The toolbar's home item finishes the page.
        web.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(web.isFinishing());
    }

    @Test
    public void job87NoticePageLoadsWithTheBridgeAndShares() throws Exception {
        WebViewActivity.startWithShare(RuntimeEnvironment.getApplication(), SERVER + "m/business/partnerPage?client=android", "合伙人招募开启", true);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity notice = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("合伙人招募开启", ((Toolbar) notice.findViewById(R.id.toolbar)).getTitle().toString());
        WebView page = find(notice.getWindow().getDecorView(), WebView.class);
        assertEquals(SERVER + "m/business/partnerPage?client=android", shadowOf(page).getLastLoadedUrl());
        // The page is given a JavaScript interface under the name checked here.
        assertTrue(shadowOf(page).getJavascriptInterface("haixiangxian") != null);
        assertTrue(menuShare(notice));
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
    }
}
