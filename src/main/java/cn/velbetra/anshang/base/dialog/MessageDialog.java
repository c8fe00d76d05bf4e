/*
 * Builds a confirm-style dialog from a layout with an icon, a title, a content frame and two
 * buttons. The setters and the Builder only store values in fields, and onCreate copies them into
 * the views when the dialog is first created or shown. So after that point only setNegativeHidden
 * still changes what is on screen. Button clicks go to the DialogListener when one is set, and
 * otherwise they just dismiss. Subclasses can replace the message text by overriding
 * addMessageView, and they can reach both buttons.
 */
package cn.velbetra.anshang.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.listener.DialogListener;

public class MessageDialog extends Dialog implements View.OnClickListener {

    /**
     * Drawable resource id; zero or a negative value hides the icon view in onCreate.
     */
    private int iconRes;
    private String title;
    private String message;
    private View topView;
    private View bottomView;
    private TextView titleView;
    private DialogListener listener;
    private ImageView iconView;
    private String negativeText;
    private String positiveText;
    private FrameLayout contentLayout;
    /**
     * Kept so that a hide request made before onCreate is applied once the button has been found.
     */
    private boolean negativeHidden;
    protected Button positiveButton;
    protected Button negativeButton;

    public MessageDialog(Context context) {
        // The transparent theme resource is passed to Dialog, which uses it for this dialog's
        // window and views.
        super(context, R.style.transparentDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_alert_layout);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        int width;
        // Display.getSize exists from API 13, so older versions fall back to the deprecated
        // getWidth.
        if (Build.VERSION.SDK_INT > 12) {
            Point size = new Point();
            getWindow().getWindowManager().getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        }
        // The inset on each side is one twelfth of the screen width. On a 1080 px wide screen that
        // is 90 px left and 90 px right, leaving 900 px for the dialog body.
        int padding = width / 12;
        getWindow().getDecorView().setPadding(padding, 0, padding, 0);
        getWindow().setWindowAnimations(R.style.dialogAnimation);
        setCanceledOnTouchOutside(true);
        iconView = (ImageView) findViewById(R.id.icon);
        titleView = (TextView) findViewById(R.id.title);
        negativeButton = (Button) findViewById(R.id.negative);
        positiveButton = (Button) findViewById(R.id.positive);
        contentLayout = (FrameLayout) findViewById(R.id.content);
        topView = findViewById(R.id.top);
        bottomView = findViewById(R.id.bottom);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);
        // A null or empty title removes the title view with GONE, so it takes no space.
        if (title == null || title.length() == 0) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(title);
        }
        if (iconRes <= 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(iconRes);
        }
        // Null or empty button texts keep whatever text the layout gives the buttons.
        if (negativeText != null && negativeText.length() > 0) {
            negativeButton.setText(negativeText);
        }
        if (positiveText != null && positiveText.length() > 0) {
            positiveButton.setText(positiveText);
        }
        // Applied here because setNegativeHidden may have been called while the button was still
        // null.
        if (negativeHidden) {
            negativeButton.setVisibility(View.GONE);
        }
        addMessageView(contentLayout);
    }

    /**
     * Adds a TextView only for a non-empty message; with no message the content frame stays empty.
     * Subclasses override this to put their own view in the frame, which onCreate passes in after
     * every other view has been found.
     */
    protected void addMessageView(FrameLayout parent) {
        if (message != null && message.length() > 0) {
            TextView textView = new TextView(getContext());
            textView.setText(message);
            // The dimension is read in pixels and set with COMPLEX_UNIT_PX, so it is not scaled a
            // second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.font_size_14));
            // Context.getColor exists from API 23; earlier versions use the Resources method.
            if (Build.VERSION.SDK_INT > 22) {
                textView.setTextColor(getContext().getColor(R.color.color_666));
            } else {
                textView.setTextColor(getContext().getResources().getColor(R.color.color_666));
            }
            textView.setText(message);
            parent.addView(textView);
        }
    }

    public void setNegativeHidden(boolean hidden) {
        negativeHidden = hidden;
        // The button is null until onCreate runs. Before then only the field changes, and onCreate
        // applies it.
        if (negativeButton != null) {
            negativeButton.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void setListener(DialogListener listener) {
        this.listener = listener;
    }

    /**
     * With a listener set, neither button dismisses the dialog here. The listener receives the
     * dialog and decides whether to call dismiss. The negative button maps to onDismiss and the
     * positive button to onShow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.negative:
                if (listener != null) {
                    listener.onDismiss(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.positive:
                if (listener != null) {
                    listener.onShow(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setIcon(int icon) {
        this.iconRes = icon;
    }

    /**
     * Collects values and hands them to a new MessageDialog in build; build does not show it.
     * Unset values stay at their defaults: icon 0 and null strings. These hide the icon and the
     * title and keep the layout's button texts.
     */
    public static class Builder {
        private int icon;
        private String title;
        private String message;
        private DialogListener listener;
        private String negativeText;
        private String positiveText;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeText(String negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder setPositiveText(String positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder setListener(DialogListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog build() {
            MessageDialog dialog = new MessageDialog(context);
            dialog.setIcon(icon);
            dialog.setDialogTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeText(negativeText);
            dialog.setPositiveText(positiveText);
            dialog.setListener(listener);
            return dialog;
        }
    }
}
