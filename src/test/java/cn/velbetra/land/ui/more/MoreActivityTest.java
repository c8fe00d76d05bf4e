/*
 * Covers the more-services screen. One test goes from the home grid's 更多服务 tile to MoreActivity
 * and then to ModuleEditActivity, drags a tile and confirms. It then checks the saved order and
 * the reordered grid of the still-running MainActivity. The other test opens the shop tile into
 * YouZanActivity. Each screen is built from the intent its predecessor started, so extras pass
 * along as they would on a device.
 */
package cn.velbetra.land.ui.more;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import kale.adapter.CommonRcvAdapter;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.module.ModuleDragCallback;
import cn.velbetra.land.ui.module.ModuleEditActivity;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.module.TabRow;
import cn.velbetra.land.ui.youzan.YouZanActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class MoreActivityTest extends ServerTest {

    @Test
    public void job27EditedOrderIsSavedAndReordersTheHomeGrid() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tile's text is awaited before its parent, the clickable tile, is tapped.
        waitUntil(() -> findText(main.getWindow().getDecorView(), "更多服务") != null);
        ((View) findText(main.getWindow().getDecorView(), "更多服务").getParent()).performClick();
        Intent toMore = shadowOf(main).getNextStartedActivity();
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class, toMore).setup().get();
        // The more screen lists ten modules.
        assertEquals(10, ((RecyclerView) more.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        more.findViewById(R.id.tvEdit).performClick();
        Intent toEdit = shadowOf(more).getNextStartedActivity();
        ModuleEditActivity edit = Robolectric.buildActivity(ModuleEditActivity.class, toEdit).setup().get();
        RecyclerView list = (RecyclerView) edit.findViewById(R.id.recyclerView);
        // drag the first tile (供求大厅) onto the fourth place
        new ModuleDragCallback((CommonRcvAdapter) list.getAdapter())
                .onMove(list, list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(3));
        // Confirming through the options menu saves the order and finishes the edit screen.
        shadowOf(edit).clickMenuItem(R.id.menuConfirm);
        // Idling the main looper lets MainActivity, still alive behind the other screens, redraw
        // its grid from the saved order.
        shadowOf(main.getMainLooper()).idle();

        assertTrue(edit.isFinishing());
        assertEquals(TabRow.PDDCenter, ModuleHelper.getModules(edit).get(3));
        assertEquals(TabRow.Financial, ModuleHelper.getModules(edit).get(0));
        View firstTile = findText(main.getWindow().getDecorView(), "金融服务");
        View pdTile = findText(main.getWindow().getDecorView(), "供求大厅");
        // The left edges of the tiles' parents compare grid positions: the financial tile must now
        // sit left of the supply and demand tile.
        assertTrue(((View) firstTile.getParent()).getLeft() < ((View) pdTile.getParent()).getLeft());
    }

    @Test
    public void job36ShopTileOpensTheShopScreen() {
        MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
        ((View) findText(more.findViewById(R.id.recyclerView), "海鲜商城").getParent()).performClick();
        Intent toShop = shadowOf(more).getNextStartedActivity();
        YouZanActivity shop = Robolectric.buildActivity(YouZanActivity.class, toShop).setup().get();
        assertTrue(findText(shop.getWindow().getDecorView(), "海鲜商城") != null);
    }
}
