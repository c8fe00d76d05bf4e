/*
 * Binds LocationActivity's views from its layout. The constructor looks up the map, back button
 * and title by id into the target's fields and routes back-button clicks to clickBack. unbind
 * reverses this and may be called only once.
 */
package cn.velbetra.anshang.chat.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

import com.amap.api.maps2d.MapView;

public class LocationActivity_ViewBinding<T extends LocationActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public LocationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.common_back, "field 'back' and method 'clickBack'");
    target.back = Utils.castView(view, R.id.common_back, "field 'back'", ImageView.class);
    backView = view;
    // Debounced, so taps in quick succession reach clickBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clickBack(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.common_titleName, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mapView = null;
    target.back = null;
    target.title = null;

    // The listener is detached so the view no longer calls back into the cleared target.
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
