/*
 * Wires the home tab's seven entries to their handlers. The constructor finds each view in the
 * fragment's layout, keeps it in views and sets a click listener that calls the matching method on
 * the target. unbind reverses this. ButterKnife.bind creates this class, and the fragment keeps it
 * as its Unbinder.
 */
package hsx.app.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MainTab1Fragment_ViewBinding<T extends MainTab1Fragment> implements Unbinder {
  protected T target;

  /**
   * Slots 0 to 6 follow the order of the lookups below; unbind needs them to detach the listeners.
   */
  private View[] views;

  @UiThread
  public MainTab1Fragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    views = new View[7];
    // A missing id fails here with an IllegalStateException whose message uses the quoted
    // description.
    view = Utils.findRequiredView(source, R2.id.o_tvMessages, "method 'clickMessages'");
    views[0] = view;
    // ButterKnife's debouncing listener drops a second click that comes before the main thread
    // handles its next message, so a double tap does not run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMessages(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvWeather, "method 'clickWeather'");
    views[1] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeather(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvNews, "method 'clickNews'");
    views[2] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickNews(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvPriceLevel, "method 'clickPrice'");
    views[3] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrice(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvJoke, "method 'clickJoke'");
    views[4] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickJoke(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvPublish, "method 'clickPublish'");
    views[5] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPublish(p0);
      }
    });
    view = Utils.findRequiredView(source, R2.id.o_tvCustomPublish, "method 'clickCustomPublish'");
    views[6] = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCustomPublish(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind is rejected, because the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    for (View view : views) {
      // Clearing the listeners drops the anonymous classes, which hold the fragment through the
      // captured target.
      view.setOnClickListener(null);
    }
    views = null;
  }
}
