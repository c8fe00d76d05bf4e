/*
 * Fetches intention records for one order status page by page from the remote service. The create
 * time of the last record received serves as the cursor for the next request. refresh starts from
 * cursor 0 and loadMore continues from the stored cursor. The callback updates the cursor and
 * count that the loader shares with it, then passes the page or an error to the list framework.
 */
package cn.velbetra.land.ui.pdd.order.list;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.IntentionInfo;

import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class OrderListLoader implements com.shizhefei.mvc.IAsyncDataSource<List<IntentionInfo>> {

    private int orderStatus;
    /**
     * Only the callback writes this value, and only when a page is non-empty, so an empty page
     * leaves the previous cursor in place.
     */
    private long lastCreateTime;
    private int lastLoadCount;

    private static final int PAGE_SIZE = 20;

    public OrderListLoader(int status) {
        this.orderStatus = status;
    }

    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<IntentionInfo>> callback) throws Exception {
        return requestPage(callback, 0);
    }

    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<IntentionInfo>> callback) throws Exception {
        // The next page continues after the create time of the last loaded item
        return requestPage(callback,lastCreateTime);
    }

    @Override
    public boolean hasMore() {
        // Loading continues until a request returns zero records; a page shorter than PAGE_SIZE
        // still reports that more may follow.
        return lastLoadCount > 0;
    }

    private com.shizhefei.mvc.RequestHandle requestPage(ResponseSender<List<IntentionInfo>> callback, long createTime) throws Exception {
        // Builds the request from the common parameters, the status, the cursor and the page size.
        // It then unwraps the service's result envelope through the transformer, applies the
        // shared schedulers, and returns the subscription wrapped in a RequestHandle for the
        // framework.
        return new RequestHandle(ApiClient.getInstance().getService()
                .getSelfIntentionList(HsxApi.buildCommonParams(), orderStatus, createTime, PAGE_SIZE)
                .flatMap(new HsxResultTransformer())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new OrderListCallback(callback, createTime)));
    }

    class OrderListCallback extends ResultSubscriber<List<IntentionInfo>>{

        ResponseSender<List<IntentionInfo>> listener;
        long createTimeCursor;

        public OrderListCallback(ResponseSender<List<IntentionInfo>> listener, long createTimeCursor) {
            this.listener = listener;
            this.createTimeCursor = createTimeCursor;
        }

        @Override
        public void onHsxError(int code, String error) {
            listener.sendError(new HsxResultException(code, error));
        }

        @Override
        public void onHttpError(int code, HttpException exception) {
            // HTTP failures are reported with the same exception type as service errors, carrying
            // the status code and the HTTP message.
            listener.sendError(new HsxResultException(code, exception.message()));
        }

        @Override
        public void onSuccess2(List<IntentionInfo> data) {
            // For example, a page of 20 records sets the count to 20 and the cursor to the create
            // time of the twentieth record, which the next loadMore sends.
            lastLoadCount = data.size();
            if (lastLoadCount != 0) {
                lastCreateTime = data.get(data.size() - 1).getCreateTime();
            }
            listener.sendData(data);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Any other failure is wrapped in a plain Exception so the framework still receives an
            // error.
            listener.sendError(new Exception(e));
        }
    }
}
