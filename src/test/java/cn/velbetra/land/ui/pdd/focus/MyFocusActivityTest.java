/*
 * Checks the follow list end to end. The test follows two supplies and two demands straight
 * through the server, opens the list from the me tab, then works the supply page (tab 0) and the
 * demand page (tab 1) in turn. The unfollow helper climbs from a row's text up to its rootContent
 * view, long-presses that view and accepts the question dialog. Each unfollow is then checked
 * twice: once on screen, and once by polling the server's follow list.
 */
package cn.velbetra.land.ui.pdd.focus;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.pdd.SupplyDemandTest;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

import static org.junit.Assert.assertTrue;

/**
 * Job 55: my follows from the me tab, supplies and demands, each opening its detail and unfollowed on a long press.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MyFocusActivityTest extends SupplyDemandTest {

    /** Unfollows the row showing that title through its long-press question and waits until it is gone. */
    private static void unfollow(MyFocusActivity focus, View page, String title) throws Exception {
        View row = findText(page, title);
        // The long press has to land on the row's root view, not on its text. This loop assumes
        // the title sits inside a rootContent view; otherwise it climbs past the top of the view
        // hierarchy.
        while (row.getId() != R.id.rootContent) {
            row = (View) row.getParent();
        }
        longPress(focus, row);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.positive));
        waitFor(() -> !texts(page).contains(title), () -> title + " still listed");
    }

    @Test
    public void job55MyFollowsOpenTheirDetailAndUnfollowOnLongPress() throws Exception {
        logIn(newUser("13815000050"));
        for (String target : new String[]{"Supply?supplyId=1", "Supply?supplyId=2", "Demand?demandId=1", "Demand?demandId=2"}) {
            // The follows are set on the server before the screen opens, so its first load already
            // holds all four posts.
            call("supplyAndDemand/focus" + target + "&isFocus=true");
        }
        fromMeTab(R.id.setting_MyFocus);
        MyFocusActivity focus = next(MyFocusActivity.class);
        View supplies = tab(focus, 0);
        waitFor(supplies, "梭子蟹");
        assertTrue(texts(supplies).contains("带鱼"));
        // Opening the detail leaves the follow screen alive underneath, which is why unfollow can
        // still act on focus and its page afterwards.
        tap(supplies, "供应梭子蟹200斤");
        waitFor(root(next(SDDetailActivity.class)), "供应梭子蟹200斤");
        unfollow(focus, supplies, "供应梭子蟹200斤");
        // Only the long-pressed row may go; the other supply must stay listed.
        assertTrue(texts(supplies).contains("带鱼"));
        // the row goes at once; the server is told on the side
        waitFor(() -> !call("supply/getFocusList?pageSize=20").contains("梭子蟹"), () -> "still followed");

        View demands = tab(focus, 1);
        waitFor(demands, "小黄鱼");
        unfollow(focus, demands, "求购小黄鱼1000斤(长期收购)");
        assertTrue(texts(demands).contains("带鱼"));
        waitFor(() -> !call("demand/getFocusList?pageSize=20").contains("小黄鱼"), () -> "still followed");
    }
}
