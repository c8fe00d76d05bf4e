/*
 * Opens the market and hot information lists through InformationActivity.start and checks the
 * titles, the row order and the web page each row opens. row waits for a title and climbs from the
 * matched text to the direct child of the RecyclerView. That child is the clickable row, and its
 * index gives the display order. open builds the activity from the intent its starter fired on the
 * application.
 */
package cn.velbetra.land.ui.information;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 85 and 86: the market and hot information lists.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationTest extends ServerTest {

    /** The list's row showing that title, once loaded. */
    private static View row(InformationActivity list, String title) throws Exception {
        View content = list.findViewById(R.id.content);
        waitUntil(() -> findText(content, title) != null);
        View row = findText(content, title);
        // The climb assumes the title sits inside a RecyclerView row. It stops at the view whose
        // parent is the list.
        while (!(row.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    /** Opens the list as its starter does; the home list places no card that calls it (see the report). */
    private static InformationActivity open(InformationTab tab) {
        InformationActivity.start(RuntimeEnvironment.getApplication(), tab);
        // The starter was given the application context, so its intent lands on the application's
        // queue, not on an activity's.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(InformationActivity.class, intent).setup().get();
    }

    @Test
    public void job85MarketListOpensTheQuotationPage() throws Exception {
        InformationActivity list = open(InformationTab.MARKET);
        assertEquals("市场行情", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        // The earlier market row only has to be present.
        row(list, "昨日行情：梭子蟹90元/斤，鲳鱼56元/斤");
        row(list, "今日行情：带鱼32元/斤，小黄鱼18元/斤").performClick();
        Intent quotation = shadowOf(list).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), quotation.getComponent().getClassName());
        // The tapped market row must open WebActivity on the server's quotation page.
        assertEquals(SERVER + "quotation/detailsPage", quotation.getStringExtra("url"));
    }

    @Test
    public void job86HotListShowsTheNewsNewestFirst() throws Exception {
        InformationActivity list = open(InformationTab.HOT);
        assertEquals("热点资讯", ((Toolbar) list.findViewById(R.id.toolbar)).getTitle().toString());
        View first = row(list, "沈家门码头今日到港渔船32艘");
        View last = row(list, "洞头梭子蟹开捕首日价格走高");
        ViewGroup rows = (ViewGroup) first.getParent();
        // Both rows share the list as parent, so a lower index means higher on screen: the 沈家门
        // item must come before the 洞头 item.
        assertTrue(rows.indexOfChild(first) < rows.indexOfChild(last));
        last.performClick();
        // The tapped hot row must open the news details page for id 203.
        assertEquals(SERVER + "m/news/details?id=203", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }
}
