package cn.velbetra.land.ui.quality;

import cn.velbetra.anshang.base.RxTransformers;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.QualityInfo;

import com.shizhefei.mvc.data.Data3;
import com.shizhefei.mvc.m;
import com.shizhefei.mvc.n;

import java.util.List;

import mvp.base.BaseMvpModel;

import rx.c.p;
import rx.e_2;

public class QualityModelImpl
    extends BaseMvpModel<QualityContract.QualityView>
    implements QualityContract.QualityModel {

  /**
   * 20 rows per page. Pages are 1-based.
   */
  private final int pageSize = 20;
  private int pageIndex = 1;
  private int dataCount;
  private int provinceId = 0;
  private int cityId = 0;
  private int districtId = 0;
  private e_2<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> areaSource;

  private QualityApi api;

  public QualityModelImpl() {
    api = new QualityApi();
  }

  /**
   * A refresh always restarts at page 1.
   */
  @Override public m a(n<List<QualityInfo>> callback)
      throws Exception {
    pageIndex = 1;
    api.setPageIndex(pageIndex);
    api.setPageSize(pageSize);
    e_2<List<QualityInfo>> source;
    // While an area source is pending, the request waits for it to resolve into area ids.
    if (areaSource != null) {
      source = buildAreaSource();
    } else {
      source = api.request();
    }
    return new RequestHandle(
        source.a(RxTransformers.<List<QualityInfo>>ioMainTransformer())
            .b(new ListCallback(callback))
    );
  }

  /**
   * Load-more requests the next page. After a refresh on page 1, the first call requests page 2.
   */
  @Override public m b(n<List<QualityInfo>> callback)
      throws Exception {
    api.setPageIndex(++pageIndex);
    api.setPageSize(pageSize);
    e_2<List<QualityInfo>> source;
    if (areaSource != null) {
      source = buildAreaSource();
    } else {
      source = api.request();
    }
    return new RequestHandle(
        source.a(RxTransformers.<List<QualityInfo>>ioMainTransformer())
            .b(new ListCallback(callback))
    );
  }

  private e_2<List<QualityInfo>> buildAreaSource() {
    return areaSource.n(new p<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>, e_2<List<QualityInfo>>>() {
      @Override public e_2<List<QualityInfo>> a(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data3) {
        // A missing level becomes id 0.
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
        // The source is dropped after resolving once. Later pages reuse the ids stored in api.
        areaSource = null;
        api.setAreaIds(provinceId, cityId, districtId);
        return api.request();
      }
    });
  }

  /**
   * True while the last successful page contained at least one row.
   */
  @Override public boolean a() {
    return dataCount > 0;
  }

  @Override public void setAreaIds(int provinceId, int cityId, int districtId) {
    api.setAreaIds(provinceId, cityId, districtId);
  }

  @Override public void setAreaSource(e_2<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable) {
    areaSource = observable;
  }

  private class ListCallback extends ResultSubscriber<List<QualityInfo>> {

    private n<List<QualityInfo>> callback;

    private ListCallback(n<List<QualityInfo>> callback) {
      this.callback = callback;
    }

    /**
     * Records the page size so a() can tell whether more data may exist.
     */
    @Override public void onSuccess(List<QualityInfo> data) {
      dataCount = data.size();
      callback.a(data);
    }

    @Override public void onFail(int code, String msg) {
      // Only the message is passed on. The code is not.
      callback.a(new Exception(msg));
    }
  }
}
