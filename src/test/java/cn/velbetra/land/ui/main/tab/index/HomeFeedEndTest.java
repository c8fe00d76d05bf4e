/*
 * Drives the home feed to its last page. Once the first page and the load-more footer are both
 * shown, a tap on the footer's parent asks for the next page. The test then expects the footer to
 * read 没有更多了, the 点击加载更多 label to be gone and the older news item to stay listed.
 */
package cn.velbetra.land.ui.main.tab.index;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFeedEndTest extends AccountTest {

    @Test
    public void job23HomeFeedShowsItsEnd() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View feed = main.findViewById(R.id.recyclerView);
        waitUntil(() -> findText(feed, "东海伏季休渔结束，首批渔船满载而归") != null && findText(feed, "点击加载更多") != null);

        // the first page held every news item of the feed: the next page is empty
        TextView footer = findText(feed, "点击加载更多");
        ((View) footer.getParent()).performClick();
        // The captured footer view is polled, so the feed is expected to change that same view's
        // text in place rather than drop it.
        waitUntil(() -> "没有更多了".contentEquals(footer.getText()));
        assertNull(findText(feed, "点击加载更多"));
        assertNotNull(findText(feed, "舟山国际水产城带鱼价格小幅回落"));
    }
}
