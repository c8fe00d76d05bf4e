/*
 * Passes messages to a callback held only by a weak reference, so the handler does not keep it
 * reachable. Once the callback is collected, messages are dropped, and any exception it throws is
 * printed rather than passed on.
 */
package cn.velbetra.anshang.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakHandler extends Handler {
    WeakReference<HandlerCallback> target;

    public WeakHandler(HandlerCallback callback) {
        target = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (target.get() != null) {
            try {
                target.get().onMessage(msg);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public interface HandlerCallback {
        void onMessage(Message msg) throws Exception;
    }
}
