/*
 * Shows storage sites on a map, with a pager of name-and-address cards below it, and keeps the two
 * in step both ways. onCreate puts the MapView into mapContent and asks the presenter for every
 * storage. The presenter answers through showStorages or showError. Markers are built in list
 * order, so a marker's index in markers is its page index in the pager. Because the MapView is
 * created in code, each lifecycle callback below forwards to it by hand.
 */
package cn.velbetra.land.ui.storage.map;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.location.LocationParser;
import cn.velbetra.land.model.bean.StorageInfo;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

import mvp.base.BaseMvpActivity;

/**
 * 冷库地图：每个有坐标的冷库一个标记，下方卡片与标记互相定位
 */
public class StorageMapActivity extends BaseMvpActivity<StorageMapContract.StorageMapView, StorageMapPresenterImpl>
        implements StorageMapContract.StorageMapView {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.mapContent)
    ViewGroup mapContent;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private MapView mapView;
    /**
     * Replaced whole by showStorages. The pager adapter reads this field on each call, so it
     * always works from the latest list.
     */
    private List<StorageInfo> storages = new ArrayList<>();
    /**
     * Parallel to storages: markers.get(i) belongs to storages.get(i), and both listeners rely on
     * that.
     */
    private List<Marker> markers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storage_map);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        mapView = new MapView(this);
        mapContent.addView(mapView);
        // The map receives onCreate with the saved state after it is added and before getMap is
        // first used.
        mapView.onCreate(savedInstanceState);
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap. Selecting the page then moves the camera
                // through onPageSelected. If the marker's page is already current, no page change
                // fires and the camera stays where it is.
                viewPager.setCurrentItem(markers.indexOf(marker));
                return true;
            }
        });
        viewPager.setAdapter(new StoragePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pans to the marker with the same index as the page; for example, page 2 pans to
                // markers.get(2).
                mapView.getMap().animateCamera(CameraUpdateFactory.changeLatLng(markers.get(position).getPosition()));
            }
        });
        // 0 and 0 ask for the storages of every province and city.
        presenter.loadStorages(0, 0);
    }

    @Override
    public void showStorages(List<StorageInfo> storageInfoList) {
        storages = storageInfoList;
        // Old markers leave both the map and the list before the rebuild, so indexes restart at 0
        // and line up with the new list.
        mapView.getMap().clear();
        markers.clear();
        for (StorageInfo storage : storages) {
            markers.add(mapView.getMap().addMarker(new MarkerOptions()
                    .position(LocationParser.parseLocation(storage.getCoordinate()).getLatLng())
                    .title(storage.getName())));
        }
        // Because getItemPosition returns POSITION_NONE, this rebuilds every card from the new
        // list.
        viewPager.getAdapter().notifyDataSetChanged();
        if (!markers.isEmpty()) {
            // Jumps to the first storage at zoom 10 without animation. With an empty list, the
            // camera stays where it was.
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(markers.get(0).getPosition(), 10));
        }
    }

    @Override
    public void showError(int errorCode, String errorMessage) {
        toast.show(errorMessage);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 一页一个冷库：名称和地址
     */
    private class StoragePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return storages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_storage_map, container, false);
            ((TextView) page.findViewById(R.id.tvName)).setText(storages.get(position).getName());
            ((TextView) page.findViewById(R.id.tvAddress)).setText(storages.get(position).getAddress());
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
}
