/*
 * Binds an ItemBlackList to its row. It looks up the name, phone, remove button and root layout by
 * id, assigns them to the target, and routes clicks on the remove button to clickRemove. unbind
 * clears the four fields and the button's listener, and throws if it is called a second time.
 */
package cn.velbetra.land.ui.chat.black;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemBlackList_ViewBinding<T extends ItemBlackList> implements Unbinder {

  protected T target;

  /**
   * Kept only so unbind can detach the click listener from the remove button.
   */
  private View removeView;

  @UiThread
  public ItemBlackList_ViewBinding(final T target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    // The same view serves the btnRemove field and its click listener, so a missing or wrongly
    // typed view fails here, at bind time.
    View view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'clickRemove'");
    target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
    removeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemove(p0);
      }
    });
    target.rootContent = Utils.findRequiredViewAsType(source, R.id.rootContent, "field 'rootContent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvName = null;
    target.tvPhone = null;
    target.btnRemove = null;
    target.rootContent = null;

    removeView.setOnClickListener(null);
    removeView = null;

    this.target = null;
  }
}
