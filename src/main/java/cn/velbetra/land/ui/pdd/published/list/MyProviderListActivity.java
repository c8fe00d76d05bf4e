/*
 * Lists the supplies the user has published, by giving SelfListActivity its title, a SupplyAdapter
 * and the request for each page.
 */
package cn.velbetra.land.ui.pdd.published.list;

import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.ui.pdd.published.list.adapter.SupplyAdapter;

import java.util.List;

import rx.Observable;

/**
 * 我的供应
 */
public class MyProviderListActivity extends SelfListActivity<SupplyInfo> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyProviderListActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_provide;
    }

    @Override
    protected SupplyAdapter createAdapter() {
        return new SupplyAdapter(this);
    }

    @Override
    protected Observable<HsxResult<List<SupplyInfo>>> loadSelfList(long displayTime) {
        // The page size is fixed at 20; displayTime is 0 on refresh and the last received row's
        // display time on load-more.
        return ApiClient.getInstance().getService().getSelfSupplyList(HsxApi.buildCommonParams(), displayTime, 20);
    }
}
