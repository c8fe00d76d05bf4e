/*
 * Pages through PDBean items of one category by page number, with a since value fixed at
 * construction. refresh and loadMore set the page number and then call requestPage, which builds
 * the request and subscribes an anonymous callback. The callback stores each page size for
 * hasMore. Every error path steps the page back by one when it is above 1, so the next loadMore
 * asks for the failed page again.
 */
package cn.velbetra.land.model.paging;

import android.support.annotation.NonNull;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.PDBean;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.Subscription;

/**
 * 刷新的时候page设置为1
 * 加载更多的时候page=page+1
 */

public class PdPageLoader implements IAsyncDataSource<List<PDBean>> {

    /**
     * Sent with every request.
     */
    private final int pageSize = 20;

    /**
     * Size of the last successful page; hasMore is false until one arrives.
     */
    private int lastCount;

    private int page = 1;

    /**
     * The initializer is always replaced, since the only constructor sets this field.
     */
    private int categoryId = 1;

    /**
     * Sent unchanged with every request; neither refresh nor loadMore changes it.
     */
    private long since;

    public PdPageLoader(int categoryId , long since) {
        this.categoryId = categoryId;
        this.since = since;
    }

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(@NonNull final ResponseSender<List<PDBean>> callback) throws Exception {
        page = 1;
        return new RequestHandle(requestPage(callback));
    }

    @NonNull
    private Subscription requestPage(final ResponseSender<List<PDBean>> callback) {
        // Reads page when the request is built, so the value set by refresh or loadMore just
        // before the call is the one sent.
        return HsxApi.getPDList(categoryId, since, pageSize,page)
                .compose(RxSchedulers.<List<PDBean>>applySchedulers())
                .subscribe(new ResultSubscriber<List<PDBean>>() {
                    @Override
                    public void onSuccess2(List<PDBean> pdBeans) {
                        lastCount = pdBeans.size();
                        callback.sendData(pdBeans);
                    }

                    @Override
                    public void onHsxError(int code, String msg) {
                        // Rolls back the increment from loadMore: if loading page 3 fails, page
                        // returns to 2 and the next loadMore asks for 3 again; a failed refresh
                        // keeps page at 1.
                        if (page > 1) page--;
                        callback.sendError(new HsxResultException(code, msg));
                    }

                    @Override
                    public void onHttpError(int code, HttpException e) {
                        if (page > 1) page--;
                        // Only the HTTP message text is passed on.
                        callback.sendError(new Exception(e.message()));
                    }

                    @Override
                    protected void handleUnexpectedError(Throwable e) {
                        if (page > 1) page--;
                        callback.sendError(new Exception(e));
                    }
                });
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(@NonNull final ResponseSender<List<PDBean>> callback) throws Exception {
        // Incremented before the request; an error handler may decrement it again.
        page++;
        return new RequestHandle(requestPage(callback));
    }

    @Override
    public boolean hasMore() {
        // Only an empty page ends paging.
        return lastCount > 0;
    }
}
