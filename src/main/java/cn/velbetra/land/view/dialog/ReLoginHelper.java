/*
 * Shows a single error-message dialog offering a return and a re-login choice, and sends the user
 * to MainActivity, and possibly LoginActivity, from it. A process-wide singleton holds the
 * dialogShowing flag: showReLoginDialog sets it after show() and the dialog's dismiss listener
 * clears it, so calls arriving while a prompt is up are dropped. Both builder callbacks and the
 * cancel listener call backToMain first.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.ActivityStack;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.main.MainActivity;

public class ReLoginHelper {
    private static ReLoginHelper instance;

    /**
     * Guards against stacking prompts: true from show() until the dialog's dismiss listener runs.
     */
    private boolean dialogShowing;

    public static ReLoginHelper getInstance() {
        if (instance == null) {
            synchronized (ReLoginHelper.class) {
                if (instance == null) {
                    instance = new ReLoginHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 返回MainActivity
     */
    private void backToMain(BaseActivity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // If MainActivity is already on the ActivityStack, MessageEvent(103, 0) is posted over
        // RxBus instead of the extra; otherwise the new MainActivity gets main_tab 0. Either way
        // MainActivity is started.
        if (ActivityStack.getInstance().containsClass(MainActivity.class)) {
            RxBus.getInstance().postEvent(new MessageEvent(103, 0));
        } else {
            intent.putExtra("main_tab", 0);
        }
        activity.startActivity(intent);
    }

    public void showReLoginDialog(final BaseActivity activity, String errMsg) {
        // Returns without logging when a prompt is already up, when StringUtils.isNotEmpty rejects
        // errMsg, or when the caller is LoginActivity itself.
        if (dialogShowing || !StringUtils.isNotEmpty(errMsg) || activity instanceof
                LoginActivity) {
            return;
        }
        com.orhanobut.logger.Logger.e(errMsg, new Object[0]);
        final MessageDialog.Builder builder = new MessageDialog.Builder(activity);
        builder.setListener(new DialogListener() {
            @Override
            public void onShow(Dialog dialog) {
                // This callback closes the dialog and only returns to the main screen.
                dialog.dismiss();
                backToMain(activity);
            }

            @Override
            public void onDismiss(Dialog dialog) {
                dialog.dismiss();
                backToMain(activity);
                // LoginActivity is started after backToMain has started MainActivity, so it ends
                // up on top; FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing
                // LoginActivity instead of stacking a new one.
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivity.class);
                intent.setFlags(Intent
                        .FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });
        builder.setMessage(errMsg);
        builder.setPositiveText(activity.getString(R.string.app_return));
        builder.setNegativeText(activity.getString(R.string.appReLogin));
        MessageDialog dialog = builder.build();
        // Touches outside cannot close the prompt; other cancels reach the OnCancelListener below.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dialog.cancel() also ends in a dismiss, so the flag is cleared on the cancel
                // path too.
                dialogShowing = false;
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                backToMain(activity);
            }
        });
        dialog.show();
        // Set only after show() so the guard above rejects further calls until the dismiss
        // listener clears it.
        dialogShowing = true;
    }
}
