/*
 * Loading dialog sized to its content that uses the same layout as LoadingDialog2. Back and
 * outside touches cannot cancel it, so code must dismiss it. It leaves the keyboard state
 * unchanged and sets no window animation.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.WindowManager;

import hsx.app.R;

public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context) {
        super(context, R.style.o_transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_dialog_loading);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * Same as LoadingDialog2.removeDim, but it checks for a null window first.
     */
    public void removeDim() {
        if(getWindow() != null){
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }
}
