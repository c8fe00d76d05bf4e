/*
 * Button and dismiss callbacks for BaseDialog; handlers get the dialog so they can dismiss it.
 */
package hsx.app.dialog;

import android.app.Dialog;

public interface DialogCallback {
    void onConfirm(Dialog dialog);
    void onCancel(Dialog dialog);
    void onDismissed();
}
