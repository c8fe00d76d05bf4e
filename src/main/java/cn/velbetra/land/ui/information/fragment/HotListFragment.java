/*
 * Shows the hot tab of information items as a list. The base RecyclerFragment drives the loading,
 * and this subclass only supplies a grey divider, an InformationScheduledLoader as the data source
 * and an InformationListAdapter built for InformationTab.HOT. Both are created lazily and cached
 * in fields, so repeated factory calls return the same instances.
 */
package cn.velbetra.land.ui.information.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.page.RecyclerFragment;
import cn.velbetra.anshang.emun.InformationTab;
import cn.velbetra.land.model.bean.InformationBean;
import cn.velbetra.land.model.paging.InformationScheduledLoader;
import cn.velbetra.land.ui.information.adapter.InformationListAdapter;
import hsx.app.widget.divider.DividerItemDecoration;

import com.shizhefei.mvc.IDataAdapter;

import java.util.List;

public class HotListFragment extends RecyclerFragment<InformationBean>{
    private InformationScheduledLoader hotModel;
    private InformationListAdapter adapter5;
    private InformationTab tab = InformationTab.HOT;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Triggers the first-visible handling as soon as the view has been created, after the base
        // setup has run.
        super.onViewCreated(view, savedInstanceState);
        onFirstVisible();
    }

    @Override
    protected void initRecyclerView(RecyclerView rc) {
        super.initRecyclerView(rc);
        // Context.getColor(int) exists only from API 23, which is what SDK_INT > LOLLIPOP_MR1 (22)
        // selects; older devices fall back to the deprecated Resources.getColor.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    context.getColor(R.color.color_ccc), 2));
        } else {
            recyclerView.addItemDecoration(new DividerItemDecoration(
                    getResources().getColor(R.color.color_ccc), 2));
        }
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<InformationBean>> createRefreshCallback() {
        if (hotModel == null)
            hotModel = new InformationScheduledLoader();
        return hotModel;
    }

    @Override
    protected IDataAdapter<List<InformationBean>> createAdapter() {
        if (adapter5 == null) {
            adapter5 = new InformationListAdapter(tab);
        }
        return adapter5;
    }
}
