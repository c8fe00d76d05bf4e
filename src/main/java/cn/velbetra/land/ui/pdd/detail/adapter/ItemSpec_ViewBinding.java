/*
 * Connects an ItemSpec to its row layout: the constructor finds and casts the four required views
 * onto the target, and unbind() clears them and drops the target.
 */
package cn.velbetra.land.ui.pdd.detail.adapter;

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

    // This lookup is required even though only mRlSpec's context is read later, so the layout must
    // still contain the rlSpec id.
    target.mRlSpec = Utils.findRequiredViewAsType(source, R.id.rlSpec, "field 'mRlSpec'", RelativeLayout.class);
    target.mTvWeight = Utils.findRequiredViewAsType(source, R.id.tvWeight, "field 'mTvWeight'", TextView.class);
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'mTvSpec'", TextView.class);
    target.mTvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'mTvPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind().
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRlSpec = null;
    target.mTvWeight = null;
    target.mTvSpec = null;
    target.mTvPrice = null;

    // Clearing the target last lets the guard above catch later calls.
    this.target = null;
  }
}
