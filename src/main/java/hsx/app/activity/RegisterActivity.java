/*
 * Collects a nickname, phone number, verification code and a password typed twice, checks them
 * locally, then sends a registration request. Separate buttons ask for an SMS or a voice code for
 * the phone. Both code requests share one callback class. On a session-invalid reply it opens a
 * captcha dialog whose submit resends the same kind of request with the captcha. On success both
 * request buttons are disabled for a 60-second countdown. A shared waiting dialog is shown before
 * every network call and dismissed in its callbacks; after a successful registration and the
 * user's acknowledgement, the activity finishes with result code 102 and the phone in the "result"
 * extra.
 */
package hsx.app.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.base.core.BaseActivity;
import app.util.FormUtils;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.db.dao.LoginRecordDao;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.net.CHTTPResultForLogin;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.GsonHandler;
import cn.velbetra.api.net.response.ResultCodeListener;
import cn.velbetra.api.util.StringUtils;

import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import hsx.app.R;
import hsx.app.dialog.BaseDialog;
import hsx.app.dialog.CaptchaDialog;
import hsx.app.dialog.DialogCallback;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.WaitingDialog;

public class RegisterActivity extends BaseActivity {

    @BindView(R.id.o_register_img_back)
    ImageView registerImgBack;
    @BindView(R.id.o_edtNickName)
    EditText edtNickName;
    @BindView(R.id.o_edtPhone)
    EditText edtPhone;
    @BindView(R.id.o_tvGetCode)
    TextView tvGetCode;
    @BindView(R.id.o_edtCode)
    EditText edtCode;
    @BindView(R.id.o_edtPassword)
    EditText edtPassword;
    @BindView(R.id.o_edtPassword2)
    EditText edtPassword2;

    @BindView(R.id.o_tvVoiceCode)
    TextView tvVoiceCode;
    @BindView(R.id.o_cbAgree)
    CheckBox cbAgree;
    @BindView(R.id.o_tvTermsService)
    TextView tvTermsService;
    /**
     * Shared by registration and both code requests. Each request shows it first, and every
     * callback dismisses it only if it is still showing, so a second dismiss is skipped.
     */
    WaitingDialog loadingDialog;
    /**
     * Created on the first session-invalid reply and reused afterwards. It is null until then, so
     * the failure and success paths check it before use.
     */
    private CaptchaDialog codeDialog;
    //0短信 验证码  1为语音验证码, type of the latest request that asked for a captcha
    private int codeDialogType = 0;

