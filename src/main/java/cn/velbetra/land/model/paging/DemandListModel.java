/*
 * Pages through demand search results through HsxApi.searchDemands, for a list that calls
 * refresh(), loadMore() and hasMore(). refresh() resets pageNo and lastCreateTime, loadMore()
 * advances pageNo, and both send the filter fields, pageNo, lastCreateTime and pageSize in one
 * request. PageSubscriber stores the page's size and the last item's create time back into the
 * model; these steer hasMore() and the next request. setType has no effect, so only demand results
 * are ever requested.
 */
package cn.velbetra.land.model.paging;

import android.support.annotation.NonNull;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.HsxResultException;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.bean.DemandBean;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.pair.MessageEvent;

import com.shizhefei.mvc.ResponseSender;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.functions.Func1;

/**
 * {@link PDListModel}
 */
@Deprecated
public class DemandListModel implements PdPagingParams
{
    private final int pageSize = 20;
    /**
     * Cursor sent with every request: the create time of the last item of the latest non-empty
     * page, reset to 0 by refresh().
     */
    private long lastCreateTime = 0;
    /**
     * pageNo starts at 0 here. refresh() sets it to 1 before the first request, but calling loadMore() first
     * would ask for page 1.
     */
    private int pageNo;
    private long regionId = -1;
    private long cityId = -1;
    private long districtId = -1;
    private long minPrice = -1;
    private long maxPrice = -1;
    private int roomType = 1;
    private long minArea = -1;
    private long maxArea = -1;
    private long categoryId = -1;

    /**
     * Size of the latest successful page; it stays 0 until one arrives, so hasMore() is false
     * before that.
     */
    private int loadedCount;

    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<PDBean>> callback) throws Exception {
        lastCreateTime = 0;
        pageNo = 1;
        // Posts a MessageEvent built with 100 on RxBus on every refresh, before the request is
        // built.
        RxBus.getInstance().postModel(new MessageEvent(100));
        return buildRequest(callback);
    }

    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<PDBean>> callback) throws Exception {
        // Advanced before the request, so a failed request still leaves the counter one higher.
        pageNo++;
        return buildRequest(callback);
    }

    @NonNull
    private com.shizhefei.mvc.RequestHandle buildRequest(ResponseSender<List<PDBean>> callback) {
        // DemandConverter copies the typed list into a List<PDBean> before PageSubscriber receives
        // it.
        return new RequestHandle(HsxApi.searchDemands(regionId, cityId, districtId, minPrice, maxPrice,
                roomType, minArea, maxArea, categoryId, pageNo, lastCreateTime, pageSize)
                .map(new DemandConverter())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new PageSubscriber(callback)));
    }

    @Override
    public boolean hasMore() {
        // Paging ends only on an empty page: a page of 7 still gives true and allows one more
        // loadMore(), while a page of 0 gives false.
        return loadedCount > 0;
    }

    @Override
    public long getStartTime() {
        return regionId;
    }

    /**
     * Each accessor below reads or writes the filter field named in its body: for example
     * setCursor writes regionId and setPageSize writes maxPrice.
     */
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
        // This writes maxArea, while getMinTime reads maxPrice.
        this.maxArea = minTime;
    }

    @Override
    public void setPageSize(int pageSize) {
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
        // The value goes into minArea; categoryId is only written by setMaxTime.
        this.minArea = categoryId1;
    }

    @Override
    public void setType(PDType type) {
        //do nothing.
    }

    private class PageSubscriber extends ResultSubscriber<List<PDBean>> {
        private ResponseSender<List<PDBean>> callback;

        public PageSubscriber(ResponseSender<List<PDBean>> callback) {
            this.callback = callback;
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }

        @Override
        public void onSuccess2(List<PDBean> list) {
            // An empty page leaves lastCreateTime unchanged; otherwise the last item's create time
            // becomes the cursor for the next loadMore().
            loadedCount = list.size() ;
            if (loadedCount > 0) {
                PDBean pdBean = list.get(loadedCount - 1);
                lastCreateTime = pdBean.getCreateTime();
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

    private class DemandConverter implements Func1<List<DemandBean>, List<PDBean>> {

        @Override
        public List<PDBean> call(List<DemandBean> demandBean) {
            // Same elements in the same order, retyped as PDBean.
            return new ArrayList<PDBean>(demandBean);
        }
    }
}
