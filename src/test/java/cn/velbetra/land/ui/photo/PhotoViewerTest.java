/*
 * Checks that tapping the second picture on a supply detail screen starts the photo viewer with
 * every picture URL, opened at the tapped one. The detail activity is built from the intent that
 * startShareDetail queued on the application, and the viewer from the intent the tap queued, so
 * each step hands its intent to the next. The last checks wait for the shown page to finish
 * loading and confirm that it did not end on the failure drawable.
 */
package cn.velbetra.land.ui.photo;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.test.ServerTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PhotoViewerTest extends ServerTest {

    @Test
    public void job145DetailPictureOpensTheViewerAtIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SDDetailActivity.startShareDetail(app, PDType.PROVIDER, 1);
        SDDetailActivity detail = Robolectric.buildActivity(SDDetailActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // The list is looked up again on every poll, since it may not exist until the detail data
        // arrives. Two children match the two URLs asserted below.
        waitUntil(() -> detail.findViewById(R.id.recyclerImgList) != null
                && ((RecyclerView) detail.findViewById(R.id.recyclerImgList)).getChildCount() == 2);

        ((RecyclerView) detail.findViewById(R.id.recyclerImgList)).getChildAt(1).performClick();
        Intent toViewer = shadowOf(app).getNextStartedActivity();
        assertEquals(Arrays.asList(SERVER + "files/news.png", SERVER + "files/banner1.png"), toViewer.getStringArrayListExtra("urls"));

        PhotoViewerActivity viewer = Robolectric.buildActivity(PhotoViewerActivity.class, toViewer).setup().get();
        ViewPager pages = viewer.findViewById(R.id.viewPager);
        assertEquals(2, pages.getAdapter().getCount());
        // Position 1 is the picture that was clicked, so the viewer starts there rather than at
        // the first picture.
        assertEquals(1, pages.getCurrentItem());
        // Asks the adapter for the page at position 1 so its arguments and view can be read.
        Fragment shown = (Fragment) pages.getAdapter().instantiateItem(pages, 1);
        assertEquals(SERVER + "files/banner1.png", shown.getArguments().getString("url"));
        // the picture is fetched from the server, then the spinner goes and the picture shows
        waitUntil(() -> shown.getView().findViewById(R.id.pb).getVisibility() == View.GONE);
        ImageView picture = shown.getView().findViewById(R.id.gestureImageView);
        // getCreatedFromResId tells which resource the drawable came from; only the failure image
        // is ruled out.
        assertNotEquals(R.drawable.image_fail_black, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
