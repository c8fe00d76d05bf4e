/*
 * Base screen for the user's own published records. onCreate sets the title, builds the
 * RecyclerView with the subclass's adapter, and creates a PtrMvcHelper over the pull-to-refresh
 * frame with default loading views. The inner SelfListSource turns refresh and load-more into
 * loadSelfList calls. It keeps the last page's size and the last row's display time as the paging
 * cursor. The helper refreshes once at start and is destroyed along with the activity.
 */
package cn.velbetra.land.ui.pdd.published.list;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.HsxResult;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultViewFactory;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.IDataAdapter;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import hsx.app.rx.RxSchedulers;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import kale.adapter.CommonRcvAdapter;

import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

/**
 * The user's own published supplies or demands, paged by display time; a long press deletes one.
 */
abstract class SelfListActivity<T extends BaseSDInfo> extends BaseActivity {

    /**
     * Owns the loading state and paging; it is destroyed in onDestroy.
     */
    private MVCHelper<List<T>> listHelper;

    protected abstract int getTitleRes();

    /** The rows' adapter; it is the list helper's IDataAdapter too. */
    protected abstract CommonRcvAdapter<T> createAdapter();

    /** One page of the user's own records, older than displayTime (0 for the newest). */
    protected abstract Observable<HsxResult<List<T>>> loadSelfList(long displayTime);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pd_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getTitleRes());
        setSupportActionBar(toolbar);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        CommonRcvAdapter<T> adapter = createAdapter();
        recyclerView.setAdapter(adapter);
        DefaultViewFactory viewFactory = new DefaultViewFactory();
        // DefaultViewFactory supplies the views the helper shows while loading the first page and
        // further pages.
        listHelper = new PtrMvcHelper<>((PtrFrameLayout) findViewById(R.id.ptrFLayout), viewFactory.madeLoadView(), viewFactory.madeLoadMoreView(), null);
        listHelper.setDataSource(new SelfListSource());
        // The cast requires the subclass's adapter to also implement IDataAdapter; if it does not,
        // a ClassCastException is thrown here.
        listHelper.setAdapter((IDataAdapter<List<T>>) adapter);
        // Loads the first page, which calls SelfListSource.refresh with a cursor of 0.
        listHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listHelper.destory();
    }

    private class SelfListSource implements IAsyncDataSource<List<T>> {
        /**
         * The display time of the last row received; it stays 0 until a non-empty page arrives.
         */
        private long lastDisplayTime = 0;
        /**
         * The size of the most recent page; hasMore reads it.
         */
        private int lastCount;

        @Override
        public RequestHandle refresh(ResponseSender<List<T>> sender) throws Exception {
            return loadPage(sender, 0);
        }

        @Override
        public RequestHandle loadMore(ResponseSender<List<T>> sender) throws Exception {
            return loadPage(sender, lastDisplayTime);
        }

        @Override
        public boolean hasMore() {
            // More pages are assumed while the last page had any rows. For example, pages of 20,
            // 20 and 3 rows lead to a fourth request, and only an empty page stops load-more.
            return lastCount > 0;
        }

        private RequestHandle loadPage(final ResponseSender<List<T>> sender, long displayTime) {
            rx.Subscription subscription = loadSelfList(displayTime)
                    .flatMap(new HsxResultTransformer<List<T>>())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<List<T>>() {
                        @Override
                        public void onSuccess2(List<T> content) {
                            lastCount = content.size();
                            // An empty page leaves the cursor unchanged, since there is no last
                            // row to read.
                            if (lastCount != 0) {
                                // For example, rows with display times 900, 850 and 800 make the
                                // next load-more ask from 800.
                                lastDisplayTime = content.get(lastCount - 1).getDisplayTime();
                            }
                            sender.sendData(content);
                        }

                        @Override
                        public void onHsxError(int code, String message) {
                            // HsxResultException keeps both the server's code and its message for
                            // the helper's error handling.
                            sender.sendError(new HsxResultException(code, message));
                        }

                        @Override
                        public void onHttpError(int code, HttpException e) {
                            sender.sendError(e);
                        }

                        @Override
                        protected void handleUnexpectedError(Throwable e) {
                            sender.sendError(new Exception(e));
                        }
                    });
            // Wraps the Rx subscription in the handle the helper expects, so the helper can cancel
            // the request.
            return new cn.velbetra.land.api.RequestHandle(subscription);
        }
    }
}
