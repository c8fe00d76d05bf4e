/*
 * Pages News items. refresh fetches news through SimpleRequestTask, keyed by "-1" or the first
 * known item's content. loadMore reads up to 20 rows from ProfileDao after lastId and delivers
 * them through ListDeliverAction. The network callback accepts only News records, updates
 * firstItem and lastId, and retries once from "-1" on a 500 error. Only database pages set count,
 * and count alone drives hasMore.
 */
package hsx.app.pager;

import android.content.Context;
import android.os.Handler;

import cn.velbetra.api.parse.Record;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.SubscriptionHolder;
import cn.velbetra.api.net.handler.FilteredListHandler;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import hsx.app.rx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

/**
 * 数据源分两部分
 */
public class ProductPagedSource implements IAsyncDataSource<List<News>> {

    private final int pageSize = 20;
    private News firstItem;
    private long lastId = 0L;
    /**
     * Starts full, so hasMore is true before the first database page.
     */
    private int count = pageSize;
    private Handler handler = new Handler();
    /**
     * Obtained inside the subscription on the first loadMore.
     */
    private ProfileDao dao;
    private Context context;
    /**
     * Shared by all ProductPageCallback instances of this source, so at most one 500 retry happens
     * in its lifetime.
     */
    private boolean retried;

    public ProductPagedSource(Context context) {
        this.context = context;
    }


    @Override
    public RequestHandle refresh(ResponseSender<List<News>> callback) throws Exception {
        return createFirstRequest(callback);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<News>> callback) throws Exception {
        return loadFromDb(callback, lastId);
    }

    @Override
    public boolean hasMore() {
        return count == pageSize;
    }

    private RequestHandle createFirstRequest(ResponseSender<List<News>> callback) {
        // Before any item is known the key is "-1"; after that it is the first item's content
        // string.
        return firstItem == null ? new SimpleRequestTask(context, "-1", new ProductPageCallback(callback)) :
                new SimpleRequestTask(context, firstItem.getContent(), new ProductPageCallback(callback));
    }

    private void setFirstItem(News item) {
        this.firstItem = item;
    }

    private void setLastId(long id) {
        this.lastId = id;
    }

    /**
     * The list must be non-empty: get(0) and the last-item lookup are not guarded.
     */
    public void recordPage(List<News> list) {
        setFirstItem(list.get(0));
        setLastId(list.get(list.size() - 1).getId());
    }

    private RequestHandle loadFromDb(final ResponseSender<List<News>> callback, final long lastId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<News>>() {
            @Override
            public void call(Subscriber<? super List<News>> subscriber) {
                if (dao == null) {
                    dao = ProfileDao.getInstance();
                }
                List<News> list = dao.loadPage(pageSize, lastId);
                if (list != null && list.size() > 0) {
                    // Assigns the field, not the parameter; for example, a last id of 21 makes the
                    // next loadMore call dao.loadPage(20, 21).
                    ProductPagedSource.this.lastId = list.get(list.size() - 1).getId();
                    count = list.size();
                } else {
                    // A null or empty page sets count to 0, so hasMore turns false.
                    count = 0;
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<List<News>>applySchedulers()).subscribe(ListDeliverAction.create(callback));
        return new SubscriptionHolder(subscription);
    }

    private class ProductPageCallback extends FilteredListHandler<News> {
        ResponseSender<List<News>> callback;

        ProductPageCallback(ResponseSender<List<News>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // retry once from the start on a server error
            if (!retried && code == 500) {
                // The retry uses a new callback and starts from "-1", ignoring firstItem; the flag
                // is set after the call.
                RemoteApi.fetchNews(context, "-1", new ProductPageCallback(callback));
                retried = true;
            } else
                callback.sendError(new Exception("网络错误：" + code));
        }

        @Override
        public void onStart() {
            // Posted through handler, so the error reaches the callback on the looper of the
            // thread that built this source.
            handler.post(() -> callback.sendError(new Exception("请连接设备WIFI")));
        }

        @Override
        public void onFinish2() {
            // Also posted through handler, as in onStart.
            handler.post(() -> callback.sendError(new Exception("设备切换，请重新登录")));
        }

        @Override
        public void onSuccess(List<News> list) {
            // Updates firstItem and lastId but not count; an empty list is still sent.
            if (list.size() > 0) {
                firstItem = list.get(0);
                lastId = list.get(list.size() - 1).getId();
            }
            callback.sendData(list);
        }

        @Override
        public void onError(Exception e) {
            callback.sendError(new Exception("解析错误"));
        }

        @Override
        public boolean accept(Record record) {
            return record instanceof News;
        }
    }

}
