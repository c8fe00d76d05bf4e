/*
 * Binds the home-tab fragment's views. The constructor looks up each required view in source by
 * id, stores it in the fragment's fields and wires click listeners that forward to the fragment's
 * click methods; unbind reverses this. The views that carry listeners are also kept in this
 * object's own fields, so unbind can detach their listeners after the fragment's references are
 * cleared.
 */
package cn.velbetra.land.ui.main.tab.index;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;
import cn.velbetra.land.view.widget.PullToRefreshView;

public class MainTabIndexFragment_ViewBinding<T extends MainTabIndexFragment> implements Unbinder {
  protected T target;

  private View search;

  private View btnGoTop;

  private View closeWeather;

  private View indexBannerPublish;

  private View indexBannerScan;

  /**
   * Each required lookup throws if the id is missing, naming the field or method from its
   * description string, so every id here must exist in the fragment's layout.
   */
  @UiThread
  public MainTabIndexFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.llRoot, "field 'llRoot'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'clickSearch'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    search = view;
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still being
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickSearch(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mPtrLayout = Utils.findRequiredViewAsType(source, R.id.ptrFLayout, "field 'mPtrLayout'", PullToRefreshView.class);
    view = Utils.findRequiredView(source, R.id.btnGoTop, "field 'btnGoTop' and method 'clickGoTop'");
    target.btnGoTop = Utils.castView(view, R.id.btnGoTop, "field 'btnGoTop'", FloatingActionButton.class);
    btnGoTop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickGoTop(v);
      }
    });
    target.tvMarquee = Utils.findRequiredViewAsType(source, R.id.tvMarquee, "field 'tvMarquee'", TextView.class);
    target.llTyphoon = Utils.findRequiredViewAsType(source, R.id.llTyphoon, "field 'llTyphoon'", LinearLayout.class);
    // tvCloseWeather, indexBannerPublish and indexBannerScan are bound only for their clicks and
    // have no fragment field; only this object holds them.
    view = Utils.findRequiredView(source, R.id.tvCloseWeather, "method 'onCloseTyphoon'");
    closeWeather = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseTyphoon(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indexBannerPublish, "method 'clickPublish'");
    indexBannerPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickPublish(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.indexBannerScan, "method 'clickScan'");
    indexBannerScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickScan(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding already cleared, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llRoot = null;
    target.search = null;
    target.mRecyclerView = null;
    target.mPtrLayout = null;
    target.btnGoTop = null;
    target.tvMarquee = null;
    target.llTyphoon = null;

    // Listeners are removed before the references are dropped, so the views no longer hold
    // listeners that call into the fragment.
    search.setOnClickListener(null);
    search = null;
    btnGoTop.setOnClickListener(null);
    btnGoTop = null;
    closeWeather.setOnClickListener(null);
    closeWeather = null;
    indexBannerPublish.setOnClickListener(null);
    indexBannerPublish = null;
    indexBannerScan.setOnClickListener(null);
    indexBannerScan = null;

    this.target = null;
  }
}
