/*
 * Robolectric tests of the home feed's paging footer in MainActivity's RecyclerView. addOlderNews
 * copies the first news item of the server's store 20 times to create a second page. Tests remove
 * these copies in finally, because the store outlives each test. The tests follow the footer's
 * texts and spinner through "load more", "no more", "failed, tap to retry" and "loading".
 */
package cn.velbetra.land.ui.main.tab.index;

import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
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
        waitUntil(() -> "没有更多了".contentEquals(footer.getText()));
        // The footer's text has changed, so no view still offers to load more.
        assertNull(findText(feed, "点击加载更多"));
        assertNotNull(findText(feed, "舟山国际水产城带鱼价格小幅回落"));
    }

    @Test
    public void job23HomeFeedRetryLoadsThePageThatFailed() throws Exception {
        String phone = newUser("13934000001");
        logIn(phone);
        // Ids 9000 to 9019 here and 9100 to 9119 below keep the two tests' copies apart.
        List<JsonObject> older = addOlderNews(9000);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView feed = (RecyclerView) main.findViewById(R.id.recyclerView);
            waitUntil(() -> findText(feed, "东海伏季休渔结束，首批渔船满载而归") != null && feed.getAdapter().getItemCount() > 20);
            feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
            waitUntil(() -> findText(feed, "点击加载更多") != null);

            // logging in on another phone ends this session: the second page fails, and the user taps retry
            get("user/login?phone=" + phone + "&password=" + PASSWORD);
            TextView footer = findText(feed, "点击加载更多");
            ((View) footer.getParent()).performClick();
            waitUntil(() -> "加载失败，点击重试".contentEquals(footer.getText()));
            ((View) footer.getParent()).performClick();
            waitUntil(() -> {
                feed.scrollToPosition(feed.getAdapter().getItemCount() - 1);
                // The retry must load the failed page in full, down to 往期资讯19, the oldest copy.
                return findText(feed, "往期资讯19") != null;
            });
        } finally {
            for (JsonObject item : older) {
                store().list("news").remove(item);
            }
        }
    }

    @Test
    public void job23HomeFeedFooterSpinsOnlyWhileAPageLoads() throws Exception {
        List<JsonObject> older = addOlderNews(9100);
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            RecyclerView feed = (RecyclerView) main.findViewById(R.id.recyclerView);
            waitUntil(() -> findText(feed, "东海伏季休渔结束，首批渔船满载而归") != null && feed.getAdapter().getItemCount() > 20);
            int shown = feed.getAdapter().getItemCount();
            // the user drags the feed up to its end, which asks for the next page; its answer waits for the main thread
            for (int drag = 0; drag < 10 && feed.canScrollVertically(1); drag++) {
                long down = SystemClock.uptimeMillis();
                feed.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 1400, 0));
                for (int i = 1; i <= 10; i++) {
                    // Each step moves the finger 120 px up from y 1400. The final move holds at y
                    // 200 for a long gap, so the release carries little speed.
                    feed.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 10, MotionEvent.ACTION_MOVE, 100, 1400 - i * 120, 0));
                }
                feed.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_MOVE, 100, 200, 0));
                feed.dispatchTouchEvent(MotionEvent.obtain(down, down + 1000, MotionEvent.ACTION_UP, 100, 200, 0));
            }
            TextView footer = findText(feed, "正在加载…");
            assertNotNull(footer);
            // The spinner is visible while the page is being fetched and gone once the footer
            // offers more again.
            assertEquals(View.VISIBLE, find((View) footer.getParent(), ProgressBar.class).getVisibility());
            waitUntil(() -> "点击加载更多".contentEquals(footer.getText()));
            assertEquals(shown + 3, feed.getAdapter().getItemCount());
            assertEquals(View.GONE, find((View) footer.getParent(), ProgressBar.class).getVisibility());
        } finally {
            for (JsonObject item : older) {
                store().list("news").remove(item);
            }
        }
    }

    /** The back office gets 20 older news of type 1 as well: the feed's second page holds the last 3 of them. */
    private static List<JsonObject> addOlderNews(int firstId) throws Exception {
        JsonArray news = store().list("news");
        List<JsonObject> older = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            // A deep copy keeps the original item unchanged, while the copies keep its other
            // fields, such as its type.
            JsonObject item = news.get(0).getAsJsonObject().deepCopy();
            item.addProperty("id", firstId + i);
            item.addProperty("title", "往期资讯" + i);
            // Times fall by 1 ms per item, so 往期资讯0 is the newest copy and 往期资讯19 the oldest.
            item.addProperty("time", 1700000000000L - i);
            older.add(item);
            news.add(item);
        }
        return older;
    }
}
