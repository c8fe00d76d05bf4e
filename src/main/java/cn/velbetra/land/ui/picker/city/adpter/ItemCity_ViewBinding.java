/*
 * Finds the head and name TextViews by id in an ItemCity's root view and stores them in its
 * fields. unbind clears the fields and throws if it is called a second time.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemCity_ViewBinding<T extends ItemCity> implements Unbinder {
  protected T target;

  @UiThread
  public ItemCity_ViewBinding(T target, View source) {
    this.target = target;

    // 拿到视图 得到holder 本身  绑定
    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'mTvHead'", TextView.class);
    // 找到对应的view  和 对应的属性绑定
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'mTvName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHead = null;
    target.mTvName = null;

    // Clearing target marks this binding as spent.
    this.target = null;
  }
}
