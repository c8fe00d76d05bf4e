/*
 * Runs short view animations: layout-height tweens driven by ValueAnimator, a rotation about the
 * view's centre, a collapse that shrinks and fades a view, and alpha fades. The three height entry
 * points all lead into animateLayoutHeight, which writes each frame's value into the view's
 * LayoutParams and requests layout.
 */
package cn.velbetra.anshang.util;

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

public class AnimationHelper {

  /**
   * Durations are in milliseconds: 400 for height, rotation and createFadeAnimation, 500 for
   * fadeView, 200 for collapseView.
   */
  private static final int DURATION_DEFAULT = 400;

  private static final int DURATION_FADE = 500;

  private static final int DURATION_COLLAPSE = 200;

  public static void animateHeight(View view, int viewHeight) {
    animateHeightTo(view, viewHeight, null);
  }

  public static void animateHeightRange(View view, int minHeight, int maxHeight) {
    animateLayoutHeight(view, minHeight, maxHeight, null);
  }

  /**
   * Starts from the current rendered height, so animateHeightTo(view, 0) on a 300px view tweens
   * from 300 down to 0.
   */
  public static void animateHeightTo(View view, int viewHeight, Animator.AnimatorListener listener) {
    animateLayoutHeight(view, view.getHeight(), viewHeight, listener);
  }

  /**
   * Despite the parameter names, the tween simply runs from minHeight to maxHeight, so a larger
   * first value shrinks the view. The LayoutParams object is read once and mutated on every frame.
   */
  public static void animateLayoutHeight(final View view, int minHeight, int maxHeight, Animator.AnimatorListener listener) {
    final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
    ValueAnimator valueAnimator = ValueAnimator.ofInt(minHeight, maxHeight);
    valueAnimator.setDuration(DURATION_DEFAULT);
    valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // Skips requestLayout when the interpolated value repeats the previous frame, avoiding
        // redundant layout passes.
        if (layoutParams.height != value) {
          layoutParams.height = value;
          view.requestLayout();
        }
      }
    });
    if (listener != null) {
      valueAnimator.addListener(listener);
    }
    valueAnimator.setInterpolator(new DecelerateInterpolator(2.0f));
    valueAnimator.start();
  }

  public static void rotateView(View view, int start, int end) {
    RotateAnimation rotateAnimation = new RotateAnimation(start, end,
      Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotateAnimation.setDuration(DURATION_DEFAULT);
    rotateAnimation.setInterpolator(new DecelerateInterpolator(3.f));
    rotateAnimation.setRepeatCount(0);
    // fillAfter keeps the end angle on screen after the animation finishes; a later rotateView
    // call still starts from its own start argument.
    rotateAnimation.setFillAfter(true);
    view.startAnimation(rotateAnimation);
  }

  public static void collapseView(final View view, Animation.AnimationListener listener) {
    // Uses the measured height at call time: at half progress a 200px view is 100px tall, and at
    // the end it is 0, where it stays because nothing restores it.
    final int initialHeight = view.getMeasuredHeight();

    Animation a = new Animation() {
      @Override
      protected void applyTransformation(float interpolatedTime, Transformation t) {
        // setAlpha exists only above API 10, so older devices shrink the view without fading it.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
          view.setAlpha(1.0f - interpolatedTime);
        }
        view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
        view.requestLayout();
      }

      @Override
      public boolean willChangeBounds() {
        return true;
      }
    };
    if (listener != null) {
      a.setAnimationListener(listener);
    }
    a.setDuration(DURATION_COLLAPSE);
    view.startAnimation(a);
  }

  public static void fadeView(View view, float alpha, float targetAlpha) {
    AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, targetAlpha);
    // Without fillAfter, the view returns to its own alpha once the fade ends.
    alphaAnimation.setDuration(DURATION_FADE);
    view.startAnimation(alphaAnimation);
  }

  /**
   * Returned unstarted for the caller to attach; it uses the 400 ms default and an accelerating
   * curve, unlike fadeView.
   */
  public static AlphaAnimation createFadeAnimation(float alpha, float targetAlpha) {
    AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, targetAlpha);
    alphaAnimation.setDuration(DURATION_DEFAULT);
    alphaAnimation.setInterpolator(new AccelerateInterpolator(2f));
    return alphaAnimation;
  }
}
