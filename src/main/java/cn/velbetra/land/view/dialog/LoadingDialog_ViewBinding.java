/*
 * ButterKnife-style binding for LoadingDialog: the constructor finds the message TextView in the
 * source view, failing if it is absent, and stores it in idTvLoadingDialogText; unbind sets that
 * field back to null.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class LoadingDialog_ViewBinding<T extends LoadingDialog> implements Unbinder {
  protected T target;

  @UiThread
  public LoadingDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.idTvLoadingDialogText = Utils.findRequiredViewAsType(source, R.id.id_tv_loading_dialog_text, "field 'idTvLoadingDialogText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.idTvLoadingDialogText = null;

    this.target = null;
  }
}
