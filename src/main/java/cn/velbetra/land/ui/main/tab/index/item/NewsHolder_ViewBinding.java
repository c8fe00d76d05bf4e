package cn.velbetra.land.ui.main.tab.index.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

/**
 * Links NewsHolder's six view fields by id and attaches debouncing click listeners: the item view
 * calls clickItem and the "more" view calls clickHead. Both clicked views are kept so unbind can
 * detach their listeners before it nulls the fields and the target.
 */
public class NewsHolder_ViewBinding<T extends NewsHolder> implements Unbinder {
  protected T target;

  private View itemClickView;
  private View headClickView;

  @UiThread
  public NewsHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Every lookup fails if the view is missing or has the wrong type.
    target.rootItem = Utils.findRequiredViewAsType(source, R.id.index_news_root, "field 'rootItem'", LinearLayout.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.index_news_head, "field 'head'", RelativeLayout.class);
    // The item view is found once and used for both the item field and its click listener.
    view = Utils.findRequiredView(source, R.id.index_information_item, "field 'item' and method 'clickItem'");
    target.item = Utils.castView(view, R.id.index_information_item, "field 'item'", RelativeLayout.class);
    itemClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickItem(p0);
      }
    });
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
    // The "more" view has no field of its own; it is looked up only to attach the clickHead
    // listener.
    view = Utils.findRequiredView(source, R.id.index_news_more, "method 'clickHead'");
    headClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickHead(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of the first unbind, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootItem = null;
    target.head = null;
    target.item = null;
    target.imgCover = null;
    target.tvTitle = null;
    target.tvTime = null;

    // Listeners are removed so the views no longer hold the target through the anonymous
    // listeners.
    itemClickView.setOnClickListener(null);
    itemClickView = null;
    headClickView.setOnClickListener(null);
    headClickView = null;

    this.target = null;
  }
}
