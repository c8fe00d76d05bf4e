/*
 * Pages through the information feed by cursor, with the same paging rules as the cursor-based
 * information list but a different request. The request is scheduled with
 * RxSchedulers.applySchedulers and subscribed directly. refresh asks from cursor 0 and loadMore
 * from the time of the last item received. InformationScheduledCallback records each page size for
 * hasMore and forwards data or errors to the ResponseSender.
 */
package cn.velbetra.land.model.paging;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.InformationBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class InformationScheduledLoader implements IAsyncDataSource<List<InformationBean>> {

    /**
     * Time of the last item received, read by loadMore for the next request.
     */
    private long cursor = 0;
    private int pageSize = 20;
    /**
     * Size of the last page; hasMore stays false until a non-empty page arrives.
     */
    private int lastCount;

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(ResponseSender<List<InformationBean>> callback) throws Exception {
        // Asks from 0 without clearing the stored cursor; the stored cursor changes only when data
        // arrives.
        return requestPage(callback, 0);
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(ResponseSender<List<InformationBean>> callback) throws Exception {
        return requestPage(callback, cursor);
    }

    @Override
    public boolean hasMore() {
        return lastCount > 0;
    }

    private cn.velbetra.land.api.RequestHandle requestPage(ResponseSender<List<InformationBean>> callback, long cursor) throws Exception {
        // compose applies the shared scheduler setup before subscribing, and the resulting
        // subscription is wrapped in a RequestHandle.
        return new RequestHandle(
                HsxApi.getInformationFeed(cursor, pageSize)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new InformationScheduledCallback(callback, cursor)));
    }

    class InformationScheduledCallback extends ResultSubscriber<List<InformationBean>> {
        ResponseSender<List<InformationBean>> callback;
        long cursor;

        public InformationScheduledCallback(ResponseSender<List<InformationBean>> callback, long cursor) {
            this.callback = callback;
            this.cursor = cursor;
        }

        @Override
        public void onHsxError(int code, String msg) {
            // The code is dropped; only the message text reaches the sender.
            callback.sendError(new Exception(msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // Forwarded without wrapping.
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<InformationBean> informationBeen) {
            lastCount = informationBeen.size();
            // Only a non-empty page moves the cursor, to the time of its last item; an empty page
            // ends paging through hasMore.
            if (lastCount != 0) {
                InformationScheduledLoader.this.cursor = informationBeen.get(informationBeen.size() - 1).getTime();
            }

            // Delivered after lastCount and the cursor are updated.
            callback.sendData(informationBeen);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Wraps any other failure in a plain Exception.
            callback.sendError(new Exception(e));
        }
    }
}
