/*
 * Loads pages of oil stations for one area from HsxApi on an IO thread and reports them through
 * the list framework's ResponseSender. refresh fetches page 1, first turning any pending area
 * selection into province, city and district ids; loadMore fetches the page after the last
 * successful one for the same ids. The ids, the page counter and loadedCount are shared fields
 * updated by the callbacks, and hasMore reads loadedCount. setPendingLevels or setArea must be
 * called before refresh for a new area to apply.
 */
package cn.velbetra.land.ui.center.oil;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.OilChargeInfo;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.RequestHandle;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Func1;
import rx.Observable;

public class OilChargeDataSource implements IAsyncDataSource<List<OilChargeInfo>> {

    /**
     * Area selection waiting to be applied; the next refresh consumes it and sets it to null, so
     * later refreshes reuse the stored ids.
     */
    private Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> pendingLevels;

    /**
     * Entries asked for per request, on both first and later pages.
     */
    private final int pageSize = 20;

    /**
     * Last page loaded successfully; reset to 1 by every refresh.
     */
    private int page = 1;

    /**
     * Size of the last successful response. hasMore() is true only while that response held at least one
     * entry. Errors leave it unchanged.
     */
    private int loadedCount = 0;

    /**
     * Area ids sent with every request; they change only through setArea or a pending selection
     * resolved in refresh.
     */
    private int provinceId = 0;

    private int cityId = 0;

    private int districtId = 0;

    @Override
    public RequestHandle refresh(final ResponseSender<List<OilChargeInfo>> callback) throws Exception {
        // A first-page load always restarts the counter, so the next loadMore() asks for page 2.
        page = 1;

        rx.Subscription subscription;
        if (pendingLevels != null) {
            // resolve the selected area levels first, then load the first page for them
            subscription = RxUtils.subscribeIo(
                    pendingLevels.flatMap(new Func1<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>, Observable<List<OilChargeInfo>>>() {
                        @Override
                        public Observable<List<OilChargeInfo>> call(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data) {
                            // Each missing level resets its id to 0, so choosing only a province
                            // clears any city and district from an earlier choice: province 12
                            // with no city gives ids (12, 0, 0).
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
                            // Cleared inside the chain, so the selection applies once even if
                            // refresh runs again later.
                            pendingLevels = null;
                            return HsxApi.searchOilCharges(provinceId, cityId, districtId, 1, pageSize);
                        }
                    }), new OilChargeCallback(callback));
        } else {
            subscription = RxUtils.subscribeIo(HsxApi.searchOilCharges(provinceId, cityId, districtId, 1, pageSize), new OilChargeCallback(callback));
        }
        return new cn.velbetra.land.api.RequestHandle(subscription);
    }

    @Override
    public RequestHandle loadMore(final ResponseSender<List<OilChargeInfo>> callback) throws Exception {
        // page advances only when the request succeeds. After a first load, loadMore() asks for page 2, then
        // page 3.
        final int nextPage = page + 1;
        // On failure page stays put: with page 3, a failed request for page 4 leaves page at 3, so
        // the next loadMore asks for 4 again.
        rx.Subscription subscription = RxUtils.subscribeIo(
                HsxApi.searchOilCharges(provinceId, cityId, districtId, nextPage, pageSize),
                new OilChargeCallback(callback) {
                    @Override
                    public void onSuccess2(List<OilChargeInfo> info) {
                        page = nextPage;
                        super.onSuccess2(info);
                    }
                });
        return new cn.velbetra.land.api.RequestHandle(subscription);
    }

    @Override
    public boolean hasMore() {
        // An empty page ends paging; a short non-empty page, say 7 of 20, still reports more, and
        // the following request decides.
        return loadedCount > 0;
    }

    /**
     * A pending selection still overrides these ids on the next refresh.
     */
    public void setArea(int provinceId, int cityId, int districtId) {
        this.provinceId = provinceId;
        this.cityId = cityId;
        this.districtId = districtId;
    }

    public void setPendingLevels(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> pendingLevels) {
        this.pendingLevels = pendingLevels;
    }

    /**
     * Routes the result of one request to the framework callback: a success records its size in
     * loadedCount before forwarding, and each failure kind becomes a sendError call.
     */
    private class OilChargeCallback extends ResultSubscriber<List<OilChargeInfo>> {

        private ResponseSender<List<OilChargeInfo>> callback;

        private OilChargeCallback(ResponseSender<List<OilChargeInfo>> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess2(List<OilChargeInfo> info) {
            // Set before sendData, so hasMore already reflects this page when the framework
            // receives it.
            loadedCount = info.size();
            callback.sendData(info);
        }

        @Override
        public void onHsxError(int errCode, String errMsg) {
            // Server-reported errors keep only the message; errCode is not passed on.
            callback.sendError(new Exception(errMsg));
        }

        @Override
        public void onHttpError(int errCode, HttpException httpException) {
            callback.sendError(httpException);
        }

        @Override
        protected void handleUnexpectedError(Throwable throwable) {
            callback.sendError(new Exception(throwable));
        }
    }
}
