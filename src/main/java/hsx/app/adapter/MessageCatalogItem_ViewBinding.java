/*
 * Wires MessageCatalogItem to its inflated row. The container view becomes rootView and receives
 * two listeners: a debounced click listener that calls itemClick and a long-click listener that
 * calls itemLongClick. The remaining image and text views are copied into the item's fields.
 * unbind reverses this once, nulling the fields and removing both listeners from the saved
 * container.
 */
package hsx.app.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class MessageCatalogItem_ViewBinding<T extends MessageCatalogItem> implements Unbinder {
  protected T target;

  /**
   * Saved so unbind can detach both listeners from the exact view they were attached to.
   */
  private View containerView;

  @UiThread
  public MessageCatalogItem_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R2.id.o_container, "field 'rootView', method 'itemClick', and method 'itemLongClick'");
    target.rootView = view;
    containerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick(v);
      }
    });
    // The long-click listener is not debounced. It returns itemLongClick's result, which decides
    // whether the press is consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.itemLongClick(v);
      }
    });
    target.ivHeader = Utils.findRequiredViewAsType(source, R2.id.o_ivHead, "field 'ivHeader'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R2.id.o_tvTime, "field 'tvTime'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R2.id.o_tvName, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R2.id.o_tvContent, "field 'tvContent'", TextView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R2.id.o_tvUnread, "field 'tvUnread'", TextView.class);
    target.imgSilence = Utils.findRequiredViewAsType(source, R2.id.o_imgSilence, "field 'imgSilence'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rootView = null;
    target.ivHeader = null;
    target.tvTime = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvUnread = null;
    target.imgSilence = null;

    // Both listeners are removed, since each one holds a reference to target.
    containerView.setOnClickListener(null);
    containerView.setOnLongClickListener(null);
    containerView = null;

    this.target = null;
  }
}
