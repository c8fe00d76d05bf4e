/*
 * Shows one hot news information entry. The view is hidden until the first setInformation call,
 * which fills the title, a date text built from the entry's time, and the cover image loaded by
 * Glide with a placeholder. Clicking the item opens its URL in a web view under the HOT tab, and
 * the "more" link opens the information list at that tab. The class is marked deprecated.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.WebViewActivity;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.ui.information.InformationActivity;

import com.bumptech.glide.Glide;

@Deprecated
public class NewsHolder extends RecyclerView.ViewHolder {

    public static final int layoutId = R.layout.layout_index_news;

    /**
     * Last entry passed to setInformation and read by clickItem; it is null until the first call.
     */
    private InformationBean information;

    @BindView(R.id.index_news_head)
    RelativeLayout head;
    @BindView(R.id.index_information_item)
    RelativeLayout item;
    @BindView(R.id.index_news_root)
    LinearLayout rootItem;
    @BindView(R.id.imgCover)
    ImageView imgCover;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTime)
    TextView tvTime;

    public NewsHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // Stays hidden until there is an entry to show.
        this.itemView.setVisibility(View.GONE);
    }

    public void setInformation(InformationBean information) {
        this.information = information;
        // Visibility is changed only when the view is not already visible.
        if (itemView.getVisibility() != View.VISIBLE) {
            itemView.setVisibility(View.VISIBLE);
        }
        tvTitle.setText(information.getTitle());
        tvTime.setText(DateHelper.getSmartDateText(information.getTime()));
        // Shows the default image while the cover loads.
        Glide.with(imgCover.getContext())
                .load(information.getImgPath())
                .placeholder(R.drawable.image_default)
                .into(imgCover);
    }

    @OnClick(R.id.index_news_more)
    void clickHead(View v) {
        InformationActivity.start(v.getContext(), InformationTab.HOT);
    }

    /**
     * Needs setInformation to have been called first, because it reads the URL and title from
     * information.
     */
    @OnClick(R.id.index_information_item)
    void clickItem(View v) {
        WebViewActivity.startWithTab(v.getContext(), information.getUrl(), information.getTitle(), InformationTab.HOT);
    }
}