    /**
     * Callers should match request code 90 in onActivityResult. A completed registration comes
     * back as result code 102 with the trimmed phone under "result".
     */
    public static void startForResult(Activity acitivity) {
        final Intent intent = new Intent(acitivity, RegisterActivity.class);
        acitivity.startActivityForResult(intent, 90);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.o_activity_register);
        ButterKnife.bind(this);
        // Created right after binding so every click handler below can rely on it being non-null.
        loadingDialog = Dialogs.createWaitingDialog(activity);

    }

    @OnClick(R.id.o_register_img_back)
    void onBackClick() {
        onBackPressed();
    }


    /**
     * Checks run in order and stop at the first failure with a toast: nickname of 1–8 characters
     * after trimming, a phone accepted by FormUtils.isValidPhone, a non-blank code, a password of
     * 6–8 characters, then matching passwords. For example, a 9-character password fails the
     * fourth check even when both entries match. The code and passwords are not trimmed, so
     * surrounding spaces count toward length and equality.
     */
    @OnClick(R.id.o_btnRegister)
    void registerClick() {
        //昵称
        final String nickName = edtNickName.getText().toString().trim();
        //手机号
        final String phone = edtPhone.getText().toString().trim();
        //验证码
        final String code = edtCode.getText().toString();
        //密码
        final String password = edtPassword.getText().toString();
        //密码2
        final String password2 = edtPassword2.getText().toString();
        if (nickName.length() == 0 || nickName.length() > 8) {
            showToast("姓名必填且不能超过8个字");
        } else if (!FormUtils.isValidPhone(phone)) {
            showToast("请输入正确的手机号");
        } else if (StringUtils.isBlank(code)) {
            showToast("请填写验证码");

        } else if (password.length() < 6 || password.length() > 8) {
            showToast("密码为6-8位");

        } else if (!password.equals(password2)) {
            showToast("两次密码不一样");

        } else {
            loadingDialog.show();
            RemoteApi.registerUser(phone, password, code, nickName,
                    new GsonHandler<CHTTPResultForLogin<Integer>>(new TypeToken<CHTTPResultForLogin<Integer>>() {
                    }) {
                        // Shows the server's own message, while onError below shows only the
                        // numeric error code.
                        @Override
                        public void onError2(int errorno, String message) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showToast(message);
                        }

                        @Override
                        public void onError(int errorno, String message) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            showToast("注册失败：" + errorno);
                        }

                        @Override
                        public void onResult(final CHTTPResultForLogin<Integer> result) {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            // A result value of 1 means success. Any other value shows the message
                            // carried in the response and leaves the form open for another try.
                            if (result.getResult().intValue() == 1) {
                                showToast("注册成功");
                                MobclickAgent.onEvent(HsxApi.getApplication(), "authRegister");
                                //显示新账号请牢记
                                User user = new User((int) result.getUserId(), phone,"", "");
                                LoginRecordDao.getInstance().saveLoginRecord(user);
                                // Tells the user that both the numeric id and the phone identify
                                // the new account.
                                BaseDialog dialog = Dialogs.createMessageDialogWithCallback(activity, "您的账号为:" + result.getUserId() + "或者" + phone + " 请您牢记您的账号。", new DialogCallback() {

                                    @Override
                                    public void onConfirm(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(Dialog dialog) {
                                        dialog.dismiss();
                                    }

                                    // Finishing here, rather than in onConfirm, makes the activity
                                    // return its result only after the dialog has actually closed,
                                    // whichever callback closed it.
                                    @Override
                                    public void onDismissed() {
                                        final Intent intent = RegisterActivity.this.getIntent();
                                        intent.putExtra("result", phone);
                                        RegisterActivity.this.setResult(102, intent);
                                        RegisterActivity.this.finish();
                                    }
                                });
                                // The negative button is set hidden, and back press and outside
                                // touch are disabled, leaving the confirm button to close the
                                // dialog and reach onDismissed.
                                dialog.setNegativeHidden(true);
                                dialog.setCanceledOnTouchOutside(false);
                                dialog.setCancelable(false);
                                dialog.show();
                            } else {
                                showToast(result.getMsg());
                            }
                        }
                    });
        }
    }

    /**
     * 语音验证码
     */
    @OnClick(R.id.o_tvVoiceCode)
    void getVoiceCodeClick() {
        // An empty captcha is sent for a first request. A non-empty one comes only from the
        // captcha dialog's submit.
        sendVoiceCode("");
    }

    /**
     * 短信验证码
     */
    @OnClick(R.id.o_tvGetCode)
    void getCodeClick() {
        sendSmsCode("");
    }

    /**
     * Reads the phone afresh on each call, so a captcha resend uses whatever is in the field at
     * submit time. An invalid number shows a message and sends nothing, without showing the
     * waiting dialog.
     */
    private void sendSmsCode(final String captcha) {

        final String phone = edtPhone.getText().toString().trim();
        if (FormUtils.isValidPhone(phone)) {
            loadingDialog.show();
            RemoteApi.sendRegisterCaptcha(phone, captcha, new SendCodeCallback(phone, 0));

        } else {
            FormUtils.showMessage(this, "请填写正确的号码");
        }

    }

    /**
     * Same as sendSmsCode, but calls the voice-code request and tags the callback with type 1.
     */
    private void sendVoiceCode(final String captcha) {

        final String phone = edtPhone.getText().toString().trim();
        if (FormUtils.isValidPhone(phone)) {
            loadingDialog.show();
            RemoteApi.sendRegisterVoiceCaptcha(phone, captcha, new SendCodeCallback(phone, 1));

        } else {
            FormUtils.showMessage(this, "请填写正确的号码");
        }
    }

    /**
     * 查看条款
     */
    @OnClick(R.id.o_tvTermsService)
    void clickTerm(View view) {
        // Opens the terms page; its URL and title both come from string resources.
        WebViewActivity.startUrl(this, getString(R.string.o_termsServiceUrl), getString(R.string.o_termsService));
    }

    /**
     * One instance is made per code request. Phone and type are captured when the request is sent,
     * and are handed to the captcha dialog if the server asks for one.
     */
    class SendCodeCallback extends ResultCodeListener {

        private String phone;
        //0短信 验证码  1为语音验证码
        private int type = 0;

        SendCodeCallback(final String phone, int type) {
            this.phone = phone;
            this.type = type;
        }

        @Override
        public void onError(int errorno, String message) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Shows only the numeric error code, not the message.
            showToast("获取失败：" + errorno);
        }

        @Override
        protected void onFailure(String message) {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast(message);
            // Refreshes the captcha image so a retry after a failure is made against a new one.
            if (codeDialog != null) {
                codeDialog.refreshCaptcha();
            }
        }

        @Override
        protected void onSessionInvalid() {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The dialog and its listener are created only once. The phone and the request type
            // are updated each time, so a retry resends the latest request type.
            if (codeDialog == null) {
                codeDialog = new CaptchaDialog(RegisterActivity.this);
                codeDialog.setCaptchaListener(new CaptchaDialog.CaptchaListener() {
                    @Override
                    public void onSubmit(String captcha) {
                        if (codeDialogType == 0) {
                            sendSmsCode(captcha);
                        } else {
                            sendVoiceCode(captcha);
                        }
                    }
                });
                codeDialog.setCanceledOnTouchOutside(false);
            } else {
                codeDialog.refreshCaptcha();
            }
            // The listener reads codeDialogType only when the user submits, so it must hold this
            // request's type before the dialog is shown. For example, a voice request (type 1)
            // makes the next submit call sendVoiceCode.
            codeDialogType = type;
            codeDialog.setPhone(phone);
            codeDialog.show();
        }

        @Override
        protected void onSuccess() {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            showToast("获取成功");
            // Both buttons become unclickable here and are re-enabled by
            // CodeCountDownTimer.onFinish after 60 seconds, so no new code can be requested before
            // then.
            FormUtils.startCountDown(getActivity(), tvGetCode);
            tvVoiceCode.setClickable(false);
            tvGetCode.setClickable(false);
            new CodeCountDownTimer().start();
            // Closes the captcha dialog after a captcha-backed resend succeeds, if the dialog was
            // ever created.
            if (codeDialog != null) {
                codeDialog.dismiss();
            }
        }
    }

    //验证码计时60秒
    class CodeCountDownTimer extends CountDownTimer {
        /**
         * Runs for 60000 ms with a tick every 1000 ms.
         */
        public CodeCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59400 ms left shows 59 on both labels.
            tvGetCode.setText("等待(" + millisUntilFinished / 1000 + ")");
            tvVoiceCode.setText(getString(R.string.o_doNotGetCode) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores both labels and makes both clickable again, undoing what onSuccess
            // disabled.
            tvGetCode.setText(R.string.o_getSmsCode);
            tvGetCode.setClickable(true);
            tvVoiceCode.setText(getString(R.string.o_doNotGetCode));
            tvVoiceCode.setClickable(true);
        }
    }


}
