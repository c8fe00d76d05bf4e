/*
 * Renders a news row with three cover images in the home list. bindViews looks up the child views
 * that setViews and handleData rely on, so it has to run before them. setViews attaches one click
 * handler. handleData stores the current news and position for each bound item, and the handler
 * reads them at tap time, so a reused row acts on the item it last showed.
 */
package cn.velbetra.land.ui.main.tab.index.adapter;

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

public class NewsType2Holder implements kale.adapter.item.AdapterItem<NewsBean> {

    private NewsBean news;
    private int position;
    private View rootView;
    private ItemCallback<NewsBean> listener;
    private NewsType newsType;

    private ImageView coverView1;
    private ImageView coverView2;
    private ImageView coverView3;
    private TextView titleView;
    private TextView timeView;
    private View headView;

    private View contentView;

    public NewsType2Holder(NewsType newsType){
        this.newsType = newsType;
    }

    /**
     * With a listener, a tap goes to listener.onBind instead of opening WebActivity.
     */
    public NewsType2Holder(ItemCallback<NewsBean> listener, NewsType newsType){
        this.listener = listener;
        this.newsType = newsType;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_index_news_type2;
    }

    @Override
    public void bindViews(View rootView) {
        this.rootView = rootView;
        headView = rootView.findViewById(R.id.index_news_head);
        contentView = rootView.findViewById(R.id.index_information_item);
        coverView1 = (ImageView) rootView.findViewById(R.id.imgCover1);
        coverView2 = (ImageView) rootView.findViewById(R.id.imgCover2);
        coverView3 = (ImageView) rootView.findViewById(R.id.imgCover3);
        titleView = (TextView) rootView.findViewById(R.id.tvTitle);
        timeView = (TextView) rootView.findViewById(R.id.tvTime);
    }

    @Override
    public void setViews() {
        // The handler reads the news and position fields when tapped, so it follows whatever
        // handleData last stored.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener == null){
                    WebActivity.start(v.getContext(), news.getUrl());
                }else{
                    listener.onBind(news, position);
                }
            }
        });
    }

    @Override
    public void handleData(NewsBean news, int position) {
        this.news = news;
        this.position = position;
        // Only index 0, which IndexAdapter gives the first news row, shows the section heading;
        // every other row hides it with GONE so it takes no space.
        if(this.position == 0){
            headView.setVisibility(View.VISIBLE);
        }else{
            headView.setVisibility(View.GONE);
        }

        // The three covers come from the item's first, second and third image paths, each loaded
        // into its own view, so a reused row shows only the current item's images.
        GlideImageLoader.loadImage(coverView1.getContext(), this.news.getImgPath(), coverView1);
        GlideImageLoader.loadImage(coverView2.getContext(), this.news.getImgPath2(), coverView2);
        GlideImageLoader.loadImage(coverView3.getContext(), this.news.getImgPath3(), coverView3);
        titleView.setText(this.news.getTitle());
        timeView.setText(DateHelper.getSmartDateText(this.news.getTime()));
    }
}
