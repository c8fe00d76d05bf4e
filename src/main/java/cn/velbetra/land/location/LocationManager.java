/*
 * Keeps one process-wide LocationManager that takes a battery-saving AMap fix, remembers the city
 * the user picked, and matches a place name against a three-level area tree. The constructor
 * requests permissions and starts locating. onLocationChanged stores the result and destroys the
 * client, and a later startLocation builds a new one. getAddressList loads the tree once and keeps
 * it. findAddressByName searches the tree and writes the match into the single selection object
 * that getSelectedData hands out.
 */
package cn.velbetra.land.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.model.bean.AddressLevel_A;
import cn.velbetra.land.model.bean.AddressLevel_B;
import cn.velbetra.land.model.bean.AddressLevel_C;
import cn.velbetra.land.model.bean.City;
import cn.velbetra.land.ui.picker.city.CityCache;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.shizhefei.mvc.data.Data3;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Singleton around one AMap client that takes a single fix: the first callback stores the result
 * and then destroys the client.
 */
public class LocationManager implements AMapLocationListener {

    /**
     * Holds the application context from the constructor; it is used to rebuild the client and to
     * reach preferences.
     */
    private Context context;
    private static LocationManager instance;
    private AMapLocationClientOption locationOption;
    private AMapLocationClient locationClient;
    private AMapLocation lastLocation;
    /**
     * Static and rewritten by every callback: true only while the latest result succeeded.
     */
    private static boolean locationOk = false;
    /**
     * The city the user picked; when it is empty, getCity falls back to the fix.
     */
    private String cityName = "";
    /**
     * The area tree cached by getAddressList; it stays null until the first load emits.
     */
    private List<AddressLevel_A> addressLevels;
    /**
     * Created once and never replaced; saveSelection only overwrites its three values.
     */
    private Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> selectedData = new Data3<>();

