/*
 * Connects PublishSortActivity's annotated view fields to an inflated layout and clears them
 * again. The constructor looks up each required view by id and casts it to the field's type,
 * reporting the quoted field name if it cannot. unbind nulls every field and the stored target.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class PublishSortActivity_ViewBinding<T extends PublishSortActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PublishSortActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.o_toolbar, "field 'toolbar'", Toolbar.class);
    target.rgSort = Utils.findRequiredViewAsType(source, R.id.o_rgSort, "field 'rgSort'", RadioGroup.class);
    target.rbFish = Utils.findRequiredViewAsType(source, R.id.o_rbFish, "field 'rbFish'", RadioButton.class);
    target.rbShrimpCrab = Utils.findRequiredViewAsType(source, R.id.o_rbShrimpCrab, "field 'rbShrimpCrab'", RadioButton.class);
    target.rbOctopus = Utils.findRequiredViewAsType(source, R.id.o_rbOctopus, "field 'rbOctopus'", RadioButton.class);
    target.rbOther = Utils.findRequiredViewAsType(source, R.id.o_rbOther, "field 'rbOther'", RadioButton.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.o_recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.rgSort = null;
    target.rbFish = null;
    target.rbShrimpCrab = null;
    target.rbOctopus = null;
    target.rbOther = null;
    // After this the activity's view fields are null, so code running after unbind must not touch
    // them.
    target.recyclerView = null;

    this.target = null;
  }
}
