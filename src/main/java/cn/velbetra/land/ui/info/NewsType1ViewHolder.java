/*
 * Renders a news row with one cover image, a title and a time text from
 * DateHelper.getSmartDateText, and handles taps on the whole row. bindViews must run before
 * setViews and handleData, because both use the views it looks up. handleData stores the current
 * item and position, and the click listener reads them only when tapped, so a reused row acts on
 * the item bound to it last.
 */
package cn.velbetra.land.ui.info;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.ItemCallback;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;
import cn.velbetra.land.ui.web.WebActivity;

import cn.velbetra.land.event.GlideImageLoader;

public class NewsType1ViewHolder implements kale.adapter.item.AdapterItem<NewsBean> {

    private View itemView;
    private NewsBean news;
    private int position;

    private ItemCallback<NewsBean> listener;

    private NewsType newsType;

    private ImageView coverView;
    private TextView titleView;
    private TextView timeView;

    public NewsType1ViewHolder(NewsType newsType) {
        this.newsType = newsType;
    }

    public NewsType1ViewHolder(ItemCallback<NewsBean> listener, NewsType newsType) {
        this.listener = listener;
        this.newsType = newsType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_news_type1;
    }

    @Override
    public void bindViews(View itemView) {
        this.itemView = itemView;
        coverView = (ImageView) itemView.findViewById(R.id.imgCover);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
    }

    @Override
    public void setViews() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no ItemCallback, as after the one-argument constructor, a tap opens the
                // item's url in WebActivity; otherwise the callback receives the item and its
                // position instead.
                if (listener == null) {
                    WebActivity.start(v.getContext(), news.getUrl());
                } else {
                    listener.onBind(news, position);
                }
            }
        });
    }

    @Override
    public void handleData(NewsBean newsBean, int position) {
        this.news = newsBean;
        this.position = position;
        GlideImageLoader.loadImage(coverView.getContext(), news.getImgPath(), coverView);
        titleView.setText(news.getTitle());
        timeView.setText(DateHelper.getSmartDateText(news.getTime()));
    }
}
