/*
 * Keeps one LoadingDialog per helper, created lazily from the first Activity passed in and reused
 * by every later show call and by dismiss.
 */
package cn.velbetra.land.view.dialog;

import android.app.Activity;
import android.app.Dialog;

import cn.velbetra.anshang.R;

public class LoadingDialogHelper {

    private LoadingDialog loadingDialog;

    /**
     * Sets both cancelability and text on each call, then returns the same instance that
     * getLoadingDialog cached.
     */
    public Dialog show(Activity activity, String message, boolean canCancel) {
        LoadingDialog loadingDialog = getLoadingDialog(activity);
        loadingDialog.setCancelable(canCancel);
        loadingDialog.setMessage(message);
        return this.loadingDialog;
    }
    
    /**
     * Only the default loading text is set; cancelability keeps whatever an earlier show call
     * left.
     */
    public Dialog show(Activity activity) {
        LoadingDialog loadingDialog = getLoadingDialog(activity);
        loadingDialog.setMessage(R.string.loading);
        return this.loadingDialog;
    }

    public void dismiss() {
        if (loadingDialog != null) {
            // Dialog.cancel() fires any cancel listener and then dismisses; before the first show
            // call the dialog does not exist and nothing happens.
            loadingDialog.cancel();
        }
    }

    private LoadingDialog getLoadingDialog(Activity activity) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        return loadingDialog;
    }
}
