/*
 * Follow button for one supply or demand entry. setTarget picks the entry, setFocusSelected shows
 * the state, and a click sends the opposite state through FocusRequest, flipping the display only
 * when the server reports success. Clicks do nothing until setTarget has given a type, and a user
 * who is not logged in is sent to login instead.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.util.request.FocusRequest;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.ui.auth.login.LoginActivity;

/**
 * 关注按钮：显示是否已关注目标供应/求购，点击切换（未登录先去登录）
 */
public class FocusLayout extends LinearLayout implements View.OnClickListener {

    private final TextView textView;
    private PDType pdType;
    private int targetId;

    public FocusLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        addView(textView);
        setOnClickListener(this);
        setFocusSelected(false);
    }

    public void setTarget(PDType pdType, int targetId) {
        this.pdType = pdType;
        this.targetId = targetId;
    }

    public void setFocusSelected(boolean focus) {
        setSelected(focus);
        // The selected state holds the follow status, and onClick reads it back instead of keeping
        // a separate field.
        textView.setText(focus ? "已关注" : "+关注");
    }

    @Override
    public void onClick(View v) {
        if (pdType == null) {
            return;
        }
        if (!UserManager.getInstance().isLogin()) {
            LoginActivity.startLoginFromContext(getContext());
            return;
        }
        // Taps made before the reply arrives send the same value again, since the selection
        // changes only in onSuccess2.
        final boolean focus = !isSelected();
        ResultSubscriber<String> callback = new ResultSubscriber<String>() {
            @Override
            public void onSuccess2(String result) {
                setFocusSelected(focus);
            }

            @Override
            public void onHsxError(int code, String msg) {
            }
        };
        switch (pdType) {
            case PROVIDER:
                FocusRequest.setSupplyFocus(getContext(), targetId, focus, callback);
                break;
            case DEMAND:
                FocusRequest.setDemandFocus(getContext(), targetId, focus, callback);
                break;
        }
    }
}
