/*
 * Android service that runs an AMap location client in high-accuracy, GPS-first mode from creation
 * until destruction. Clients in the same process bind to it and obtain the service instance
 * through LocationBinder. SingleLocationListener adapts platform LocationManager updates to a
 * LocationCallback for a one-shot request. It unregisters itself once a fix, an outage or a
 * disabled provider has been reported.
 */
package cn.velbetra.api.location;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.LocationProvider;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;

import cn.velbetra.api.util.Logger;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * @ClassName: LocationService
 * @Description: 定位服务
 */
public class LocationService extends Service implements AMapLocationListener {
    private static final String TAG = "LocationService:";
    private AMapLocationClient locationClient = null;
    private AMapLocationClientOption locationOption = null;

    private LocationBinder binder;
    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());

        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(LocationService.this);
        // Only coordinates are requested, without a looked-up street address, and GPS is tried
        // first.
        locationOption.setNeedAddress(false);
        locationOption.setGpsFirst(true);
        // The option object is filled in and applied before startLocation, so the first request
        // already uses these settings.
        locationClient.setLocationOption(locationOption);
        locationClient.startLocation();

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // One binder is created lazily and returned for every bind, so all clients reach the same
        // service instance.
        if (binder == null) {
            binder = new LocationBinder(this);
        }
        return binder;
    }

    /**
     * Local binder: it hands back the service object directly, which works only for callers in the
     * service's own process.
     */
    public static class LocationBinder extends Binder {
        LocationService service;

        public LocationBinder(LocationService service) {
            this.service = service;
        }

        public LocationService getService() {
            return service;
        }
    }

    public void registerCallback(LocationCallback callback) {
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
    }


    private static class SingleLocationListener implements LocationListener {
        private LocationCallback callback;
        private LocationManager locationManager;

        public SingleLocationListener(LocationCallback callback, LocationManager locationManager) {
            this.callback = callback;
            this.locationManager = locationManager;
        }

        @Override
        public void onLocationChanged(Location location) {
            Logger.info(TAG + "onLocationChanged " + location.toString());
            callback.onLocated(location);
            // Removing the listener right after the first fix makes this a single-shot request;
            // later fixes are not delivered.
            locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Logger.info(TAG + "onStatusChanged " + provider + status);
            // AVAILABLE matches no case and is only logged. The two unavailable states notify the
            // callback and then end the request.
            switch (status) {
                case LocationProvider.OUT_OF_SERVICE:
                case LocationProvider.TEMPORARILY_UNAVAILABLE:
                    callback.onUnavailable();
                    locationManager.removeUpdates(this);
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Logger.info(TAG + "onProviderEnabled " + provider);
            // Enabling a provider only notifies the callback; the listener stays registered.
            callback.onProviderEnabled();
        }

        @Override
        public void onProviderDisabled(String provider) {
            Logger.info(TAG + "onProviderDisabled " + provider);
            callback.onProviderDisabled();
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onDestroy() {
        // The AMap client is released before the service itself is torn down.
        locationClient.onDestroy();
        super.onDestroy();
    }

}
