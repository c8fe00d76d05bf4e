/*
 * Wires FishSelectFragment's three annotated views from a root view and clears them again. The
 * constructor looks up each view by id and casts it, failing with a message that names the field
 * when a view is missing or of another type; unbind sets the fields and the stored target to null.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class FishSelectFragment_ViewBinding<T extends FishSelectFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FishSelectFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rootContent = Utils.findRequiredViewAsType(source, R.id.rootContent, "field 'rootContent'", ViewGroup.class);
    target.mRecyclerParentFish = Utils.findRequiredViewAsType(source, R.id.recyclerParentFish, "field 'mRecyclerParentFish'", RecyclerView.class);
    target.mRecyclerChildrenFish = Utils.findRequiredViewAsType(source, R.id.recyclerChildrenFish, "field 'mRecyclerChildrenFish'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootContent = null;
    target.mRecyclerParentFish = null;
    target.mRecyclerChildrenFish = null;

    this.target = null;
  }
}
