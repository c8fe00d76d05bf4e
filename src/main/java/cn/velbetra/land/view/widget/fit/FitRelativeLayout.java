/*
 * Turns the system's bottom window inset into its own bottom padding, either at once or through a
 * short animation, and zeroes that inset before children see it. Insets arrive through
 * onApplyWindowInsets on newer platforms and through fitSystemWindows on older ones. Both paths go
 * through applyBottomInset, which also reports the target value to an optional listener. Below
 * KitKat in portrait, the view also records its first height and measures against it. After layout
 * it posts the gap between that height and the last offered height as the bottom inset.
 */
package cn.velbetra.land.view.widget.fit;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import cn.velbetra.anshang.R;

import java.util.ArrayList;

/**
 * 适配系统状态条和虚拟按键布局
 */
public class FitRelativeLayout extends RelativeLayout {

    /**
     * Comes from index 0 of the FitLayout styleable and stays false unless set; when false,
     * padding changes apply immediately.
     */
    private boolean animated;
    private ValueAnimator paddingAnimator;
    private FitSysWindowListener fitListener;

    private OffsetRunnable changeRunnable;

    /**
     * First portrait height seen by onSizeChanged; zero means not yet recorded, and once set it
     * never changes.
     */
    private int fitHeight = 0;
    /**
     * Height spec sizes collected by onMeasure below KitKat in portrait, cleared after each layout
     * pass.
     */
    private ArrayList<Integer> measuredHeights = new ArrayList<>();

    public FitRelativeLayout(Context context) {
        super(context);
        readAttributes(null);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FitRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * 读取属性
     */
    private void readAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.FitLayout);
            animated = a.getBoolean(0, false);
            a.recycle();
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        final int count = getChildCount();
        // The bottom inset becomes padding here and is set to zero in the copy dispatched to
        // children, so children receive a zero bottom inset.
        applyBottomInset(insets.getSystemWindowInsetBottom());
        WindowInsets left = insets.replaceSystemWindowInsets(
                insets.getSystemWindowInsetLeft(),
                insets.getSystemWindowInsetTop(),
                insets.getSystemWindowInsetRight(), 0);
        // On Lollipop and later, dispatch stops once the stripped insets report consumed; below
        // that, every child is reached.
        for (int i = 0; i < count; i++) {
            getChildAt(i).dispatchApplyWindowInsets(left);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (left.isConsumed()) {
                    break;
                }
            }
        }

        return left;
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        applyBottomInset(insets.bottom);
        // The caller's rect is changed in place, so the base class sees a zero bottom inset.
        insets.bottom = 0;
        return super.fitSystemWindows(insets);
    }

    /**
     * 适配虚拟导航条
     */
    protected void applyBottomInset(int bottomInset) {
        if (animated) {
            animatePadding(bottomInset);
        } else {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), bottomInset);
        }

        // The listener gets the target inset at once, even while an animation toward it is still
        // running.
        if (fitListener != null) {
            fitListener.onInsetChanged(bottomInset);
        }
    }

    /**
     * 通过动画
     */
    protected void animatePadding(int bottomInset) {
        // Nothing starts when padding already equals the target; otherwise a running animation is
        // cancelled and restarted from the current padding, e.g. padding 40 with target 0 animates
        // from 40 to 0 over 300 ms.
        if (bottomInset != getPaddingBottom()) {
            ValueAnimator animator = getPaddingAnimator(bottomInset);
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    /**
     * A single animator is created once and re-targeted on each call from the current bottom
     * padding.
     */
    protected ValueAnimator getPaddingAnimator(int bottomInset) {
        if (paddingAnimator == null) {
            paddingAnimator = new ValueAnimator();
        }
        paddingAnimator.setIntValues(getPaddingBottom(), bottomInset);
        paddingAnimator.setDuration(300);
        paddingAnimator.setInterpolator(new DecelerateInterpolator(1.4f));
        paddingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                // Skips setPadding when the animated value has not changed, avoiding needless
                // layout requests.
                if (value != getPaddingBottom()) {
                    setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), value);
                }
            }
        });

        return paddingAnimator;
    }

    public void setFitSysWindowListener(FitSysWindowListener listener) {
        fitListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first portrait size is kept; landscape sizes and later changes are ignored.
        if (fitHeight == 0 && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.fitHeight = h;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The offered height is logged, and once fitHeight is known it is replaced by fitHeight
        // with the same mode, e.g. EXACTLY 800 becomes EXACTLY 1200 when fitHeight is 1200.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            int specSize = getSpecSize(heightMeasureSpec);
            measuredHeights.add(specSize);
            if (fitHeight != 0) {
                int specMode = MeasureSpec.getMode(heightMeasureSpec);
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(fitHeight, specMode));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // One measure per layout posts nothing; with two or more, fitHeight 1200 and a last
            // height of 800 post an inset of 400, equal heights post 0, and a larger last height
            // posts a negative value.
            if (measuredHeights.size() >= 2) {
                int screenSize = measuredHeights.get(measuredHeights.size() - 1);
                int diff = fitHeight - screenSize;
                OffsetRunnable runnable = getChangeRunnable();
                post(runnable.setOffset(diff));
                measuredHeights.clear();
            } else {
                measuredHeights.clear();
            }

        }
    }

    /**
     * UNSPECIFIED counts as height 0, so if it is the last one recorded, the whole fitHeight is
     * posted as the inset.
     */
    private int getSpecSize(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                specSize = 0;
                break;

            case MeasureSpec.AT_MOST:
            case MeasureSpec.EXACTLY:
                break;
        }

        return specSize;
    }

    public OffsetRunnable getChangeRunnable() {
        if (changeRunnable == null) {
            changeRunnable = new OffsetRunnable();
        }

        return changeRunnable;
    }

    /**
     * One shared instance is reused; if it is posted again before running, each pending run
     * applies the latest offset.
     */
    private class OffsetRunnable implements Runnable {

        int offset;

        public OffsetRunnable setOffset(int offset) {
            this.offset = offset;
            return this;
        }

        @Override
        public void run() {
            applyBottomInset(offset);
        }
    }

}
