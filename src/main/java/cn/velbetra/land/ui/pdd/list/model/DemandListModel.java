/*
 * Loads demand listings page by page for the shizhefei MVC helper's refresh and loadMore calls.
 * refresh resets page and lastDisplayTime, posts MessageEvent(100) on RxBus and requests; loadMore
 * only increments page first. Each request sends all filter fields, page, lastDisplayTime and
 * PAGE_SIZE, and the result passes through HsxResultTransformer, DemandMapper and the scheduler
 * transformer into DemandListSubscriber, which records the page size and last display time before
 * handing the list to the callback. The SdInfoPagingParams accessors read and write the filter
 * fields.
 */
package cn.velbetra.land.ui.pdd.list.model;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.DemandInfo;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.model.paging.SdInfoPagingParams;

import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;

public class DemandListModel implements SdInfoPagingParams {

    private final int PAGE_SIZE = 20;

    /**
     * Starts at 0 here; refresh sets it to 1 and loadMore adds 1 before each request.
     */
    private int page;

    /**
     * Size of the last successful page, read by hasMore.
     */
    private int loadedCount;

    /**
     * 翻页使用这个时间戳 ,lastDisplayTime默认传0
     */
    private long lastDisplayTime;

    /**
     * Filter values sent with every request; the constructor starts each at -1 except sortType at
     * 1.
     */
    private long minPrice;
    private long maxPrice;
    private long provinceCode;
    private long cityCode;
    private long fishId;
    private int sortType;
    private long certifyStatus;
    private long unitFilter;
    private long tradeMode;

    public DemandListModel() {
        lastDisplayTime = 0;
        minPrice = -1;
        maxPrice = -1;
        provinceCode = -1;
        cityCode = -1;
        fishId = -1;
        sortType = 1;
        certifyStatus = -1;
        unitFilter = -1;
        tradeMode = -1;
    }

    /**
     * 刷新数据,可以把冲网络加载数据的代码放在这里.
     *
     * @param callback 用于回调数据
     */
    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<BaseSDInfo>> callback) throws Exception {
        // Both cursors are reset before the request so a refresh never continues from the previous
        // position.
        lastDisplayTime = 0;
        page = 1;
        RxBus.getInstance().postModel(new MessageEvent(100));
        return requestPage(callback);
    }

    /**
     * 加载更多
     *
     * @param callback 用于回调数据
     */
    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<BaseSDInfo>> callback) throws Exception {
        page++;
        return requestPage(callback);
    }

    @NonNull
    private com.shizhefei.mvc.RequestHandle requestPage(ResponseSender<List<BaseSDInfo>> callback) {
        rx.Subscription subscription = ApiClient.getInstance()
                .getService()
                .getDemandList(HsxApi.buildCommonParams(),
                        minPrice,
                        maxPrice,
                        provinceCode,
                        cityCode,
                        fishId,
                        sortType,
                        certifyStatus,
                        unitFilter,
                        tradeMode,
                        page,
                        lastDisplayTime,
                        PAGE_SIZE)
                .flatMap(new HsxResultTransformer())
                .map(new DemandMapper())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new DemandListSubscriber(callback));
        // The returned RequestHandle wraps the subscription of this request.
        return new RequestHandle(subscription);
    }

    /**
     * @return true if the last loaded page contained items
     */
    @Override
    public boolean hasMore() {
        // A short page still counts, e.g. 5 of the 20 requested items returns true; only an empty
        // page returns false.
        return loadedCount > 0;
    }

    /**
     * The interface accessors are bound to filter fields: getStartTime and setCursor use minPrice,
     * getCursor and setStartTime maxPrice, the end-time pair provinceCode, the last-id pair
     * cityCode, getMinTime and setPageSize fishId, setPageIndex sortType, setMinTime unitFilter,
     * setMaxTime tradeMode and setCategoryId certifyStatus.
     */
    @Override
    public long getStartTime() {
        return minPrice;
    }

    @Override
    public void setCursor(long cursor) {
        minPrice = cursor;
    }

    @Override
    public long getCursor() {
        return maxPrice;
    }

    @Override
    public void setStartTime(long startTime) {
        maxPrice = startTime;
    }

    @Override
    public long getEndTime() {
        return provinceCode;
    }

    @Override
    public void setEndTime(long endTime) {
        provinceCode = endTime;
    }

    @Override
    public long getLastId() {
        return cityCode;
    }

    @Override
    public void setLastId(long lastId) {
        cityCode = lastId;
    }

    @Override
    public long getMinTime() {
        return fishId;
    }

    @Override
    public void setPageSize(int pageSize) {
        fishId = pageSize;
    }

    /**
     * Ignored; this model only requests the demand list.
     */
    @Override
    public void setType(PDType type) {

    }

    @Override
    public void setPageIndex(int pageIndex) {
        sortType = pageIndex;
    }

    @Override
    public void setMinTime(long minTime) {
        unitFilter = minTime;
    }

    @Override
    public void setMaxTime(long maxTime) {
        tradeMode = maxTime;
    }

    @Override
    public void setCategoryId(int categoryId) {
        certifyStatus = categoryId;
    }

    private class DemandListSubscriber extends ResultSubscriber<List<BaseSDInfo>> {

        private ResponseSender<List<BaseSDInfo>> callback;

        public DemandListSubscriber(ResponseSender<List<BaseSDInfo>> callback) {
            this.callback = callback;
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            // Other failures reach the callback wrapped in a plain Exception.
            callback.sendError(new Exception(e));
        }

        @Override
        public void onSuccess2(List<BaseSDInfo> list) {
            // An empty page keeps the previous lastDisplayTime; otherwise the last item's display
            // time is what the next loadMore sends.
            loadedCount = list.size();
            if (loadedCount > 0) {
                lastDisplayTime = list.get(loadedCount - 1).getDisplayTime();
            }
            callback.sendData(list);
        }

        @Override
        public void onHsxError(int status, String message) {
            // Server result errors carry their status and message in an HsxResultException.
            callback.sendError(new HsxResultException(status, message));
        }

        @Override
        public void onHttpError(int status, HttpException e) {
            callback.sendError(e);
        }
    }

    private class DemandMapper implements Func1<List<DemandInfo>, List<BaseSDInfo>> {
        @Override
        public List<BaseSDInfo> call(List<DemandInfo> baseSDInfos) {
            // A new list is needed because a List of DemandInfo cannot be used as a List of
            // BaseSDInfo under Java generics.
            return new ArrayList<>(baseSDInfos);
        }
    }

}
