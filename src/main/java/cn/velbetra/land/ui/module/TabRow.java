/*
 * Lists the selectable home modules, each with a fixed text title, a string resource and an icon.
 * More is a trailing entry that ModuleHelper leaves out of module lists and saved orders, and
 * appends only to the tab rows. Declaration order is the default full order. Saved orders store
 * each constant's name(), so a renamed constant loses its saved position.
 */
package cn.velbetra.land.ui.module;

import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;

import cn.velbetra.anshang.R;

public enum TabRow {

    PDDCenter("供求大厅", R.string.pddCenter, R.drawable.row_pd),
    Financial("金融服务", R.string.moduleFinancial, R.drawable.row_finacial),
    Insurance("保险服务", R.string.moduleInsurance, R.drawable.row_insurance),
    Weather("实时天气", R.string.moduleWeather, R.drawable.row_weather),
    OceanEnter("渔船版", R.string.moduleOceanEnter, R.drawable.row_ocean),
    Storage("仓储中心", R.string.moduleStorage, R.drawable.row_cang),
    MarketAndPrice("行情价格", R.string.moduleMarketAndPrice, R.drawable.row_market_price),
    PartnerApply("合伙人申请", R.string.modulePartnerApply, R.drawable.row_partner_apply),
    WIFI("海上WiFi申请", R.string.wifiApply, R.drawable.row_wifi_apply),
    Shop("海鲜商城", R.string.moduleShop, R.drawable.row_shop),
    More("更多服务", R.string.moduleMore, R.drawable.row_more),;

    @StringRes
    public int titleRes;

    @Deprecated
    public String title;

    @DrawableRes
    public int resourceId;

    TabRow(String title, @StringRes int titleRes, @DrawableRes int iconResId) {
        this.title = title;
        this.titleRes = titleRes;
        this.resourceId = iconResId;
    }

}
