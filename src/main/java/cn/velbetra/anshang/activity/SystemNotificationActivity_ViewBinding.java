/*
 * ButterKnife binding for SystemNotificationActivity. The constructor fills the activity's three
 * view fields from source and routes clicks on the back view to back; unbind clears the fields and
 * the listener.
 */
package cn.velbetra.anshang.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class SystemNotificationActivity_ViewBinding<T extends SystemNotificationActivity> implements Unbinder {
  protected T target;

  private View backView;

  @UiThread
  public SystemNotificationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails, naming the quoted field or method in its error, if the id is missing from
    // source.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'flContainer'", FrameLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.common_titleName, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.common_back, "method 'back'");
    backView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so back runs once per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back(v);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listView = null;
    target.flContainer = null;
    target.tvTitle = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
