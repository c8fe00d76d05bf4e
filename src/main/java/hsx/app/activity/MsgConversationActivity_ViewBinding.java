/*
 * ButterKnife binding for MsgConversationActivity. It fills the toolbar, list, input and send
 * button fields from the inflated view and routes taps on the send button to clickSend(). unbind()
 * clears the fields and detaches that click listener.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MsgConversationActivity_ViewBinding<T extends MsgConversationActivity> implements Unbinder {
  protected T target;

  private View viewBtnSend;

  @UiThread
  public MsgConversationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R2.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R2.id.o_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edtContent = Utils.findRequiredViewAsType(source, R2.id.o_edtContent, "field 'edtContent'", EditText.class);
    // The button is looked up once as a plain View. That view serves both as the field and as the
    // click target.
    view = Utils.findRequiredView(source, R2.id.o_btnSend, "field 'btnSend' and method 'clickSend'");
    target.btnSend = Utils.castView(view, R2.id.o_btnSend, "field 'btnSend'", Button.class);
    // Kept so unbind() can remove the listener after the target's fields are cleared.
    viewBtnSend = view;
    // The debouncing listener passes a tap on to clickSend() only when no other tap has just been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSend(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind() a second time throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.edtContent = null;
    target.btnSend = null;

    // The listener is detached so the button no longer points back at the activity.
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;

    this.target = null;
  }
}
