/*
 * Looks up WeatherCatalogFragment's RecyclerView by id and type when bound, and fails if it is
 * missing. unbind clears that field and the target, and a second unbind throws because the target
 * is already null.
 */
package hsx.app.fragment.weather;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import hsx.app.R;

public class WeatherCatalogFragment_ViewBinding<T extends WeatherCatalogFragment>
    implements Unbinder {

  protected T target;

  @UiThread
  public WeatherCatalogFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source,
        R.id.o_recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;

    this.target = null;
  }
}
