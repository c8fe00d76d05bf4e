/*
 * Extends the async data source contract with the search inputs the center lists share: a keyword
 * and a location. The location can be set as three area ids, or as an observable that gives the
 * three address levels later.
 */
package cn.velbetra.land.ui.center.search.datasource;

import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.data.Data3;

import rx.Observable;

public interface CenterSource<T> extends IAsyncDataSource<T> {

    /**
     * Sets the area ids directly; in the sources shown, a pending address source replaces them on
     * the next refresh.
     */
    void setAddressIds(int provinceId, int cityId, int districtId);

    void setKeyword(String keyword);

    /**
     * In the sources shown this is used once: the next refresh reads it, copies its area ids and
     * then drops it.
     */
    void setAddressSource(Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> source);

    String getKeyword();
}
