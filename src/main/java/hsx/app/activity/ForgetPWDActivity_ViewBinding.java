/*
 * ButterKnife binding for ForgetPWDActivity. It fills six view fields from the root view and
 * attaches click listeners that call the activity's four click methods. It keeps the clicked views
 * in its own fields so that unbind can detach those listeners and clear every reference.
 */
package hsx.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import hsx.app.R2;

public class ForgetPWDActivity_ViewBinding<T extends ForgetPWDActivity> implements Unbinder {
  protected T target;

  /**
   * These four references exist only so unbind can remove the listeners set below.
   */
  private View getCodeView;
  private View voiceCodeView;
  private View backButtonView;
  private View submitView;

  @UiThread
  public ForgetPWDActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.edtPhone = Utils.findRequiredViewAsType(source, R2.id.o_edtPhone, "field 'edtPhone'", EditText.class);
    // This view is both a field and a click target, so it is found once and then cast. The
    // description names both, and an error message can name either.
    View tvGetCodeView = Utils.findRequiredView(source, R2.id.o_tvGetCode, "field 'tvGetCode' and method 'getCodeClick'");
    target.tvGetCode = Utils.castView(tvGetCodeView, R2.id.o_tvGetCode, "field 'tvGetCode'", TextView.class);
    getCodeView = tvGetCodeView;
    // Each tap calls the activity's getCodeClick.
    tvGetCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });

    target.edtCode = Utils.findRequiredViewAsType(source, R2.id.o_edtCode, "field 'edtCode'", EditText.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R2.id.o_edtPassword, "field 'edtPassword'", EditText.class);
    target.edtPassword2 = Utils.findRequiredViewAsType(source, R2.id.o_edtPassword2, "field 'edtPassword2'", EditText.class);
    View tvVoiceCodeView = Utils.findRequiredView(source, R2.id.o_tvVoiceCode, "field 'tvVoiceCode' and method 'getVoiceCodeClick'");
    target.tvVoiceCode = Utils.castView(tvVoiceCodeView, R2.id.o_tvVoiceCode, "field 'tvVoiceCode'", TextView.class);
    voiceCodeView = tvVoiceCodeView;
    // Each tap calls the activity's getVoiceCodeClick.
    tvVoiceCodeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getVoiceCodeClick();
      }
    });

    // The back and submit views are bound only for clicks, so the activity has no fields for them.
    backButtonView = Utils.findRequiredView(source, R2.id.o_register_img_back, "method 'onBackClick'");
    backButtonView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });

    submitView = Utils.findRequiredView(source, R2.id.o_btnSubmit, "method 'submitClick'");
    submitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitClick();
      }
    });
  }

  @Override @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtPhone = null;
    target.tvGetCode = null;
    target.edtCode = null;
    target.edtPassword = null;
    target.edtPassword2 = null;
    target.tvVoiceCode = null;

    // Each listener is removed before its view reference is dropped, so no listener keeps the
    // target activity reachable.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    voiceCodeView.setOnClickListener(null);
    voiceCodeView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    submitView.setOnClickListener(null);
    submitView = null;

    this.target = null;
  }
}
