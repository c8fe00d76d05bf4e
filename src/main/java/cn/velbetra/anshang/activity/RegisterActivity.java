/*
 * Collects a phone number, a verification code and a password entered twice, asks the server to
 * send a code by text or by voice, and submits the registration through HsxApi.resetPassword.
 * onCreate first finds the views in startLoginExceptionReceiver and then attaches click listeners
 * in stopLoginExceptionReceiver; that order must hold, or the listeners are set on null fields.
 * Every request shares the one non-cancelable progressDialog, and each callback dismisses it. A
 * successful code request locks both code buttons until CodeCountDownTimer finishes. A successful
 * submit hands the phone back to the caller and finishes.
 */
package cn.velbetra.anshang.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.material.CheckBox;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.view.dialog.CaptchaDialog;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import retrofit2.adapter.rxjava.HttpException;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private TextView getCodeView;
    private TextView codeErrorView;
    private TextView passwordErrorView;
    private EditText phoneInput;
    private EditText codeInput;
    private EditText passwordInput;
    private EditText passwordConfirmInput;
    private Button submitButton;
    private CheckBox agreeCheckBox;
    private TextView termsView;
    private ProgressDialog progressDialog;
    private TextView voiceCodeView;

    /**
     * Replaced with a fresh RegisterHandler by reset after each successful code request.
     */
    private Handler handler2;

    /**
     * Launches for a result with request code 15. A successful register answers with result code
     * 16 and an "account" extra holding the trimmed phone.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(intent, 15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The views must be found before the next call attaches listeners to them.
        startLoginExceptionReceiver();
        stopLoginExceptionReceiver();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void reset() {
        handler2 = new RegisterHandler(this);
    }

    /**
     * Finds every view used later and ticks the agreement box by default, so a user who never
     * touches it passes the agreement check. It also builds the shared progress dialog; because
     * setCancelable(false) is set, the user can't dismiss it and only the request callbacks close
     * it.
     */
    private void startLoginExceptionReceiver() {
        // 初始化Toolbar
        setSupportActionBar((Toolbar) findView(R.id.toolbar));
        getCodeView = (TextView) findView(R.id.register_tv_get_code);
        codeErrorView = (TextView) findView(R.id.register_tv_code_error);
        passwordErrorView = (TextView) findView(R.id.register_tv_password_error);
        phoneInput = (EditText) findView(R.id.register_edt_phone);
        codeInput = (EditText) findView(R.id.register_edt_code);
        passwordInput = (EditText) findView(R.id.register_edt_password);
        passwordConfirmInput = (EditText) findView(R.id.register_edt_password2);

        submitButton = (Button) findView(R.id.register_btn);
        agreeCheckBox = (CheckBox) findView(R.id.register_tv_password_agree);
        agreeCheckBox.setCheckedImmediately(true);

        termsView = (TextView) findView(R.id.register_tv_termService);
        voiceCodeView = (TextView) findView(R.id.tvVoiceCode);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage("请稍等...");
    }

    /**
     * Routes the four clickable views to onClick. It must run after the views are found, since
     * each field is still null before that.
     */
    private void stopLoginExceptionReceiver() {
        getCodeView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        termsView.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both code buttons hide the keyboard first and then request a text code
        // (registerNewMessageReceiver) or a voice code (unregisterNewMessageReceiver).
        switch (v.getId()) {
            case R.id.register_tv_get_code:// 获取验证码
                StringUtils.hideKeyboard(this, phoneInput);
                registerNewMessageReceiver();
                break;
            case R.id.tvVoiceCode:// 获取语音验证码
                StringUtils.hideKeyboard(this, phoneInput);
                unregisterNewMessageReceiver();
                break;
            case R.id.register_btn:// 注册
                // Inputs are trimmed before the checks, so length counts exclude outer spaces: "
                // 12345 " has length 5 and fails the code check.
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String password2 = passwordConfirmInput.getText().toString().trim();
                // Both inline error labels are hidden before validating, so a marker from an
                // earlier attempt doesn't linger once that field is fixed.
                passwordErrorView.setVisibility(View.GONE);
                codeErrorView.setVisibility(View.GONE);
                // Checks run in a fixed order, and the first failure stops with break: phone
                // format, code of at least 6 characters, password of at least 6, matching
                // confirmation, then ticked agreement. Only the code and confirmation failures use
                // inline labels; the others show toasts.
                if (!StringUtils.isPhoneNumber(phone)) {
                    StringUtils.showToast(this, "请输入正确的手机号");
                    break;
                }
                if (code.length() < 6) {
                    codeErrorView.setVisibility(View.VISIBLE);
                    break;
                }
                if (password.length() < 6) {
                    StringUtils.showToast(this, "密码长度因大于等于6位");
                    break;
                }
                if (!password.equals(password2)) {
                    passwordErrorView.setVisibility(View.VISIBLE);
                    break;
                }
                if (!agreeCheckBox.isChecked()) {
                    StringUtils.showToast(this, "您未同意我们的服务条款");
                    break;
                }
                // Reached only when all five checks pass.
                register(phone, code, password);
                break;
            case R.id.register_tv_termService:
                // Opens the terms page at the API base URL plus the termsServiceUrl string, with
                // sharing turned off.
                WebViewActivity.startWithShare(this, HsxApi.getApiUrl() + getString(R.string.termsServiceUrl), getString(R.string.termsService), false);
                break;
        }
    }

    /**
     * The progress dialog shown here is dismissed by onSuccess2, onHsxError and onHttpError.
     */
    private void register(final String phone, final String code, final String password) {
        // handleUnexpectedError also dismisses the dialog, so all four callbacks below close it.
        progressDialog.show();
        // Sends phone, password and code to HsxApi.resetPassword through RxUtils.subscribeIo. Each
        // outcome arrives through one of the ResultSubscriber overrides below.
        RxUtils.subscribeIo(HsxApi.resetPassword(phone, password, code), new ResultSubscriber<String>() {
            @Override
            protected void handleUnexpectedError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                StringUtils.showToast(RegisterActivity.this, getString(R.string.netError));
            }

            @Override
            public void onSuccess2(String data) {
                // Reuses this activity's own launch intent as the result data. The phone is the
                // trimmed value validated in onClick.
                Intent intent = getIntent();
                intent.putExtra("account", phone);
                setResult(16, intent);
                StringUtils.showToast(RegisterActivity.this, "注册成功");

                // The Umeng "registers" event is recorded only on success.
                MobclickAgent.onEvent(context, "registers");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // finish delivers the result code 16 set above to the activity that called start.
                finish();
            }

            @Override
            public void onHsxError(int errorCode, String errorMsg) {
                // Server-side failures show the server's own message rather than a fixed text.
                Logger.e(errorMsg, new Object[0]);
                StringUtils.showToast(RegisterActivity.this, errorMsg);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onHttpError(int code, HttpException e) {
                // HTTP failures put the status code in the toast; a 500, for example, reads 注册失败
                // 错误码：500.
                StringUtils.showToast(RegisterActivity.this, "注册失败 错误码：" + code);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    /**
     * Checks the phone before requesting a text code. startChatActivity checks it again because
     * the captcha dialog also calls it directly.
     */
    private void registerNewMessageReceiver() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            startChatActivity("");
        } else {
            StringUtils.showToast(this, "请填写正确的号码");
        }
    }

    /**
     * Requests a text code through HsxApi.updatePassword(phone, code, 1); on a retry, code carries
     * the captcha. The phone is read from the input on each call, so a retry uses whatever the
     * field holds when the captcha is confirmed.
     */
    private void startChatActivity(final String code) {
        final String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            progressDialog.show();
            RxUtils.subscribeIo(HsxApi.updatePassword(phone, code, 1), new ResultSubscriber<String>() {
                @Override
                protected void handleUnexpectedError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    StringUtils.showToast(RegisterActivity.this, getString(R.string.netError));
                }

                @Override
                public void onSuccess2(String data) {
                    // On success, installs a fresh handler, makes both code buttons unclickable
                    // and starts the 60-second countdown whose onFinish makes them clickable
                    // again. Until then, neither button can fire another request.
                    reset();
                    StringUtils.showToast(RegisterActivity.this, "获取成功，请等待短信");
                    voiceCodeView.setClickable(false);
                    getCodeView.setClickable(false);
                    new CodeCountDownTimer().start();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onHsxError(int errorCode, String errorMsg) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Error 1203 opens a CaptchaDialog for this phone. Its confirmed value is fed
                    // back into startChatActivity, which repeats the request. Any other server
                    // error only logs and shows the server's message.
                    if (errorCode == 1203) {
                        CaptchaDialog captchaDialog = new CaptchaDialog(activity);
                        captchaDialog.setPhone(phone);
                        captchaDialog.setListener(new CaptchaDialog.CaptchaListener() {
                            @Override
                            public void onConfirm(String captcha) {
                                startChatActivity(captcha);
                            }
                        });
                        captchaDialog.show();
                    } else {
                        Logger.e(errorMsg, new Object[0]);
                        StringUtils.showToast(RegisterActivity.this, errorMsg);
                    }
                }

                @Override
                public void onHttpError(int code, HttpException e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // HTTP errors show the generic network message and log only the status code.
                    StringUtils.showToast(RegisterActivity.this, getString(R.string.netError));
                    Logger.e(code + "", new Object[0]);
                }
            });

        } else {
            StringUtils.showToast(this, "请填写正确的号码");
        }
    }

    /**
     * Requests a voice code through HsxApi.checkCode(phone, 1). This path has no captcha branch,
     * so every server error, whatever its code, becomes a toast.
     */
    private void unregisterNewMessageReceiver() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            progressDialog.show();
            RxUtils.subscribeIo(HsxApi.checkCode(phone, 1), new ResultSubscriber<String>() {
                @Override
                protected void handleUnexpectedError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    StringUtils.showToast(RegisterActivity.this, getString(R.string.netError));
                }

                @Override
                public void onSuccess2(String data) {
                    // Same cooldown as the text path: both buttons lock for 60 seconds, so a voice
                    // request also blocks a text request, and the reverse.
                    reset();
                    showToast(R.string.warningVoiceCode);
                    voiceCodeView.setClickable(false);
                    getCodeView.setClickable(false);
                    new CodeCountDownTimer().start();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onHsxError(int errorCode, String errorMsg) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Logger.e(errorMsg, new Object[0]);
                    StringUtils.showToast(RegisterActivity.this, errorMsg);
                }

                @Override
                public void onHttpError(int code, HttpException e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    StringUtils.showToast(RegisterActivity.this, getString(R.string.netError));
                    Logger.e(code + "", new Object[0]);
                }
            });

        } else {
            StringUtils.showToast(this, "请填写正确的号码");
        }
    }

    /**
     * Holds the activity only through a WeakReference, so a message still queued after the
     * activity is gone doesn't keep it in memory. handleMessage returns once the reference is
     * cleared.
     */
    static class RegisterHandler extends Handler {
        WeakReference<RegisterActivity> activityRef;

        public RegisterHandler(RegisterActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RegisterActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
        }
    }

    /**
     * Inner class, so it updates the activity's views directly. It counts down 60000 ms in ticks
     * of 1000 ms.
     */
    class CodeCountDownTimer extends CountDownTimer {
        public CodeCountDownTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long l) {
            // Shows whole seconds left by integer division: l = 42700 shows 等待(42). Both labels
            // count down together.
            getCodeView.setText("等待(" + l / 1000 + ")");
            voiceCodeView.setText(getString(R.string.doNotGetCode) + "(" + l / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores both labels and makes both buttons clickable again, ending the lock set by
            // a successful code request.
            getCodeView.setText(R.string.get_code);
            getCodeView.setClickable(true);
            voiceCodeView.setText(getString(R.string.doNotGetCode));
            voiceCodeView.setClickable(true);
        }
    }
}
