/*
 * Opens the quality merchants screen directly, picks a city through the city picker and checks
 * that only that city's merchants are listed. The pick persists beyond the test, so the @After
 * puts the default city back through LocationManager.
 */
package cn.velbetra.land.ui.quality;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.picker.city.CityPikerActivity;

import static org.junit.Assert.assertFalse;

/**
 * Job 65: the quality merchants of a city, a screen nothing in the app opens, so it is opened directly.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class QualityActivityTest extends SupplyDemandTest {

    /** The picked city is kept in the app's preferences, which outlive the test: the default city comes back. */
    @After
    public void backToTheDefaultCity() {
        LocationManager.getInstance(null).setCity("宁波市");
    }

    @Test
    public void job65MerchantsOfThePickedCity() throws Exception {
        QualityActivity quality = Robolectric.buildActivity(QualityActivity.class).setup().get();
        tap(quality.findViewById(R.id.tvArea));
        CityPikerActivity picker = next(CityPikerActivity.class);
        tap(root(picker), "舟山市");
        // Hands the picker's answer back to the quality screen, which then loads the picked city's
        // merchants.
        answer(quality, picker);
        waitFor(root(quality), "舟山市|沈家门鲜活海产|梭子蟹、鲳鱼鲜活批发。|热销|");
        // A merchant of the default city must no longer be listed.
        assertFalse(texts(root(quality)).contains("象山海丰水产"));
    }
}
