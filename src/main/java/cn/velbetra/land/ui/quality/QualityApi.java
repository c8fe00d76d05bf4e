/*
 * Builds one paged request for quality businesses. request puts device and user parameters into a
 * fresh map, passes them with the current page and area ids to the service, and unwraps the
 * response through HsxResultTransformer. The setters must be called before request, since it reads
 * whatever the fields hold; area ids and page values are 0 until set.
 */
package cn.velbetra.land.ui.quality;

import cn.velbetra.land.api.ApiCall;
import cn.velbetra.land.api.ApiClient;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.transformer.HsxResultTransformer;
import cn.velbetra.land.model.bean.QualityInfo;

import java.util.HashMap;
import java.util.List;

import rx.Observable;

public class QualityApi implements ApiCall<List<QualityInfo>> {

  private int pageSize;
  private int pageIndex;
  private int provinceId;
  private int cityId;
  private int districtId;

  @Override
  public Observable<List<QualityInfo>> request() {
    // A new map on each call keeps one request's parameters out of the next.
    HashMap<String, String> extraParams = new HashMap<>();
    HsxApi.addDeviceParams(extraParams);
    HsxApi.addUserParams(extraParams);
    return ApiClient.getInstance().getService()
        .getQualityBusinessList(extraParams, pageIndex, pageSize, provinceId, cityId, districtId)
        .flatMap(new HsxResultTransformer<List<QualityInfo>>());
  }

  public void setPageSize(int pageSize) {
    this.pageSize = pageSize;
  }

  public void setPageIndex(int pageIndex) {
    this.pageIndex = pageIndex;
  }

  public void setAreaIds(int provinceId, int cityId, int districtId) {
    this.provinceId = provinceId;
    this.cityId = cityId;
    this.districtId = districtId;
  }
}
