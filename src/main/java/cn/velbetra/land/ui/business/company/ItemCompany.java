/*
 * Renders one company row and turns a tap on it into a selection callback. bindViews must run
 * first, since it fills the TextView fields. handleData then remembers the CompanyInfo and its
 * position and fills the name, contact and phone views. clickRoot, wired to rootContent by the
 * view binding, passes those remembered values to the PositionCallback given to the constructor.
 */
package cn.velbetra.land.ui.business.company;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.CompanyInfo;
import cn.velbetra.land.view.select.PositionCallback;

import kale.adapter.item.AdapterItem;

public class ItemCompany implements AdapterItem<CompanyInfo> {
    @BindView(R.id.tvCompanyName)
    TextView tvCompanyName;
    @BindView(R.id.tvLinkMan)
    TextView tvLinkMan;
    @BindView(R.id.tvPhone)
    TextView tvPhone;

    private PositionCallback<CompanyInfo> listener;
    /**
     * Overwritten on every handleData, so a click reports the data the row currently shows.
     */
    private CompanyInfo companyInfo;
    private int position;

    public ItemCompany(PositionCallback<CompanyInfo> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_company;
    }

    @Override
    public void bindViews(View root) {
        ButterKnife.bind(this, root);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(CompanyInfo data, int i) {
        this.companyInfo = data;
        this.position = i;

        // A null or empty name falls back to the fixed prefix followed by the id, so id 42 shows
        // the prefix and then 42.
        if (TextUtils.isEmpty(data.getName())) {
            tvCompanyName.setText("公司ID:"+data.getId());
        } else {
            tvCompanyName.setText(data.getName());
        }
        tvLinkMan.setText(data.getBoss());
        tvPhone.setText(data.getConnection());
    }

    @OnClick(R.id.rootContent)
    void clickRoot(View view) {
        listener.onItemClick(position, companyInfo);
    }
}
