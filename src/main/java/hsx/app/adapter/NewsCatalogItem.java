/*
 * Shows a News item's title and relative time in a row and opens the full item when the row is
 * tapped. handleData stores the record that clickRoot later passes to NewsActivity, so a row must
 * receive data before it can be clicked.
 */
package hsx.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.db.table.News;

import hsx.app.R2;
import hsx.app.activity.NewsActivity;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

public class NewsCatalogItem implements AdapterItem<News> {

    private Context context;
    News news;
    @BindView(R2.id.o_container) View rootView;
    @BindView(R2.id.o_tvTime) TextView tvTime;
    @BindView(R2.id.o_tvName) TextView tvName;

    public NewsCatalogItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R2.layout.o_item_news_catalog;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(News news, int position) {
        this.news = news;
        tvName.setText(this.news.getTitle());
        tvTime.setText(DateUtils.formatSmartTime(news.getTime()));
    }

    @OnClick(R2.id.o_container)
    public void clickRoot(View view) {
        // Only the title, the time and getContent3 are forwarded to the detail screen; the
        // record's other content fields are not sent.
        NewsActivity.startNewsDetail(context, news.getTitle(), news.getTime(), news.getContent3());
    }
}
