/*
 * Binds one TabRow entry of the index grid. handleData stores the entry and shows its icon and
 * title, and a click on the row root opens the screen chosen by the stored entry. Web entries
 * build their URL on HsxApi.getApiUrl(), except MarketAndPrice; the other entries start native
 * activities directly.
 */
package cn.velbetra.land.ui.main.tab.index.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.module.TabRow;
import cn.velbetra.land.ui.more.MoreActivity;
import cn.velbetra.land.ui.pdd.list.PDCenterPagerActivity;
import cn.velbetra.land.ui.center.storage.StorageActivity;
import cn.velbetra.land.ui.web.WeatherWebActivity;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.land.ui.youzan.YouZanActivity;

import hsx.app.activity.LoginInvisibleActivity;

import kale.adapter.item.AdapterItem;

public class ItemTabRow implements AdapterItem<TabRow> {

    @BindView(R.id.ico)
    ImageView ico;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.itemRoot)
    LinearLayout itemRoot;

    /**
     * Set by handleData and read by clickRoot, so a row must be bound before it can be clicked;
     * switching on a null value would throw.
     */
    private TabRow tabRow;

    @Override
    public int getLayoutResId() {
        return R.layout.item_tab_row;
    }

    @Override
    public void bindViews(View view) {
        // Binds the annotated fields and the clickRoot handler to views inside the inflated row.
        ButterKnife.bind(this, view);
    }

    @Override
    public void setViews() {

    }

    @Override
    public void handleData(TabRow item, int position) {
        this.tabRow = item;
        ico.setImageResource(this.tabRow.resourceId);
        name.setText(this.tabRow.title);
    }

    /**
     * Every destination uses the clicked view's context. An entry with no case below does nothing.
     */
    @OnClick(R.id.itemRoot)
    void clickRoot(View v) {
        switch (tabRow) {
            case PDDCenter:
                PDCenterPagerActivity.start(v.getContext());
                break;
            case Financial:
                // The Financial and Insurance pages get the module type (2 merchant, 3 boat owner)
                // as the visible query parameter, appended to the API base URL.
                WebActivity.start(v.getContext(), HsxApi.getApiUrl() +
                        "m/service/financialServicesPage?client=android&visible=" +
                        ModuleHelper.getModuleType(v.getContext()));
                break;
            // Built the same way as the Financial URL, on the insurance services page.
            case Insurance:
                WebActivity.start(v.getContext(), HsxApi.getApiUrl() +
                        "m/service/insuranceServicesPage?client=android&visible=" +
                        ModuleHelper.getModuleType(v.getContext()));
                break;
            case Weather:
                // The weather list opens in its own web activity, without the client or visible
                // parameters.
                WeatherWebActivity.start(v.getContext(), HsxApi.getApiUrl() + "m/weather/listPage");
                break;
            case OceanEnter:
                // OceanEnter opens a login activity, not a web page.
                LoginInvisibleActivity.start(v.getContext());
                break;
            case Shop:
                YouZanActivity.start(v.getContext());
                break;
            case PartnerApply:
                // The partner page opens through startWithShare, passing false as the last
                // argument.
                WebActivity.startWithShare(v.getContext(), HsxApi.getApiUrl() + "m/business/partnerPage?client=android", false);
                break;
            case MarketAndPrice:
                // This host is not HsxApi.getApiUrl()'s; the system property app.server replaces it when set.
                WebActivity.start(v.getContext(), System.getProperty("app.server", "http://crm.vendor.example:20000/") + "quotation/detailsPage");
                break;
            case WIFI:
                // The WIFI entry opens the equipment cooperation page on the API host.
                WebActivity.start(v.getContext(), HsxApi.getApiUrl() + "m/business/equipmentCooperationPage?client=android");
                break;
            case More:
                MoreActivity.start(v.getContext());
                break;
            case Storage:
                StorageActivity.start(v.getContext());
                break;
        }
    }
}
