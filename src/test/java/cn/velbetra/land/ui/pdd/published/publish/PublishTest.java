/*
 * Drives the supply and demand publish screen end to end against the stub server. openPublish logs
 * in a fresh user, opens the hall and picks supply or demand from the publish menu's dialog.
 * pickFish, priceSpec and placeAndDate then fill the form through child screens and dialogs, and
 * submit waits for the success dialog that leads to the user's own list. Most tests follow the
 * saved entry to the list and the detail screen, and the rest check the picker dialogs, the spec
 * screen and the edit starter. Each test that logs in uses its own phone number, so each starts as
 * a new user.
 */
package cn.velbetra.land.ui.pdd.published.publish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.list.PDCenterPagerActivity;
import cn.velbetra.land.ui.pdd.published.list.MyDemandListActivity;
import cn.velbetra.land.ui.pdd.published.list.MyProviderListActivity;
import cn.velbetra.land.ui.pdd.published.publish.publish.activity.PublishActivity;
import cn.velbetra.land.ui.pdd.published.publish.publish.place.TradeTimePlaceFragment;
import cn.velbetra.land.ui.pdd.published.publish.search.SeafoodSearchActivity;
import cn.velbetra.land.ui.pdd.published.publish.spec.SpecActivity;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.picker.text.TextPickerActivity;
import cn.velbetra.land.view.dialog.PickerDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 44-47: publishing a supply or a demand from the hall's publish menu, with the fish searched, the spec priced,
 * a storage attribute, the place, the date and a remark.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PublishTest extends SupplyDemandTest {

    /** Opens the publish screen from the hall's publish menu (tvSupply or tvDemand), logged in as a new user. */
    private PublishActivity openPublish(String phone, int choice) throws Exception {
        // A new user per phone number keeps each test's published entries apart on the shared
        // server.
        logIn(newUser(phone));
        PDCenterPagerActivity hall = Robolectric.buildActivity(PDCenterPagerActivity.class).setup().get();
        // The menu click opens a choice dialog, and idle() runs the main looper so the dialog
        // exists before getLatestDialog reads it.
        shadowOf(hall).clickMenuItem(R.id.menuPublish);
        idle();
        // choice is the view id of one of the dialog's rows, either tvSupply or tvDemand.
        tap(ShadowDialog.getLatestDialog().findViewById(choice));
        return next(PublishActivity.class);
    }

    /**
     * Returns the first EditText found depth-first, or null. The loop condition checks for
     * ViewGroup, so a leaf view ends the search at once.
     */
    private static EditText editIn(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editIn(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Searches the kind by a word and picks it. */
    private SeafoodSearchActivity pickFish(PublishActivity publish, String word, String fish) throws Exception {
        tap(publish.findViewById(R.id.rlFish));
        SeafoodSearchActivity search = next(SeafoodSearchActivity.class);
        // The search screen's only text field is found by type, because no id is used for it.
        editIn(root(search)).setText(word);
        // Tapping the kind's text picks it, and answer() then brings the pick back to the publish
        // screen, where job46 checks that it shows.
        tap(root(search), fish);
        answer(publish, search);
        return search;
    }

    /** Opens the spec screen, picks the storage and spec, prices them per jin and confirms. */
    private void priceSpec(PublishActivity publish, String storage, String spec, String price, String weight) throws Exception {
        tap(publish.findViewById(R.id.rlSpec));
        SpecActivity specs = next(SpecActivity.class);
        tap(root(specs), storage);
        tap(root(specs), spec);
        // Switches the unit to per jin; job45 shows that the default unit is per ton.
        tap(root(specs), "元/斤");
        ((EditText) specs.findViewById(R.id.edtPrice)).setText(price);
        ((EditText) specs.findViewById(R.id.edtWeight)).setText(weight);
        // Submit stays disabled until the price and weight are filled, so both fields are set
        // before this tap.
        tap(specs.findViewById(R.id.btnSubmit));
        answer(publish, specs);
    }

    /** Taps the place row and waits for the place picker to show. */
    private static void openPlacePicker(View placeRow) throws Exception {
        tap(placeRow);
        // Waits for a showing dialog that contains btnConfirm, so an older dialog, or a picker
        // whose places are still loading, does not count.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm) != null, () -> "no place picker");
    }

    /** Takes the place picker's first province and city and the date picker's day (tomorrow). */
    private void placeAndDate(PublishActivity publish) throws Exception {
        openPlacePicker(publish.findViewById(R.id.rlPlace));
        // Confirming without turning the wheels keeps the first province and city.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
        tap(publish.findViewById(R.id.rlTime));
        // The date dialog opens on its preset day, and the positive button accepts it.
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Submits and waits for the app's success message, which opens the user's own list. */
    private static void submit(PublishActivity publish) throws Exception {
        tap(publish.findViewById(R.id.btnSubmit));
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("发布成功"), () -> "not published");
        // The success dialog's positive button leads to the user's own list.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
    }

    @Test
    public void job44PublishSupplyWithAttributeShowsInMySuppliesAndItsDetail() throws Exception {
        PublishActivity publish = openPublish("13815000001", R.id.tvSupply);
        pickFish(publish, "鱼", "带鱼");
        priceSpec(publish, "冰鲜", "8两以上", "30", "800");
        // Taps the packaging attribute's label, which opens a free-text picker screen.
        tap(root(publish), "包装方式");
        Activity picker = next(TextPickerActivity.class);
        ((EditText) picker.findViewById(R.id.edt)).setText("泡沫箱");
        shadowOf(picker).clickMenuItem(R.id.menuConfirm);
        answer(publish, picker);
        placeAndDate(publish);
        ((EditText) publish.findViewById(R.id.tvRemark)).setText("新鲜到港");
        // The purchase amount and origin fields are left empty, and the trade place is the
        // picker's first province and city chosen by placeAndDate.
        assertTrue(texts(root(publish)).contains("品种|带鱼|规格|8两以上（冰鲜）|起购量||斤|产地||包装方式|泡沫箱|交易地点|浙江舟山|"));
        submit(publish);

        MyProviderListActivity mine = next(MyProviderListActivity.class);
        waitFor(root(mine), "新鲜到港");
        tap(root(mine), "新鲜到港");
        SDDetailActivity detail = next(SDDetailActivity.class);
        waitFor(root(detail), "包装方式：|泡沫箱|");
        // The detail screen shows the weight and price exactly as they were entered on the spec
        // screen.
        assertTrue(texts(root(detail)).contains("800斤|30元/斤|"));
    }

    @Test
    public void job44DemandIsRefusedUntilAFishIsPickedThenPublished() throws Exception {
        PublishActivity publish = openPublish("13815000002", R.id.tvDemand);
        // Demand mode is told apart by the toolbar title alone.
        assertEquals("发布求购", ((Toolbar) publish.findViewById(R.id.toolbar)).getTitle().toString());
        placeAndDate(publish);
        tap(publish.findViewById(R.id.btnSubmit));
        // The place and date are set but no fish is picked, so submit must be refused with a
        // toast.
        assertEquals("请选择鱼的品种", ShadowToast.getTextOfLatestToast());
        // The server's demand search holds no entry with this user's phone, so the refused submit
        // saved nothing.
        assertFalse(get("demand/search?keyword=%E5%B0%8F%E9%BB%84%E9%B1%BC&pageNumber=1").contains("13815000002"));

        // The same publish screen continues after the refusal, so the form is not reset.
        pickFish(publish, "黄", "小黄鱼");
        priceSpec(publish, "冷冻", "4两", "12", "2000");
        submit(publish);
        MyDemandListActivity mine = next(MyDemandListActivity.class);
        waitFor(root(mine), "小黄鱼");
    }

    @Test
    public void job44PickerReportsAnEmptyLevelAsNotChosen() throws Exception {
        int[] picked = new int[3];
        // The listener copies the three chosen indexes (province, city, district) into picked.
        PickerDialog picker = new PickerDialog(RuntimeEnvironment.getApplication(), (p, c, d) -> System.arraycopy(new int[]{p, c, d}, 0, picked, 0, 3));
        // The third level is an empty list, so no district can be chosen.
        picker.setOptions(Arrays.asList("浙江", "福建"), Arrays.asList(Arrays.asList("舟山市"), Arrays.asList("宁德市")), new ArrayList<>());
        picker.show();
        tap(picker.findViewById(R.id.btnConfirm));
        // An empty level is reported as -1, while the filled levels report their first items as 0.
        assertArrayEquals(new int[]{0, 0, -1}, picked);
    }

    @Test
    public void job44PlacesLoadOnTheFirstTapAfterThePlaceViewIsMadeAgain() throws Exception {
        PublishActivity publish = openPublish("13935000001", R.id.tvSupply);
        TradeTimePlaceFragment place = new TradeTimePlaceFragment();
        // The fragment is added by tag only, with no container.
        publish.getSupportFragmentManager().beginTransaction().add(place, "place").commitNow();
        // the view goes and comes back, as on the back stack, without a new onCreate
        publish.getSupportFragmentManager().beginTransaction().detach(place).commitNow();
        publish.getSupportFragmentManager().beginTransaction().attach(place).commitNow();
        // Passes only if the place picker opens on the first tap of the recreated view.
        openPlacePicker(place.getView().findViewById(R.id.rlPlace));
    }

    /** Turns the wheel, as a finger drags it one row at a time, until it shows the item. */
    private static void turnTo(NumberPicker wheel, String item) {
        // The target index is taken from the wheel's displayed labels, not from its values.
        int index = Arrays.asList(wheel.getDisplayedValues()).indexOf(item);
        if (index < 0) {
            throw new AssertionError("no \"" + item + "\" on the wheel: " + Arrays.toString(wheel.getDisplayedValues()));
        }
        // Only turns forward: a wheel already at or past the item is left as it is. For example,
        // from value 0 to index 2 it takes two drags.
        while (wheel.getValue() < index) {
            // A third of the wheel's height is about one row, and a negative drag moves the value
            // up by one.
            wheel.scrollBy(0, -wheel.getHeight() / 3);
            // Idling after each step lets the province wheel's change reach the city wheel, which
            // is refilled before it is turned.
            idle();
        }
    }

    @Test
    public void job44PlacePickerShowsEachProvinceItsOwnCities() throws Exception {
        // the back office lists a province without cities before the others
        JsonObject shanghai = new JsonObject();
        shanghai.addProperty("id", 31);
        shanghai.addProperty("name", "上海");
        shanghai.addProperty("code", "310000");
        // An empty child array gives this province no cities.
        shanghai.add("child", new JsonArray());
        JsonArray areas = store().list("areas");
        areas.add(shanghai);
        // Moves every element one place right so the new province can go first. For example, [A,
        // B] becomes [A, B, S] after add, then [A, B, B], then [A, A, B], and set(0) gives [S, A,
        // B].
        for (int i = areas.size() - 1; i > 0; i--) {
            areas.set(i, areas.get(i - 1));
        }
        areas.set(0, shanghai);
        try {
            PublishActivity publish = openPublish("13961000001", R.id.tvSupply);
            openPlacePicker(publish.findViewById(R.id.rlPlace));
            ViewGroup wheels = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.characterPickerView);
            // The first province now has no cities, so the test turns to a different province to
            // check that the city wheel follows it.
            turnTo((NumberPicker) wheels.getChildAt(0), "浙江");
            turnTo((NumberPicker) wheels.getChildAt(1), "宁波");
            tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnConfirm));
            assertTrue(texts(root(publish)).contains("交易地点|浙江宁波|"));
        } finally {
            // The store belongs to the server, which is started once and shared, so the extra
            // province is removed even if an assertion fails.
            areas.remove(shanghai);
        }
    }

    @Test
    public void job45PickedSpecGetsAPriceWeightRowThatGatesConfirm() throws Exception {
        PublishActivity publish = openPublish("13815000003", R.id.tvSupply);
        pickFish(publish, "带", "带鱼");
        tap(publish.findViewById(R.id.rlSpec));
        SpecActivity specs = next(SpecActivity.class);
        tap(root(specs), "8两以上");
        // Picking a spec adds a price and weight row that defaults to fresh storage and per-ton
        // units. Its fields are still empty, so submit stays disabled.
        waitFor(specs.findViewById(R.id.recyclerPriceWeight), "鲜活 8两以上|价格||元/吨|数量||吨|");
        assertFalse(specs.findViewById(R.id.btnSubmit).isEnabled());

        tap(root(specs), "4-8两");
        waitFor(specs.findViewById(R.id.recyclerPriceWeight), "鲜活 4-8两|");
        View row = findText(specs.findViewById(R.id.recyclerPriceWeight), "鲜活 4-8两");
        // Climbs to the row that is a direct child of the recycler, so the edit fields are found
        // in that row and not in another.
        while (row.getParent() != specs.findViewById(R.id.recyclerPriceWeight)) {
            row = (View) row.getParent();
        }
        ((EditText) row.findViewById(R.id.edtPrice)).setText("2");
        ((EditText) row.findViewById(R.id.edtWeight)).setText("3");
        // Filling both fields of the newly picked spec's row enables confirm.
        assertTrue(specs.findViewById(R.id.btnSubmit).isEnabled());
        tap(specs.findViewById(R.id.btnSubmit));
        answer(publish, specs);
        // The publish screen shows the last picked spec with its storage.
        assertTrue(texts(root(publish)).contains("规格|4-8两（鲜活）|"));
    }

    @Test
    public void job45SpecPriceKeepsItsCents() throws Exception {
        PublishActivity publish = openPublish("13844000002", R.id.tvSupply);
        pickFish(publish, "带", "带鱼");
        // A price with cents checks that the decimal part survives the save.
        priceSpec(publish, "冰鲜", "4-8两", "19.99", "300");
        placeAndDate(publish);
        ((EditText) publish.findViewById(R.id.tvRemark)).setText("整箱出货");
        submit(publish);

        MyProviderListActivity mine = next(MyProviderListActivity.class);
        waitFor(root(mine), "整箱出货");
        tap(root(mine), "整箱出货");
        SDDetailActivity detail = next(SDDetailActivity.class);
        // The detail screen shows the price unrounded.
        waitFor(root(detail), "300斤|19.99元/斤|");
    }

    @Test
    public void job46SeafoodSearchListsTheKindsHoldingTheWord() throws Exception {
        PublishActivity publish = openPublish("13815000004", R.id.tvSupply);
        tap(publish.findViewById(R.id.rlFish));
        SeafoodSearchActivity search = next(SeafoodSearchActivity.class);
        editIn(root(search)).setText("鱼");
        // Every kind whose name holds the word is listed.
        waitFor(root(search), "带鱼|小黄鱼|鲳鱼|");
        // A kind whose name lacks the word is left out.
        assertFalse(texts(root(search)).contains("梭子蟹"));
        tap(root(search), "鲳鱼");
        answer(publish, search);
        assertTrue(texts(root(publish)).contains("品种|鲳鱼|"));
    }

    @Test
    public void job47EditStartOpensTheEditScreen() throws Exception {
        logIn(newUser("13815000006"));
        // Starting with a type and an id opens the screen in edit mode, which its toolbar title
        // reflects.
        PublishActivity.startWithId(RuntimeEnvironment.getApplication(), PDType.PROVIDER, 1);
        PublishActivity edit = next(PublishActivity.class);
        assertEquals("编辑供应", ((Toolbar) edit.findViewById(R.id.toolbar)).getTitle().toString());
    }
}
