/*
 * Connects the fragment's two view fields to views in the inflated layout and clears them again.
 * The constructor finds both by id and fails if either is missing. unbind nulls both fields and
 * drops the fragment.
 */
package cn.velbetra.anshang.chat.photo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

import com.alexvasilkov.gestures.views.GestureImageView;

public class GestureFragment_ViewBinding<T extends GestureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public GestureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.cgImageView = Utils.findRequiredViewAsType(source, R.id.cgImageView, "field 'cgImageView'", GestureImageView.class);
    target.photoBg = Utils.findRequiredView(source, R.id.photoBg, "field 'photoBg'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.cgImageView = null;
    target.photoBg = null;

    this.target = null;
  }
}
