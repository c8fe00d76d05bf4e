/*
 * Renders one InformationBean as a row with a cover image, a title and a relative time, and opens
 * the item's URL in WebActivity when tapped. The list adapter calls bindViews once per row view,
 * then setViews, then handleData each time the row shows an item. The click listener reads the
 * info field at click time, so it follows whatever handleData last stored.
 */
package cn.velbetra.land.ui.information.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.ui.web.WebActivity;

import cn.velbetra.land.event.GlideImageLoader;

/**
 * 图片资讯Item
 */

public class ImageNewsItem implements kale.adapter.item.AdapterItem<InformationBean> {
    private ImageView coverImage;
    private TextView titleView;
    private TextView timeView;
    private View itemView;
    /**
     * Last item passed to handleData; read by the click listener.
     */
    private InformationBean info;

    @Override
    public int getLayoutResId() {
        // Reuses the news type 1 row layout.
        return R.layout.item_news_type1;
    }

    @Override
    public void bindViews(View view) {
        itemView = view;
        coverImage = ((ImageView) view.findViewById(R.id.imgCover));
        titleView = ((TextView) view.findViewById(R.id.tvTitle));
        timeView = ((TextView) view.findViewById(R.id.tvTime));
    }

    @Override
    public void setViews() {
        // Set once per row view, but it reads info on each click, so a recycled row opens the URL
        // of its current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebActivity.start(v.getContext(), info.getUrl());
            }
        });
    }

    @Override
    public void handleData(InformationBean data, int position) {
        // Stored before the views are filled so the click handler sees the same item that is
        // shown.
        this.info = data;

        // cover
        GlideImageLoader.loadImage(coverImage.getContext(), info.getImgPath(), coverImage);

        // title
        titleView.setText(info.getTitle());

        // time
        timeView.setText(DateHelper.getSmartDateText(info.getTime()));
    }
}
