/*
 * ButterKnife binding for MenuDialog.TextItem. It finds the required text view, stores it in
 * mTextView, and routes its clicks to clickItem through a debouncing listener. unbind reverses
 * this and throws if it is called twice.
 */
package hsx.app.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class MenuDialog$TextItem_ViewBinding<T extends MenuDialog.TextItem> implements Unbinder {
  protected T target;

  private View clickView;

  @UiThread
  public MenuDialog$TextItem_ViewBinding(final T target, View source) {
    this.target = target;

      View clickView;
      // findRequiredView throws with the quoted description if the layout lacks the view, and
      // castView checks its type.
      target.mTextView = Utils.castView(clickView = Utils.findRequiredView(source, R.id.o_text, "field 'mTextView' and method 'clickItem'"), R.id.o_text, "field 'mTextView'", TextView.class);
      this.clickView = clickView;
      // The debouncing listener drops repeated clicks that arrive in quick succession before they
      // reach clickItem.
      clickView.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.clickItem(p0);
    }
  });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTextView = null;

      clickView.setOnClickListener(null);
      clickView = null;
      this.target = null;
  }
}
