/*
 * Connects a RemarkPictureFragment to its layout by finding the remark box, grid and counter by id
 * and casting them into its fields; unbind nulls them again and throws if it is called twice.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.remark;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

public class RemarkPictureFragment_ViewBinding<T extends RemarkPictureFragment> implements Unbinder {
  protected T target;

  @UiThread
  public RemarkPictureFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvRemark = Utils.findRequiredViewAsType(source, R.id.tvRemark, "field 'mTvRemark'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvCount = Utils.findRequiredViewAsType(source, R.id.tvCount, "field 'mTvCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so a null target means these bindings were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvRemark = null;
    target.mRecyclerView = null;
    target.mTvCount = null;

    this.target = null;
  }
}
