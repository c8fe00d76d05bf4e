package cn.velbetra.land.ui.pdd.published.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.ui.pdd.published.list.adapter.SupplyAdapter;
import cn.velbetra.land.view.widget.refresh.PtrMvcHelper;
import cn.xuzhijun.refresh.factory.DefaultViewFactory;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.MVCHelper;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import hsx.app.rx.RxSchedulers;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 我的供应
 */
public class MyProviderListActivity extends BaseActivity {

    private MVCHelper<List<SupplyInfo>> listHelper;

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyProviderListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pd_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.my_provide);
        setSupportActionBar(toolbar);

        // 自己发布的供应，按发布时间分页；长按可删除
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        SupplyAdapter adapter = new SupplyAdapter(this);
        recyclerView.setAdapter(adapter);
        DefaultViewFactory viewFactory = new DefaultViewFactory();
        listHelper = new PtrMvcHelper<>((PtrFrameLayout) findViewById(R.id.ptrFLayout), viewFactory.madeLoadView(), viewFactory.madeLoadMoreView(), null);
        listHelper.setDataSource(new SelfListSource());
        listHelper.setAdapter(adapter);
        listHelper.refresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        listHelper.destory();
    }

    private static class SelfListSource implements IAsyncDataSource<List<SupplyInfo>> {
        private long lastDisplayTime = 0;
        private int lastCount;

        @Override
        public RequestHandle refresh(ResponseSender<List<SupplyInfo>> sender) throws Exception {
            return loadPage(sender, 0);
        }

        @Override
        public RequestHandle loadMore(ResponseSender<List<SupplyInfo>> sender) throws Exception {
            return loadPage(sender, lastDisplayTime);
        }

        @Override
        public boolean hasMore() {
            return lastCount > 0;
        }

        private RequestHandle loadPage(final ResponseSender<List<SupplyInfo>> sender, long displayTime) {
            rx.Subscription subscription = ApiClient.getInstance().getService()
                    .getSelfSupplyList(HsxApi.buildCommonParams(), displayTime, 20)
                    .flatMap(new HsxResultTransformer<List<SupplyInfo>>())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ResultSubscriber<List<SupplyInfo>>() {
                        @Override
                        public void onSuccess2(List<SupplyInfo> content) {
                            lastCount = content.size();
                            if (lastCount != 0) {
                                lastDisplayTime = content.get(lastCount - 1).getDisplayTime();
                            }
                            sender.sendData(content);
                        }

                        @Override
                        public void onHsxError(int code, String message) {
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
            return new cn.velbetra.land.api.RequestHandle(subscription);
        }
    }
}
