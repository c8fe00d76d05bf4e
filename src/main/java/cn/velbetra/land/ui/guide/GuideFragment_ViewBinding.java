/*
 * Fills the fragment's img and btnOk fields from source and routes clicks on the button to
 * onClickBtn; unbind undoes both.
 */
package cn.velbetra.land.ui.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class GuideFragment_ViewBinding<T extends GuideFragment> implements Unbinder {
  protected T target;

  private View btnOkView;

  @UiThread
  public GuideFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    View view;
    // The button is looked up once without a type. It is kept in btnOkView so unbind can remove
    // its listener, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.btnOk, "field 'btnOk' and method 'onClickBtn'");
    target.btnOk = Utils.castView(view, R.id.btnOk, "field 'btnOk'", Button.class);
    btnOkView = view;
    // DebouncingOnClickListener ignores rapid repeated clicks, so a quick double tap reaches
    // onClickBtn once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.img = null;
    target.btnOk = null;

    btnOkView.setOnClickListener(null);
    btnOkView = null;

    this.target = null;
  }
}
