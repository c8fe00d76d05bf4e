/*
 * Supplies pages of followed supply items to a list controller through IAsyncDataSource. refresh
 * (cursor 0) and loadMore (last display time) both call loadPage, which unwraps the result with
 * HsxResultTransformer, applies RxSchedulers and subscribes a SupplyCallback. That callback
 * updates lastCount and lastDisplayTime, so hasMore and the next loadMore depend on the previous
 * response having arrived.
 */
package cn.velbetra.land.ui.pdd.focus.loader;

import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.SupplyInfo;

import com.shizhefei.mvc.IAsyncDataSource;
import cn.velbetra.land.api.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class SupplyListLoader implements IAsyncDataSource<List<SupplyInfo>> {

    /**
     * Display time of the last item of the latest non-empty page, used as the loadMore cursor.
     * refresh ignores it and sends 0.
     */
    private long lastDisplayTime = 0;
    /**
     * Item count of the last successful page. It is 0 until the first success and is unchanged by
     * errors.
     */
    private int lastCount;
    private final int pageSize = 20;

    @Override
    public RequestHandle refresh(ResponseSender<List<SupplyInfo>> listener) throws Exception {
        return loadPage(listener, 0);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<SupplyInfo>> listener) throws Exception {
        return loadPage(listener, lastDisplayTime);
    }

    @Override
    public boolean hasMore() {
        // True after any non-empty page, even a partial one such as 5 items. Only an empty page
        // ends paging.
        return lastCount > 0;
    }

    // Pages by the display time of the last loaded item; 0 starts from the newest
    private RequestHandle loadPage(ResponseSender<List<SupplyInfo>> listener, long displayTime) throws Exception {
        // Asks for 20 items after displayTime. The Subscription inside the RequestHandle lets the
        // caller cancel the request.
        rx.Subscription subscription = ApiClient.getInstance().getService()
                .getSupplyFocusList(HsxApi.buildCommonParams(), displayTime, 20)
                .flatMap(new HsxResultTransformer())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new SupplyCallback(listener, displayTime));
        return new RequestHandle(subscription);
    }

    /**
     * Sends data or an error to the listener. HSX result codes become HsxResultException, HTTP
     * errors pass through, and any other throwable is wrapped in Exception.
     */
    class SupplyCallback extends ResultSubscriber<List<SupplyInfo>> {

        ResponseSender<List<SupplyInfo>> listener;
        long displayTime;

        public SupplyCallback(ResponseSender<List<SupplyInfo>> listener, long displayTime) {
            this.listener = listener;
            this.displayTime = displayTime;
        }

        @Override
        public void onHsxError(int code, String message) {
            listener.sendError(new HsxResultException(code, message));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            listener.sendError(e);
        }

        @Override
        public void onSuccess2(List<SupplyInfo> content) {
            lastCount = content.size();
            // Skipped on an empty page, so the cursor keeps its previous value. For example, a
            // last item at 900 keeps the next request at 900.
            if (lastCount != 0) {
                lastDisplayTime = content.get(content.size()-1).getDisplayTime();
            }
            listener.sendData(content);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            listener.sendError(new Exception(e));
        }
    }
}