    public LocationManager(Activity activity) {
        context = activity.getApplicationContext();
        // Application context only, so the long-lived singleton never holds on to the Activity.
        locationClient = new AMapLocationClient(activity.getApplicationContext());
        // startLocation repeats this option setup for rebuilt clients, so if the mode changes,
        // change both places.
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为低功耗模式
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        // The listener is attached before startLocation is called, so the first result reaches
        // onLocationChanged.
        locationClient.setLocationListener(this);
        locationClient.setLocationOption(locationOption);
        // Location is started whatever the permission result is; the granted flag is not checked.
        new RxPermissions(activity)
                .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE)
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        onPermissionResult(aBoolean);
                    }

                    public void onPermissionResult(Boolean granted) {
                        startLocation();
                    }
                });
        // Seed with the cached fix so getCity has a value before the first callback arrives.
        lastLocation = locationClient.getLastKnownLocation();
        // Reads back the city saved by setCity, so a picked city survives a restart.
        cityName = AppPreferences.getInstance(context).getCity();
    }

    /**
     * The activity is only used on first creation; later calls ignore the argument.
     */
    public static LocationManager getInstance(Activity activity) {
        // The second check inside the lock means that two threads racing on first use still build
        // only one instance.
        if (instance == null) {
            synchronized (LocationManager.class) {
                if (instance == null) {
                    instance = new LocationManager(activity);
                }
            }
        }
        return instance;
    }

    /**
     * Rebuilds the client with the same option after stopLocation has destroyed it, so each call
     * starts a fresh single-fix request; it returns this so calls can be chained.
     */
    public LocationManager startLocation() {
        if (locationClient == null) {
            locationClient = new AMapLocationClient(context);
            locationOption = new AMapLocationClientOption();
            // 设置定位模式为低功耗模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            locationClient.setLocationListener(this);
            locationClient.setLocationOption(locationOption);
        }
        locationClient.startLocation();
        return this;
    }

    public AMapLocation getLastLocation() {
        return lastLocation;
    }

    public String getCity() {
        // 没选城市时使用定位城市
        if (TextUtils.isEmpty(cityName) && lastLocation != null) {
            // Example: with cityName empty, a fix that has a city returns that city, and a fix
            // with an empty city returns the failure text; with no fix at all, the else branch
            // returns the empty cityName.
            return TextUtils.isEmpty(lastLocation.getCity()) ? "定位失败" : lastLocation.getCity();
        } else {
            return cityName;
        }
    }

    public Observable<List<AddressLevel_A>> getAddressList() {
        // Wrapping in flatMap defers the null check to subscribe time, so a list cached by an
        // earlier subscription is reused instead of fetched again.
        return Observable.just("").flatMap(new Func1<String, Observable<List<AddressLevel_A>>>() {
            @Override
            public Observable<List<AddressLevel_A>> call(String s) {
                return addressLevels == null ? HsxApi.getAddressLevels() : Observable.just(addressLevels);
            }
        }).doOnNext(new Action1<List<AddressLevel_A>>() {
            @Override
            public void call(List<AddressLevel_A> list) {
                // This also runs when the cached list is reused, in which case it writes back the
                // same reference.
                setAddressLevels(list);
            }

            public void setAddressLevels(List<AddressLevel_A> addressLevels) {
                LocationManager.this.addressLevels = addressLevels;
            }
        });
    }

    /**
     * 城市和对象匹配并缓存，耗时操作
     */
    public Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> findAddressByName(final String name) {
        // Match order inside each first-level area: third-level names, then the second-level name,
        // then the city cache. The city cache is tried against the first level only after all its
        // children. Matching is by substring, and the first hit wins.
        return getAddressList().flatMap(new Func1<List<AddressLevel_A>, Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>>>() {
            @Override
            public Observable<Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C>> call(List<AddressLevel_A> addressLevel_as) {
                // The city cache is read fresh on every search rather than kept in a field.
                final List<City> cities = CityCache.getCityList();
                for (AddressLevel_A addressLevel_a : addressLevel_as) {
                    // A null child list is skipped, so such an area can still match through the
                    // city cache loop below.
                    if (addressLevel_a.getChild() != null) {
                        for (AddressLevel_B addressLevel_b : addressLevel_a.getChild()) {
                            if (addressLevel_b.getChild() != null) {
                                for (AddressLevel_C addressLevel_c : addressLevel_b.getChild()) {
                                    // The match is a case-sensitive substring test: name "ab"
                                    // matches an area called "xaby". An empty name is contained in
                                    // every string, so it matches the first area the walk reaches.
                                    if (addressLevel_c.getAreaName().contains(name)) {
                                        Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data = new Data3<>(addressLevel_a, addressLevel_b, addressLevel_c);
                                        saveSelection(data);
                                        return Observable.just(data);
                                    }
                                }
                            }
                            // This test runs only after all of this area's third-level names have
                            // failed, so a child match always beats its parent's own name.
                            if (addressLevel_b.getAreaName().contains(name)) {
                                Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data = new Data3<>(addressLevel_a, addressLevel_b, null);
                                saveSelection(data);
                                return Observable.just(data);
                            }
                            for (int i = 0; i < cities.size(); i++) {
                                // City cache links a name to this second-level area through the
                                // entry's city field.
                                if (cities.get(i).name.contains(name) && cities.get(i).city.contains(addressLevel_b.getAreaName())) {
                                    Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data = new Data3<>(addressLevel_a, addressLevel_b, null);
                                    saveSelection(data);
                                    return Observable.just(data);
                                }
                            }
                        }
                    }
                    // This loop is reached only after every second-level area under this
                    // first-level area has failed; it links through the entry's prov field.
                    for (int i = 0; i < cities.size(); i++) {
                        if (cities.get(i).name.contains(name) && cities.get(i).prov.contains(addressLevel_a.getAreaName())) {
                            Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data = new Data3<>(addressLevel_a, null, null);
                            saveSelection(data);
                            return Observable.just(data);
                        }
                    }
                }

                // No match stores an all-null selection, clearing any earlier one.
                Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data = new Data3<>(null, null, null);
                saveSelection(data);
                return Observable.just(data);
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 is success; on failure the cached fix is kept as a fallback.
        if (aMapLocation.getErrorCode() == 0) {
            // 定位成功
            locationOk = true;
            // Only a successful result replaces lastLocation with the new fix.
            lastLocation = aMapLocation;
            com.orhanobut.logger.Logger.i(lastLocation.toStr());
        } else {
            locationOk = false;
            // This reads the client's cached fix before stopLocation, below, destroys the client;
            // swapping the two steps would leave locationClient null here.
            lastLocation = locationClient.getLastKnownLocation();
        }
        // Runs after every result, so each client delivers one callback only.
        stopLocation();
    }

    public void stopLocation() {
        // Does nothing until getInstance has assigned the singleton.
        if (instance != null) {
            if (locationClient != null) {
                locationClient.onDestroy();
                // Nulling makes repeat calls a no-op.
                locationClient = null;
                locationOption = null;
            }
        }
    }

    /**
     * Passing an empty string or null makes getCity fall back to the fix again, because
     * TextUtils.isEmpty covers both.
     */
    public void setCity(String city) {
        cityName = city;
        // Persisted so the next instance reads it back in the constructor.
        AppPreferences.getInstance(context).setCity(cityName);
    }

    /**
     * Copies into the one shared object, so references from getSelectedData see the change; null
     * input is ignored.
     */
    private void saveSelection(Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> data) {
        if (data != null) {
            selectedData.setValue1(data.getValue1());
            selectedData.setValue2(data.getValue2());
            selectedData.setValue3(data.getValue3());
        }
    }

    /**
     * Returns the live shared object, not a copy; its values change on every later
     * findAddressByName.
     */
    public Data3<AddressLevel_A, AddressLevel_B, AddressLevel_C> getSelectedData() {
        return selectedData;
    }
}
