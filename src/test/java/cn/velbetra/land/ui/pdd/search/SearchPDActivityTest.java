/*
 * Drives the supply-and-demand search screen under Robolectric. openSearch starts the hall, clicks
 * its search menu item and takes the search activity it launched, returning only once the hot
 * words show. The tests then search by typed word, by history and by hot word, and read the
 * results list through its fragment. The chosen result type is kept in shared preferences, so
 * suppliesFirst resets it to providers before and after every test; the tests can then run in any
 * order.
 */
package cn.velbetra.land.ui.pdd.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.list.PDCenterPagerActivity;
import cn.velbetra.land.ui.pdd.list.PDFilterFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 42 and 43: searching supplies and demands from the hall's menu, by typed word, hot word and history, and
 * switching the results between supply and demand.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SearchPDActivityTest extends SupplyDemandTest {

    /** The type that the results were switched to is kept in the app's preferences: each test starts and ends on supplies. */
    @Before
    @After
    public void suppliesFirst() {
        AppPreferences.getInstance().setPdCenterType(PDType.PROVIDER);
    }

    private SearchPDActivity openSearch() throws Exception {
        PDCenterPagerActivity hall = Robolectric.buildActivity(PDCenterPagerActivity.class).setup().get();
        shadowOf(hall).clickMenuItem(R.id.menuSearch);
        SearchPDActivity search = next(SearchPDActivity.class);
        // Returning only once the hot words are shown means no test taps or types on a screen that
        // is still loading.
        waitFor(search.findViewById(R.id.hotLayout), "带鱼|小黄鱼|梭子蟹|鲳鱼|");
        return search;
    }

    /**
     * Depth-first search for the first EditText at or under view. A leaf that is not an EditText
     * fails the loop guard at once, so the search returns null when no EditText exists.
     */
    private static EditText searchBox(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = searchBox(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The results list (looked up through its fragment: while it loads, a loading view stands in its place). */
    private static RecyclerView results(SearchPDActivity search) {
        return ((PDFilterFragment) search.getSupportFragmentManager().findFragmentById(R.id.pdFragment)).getRecyclerView();
    }

    @Test
    public void job43SearchByWordThenFromHistoryWithHotWordsShown() throws Exception {
        SearchPDActivity search = openSearch();
        EditText box = searchBox(search.findViewById(R.id.toolbar));
        box.setText("梭子蟹");
        // Submits the query as the keyboard's search key would.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(results(search), "供应梭子蟹200斤");
        assertFalse(texts(results(search)).contains("带鱼"));
        // Once results show, the panel of hot words and history is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.llHotHistory).getVisibility());

        // A second search screen is opened so that the history row left by the first search can be
        // tapped.
        SearchPDActivity again = openSearch();
        tap(again.findViewById(R.id.historyLayout), "梭子蟹");
        waitFor(results(again), "供应梭子蟹200斤");
    }

    @Test
    public void job42TypeFilterSwitchesResultsToDemandsAndIsKept() throws Exception {
        SearchPDActivity search = openSearch();
        tap(search.findViewById(R.id.hotLayout), "带鱼");
        waitFor(results(search), "供应带鱼500斤");

        View page = search.findViewById(R.id.pdFragment);
        tap(page.findViewById(R.id.filterBar), "供应");
        tap(page.findViewById(R.id.filterContent), "求购");
        // waitUntil polls the list afresh each time, because both conditions must hold together:
        // the demand row is there and no supply row remains.
        waitUntil(() -> texts(results(search)).contains("求购带鱼300斤") && !texts(results(search)).contains("供应"));
        // The switch is persisted, which is why suppliesFirst puts it back.
        assertEquals(PDType.DEMAND, AppPreferences.getInstance().getPdCenterType());
    }
}
