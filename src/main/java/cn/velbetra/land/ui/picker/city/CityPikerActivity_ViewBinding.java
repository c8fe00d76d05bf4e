/*
 * Binds the city picker's views by id and wires changes to the search box text to onSearch. The
 * search view and its watcher are kept in fields so that unbind can remove the same watcher
 * instance. unbind clears the activity's fields and then forgets the target, so a second call
 * throws IllegalStateException.
 */
package cn.velbetra.land.ui.picker.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.anshang.widget.sortlistview.SideBar;

public class CityPikerActivity_ViewBinding<T extends CityPikerActivity> implements Unbinder {
  protected T target;

  private View searchView;
  private TextWatcher searchWatcher;

  @UiThread
  public CityPikerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // The search view is looked up once and cast separately because it serves both the edtSearch
    // field and the onSearch method, and the failure message names both.
    view = Utils.findRequiredView(source, R.id.search, "field 'edtSearch' and method 'onSearch'");
    target.edtSearch = Utils.castView(view, R.id.search, "field 'edtSearch'", ClearEditText.class);
    searchView = view;
    // Only onTextChanged forwards, and it passes the whole current text, so onSearch runs on every
    // edit, including one that clears the box.
    searchWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onSearch(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(searchWatcher);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.cortHeadLayout, "field 'head'", ViewGroup.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sideBar, "field 'mSideBar'", SideBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.appBarLayout = null;
    target.edtSearch = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.head = null;
    target.mSideBar = null;

    ((TextView) searchView).removeTextChangedListener(searchWatcher);
    searchWatcher = null;
    searchView = null;

    this.target = null;
  }
}
