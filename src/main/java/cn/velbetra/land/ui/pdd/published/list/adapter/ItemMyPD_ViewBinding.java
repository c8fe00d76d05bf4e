/*
 * Connects an ItemMyPD to the views of its inflated row. The constructor finds each required view
 * by id, checks its type and stores it in the matching field of the target. It then attaches click
 * and long-click listeners to the root content view, which call the target's clickRoot and
 * longClickRoot. unbind reverses this by clearing the fields and the listeners and dropping the
 * target, so a second call throws.
 */
package cn.velbetra.land.ui.pdd.published.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemMyPD_ViewBinding<T extends ItemMyPD> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listeners it attached.
   */
  private View viewRootContent;

  @UiThread
  public ItemMyPD_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // appears in that error.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTvTime'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.imgSubscript = Utils.findRequiredViewAsType(source, R.id.imgSubscript, "field 'imgSubscript'", ImageView.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    // One view serves both handlers, so its description names both methods.
    view = Utils.findRequiredView(source, R.id.rootContent, "method 'clickRoot' and method 'longClickRoot'");
    viewRootContent = view;
    // The debouncing listener ignores rapid repeat clicks, so one quick double tap does not open
    // the detail screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Passes back whether the long press was consumed, which here is always true.
        return target.longClickRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A target already set to null means unbind has run once; calling it again is an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvStatus = null;
    target.mTvTime = null;
    target.mRecyclerView = null;
    target.mTvRemark = null;
    target.mTvTitle = null;
    target.imgSubscript = null;
    target.llRemark = null;

    // Removing the listeners stops the row view from holding on to the target.
    viewRootContent.setOnClickListener(null);
    viewRootContent.setOnLongClickListener(null);
    viewRootContent = null;

    this.target = null;
  }
}
