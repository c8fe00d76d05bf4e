/*
 * Checks that the four-page guide shows its OK button only on the last page and that pressing it
 * finishes the guide.
 */
package cn.velbetra.land.ui.guide;

import android.support.v4.view.ViewPager;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.velbetra.anshang.R;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest extends ServerTest {

    @Test
    public void job11PagedGuideEndsWithOk() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        // Page 0 is the only child certain to exist right after setup, and its OK button must be
        // gone.
        assertEquals(View.GONE, pager.getChildAt(0).findViewById(R.id.btnOk).getVisibility());

        // The jump has no animation. Idling lets the pager create the last page before its view is
        // read.
        pager.setCurrentItem(3, false);
        shadowOf(guide.getMainLooper()).idle();
        // The last page's view is read through the adapter's item for position 3 rather than by
        // child index.
        View ok = ((GuidePagerAdapter) pager.getAdapter()).getItem(3).getView().findViewById(R.id.btnOk);
        assertEquals(View.VISIBLE, ok.getVisibility());
        ok.performClick();
        assertTrue(guide.isFinishing());
    }
}
