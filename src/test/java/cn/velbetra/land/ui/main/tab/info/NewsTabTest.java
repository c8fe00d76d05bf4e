/*
 * Tests the main screen's information tab against the stub server. The first test switches
 * MainActivity to that tab and waits for the type tabs and the first article to load. It then
 * checks the tab titles and the order of the first page's list, taps the article and expects a
 * WebActivity intent carrying the detail URL. The second test calls InfoFragment's static starter
 * and checks that the recorded intent resolves to InfoActivity and that the built screen shows the
 * chosen tab's title.
 */
package cn.velbetra.land.ui.main.tab.info;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.ui.auth.AccountTest;
import cn.velbetra.land.ui.info.InfoActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.web.WebActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 30: the news tab as the main screen shows it (phones 1380002xxxx are the tabs' area).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class NewsTabTest extends AccountTest {

    @Test
    public void job30NewsTabListsEachTypeAndOpensTheArticle() throws Exception {
        // setup() takes the activity through create, start and resume, so its views and fragments
        // exist before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tabInfo).performClick();
        // The fragment is looked up after the click because the click is what puts it into the
        // fragment manager.
        View tab = fragment(main, InfoFragment.class).getView();
        TabLayout types = (TabLayout) tab.findViewById(R.id.tab);
        // Server responses reach the UI only when the main looper runs, so waitUntil idles it
        // repeatedly for up to ten seconds until both the three type tabs and the article's title
        // are present.
        waitUntil(() -> types.getTabCount() == 3 && findText(tab, "东海伏季休渔结束，首批渔船满载而归") != null);

        assertEquals("行业资讯", types.getTabAt(0).getText().toString());
        assertEquals("养殖技术", types.getTabAt(2).getText().toString());
        // the first page holds the news of type 1 only, newest first
        View row = findText(tab, "东海伏季休渔结束，首批渔船满载而归");
        // Climbs from the title text up to the RecyclerView's direct child, so the whole row is
        // compared and clicked rather than its text view.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        RecyclerView list = (RecyclerView) row.getParent();
        // Index 0 among the attached children means the article is the list's first row.
        assertEquals(row, list.getChildAt(0));
        assertNull(findText(list, "海洋渔业资源养护补贴政策解读"));
        row.performClick();

        // Pops the last intent the activity started; if the row click started nothing this is null
        // and the next line fails.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(SERVER + "m/news/details?id=101", next.getStringExtra("url"));
    }

    @Test
    public void job30NewsScreenStarterOpensAnActivity() throws Exception {
        // Uses the application as the context, so the start goes through the application's shadow
        // rather than an activity's.
        InfoFragment.start(RuntimeEnvironment.getApplication(), InformationTab.HOT);

        // the system finds an activity for the intent and opens the news screen
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A non-null result means the manifest declares an activity that matches the intent.
        assertNotNull(next.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0));
        assertEquals(InfoActivity.class.getName(), next.getComponent().getClassName());
        // The screen is built from the same intent, so its extras decide which tab's title it
        // shows.
        View screen = Robolectric.buildActivity(InfoActivity.class, next).setup().get().getWindow().getDecorView();
        assertNotNull(findText(screen, "热点资讯"));
    }

    /**
     * Looks only at the fragments held directly by the activity's support manager and returns the
     * first instance of the type, or null if there is none.
     */
    static <F extends Fragment> F fragment(MainActivity main, Class<F> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }
}
