/*
 * Two static checks on the device and the install: whether any app handles the image-capture
 * intent, and the channel name read from the manifest meta-data through PackageHelper.
 */
package cn.velbetra.land.event;

import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;

import cn.velbetra.anshang.util.PackageHelper;

/**
 * What the device and the install offer: a camera app, and the market channel.
 */
public class ContextUtils {

    /**
     * The manifest meta-data that names the channel the app was published through.
     */
    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    /**
     * True when an app can take a photo for us.
     */
    public static boolean isAvailable(Context context) {
        // resolveActivity returns null when no installed activity handles the intent.
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * The channel from the manifest, or null when none is set.
     */
    public static String getChannel(Context context) {
        return PackageHelper.getMetaData(context, CHANNEL_KEY);
    }
}
