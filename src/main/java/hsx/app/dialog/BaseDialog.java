/*
 * Shows a confirm/cancel dialog whose window spans the screen width, less a padding of one twelfth
 * of that width on each side. The setters, called directly or through BaseDialogBuilder, only
 * store the button labels, the message, the listener and whether cancel is hidden; onCreate
 * applies them, so they must be set before the dialog is first shown. onCreate inflates the shared
 * layout, wires both buttons to onClick, and then calls onCreateContent with the content frame,
 * which subclasses override to add their own views. A button click goes to the listener if one is
 * set and otherwise dismisses the dialog, and each dismiss reports onDismissed to the listener.
 */
package hsx.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import hsx.app.R;

public class BaseDialog extends Dialog implements View.OnClickListener{

    /**
     * Receives button clicks and dismiss notices; when it is null, either button just dismisses
     * the dialog.
     */
    private DialogCallback listener;

    private String negativeText;
    private String positiveText;
    private String content;
    private FrameLayout container;
    private TextView contentView;
    private View rootView;
    /**
     * Read once in onCreate; true sets the cancel button to GONE.
     */
    private boolean negativeHidden;

    /**
     * Protected so subclasses can change button state, as CaptchaDialog does when it disables
     * confirm until text is entered.
     */
    protected Button negativeButton;
    protected Button positiveButton;

    public BaseDialog(Context context) {
        super(context, R.style.o_transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 构建布局
        setContentView(R.layout.o_dialog_base);
        // 设置窗口属性
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Full width here; the visible side margins come from the decor-view padding set below.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int width = 0;
        // HONEYCOMB_MR1 is API 12, so Display.getSize is used from API 13 on, and older versions
        // fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB_MR1) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        // One twelfth of the display width per side; a 1080 px display gives 90 px each side,
        // which leaves 900 px for the dialog.
        int margin = width/12;
        getWindow().getDecorView().setPadding(margin, 0, margin, 0);
        getWindow().setWindowAnimations(R.style.o_dialogAnimation);

        negativeButton = (Button) findViewById(R.id.o_negative);
        positiveButton = (Button) findViewById(R.id.o_positive);
        container = (FrameLayout) findViewById(R.id.o_container);
        contentView = (TextView) findViewById(R.id.o_tvContent);

        // A hidden cancel button still gets the click listener and label below, but it cannot be
        // tapped while GONE.
        if (negativeHidden) {
            negativeButton.setVisibility(View.GONE);
        }
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        // A null or empty label keeps the button text defined in the layout.
        if (negativeText!=null && negativeText.length()>0) {
            negativeButton.setText(negativeText);
        }
        if (positiveText!=null && positiveText.length()>0) {
            positiveButton.setText(positiveText);
        }

        // Runs last, after both buttons are found, so overrides can use positiveButton and
        // negativeButton.
        onCreateContent(container);
    }

    /**
     * The default content is the base layout's text view, made visible only for a non-empty
     * message; the frame argument is not used here. Overrides that skip super leave that text view
     * as the layout defines it.
     */
    protected void onCreateContent(FrameLayout frameLayout) {

        if (content!=null && content.length()>0) {
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(content);
        }
    }

    /**
     * Replaces any earlier listener, including one set through the builder; subclasses that call
     * this from onCreateContent overwrite whatever the caller set.
     */
    public void setListener(DialogCallback listener) {
        this.listener = listener;
    }

    /**
     * When a listener is set, it decides whether to dismiss, because neither branch dismisses in
     * that case. Clicks from any other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.o_negative) {
            if (listener != null) {
                listener.onCancel(this);
            } else {
                dismiss();
            }
        } else if (id == R.id.o_positive) {
            if (listener != null) {
                listener.onConfirm(this);
            }else {
                dismiss();
            }
        }
    }

    /**
     * onDismissed fires after the window is dismissed, on every call of this method, including
     * calls the listener makes from onConfirm or onCancel.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        if (listener!=null) {
            listener.onDismissed();
        }
    }

    /**
     * Returns this for chaining; the value is applied only when onCreate runs.
     */
    public BaseDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public BaseDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public BaseDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public BaseDialog setNegativeHidden(boolean negativeHidden) {
        this.negativeHidden = negativeHidden;
        return this;
    }

    /**
     * Collects the same five settings as the dialog setters and copies them into a new BaseDialog
     * on each build, so one builder can produce several identical dialogs.
     */
    public static class BaseDialogBuilder{
        private String negativeText;
        private String positiveText;
        private String content;
        private DialogCallback listener;
        private boolean negativeHidden;

        private Context context;

        public BaseDialogBuilder(Context context) {
            this.context = context;
        }

        public BaseDialogBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public BaseDialogBuilder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public BaseDialogBuilder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public BaseDialogBuilder setListener(DialogCallback listener) {
            this.listener = listener;
            return this;
        }

        public BaseDialogBuilder setNegativeHidden(boolean negativeHidden) {
            this.negativeHidden = negativeHidden;
            return this;
        }

        public BaseDialog build() {
            BaseDialog baseDialog = new BaseDialog(context);
            baseDialog.setContent(content);
            baseDialog.setNegativeText(negativeText);
            baseDialog.setPositiveText(positiveText);
            baseDialog.setListener(listener);
            baseDialog.setNegativeHidden(negativeHidden);
            return baseDialog;
        }
    }
}
