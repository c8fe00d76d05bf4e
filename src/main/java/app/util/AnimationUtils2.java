/*
 * Runs short view animations: height changes driven by a ValueAnimator, a centered rotation, a
 * fade, and a collapse that shrinks height and alpha together. The three shorter animateHeight
 * overloads all end in the four-argument version, which writes each animated value into the view's
 * LayoutParams and requests layout. collapse resizes the view the same way, but frame by frame
 * from its own Animation subclass.
 */
package app.util;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;

/**
 * 动画助手<br>
 * 基于ValueAnimator/属性动画
 */
public class AnimationUtils2 {

    /**
     * Durations in milliseconds for setDuration: height, rotation and createFadeAnimation use the
     * medium value, collapse the short one and startFade the long one.
     */
    private static final int DURATION_SHORT = 200;

    private static final int DURATION_MEDIUM = 400;

    private static final int DURATION_LONG = 500;

    public static void animateHeight(final View view, int newHeight) {
        animateHeight(view, newHeight, null);
    }

    public static void animateHeight(View view, int startHeight, int endHeight) {
        animateHeight(view, startHeight, endHeight, null);
    }

    public static void animateHeight(final View view,
                                     int newHeight, Animator.AnimatorListener listener) {
        // Starts from the current laid-out height, so a view that has not been laid out yet starts
        // from 0.
        int oldHeight = view.getHeight();
        animateHeight(view, oldHeight, newHeight, listener);
    }

    /**
     * 高度变化“伸缩”动画
     */
    public static void animateHeight(final View view,
                                     int startHeight, int endHeight,
                                     Animator.AnimatorListener listener) {
        // The params object is fetched once and changed on every frame, so the view must already
        // have LayoutParams set.
        final ViewGroup.LayoutParams params = view.getLayoutParams();
        ValueAnimator va = ValueAnimator.ofInt(startHeight, endHeight);
        va.setDuration(DURATION_MEDIUM);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                int newHeight = (Integer) animation.getAnimatedValue();
                // Skips requestLayout when the rounded int value repeats between frames, which
                // happens often for small height changes.
                if (params.height != newHeight) {
                    params.height = newHeight;
                    view.requestLayout();
                }
            }
        });
        if (listener != null)
            va.addListener(listener);
        // A factor of 2 slows the end more strongly than the default, so most of the change
        // happens early.
        va.setInterpolator(new DecelerateInterpolator(2));
        va.start();
    }

    /**
     * 旋转动画
     */
    public static void rotate(View view, int startAngle, int endAngle) {
        // Animation.RESTART is the same int as RELATIVE_TO_SELF, so 0.5f on both axes pivots on
        // the view's center.
        RotateAnimation ra = new RotateAnimation(startAngle, endAngle,
                Animation.RESTART, 0.5f, Animation.RESTART, 0.5f);
        ra.setDuration(DURATION_MEDIUM);
        ra.setInterpolator(new DecelerateInterpolator(3));
        ra.setRepeatCount(0);
        // Fill-after keeps the view drawn at endAngle after the animation ends, though its layout
        // bounds are never rotated.
        ra.setFillAfter(true);
        view.startAnimation(ra);
    }

    public static void collapse(final View view, Animation.AnimationListener listener) {
        // The measured height is read once, and every frame derives from it: height 300 at
        // interpolatedTime 0.5 gives 300 - 150 = 150, and at time 1 it gives 0.
        final int height = view.getMeasuredHeight();
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // setAlpha needs API 11, so older versions only shrink the height.
                if (Build.VERSION.SDK_INT > 10)
                    view.setAlpha(1 - interpolatedTime);
                int newHeight = height - (int) (height * interpolatedTime);
                view.getLayoutParams().height = newHeight;
                view.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        if (listener != null)
            anim.setAnimationListener(listener);
        anim.setDuration(DURATION_SHORT);
        // Nothing restores the height or alpha afterwards, so the view stays at height 0, and on
        // API 11+ also at alpha 0.
        view.startAnimation(anim);
    }

    public static void startFade(View view, float from, float to) {
        // No interpolator or fill-after is set, so the default interpolator applies and the view
        // returns to its own alpha when the animation ends.
        AlphaAnimation anim = new AlphaAnimation(from, to);
        anim.setDuration(DURATION_LONG);
        view.startAnimation(anim);
    }

    /**
     * 渐变动画<br>
     * <u>渐变动画需要调用方自行启动</u>
     */
    public static AlphaAnimation createFadeAnimation(float from, float to) {
        AlphaAnimation alphaAnim = new AlphaAnimation(from, to);
        alphaAnim.setDuration(DURATION_MEDIUM);
        // Factor 2 makes the fade start slowly and speed up.
        alphaAnim.setInterpolator(new AccelerateInterpolator(2));
        return alphaAnim;
    }
}
