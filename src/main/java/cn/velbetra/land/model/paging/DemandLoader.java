/*
 * Pages through the current user's demands by cursor. refresh asks from cursor 0 and loadMore from
 * the stored cursor. Each non-empty page moves the stored cursor to the create time of its last
 * item. Requests are started through RxUtils.subscribeIo, and DemandCallback updates the shared
 * page state and forwards data or errors to the ResponseSender.
 */
package cn.velbetra.land.model.paging;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.DemandBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class DemandLoader implements IAsyncDataSource<List<DemandBean>> {
    private final int pageSize = 20;

    /**
     * Size of the last page received; 0 before any success, which makes hasMore false.
     */
    private int lastCount;

    /**
     * Create time of the last item seen so far, used as the starting point for the next loadMore.
     */
    private long cursor = 0;


    @Override
    public cn.velbetra.land.api.RequestHandle refresh(ResponseSender<List<DemandBean>> callback) throws Exception {
        // Passes 0 without resetting the stored cursor; the stored cursor is replaced only when a
        // non-empty page arrives.
        return requestPage(callback, 0);
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(ResponseSender<List<DemandBean>> callback) throws Exception {
        return requestPage(callback, cursor);
    }

    @Override
    public boolean hasMore() {
        return lastCount > 0;
    }

    private cn.velbetra.land.api.RequestHandle requestPage(
            ResponseSender<List<DemandBean>> callback,
            long cursor) throws Exception {
        return new RequestHandle(RxUtils.subscribeIo(
                HsxApi.getMyDemands(cursor, pageSize),
                new DemandCallback(callback, cursor)));
    }

    class DemandCallback extends ResultSubscriber<List<DemandBean>> {

        ResponseSender<List<DemandBean>> callback;
        long cursor;

        public DemandCallback(ResponseSender<List<DemandBean>> callback, long cursor) {
            this.callback = callback;
            this.cursor = cursor;
        }

        @Override
        public void onHsxError(int code, String msg) {
            callback.sendError(new HsxResultException(code, msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // The HttpException is forwarded as it is, while server result errors are wrapped in
            // HsxResultException.
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<DemandBean> demandBeans) {
            lastCount = demandBeans.size();
            // An empty page leaves the cursor unchanged; a page whose last item has create time
            // 1500 makes the next loadMore ask from 1500.
            if(lastCount != 0){
                DemandLoader.this.cursor = demandBeans.get(demandBeans.size() - 1).getCreateTime();
            }

            // Sent after lastCount and the cursor are updated, so a loadMore started from the
            // sender uses the new cursor.
            callback.sendData(demandBeans);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }

    }
}
