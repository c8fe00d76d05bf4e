/*
 * Drives the home grid the way a user would. Each test builds the main screen, taps a service tile
 * found by its title, and catches the web screen that the tap starts. It builds that screen from
 * the same intent, then reads which URL its WebView loaded and whether the options menu offers
 * sharing. Switching the role fragment to the merchant side changes which tiles the grid shows.
 */
package cn.velbetra.land.ui.web;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 35: the service tiles open their server pages in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class WebActivityTest extends AccountTest {

    /** Taps the home grid tile with that title and opens the web screen it asks for. */
    private static WebActivity openTile(MainActivity main, String title) throws Exception {
        // The grid fills in asynchronously, so the tile's title is polled for before the click.
        // The click goes to the title's parent, which is the tile view.
        waitUntil(() -> findText(main.findViewById(R.id.recyclerView), title) != null);
        ((View) findText(main.findViewById(R.id.recyclerView), title).getParent()).performClick();
        // getNextStartedActivity removes the intent it returns, so a later call sees only newer
        // starts.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(WebActivity.class, next).setup().get();
    }

    private static String loaded(WebActivity web) {
        return shadowOf(find(web.rootContainer, WebView.class)).getLastLoadedUrl();
    }

    private static boolean shareShown(WebActivity web) {
        // A fresh menu is created and then prepared in the framework's order, so any visibility
        // changed during prepare is what gets read.
        Menu menu = new RoboMenu(web);
        web.onCreateOptionsMenu(menu);
        web.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.menuShare).isVisible();
    }

    @Test
    public void job35ServiceTilesOpenTheirPages() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WebActivity insurance = openTile(main, "保险服务");
        assertEquals(SERVER + "m/service/insuranceServicesPage?client=android&visible=3", loaded(insurance));
        assertTrue(shareShown(insurance));

        // a merchant's grid has the partner tile; its page is shown without sharing
        Fragment role = main.getSupportFragmentManager().findFragmentByTag("roleSelect");
        role.getView().findViewById(R.id.btnBusiness).performClick();
        WebActivity partner = openTile(main, "合伙人申请");
        assertEquals(SERVER + "m/business/partnerPage?client=android", loaded(partner));
        assertFalse(shareShown(partner));
    }
}
