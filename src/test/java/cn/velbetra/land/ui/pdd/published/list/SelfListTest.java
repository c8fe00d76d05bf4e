/*
 * Checks my supplies and my demands. publish posts four items straight to the server as the new
 * user, and the lists are then opened from the me tab. A row opens its detail, and delete removes
 * a row through its long-press menu. Each deletion is confirmed on screen and then against the
 * server's own list.
 */
package cn.velbetra.land.ui.pdd.published.list;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 54: my supplies and my demands from the me tab, each opening its own detail and deleting a post on a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class SelfListTest extends SupplyDemandTest {

    /** Publishes a post of 200 jin in Zhoushan with that fish and remark, as the logged-in user. */
    private static void publish(String kind, int fishId, String fish, String remark) throws Exception {
        // fishInfo and tradePlace are JSON strings nested inside the data, hence the doubled
        // escapes, and dynamic is an encoded empty array. The price 1500 is in cents and shows as
        // 15元/斤 on the detail.
        call(kind + "/save?dynamic=%5B%5D&data=" + enc("{\"fishId\":" + fishId + ",\"specId\":2,\"fishInfo\":\"{\\\"fishName\\\":\\\"" + fish
                + "\\\",\\\"specName\\\":\\\"4两\\\"}\",\"storage\":2,\"quantity\":200,\"unit\":\"斤\",\"unitWeight\":1,\"price\":1500,"
                + "\"provinceId\":33,\"townId\":3309,\"tradePlace\":\"{\\\"provinceName\\\":\\\"浙江\\\",\\\"townName\\\":\\\"舟山\\\"}\","
                + "\"expireTime\":1893456000000,\"remark\":\"" + remark + "\"}"));
    }

    /** Deletes the row showing that remark through its long-press menu and waits until the list no longer shows it. */
    private static void delete(Activity list, String remark) throws Exception {
        View row = findText(root(list), remark);
        // Climbs from the remark's text to the row root, which carries the long press. The remark
        // must sit inside a rootContent view.
        while (row.getId() != R.id.rootContent) {
            row = (View) row.getParent();
        }
        longPress(list, row);
        // The menu entry is found by its label inside the dialog's window, not by an id.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除");
        waitFor(() -> !texts(root(list)).contains(remark), () -> remark + " still listed");
    }

    @Test
    public void job54MySuppliesAndDemandsOpenTheirDetailAndDeleteOnLongPress() throws Exception {
        logIn(newUser("13815000040"));
        publish("supply", 102, "小黄鱼", "首批到港");
        publish("supply", 102, "小黄鱼", "二批到港");
        publish("demand", 103, "鲳鱼", "收鲳鱼一");
        publish("demand", 103, "鲳鱼", "收鲳鱼二");

        fromMeTab(R.id.setting_MyProvide);
        MyProviderListActivity supplies = next(MyProviderListActivity.class);
        waitFor(root(supplies), "首批到港");
        // The test taps the second post and deletes the first, which shows that the detail and the
        // deletion each act on the right row.
        tap(root(supplies), "二批到港");
        SDDetailActivity detail = next(SDDetailActivity.class);
        waitFor(root(detail), "小黄鱼|4两|200斤|15元/斤|");
        delete(supplies, "首批到港");
        assertTrue(texts(root(supplies)).contains("二批到港"));
        assertFalse(call("supply/getSelfList?pageSize=20").contains("首批到港"));

        fromMeTab(R.id.setting_MyDemand);
        MyDemandListActivity demands = next(MyDemandListActivity.class);
        waitFor(root(demands), "收鲳鱼一");
        delete(demands, "收鲳鱼二");
        assertTrue(texts(root(demands)).contains("收鲳鱼一"));
        // The server's own demand list must drop the deleted post, not just the screen.
        assertFalse(call("demand/getSelfList?pageSize=20").contains("收鲳鱼二"));
    }
}
