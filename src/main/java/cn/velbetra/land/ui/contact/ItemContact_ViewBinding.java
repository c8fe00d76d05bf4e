/*
 * Binds ItemContact's eight view fields from the row view and wires btnInvite and btnAdd to its
 * onClick. Each required view is found by id and cast, and the lookup fails with the quoted field
 * name if the view is missing or has the wrong type. The two buttons are also kept in their own
 * fields, so unbind can remove their click listeners after nulling the target's fields. A second
 * unbind throws IllegalStateException.
 */
package cn.velbetra.land.ui.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemContact_ViewBinding<T extends ItemContact> implements Unbinder {
  protected T target;

  /**
   * Holds btnInvite so unbind can clear its listener.
   */
  private View view2131296328;

  /**
   * Holds btnAdd for the same reason.
   */
  private View view2131296320;

  @UiThread
  public ItemContact_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.tvHead = Utils.findRequiredViewAsType(source, R.id.tvHead, "field 'tvHead'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvAdded = Utils.findRequiredViewAsType(source, R.id.tvAdded, "field 'tvAdded'", TextView.class);
    // Looked up first as a plain View, so the same reference can be cast into the field and also
    // given the listener.
    view = Utils.findRequiredView(source, R.id.btnInvite, "field 'btnInvite' and method 'onClick'");
    target.btnInvite = Utils.castView(view, R.id.btnInvite, "field 'btnInvite'", Button.class);
    view2131296328 = view;
    // DebouncingOnClickListener ignores clicks that come in quickly after one it has just
    // dispatched, so a fast double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnAdd, "field 'btnAdd' and method 'onClick'");
    target.btnAdd = Utils.castView(view, R.id.btnAdd, "field 'btnAdd'", Button.class);
    view2131296320 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.cortHeadLayout = Utils.findRequiredViewAsType(source, R.id.cortHeadLayout, "field 'cortHeadLayout'", LinearLayout.class);
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.rootContent, "field 'rootContent'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdded = null;
    target.btnInvite = null;
    target.btnAdd = null;
    target.cortHeadLayout = null;
    target.rootContent = null;

    // The listeners are removed after the target's fields are cleared; these references still
    // point at the buttons.
    view2131296328.setOnClickListener(null);
    view2131296328 = null;
    view2131296320.setOnClickListener(null);
    view2131296320 = null;

    this.target = null;
  }
}
