/*
 * Connects an ItemCityHolder to its item view. It finds the head and name views by id, stores them
 * in the holder's fields, and routes clicks on the name view to clickCity. unbind reverses all of
 * this and may run only once.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemCityHolder_ViewBinding<T extends ItemCityHolder> implements Unbinder {
  protected T target;

  private View viewTvName;

  @UiThread
  public ItemCityHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // 拿到视图 得到holder 本身  绑定
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'mTvHead'", TextView.class);
    // 找到对应的view 为name  绑定 和 设置 事件
    view = Utils.findRequiredView(source, R.id.tvName, "field 'mTvName' and method 'clickCity'");
    target.mTvName = Utils.castView(view, R.id.tvName, "field 'mTvName'", TextView.class);
    viewTvName = view;
    // The debouncing listener ignores repeated clicks until the current click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCity(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHead = null;
    target.mTvName = null;

    viewTvName.setOnClickListener(null);
    viewTvName = null;

    this.target = null;
  }
}
