/*
 * Lists a NewsPrice entry by title and relative time, reusing the news row layout. On tap it
 * renders the entry's price record to HTML and opens it in WebViewActivity. The entry rendered is
 * the one stored by handleData. A failure while rendering or starting the activity is caught,
 * logged and reported with a toast instead of crashing.
 */
package hsx.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.util.Logger;
import cn.velbetra.api.quotation.QuotationPageRenderer;

import hsx.app.R2;
import hsx.app.activity.WebViewActivity;
import app.util.DateUtils;

import kale.adapter.item.AdapterItem;

public class NewsPriceCatalogItem implements AdapterItem<NewsPrice> {

    private Context context;
    NewsPrice priceItem;
    @BindView(R2.id.o_container) View rootView;
    @BindView(R2.id.o_tvTime) TextView tvTime;
    @BindView(R2.id.o_tvName) TextView tvName;

    public NewsPriceCatalogItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        // This is the same layout as NewsCatalogItem's, so the binding looks up the same ids.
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
    public void handleData(NewsPrice priceItem, int position) {
        this.priceItem = priceItem;
        tvName.setText(this.priceItem.getTitle());
        tvTime.setText(DateUtils.formatSmartTime(this.priceItem.getTime()));
    }

    @OnClick(R2.id.o_container)
    public void clickRoot(View view) {
        // Any Exception, including one thrown by render on a malformed record, lands in the catch.
        // The toast then tells the user that this price could not be parsed and asks them to pick
        // another.
        try {
            // Reads the priceItem set in handleData(), so the view must have been bound before it is
            // clicked.
            WebViewActivity.startHtml(view.getContext(), QuotationPageRenderer.create().render(priceItem.getPriceRecord()), view.getResources().getString(R2.string.o_priceLevel));
        } catch (Exception e) {
            Logger.error("打开价格行情失败");
            Toast.makeText(view.getContext(), "该条价格解析失败，请选择其他", Toast.LENGTH_SHORT).show();
        }
    }
}
