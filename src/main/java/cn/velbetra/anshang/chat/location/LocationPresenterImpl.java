/*
 * Presenter that forwards locations to the attached map view. onItem attaches the view and onEmpty
 * drops it, so showLocation and showLocations must be called between the two. A list becomes
 * LatLng points in list order, drawn as one route.
 */
package cn.velbetra.anshang.chat.location;

import com.amap.api.maps2d.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 把位置交给地图页显示：单个位置打点，多个位置画出路线
 */
public class LocationPresenterImpl implements LocationContract.LocationPresenter {

    private LocationContract.LocationView view;

    @Override
    public void onItem(LocationContract.LocationView view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        view = null;
    }

    @Override
    public void showLocation(LocationInfo info) {
        view.showLocation(info);
    }

    @Override
    public void showLocations(List<LocationInfo> infoList) {
        // An empty list still reaches showRoute, as an empty route.
        List<LatLng> route = new ArrayList<>();
        for (LocationInfo info : infoList) {
            route.add(info.getLatLng());
        }
        view.showRoute(route);
    }
}
