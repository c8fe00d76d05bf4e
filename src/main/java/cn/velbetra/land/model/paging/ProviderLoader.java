/*
 * Pages through the current user's providers by cursor. refresh asks from cursor 0, and loadMore
 * asks from the create time of the last provider received. Requests are started with
 * RxUtils.subscribeIo. ProviderCallback records each page size for hasMore, moves the cursor on
 * non-empty pages and forwards results or errors to the ResponseSender.
 */
package cn.velbetra.land.model.paging;

import android.support.annotation.NonNull;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.ProviderBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class ProviderLoader implements IAsyncDataSource<List<ProviderBean>> {

    private final int pageSize = 20;

    /**
     * Size of the last page received; 0 before any success.
     */
    private int lastCount;

    /**
     * Create time of the last provider seen, read by loadMore.
     */
    private long cursor = 0;

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(@NonNull ResponseSender<List<ProviderBean>> callback) throws Exception {
        // Passes 0 without resetting the stored cursor; the stored cursor is replaced when a
        // non-empty page arrives.
        return requestPage(callback, 0);
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(@NonNull ResponseSender<List<ProviderBean>> callback) throws Exception {
        return requestPage(callback, cursor);
    }

    @Override
    public boolean hasMore() {
        return lastCount > 0;
    }

    private cn.velbetra.land.api.RequestHandle requestPage(ResponseSender<List<ProviderBean>> callback, long cursor) throws Exception{
        return new RequestHandle(
                RxUtils.subscribeIo(HsxApi.getMyProviders(cursor, pageSize),
                        new ProviderCallback(callback, cursor)));
    }

    class ProviderCallback extends ResultSubscriber<List<ProviderBean>> {

        ResponseSender<List<ProviderBean>> callback;
        long cursor;

        public ProviderCallback(ResponseSender<List<ProviderBean>> callback, long cursor) {
            this.callback = callback;
            this.cursor = cursor;
        }

        @Override
        public void onHsxError(int code, String msg) {
            // Keeps both the code and the message by wrapping them in HsxResultException.
            callback.sendError(new HsxResultException(code, msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // Forwarded as it is.
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<ProviderBean> providerBeen) {
            lastCount = providerBeen.size();
            // An empty page leaves the cursor unchanged; a page whose last provider has create
            // time 2000 makes the next loadMore ask from 2000.
            if(lastCount != 0){
                ProviderLoader.this.cursor = providerBeen.get(providerBeen.size() - 1).getCreateTime();
            }

            // Delivered after the paging state is updated.
            callback.sendData(providerBeen);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Wraps any other failure in a plain Exception.
            callback.sendError(new Exception(e));
        }

    }
}
