package cn.velbetra.anshang.base.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

/**
 * handle may receive a null callback, so implementations check it before calling.
 */
public interface IntentHandler {

    /**
     * handle intent
     * @param context the context
     * @param intent the intent for the content handler
     * @param callback the callback if needed
     */
    void handle(Context context, Intent intent, @Nullable IntentCallback callback);

    /**
     * register the content handler
     */
    void register();

    /**
     * unregister the content handler
     */
    void unregister();

}
