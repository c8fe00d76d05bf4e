/*
 * Connects Splash to its layout. The constructor looks up image, imgJump and pb in the source
 * view, casting each to its field type, and routes imgJump clicks to Splash.jump through a
 * DebouncingOnClickListener. unbind reverses this, and because it clears target, a second unbind
 * throws IllegalStateException.
 */
package cn.velbetra.land.ui.launch;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.just.library.R;

public class Splash_ViewBinding<T extends Splash> implements Unbinder {
  protected T target;

  private View view2131296589;

  @UiThread
  public Splash_ViewBinding(final T target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, cn.velbetra.anshang.R.id.imgJump, "field 'imgJump' and method 'jump'");
    target.imgJump = Utils.castView(view, cn.velbetra.anshang.R.id.imgJump, "field 'imgJump'", Button.class);
    // Kept so that unbind can detach the click listener from the same view.
    view2131296589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jump(p0);
      }
    });
    target.pb = Utils.findRequiredViewAsType(source, cn.velbetra.anshang.R.id.pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.image = null;
    target.imgJump = null;
    target.pb = null;

    // Removing the listener drops the reference to target held by the click handler.
    view2131296589.setOnClickListener(null);
    view2131296589 = null;

    this.target = null;
  }
}
