/*
 * Renders a news row with three cover images, a title and a time text from
 * DateHelper.getSmartDateText, and handles taps on the whole row. bindViews looks up the five
 * views, setViews puts the click listener on the row, and handleData stores the item and position
 * for that listener and fills the views. bindViews must therefore run before the other two. The
 * listener reads news and position at tap time, so it uses the item bound last.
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

public class NewsType2ViewHolder implements kale.adapter.item.AdapterItem<NewsBean> {

    private View itemView;
    private NewsBean news;
    private int position;

    private ItemCallback<NewsBean> listener;

    private NewsType newsType;

    private ImageView cover1View;
    private ImageView cover2View;
    private ImageView cover3View;
    private TextView titleView;
    private TextView timeView;

    public NewsType2ViewHolder(NewsType newsType) {
        this.newsType = newsType;
    }

    public NewsType2ViewHolder(ItemCallback<NewsBean> listener, NewsType newsType) {
        this.listener = listener;
        this.newsType = newsType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_news_type2;
    }

    @Override
    public void bindViews(View itemView) {
        this.itemView = itemView;
        cover1View = (ImageView) itemView.findViewById(R.id.imgCover1);
        cover2View = (ImageView) itemView.findViewById(R.id.imgCover2);
        cover3View = (ImageView) itemView.findViewById(R.id.imgCover3);
        titleView = (TextView) itemView.findViewById(R.id.tvTitle);
        timeView = (TextView) itemView.findViewById(R.id.tvTime);
    }

    @Override
    public void setViews() {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an ItemCallback the tap opens the item's url in WebActivity; with one,
                // the callback handles the tap and no page is opened.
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
        // The three covers are loaded one by one, so the loader is called for every view with
        // whatever the three path getters return, even for an item with fewer images.
        GlideImageLoader.loadImage(cover1View.getContext(), news.getImgPath(), cover1View);
        GlideImageLoader.loadImage(cover2View.getContext(), news.getImgPath2(), cover2View);
        GlideImageLoader.loadImage(cover3View.getContext(), news.getImgPath3(), cover3View);
        titleView.setText(news.getTitle());
        timeView.setText(DateHelper.getSmartDateText(news.getTime()));
    }
}
