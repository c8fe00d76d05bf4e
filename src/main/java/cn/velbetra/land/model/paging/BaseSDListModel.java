/*
 * Loads supply or demand search results page by page for a list that calls refresh() and
 * loadMore() and asks hasMore(). Both calls go through buildRequest, which picks the search
 * endpoint from pdType. It sends every filter field plus keyword, pageNo, lastDisplayTime and
 * pageSize, turns the typed result into a List<BaseSDInfo> and subscribes a PageSubscriber.
 * PageSubscriber writes loadedCount and lastDisplayTime back into this model, so each loadMore()
 * depends on the page before it. The setters fill the filter fields that are sent, so they must be
 * called before refresh() to apply to the first page.
 */
package cn.velbetra.land.model.paging;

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
import cn.velbetra.land.model.bean.SupplyInfo;
import cn.velbetra.land.model.pair.MessageEvent;

import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Func1;

public class BaseSDListModel implements SdInfoPagingParams
{
    /**
     * Sent as the page size, and also the threshold that hasMore() compares against. A page shorter than
     * this ends paging.
     */
    private final int pageSize = 20;

    /**
     * The constructor sets DEMAND, which selects searchDemand; any other PDType sends the request
     * to searchSupply.
     */
    private PDType pdType;//供求类型
    private int pageNo = 1;
    /**
     * Cursor sent with every request: the display time of the last item of the latest non-empty
     * page, reset to 0 by refresh(). For example, if page 1 ends with an item whose display time
     * is 1500, the next loadMore() sends pageNo 2 with lastDisplayTime 1500.
     */
    private long lastDisplayTime = 0;
    /**
     * Filter fields from here to categoryId start at -1 (roomType at 1) and are sent unchanged by
     * buildRequest.
     */
    private long regionId = -1;
    private long cityId = -1;
    private long districtId = -1;
    private long minPrice = -1;
    private long maxPrice = -1;
    private int roomType = 1;
    private long minArea = -1;
    private long maxArea = -1;
    private long categoryId = -1;
    private String keyword = "";
    /**
     * Size of the most recent successful page, read by hasMore(); it is 0 until the first page
     * arrives.
     */
    private int loadedCount;

