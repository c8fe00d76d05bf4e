/*
 * Drives the storage centre screens against the test server and checks list paging, the city
 * switch, keyword search, and the detail page's call and route buttons. Robolectric records
 * started activities instead of launching them. So every test begins with openStorage, which taps
 * the home tile and builds StorageActivity from the intent that tap fired. nextStarted reads the
 * application's shared queue of started intents in firing order and drops permission requests.
 * Each later screen is built the same way from the next intent.
 */
package cn.velbetra.land.ui.center;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.center.detail.CenterDetailActivity;
import cn.velbetra.land.ui.center.search.SearchCenterActivity;
import cn.velbetra.land.ui.center.storage.StorageActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.picker.city.CityPikerActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 67, 69 and 70: the storage centre from the home tile, its search and a centre's detail. The seed has two
 * storages in 宁波市 (the default city) and one in 舟山市.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CentreTest extends ServerTest {

    /** The next screen the app started, past the location permission request. */
    private static Intent nextStarted() {
        // Each read takes one intent off the queue shared by the whole application, and the read
        // returns null once nothing is left.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Intents with the permission-request action are thrown away one at a time, so a screen
        // that asks for location first still yields its real next screen. The loop stops at the
        // first other intent or at null.
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the storage centre from the home grid tile and waits for the default city's storages. */
    private static StorageActivity openStorage() throws Exception {
        // setup() takes the activity through create, start, resume and visible, so the home grid
        // exists and its data requests are sent before the poll begins.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile only appears after the home data loads. The poll must pass first, or the lookup
        // on the next line would dereference a null view.
        waitUntil(() -> findText(main.findViewById(R.id.recyclerView), "仓储中心") != null);
        ((View) findText(main.findViewById(R.id.recyclerView), "仓储中心").getParent()).performClick();
        Intent next = nextStarted();
        // The tile's intent is checked first and then reused to build the screen, so any extras
        // the tile put on it reach StorageActivity.
        assertEquals(StorageActivity.class.getName(), next.getComponent().getClassName());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, next).setup().get();
        // 北仑港冷库 is one of the default city's seeded storages, so seeing it means the first 宁波市
        // page has arrived.
        waitUntil(() -> texts(storage.findViewById(R.id.recyclerView)).contains("北仑港冷库"));
        return storage;
    }

    @Test
    public void job67StorageCentreListsTheCityPagesAndChangesArea() throws Exception {
        StorageActivity storage = openStorage();
        View list = storage.findViewById(R.id.recyclerView);
        // Before any change, the area label reads the default city and the list holds only 宁波市
        // storages.
        assertEquals("宁波市", ((TextView) storage.findViewById(R.id.tvArea)).getText().toString());
        assertTrue(texts(list).contains("象山石浦冷链仓储"));
        assertFalse(texts(list).contains("沈家门海鲜冷藏库"));

        // the footer asks for the next page, which is empty
        ((View) findText(list, "点击加载更多").getParent()).performClick();
        // The second page is empty, so the footer only switches its text to 没有更多了 and adds no
        // rows.
        waitUntil(() -> findText(list, "没有更多了") != null);

        storage.findViewById(R.id.tvArea).performClick();
        // The area label opens the city picker for a result. receiveResult then hands back 舟山市 in
        // the cityName extra, with request code 1, as if the picker had answered.
        Intent picker = shadowOf(storage).getNextStartedActivityForResult().intent;
        assertEquals(CityPikerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(storage).receiveResult(picker, 1, new Intent().putExtra("cityName", "舟山市"));
        // The list reloads for the new city. The wait ends when 舟山市's only seeded storage shows,
        // and the old city's rows must be gone by then.
        waitUntil(() -> texts(list).contains("沈家门海鲜冷藏库"));
        assertEquals("舟山市", ((TextView) storage.findViewById(R.id.tvArea)).getText().toString());
        assertFalse(texts(list).contains("北仑港冷库"));
    }

    @Test
    public void job69SearchFindsTheCitysCentresByKeywordAndIgnoresABlankOne() throws Exception {
        StorageActivity storage = openStorage();
        storage.findViewById(R.id.tvSearch).performClick();
        // The search screen is started with a plain start rather than for a result, so it is read
        // from the same queue as the other screens.
        SearchCenterActivity search = Robolectric.buildActivity(SearchCenterActivity.class, nextStarted()).setup().get();
        View results = search.findViewById(R.id.container);
        EditText keyword = search.findViewById(R.id.search_edt);
        // A keyword of spaces only counts as blank, so submitting it must leave the result
        // fragment hidden.
        keyword.setText("  ");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper lets any fragment transaction posted by the submit commit before
        // isHidden is read.
        shadowOf(search.getMainLooper()).idle();
        assertTrue(search.getSupportFragmentManager().findFragmentByTag("SearchCenterFragment").isHidden());

        keyword.setText("冷藏");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Only the 舟山市 storage matches 冷藏, so a search limited to 宁波市 shows the empty hint 暂无数据
        // while the result fragment is now shown.
        waitUntil(() -> findText(results, "暂无数据") != null);
        assertFalse(search.getSupportFragmentManager().findFragmentByTag("SearchCenterFragment").isHidden());
        // 沈家门海鲜冷藏库 matches the keyword but lies in 舟山市
        assertNull(findText(results, "沈家门海鲜冷藏库"));
        keyword.setText("冷库");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With 冷库 both 宁波市 storages are expected in the results.
        waitUntil(() -> texts(results).contains("北仑港冷库"));
        assertTrue(texts(results).contains("象山石浦冷链仓储"));
    }

    @Test
    public void job70CentreDetailCallsAndNavigates() throws Exception {
        // a map app on the phone
        ComponentName maps = new ComponentName("com.example.maps", "com.example.maps.RouteActivity");
        // A fake map activity is registered for VIEW intents on the amapuri scheme, so a
        // package-manager query for that scheme finds a handler. The test then expects the route
        // button to be visible.
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        packages.addActivityIfNotPresent(maps);
        IntentFilter route = new IntentFilter(Intent.ACTION_VIEW);
        route.addCategory(Intent.CATEGORY_DEFAULT);
        route.addDataScheme("amapuri");
        packages.addIntentFilterForActivity(maps, route);

        StorageActivity storage = openStorage();
        View list = storage.findViewById(R.id.recyclerView);
        ((View) findText(list, "象山石浦冷链仓储").getParent().getParent()).performClick();
        // The controller is kept so the detail screen can be taken down through its lifecycle at
        // the end.
        ActivityController<CenterDetailActivity> controller = Robolectric.buildActivity(CenterDetailActivity.class, nextStarted()).setup();
        CenterDetailActivity detail = controller.get();
        View page = detail.getWindow().getDecorView();
        // The seeded address marks the moment the detail request has answered. Stock and button
        // checks before that would see an empty page.
        waitUntil(() -> texts(page).contains("宁波市象山县石浦镇渔港路88号"));
        assertTrue(texts(page).contains("剩余库存：1200吨"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llDaohang).getVisibility());

        // The call button starts ACTION_DIAL with the centre's number. A dial intent only opens
        // the dialer and needs no call permission.
        detail.findViewById(R.id.callBtn).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:057465980001", dial.getDataString());
        // Idling runs any work the call click posted, so it cannot spill into the route click.
        shadowOf(detail.getMainLooper()).idle();

        detail.findViewById(R.id.llDaohang).performClick();
        Intent navigate = nextStarted();
        // The route intent must use the map's route-plan URI and carry this centre's destination
        // latitude and longitude as dlat and dlon.
        assertTrue(navigate.getDataString().startsWith("amapuri://route/plan/"));
        assertTrue(navigate.getDataString().contains("&dlat=29.2065&dlon=121.952&"));
        // the map's own threads stop with the screen
        controller.pause().stop().destroy();
    }
}
