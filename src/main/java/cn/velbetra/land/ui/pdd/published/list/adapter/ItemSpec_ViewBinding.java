/*
 * Connects an ItemSpec to its row's views. Each required view is found by id, checked for type and
 * stored in the target's fields. unbind clears those fields and drops the target, and throws if it
 * is called a second time.
 */
package cn.velbetra.land.ui.pdd.published.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemSpec_ViewBinding<T extends ItemSpec> implements Unbinder {
  protected T target;

  @UiThread
  public ItemSpec_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if a view is missing or has the wrong type, naming the field in the message.
    target.mRlSpec = Utils.findRequiredViewAsType(source, R.id.rlSpec, "field 'mRlSpec'", RelativeLayout.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'mTvSpec'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlSpec = null;
    target.mTvWeight = null;
    target.mTvSpec = null;
    target.mTvPrice = null;

    this.target = null;
  }
}
