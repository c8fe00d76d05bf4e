/*
 * Binds ItemCompany's three TextView fields and routes clicks on rootContent to clickRoot, then
 * undoes both in unbind. Clicks pass through ButterKnife's DebouncingOnClickListener, which
 * ignores rapid repeat taps. unbind removes the listener, nulls the fields and the target, and
 * throws IllegalStateException if called twice.
 */
package cn.velbetra.land.ui.business.company;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemCompany_ViewBinding<T extends ItemCompany> implements Unbinder {
  protected T target;

  private View rootView;

  @UiThread
  public ItemCompany_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tvCompanyName, "field 'tvCompanyName'", TextView.class);
    target.tvLinkMan = Utils.findRequiredViewAsType(source, R.id.tvLinkMan, "field 'tvLinkMan'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // Kept in a field only so that unbind can detach its click listener.
    rootView = Utils.findRequiredView(source, R.id.rootContent, "method 'clickRoot'");
    rootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRoot(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCompanyName = null;
    target.tvLinkMan = null;
    target.tvPhone = null;

    rootView.setOnClickListener(null);
    rootView = null;

    this.target = null;
  }
}
