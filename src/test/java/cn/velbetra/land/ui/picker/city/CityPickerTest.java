/*
 * Tests the city picker as reached from the storage centre. Picking a city, by a searched keyword
 * or from the hot list, changes the storage rows shown and the saved city. With a failed location,
 * the saved city is still used and the picker shows a failure row. The @Before drops the
 * LocationManager singleton, stopping a live one first, so each test builds a fresh one. pick does
 * the whole round trip: click the area, build the picker from the queued intent, filter, tap the
 * row, and feed the picker's result back to the storage activity.
 */
package cn.velbetra.land.ui.picker.city;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import cn.velbetra.anshang.R;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.center.storage.StorageActivity;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CityPickerTest extends AccountTest {

    /** Each test starts as a fresh app start does: no location manager yet, and the city saved last time. */
    @Before
    public void noLocationYet() throws Exception {
        // The singleton sits in a private static field named instance, which the test reaches
        // through reflection.
        Field instance = LocationManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A live instance is stopped before it is dropped, so its location updates end with it.
        if (instance.get(null) != null) {
            ((LocationManager) instance.get(null)).stopLocation();
        }
        instance.set(null, null);
    }

    private static StorageActivity openStorage() {
        Application app = RuntimeEnvironment.getApplication();
        StorageActivity.start(app);
        return Robolectric.buildActivity(StorageActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    private static void waitForRow(StorageActivity storage, String name) throws Exception {
        // Rows come from the server, so the list is polled until the named row appears.
        waitUntil(() -> findText(storage.findViewById(R.id.recyclerView), name) != null);
    }

    /** Taps the city row that the filter applies to, then hands the picker's answer to the storage centre. */
    private static void pick(StorageActivity storage, String search, String city) throws Exception {
        storage.findViewById(R.id.tvArea).performClick();
        // The area row starts the picker for a result. Its intent is kept as the request that
        // receiveResult answers below.
        Intent toPicker = shadowOf(storage).getNextStartedActivityForResult().intent;
        CityPikerActivity picker = Robolectric.buildActivity(CityPikerActivity.class, toPicker).setup().get();
        RecyclerView cities = picker.findViewById(R.id.recyclerView);
        type(picker, R.id.search, search);
        // The filtered row may not show at once, so it is waited for before it is clicked.
        waitUntil(() -> findText(cities, city) != null);
        findText(cities, city).performClick();
        // Hands the picker's result code and data back to the storage activity, as the system does
        // when the picker finishes.
        shadowOf(storage).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String area(StorageActivity storage) {
        return ((TextView) storage.findViewById(R.id.tvArea)).getText().toString();
    }

    @Test
    public void job147CityPickerSearchAndHotCityFilterTheStorageCentre() throws Exception {
        // The saved city decides the first list that the storage centre loads.
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("宁波市");
        StorageActivity storage = openStorage();
        waitForRow(storage, "象山石浦冷链仓储");

        // Searching by the pinyin keyword finds the city row. After the pick, rows of the old city
        // must be gone.
        pick(storage, "zhoushan", "舟山市");
        assertEquals("舟山市", area(storage));
        waitForRow(storage, "沈家门海鲜冷藏库");
        assertNull(findText(storage.findViewById(R.id.recyclerView), "象山石浦冷链仓储"));

        // no keyword: the hot cities come from the server's areas
        pick(storage, "", "象山县");
        assertEquals("象山县", area(storage));
        waitForRow(storage, "象山石浦冷链仓储");
        assertNull(findText(storage.findViewById(R.id.recyclerView), "北仑港冷库"));
        // Picking a city also saves it in preferences.
        assertEquals("象山县", AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getCity());
    }

    @Test
    public void job148WithoutAFixTheSavedCityIsUsed() throws Exception {
        AppPreferences.getInstance(RuntimeEnvironment.getApplication()).setCity("舟山市");
        // MainActivity is kept as a controller so it can be destroyed at the end.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LocationManager location = LocationManager.getInstance(main.get());
        // the location service answers that it may not locate (no permission)
        AMapLocation failed = new AMapLocation("");
        // This error code marks the callback as failed, so no last location is kept.
        failed.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION_PERMISSION);
        location.onLocationChanged(failed);
        assertNull(location.getLastLocation());

        StorageActivity storage = openStorage();
        // With no location, the area shows the city saved beforehand.
        assertEquals("舟山市", area(storage));
        waitForRow(storage, "沈家门海鲜冷藏库");
        storage.findViewById(R.id.tvArea).performClick();
        Intent toPicker = shadowOf(storage).getNextStartedActivityForResult().intent;
        CityPikerActivity picker = Robolectric.buildActivity(CityPikerActivity.class, toPicker).setup().get();
        // In place of a city, the picker's location row reports the failure.
        waitUntil(() -> findText(picker.findViewById(R.id.recyclerView), "定位失败") != null);
        // The main activity is destroyed so it does not outlive the test.
        main.destroy();
    }
}
