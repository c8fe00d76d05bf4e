/*
 * Finds the title TextView, the header layout and the grid RecyclerView by id in an
 * ItemHotHolder's item view and stores them in its fields. Each lookup throws if the view is
 * missing from the layout. unbind clears the fields and throws on a second call.
 */
package cn.velbetra.land.ui.picker.city.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemHotHolder_ViewBinding<T extends ItemHotHolder> implements Unbinder {
  protected T target;

  @UiThread
  public ItemHotHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'mTvHead'", TextView.class);
    target.headRoot = Utils.findRequiredViewAsType(source, R.id.cortHeadLayout, "field 'headRoot'", LinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvHead = null;
    target.headRoot = null;
    target.mRecyclerView = null;

    this.target = null;
  }
}
