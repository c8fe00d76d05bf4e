/*
 * Loads ice filling search results page by page for a keyword and a province, city and district.
 * refresh() may first resolve a pending address observable into area ids, then asks for page one.
 * loadMore() asks for the following page with the same keyword and ids. Every response goes
 * through one callback class, which records the page size for hasMore() and passes data or errors
 * to the controller.
 */
package cn.velbetra.land.ui.center.search.datasource;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.IceFillingInfo;

import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;
import rx.Observable;

public class IceFillingSource implements CenterSource<List<IceFillingInfo>> {

    /**
     * Each request asks for 20 rows; hasMore() compares the last page's size with this number.
     */
    private final int pageSize = 20;
    /**
     * Number of the last page that loaded; refresh resets it to 1 and a successful loadMore moves
     * it on.
     */
    private int page = 1;
    /**
     * Size of the last page received; it starts at 0, so hasMore() is false before any load.
     */
    private int total = 0;

    // 定位
    private int provinceId = 0;
    /**
     * An id of 0 is sent when that address level is unknown.
     */
    private int cityId = 0;
    private int districtId = 0;
    private String keyword = "";

    /**
     * Always requests page 1, either at once or after the address source emits.
     */
    @Override
    public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<IceFillingInfo>> callback) throws Exception {
        // Reset here, so the next loadMore() requests page 2.
        page = 1;
        rx.Subscription subscription;
        // With an address source pending, the request must wait for it to emit; otherwise the ids
        // stored before are used.
        if (addressSource != null) {
            Observable<List<IceFillingInfo>> observable = addressSource
                    .flatMap(new Func1<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>, Observable<List<IceFillingInfo>>>() {
                        @Override
                        public Observable<List<IceFillingInfo>> call(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data) {
                            // Each level that is missing gives 0; for example a province with no
                            // city and no district sends provinceId, 0, 0.
                            if (data.getValue1() != null) {
                                provinceId = data.getValue1().getAreaId();
                            } else {
                                provinceId = 0;
                            }
                            if (data.getValue2() != null) {
                                cityId = data.getValue2().getAreaId();
                            } else {
                                cityId = 0;
                            }
                            if (data.getValue3() != null) {
                                districtId = data.getValue3().getAreaId();
                            } else {
                                districtId = 0;
                            }
                            // Dropped once resolved, so later refreshes reuse the stored ids
                            // without waiting on the address again.
                            addressSource = null;
                            return HsxApi.searchIceFillingsByKeyword(keyword, provinceId, cityId, districtId, 1, pageSize);
                        }
                    });
            // Runs the address step and the search on the io scheduler given by RxUtils and
            // reports through the callback.
            subscription = RxUtils.subscribeIo(observable, new IceFillingCallback(callback));
        } else {
            subscription = RxUtils.subscribeIo(HsxApi.searchIceFillingsByKeyword(keyword, provinceId, cityId, districtId, 1, pageSize),
                    new IceFillingCallback(callback));
        }
        return new RequestHandle(subscription);
    }

    /**
     * Uses the keyword and area ids stored by the last refresh.
     */
    @Override
    public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<IceFillingInfo>> callback) throws Exception {
        // After page 1 this requests 2, then 3, and so on. page advances only when the request
        // succeeds.
        final int nextPage = page + 1;
        rx.Subscription subscription = RxUtils.subscribeIo(HsxApi.searchIceFillingsByKeyword(keyword, provinceId, cityId, districtId, nextPage, pageSize),
                new IceFillingCallback(callback) {
                    // Overridden only to move page forward; a failed request leaves page as it
                    // was, so a retry asks for the same page.
                    @Override
                    public void onSuccess2(List<IceFillingInfo> t) {
                        page = nextPage;
                        super.onSuccess2(t);
                    }
                });
        return new RequestHandle(subscription);
    }

    /**
     * A full page of 20 means more may follow; a page of 7 ends paging. An exact final 20 needs
     * one more, empty, request.
     */
    @Override
    public boolean hasMore() {
        return total == pageSize;
    }

    /**
     * A pending address source, if set, replaces these on the next refresh.
     */
    @Override
    public void setAddressIds(int provinceId, int cityId, int districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    @Override
    public void setAddressSource(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> source) {
        addressSource = source;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    /**
     * Pending address lookup; non-null only between setAddressSource and the next refresh that
     * resolves it.
     */
    private Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> addressSource;

    /**
     * 回调
     */
    private class IceFillingCallback extends ResultSubscriber<List<IceFillingInfo>> {

        /**
         * The controller's sender; each request gets its own callback and so its own sender.
         */
        private ResponseSender<List<IceFillingInfo>> callback;

        private IceFillingCallback(ResponseSender<List<IceFillingInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess2(List<IceFillingInfo> t) {
            // Holds the size of the last page only, not a running count. It is read by hasMore().
            total = t.size();
            callback.sendData(t);
        }

        /**
         * A server error message is wrapped in an Exception so the controller can show it.
         */
        @Override
        public void onHsxError(int errorCode, String message) {
            callback.sendError(new Exception(message));
        }

        /**
         * The HTTP exception is passed on unchanged.
         */
        @Override
        public void onHttpError(int httpErrorCode, HttpException e) {
            callback.sendError(e);
        }

        /**
         * Any other failure is wrapped, so the controller always gets an Exception.
         */
        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }
    }
}
