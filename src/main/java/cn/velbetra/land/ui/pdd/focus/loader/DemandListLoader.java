/*
 * Supplies pages of followed demand items to a list controller through IAsyncDataSource. refresh
 * and loadMore both go through loadPage, which requests items after a display-time cursor, unwraps
 * the result with HsxResultTransformer, applies RxSchedulers and subscribes a DemandCallback. The
 * callback writes lastCount and lastDisplayTime, which hasMore and the next loadMore read. Because
 * of that, loadMore only continues correctly after an earlier page has arrived.
 */
package cn.velbetra.land.ui.pdd.focus.loader;

import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.DemandInfo;

import com.shizhefei.mvc.IAsyncDataSource;
import cn.velbetra.land.api.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class DemandListLoader implements IAsyncDataSource<List<DemandInfo>> {

    /**
     * Cursor for loadMore: the display time of the last item in the most recent non-empty page.
     * refresh passes 0 instead of reading it.
     */
    private long lastDisplayTime = 0;
    /**
     * Size of the latest successful page. It starts at 0, and an error leaves the previous value
     * in place.
     */
    private int lastCount;
    private final int pageSize = 20;

    @Override
    public RequestHandle refresh(ResponseSender<List<DemandInfo>> listener) throws Exception {
        return loadPage(listener, 0);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<DemandInfo>> listener) throws Exception {
        return loadPage(listener, lastDisplayTime);
    }

    @Override
    public boolean hasMore() {
        // Any non-empty page counts as more to load, so paging stops only after an empty page. A
        // short page, such as 7 of 20, still reports true.
        return lastCount > 0;
    }

    // Pages by the display time of the last loaded item; 0 starts from the newest
    private RequestHandle loadPage(ResponseSender<List<DemandInfo>> listener, long displayTime) throws Exception {
        // Each request asks for 20 items after displayTime, and the returned Subscription is
        // wrapped so the caller can cancel it.
        rx.Subscription subscription = ApiClient.getInstance().getService()
                .getDemandFocusList(HsxApi.buildCommonParams(), displayTime, 20)
                .flatMap(new HsxResultTransformer())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new DemandCallback(listener, displayTime));
        return new RequestHandle(subscription);
    }

    /**
     * Routes each outcome to the listener. Server result codes become HsxResultException, HTTP
     * failures pass through unchanged, and handleUnexpectedError wraps its throwable in a plain
     * Exception.
     */
    class DemandCallback extends ResultSubscriber<List<DemandInfo>> {

        ResponseSender<List<DemandInfo>> listener;
        long displayTime;

        public DemandCallback(ResponseSender<List<DemandInfo>> listener, long displayTime) {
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
        public void onSuccess2(List<DemandInfo> content) {
            lastCount = content.size();
            // An empty page keeps the old cursor. For example, if the last item had display time
            // 1500, the next request still starts at 1500.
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
