/*
 * Pages quality businesses for the list screen. refresh and loadMore set the page on a shared
 * QualityApi, pick the request, run it on the app schedulers and wrap the subscription in a
 * RequestHandle. ListCallback forwards results to the sender and records each page's size for
 * hasMore. An area lookup given to setAreaSource is resolved into province, city and district ids
 * on the next request only, and those ids stay on the api for later pages.
 */
package cn.velbetra.land.ui.quality;

import hsx.app.rx.RxSchedulers;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.QualityInfo;

import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.ResponseSender;

import java.util.List;

import mvp.base.BaseMvpModel;

import rx.functions.Func1;
import rx.Observable;

public class QualityModelImpl
    extends BaseMvpModel<QualityContract.QualityView>
    implements QualityContract.QualityModel {

  /**
   * Page numbering starts at 1.
   */
  private final int pageSize = 20;
  private int pageIndex = 1;
  /**
   * Size of the last successful page; zero until one arrives.
   */
  private int dataCount;
  private int provinceId = 0;
  private int cityId = 0;
  private int districtId = 0;
  private Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> areaSource;

  private QualityApi api;

  public QualityModelImpl() {
    api = new QualityApi();
  }

  @Override public com.shizhefei.mvc.RequestHandle refresh(ResponseSender<List<QualityInfo>> callback)
      throws Exception {
    // Resets paging so every refresh asks for page 1.
    pageIndex = 1;
    api.setPageIndex(pageIndex);
    api.setPageSize(pageSize);
    Observable<List<QualityInfo>> source;
    // A pending area lookup must be resolved before the request can carry its ids.
    if (areaSource != null) {
      source = buildAreaSource();
    } else {
      source = api.request();
    }
    return new RequestHandle(
        source.compose(RxSchedulers.<List<QualityInfo>>applySchedulers())
            .subscribe(new ListCallback(callback))
    );
  }

  @Override public com.shizhefei.mvc.RequestHandle loadMore(ResponseSender<List<QualityInfo>> callback)
      throws Exception {
    // Advances the page before the request; if the request fails, ListCallback moves it back.
    api.setPageIndex(++pageIndex);
    api.setPageSize(pageSize);
    Observable<List<QualityInfo>> source;
    if (areaSource != null) {
      source = buildAreaSource();
    } else {
      source = api.request();
    }
    return new RequestHandle(
        source.compose(RxSchedulers.<List<QualityInfo>>applySchedulers())
            .subscribe(new ListCallback(callback))
    );
  }

  /**
   * Each level missing from the lookup becomes 0, so a province and city with no district sends
   * (province, city, 0). Clearing areaSource makes later pages reuse the stored ids instead of
   * repeating the lookup.
   */
  private Observable<List<QualityInfo>> buildAreaSource() {
    return areaSource.flatMap(new Func1<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>, Observable<List<QualityInfo>>>() {
      @Override public Observable<List<QualityInfo>> call(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data3) {
        if (data3.getValue1() != null) {
          provinceId = data3.getValue1().getAreaId();
        } else {
          provinceId = 0;
        }
        if (data3.getValue2() != null) {
          cityId = data3.getValue2().getAreaId();
        } else {
          cityId = 0;
        }
        if (data3.getValue3() != null) {
          districtId = data3.getValue3().getAreaId();
        } else {
          districtId = 0;
        }
        areaSource = null;
        api.setAreaIds(provinceId, cityId, districtId);
        return api.request();
      }
    });
  }

  @Override public boolean hasMore() {
    // Any non-empty page counts as a sign of more data; a last page of 7 items still allows one
    // more loadMore, which returns 0 and ends paging.
    return dataCount > 0;
  }

  @Override public void setAreaIds(int provinceId, int cityId, int districtId) {
    api.setAreaIds(provinceId, cityId, districtId);
  }

  @Override public void setAreaSource(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable) {
    areaSource = observable;
  }

  private class ListCallback extends ResultSubscriber<List<QualityInfo>> {

    private ResponseSender<List<QualityInfo>> callback;
    /**
     * Captured when the callback is built, after loadMore has advanced pageIndex, so it holds the
     * page this request asked for.
     */
    private final int requestedPage = pageIndex;

    private ListCallback(ResponseSender<List<QualityInfo>> callback) {
      this.callback = callback;
    }

    /**
     * Records the page size so hasMore() can tell whether more data may exist.
     */
    @Override public void onSuccess2(List<QualityInfo> data) {
      // Overwritten on every success, refresh included.
      dataCount = data.size();
      callback.sendData(data);
    }

    @Override public void onHsxError(int code, String msg) {
      // Rolls back only a failed load-more whose page is still current; page 3 failing restores 2
      // so the next loadMore retries 3, while a failed refresh of page 1 leaves it alone.
      if (requestedPage > 1 && pageIndex == requestedPage) {
        pageIndex--;
      }
      callback.sendError(new Exception(msg));
    }
  }
}
