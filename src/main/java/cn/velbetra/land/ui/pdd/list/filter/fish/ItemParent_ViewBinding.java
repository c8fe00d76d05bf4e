/*
 * Binds ItemParent's name view by id and sends its clicks to onClick through Butter Knife's
 * debouncing listener. The view is kept so that unbind can remove the listener; unbind then nulls
 * the field and the target.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemParent_ViewBinding<T extends ItemParent> implements Unbinder {
  protected T target;

  private View viewTvName;

  @UiThread
  public ItemParent_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tvName, "field 'mTvName' and method 'onClick'");
    target.mTvName = Utils.castView(view, R.id.tvName, "field 'mTvName'", TextView.class);
    viewTvName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, since target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;

    viewTvName.setOnClickListener(null);
    viewTvName = null;

    this.target = null;
  }
}
