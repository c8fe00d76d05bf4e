/*
 * Shows who published a supply or demand entry: a header card with the publisher's details above a
 * paged list of their entries. start passes the PDBean in, and initViews uses its businessFrom and
 * its user or business id to build the PdPageLoader for the list. The same values, through
 * BusinessDetailPresenter, fetch the header. A show method then builds a BusinessDetailAdapter
 * with the matching head item, attaches it to the MVCNormalHelper and refreshes, so the list only
 * starts loading once the header has arrived. Errors put the LoadingView into its fail state, and
 * its reload runs the presenter again.
 */
package cn.velbetra.land.ui.business.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import butterknife.BindView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseButterKnifeActivity;
import cn.velbetra.anshang.widget.LoadingView;
import cn.xuzhijun.refresh.view.LoadMoreViewHolder;
import cn.xuzhijun.refresh.view.RefreshViewHolder;
import cn.velbetra.land.model.bean.BusinessCompanyInfo;
import cn.velbetra.land.model.bean.BusinessPersonalInfo;
import cn.velbetra.land.model.bean.BusinessTraderInfo;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.paging.PdPageLoader;
import cn.velbetra.land.ui.business.detail.item.ItemCompanyHead;
import cn.velbetra.land.ui.business.detail.item.ItemPersonalHead;
import cn.velbetra.land.ui.business.detail.item.ItemTraderHead;

import com.shizhefei.mvc.MVCNormalHelper;

import java.util.List;

import kale.adapter.item.AdapterItem;

public class BusinessDetailListActivity extends BaseButterKnifeActivity implements BusinessDetailContract.DetailView {
    public static void start(Context context, PDBean pdBean) {
        Intent intent = new Intent(context, BusinessDetailListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity Context start this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("provider_or_demand", pdBean);
        context.startActivity(intent);
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.loadingView)
    LoadingView loadingView;

    private MVCNormalHelper<List<PDBean>> dataHelper;
    private BusinessDetailContract.DetailPresenter presenter;
    private PDBean pdBean;
    private BusinessDetailAdapter headAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_detail_activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void initViews() {
        toolbar.setTitle("发布者信息");
        setSupportActionBar(toolbar);

        presenter = new BusinessDetailPresenter(this);
        // The helper gets its data source here and its adapter later, in whichever show method
        // runs.
        dataHelper = new MVCNormalHelper<>(recyclerView, new RefreshViewHolder(), new LoadMoreViewHolder());

        // The loading view covers the content until showContent or, through showError, showFail is
        // called.
        loadingView.showLoading();
        loadingView.setFailText("没有获取到数据");
        loadingView.setOnReloadListener(new LoadingView.OnReloadListener() {
            @Override
            public void onReload() {
                presenter.onStart();
            }
        });

        if (getIntent().getExtras() != null
                && getIntent().getExtras().containsKey("provider_or_demand")) {
            pdBean = (PDBean) getIntent().getExtras().get("provider_or_demand");
            if (pdBean != null) {
                // businessFrom 1 lists by user id and any other value by business id;
                // getBusinessId applies the same rule, so the header and the list query the same
                // id.
                if (pdBean.getBusinessFrom() == 1) {
                    dataHelper.setDataSource(new PdPageLoader(pdBean.getBusinessFrom(), pdBean.getUserId()));
                } else {
                    dataHelper.setDataSource(new PdPageLoader(pdBean.getBusinessFrom(), pdBean.getBusinessId()));
                }
                // The presenter only starts when a PDBean arrived; otherwise the loading view
                // stays up.
                presenter.onStart();
            }
        }
    }

    @Override
    public void showError(int code, String msg) {
        loadingView.showFail();
    }

    @Override
    public void showPersonalInfo(BusinessPersonalInfo data) {
        toolbar.setTitle("发布者信息");
        // Each call builds a new adapter and replaces any earlier one on the helper.
        headAdapter = new BusinessDetailAdapter<BusinessPersonalInfo>() {
            @Override
            public AdapterItem<BusinessPersonalInfo> createHeadItem() {
                return new ItemPersonalHead();
            }
        };
        headAdapter.setHeadInfo(data);
        dataHelper.setAdapter(headAdapter);
        loadingView.showContent();
        dataHelper.refresh();
    }

    @Override
    public void showCompanyInfo(BusinessCompanyInfo data) {
        // Falls back to the default title when the name is null or empty.
        toolbar.setTitle(TextUtils.isEmpty(data.getName()) ? "发布者信息" : data.getName());
        headAdapter = new BusinessDetailAdapter<BusinessCompanyInfo>() {
            @Override
            public AdapterItem<BusinessCompanyInfo> createHeadItem() {
                return new ItemCompanyHead();
            }
        };
        headAdapter.setHeadInfo(data);
        dataHelper.setAdapter(headAdapter);
        loadingView.showContent();
        dataHelper.refresh();
    }

    @Override
    public void showTraderInfo(BusinessTraderInfo data) {
        toolbar.setTitle(TextUtils.isEmpty(data.getName()) ? "发布者信息" : data.getName());
        headAdapter = new BusinessDetailAdapter<BusinessTraderInfo>() {
            @Override
            public AdapterItem<BusinessTraderInfo> createHeadItem() {
                return new ItemTraderHead();
            }
        };
        headAdapter.setHeadInfo(data);
        dataHelper.setAdapter(headAdapter);
        loadingView.showContent();
        dataHelper.refresh();
    }

    @Override
    public int getBusinessFrom() {
        // Defaults to 1 without a PDBean, which the presenter handles as a personal lookup.
        return pdBean != null ? pdBean.getBusinessFrom() : 1;
    }

    @Override
    public long getBusinessId() {
        if (pdBean == null) {
            // Returns 0 when no PDBean was passed.
            return 0L;
        } else {
            if (pdBean.getBusinessFrom() == 1) {
                return pdBean.getUserId();
            } else {
                return pdBean.getBusinessId();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the presenter unsubscribes its requests, so late responses no longer call into
        // this activity's views.
        presenter.onStop();
    }
}
