/*
 * Shows a small wrap-sized loading dialog with one text message. Before onCreate the bound
 * TextView is still null, so setMessage stores the text in message and onCreate copies it into the
 * view once bound; after that setMessage writes straight to the view.
 */
package cn.velbetra.land.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.velbetra.anshang.R;

/**
 * 加载对话框
 */
public class LoadingDialog extends Dialog {

    @BindView(R.id.id_tv_loading_dialog_text)
    TextView idTvLoadingDialogText;
    private String message = "";

    public LoadingDialog(Context context) {
        super(context, R.style.transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        ButterKnife.bind(this);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        // The back key cancels the dialog, but touches outside it do not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        idTvLoadingDialogText.setText(message);
    }

    public void setMessage(String msg){
        if(idTvLoadingDialogText != null){
            idTvLoadingDialogText.setText(msg);
        }else {
            this.message = msg;
        }
    }

    public void setMessage(int resId){
        if(idTvLoadingDialogText != null){
            idTvLoadingDialogText.setText(resId);
        }else {
            // The resource is resolved now, so onCreate only has to set a plain string.
            this.message = getContext().getString(resId);
        }
    }
}
