/*
 * Binds an ItemSpec to its button. A single lookup of the text view serves as both the text field
 * and the click source for onClick. unbind clears the field, the listener and the target, and
 * throws if called twice.
 */
package cn.velbetra.land.ui.pdd.list.filter.smart;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.widget.AutoResizeTextView;

import com.just.library.R;

public class ItemSpec_ViewBinding<T extends ItemSpec> implements Unbinder {
  protected T target;

  private View viewText;

  @UiThread
  public ItemSpec_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so a missing view fails at bind time.
    view = Utils.findRequiredView(source, R.id.text, "field 'text' and method 'onClick'");
    // castView throws if the view found is not an AutoResizeTextView.
    target.text = Utils.castView(view, R.id.text, "field 'text'", AutoResizeTextView.class);
    viewText = view;
    // Repeat clicks that arrive before the previous one is handled are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.text = null;

    viewText.setOnClickListener(null);
    viewText = null;

    this.target = null;
  }
}
