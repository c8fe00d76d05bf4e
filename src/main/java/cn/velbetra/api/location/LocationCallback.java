/*
 * Callbacks a location request uses to report start, a fix, stop, provider enabled or disabled,
 * and unavailability.
 */
package cn.velbetra.api.location;

import android.location.Location;

/**
 * @ClassName: LocationCallback
 * @Description: 定位结果回调
 */
public interface LocationCallback {

    public void onStart();

    public void onLocated(Location location);

    public void onStop();

    public void onProviderEnabled();

    public void onProviderDisabled();

    public void onUnavailable();
}
