/*
 * Message dialog pinned to the bottom of the screen at 80% of the display width, with back and
 * outside touches disabled, so only a dismiss call closes it. setMessage(String) can be called
 * before the dialog is created: the text is held in pendingMessage and applied at the end of
 * onCreate.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import hsx.app.R;

public class LoginResponseDialog extends Dialog {

    TextView messageView;
    private String pendingMessage;

    public LoginResponseDialog(Context context) {
        super(context, R.style.o_transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_dialog_login_response);
        messageView = (TextView) findViewById(R.id.o_tv);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // 设置窗口属性
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

        int width = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }

        // Truncated to int; a 1080 px display gives an 864 px wide window.
        layoutParams.width = (int) (0.8 * width);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().setWindowAnimations(R.style.o_dialogAnimation);

        // Applies text stored before messageView existed; an empty pending message keeps the
        // layout's text.
        if (!TextUtils.isEmpty(pendingMessage)) {
            messageView.setText(pendingMessage);
        }
    }

    /**
     * Before onCreate, messageView is null, so the text is stored for later; after onCreate it is
     * set at once.
     */
    public void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        } else {
            this.pendingMessage = message;
        }
    }

    /**
     * Writes to messageView directly, so it needs onCreate to have run, that is, the dialog shown
     * once.
     */
    public void setMessage(int stringId) {
        messageView.setText(stringId);
    }
}
