/*
 * Shows one small view per ViewPager page in a centred horizontal row and animates the dot of the
 * selected page. setViewPager() builds the dots and registers this view as a page listener;
 * onPageSelected() then gives the old dot the unselected background and reverse animation and the
 * new dot the selected background and forward animation. Only two Animator instances exist, shared
 * by every dot and retargeted on each use. An adapter implementing IndicatorAdapter supplies its
 * own dot count and maps pager positions to dot indices.
 */
package cn.velbetra.common.widget;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.AnimatorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import cn.velbetra.common.R;

public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

    private static final int DEFAULT_SIZE_DP = 5;
    /**
     * A negative size or margin means unset and becomes 5dp in initAnimators(); resource ids of 0
     * are likewise replaced by defaults there.
     */
    private int indicatorWidth = -1;
    private int indicatorHeight = -1;
    private int indicatorMargin = -1;
    private int animatorResId = R.animator.scale_with_alpha;
    /**
     * 0 means the unselected animation is the forward animator played backwards through
     * ReverseInterpolator.
     */
    private int reverseAnimatorResId = 0;
    private int selectedDrawableResId = R.drawable.white_radius;
    private int unselectedDrawableResId = R.drawable.white_radius;

    private Animator selectedAnimator;
    private Animator unselectedAnimator;
    private ViewPager viewPager;
    /**
     * Index of the dot currently shown as selected, counted in dots rather than pager positions.
     */
    private int currentIndex = 0;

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

    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircleIndicator);
            indicatorWidth = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_width, -1);
            indicatorHeight = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_height, -1);
            indicatorMargin = typedArray.getDimensionPixelSize(R.styleable.CircleIndicator_ci_margin, -1);
            animatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator, R.animator.scale_with_alpha);
            reverseAnimatorResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_animator_reverse, 0);
            selectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable, R.drawable.white_radius);
            // Without its own attribute the unselected drawable falls back to the selected one.
            unselectedDrawableResId = typedArray.getResourceId(R.styleable.CircleIndicator_ci_drawable_unselected, selectedDrawableResId);
            typedArray.recycle();
        }
    }

    /**
     * Resets the animators and drawables to their defaults along with the sizes.
     */
    public void setIndicatorSize(int indicatorWidth , int indicatorHeight , int indicatorMargin) {
        setIndicatorConfig(indicatorWidth , indicatorHeight , indicatorMargin ,
                R.animator.scale_with_alpha,0,
                R.drawable.white_radius,
                R.drawable.white_radius);
    }

    public void setIndicatorConfig(int indicatorWidth , int indicatorHeight , int indicatorMargin ,
                                   @AnimatorRes int animatorResId , @AnimatorRes int reverseAnimatorResId ,
                                   @DrawableRes int selectedDrawableResId , @DrawableRes int unselectedDrawableResId) {
        this.indicatorWidth = indicatorWidth;
        this.indicatorHeight = indicatorHeight;
        this.indicatorMargin = indicatorMargin;
        this.animatorResId = animatorResId;
        this.reverseAnimatorResId = reverseAnimatorResId;
        this.selectedDrawableResId = selectedDrawableResId;
        this.unselectedDrawableResId = unselectedDrawableResId;

        // Only the stored settings change; dots already built keep their old size and drawables
        // until setViewPager() builds them again.
        initAnimators(getContext());
    }

    private void initAnimators (Context context) {
        // Each unset value becomes dpToPx(5); at density 2.0 that is (int)(10 + 0.5) = 10 pixels.
        indicatorWidth = (indicatorWidth < 0) ? dpToPx(DEFAULT_SIZE_DP) : indicatorWidth;
        indicatorHeight = (indicatorHeight < 0) ? dpToPx(DEFAULT_SIZE_DP) : indicatorHeight;
        indicatorMargin = (indicatorMargin < 0) ? dpToPx(DEFAULT_SIZE_DP) : indicatorMargin;
        animatorResId = (animatorResId == 0) ? R.animator.scale_with_alpha : animatorResId;
        selectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId);
        if(reverseAnimatorResId == 0) {
            // A separate instance is loaded so the two animators can target different dots at the
            // same time.
            unselectedAnimator = AnimatorInflater.loadAnimator(context, animatorResId) ;
            unselectedAnimator.setInterpolator(new ReverseInterpolator());
        } else {
            unselectedAnimator = AnimatorInflater.loadAnimator(context, reverseAnimatorResId) ;
        }
        selectedDrawableResId = (selectedDrawableResId == 0) ? R.drawable.white_radius : selectedDrawableResId;
        unselectedDrawableResId = (unselectedDrawableResId == 0) ? selectedDrawableResId : unselectedDrawableResId;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // No dots exist in these cases, since buildIndicators() skips them too; viewPager is read
        // here, so this must only run after setViewPager().
        if (viewPager.getAdapter() == null || getPageCount() <= 1) {
            return;
        }
        // Ending a running animation first snaps its current target to the end values before the
        // animator moves to another dot.
        if (unselectedAnimator.isRunning()) {
            unselectedAnimator.end();
        }
        if (selectedAnimator.isRunning()) {
            selectedAnimator.end();
        }

        int nextIndex = mapPosition(position);
        View currentIndicator = getChildAt(currentIndex);
        View selectedIndicator = getChildAt(nextIndex);

        // Guards against an index past the built dots, for example when the page count changed
        // without a rebuild.
        if (currentIndicator == null || selectedIndicator == null) {
            return;
        }

        currentIndicator.setBackgroundResource(unselectedDrawableResId);
        unselectedAnimator.setTarget(currentIndicator);
        unselectedAnimator.start();
        selectedIndicator.setBackgroundResource(selectedDrawableResId);
        selectedAnimator.setTarget(selectedIndicator);
        selectedAnimator.start();
        currentIndex = nextIndex;

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // currentIndex must be set before onPageSelected() below, which treats it as the dot to
        // deselect.
        this.currentIndex = getCurrentPosition();
        buildIndicators(viewPager);
        // Removing before adding keeps this listener from being registered twice when the pager is
        // set again.
        this.viewPager.removeOnPageChangeListener(this);
        this.viewPager.addOnPageChangeListener(this);
        onPageSelected(currentIndex);
    }

    @Deprecated
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        // Needs a pager already set; the remove-then-add pair avoids registering the same listener
        // twice.
        if (viewPager == null) {
            throw new NullPointerException("canChangeTab not find Viewpager " +
                    ", setViewPager first");
        }

        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }

    private void buildIndicators(ViewPager viewPager) {
        // Old dots are removed first so repeated calls replace the row instead of appending to it.
        removeAllViews();
        if (viewPager.getAdapter() == null) {
            return;
        }
        int count = getPageCount();
        // A single page, or none, shows no dots at all.
        if (count <= 1) {
            return;
        }
        for (int i = 0; i < count; i++) {
            if (getCurrentPosition() == i) {
                addIndicatorView(selectedDrawableResId, selectedAnimator);
            } else {
                addIndicatorView(unselectedDrawableResId, unselectedAnimator);
            }
        }
    }

    private void addIndicatorView(@DrawableRes int indicatorDrawableId, Animator animator) {
        if (animator.isRunning()) {
            // Because every dot shares one animator, building the next dot ends the previous dot's
            // animation at its final values before the new dot becomes the target.
            animator.end();
        }

        View indicator = new View(getContext());
        indicator.setBackgroundResource(indicatorDrawableId);
        // addView() with a width and height creates LinearLayout params, which is why the cast
        // below works and margins can be set.
        addView(indicator, indicatorWidth, indicatorHeight);
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.leftMargin = indicatorMargin;
        lp.rightMargin = indicatorMargin;
        indicator.setLayoutParams(lp);
        animator.setTarget(indicator);
        animator.start();
    }

    private int getPageCount() {
        PagerAdapter adapter = viewPager.getAdapter();
        // The dot count may differ from the pager's page count here; callers have already checked
        // that the adapter is not null.
        if (adapter instanceof IndicatorAdapter) {
            return ((IndicatorAdapter) adapter).getRealCount();
        }
        return adapter.getCount();
    }

    private int getCurrentPosition() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof IndicatorAdapter) {
            return ((IndicatorAdapter) adapter).getPosition(viewPager.getCurrentItem());
        }
        return viewPager.getCurrentItem();
    }

    private int mapPosition(int position) {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter instanceof IndicatorAdapter) {
            return ((IndicatorAdapter) adapter).getPosition(position);
        }
        return position;
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive values to the nearest pixel.
        return (int) (dp * density + 0.5f);
    }

    private class ReverseInterpolator implements Interpolator {
        @Override
        public float getInterpolation(final float input) {
            // Mirrors the animation's progress: input 0.25 yields 0.75, so values run from the end
            // state back to the start.
            return Math.abs(1.0f - input);
        }
    }

    public static interface IndicatorAdapter {

        public int getPosition(int position);

        public int getRealCount();

    }
}
