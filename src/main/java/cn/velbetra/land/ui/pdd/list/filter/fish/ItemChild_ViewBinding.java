/*
 * Binds ItemChild's text view by id and routes its clicks to onClick through Butter Knife's
 * debouncing listener. The view is kept in viewText so that unbind can later detach the click
 * listener; unbind also clears the field and drops the target.
 */
package cn.velbetra.land.ui.pdd.list.filter.fish;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.library.R;

public class ItemChild_ViewBinding<T extends ItemChild> implements Unbinder {
  protected T target;

  private View viewText;

  @UiThread
  public ItemChild_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.text, "field 'mText' and method 'onClick'");
    target.mText = Utils.castView(view, R.id.text, "field 'mText'", TextView.class);
    viewText = view;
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
    // Calling unbind twice throws, because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mText = null;

    viewText.setOnClickListener(null);
    viewText = null;

    this.target = null;
  }
}
