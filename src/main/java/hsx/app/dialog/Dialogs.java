/*
 * Static factories for the app's dialogs; none of them calls show, so callers must show the
 * result.
 */
package hsx.app.dialog;

import android.content.Context;

public class Dialogs {

    /**
     * Single-button message with cancel hidden and no listener, so confirm just dismisses.
     */
    public static BaseDialog createMessageDialog(Context context, String content) {
        return new BaseDialog.BaseDialogBuilder(context)
                .setContent(content)
                .setNegativeHidden(true)
                .build();

    }

    /**
     * Both buttons are shown and the callback handles clicks, so the callback must dismiss the
     * dialog itself.
     */
    public static BaseDialog createMessageDialogWithCallback(Context context, String content, DialogCallback callback) {
        BaseDialog dialog = new BaseDialog.BaseDialogBuilder(context)
                .setContent(content)
                .setListener(callback)
                .build();
        return dialog;
    }

    public static WaitingDialog createWaitingDialog(Context context) {
        WaitingDialog dialog = new WaitingDialog(context);
        return dialog;
    }

    public static LoadingDialog2 createLoadingDialog(Context context) {
        return new LoadingDialog2(context);

    }
}
