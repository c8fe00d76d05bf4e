package cn.velbetra.anshang.base.receiver;

import android.content.Context;
import android.content.Intent;

/**
 * Passed into IntentHandler.handle, where null is also allowed.
 */
public interface IntentCallback {

    /**
     * called when new intent has been received by handler
     * @param context the context
     * @param intent the new intent
     */
    void onReceive(Context context, Intent intent);

}
