package cn.velbetra.land.ui.main.tab.index.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

/**
 * Links ItemTabRow's three view fields by id and sends clicks on the root row to clickRoot through
 * a debouncing listener. The clicked view is kept so unbind can later remove its listener, and
 * unbind clears all fields and the target.
 */
public class ItemTabRow_ViewBinding<T extends ItemTabRow> implements Unbinder {
  protected T target;

  private View rootClickView;

  @UiThread
  public ItemTabRow_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the itemRoot field and the click handler, so both refer to the same
    // view.
    view = Utils.findRequiredView(source, R.id.itemRoot, "field 'itemRoot' and method 'clickRoot'");
    target.itemRoot = Utils.castView(view, R.id.itemRoot, "field 'itemRoot'", LinearLayout.class);
    rootClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
    target.ico = Utils.findRequiredViewAsType(source, R.id.ico, "field 'ico'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing the target on the first unbind makes any later call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.itemRoot = null;
    target.ico = null;
    target.name = null;

    // Removing the listener stops the row view from keeping the target reachable through the
    // anonymous listener.
    rootClickView.setOnClickListener(null);
    rootClickView = null;

    this.target = null;
  }
}
