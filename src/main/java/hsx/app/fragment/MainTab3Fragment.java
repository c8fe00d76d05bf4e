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

import com.shizhefei.mvc.b_2;
import com.shizhefei.mvc.l;
import com.shizhefei.task.Code;
import com.shizhefei.task.d;
import com.shizhefei.task.f;
import com.shizhefei.task.h;

import hsx.app.R;
import hsx.app.activity.MsgConversationActivity;
import hsx.app.adapter.DemandItem;
import hsx.app.fragment2.PtrRecyclerFragment;
import hsx.app.pager.DbPagedSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kale.adapter.a.a_2;
import kale.adapter.e;

/**
 * Tab showing demands, with ones from the local database first. demands is the list shown by
 * DemandItemAdapter, so rows added to it on first load appear without a network fetch.
 */
public class MainTab3Fragment extends PtrRecyclerFragment<Demand> {

    @BindView(R.id.o_rlTitle)
    TextView rlTitle;

    @BindView(R.id.o_imgConService)
    ImageView imgConService;

    private Unbinder unbinder;

    DbPagedSource adapter;


    /**
     * Passed to the constructor of DemandItemAdapter and read by its isEmpty(). Rows are only
     * added to it here, never removed.
     */
    List<Demand> demands = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.o_page_main_tab3;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super so the view passed in is the one ButterKnife binds to.
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if onViewCreated never ran, so there is nothing to unbind then.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Shows cached rows at once. If the database returns null or an empty list, it falls back to a
     * full refreshData() instead.
     */
    @Override
    protected void onFirstLoad() {
        // 首次加载时先读取本地数据库中的前20条需求
        new h<List<Demand>>().a(new f<List<Demand>>() {

            @Override
            public List<Demand> b(l delegate) throws Exception {
                return load(delegate);
            }

            public List<Demand> load(com.shizhefei.mvc.l delegate) throws Exception {
                // The call loadDemands(0, 20) reads at most 20 rows.
                return DemandDao.getInstance().loadDemands(0, 20);
            }

            @Override
            public void a() {

            }
        }, new d<List<Demand>>() {

            @Override
            public void a(Object argument, int id, long currentProgress, long maxProgress, Object attachment) {

            }

            @Override
            public void a(Object argument, Code code, Exception exception, List<Demand> response) {
                if (response != null && response.size() > 0) {
                    demands.addAll(response);
                    // The same DbPagedSource instance is returned by createDataSource(), so the
                    // page is recorded on the source the list pages from.
                    getAdapter().recordPage(response);
                    getRefreshViewFactory().b().a();

                    // The delayed call is only posted while a handler exists. Without one it is
                    // skipped, not run at once.
                    if (null != getHandler()) {
                        getHandler().postDelayed(() -> refreshView.a(false), 300);
                    }
                } else {
                    refreshData();
                }
            }

            @Override
            public void a(Object argument) {

            }

        });
    }


    /**
     * Created lazily and cached, so onFirstLoad and createDataSource share one instance whichever
     * runs first.
     */
    protected DbPagedSource getAdapter() {
        if (adapter == null)
            adapter = new DbPagedSource(activity);
        return adapter;
    }

    @Override
    protected com.shizhefei.mvc.a_2 createDataSource() {
        return getAdapter();
    }

    @Override
    protected b_2<List<Demand>> createAdapter() {
        return new DemandItemAdapter(demands);
    }

    /**
     * List adapter that drops incoming demands whose demand code matches one already held, before
     * adding the rest.
     */
    class DemandItemAdapter extends e<Demand> implements b_2<List<Demand>> {


        public DemandItemAdapter(@Nullable List<Demand> data) {
            super(data);
        }

        @NonNull
        @Override
        public a_2 createItem(Object type) {
            return new DemandItem(activity);
        }

        /**
         * Mutates newData in place by removing matches. Callers must pass a list that supports
         * Iterator.remove().
         */
        @Override
        public void a(List<Demand> newData, boolean reload) {
            // 去掉列表中已存在的需求
            for (int j = 0; j < a().size(); j++) {
                Iterator<Demand> demand = newData.iterator();
                while (demand.hasNext()) {
                    if (a().get(j).getDemandCode() == demand.next().getDemandCode()) {
                        demand.remove();
                    }
                }
            }
            // On reload, new rows go in at index 0 ahead of existing ones. Otherwise they are
            // appended at the end.
            if (reload) {
                a().addAll(0, newData);
            } else {
                a().addAll(newData);
            }
            // Needed after every change, including when every new row was a duplicate and nothing
            // was added.
            notifyDataSetChanged();
        }

        /**
         * Judged from the fragment's demands list, not from a().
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
