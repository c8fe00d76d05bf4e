/*
 * Popup with one fixed line of text, sized to its content, that closes on an outside touch and is
 * placed centred just above a target view.
 */
package hsx.app.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import hsx.app.R;

public class SimpleTextPopup extends PopupWindow {

    private String text;
    private TextView textView;
    private View contentView;

    public SimpleTextPopup(Context context, String text) {
        super(context);
        setFocusable(true);
        setOutsideTouchable(true);
        // A fully transparent background, so only the inflated layout is visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        contentView = LayoutInflater.from(context).inflate(R.layout.o_popup_simple_text, null);
        textView = (TextView) contentView.findViewById(R.id.o_text);
        this.text = text;
        textView.setText(this.text);
        setContentView(contentView);
    }

    public void showAbove(View target) {
        // Measured with no constraints before showing, because the popup has not been laid out yet
        // and its size is needed for the position.
        contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // x centres the popup over the target and y puts its bottom edge at the target's top. For
        // a target at x 100, 200 px wide and 500 px from the top, with an 80 by 60 popup: x = 100
        // + 100 - 40 = 160 and y = 500 - 60 = 440.
        showAtLocation(target, Gravity.NO_GRAVITY, (location[0] + target.getWidth() / 2) - popupWidth / 2, location[1] - popupHeight);
    }
}
