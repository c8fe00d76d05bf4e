/*
 * Connects an ItemSysNotify to the views of one row. The constructor looks up each required view
 * id in the source view, casts it and stores it in the target's fields. It routes row clicks to
 * clickRoot through a listener that ignores rapid repeat clicks. unbind reverses this by clearing
 * the fields and the click listener, and it may be called only once.
 */
package cn.velbetra.anshang.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemSysNotify_ViewBinding<T extends ItemSysNotify> implements Unbinder {
  protected T target;

  private View viewRootContainer;

  @UiThread
  public ItemSysNotify_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The root view is kept in viewRootContainer so that unbind can later remove its click
    // listener.
    view = Utils.findRequiredView(source, R.id.rootContainer, "field 'rootContainer' and method 'clickRoot'");
    target.rootContainer = Utils.castView(view, R.id.rootContainer, "field 'rootContainer'", RelativeLayout.class);
    viewRootContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickRoot(v);
      }
    });
    // Each lookup fails with an error naming the field if the layout lacks the id or the view has
    // another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.rlSee = Utils.findRequiredViewAsType(source, R.id.rlSee, "field 'rlSee'", RelativeLayout.class);
    target.imgUnread = Utils.findRequiredViewAsType(source, R.id.imgUnread, "field 'imgUnread'", ImageView.class);
    target.tvOverTime = Utils.findRequiredViewAsType(source, R.id.tvOverTime, "field 'tvOverTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootContainer = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvDescription = null;
    target.rlSee = null;
    target.imgUnread = null;
    target.tvOverTime = null;

    viewRootContainer.setOnClickListener(null);
    viewRootContainer = null;

    this.target = null;
  }
}
