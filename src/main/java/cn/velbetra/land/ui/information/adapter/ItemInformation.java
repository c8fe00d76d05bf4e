/*
 * Renders one InformationBean as a text row with a title and a relative time, and opens its URL in
 * WebActivity when the row is tapped. During bindViews, ButterKnife wires the three views and
 * routes clicks on itemRoot to clickRoot. handleData stores the item that the click handler later
 * reads.
 */
package cn.velbetra.land.ui.information.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.ui.web.WebActivity;

/**
 * Item
 */

public class ItemInformation implements kale.adapter.item.AdapterItem<InformationBean> {
    /**
     * Bound fields are not private because the binding class assigns them directly.
     */
    @BindView(R.id.information_list_title)
    TextView tvTitle;
    @BindView(R.id.information_list_time)
    TextView tvTime;
    @BindView(R.id.itemRoot)
    View rootView;
    private InformationTab tab;
    private InformationBean info;

    public ItemInformation(InformationTab tab) {
        this.tab = tab;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.information_list_item;
    }

    @Override
    public void bindViews(View view) {
        // Fills the bound fields and attaches the itemRoot click handler from the inflated row.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(InformationBean data, int position) {
        this.info = data;
        tvTime.setText(DateHelper.getSmartDateText(data.getTime()));
        tvTitle.setText(data.getTitle());
    }

    /**
     * Package-private so the binding class can call it.
     */
    @OnClick(R.id.itemRoot)
    void clickRoot(View view) {
        // Uses the item last passed to handleData, so a recycled row opens its current item's
        // page.
        String url = info.getUrl();
        WebActivity.start(view.getContext(), url);
    }
}
