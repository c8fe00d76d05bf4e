/*
 * Finds TypeFragment's two text views and two row layouts in the inflated view, stores them in the
 * fragment's fields, and sends clicks on both rows to the fragment's single onClick. The
 * constructor does all the binding at once. unbind undoes it and may run only once: a second call
 * finds target null and throws. The two row views are also kept here, so unbind can remove their
 * click listeners after the fragment's own fields have been nulled.
 */
package cn.velbetra.land.ui.pdd.published.publish.publish.type;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.velbetra.anshang.R;

/**
 * Binding for TypeFragment: the fish and spec rows carry the click handler.
 */
public class TypeFragment_ViewBinding<T extends TypeFragment> implements Unbinder {
  protected T target;

  /**
   * Held apart from the fragment's mRlFish field so that unbind can still detach the listener
   * after that field is cleared.
   */
  private View fishView;

  private View specView;

  @UiThread
  public TypeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTvFish = Utils.findRequiredViewAsType(source, R.id.tvFish, "field 'mTvFish'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlFish, "field 'mRlFish' and method 'onClick'");
    target.mRlFish = Utils.castView(view, R.id.rlFish, "field 'mRlFish'", RelativeLayout.class);
    fishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both rows call the same handler, so onClick has to tell them apart by the id of v.
        target.onClick(v);
      }
    });
    target.mTvSpec = Utils.findRequiredViewAsType(source, R.id.tvSpec, "field 'mTvSpec'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlSpec, "field 'mRlSpec' and method 'onClick'");
    target.mRlSpec = Utils.castView(view, R.id.rlSpec, "field 'mRlSpec'", RelativeLayout.class);
    specView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvFish = null;
    target.mRlFish = null;
    target.mTvSpec = null;
    target.mRlSpec = null;

    fishView.setOnClickListener(null);
    fishView = null;
    specView.setOnClickListener(null);
    specView = null;

    this.target = null;
  }
}
