/*
 * Assigns ItemQuality's cover image, title, description and tag container from a row's view
 * hierarchy, and nulls them on unbind. Every lookup is required, so the row layout must contain
 * all four ids. After unbind the item holds no views, and a second unbind throws.
 */
package cn.velbetra.land.ui.quality;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class ItemQuality_ViewBinding<T extends ItemQuality> implements Unbinder {
  protected T target;

  @UiThread
  public ItemQuality_ViewBinding(T target, View source) {
    this.target = target;

    target.imgCover = Utils.findRequiredViewAsType(source, R.id.imgCover, "field 'imgCover'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.llTag = Utils.findRequiredViewAsType(source, R.id.llTag, "field 'llTag'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so this fails loudly rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgCover = null;
    target.tvTitle = null;
    target.tvDescription = null;
    target.llTag = null;

    // Clearing the reference is what marks this binding as released.
    this.target = null;
  }
}
