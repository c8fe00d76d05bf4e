/*
 * Receives the follow-state broadcast and passes its type, id and new state to the FocusListener
 * given at construction. The sender must supply all three extras, because an intent missing any of
 * them is dropped without a callback.
 */
package cn.velbetra.anshang.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.velbetra.anshang.emun.PDType;

/**
 * 关注状态更新前后
 */
public class FocusChangeReceiver extends BroadcastReceiver {

    /**
     * The parts are joined with no separator, so the action is
     * "cn.velbetra.anshangfocusChange".
     */
    public static final String focusChangeAction = "cn.velbetra.anshang" + "focusChange";

    private FocusListener listener;

    public FocusChangeReceiver(FocusListener listener){
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // All three keys are checked first, so the getInt and getBoolean reads below never fall
        // back to their defaults of 0 and false for a missing key.
        if(intent.getExtras() != null && intent.getExtras().containsKey("focusType") && intent.getExtras().containsKey("focusId") && intent.getExtras().containsKey("focusIs")){
            // The type is read as a plain object and cast, so the sender must have stored it as a
            // PDType.
            PDType type = (PDType) intent.getExtras().get("focusType");
            int id = intent.getExtras().getInt("focusId");
            boolean focusIs = intent.getExtras().getBoolean("focusIs");
            listener.onFocusChanged(type, id, focusIs);
        }
    }

    public interface FocusListener {
        void onFocusChanged(PDType type, int id, boolean focusIs);
    }
}
