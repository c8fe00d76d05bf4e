/*
 * Shows a pull-to-refresh list of demands that opens with rows cached in the local database before
 * any refresh. On first load a background task reads up to 20 demands. If it finds any, it puts
 * them in the shared demands list and records them as a page in the data source, then starts a
 * refresh 300 ms later. If it finds none, it refreshes at once. One lazily built DbPagedSource
 * serves as the data source, and DemandItemAdapter drops incoming rows whose demand code the list
 * already holds before adding the rest.
 */
package hsx.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.api.db.dao.DemandDao;
import cn.velbetra.api.db.table.Demand;

import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.shizhefei.task.ITask;
import com.shizhefei.task.TaskHelper;

import hsx.app.R;
import hsx.app.activity.MsgConversationActivity;
import hsx.app.adapter.DemandItem;
import hsx.app.pager.DbPagedSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kale.adapter.item.AdapterItem;
import kale.adapter.CommonRcvAdapter;

public class MainTab3Fragment extends PtrRecyclerFragment<Demand> {

    @BindView(R.id.o_rlTitle)
    TextView rlTitle;

    @BindView(R.id.o_imgConService)
    ImageView imgConService;

    /**
     * Kept so onDestroyView can release the views bound in onViewCreated.
     */
    private Unbinder unbinder;

    /**
     * Created on first use by getAdapter, so the first-load callback and createDataSource share
     * one instance.
     */
    DbPagedSource adapter;


    /**
     * Shared state: onFirstLoad appends cached rows here, DemandItemAdapter is built over this
     * list, and isEmpty reads it directly.
     */
    List<Demand> demands = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.o_page_main_tab3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens after super, so only the code below this line may touch rlTitle or
        // imgConService.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Guards against onDestroyView running when onViewCreated never bound the views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    protected void onFirstLoad() {
        // 首次加载时先读取本地数据库中的前20条需求
        new TaskHelper<List<Demand>>().execute(new ITask<List<Demand>>() {

            @Override
            public List<Demand> execute(ProgressSender delegate) throws Exception {
                return load(delegate);
            }

            public List<Demand> load(com.shizhefei.mvc.ProgressSender delegate) throws Exception {
                return DemandDao.getInstance().loadDemands(0, 20);
            }

            @Override
            public void cancel() {

            }
        }, new ICallback<List<Demand>>() {

            @Override
            public void onProgress(Object argument, int id, long currentProgress, long maxProgress, Object attachment) {

            }

            @Override
            public void onPostExecute(Object argument, Code code, Exception exception, List<Demand> response) {
                // A null or empty result, such as from an empty database, skips the cached display
                // and falls back to refreshData.
                if (response != null && response.size() > 0) {
                    demands.addAll(response);
                    // Records the cached batch on the same DbPagedSource that createDataSource
                    // returned, because getAdapter caches it.
                    getAdapter().recordPage(response);
                    getRefreshViewFactory().madeLoadView().restore();

                    // If no handler is available the delayed auto refresh is skipped, and only the
                    // cached rows stay on screen.
                    if (null != getHandler()) {
                        getHandler().postDelayed(() -> refreshView.autoRefresh(false), 300);
                    }
                } else {
                    refreshData();
                }
            }

            @Override
            public void onPreExecute(Object argument) {

            }

        });
    }


    /**
     * Lazy and unsynchronized, so it is only called from lifecycle and callback code on the UI
     * thread.
     */
    protected DbPagedSource getAdapter() {
        if (adapter == null)
            adapter = new DbPagedSource(activity);
        return adapter;
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource createDataSource() {
        return getAdapter();
    }

    @Override
    protected IDataAdapter<List<Demand>> createAdapter() {
        return new DemandItemAdapter(demands);
    }

    class DemandItemAdapter extends CommonRcvAdapter<Demand> implements IDataAdapter<List<Demand>> {


        public DemandItemAdapter(@Nullable List<Demand> data) {
            super(data);
        }

        @NonNull
        @Override
        public AdapterItem createItem(Object type) {
            // Every row uses a new DemandItem, whatever the type argument.
            return new DemandItem(activity);
        }

        @Override
        public void notifyDataChanged(List<Demand> newData, boolean reload) {
            // 去掉列表中已存在的需求
            for (int j = 0; j < getData().size(); j++) {
                Iterator<Demand> demand = newData.iterator();
                while (demand.hasNext()) {
                    if (getData().get(j).getDemandCode() == demand.next().getDemandCode()) {
                        demand.remove();
                    }
                }
            }
            // A reload puts the surviving rows before the current ones, and a page load puts them
            // after. With existing [A, B] and new [C], a reload gives [C, A, B] and a page load
            // gives [A, B, C].
            if (reload) {
                getData().addAll(0, newData);
            } else {
                getData().addAll(newData);
            }
            // Refreshes the whole list rather than the inserted range.
            notifyDataSetChanged();
        }

        /**
         * Judged from the fragment's demands list, not from getData().
         */
        @Override
        public boolean isEmpty() {
            return demands.isEmpty();
        }
    }


    @OnClick(R.id.o_imgConService)
    public void clickCon(View view) {
        MsgConversationActivity.start(activity);
    }
}
