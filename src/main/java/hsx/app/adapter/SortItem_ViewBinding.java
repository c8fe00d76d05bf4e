/*
 * ButterKnife binding for SortItem. It finds the container, image and name views in the cell and
 * clears them on unbind.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R2;

public class SortItem_ViewBinding<T extends SortItem> implements Unbinder {
  protected T target;

  @UiThread
  public SortItem_ViewBinding(T target, View source) {
    this.target = target;

    // container is a plain View, so it needs no type cast.
    target.container = Utils.findRequiredView(source, R2.id.o_container, "field 'container'");
    target.ivHead = Utils.findRequiredViewAsType(source, R2.id.o_ivHead, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R2.id.o_tvName, "field 'tvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.container = null;
    target.ivHead = null;
    target.tvName = null;

    this.target = null;
  }
}
