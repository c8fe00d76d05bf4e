/*
 * Shows a swipeable image banner as one row of a RecyclerView, loading each picture through
 * GlideImageLoader and routing taps by each BannerBean's tag. setBanners copies the given items
 * into the holder's own list and hands that list to BGABanner. BGABanner then calls the adapter to
 * fill each ImageView and calls the delegate on a tap. A page-change listener tracks whether the
 * user is dragging, and isReady reports that through LoadReadiness.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.model.bean.BannerBean;
import cn.velbetra.land.ui.main.tab.index.adapter.LoadReadiness;
import cn.velbetra.land.ui.web.WebActivity;

import java.util.ArrayList;
import java.util.List;

import cn.velbetra.land.event.GlideImageLoader;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;

public class BannerViewHolder extends RecyclerView.ViewHolder implements LoadReadiness {

    public static final int LAYOUT = R.layout.layout_index_banner;

    /**
     * The list handed to BGABanner. setBanners refills it in place rather than replacing it, so
     * the banner and the holder keep sharing this one instance.
     */
    private List<BannerBean> banners = new ArrayList<>();

    private BGABanner banner;

    /**
     * Starts true so the holder counts as ready before any scroll event arrives; only the
     * page-change listener below changes it.
     */
    private boolean pageIdle = true;

    public BannerViewHolder(View view) {
        super(view);
        banner = view.findViewById(R.id.bannerPager);
        banner.setAdapter(new BGABanner.Adapter<ImageView, BannerBean>() {

            @Override
            public void fillBannerItem(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // FIT_XY stretches the picture to the item's bounds, ignoring aspect ratio; the
                // check skips the setter when the view already has that scale type.
                if (itemView.getScaleType() != ImageView.ScaleType.FIT_XY) {
                    itemView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                GlideImageLoader.loadImage(banner.getContext(), model.getImgPath(), itemView);
            }
        });
        banner.setDelegate(new BGABanner.Delegate<ImageView, BannerBean>() {

            @Override
            public void onBannerItemClick(BGABanner banner, ImageView itemView, BannerBean model, int position) {
                // The tag decides what a click on the banner opens
                switch (model.getTag()) {
                    case 0:
                        openUrl(banner.getContext(), model.getLinkUrl());
                        break;
                    case 1:
                        openWeb(banner.getContext(), model.getLinkUrl(), model.getTitle());
                        break;
                    case 2:
                        // Here linkUrl must hold a numeric id: a non-numeric or null value makes
                        // Integer.valueOf throw NumberFormatException. Tags 2 and 3 differ only in
                        // the PDType passed.
                        openDetail(banner.getContext(), PDType.PROVIDER, Integer.valueOf(model.getLinkUrl()));
                        break;
                    case 3:
                        openDetail(banner.getContext(), PDType.DEMAND, Integer.valueOf(model.getLinkUrl()));
                        break;
                    case 4:
                        handleCustom(banner.getContext(), model.getLinkUrl());
                        break;
                    // Any tag outside 0 to 4 makes the tap do nothing.
                    default:
                        break;
                }
            }
        });

        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Not ready while the user drags the banner
                pageIdle = state != 1;
            }
        });
    }

    public void setBanners(List<BannerBean> banners) {
        this.banners.clear();
        // A null argument makes addAll throw after the old items have already been cleared.
        this.banners.addAll(banners);
        // The second argument is an empty list of strings.
        this.banner.setData(this.banners, new ArrayList<String>());
    }

    @Override
    public boolean isReady() {
        return pageIdle;
    }

    private boolean isSameBanners(List<BannerBean> newBanners) {
        if (this.banners == null || this.banners.size() == 0) return false;
        if (newBanners.size() != this.banners.size()) return false;
        for (int i = 0; i < newBanners.size(); i++) {
            if (!newBanners.get(i).getTitle().equals(this.banners.get(i).getTitle())) return false;
        }
        return true;
    }

    private void openUrl(Context context, String url) {
        // isNetworkUrl accepts only http and https URLs; anything else, including null, is ignored
        // without feedback.
        if (URLUtil.isNetworkUrl(url)) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // FLAG_ACTIVITY_NEW_TASK lets the view intent start from the banner's context even
            // when that context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    private void openWeb(Context context, String url, String name) {
        WebActivity.startWithShare(context, url, true);
    }

    private void openDetail(Context context, PDType type, int id) {
        SDDetailActivity.startShareDetail(context, type, id);
    }

    private void handleCustom(Context context, String command) {

    }

}
