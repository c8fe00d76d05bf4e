/*
 * Looks up the fragment's image view and progress bar by id in the inflated view and writes them
 * into its fields, and unbind sets them back to null. The target is forgotten on unbind, so a
 * second call throws IllegalStateException.
 */
package cn.velbetra.land.ui.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

import com.alexvasilkov.gestures.views.GestureImageView;

public class GestureFragment_ViewBinding<T extends GestureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GestureFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The lookup fails with an error naming this field when the id is missing or the view has
    // another type.
    target.mGestureImageView = Utils.findRequiredViewAsType(source, R.id.gestureImageView, "field 'mGestureImageView'", GestureImageView.class);
    target.mPb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'mPb'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGestureImageView = null;
    target.mPb = null;

    this.target = null;
  }
}
