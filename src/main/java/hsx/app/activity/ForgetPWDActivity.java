/*
 * A password-reset screen. The user asks for a verification code by SMS or voice call, then
 * submits the phone number, the code and a new password typed twice. Both code requests report to
 * SendCodeCallback. When the server asks for a captcha, that callback opens one reused
 * CaptchaDialog, and submitting it repeats the latest request type with the captcha filled in. A
 * successful code request disables both code buttons for 60 seconds through CodeCountDownTimer.
 * loadingDialog is shown before each request and is dismissed in every callback.
 */
package hsx.app.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.util.StringUtils;
import cn.velbetra.api.net.CHTTPResult;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.GsonHandler;
import cn.velbetra.api.net.response.ResultCodeListener;

import app.base.core.BaseActivity;
import app.util.FormUtils;
import hsx.app.R2;
import hsx.app.dialog.CaptchaDialog;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;

/**
 * 找回密码
 */

public class ForgetPWDActivity extends BaseActivity {


  @BindView(R2.id.o_edtPhone) EditText edtPhone;
  @BindView(R2.id.o_tvGetCode) TextView tvGetCode;
  @BindView(R2.id.o_edtCode) EditText edtCode;
  @BindView(R2.id.o_edtPassword) EditText edtPassword;
  @BindView(R2.id.o_edtPassword2) EditText edtPassword2;
  /**
   * Each callback checks isShowing before dismissing, so a dialog that is already closed is left
   * alone.
   */
  WaitingDialog loadingDialog;
  @BindView(R2.id.o_tvVoiceCode) TextView tvVoiceCode;
  private CaptchaDialog captchaDialog;
  // 0 SMS, 1 voice: type of the latest request that asked for a captcha
  private int captchaDialogType = 0;

