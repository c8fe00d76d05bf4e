/*
 * Binds CommentActivity's edit text, send button and root ResizeLayout from a root view, routing
 * debounced send-button clicks to clickSend. unbind clears all three fields and the button's
 * listener, and throws IllegalStateException if called a second time.
 */
package cn.velbetra.land.ui.comment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.resize.ResizeLayout;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  private View viewSend;

  @UiThread
  public CommentActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mEdtComment = Utils.findRequiredViewAsType(source, R.id.edtComment, "field 'mEdtComment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btnSend, "field 'mBtnSend' and method 'clickSend'");
    target.mBtnSend = Utils.castView(view, R.id.btnSend, "field 'mBtnSend'", Button.class);
    // Kept separately so unbind can detach the listener after target.mBtnSend is nulled.
    viewSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSend(v);
      }
    });
    target.mRootContent = Utils.findRequiredViewAsType(source, R.id.rootContent, "field 'mRootContent'", ResizeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEdtComment = null;
    target.mBtnSend = null;
    target.mRootContent = null;

    viewSend.setOnClickListener(null);
    viewSend = null;

    this.target = null;
  }
}
