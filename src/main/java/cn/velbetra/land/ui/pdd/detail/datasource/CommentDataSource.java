/*
 * Loads comments for one pdId in pages of 20 for the paging framework, using the creation time of
 * the last comment received as a cursor. refresh() resets the cursor to 0, and loadMore() sends
 * the stored one. Both call the provider endpoint when the type is PROVIDER and the demand
 * endpoint for any other type. CommentCallback forwards each result or error to the framework. On
 * success it also updates the page count and the cursor that hasMore() and the next loadMore()
 * read.
 */
package cn.velbetra.land.ui.pdd.detail.datasource;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.CommentBean;

import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class CommentDataSource implements com.shizhefei.mvc.IAsyncDataSource<List<CommentBean>> {

    private PDType type;
    private long pdId;
    private int pageSize = 20;
    /**
     * Count from the most recent successful page. It starts at 0, so hasMore() returns false until a
     * page has arrived.
     */
    private int lastPageSize = 0;
    /**
     * Cursor for the next page: the createTime of the last comment in the latest non-empty page; 0
     * starts from the beginning.
     */
    private long lastCreateTime = 0;

    public CommentDataSource(PDType type, long pdId) {
        this.type = type;
        this.pdId = pdId;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<CommentBean>> callback) throws Exception {
        lastCreateTime = 0;
        cn.velbetra.land.api.RequestHandle handle;
        // A null type makes this switch throw NullPointerException before any request is made.
        switch (type){
            case PROVIDER:
                handle = new cn.velbetra.land.api.RequestHandle(RxUtils.subscribeIo(HsxApi.getProviderComments(this.pdId,lastCreateTime,pageSize),new CommentCallback(callback)));
                break;
            default:
                handle = new cn.velbetra.land.api.RequestHandle(RxUtils.subscribeIo(HsxApi.getDemandComments(this.pdId,lastCreateTime,pageSize),new CommentCallback(callback)));
                break;
        }
        return handle;
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<CommentBean>> callback) throws Exception {
        cn.velbetra.land.api.RequestHandle handle;
        switch (type){
            case PROVIDER:
                handle = new cn.velbetra.land.api.RequestHandle(RxUtils.subscribeIo(HsxApi.getProviderComments(this.pdId,lastCreateTime,pageSize),new CommentCallback(callback)));
                break;
            default:
                handle = new cn.velbetra.land.api.RequestHandle(RxUtils.subscribeIo(HsxApi.getDemandComments(this.pdId,lastCreateTime,pageSize),new CommentCallback(callback)));
                break;
        }
        return handle;
    }

    @Override
    public boolean hasMore() {
        // Paging stops only after an empty page. With pages of 20, 20 and 5, hasMore() is still
        // true after the 5, and one more request that returns 0 ends it.
        return lastPageSize > 0;
    }

    class CommentCallback extends ResultSubscriber<List<CommentBean>> {

        ResponseSender<List<CommentBean>> callback;

        public CommentCallback(ResponseSender<List<CommentBean>> callback) {
            this.callback = callback;
        }

        @Override
        protected void handleUnexpectedError(Throwable throwable) {
            callback.sendError(new Exception(throwable));
        }

        @Override
        public void onSuccess2(List<CommentBean> data) {
            callback.sendData(data);
            // An empty page sets the count to 0 but leaves the cursor as it was.
            lastPageSize = data.size();
            if(data.size()>0){
                lastCreateTime = data.get(data.size()-1).getCreateTime();
            }
        }

        @Override
        public void onHsxError(int statusCode, String errorMessage) {
            callback.sendError(new Exception(errorMessage));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            callback.sendError(e);
        }
    }


}
