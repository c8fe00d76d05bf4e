// Stand-in for cn.xuzhijun.swipeback (the author's own swipe-back module, not in the tree): SwipeBackLayout.
package cn.xuzhijun.swipeback;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an activity's content under its decor view. A drag that starts within edgeRatio of the
 * width from the left edge moves the content right; let go past a third of the width (or flicked
 * right) it slides out and the activity finishes, otherwise it slides back. With linkage on, the
 * page below starts linkageOffset pixels to the left and follows the drag.
 */
public class SwipeBackLayout extends FrameLayout {

    /** Pixels per second of a flick to the right that finishes the page wherever it is let go. */
    private static final float FLING_VELOCITY = 1000f;

    private final Activity activity;
    private ViewDragHelper dragHelper;
    private View content;
    private boolean swipeBackEnable = true;
    private float edgeRatio = 0.1f;
    private boolean linkageEnabled;
    private int linkageOffset;
    private float downX;

    SwipeBackLayout(Activity activity) {
        super(activity);
        this.activity = activity;
        setSensitivity(1f);
    }

    Activity getActivity() {
        return activity;
    }

    /** Moves the decor view's content into this layout, with the window's background. */
    void attachToActivity() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        Drawable background = activity.getWindow().getDecorView().getBackground();
        decor.removeView(content);
        if (content.getBackground() == null) {
            content.setBackground(background);
        }
        addView(content);
        decor.addView(this);
        activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public SwipeBackLayout setSwipeBackEnable(boolean enable) {
        this.swipeBackEnable = enable;
        return this;
    }

    public SwipeBackLayout setSensitivity(float sensitivity) {
        dragHelper = ViewDragHelper.create(this, sensitivity, new DragCallback());
        return this;
    }

    public SwipeBackLayout setEdgeRatio(float edgeRatio) {
        this.edgeRatio = edgeRatio;
        return this;
    }

    public SwipeBackLayout setLinkageEnabled(boolean linkageEnabled) {
        this.linkageEnabled = linkageEnabled;
        return this;
    }

    public SwipeBackLayout setLinkageOffset(int linkageOffset) {
        this.linkageOffset = linkageOffset;
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeBackEnable) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeBackEnable) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private void moveBelowPage(float fraction) {
        SwipeBackLayout below = SwipeBackHelper.getPageBelow(this);
        if (linkageEnabled && below != null && below.content != null) {
            below.content.setTranslationX(fraction >= 1f ? 0 : -linkageOffset * (1f - fraction));
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == content && downX <= getWidth() * edgeRatio;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.max(0, Math.min(left, getWidth()));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            moveBelowPage(getWidth() == 0 ? 0 : (float) left / getWidth());
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean finish = releasedChild.getLeft() > getWidth() / 3 || xvel > FLING_VELOCITY;
            dragHelper.settleCapturedViewAt(finish ? getWidth() : 0, 0);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE || content == null) {
                return;
            }
            if (content.getLeft() >= getWidth() && getWidth() > 0) {
                moveBelowPage(1f);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            } else {
                SwipeBackLayout below = SwipeBackHelper.getPageBelow(SwipeBackLayout.this);
                if (below != null && below.content != null) {
                    below.content.setTranslationX(0);
                }
            }
        }
    }
}
