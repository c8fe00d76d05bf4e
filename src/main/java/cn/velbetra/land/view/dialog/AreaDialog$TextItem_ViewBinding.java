/*
 * Binds an AreaDialog.TextItem to its row view the way ButterKnife generates bindings: the
 * constructor finds the required radio button, stores it in mRadioButton and routes its clicks to
 * clickItem, and unbind clears the field and the listener.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.library.R;

public class AreaDialog$TextItem_ViewBinding<T extends AreaDialog.TextItem> implements Unbinder {
  protected T target;

  private View radioView;

  @UiThread
  public AreaDialog$TextItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mRadioButton = Utils.castView(view = Utils.findRequiredView(source, R.id.radio, "field 'mRadioButton' and method 'clickItem'"), R.id.radio, "field 'mRadioButton'", RadioButton.class);
    radioView = view;
    // The debouncing listener ignores clicks that come right after one it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickItem(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRadioButton = null;

    radioView.setOnClickListener(null);
    radioView = null;

    this.target = null;
  }
}