    public BaseSDListModel() {
        pdType = PDType.DEMAND;
    }

    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<BaseSDInfo>> callback) throws Exception {
        // Clearing the cursor and page number first makes the request start over at page 1 with
        // lastDisplayTime 0, whatever was loaded before.
        lastDisplayTime = 0;
        pageNo = 1;
        // Posts a MessageEvent built with 100 on RxBus on every refresh, before the request is
        // built.
        RxBus.getInstance().postModel(new MessageEvent(100));
        return buildRequest(callback);
    }

    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<BaseSDInfo>> callback) throws Exception {
        // pageNo is advanced before the request is sent, so it stays advanced even if that request
        // fails.
        pageNo++;
        return buildRequest(callback);
    }

    @NonNull
    private com.shizhefei.mvc.RequestHandle buildRequest(ResponseSender<List<BaseSDInfo>> callback) {
        RequestHandle request;
        // Only DEMAND takes this branch; every other PDType falls through to searchSupply with the
        // same argument list.
        if (pdType == PDType.DEMAND) { //搜索需求
            rx.Subscription subscription = ApiClient.getInstance().getService()
                    .searchDemand(HsxApi.buildCommonParams(), keyword, regionId, cityId, districtId, minPrice, maxPrice,
                            roomType, minArea, maxArea, categoryId, pageNo, lastDisplayTime, pageSize)
                    .flatMap(new HsxResultTransformer<List<DemandInfo>>())
                    .map(new DemandConverter())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new PageSubscriber(callback));
            request = new RequestHandle(subscription);
        } else {
            rx.Subscription subscription = ApiClient.getInstance().getService()
                    .searchSupply(HsxApi.buildCommonParams(), keyword, regionId, cityId, districtId, minPrice, maxPrice,
                            roomType, minArea, maxArea, categoryId, pageNo, lastDisplayTime, pageSize)
                    .flatMap(new HsxResultTransformer<List<SupplyInfo>>())
                    .map(new SupplyConverter())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new PageSubscriber(callback));
            request = new RequestHandle(subscription);
        }
        return request;
    }

    @Override
    public boolean hasMore() {
        // With pageSize 20: a page of 20 gives true; a page of 7 gives false; before any page has
        // arrived loadedCount is 0, so the result is false.
        return loadedCount >= pageSize;
    }

    /**
     * Each accessor below reads or writes the filter field named in its body, not one matching its
     * own name: for example setCursor writes regionId, getCursor reads cityId and setPageSize
     * writes maxPrice.
     */
    @Override
    public long getStartTime() {
        return regionId;
    }

    @Override
    public void setCursor(long cursor) {
        this.regionId = cursor;
    }

    @Override
    public long getCursor() {
        return cityId;
    }

    @Override
    public void setStartTime(long startTime) {
        this.cityId = startTime;
    }

    @Override
    public long getEndTime() {
        return districtId;
    }

    @Override
    public void setEndTime(long endTime) {
        this.districtId = endTime;
    }

    @Override
    public long getLastId() {
        return minPrice;
    }

    @Override
    public void setLastId(long lastId) {
        this.minPrice = lastId;
    }

    @Override
    public long getMinTime() {
        return maxPrice;
    }

    @Override
    public void setMinTime(long minTime) {
        // This writes maxArea while getMinTime reads maxPrice, so a value set here is not what
        // getMinTime returns.
        this.maxArea = minTime;
    }

    @Override
    public void setPageSize(int pageSize) {
        // The int is widened into maxPrice; the page size actually sent stays the constant 20.
        this.maxPrice = pageSize;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.roomType = pageIndex;
    }

    @Override
    public void setMaxTime(long maxTime) {
        this.categoryId = maxTime;
    }

    @Override
    public void setCategoryId(int categoryId1) {
        // The value goes into minArea; the categoryId field that is sent is only written by
        // setMaxTime.
        this.minArea = categoryId1;
    }

    @Override
    public void setType(PDType type) {
        this.pdType = type;
    }

    /**
     * The keyword is sent as the first search argument to both endpoints.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getKeyword() {
        return keyword;
    }

    private class PageSubscriber extends ResultSubscriber<List<BaseSDInfo>> {
        private ResponseSender<List<BaseSDInfo>> callback;

        public PageSubscriber(ResponseSender<List<BaseSDInfo>> callback) {
            this.callback = callback;
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }

        @Override
        public void onSuccess2(List<BaseSDInfo> list) {
            // An empty page gives loadedCount 0 and leaves lastDisplayTime unchanged; otherwise
            // the last item's display time becomes the cursor for the next loadMore().
            loadedCount = list.size() ;
            if (loadedCount > 0) {
                BaseSDInfo baseSDInfo = list.get(loadedCount - 1);
                lastDisplayTime = baseSDInfo.getDisplayTime();
            }
            callback.sendData(list);
        }

        @Override
        public void onHsxError(int errorCode, String msg) {
            callback.sendError(new HsxResultException(errorCode, msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            callback.sendError(e);
        }
    }

    /**
     * The ArrayList copy holds the same elements in the same order, typed as BaseSDInfo so both
     * endpoints feed one PageSubscriber.
     */
    private class DemandConverter implements Func1<List<DemandInfo>, List<BaseSDInfo>> {
        @Override
        public List<BaseSDInfo> call(List<DemandInfo> demandInfo) {
            return new ArrayList<BaseSDInfo>(demandInfo);
        }
    }

    private class SupplyConverter implements Func1<List<SupplyInfo>, List<BaseSDInfo>> {
        @Override
        public List<BaseSDInfo> call(List<SupplyInfo> supplyInfo) {
            return new ArrayList<BaseSDInfo>(supplyInfo);
        }
    }
}
