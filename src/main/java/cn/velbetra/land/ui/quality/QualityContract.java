/*
 * Declares the screen's view and model contracts. The model is both an MVP model and the async
 * list source used for refresh and load-more, and it takes the area either as ids or as an address
 * lookup.
 */
package cn.velbetra.land.ui.quality;

import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.QualityInfo;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import mvp.base.MvpModel;
import mvp.base.MvpView;

import rx.Observable;

public class QualityContract {

  interface QualityView extends MvpView {

  }

  interface QualityModel
      extends MvpModel<QualityView>, IAsyncDataSource<List<QualityInfo>> {

    void setAreaIds(int provinceId, int cityId, int districtId);

    /**
     * The observable carries up to three address levels; the implementation treats a null level as
     * id 0.
     */
    void setAreaSource(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> observable);

  }
}
