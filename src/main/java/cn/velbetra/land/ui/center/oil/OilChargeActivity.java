/*
 * Oil-station list screen built on the shared center-list base class, which receives this class's
 * title, layout, data source and adapter. When the user picks an area, applyFilter hands the
 * pending area levels to the data source, empties the visible list and asks listHelper to refresh.
 * The next first-page load then resolves those levels into ids.
 */
package cn.velbetra.land.ui.center.oil;

import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.OilChargeInfo;
import cn.velbetra.land.ui.center.base.BaseCenterActivity;
import cn.velbetra.land.ui.center.oil.adapter.OilChargeAdapter;
import cn.velbetra.land.ui.center.search.CenterType;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import rx.Observable;
import rx.subscriptions.CompositeSubscription;

public class OilChargeActivity extends BaseCenterActivity<OilChargeInfo> {

    /**
     * Created with the activity and kept for its lifetime, so the area ids and page counter
     * persist between loads.
     */
    private OilChargeDataSource dataSource = new OilChargeDataSource();

    private OilChargeAdapter adapter = new OilChargeAdapter();

    private CompositeSubscription levelAction = new CompositeSubscription();

    public static void start(Context context) {
        // Starting from the application context needs FLAG_ACTIVITY_NEW_TASK because that context
        // is not an activity; this lets callers pass any context.
        final Intent intent = new Intent(context.getApplicationContext(),
                OilChargeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.oilCenter);
    }

    @Override
    protected CenterType getCenterType() {
        return CenterType.OIL;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oil_charge;
    }

    @Override
    protected boolean isBackEnabled() {
        return true;
    }

    @Override
    protected IAsyncDataSource<List<OilChargeInfo>> getDataSource() {
        return dataSource;
    }

    @Override
    protected void applyFilter(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable) {
        // The levels are only stored here; they are resolved inside the data source's next
        // refresh.
        dataSource.setPendingLevels(observable);
        //reset list
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        listHelper.refresh();
    }

    @Override
    protected com.shizhefei.mvc.IDataAdapter<List<OilChargeInfo>> getAdapter() {
        return adapter;
    }
}
