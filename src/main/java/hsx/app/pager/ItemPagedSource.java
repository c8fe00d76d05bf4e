/*
 * Pages NewsPrice items. refresh fetches news through SimpleRequestTask, keyed by "-1" or the
 * first known item's content. loadMore reads up to 20 items from BannerDao after lastId. The
 * network callback and the database path share firstItem, lastId, count and the retried flag. A
 * 500 error triggers one new fetch from "-1"; since retried is only ever set to true, every later
 * 500 in this source's life is reported as an error.
 */
package hsx.app.pager;

import android.content.Context;
import android.os.Handler;

import cn.velbetra.api.db.dao.BannerDao;
import cn.velbetra.api.db.dao.ProfileDao;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.SubscriptionHolder;
import cn.velbetra.api.net.handler.MultiListHandler;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import hsx.app.rx.RxSchedulers;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

/**
 * 数据源分两部分
 */
public class ItemPagedSource implements IAsyncDataSource<List<NewsPrice>> {

    private final int pageSize = 20;
    /**
     * Every loadFromDb page is read from here.
     */
    private BannerDao cache = BannerDao.getInstance();
    private NewsPrice firstItem;
    private long lastId = 0L;
    /**
     * Starts full, so hasMore is true before the first database page.
     */
    private int count = pageSize;
    private Handler handler = new Handler();
    /**
     * Assigned lazily inside the subscription on the first loadMore.
     */
    private ProfileDao dao;
    private Context context;
    /**
     * Shared by every ItemPageCallback of this source, including the one created for the retry.
     */
    private boolean retried;

    public ItemPagedSource(Context context) {
        this.context = context;
    }


    @Override
    public RequestHandle refresh(ResponseSender<List<NewsPrice>> callback) throws Exception {
        return createFirstRequest(callback);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<NewsPrice>> callback) throws Exception {
        return loadFromDb(callback, lastId);
    }

    @Override
    public boolean hasMore() {
        return count == pageSize;
    }

    private RequestHandle createFirstRequest(ResponseSender<List<NewsPrice>> callback) {
        // Before any item is known the key is "-1"; after that it is the first item's content
        // string.
        return firstItem == null ? new SimpleRequestTask(context, "-1", new ItemPageCallback(callback)) :
                new SimpleRequestTask(context, firstItem.getContent(), new ItemPageCallback(callback));
    }

    private void setFirstItem(NewsPrice item) {
        this.firstItem = item;
    }

    private void setLastId(long id) {
        this.lastId = id;
    }

    /**
     * The list must be non-empty: get(0) and the last-item lookup are not guarded.
     */
    public void recordPage(List<NewsPrice> list) {
        setFirstItem(list.get(0));
        setLastId(list.get(list.size() - 1).getId());
    }

    private RequestHandle loadFromDb(final ResponseSender<List<NewsPrice>> callback, final long lastId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<NewsPrice>>() {
            @Override
            public void call(Subscriber<? super List<NewsPrice>> subscriber) {
                if (dao == null) {
                    dao = ProfileDao.getInstance();
                }
                List<NewsPrice> list = cache.loadPage(pageSize, lastId);
                if (list != null && list.size() > 0) {
                    // Assigns the field, not the parameter; for example, a page whose last id is
                    // 21 makes the next loadMore call cache.loadPage(20, 21).
                    ItemPagedSource.this.lastId = list.get(list.size() - 1).getId();
                    count = list.size();
                } else {
                    // A null or empty page sets count to 0, so hasMore turns false.
                    count = 0;
                }
                subscriber.onNext(list);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<List<NewsPrice>>applySchedulers()).subscribe(new Action1<List<NewsPrice>>() {
            @Override
            public void call(List<NewsPrice> data) {
                callback.sendData(data);
            }
        });
        return new SubscriptionHolder(subscription);
    }

    /**
     * Turns MultiListHandler events from network fetches into data or errors on the
     * ResponseSender.
     */
    private class ItemPageCallback extends MultiListHandler {
        ResponseSender<List<NewsPrice>> callback;

        ItemPageCallback(ResponseSender<List<NewsPrice>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            // retry once from the start on a server error
            if (!retried && code == 500) {
                // The retry uses a fresh callback and starts from "-1", ignoring firstItem; the
                // flag is set right after the call is made.
                RemoteApi.fetchNews(context, "-1", new ItemPageCallback(callback));
                retried = true;
            } else
                callback.sendError(new Exception("网络错误：" + code));
        }

        @Override
        public void onStart() {
            // Posted through handler, so the callback runs on the looper of the thread that built
            // this source.
            handler.post(() -> callback.sendError(new Exception("请连接设备WIFI")));
        }

        @Override
        public void onFinish2() {
            // Also posted through handler, as in onStart.
            handler.post(() -> callback.sendError(new Exception("设备切换，请重新登录")));
        }

        @Override
        public void onFetchedContacts(List<NewsPrice> list) {
            // Updates firstItem and lastId but not count; an empty list is still sent to the
            // callback.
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
    }

}
