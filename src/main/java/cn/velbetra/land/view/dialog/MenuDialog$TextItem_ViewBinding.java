/*
 * Binds a MenuDialog.TextItem to its row: the constructor finds the required text view, stores it
 * in mTextView and forwards its clicks to clickItem; unbind detaches the listener and clears both
 * references.
 */
package cn.velbetra.land.view.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.library.R;

public class MenuDialog$TextItem_ViewBinding<T extends MenuDialog.TextItem> implements Unbinder {
  protected T target;

  private View textView;

  @UiThread
  public MenuDialog$TextItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTextView = Utils.castView(view = Utils.findRequiredView(source, R.id.text, "field 'mTextView' and method 'clickItem'"), R.id.text, "field 'mTextView'", TextView.class);
    textView = view;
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
    // Calling unbind again throws, since the target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTextView = null;

    textView.setOnClickListener(null);
    textView = null;

    this.target = null;
  }
}
