/*
 * Lists the demands the user has published, by giving SelfListActivity its title, a DemandAdapter
 * and the request for each page.
 */
package cn.velbetra.land.ui.pdd.published.list;

import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.R;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.ui.pdd.published.list.adapter.DemandAdapter;

import java.util.List;

import rx.Observable;

/**
 * 我的求购
 */
public class MyDemandListActivity extends SelfListActivity<DemandInfo> {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDemandListActivity.class));
    }

    @Override
    protected int getTitleRes() {
        return R.string.my_demand;
    }

    @Override
    protected DemandAdapter createAdapter() {
        return new DemandAdapter(this);
    }

    @Override
    protected Observable<HsxResult<List<DemandInfo>>> loadSelfList(long displayTime) {
        // The page size is fixed at 20; displayTime comes from SelfListSource, which passes 0 on
        // refresh and the last row's time on load-more.
        return ApiClient.getInstance().getService().getSelfDemandList(HsxApi.buildCommonParams(), displayTime, 20);
    }
}
