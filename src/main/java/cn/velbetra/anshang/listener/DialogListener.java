/*
 * Callback told when a dialog is shown and when it is dismissed.
 */
package cn.velbetra.anshang.listener;

import android.app.Dialog;

public interface DialogListener {
    void onShow(Dialog dialog);

    void onDismiss(Dialog dialog);
}
