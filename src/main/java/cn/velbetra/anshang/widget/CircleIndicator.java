/*
 * A row of dot views, one per ViewPager page, that marks the current page. setViewPager reads the
 * pager's current item, builds one dot per adapter item, registers this view as a page-change
 * listener and applies the selection. Each later onPageSelected gives the old dot the unselected
 * drawable and animator and the new dot the selected ones. Sizes, drawables and animators come
 * from attributes or configureFull, and initAnimators fills in defaults. Adapters with fewer than
 * two items get no dots, and dots are rebuilt only in setViewPager.
 */
package cn.velbetra.anshang.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.velbetra.anshang.R;

/**
 * Circle Indicator for a ViewPager.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private static final int DEFAULT_DOT_SPACING = 5;

    private ViewPager viewPager;

    /**
     * -1 means unset; initAnimators replaces any negative value with 5dp.
     */
    private int dotMargin = -1, dotWidth = -1, dotHeight = -1;

    private int selectedAnimatorRes = R.animator.scale_with_alpha;
    /**
     * 0 means the selected animator is reused and played backwards.
     */
    private int unselectedAnimatorRes = 0;
    private int selectedDrawableRes = R.drawable.white_radius;
    private int unselectedDrawableRes = R.drawable.white_radius;

    private Animator selectedAnimator, unselectedAnimator;

    /**
     * Index of the dot that currently looks selected; onPageSelected restyles it before moving the
     * selection.
     */
    private int currentPosition = 0;


    public CircleIndicator(Context context) {
        super(context);
        init(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        readAttributes(context, attrs);
        initAnimators(context);
    }

    private void readAttributes(Context context, AttributeSet attr) {
        if (attr == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attr, R.styleable.CircleIndicator);
        // Styleable indices 0 to 6 follow the CircleIndicator attribute order; -1 keeps the 5dp
        // default.
        dotWidth = typedArray.getDimensionPixelSize(6, -1);
        dotHeight = typedArray.getDimensionPixelSize(4, -1);
        dotMargin = typedArray.getDimensionPixelSize(5, -1);

        selectedAnimatorRes = typedArray.getResourceId(0, R.animator.scale_with_alpha);
        unselectedAnimatorRes = typedArray.getResourceId(1, 0);
        selectedDrawableRes = typedArray.getResourceId(2, R.drawable.white_radius);
        // An unset unselected drawable falls back to the selected drawable resolved just above.
        unselectedDrawableRes = typedArray.getResourceId(3, selectedDrawableRes);

        typedArray.recycle();
    }

    public void configure(int dotWidth, int dotHeight, int dotMargin) {
        // Only sizes can be set here. Animators and drawables go back to the defaults, replacing
        // anything read from XML.
        configureFull(dotWidth, dotHeight, dotMargin, R.animator.scale_with_alpha,
                0, R.drawable.white_radius, R.drawable.white_radius);
    }

    public void configureFull(int dotWidth, int dotHeight, int dotMargin,
                              @AnimatorRes int selectedAnimatorId, @AnimatorRes int unselectedAnimatorId,
                              @DrawableRes int selectedDrawableId, @DrawableRes int unselectedDrawableId) {
        this.dotWidth = dotWidth;
        this.dotHeight = dotHeight;
        this.dotMargin = dotMargin;

        this.selectedAnimatorRes = selectedAnimatorId;
        this.unselectedAnimatorRes = unselectedAnimatorId;

        this.selectedDrawableRes = selectedDrawableId;
        this.unselectedDrawableRes = unselectedDrawableId;

        // Existing dots are not rebuilt, so new sizes reach the row only when setViewPager builds
        // it again.
        initAnimators(getContext());
    }

    private void initAnimators(Context context) {
        // For example, at density 2.0, dpToPx(5) = (int)(10 + 0.5) = 10 px.
        dotWidth = dotWidth < 0 ? dpToPx(DEFAULT_DOT_SPACING) : dotWidth;
        dotHeight = dotHeight < 0 ? dpToPx(DEFAULT_DOT_SPACING) : dotHeight;
        dotMargin = dotMargin < 0 ? dpToPx(DEFAULT_DOT_SPACING) : dotMargin;

        selectedAnimatorRes = selectedAnimatorRes == 0 ? R.animator.scale_with_alpha : selectedAnimatorRes;
        selectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorRes);

        if (unselectedAnimatorRes == 0) {
            // The selected animator is loaded again as a separate instance, and
            // ReverseInterpolator runs it from end to start, so deselection mirrors selection.
            unselectedAnimator = AnimatorInflater.loadAnimator(context, selectedAnimatorRes);
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, unselectedAnimatorRes);
        }

        selectedDrawableRes = selectedDrawableRes == 0 ? R.drawable.white_radius : selectedDrawableRes;
        unselectedDrawableRes = unselectedDrawableRes == 0 ? selectedDrawableRes : unselectedDrawableRes;
    }


    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;

        // The current item is read before building so that its dot gets the selected look.
        currentPosition = this.viewPager.getCurrentItem();
        buildDots(viewPager);
        // Removing first keeps repeated setViewPager calls from registering this listener twice.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        // currentPosition equals position here, so the same dot first gets the unselected animator
        // and then the selected one.
        onPageSelected(currentPosition);
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        if (viewPager == null) {
            // Extra listeners attach directly to the pager, so setViewPager must run first.
            throw new NullPointerException("canChangeTab not find Viewpager , setViewPager first");
        }
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Matches buildDots: with no adapter or a single page there are no dots to update.
        if (viewPager.getAdapter() == null || viewPager.getAdapter().getCount() <= 1) {
            return;
        }
        // Running animators are ended first, so they jump to their final state instead of
        // overlapping the new animation.
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
        }

        // getChildAt returns null for an index outside the built dots, and such a position is then
        // skipped.
        View currentIndicator = getChildAt(currentPosition);
        if (currentIndicator != null) {
            currentIndicator.setBackgroundResource(unselectedDrawableRes);
            unselectedAnimator.setTarget(currentIndicator);
            unselectedAnimator.start();
        }

        View selectedIndicator = getChildAt(position);
        if (selectedIndicator != null) {
            selectedIndicator.setBackgroundResource(selectedDrawableRes);
            selectedAnimator.setTarget(selectedIndicator);
            selectedAnimator.start();
        }

        currentPosition = position;

    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    private void buildDots(ViewPager viewPager) {
        removeAllViews();
        if (viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();

        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            // Every dot's animator starts on it at build time, so unselected dots also play the
            // unselected animation.
            if (viewPager.getCurrentItem() == i) {
                addDot(selectedDrawableRes, selectedAnimator);
            } else {
                addDot(unselectedDrawableRes, unselectedAnimator);
            }
        }
    }

    private void addDot(@DrawableRes int indicatorBackgroundResId, Animator animator) {
        // One animator instance serves every dot of its kind, so it is ended and retargeted for
        // each new dot. Only the last dot of each kind keeps animating.
        if (animator.isRunning()) {
            animator.end();
        }
        View dot = new View(getContext());
        dot.setBackgroundResource(indicatorBackgroundResId);
        // addView with a width and height creates LinearLayout params, so the cast below holds.
        addView(dot, dotWidth, dotHeight);
        LayoutParams lp = (LayoutParams) dot.getLayoutParams();
        lp.leftMargin = dotMargin;
        lp.rightMargin = dotMargin;
        dot.setLayoutParams(lp);

        // Property animators need API 11, so older versions get static dots.
        if (Build.VERSION.SDK_INT > 10) {
            animator.setTarget(dot);
            animator.start();
        }
    }

    public int dpToPx(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(final float input) {
            // Maps 0 to 1 and 1 to 0; for example, input 0.25 gives 0.75, which runs the animation
            // backwards.
            return Math.abs(1.0f - input);
        }
    }

}
