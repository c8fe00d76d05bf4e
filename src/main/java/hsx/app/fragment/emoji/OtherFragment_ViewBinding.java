/*
 * This ButterKnife binding routes clicks on o_sendLocation to OtherFragment.onBtnLocationClick
 * through a debouncing listener. It binds no fields. unbind removes the listener and throws if it
 * is called a second time.
 */
package hsx.app.fragment.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class OtherFragment_ViewBinding<T extends OtherFragment> implements Unbinder {
  protected T target;

  private View sendLocationView;

  @UiThread
  public OtherFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.o_sendLocation, "method 'onBtnLocationClick'");
    // The view is kept only so that unbind can remove its listener.
    sendLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBtnLocationClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    sendLocationView.setOnClickListener(null);
    sendLocationView = null;

    this.target = null;
  }
}
