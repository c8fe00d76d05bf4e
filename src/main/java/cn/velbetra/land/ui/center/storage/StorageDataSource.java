/*
 * Loads storage-center search results page by page for the list framework through
 * HsxApi.searchStorages, filtered by three area ids. refresh restarts at page 1 and, when a filter
 * stream has been set, first reads the area ids from that stream; loadMore asks for the page after
 * the last one loaded. A shared StorageCallback turns each API result into data or an error on the
 * ResponseSender and records the response size, which drives hasMore.
 */
package cn.velbetra.land.ui.center.storage;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.StorageInfo;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;
import rx.Observable;

public class StorageDataSource implements IAsyncDataSource<List<StorageInfo>> {

    /**
     * Sent as the page size on every request, so each call asks for at most 20 items.
     */
    private final int pageSize = 20;

    /**
     * Area ids sent with every request, with 0 for a level that has no selection. They persist
     * across refreshes until a new filter or setAreaIds replaces them.
     */
    private int areaId1 = 0;
    private int areaId2 = 0;
    private int areaId3 = 0;
    /**
     * 1-based page index. refresh resets it to 1 and loadMore pre-increments it, so the first
     * loadMore after a refresh asks for page 2.
     */
    private int page = 1;
    /**
     * Size of the last successful response, whether page one or a later page. hasMore() reports true
     * while it is above zero.
     */
    private int loadedCount = 0;

    /**
     * Set by setFilterObservable and read by the next refresh; it is nulled inside the flatMap
     * when the stream emits.
     */
    private Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> pendingFilter;

    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<StorageInfo>> onResultListener) throws Exception {
        rx.Subscription subscription;
        // The counter resets before any request, so a later loadMore asks for page 2 even if this
        // refresh fails.
        page = 1;
        // A pending filter is consumed once; later refreshes reuse the stored area ids.
        if (pendingFilter != null) {
            subscription = RxUtils.subscribeIo(pendingFilter.flatMap(new Func1<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>, Observable<List<StorageInfo>>>() {
                @Override
                public Observable<List<StorageInfo>> call(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data) {
                    // Each level falls back to 0 when the filter leaves it null, so picking only a
                    // top level with id 5 sends (5, 0, 0).
                    if (data.getValue1() != null) {
                        areaId1 = data.getValue1().getAreaId();
                    } else {
                        areaId1 = 0;
                    }
                    if (data.getValue2() != null) {
                        areaId2 = data.getValue2().getAreaId();
                    } else {
                        areaId2 = 0;
                    }
                    if (data.getValue3() != null) {
                        areaId3 = data.getValue3().getAreaId();
                    } else {
                        areaId3 = 0;
                    }
                    pendingFilter = null;
                    // Page 1 is requested explicitly here, matching the reset above.
                    return HsxApi.searchStorages(areaId1, areaId2, areaId3, 1, pageSize);
                }
            }), new StorageCallback(onResultListener));
        } else {
            subscription = RxUtils.subscribeIo(HsxApi.searchStorages(areaId1, areaId2, areaId3, 1, pageSize), new StorageCallback(onResultListener));
        }

        // The Rx subscription is wrapped in the app's RequestHandle and returned to the framework
        // as the handle for this request.
        return new RequestHandle(subscription);
    }

    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<StorageInfo>> onResultListener) throws Exception {
        // page advances only when the request succeeds.
        final int nextPage = page + 1;
        // The anonymous subclass stores nextPage before the shared success path runs. With page 3
        // loaded, a failed call leaves page at 3, and the retry asks for page 4 again.
        rx.Subscription subscription = RxUtils.subscribeIo(HsxApi.searchStorages(
                areaId1, areaId2, areaId3, nextPage, pageSize), new StorageCallback(onResultListener) {
            @Override
            public void onSuccess2(List<StorageInfo> data) {
                page = nextPage;
                super.onSuccess2(data);
            }
        });
        return new RequestHandle(subscription);
    }

    @Override
    public boolean hasMore() {
        // Only an empty response ends paging: a full 20-item page and a short 5-item page both
        // leave this true, and only a later load returning 0 items makes it false.
        return loadedCount > 0;
    }

    /**
     * Sets the ids directly, but a pending filter still overrides them on the next refresh.
     */
    public void setAreaIds(int id1, int id2, int id3) {
        this.areaId1 = id1;
        this.areaId2 = id2;
        this.areaId3 = id3;
    }

    public void setFilterObservable(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable) {
        this.pendingFilter = observable;
    }

    /**
     * Forwards the outcome of one request to the listener it was built with; onSuccess2 updates
     * the outer loadedCount before sending the data.
     */
    private class StorageCallback extends ResultSubscriber<List<StorageInfo>> {

        private ResponseSender<List<StorageInfo>> listener;

        private StorageCallback(ResponseSender<List<StorageInfo>> listener) {
            this.listener = listener;
        }

        @Override
        public void onSuccess2(List<StorageInfo> data) {
            loadedCount = data.size();
            listener.sendData(data);
        }

        @Override
        public void onHsxError(int code, String msg) {
            // Server errors reach the listener with their message only; the code is not passed on.
            listener.sendError(new Exception(msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            listener.sendError(e);
        }

        @Override
        protected void handleUnexpectedError(Throwable throwable) {
            // Other failures are wrapped so the listener receives an Exception here as well.
            listener.sendError(new Exception(throwable));
        }
    }
}
