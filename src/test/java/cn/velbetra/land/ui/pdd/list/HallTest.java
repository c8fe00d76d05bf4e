/*
 * Exercises the supply and demand hall: its list, the category, place, price-sort and smart
 * filters, typing a price, and the button that scrolls back to the top. Each test either opens the
 * hall from the home tile or builds it directly, and keeps it in the hall field. The page, list
 * and filter helpers all read that field, so it must be set before any of them is called. page
 * finds a pager page's fragment by its tag, and the filter helpers act only on the supply page.
 */
package cn.velbetra.land.ui.pdd.list;

import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 37-41 and 62: the supply and demand hall, opened from the home tile, and each of its filters.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HallTest extends SupplyDemandTest {

    private PDCenterPagerActivity hall;

    private void openHall() throws Exception {
        hall = Robolectric.buildActivity(PDCenterPagerActivity.class).setup().get();
        // Waiting for the first supply row makes sure the list has loaded before any filter is
        // tapped, so a filter's effect is not mistaken for the first load.
        waitFor(list(), "供应带鱼500斤");
    }

    /** The shown page's list fragment (0 supplies, 1 demands). */
    private PDFilterFragment page(int index) {
        for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
            // The fragments are told apart by the position at the end of their tag. A page the
            // pager has not created yet is not found, and the test fails with an AssertionError.
            if (f instanceof PDFilterFragment && f.getTag().endsWith(":" + index)) {
                return (PDFilterFragment) f;
            }
        }
        throw new AssertionError("no page " + index);
    }

    private RecyclerView list() {
        return page(0).getRecyclerView();
    }

    /** Opens the filter tab and taps one of its choices. */
    private void filter(String tab, String choice) throws Exception {
        tap(page(0).getView().findViewById(R.id.filterBar), tab);
        tap(page(0).getView().findViewById(R.id.filterContent), choice);
    }

    @Test
    public void job37HallListsSuppliesAndDemandsAndOpensTheDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(root(main), "供求大厅");
        hall = next(PDCenterPagerActivity.class);
        waitFor(list(), "供应梭子蟹200斤");
        String supplies = texts(list());
        // The expected string lists the first row's texts in order, with the price parts in
        // separate views. The crab supply must come after that row.
        assertTrue(inOrder(supplies, "供应带鱼500斤(当天捕捞)|规格：8两以上|单价：|32|元/斤|舟山", "供应梭子蟹200斤"));

        tap(root(hall), "求购");
        RecyclerView demands = page(1).getRecyclerView();
        waitFor(demands, "求购带鱼300斤");
        assertTrue(texts(demands).contains("求购小黄鱼1000斤(长期收购)"));

        tap(demands, "求购带鱼300斤");
        SDDetailActivity detail = next(SDDetailActivity.class);
        waitFor(root(detail), "交易地点：|浙江舟山");
    }

    @Test
    public void job38CategoryFilterKeepsThatFish() throws Exception {
        openHall();
        filter("分类", "梭子蟹");
        // Both halves are needed, since the absence alone would already hold on an empty list
        // while it reloads.
        waitUntil(() -> !texts(list()).contains("带鱼") && texts(list()).contains("供应梭子蟹200斤"));
        // After a pick, the filter bar shows the chosen category in place of its tab title.
        assertTrue(texts(page(0).getView().findViewById(R.id.filterBar)).contains("梭子蟹"));
    }

    @Test
    public void job39PlaceFilterKeepsThatCity() throws Exception {
        openHall();
        filter("地区", "浙江");
        // The place filter takes two steps in the same panel: a province, then a city inside it.
        tap(page(0).getView().findViewById(R.id.filterContent), "舟山");
        waitUntil(() -> !texts(list()).contains("梭子蟹") && texts(list()).contains("供应带鱼500斤"));
    }

    @Test
    public void job40PriceSortOrdersByPrice() throws Exception {
        openHall();
        filter("价格排序", "价格从高到低");
        waitUntil(() -> inOrder(texts(list()), "梭子蟹", "带鱼"));
        // The sort tab now carries the label of the order picked before, so the second pick opens
        // the tab by that label.
        filter("从高到低", "价格从低到高");
        waitUntil(() -> inOrder(texts(list()), "带鱼", "梭子蟹"));
    }

    @Test
    public void job41SmartFilterByStorageAndPriceRange() throws Exception {
        openHall();
        tap(page(0).getView().findViewById(R.id.filterBar), "筛选");
        View panel = page(0).getView().findViewById(R.id.filterContent);
        tap(panel, "冰鲜");
        ((EditText) panel.findViewById(R.id.edtLowestPrice)).setText("10");
        ((EditText) panel.findViewById(R.id.edtHighestPrice)).setText("40");
        // Confirming applies the storage choice and the 10 to 40 price range together. The crab
        // supply must drop out while the ribbonfish supply stays.
        tap(panel.findViewById(R.id.btnEnsure));
        waitUntil(() -> !texts(list()).contains("梭子蟹") && texts(list()).contains("供应带鱼500斤"));

    }

    @Test
    public void job41SmartFilterPriceTypedFromTheDotReadsZeroPointFive() throws Exception {
        openHall();
        tap(page(0).getView().findViewById(R.id.filterBar), "筛选");
        EditText lowest = page(0).getView().findViewById(R.id.filterContent).findViewById(R.id.edtLowestPrice);
        // typed key by key, each at the caret
        for (String key : new String[]{".", "5"}) {
            // Each key goes in at the caret, as typing would, so the field first sees a lone dot
            // on an empty field. It turns that dot into "0.", and the 5 then makes "0.5".
            lowest.getText().insert(lowest.getSelectionStart(), key);
        }
        assertEquals("0.5", lowest.getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h240dp")
    public void job62FloatingButtonScrollsTheListToTheTop() throws Exception {
        // The short screen shows only a few rows, so scrolling to position 2 really moves the
        // first visible row off position 0.
        hall = Robolectric.buildActivity(PDCenterPagerActivity.class).setup().get();
        waitFor(() -> list().getAdapter().getItemCount() > 2, () -> "no rows");
        LinearLayoutManager layout = (LinearLayoutManager) list().getLayoutManager();
        list().scrollToPosition(2);
        // idle lets the pending layout run, so findFirstVisibleItemPosition reports the scrolled
        // state.
        idle();
        assertTrue(layout.findFirstVisibleItemPosition() > 0);

        tap(page(0).getView().findViewById(R.id.floatBtn));
        // Two seconds of looper time let a posted or animated scroll finish before the first
        // visible row is read.
        shadowOf(hall.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        assertEquals(0, layout.findFirstVisibleItemPosition());
    }
}
