/*
 * Full-screen pager of images. Callers start it through startWithUrls or startWithUrl, which put
 * the URL list under "urls" and the start index under "position". onCreate copies that list,
 * builds a PhotoPagerAdapter whose pages are GestureFragments that each get one URL, jumps to the
 * start page and attaches the circle indicator. reset hands the pager to each page so its gesture
 * controller can work with paging.
 */
package cn.velbetra.land.ui.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.common.widget.CircleIndicator;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerActivity extends BaseActivity {
    /**
     * The adapter reads this same list instance, so it holds the intent's URLs once onCreate has
     * run.
     */
    private List<String> urls = new ArrayList<>();
    private int currentPosition = 0;

    @BindView(R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.indicator)
    CircleIndicator mIndicator;

    public static void startWithUrls(Context context, ArrayList<String> urls, int currentPostion) {
        Intent intent = new Intent(context.getApplicationContext(), PhotoViewerActivity.class);
        // Starting an activity from the application context needs FLAG_ACTIVITY_NEW_TASK, because
        // that context has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("urls", urls);
        intent.putExtra("position", currentPostion);
        context.getApplicationContext().startActivity(intent);
    }

    public static void startWithUrl(Context context, String url) {
        Intent intent = new Intent(context.getApplicationContext(), PhotoViewerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ArrayList<String> urls = new ArrayList<>();
        urls.add(url);
        intent.putExtra("urls", urls);
        intent.putExtra("position", 0);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUtils.setupWindow(getWindow());
        setContentView(R.layout.activity_phote_viewer);
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("urls")) {
            // The extra is the ArrayList put by the start methods, so the cast to List<String>
            // holds for them.
            List<String> urls = (List<String>) getIntent().getExtras().get("urls");
            // With no URLs no adapter is set and the pager stays empty.
            if (urls != null && urls.size() > 0) {
                this.urls.addAll(urls);
                if (getIntent().getExtras().containsKey("position")) {
                    currentPosition = getIntent().getExtras().getInt("position");
                }
                mViewPager.setAdapter(new PhotoPagerAdapter(getSupportFragmentManager(), this.urls));
                // startWithUrl always passes 0, so a single-URL viewer opens on its only page.
                mViewPager.setCurrentItem(currentPosition);
                mViewPager.setPageMargin(DensityUtil.dpToPx(12f));

                mIndicator.setViewPager(mViewPager);
            }
        }
    }

    /**
     * Returns the pager in spite of its name; GestureFragment passes the result to
     * enableScrollInViewPager.
     */
    public ViewPager reset() {
        return mViewPager;
    }

    private static class PhotoPagerAdapter extends FragmentPagerAdapter {
        private List<String> urls;

        public PhotoPagerAdapter(FragmentManager fm, List<String> urls) {
            super(fm);
            this.urls = urls;
        }

        /**
         * Builds the page for one position and gives it that position's URL under "url", the key
         * GestureFragment.onAttach reads.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("url", urls.get(position));
            GestureFragment fragment = new GestureFragment();
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getCount() {
            return urls.size();
        }
    }

}
