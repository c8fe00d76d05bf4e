/*
 * Fills ItemPersonalHead's annotated view fields from a source view and clears them again. The
 * constructor looks up each id and casts the view to its field type, throwing if a view is missing
 * or has another class. unbind nulls all eight fields and the target, and a second call throws.
 */
package cn.velbetra.land.ui.business.detail.item;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemPersonalHead_ViewBinding<T extends ItemPersonalHead> implements Unbinder {
  protected T target;

  @UiThread
  public ItemPersonalHead_ViewBinding(T target, View source) {
    // target is held only so that unbind can null the same item's fields later.
    this.target = target;

    // findRequiredViewAsType throws when the id is not under source or the view's class differs,
    // and it uses the quoted field name in the error text.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.imgHead, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvSeeMore = Utils.findRequiredViewAsType(source, R.id.tvSeeMore, "field 'tvSeeMore'", TextView.class);
    target.llHistoryHead = Utils.findRequiredViewAsType(source, R.id.llHistoryHead, "field 'llHistoryHead'", RelativeLayout.class);
    target.rlLoading = Utils.findRequiredViewAsType(source, R.id.rlLoading, "field 'rlLoading'", RelativeLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.llEmpty, "field 'llEmpty'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after a previous unbind, so calling it twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgHead = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvDescription = null;
    target.tvSeeMore = null;
    target.llHistoryHead = null;
    target.rlLoading = null;
    target.llEmpty = null;

    // Clearing target last arms the null check above for any further unbind call.
    this.target = null;
  }
}
