/*
 * Pages demand records for a list. refresh calls the server through ApiRequestTask, keyed by "-1"
 * or the first known item's new id. loadMore reads up to 20 rows from DemandDao, starting after
 * the save time held in lastId. The network callback, the database path and recordPage all write
 * the same firstItem and lastId, so whichever ran last decides where the next database page
 * starts. Only database pages and recordPage set count, and count alone drives hasMore.
 */
package hsx.app.pager;

import android.content.Context;
import android.os.Handler;

import cn.velbetra.api.db.dao.DemandDao;
import cn.velbetra.api.db.table.Demand;
import cn.velbetra.api.net.SubscriptionHolder;
import cn.velbetra.api.net.handler.TableListHandler;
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
public class DbPagedSource implements IAsyncDataSource<List<Demand>> {

    /**
     * Rows per database page; hasMore compares count against this.
     */
    private final int pageSize = 20;
    private Demand firstItem;
    /**
     * Save time of the last delivered row, passed to dao.loadDemands as the paging key; 0 until a
     * page arrives.
     */
    private long lastId = 0L;
    /**
     * Starts equal to pageSize, so hasMore is true before any load. For example, a database page
     * of 7 rows sets it to 7 and paging stops.
     */
    private int count = 20;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this source, so posted
     * errors run there.
     */
    private Handler handler = new Handler();
    private DemandDao dao = DemandDao.getInstance();

    private Context context;

    public DbPagedSource(Context context) {
        this.context = context;
    }

    @Override
    public RequestHandle refresh(ResponseSender<List<Demand>> callback) throws Exception {
        return createFirstRequest(callback);
    }

    @Override
    public RequestHandle loadMore(ResponseSender<List<Demand>> callback) throws Exception {
        return loadFromDb(callback, lastId);
    }

    @Override
    public boolean hasMore() {
        return count == pageSize;
    }

    /**
     * Seeds paging state from a list obtained outside this source; a null or empty list changes
     * nothing.
     */
    public void recordPage(List<Demand> list) {
        if(list != null && list.size() > 0) {
            firstItem = list.get(0);
            lastId = list.get(list.size() - 1).getSaveTime();
            count = list.size();
        }
    }

    private RequestHandle createFirstRequest(ResponseSender<List<Demand>> callback) {
        // Sends "-1" while no first item is known, otherwise the new id of the first item of the
        // last network page.
        return firstItem == null ? new ApiRequestTask(context, "-1", new DbPageCallback(callback)) :
                new ApiRequestTask(context, firstItem.getNewId(), new DbPageCallback(callback));
    }

    /**
     * Reads one page inside an Observable, applies RxSchedulers.applySchedulers, and sends the
     * list to the callback; the holder wraps the Rx subscription.
     */
    private RequestHandle loadFromDb(final ResponseSender<List<Demand>> callback, final long lastId) {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<List<Demand>>() {
            @Override
            public void call(Subscriber<? super List<Demand>> subscriber) {
                List<Demand> list = dao.loadDemands(lastId, pageSize);
                if (list != null && list.size() > 0) {
                    // Assigns the field, not the shadowing parameter, so the next loadMore
                    // continues after this page's last save time.
                    DbPagedSource.this.lastId = list.get(list.size() - 1).getSaveTime();
                    count = list.size();
                } else {
                    // A null or empty result sets count to 0, which ends paging; the list is still
                    // emitted unchanged.
                    count = 0;
                }
                subscriber.onNext(list);
            }
        }).compose(RxSchedulers.<List<Demand>>applySchedulers()).subscribe(new Action1<List<Demand>>() {
            @Override
            public void call(List<Demand> demands) {
                callback.sendData(demands);
            }
        });
        return new SubscriptionHolder(subscription);
    }


    /**
     * Turns TableListHandler events from the network refresh into data or errors on the
     * ResponseSender.
     */
    private class DbPageCallback extends TableListHandler {
        ResponseSender<List<Demand>> callback;

        DbPageCallback(ResponseSender<List<Demand>> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(int code, String message) {
            callback.sendError(new Exception("网络错误：" + code));
        }

        @Override
        public void onStart() {
            // Posted through handler, so the error reaches the callback on the source's looper
            // thread rather than the calling thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.sendError(new Exception("请连接设备wifi"));
                }
            });
        }

        @Override
        public void onResult(Demand demand) {

        }

        @Override
        public void onResults(List<Demand> list) {
            // Updates firstItem and lastId for later requests but not count, so hasMore keeps the
            // result of the previous database page; an empty list is still sent.
            if (list.size() > 0) {
                firstItem = list.get(0);
                lastId = list.get(list.size() - 1).getSaveTime();
            }
            callback.sendData(list);
        }

        @Override
        public void onError(Exception e) {
            callback.sendError(new Exception("解析错误"));
        }
    }
}