  public static void start(Context context) {
    Intent starter = new Intent(context, ForgetPWDActivity.class);
    context.startActivity(starter);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R2.layout.o_activity_forget_password);
    ButterKnife.bind(this);
    loadingDialog = Dialogs.createWaitingDialog(activity);
  }

  @OnClick(R2.id.o_register_img_back)
  void onBackClick() {
    onBackPressed();
  }

  /**
   * Checks run in a fixed order and stop at the first failure: valid trimmed phone, non-blank
   * code, password of 6 to 8 characters, then a matching confirmation. A 5- or 9-character
   * password is rejected.
   */
  @OnClick(R2.id.o_btnSubmit)
  void submitClick() {
    String phone = edtPhone.getText().toString().trim();
    String code = edtCode.getText().toString();
    String password = edtPassword.getText().toString();
    String password2 = edtPassword2.getText().toString();
    if (!FormUtils.isValidPhone(phone)) {
      showToast("请输入正确的手机号");
      return;
    }
    if (StringUtils.isBlank(code)) {
      showToast("请填写验证码");
      return;
    }
    if (password.length() < 6 || password.length() > 8) {
      showToast("密码为6-8位");
      return;
    }
    if (!password.equals(password2)) {
      showToast("两次密码不一样");
      return;
    }
    loadingDialog.show();
    // The request succeeds only when the result field equals 1. Any other value shows the server
    // message and keeps the screen open.
    RemoteApi.changePassword(phone, password, code, new GsonHandler<CHTTPResult<Integer>>(new com.google.gson.reflect.TypeToken<CHTTPResult<Integer>>() {
    }) {
      @Override
      public void onResult(CHTTPResult<Integer> result) {
        if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        if (result.getResult() == 1) {
          showToast("修改成功");
          finish();
        } else {
          showToast("修改失败:" + result.getMsg());
        }
      }

      // onError2 shows the server's message as it is, while onError below shows only the numeric
      // code.
      @Override
      protected void onError2(int code, String message) {
        if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        showToast(message);
      }

      @Override
      public void onError(int code, String errorMsg) {
        if (loadingDialog.isShowing()) {
          loadingDialog.dismiss();
        }
        showToast("修改失败：" + code);
      }
    });

  }

  /**
   * The first attempt sends an empty captcha; a captcha comes only through the CaptchaDialog retry
   * path.
   */
  @OnClick(R2.id.o_tvVoiceCode)
  void getVoiceCodeClick() {
    sendVoiceCode("");
  }

  @OnClick(R2.id.o_tvGetCode)
  void getCodeClick() {
    sendSmsCode("");
  }

  /**
   * Type 0 marks an SMS request in the callback. An invalid phone shows a message and sends no
   * request.
   */
  private void sendSmsCode(String captcha) {
    String phone = edtPhone.getText().toString().trim();
    if (FormUtils.isValidPhone(phone)) {
      loadingDialog.show();
      RemoteApi.sendRegisterCaptchaType2(phone, captcha, new SendCodeCallback(phone, 0));
    } else {
      FormUtils.showMessage(this, "请填写正确的号码");
    }
  }

  /**
   * Type 1 marks a voice request, and the submit handler of CaptchaDialog uses it to choose the
   * retry path.
   */
  private void sendVoiceCode(String captcha) {
    String phone = edtPhone.getText().toString().trim();
    if (FormUtils.isValidPhone(phone)) {
      loadingDialog.show();
      RemoteApi.sendRegisterVoiceCaptchaType2(phone, captcha, new SendCodeCallback(phone, 1));
    } else {
      FormUtils.showMessage(this, "请填写正确的号码");
    }
  }


  /**
   * Holds the phone number and request type so that a captcha challenge can reopen the dialog for
   * the same number and repeat the same kind of request.
   */
  class SendCodeCallback extends ResultCodeListener {
    private String phone;
    private int type;

    SendCodeCallback(String phone, int type) {
      this.phone = phone;
      this.type = type;
    }

    @Override
    public void onError(int code, String errorMsg) {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      showToast("获取失败：" + code);
    }

    /**
     * 当需要显示错误信息时回调方法
     */
    @Override
    protected void onFailure(String message) {
      // A failed request loads a new captcha image if the dialog exists, so a wrong captcha entry
      // can be retried at once.
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      showToast(message);

      if (captchaDialog != null) {
        captchaDialog.refreshCaptcha();
      }
    }

    @Override
    protected void onSessionInvalid() {
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }
      // The dialog is built once and reused; later calls refresh its image and set the latest
      // request type, so a retry resends that type.
      if (captchaDialog == null) {
        captchaDialog = new CaptchaDialog(ForgetPWDActivity.this);
        captchaDialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
          @Override
          public void onSubmit(String captcha) {
            if (captchaDialogType == 0) {
              sendSmsCode(captcha);
            } else {
              sendVoiceCode(captcha);
            }
          }
        });
        captchaDialog.setCanceledOnTouchOutside(false);
      } else {
        captchaDialog.refreshCaptcha();
      }
      captchaDialogType = type;
      captchaDialog.setPhone(phone);
      captchaDialog.show();
    }

    /**
     * 当服务端返回成功时回调方法
     */
    @Override
    protected void onSuccess() {
      // On success a toast confirms it, both code buttons stop taking clicks until
      // CodeCountDownTimer.onFinish, and any open captcha dialog is closed.
      if (loadingDialog.isShowing()) {
        loadingDialog.dismiss();
      }

      showToast("获取成功");
      FormUtils.startCountDown(getActivity(), tvGetCode);

      tvVoiceCode.setClickable(false);
      tvGetCode.setClickable(false);
      new CodeCountDownTimer().start();
      if (captchaDialog != null) {
        captchaDialog.dismiss();
      }
    }

  }


  /**
   * Runs for 60 s and ticks each second. The remaining milliseconds are turned into whole seconds
   * by integer division, e.g. 45,300 ms shows 45.
   */
  class CodeCountDownTimer extends CountDownTimer {
    public CodeCountDownTimer() {
      super(60 * 1000, 1000);
    }

    @Override
    public void onTick(long l) {
      tvGetCode.setText(appContext.getString(R2.string.o_waitSecond2, String.valueOf(l / 1000)));

      String voiceCodeText = getString(R2.string.o_doNotGetCode) + appContext.getString(R2.string.o_brackets, String.valueOf(l / 1000));
      tvVoiceCode.setText(voiceCodeText);
    }

    /**
     * Restores both labels and makes the buttons clickable again, so a new code can be requested.
     */
    @Override
    public void onFinish() {
      tvGetCode.setText(R2.string.o_getSmsCode);
      tvGetCode.setClickable(true);

      tvVoiceCode.setText(getString(R2.string.o_doNotGetCode));
      tvVoiceCode.setClickable(true);
    }
  }

}
