/*
 * Binds ContactActivity's five annotated view fields from a source view and clears them again. The
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails with the quoted
 * field name if a view is missing or has the wrong type. unbind nulls the fields and the target,
 * so a second call throws IllegalStateException.
 */
package cn.velbetra.land.ui.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.ClearEditText;

public class ContactActivity_ViewBinding<T extends ContactActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", ClearEditText.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.cortHeadLayout, "field 'head'", ViewGroup.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", FrameLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.search = null;
    target.head = null;
    target.content = null;

    this.target = null;
  }
}
