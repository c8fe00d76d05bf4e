/*
 * Pages order records by trade time, choosing the source on every call. When NetworkState reports
 * location ready, the page comes from OrderDao; otherwise it is requested from the server for the
 * logged-in user. Both paths set count and lastId from the delivered page, so paging can switch
 * between sources mid-list and still continue from the same trade time. Remote pages are passed to
 * the DAO on a separate thread after being delivered.
 */
package hsx.app.pager;

import android.content.Context;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.db.dao.OrderDao;
import cn.velbetra.api.db.table.OrderInfo;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.SubscriptionHolder;
import cn.velbetra.api.net.handler.GsonResultHandler;
import com.google.gson.reflect.TypeToken;
import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;
import hsx.app.rx.RxSchedulers;

import java.util.List;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class OfflinePagedSource implements IAsyncDataSource<List<OrderInfo>> {

    private static final int PAGE_SIZE = 20;
    /**
     * Trade time of the last delivered order; refresh ignores it and starts from 0.
     */
    long lastId;
    private OrderDao dao;
    /**
     * Starts at 0, so hasMore is false until a full page of 20 arrives.
     */
    private int count;
    private Context context;

    public OfflinePagedSource(Context context) {
        this.context = context;
        this.dao = OrderDao.getInstance();
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<OrderInfo>> callback) throws Exception {
        // The source is chosen again on each call, so one list can mix local and remote pages.
        return NetworkState.getInstance().isLocationReady() ? loadLocal(0L, callback) : loadRemote(0L, callback);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<OrderInfo>> callback) throws Exception {
        return NetworkState.getInstance().isLocationReady() ? loadLocal(lastId, callback) : loadRemote(lastId, callback);
    }

    @Override
    public boolean hasMore() {
        return count == PAGE_SIZE;
    }

    private RequestHandle loadLocal(final long lastId, ResponseSender<List<OrderInfo>> callback) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<OrderInfo>>() {
            @Override
            public void call(Subscriber<? super List<OrderInfo>> subscriber) {
                subscriber.onNext(dao.loadByTradeTime(lastId, PAGE_SIZE));
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<List<OrderInfo>>applySchedulers()).subscribe(new Action1<List<OrderInfo>>() {
            @Override
            public void call(List<OrderInfo> list) {
                // A null DAO result becomes an error and leaves count and lastId as they were.
                if (list != null) {
                    count = list.size();
                    if (count > 0)
                        OfflinePagedSource.this.lastId = list.get(list.size() - 1).tradeTime;
                    callback.sendData(list);
                } else {
                    callback.sendError(new Exception("获取失败"));
                }
            }
        });
        return new SubscriptionHolder(subscription);
    }

    private RequestHandle loadRemote(long last, ResponseSender<List<OrderInfo>> callback) {
        // Read at request time, so each page uses the user logged in at that moment.
        int userId = LoginManager.getInstance().getUserId();
        return new PagedRequestTask(last, PAGE_SIZE, userId, new GsonResultHandler<List<OrderInfo>>(new TypeToken<List<OrderInfo>>() {
        }) {
            @Override
            public void onFailure(int code, String message) {
                callback.sendError(new Exception(message));
            }

            @Override
            public void onError(int code, String message) {
                callback.sendError(new Exception(message));
            }

            @Override
            public void onResult(final List<OrderInfo> list) {
                // For example, 12 orders set count to 12, which ends paging; 20 keeps hasMore
                // true.
                count = list.size();
                if (count > 0)
                    lastId = list.get(list.size() - 1).tradeTime;
                callback.sendData(list);
                // The page is sent before saving, and saving runs on a newly created single-thread
                // executor, so the callback does not wait for dao.saveAllIfAbsent.
                Executors.newSingleThreadExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        dao.saveAllIfAbsent(list);
                    }
                });
            }

        });
    }
}
