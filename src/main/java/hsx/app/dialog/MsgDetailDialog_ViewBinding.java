/*
 * ButterKnife binding that assigns MsgDetailDialog's five required views by id. Each lookup throws
 * with the quoted field description if the view is missing or has another type. unbind sets all
 * five fields to null and throws if it is called again.
 */
package hsx.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class MsgDetailDialog_ViewBinding<T extends MsgDetailDialog> implements Unbinder {
  protected T target;

  @UiThread
  public MsgDetailDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.rootContainer = Utils.findRequiredViewAsType(source, R.id.o_rootContainer, "field 'rootContainer'", CardView.class);
    target.tvServerTIme = Utils.findRequiredViewAsType(source, R.id.o_tvServerTIme, "field 'tvServerTIme'", TextView.class);
    target.tvReceiverTime = Utils.findRequiredViewAsType(source, R.id.o_tvReceiverTime, "field 'tvReceiverTime'", TextView.class);
    target.tvSendTime = Utils.findRequiredViewAsType(source, R.id.o_tvSendTime, "field 'tvSendTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.o_tvContent, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared by the first unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.rootContainer = null;
    target.tvServerTIme = null;
    target.tvReceiverTime = null;
    target.tvSendTime = null;
    target.tvContent = null;

    this.target = null;
  }
}
