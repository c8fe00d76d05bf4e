/*
 * The presenter doubles as the MVC helper's data source and loads a Data3 of place names, grid
 * days and pager days. The view supplies and accepts the current place.
 */
package hsx.app.ui.weather.south;

import com.shizhefei.mvc.IDataSource;
import com.shizhefei.mvc.data.Data3;

import cn.velbetra.api.weather.SeaForecast;

import java.util.List;

import mvp.base.MvpPresenter;
import mvp.base.MvpView;

public class SouthContract {

    interface View extends MvpView {
        String getCity();
        void setCity(String city);
    }

    interface Presenter extends MvpPresenter<View>,
            IDataSource<Data3<List<String>, List<SeaForecast>, List<SeaForecast>>> {

    }
}
