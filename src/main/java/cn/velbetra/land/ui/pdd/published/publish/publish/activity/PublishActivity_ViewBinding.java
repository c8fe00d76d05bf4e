/*
 * Connects PublishActivity's views for ButterKnife. The constructor finds the toolbar and submit
 * button in the source view, stores them in the activity's fields and routes button clicks to
 * onClickSubmit. unbind undoes all of this.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class PublishActivity_ViewBinding<T extends PublishActivity> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;

  @UiThread
  public PublishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with the quoted field description if the view is missing or has the
    // wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.btnSubmit, "field 'btnSubmit' and method 'onClickSubmit'");
    target.btnSubmit = Utils.castView(view, R.id.btnSubmit, "field 'btnSubmit'", Button.class);
    viewBtnSubmit = view;
    // The debouncing listener ignores rapid repeat clicks before handing the click to
    // onClickSubmit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickSubmit(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Clearing target at the end makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mToolbar = null;
    target.btnSubmit = null;

    // Removing the listener stops the held button from pointing back at the activity.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
