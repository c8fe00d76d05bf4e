/*
 * Binds RegisterActivity's views and click handlers from a root view. The constructor looks up
 * each required view, casts it to the field's type and stores it in the activity, and routes
 * clicks on five views to the matching activity methods. The clickable views are also kept in
 * private fields so unbind can detach their listeners. unbind then clears every activity field and
 * may run once per binding.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind. unbind uses null here to detect a second call.
   */
  protected T target;

  private View registerImgBackView;

  private View tvGetCodeView;

  private View tvVoiceCodeView;

  private View tvTermsServiceView;

  /**
   * The register button has no activity field, so this is the only reference unbind has for
   * removing its listener.
   */
  private View btnRegisterView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is missing from the layout. The description string names
    // the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.o_register_img_back, "field 'registerImgBack' and method 'onBackClick'");
    target.registerImgBack = Utils.castView(view, R.id.o_register_img_back, "field 'registerImgBack'", ImageView.class);
    registerImgBackView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a fast double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.edtNickName = Utils.findRequiredViewAsType(source, R.id.o_edtNickName, "field 'edtNickName'", EditText.class);
    target.edtPhone = Utils.findRequiredViewAsType(source, R.id.o_edtPhone, "field 'edtPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.o_tvGetCode, "field 'tvGetCode' and method 'getCodeClick'");
    target.tvGetCode = Utils.castView(view, R.id.o_tvGetCode, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.o_edtCode, "field 'edtCode'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.o_edtPassword, "field 'edtPassword'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R.id.o_edtPassword2, "field 'edtPassword2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.o_tvVoiceCode, "field 'tvVoiceCode' and method 'getVoiceCodeClick'");
    target.tvVoiceCode = Utils.castView(view, R.id.o_tvVoiceCode, "field 'tvVoiceCode'", TextView.class);
    tvVoiceCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCodeClick();
      }
    });
    // The agreement checkbox is bound as a field only; no click handler is attached to it.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.o_cbAgree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.o_tvTermsService, "field 'tvTermsService' and method 'clickTerm'");
    target.tvTermsService = Utils.castView(view, R.id.o_tvTermsService, "field 'tvTermsService'", TextView.class);
    tvTermsServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // clickTerm is the only handler here that receives the clicked view.
        target.clickTerm(p0);
      }
    });
    // Only a method is bound for the register button, so no activity field is set for it.
    view = Utils.findRequiredView(source, R.id.o_btnRegister, "method 'registerClick'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.registerClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.registerImgBack = null;
    target.edtNickName = null;
    target.edtPhone = null;
    target.tvGetCode = null;
    target.edtCode = null;
    target.edtPassword = null;
    target.edtPassword2 = null;
    target.tvVoiceCode = null;
    target.cbAgree = null;
    target.tvTermsService = null;

    // Listeners are removed before the view references are dropped, so the views stop holding the
    // anonymous listeners, which reach the activity through target.
    registerImgBackView.setOnClickListener(null);
    registerImgBackView = null;
    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    tvVoiceCodeView.setOnClickListener(null);
    tvVoiceCodeView = null;
    tvTermsServiceView.setOnClickListener(null);
    tvTermsServiceView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;

    this.target = null;
  }
}
