/*
 * Receiver built on HsxLocalBroadCastReceiver for the keyboard-hidden event. It passes each
 * delivered intent straight to its callback without reading any extras.
 */
package cn.velbetra.anshang.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;

import cn.velbetra.anshang.base.HsxLocalBroadCastReceiver;
import cn.velbetra.anshang.base.receiver.IntentCallback;

/**
 * 键盘隐藏广播
 */
public class KeyBoardHideReceiver extends HsxLocalBroadCastReceiver {

    public KeyBoardHideReceiver(Context context, IntentCallback listener) {
        super(context, listener);
    }

    /**
     * A null callback turns each delivery into a no-op rather than a NullPointerException.
     */
    @Override
    public void handle(Context context, Intent intent, @Nullable IntentCallback listener) {
        if(listener != null){
            listener.onReceive(context, intent);
        }
    }

    @Override
    public void register() {

    }

    @Override
    public void unregister() {

    }
}
