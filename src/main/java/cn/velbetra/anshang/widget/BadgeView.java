/*
 * Small rounded text badge, such as an unread count, drawn over another view. setTargetView swaps
 * the target for a FrameLayout container tagged with BadgeView.class; the container holds the
 * target at full size and the badge in its top-end corner. Visibility follows the text through the
 * setText override. The gravity and margin setters edit the FrameLayout params set in the
 * constructor, so they expect those params to remain.
 */
package cn.velbetra.anshang.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 未读数角标：挂在目标控件上的小圆角文字
 */
public class BadgeView extends TextView {

    private boolean hideOnNull = true;

    public BadgeView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        int padding = dip2px(4);
        setPadding(padding, 0, padding, 0);
        setBadgeBackground(9, Color.RED);
        // Field initializers run after super(context), so any setText from the super constructor
        // saw hideOnNull as false; this line makes every new badge start hidden.
        setVisibility(GONE);
    }

    /**
     * 圆角半径（dp）和颜色
     */
    public void setBadgeBackground(int radiusDp, int color) {
        GradientDrawable background = new GradientDrawable();
        // dip2px rounds to the nearest pixel: 9 dp at density 1.5 gives 13.5 + 0.5, so 14 px.
        background.setCornerRadius(dip2px(radiusDp));
        background.setColor(color);
        setBackground(background);
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    /**
     * 外边距（像素）
     */
    public void setBadgeMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.setMargins(left, top, right, bottom);
        setLayoutParams(params);
    }

    /**
     * 为 true 时，文字为空即隐藏
     */
    public void setHideOnNull(boolean hideOnNull) {
        this.hideOnNull = hideOnNull;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The one-argument setText also ends here, so every text change updates visibility; with
        // hideOnNull false, an empty badge stays visible.
        setVisibility(hideOnNull && TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /**
     * 把角标放到目标控件上：目标换成一个同位置的 FrameLayout，里面放目标和角标
     */
    public void setTargetView(View target) {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (target == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A tagged FrameLayout parent is a container from an earlier call, so the badge joins it
        // instead of wrapping the target again.
        if (parent instanceof FrameLayout && parent.getTag() == BadgeView.class) {
            parent.addView(this);
            return;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout container = new FrameLayout(getContext());
        container.setTag(BadgeView.class);
        container.setClipChildren(false);
        // The container takes the target's index and layout params, so the parent lays it out
        // where the target was.
        parent.addView(container, index, params);
        container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(this);
    }

    private int dip2px(float dip) {
        return (int) (dip * getResources().getDisplayMetrics().density + 0.5f);
    }
}
