/*
 * Pages through the general demand list by cursor, the same way the own-demand loader does.
 * refresh asks from cursor 0 and loadMore from the create time of the last item received.
 * DemandRetryCallback differs in its handling of server result errors: for code 9995 it starts the
 * same request again instead of reporting an error. Every other server error reaches the sender as
 * a plain Exception carrying only the message.
 */
package cn.velbetra.land.model.paging;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.DemandBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class DemandRetryLoader implements IAsyncDataSource<List<DemandBean>> {

    /**
     * Create time of the last item received, used by loadMore; refresh ignores it and asks from 0.
     */
    private long cursor = 0;
    private int pageSize = 20;
    /**
     * Size of the last page received; hasMore is true only while this is above 0.
     */
    private int lastCount;

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(ResponseSender<List<DemandBean>> callback) throws Exception {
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
                HsxApi.getDemandList(cursor, pageSize),
                new DemandRetryCallback(callback, cursor)));
    }

    class DemandRetryCallback extends ResultSubscriber<List<DemandBean>> {

        ResponseSender<List<DemandBean>> callback;
        /**
         * The cursor this request used, kept so a 9995 retry asks for exactly the same page.
         */
        long cursor;

        public DemandRetryCallback(ResponseSender<List<DemandBean>> callback, long cursor) {
            this.callback = callback;
            this.cursor = cursor;
        }

        @Override
        public void onHsxError(int code, String msg) {
            if(code == 9995){
                //错误码9995时重新请求同一页
                try {
                    // The retry gets a new callback with the same sender and cursor, so each
                    // further 9995 starts another request; its RequestHandle is discarded, and the
                    // caller keeps only the handle of the first request.
                    requestPage(callback, this.cursor);
                } catch (Exception e) {
                    // If starting the retry throws, the exception is only printed, and the sender
                    // receives neither data nor an error.
                    e.printStackTrace();
                }
            }else{
                // The numeric code is dropped; only the message text reaches the sender.
                callback.sendError(new Exception(msg));
            }
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            // Passed on without wrapping.
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<DemandBean> demandBeans) {
            lastCount = demandBeans.size();
            // A non-empty page moves the loader's cursor to its last item's create time; an empty
            // page leaves the cursor where it was.
            if(lastCount != 0){
                DemandRetryLoader.this.cursor = demandBeans.get(demandBeans.size() - 1).getCreateTime();
            }

            callback.sendData(demandBeans);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Any other failure is wrapped so the sender always receives an Exception.
            callback.sendError(new Exception(e));
        }

    }
}
