/*
 * Produces a device identifier by trying three sources in turn, each used only when the one before
 * gives nothing: the telephony device id, then ANDROID_ID, then a UUID built from build fields.
 */
package cn.velbetra.land.event;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id the API requests carry as "IMEI".
 */
public class DeviceIdProvider {

    private final Context context;

    public DeviceIdProvider(Context context) {
        this.context = context;
    }

    /**
     * The IMEI when the phone state may be read, else ANDROID_ID, else an id made from the build
     * (same on every call on one device). Never null.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getImei() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // getDeviceId throws SecurityException without permission; the catch lets the code
                // fall through to ANDROID_ID.
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted, or not allowed at all since Android 10
        }
        // TextUtils.isEmpty covers both null and an empty result.
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (TextUtils.isEmpty(id)) {
            // nameUUIDFromBytes gives a name-based UUID, so the same build fields always give the
            // same id, and devices of the same model share it.
            id = UUID.nameUUIDFromBytes((Build.BRAND + Build.MODEL + Build.DEVICE + Build.BOARD).getBytes()).toString();
        }
        return id;
    }
}
