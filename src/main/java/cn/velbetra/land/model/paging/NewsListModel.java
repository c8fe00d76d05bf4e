/*
 * Pages through news items of one NewsType fixed at construction by calling HsxApi.getNewsList
 * with a page number, a page size of 20 and the type's code. Unlike the search models, the page
 * counter advances in NewsSubscriber.onSuccess2 after a page arrives, not before the request.
 * hasMore() stays true until a page comes back empty or null.
 */
package cn.velbetra.land.model.paging;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.model.bean.NewsBean;
import cn.velbetra.land.model.bean.NewsType;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

public class NewsListModel implements IAsyncDataSource<List<NewsBean>>
{
    private int pageNo = 1;
    private int pageSize = 20;
    private int loadedCount;
    private NewsType newsType;

    public NewsListModel(NewsType newsType) {
        this.newsType = newsType;
    }

    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<NewsBean>> callback) throws Exception {
        pageNo = 1;
        // Page 1 is passed directly; resetting the field makes the next success set it to 2.
        return loadPage(callback, 1);
    }

    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<NewsBean>> callback) throws Exception {
        // The current pageNo is sent unchanged; a failed request does not advance it, so a retry
        // asks for the same page.
        return loadPage(callback, pageNo);
    }

    @Override
    public boolean hasMore() {
        return loadedCount > 0;
    }

    /**
     * The pageNo parameter hides the field; the request uses the parameter.
     */
    private com.shizhefei.mvc.RequestHandle loadPage(ResponseSender<List<NewsBean>> callback, int pageNo) throws Exception {
        return new RequestHandle(HsxApi.getNewsList(pageNo, pageSize, newsType.getType())
                .compose(RxSchedulers.applySchedulers()).subscribe(new NewsSubscriber(callback)));
    }

    class NewsSubscriber extends ResultSubscriber<List<NewsBean>> {
        ResponseSender<List<NewsBean>> callback;

        public NewsSubscriber(ResponseSender<List<NewsBean>> callback) {
            this.callback = callback;
        }

        @Override
        public void onHsxError(int errorCode, String msg) {
            // The error code is dropped; only the message reaches the callback.
            callback.sendError(new Exception(msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<NewsBean> result) {
            // After the first page succeeds, pageNo becomes 2, so the next loadMore() asks for page 2.
            pageNo ++;
            // A null result counts as 0 items, which ends paging, and is still passed on
            // unchanged.
            loadedCount = result == null? 0 : result.size();
            callback.sendData(result);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }
    }
}
