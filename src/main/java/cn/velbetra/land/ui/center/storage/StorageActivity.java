/*
 * Lists storage centers in pages on top of BaseCenterActivity, supplying it with a title, the
 * STORAGE center type, a layout, one StorageDataSource and one StorageAdapter. When an address
 * filter is applied, the filter stream goes to the data source, the visible rows are cleared and a
 * refresh starts, so that refresh reads the new filter.
 */
package cn.velbetra.land.ui.center.storage;

import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.R;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.StorageInfo;
import cn.velbetra.land.ui.center.base.BaseCenterActivity;
import cn.velbetra.land.ui.center.search.CenterType;
import cn.velbetra.land.ui.center.storage.adapter.StorageAdapter;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import rx.Observable;

@Deprecated
public class StorageActivity extends BaseCenterActivity<StorageInfo> {

    /**
     * The data source and adapter are created once per activity and returned by the getters, so
     * the filter state and list rows stay tied to this instance.
     */
    private StorageDataSource dataSource = new StorageDataSource();
    private StorageAdapter adapter = new StorageAdapter();

    public static void start(Context context) {
        // The launch goes through the application context, which is not an Activity, so
        // FLAG_ACTIVITY_NEW_TASK must be added or startActivity fails.
        Intent intent = new Intent(context.getApplicationContext(), StorageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.storageCenter);
    }

    @Override
    protected CenterType getCenterType() {
        return CenterType.STORAGE;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_storage;
    }

    @Override
    protected IAsyncDataSource<List<StorageInfo>> getDataSource() {
        return dataSource;
    }

    @Override
    protected boolean isRefreshable() {
        return true;
    }

    @Override
    protected void applyFilter(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable) {
        // The filter must be stored before refresh runs so the data source's refresh uses it;
        // clearing and notifying first drops the old filter's rows at once instead of leaving them
        // until the new page arrives.
        dataSource.setFilterObservable(observable);
        adapter.getData().clear();
        adapter.notifyDataSetChanged();
        listHelper.refresh();
    }

    @Override
    protected IDataAdapter<List<StorageInfo>> getAdapter() {
        return adapter;
    }
}
