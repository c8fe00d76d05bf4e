/*
 * Drives the boat edition's first-tab screens under Robolectric as a logged-in boat user. Each
 * test logs in with loginOnBoat and taps a tile on MainActivity. It follows the activity that was
 * started with next, then waits with runUntil until the loaded text appears before asserting on
 * it. The weather tests share weatherEntry to reach WeatherEntryActivity, list tests use firstRow
 * to wait for a row with the expected content, and single-choice dialogs are answered through
 * choose. The publishing tests check both the screen's outcome and what ProductDao holds
 * afterwards.
 */
package hsx.app.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.velbetra.api.db.dao.ProductDao;
import cn.velbetra.api.db.table.PublishProduct;
import hsx.app.BoatTest;
import hsx.app.R;
import hsx.app.ui.weather.bohai.BohaiActivity;
import hsx.app.ui.weather.entry.WeatherEntryActivity;
import hsx.app.ui.weather.south.SouthActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 74, 77-81, 88, 89, 128 and 132: the first tab's information rows (prices, sea weather and its ask, news,
 * jokes) and publishing a catch.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class BoatInfoTest extends BoatTest {

    /** The first row of the screen's list, once it shows one. */
    /** The list's first row once it shows that text (a cached list is shown before the fresh one). */
    private static View firstRow(android.app.Activity screen, String text) throws Exception {
        // Polled by runUntil: the lambda yields null until the list's first child exists and its
        // text contains the wanted string, and then yields the row itself. With an empty string
        // any first row matches, because every string contains "".
        return runUntil(() -> {
            View row = ((RecyclerView) screen.findViewById(R.id.o_recyclerView)).getChildAt(0);
            return row != null && texts(row).contains(text) ? row : null;
        });
    }

    /** Picks an item of the single-choice dialog on screen. */
    private static void choose(int position) {
        // Settling first lets the click that opened the dialog finish, so that getLatestDialog
        // returns that dialog and its list already has child rows.
        settle();
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row view is taken from the list's laid-out children, so position must be one of the
        // rows already shown. Position doubles as the item id.
        items.performItemClick(items.getChildAt(position), position, position);
    }

    private static WeatherEntryActivity weatherEntry() throws Exception {
        // Reaches the weather entry through the main screen's sea-weather tile, the same path a
        // user takes, so every weather test starts from a real login.
        MainActivity main = loginOnBoat(boatAccount("13817000031"));
        main.findViewById(R.id.o_tvWeather).performClick();
        return next(main, WeatherEntryActivity.class);
    }

    @Test
    public void job74PricesListTheBulletinsAndOpenTheRenderedQuotation() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000032"));
        main.findViewById(R.id.o_tvPriceLevel).performClick();
        PriceCatalogActivity prices = next(main, PriceCatalogActivity.class);
        // Waiting for the bulletin name skips a cached list that may show first. The fresh row
        // must then begin with that name.
        View row = firstRow(prices, "蓝湾渔市");
        assertTrue(texts(row).startsWith("蓝湾渔市"));
        row.performClick();
        // The tap does not open a URL: it starts WebViewActivity with the rendered quotation as
        // HTML in the "htmlData" extra, which must mention a listed fish.
        Intent web = shadowOf(prices).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("htmlData").contains("带鱼"));
    }

    @Test
    public void job77WeatherEntryOpensTheEastSeaForecast() throws Exception {
        WeatherEntryActivity entry = weatherEntry();
        // The entry screen lists the South Sea forecast next to the East Sea one.
        assertTrue(texts(entry).contains("南海天气"));
        entry.findViewById(R.id.o_eastWeather).performClick();
        next(entry, WeatherHomeActivity_v2.class);
    }

    @Test
    public void job78EastSeaForecastShowsThePlacesDays() throws Exception {
        WeatherEntryActivity entry = weatherEntry();
        entry.findViewById(R.id.o_eastWeather).performClick();
        WeatherHomeActivity_v2 east = next(entry, WeatherHomeActivity_v2.class);
        // The forecast loads asynchronously. Waiting for one day's wind text shows the data has
        // arrived before the place name is checked.
        runUntil(() -> texts(east).contains("东北风5到6级"));
        assertTrue(texts(east).contains("吕泗渔场"));
    }

    @Test
    public void job79AskingForMissingWeatherSendsOneMessageADay() throws Exception {
        WeatherEntryActivity entry = weatherEntry();
        entry.findViewById(R.id.o_eastWeather).performClick();
        WeatherHomeActivity_v2 east = next(entry, WeatherHomeActivity_v2.class);
        east.findViewById(R.id.o_btnAsk).performClick();
        // Confirms the ask in the dialog that the button opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.o_positive).performClick();
        runUntil(() -> east.getString(R.string.o_sendSuccess).equals(ShadowToast.getTextOfLatestToast()));
        // The stub's log of messages sent to the service number is read. A leading "\n" lets
        // endsWith match the last line whole even when it is the only one: "吕泗渔场最新天气收不到\n" becomes
        // "\n吕泗渔场最新天气收不到\n".
        assertTrue(("\n" + get("_stub/sent?to=13800000000")).endsWith("\n吕泗渔场最新天气收不到\n"));

        // A second ask on the same day is refused with a toast and no message. The toast is
        // asserted without waiting, so the refusal happens right on the click.
        east.findViewById(R.id.o_btnAsk).performClick();
        assertEquals("客服正在处理中，请耐心等待", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job80SouthSeaForecastShowsTheDays() throws Exception {
        WeatherEntryActivity entry = weatherEntry();
        entry.findViewById(R.id.o_southWeather).performClick();
        SouthActivity south = next(entry, SouthActivity.class);
        // runUntil hands back the screen's text as it was when one day's wind appeared, so the
        // second day is checked in that same snapshot.
        String shown = runUntil(() -> texts(south).contains("西南风5级") ? texts(south) : null);
        assertTrue(shown.contains("东南风4级"));
    }

    @Test
    public void job81BohaiShowsTheLatestBulletin() throws Exception {
        WeatherEntryActivity entry = weatherEntry();
        entry.findViewById(R.id.o_bohaiWeather).performClick();
        BohaiActivity bohai = next(entry, BohaiActivity.class);
        // Waits for the region name of the bulletin, then checks the Bohai line in the same text.
        String shown = runUntil(() -> texts(bohai).contains("黄海北部") ? texts(bohai) : null);
        assertTrue(shown.contains("渤海：西南风4到5级"));
    }

    @Test
    public void job88NewsListAndArticle() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000033"));
        main.findViewById(R.id.o_tvNews).performClick();
        NewsCatalogActivity news = next(main, NewsCatalogActivity.class);
        View row = firstRow(news, "东海伏季休渔结束");
        // The title view holds exactly the article's title, with no extra text.
        assertEquals("东海伏季休渔结束", ((TextView) row.findViewById(R.id.o_tvName)).getText().toString());
        row.performClick();
        // Tapping the row opens the article, whose body text is then checked.
        NewsActivity article = next(news, NewsActivity.class);
        assertTrue(texts(article).contains("东海海域伏季休渔结束"));
    }

    @Test
    public void job89JokesArePagedFromTheJokeBook() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000034"));
        main.findViewById(R.id.o_tvJoke).performClick();
        JokeCatalogActivity jokes = next(main, JokeCatalogActivity.class);
        // Waits for one joke to load, then expects a second joke on the same first page.
        runUntil(() -> texts(jokes).contains("晕船"));
        assertTrue(texts(jokes).contains("锚"));
    }

    @Test
    public void job128PublishingACatchQueuesItAndStoresTheProduct() throws Exception {
        MainActivity main = loginOnBoat(boatAccount("13817000035"));
        main.findViewById(R.id.o_tvPublish).performClick();
        PublishSortActivity sort = next(main, PublishSortActivity.class);
        // An empty text matches any first row, so the first seafood category is taken whatever it
        // is called. Its trimmed text becomes the name expected in storage.
        View seafood = firstRow(sort, "");
        String name = texts(seafood).trim();
        seafood.performClick();
        PublishSpecActivity spec = next(sort, PublishSpecActivity.class);
        // The spec form's first row receives a price of 32 per jin and a weight of 500 jin.
        View row = ((android.view.ViewGroup) spec.findViewById(R.id.o_llContainer)).getChildAt(0);
        ((EditText) row.findViewById(R.id.o_edtYuanPerJin)).setText("32");
        ((EditText) row.findViewById(R.id.o_edtJin)).setText("500");
        spec.findViewById(R.id.o_tvTown).performClick();
        // Picks the first town in the town picker.
        choose(0);
        spec.findViewById(R.id.o_btnSubmit).performClick();

        runUntil(() -> "发布成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful publish sets result code 102 for the caller.
        assertEquals(102, shadowOf(spec).getResultCode());
        // The product read back with loadProducts(0, 1) must carry the chosen seafood name, and
        // its specs string must hold the typed weight after a slash.
        List<PublishProduct> stored = ProductDao.getInstance().loadProducts(0, 1);
        assertEquals(name, stored.get(0).getSeafood());
        assertTrue(stored.get(0).getSpecs().contains("/500"));
    }

    @Test
    public void job132APublishedProductsAfterDayIsChangedAndSaved() throws Exception {
        loginOnBoat(boatAccount("13817000036"));
        // Stores product 9001 straight through the DAO, so the detail screen opens on a known
        // record without publishing one.
        ProductDao.getInstance().createProduct(9001, "舟山", "沈家门", "带鱼", "4两以上", 320, 500, 0, 0);
        PublishProduct product = ProductDao.getInstance().loadProducts(9000, 1).get(0);
        Intent open = new Intent(app(), PublishDetailActivity.class).putExtra("Product", product);
        // setup takes the activity through create, start and resume, so its views are bound to the
        // product before they are read.
        PublishDetailActivity detail = Robolectric.buildActivity(PublishDetailActivity.class, open).setup().get();
        assertTrue(texts(detail).contains("带鱼"));

        // A long press on the after-day field opens the single-choice list. Picking index 2 must
        // store an after time of 2, so the list index is the stored value.
        detail.findViewById(R.id.o_tvAfter).performLongClick();
        choose(2);
        assertEquals(2, ProductDao.getInstance().loadProducts(9000, 1).get(0).getAfterTime());
    }

    @Test
    public void job132ChangingTheAfterDayShowsEachSpecOnce() throws Exception {
        loginOnBoat(boatAccount("13855000003"));
        ProductDao.getInstance().createProduct(9501, "舟山", "沈家门", "带鱼", "4两以上", 320, 500, 0, 0);
        PublishProduct product = ProductDao.getInstance().loadProducts(9500, 1).get(0);
        Intent open = new Intent(app(), PublishDetailActivity.class).putExtra("Product", product);
        PublishDetailActivity detail = Robolectric.buildActivity(PublishDetailActivity.class, open).setup().get();
        android.view.ViewGroup specs = detail.findViewById(R.id.o_llContainer);
        assertEquals(1, specs.getChildCount());

        // After the after-day change the spec list is shown again, and it must still hold one row
        // for the single spec, not a second copy.
        detail.findViewById(R.id.o_tvAfter).performLongClick();
        choose(2);
        assertEquals(1, specs.getChildCount());
    }
}
