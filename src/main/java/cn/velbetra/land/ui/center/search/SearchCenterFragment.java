/*
 * Shows paged search results for one CenterType inside the search screen. The type comes in
 * through fragment arguments, and from it the fragment builds one list adapter and one data
 * source, each once. search() resets the list, gives the data source a keyword and an address
 * lookup, then asks the controller to refresh. The data source fetches pages and the adapter turns
 * them into rows.
 */
package cn.velbetra.land.ui.center.search;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.model.bean.BaseCenterModel;
import cn.velbetra.land.ui.center.search.adapter.CenterListAdapter;
import cn.velbetra.land.ui.center.search.datasource.CenterSource;
import cn.velbetra.land.ui.center.search.datasource.IceFillingSource;
import cn.velbetra.land.ui.center.search.datasource.OilChargeSource;
import cn.velbetra.land.ui.center.search.datasource.StorageSource;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class SearchCenterFragment extends RecyclerFragment<BaseCenterModel> {
    /**
     * Has the same value as the tag SearchCenterActivity uses to find this fragment.
     */
    public static final String TAG = "SearchCenterFragment";

    private CenterSource dataSource2;
    private CenterListAdapter adapter3;

    private int totalCount;
    private int pageIndex;
    private int pageSize;

    /**
     * Replaced in onAttach by the type stored in the arguments.
     */
    private CenterType centerType = CenterType.STORAGE;

    /**
     * The type is put in the arguments, not a field, so it survives when the system recreates the
     * fragment.
     */
    public static SearchCenterFragment newInstance(CenterType centerType) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("centerType", centerType);
        SearchCenterFragment fragment = new SearchCenterFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * onAttach runs before the fragment's views are built, so centerType is set by the time the
     * adapter and data source are made.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null && getArguments().containsKey("centerType")) {
            centerType = (CenterType) getArguments().get("centerType");
        }
    }

    /**
     * Builds the adapter on the first call and returns the same one afterwards, so search() always
     * clears the list on screen.
     */
    @Override
    protected IDataAdapter<List<BaseCenterModel>> createAdapter() {
        if (adapter3 == null) {
            adapter3 = new CenterListAdapter(centerType);
        }
        return adapter3;
    }

    /**
     * Made once and then reused, so the keyword and location ids set on it carry over between
     * searches.
     */
    @Override
    protected IAsyncDataSource<List<BaseCenterModel>> createRefreshCallback() {
        if (dataSource2 == null) {
            switch (centerType) {
                case ICE:
                    dataSource2 = new IceFillingSource();
                    break;
                case STORAGE:
                    dataSource2 = new StorageSource();
                    break;
                case OIL:
                    dataSource2 = new OilChargeSource();
                    break;
                // Logistics has no case here and gets a StorageSource.
                default:
                    dataSource2 = new StorageSource();
                    break;
            }
        }
        return dataSource2;
    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
    }

    /**
     * An empty keyword returns without touching the list or the data source.
     */
    public void search(String keyword, String locationInfo) {
        if (!TextUtils.isEmpty(keyword)) {
            // Clearing first removes old rows at once, before the new request answers.
            adapter3.getData().clear();
            adapter3.notifyDataSetChanged();
            // The keyword is stored on the source and used by its later loadMore() calls as well.
            dataSource2.setKeyword(keyword);
            // The address lookup is handed over as an observable; the source resolves it on its
            // next refresh.
            dataSource2.setAddressSource(LocationManager.getInstance(getHostActivity()).findAddressByName(locationInfo));
            // Refresh makes the source request page one again for the new keyword.
            controller.refresh();
        }
    }
}
