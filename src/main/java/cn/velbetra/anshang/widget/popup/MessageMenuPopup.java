/*
 * Long-press menu for a chat message with a single copy entry: the text of a text message goes to
 * the clipboard, then the popup closes and onDone runs. showAt measures the content first and
 * places it centred just above the pressed view.
 */
package cn.velbetra.anshang.widget.popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.velbetra.anshang.util.StringUtils;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * 长按消息弹出的菜单：复制文字消息，完成后回调刷新列表
 */
public class MessageMenuPopup extends PopupWindow {

    public MessageMenuPopup(final Activity activity, final EMMessage message, final Runnable onDone) {
        super(activity);
        setFocusable(true);
        setOutsideTouchable(true);
        // With focusable and outside-touchable set, a background lets outside touches dismiss the
        // popup; colour 0 keeps it transparent.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView copy = new TextView(activity);
        copy.setText("复制");
        copy.setTextColor(Color.WHITE);
        copy.setBackgroundColor(Color.DKGRAY);
        copy.setPadding(30, 20, 30, 20);
        copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message.getBody() instanceof TextMessageBody) {
                    StringUtils.copyToClipboard(activity, ((TextMessageBody) message.getBody()).getMessage());
                }
                dismiss();
                // Runs for every message type, even when nothing was copied; onDone must not be
                // null.
                onDone.run();
            }
        });
        setContentView(copy);
    }

    /**
     * 显示在目标控件上方居中
     */
    public void showAt(View target) {
        getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        target.getLocationOnScreen(location);
        // A target at (100, 500), 200 px wide, with an 80 x 50 menu gives x = 100 + 100 - 40 = 160
        // and y = 450.
        showAtLocation(target, Gravity.NO_GRAVITY,
                location[0] + target.getWidth() / 2 - getContentView().getMeasuredWidth() / 2,
                location[1] - getContentView().getMeasuredHeight());
    }
}
