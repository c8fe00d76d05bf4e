/*
 * Resets a password by phone: the user asks for an SMS or voice verification code, then submits
 * the phone, the code and the new password typed twice. onCreate inflates the layout, reset finds
 * every view and builds the shared progress dialog, and only then does startLoginExceptionReceiver
 * make this activity the click listener of the three buttons. Each server call goes through
 * RxUtils.subscribeIo with a ResultSubscriber. Each call shows the progress dialog first and
 * dismisses it in every callback. A successful code request starts a 60-second CodeCountDownTimer
 * that locks both code buttons; a successful reset finishes the activity.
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
import cn.velbetra.anshang.constants.IntentKeys;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.view.dialog.CaptchaDialog;

import com.orhanobut.logger.Logger;

import java.lang.ref.WeakReference;

import retrofit2.adapter.rxjava.HttpException;

/**
 * 通过验证码重设密码
 */

public class ChangePWDActivity extends BaseActivity implements View.OnClickListener {

    private Toolbar toolbar;

    private TextView getCodeButton;

    private TextView codeErrorText;

    private TextView passwordErrorText;

    private EditText phoneInput;

    private EditText codeInput;

    private EditText passwordInput;

    private EditText password2Input;

    private TextView voiceCodeView;

    private Button submitButton;

    private View termView;

    /**
     * All three requests share this one dialog. Touching outside it does not dismiss it.
     */
    private ProgressDialog progressDialog;

    /**
     * 开启此页面
     */
    public static void start(Activity activity, String title) {
        // Launches for a result with REQUEST_CODE_15. The title travels under IntentKeys.TITLE,
        // and reset puts it on the toolbar.
        Intent intent = new Intent(activity, ChangePWDActivity.class);
        intent.putExtra(IntentKeys.TITLE, title);
        activity.startActivityForResult(intent, IntentKeys.REQUEST_CODE_15);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        // reset must come first, because startLoginExceptionReceiver attaches listeners to fields
        // that only reset assigns.
        reset();
        startLoginExceptionReceiver();
    }

    private void reset() {
        toolbar = findView(R.id.toolbar);
        // Extras are checked for null before being read, so a launch without extras keeps the
        // layout's own title.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey(IntentKeys.TITLE)) {
            toolbar.setTitle(getIntent().getExtras().getString(IntentKeys.TITLE));
        }
        setSupportActionBar(toolbar);
        getCodeButton = findView(R.id.register_tv_get_code);

        codeErrorText = findView(R.id.register_tv_code_error);

        passwordErrorText = findView(R.id.register_tv_password_error);

        phoneInput = findView(R.id.register_edt_phone);

        codeInput = findView(R.id.register_edt_code);

        passwordInput = findView(R.id.register_edt_password);

        password2Input = findView(R.id.register_edt_password2);

        termView = findView(R.id.register_btn_term);

        termView.setVisibility(View.GONE);

        submitButton = (Button) findView(R.id.register_btn);
        voiceCodeView = findView(R.id.tvVoiceCode);
        submitButton.setText(getString(R.string.submit));
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍等...");
        progressDialog.setCanceledOnTouchOutside(false);
    }

    private void startLoginExceptionReceiver() {

        getCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        voiceCodeView.setOnClickListener(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // All three clickable views share this handler and are told apart by view id.
        switch (v.getId()) {
            case R.id.register_btn:/**修改密码*/
                // Inputs are trimmed, so surrounding spaces neither count toward the length checks
                // nor reach the server.
                String phone = phoneInput.getText().toString().trim();
                String code = codeInput.getText().toString().trim();
                String password = passwordInput.getText().toString().trim();
                String password2 = password2Input.getText().toString().trim();
                // Both inline errors are cleared first, so an error from an earlier attempt does
                // not stay on screen after the field is fixed.
                passwordErrorText.setVisibility(View.GONE);
                codeErrorText.setVisibility(View.GONE);
                // Checks run in order and stop at the first failure: phone format, then a code of
                // at least 6 characters, a password of at least 6, and finally two equal
                // passwords. For example, code "12345" shows the code error and the passwords are
                // never checked.
                if (!StringUtils.isPhoneNumber(phone)) {
                    StringUtils.showToast(this, "请输入正确的手机号");
                    return;
                }
                if (code.length() < 6) {
                    codeErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                if (password.length() < 6) {
                    StringUtils.showToast(this, "密码长度因大于等于6位");
                    return;
                }

                if (!password.equals(password2)) {
                    passwordErrorText.setVisibility(View.VISIBLE);
                    return;
                }
                resetPassword(phone, code, password);
                StringUtils.hideKeyboard(this, phoneInput);
                break;
            case R.id.register_tv_get_code:
                StringUtils.hideKeyboard(this, phoneInput);
                // Validates the phone, then requests an SMS code without a captcha.
                stopLoginExceptionReceiver();
                break;
            case R.id.tvVoiceCode:
                StringUtils.hideKeyboard(this, phoneInput);
                // Requests a voice-call code instead of an SMS.
                registerNewMessageReceiver();
                break;
            default:
                break;

        }
    }

    /**
     * Sends the phone, the new password and the code through HsxApi.bindPhone. Only success closes
     * the page; every failure leaves the form filled in so the user can retry.
     */
    private void resetPassword(String phone, String code, String password) {
        progressDialog.show();
        RxUtils.subscribeIo(HsxApi.bindPhone(phone, password, code),new ResultSubscriber<String>() {
            @Override
            protected void handleUnexpectedError(Throwable e) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                StringUtils.showToast(ChangePWDActivity.this, "修改失败");
            }

            @Override
            public void onSuccess2(String s) {
                StringUtils.showToast(ChangePWDActivity.this, "修改成功");
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // No setResult call comes before this, so the caller's onActivityResult for
                // REQUEST_CODE_15 gets the default result code.
                ChangePWDActivity.this.finish();
            }

            @Override
            public void onHsxError(int code, String msg) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A server error with a null or empty message only dismisses the dialog and shows
                // no toast.
                if (msg != null && !StringUtils.isEmpty(msg)) {
                    StringUtils.showToast(ChangePWDActivity.this, "修改失败：" + msg);
                }
            }

            @Override
            public void onHttpError(int httpCode, HttpException httpException) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                StringUtils.showToast(ChangePWDActivity.this, "修改失败");
            }
        });

    }

    /**
     * Checks the number before any network call and passes an empty captcha; a captcha is added
     * only after the server answers with 1203.
     */
    private void stopLoginExceptionReceiver() {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            startChatActivity("");
        } else {
            StringUtils.showToast(this, "请填写正确的号码");
        }

    }

    /**
     * Re-reads and re-checks the phone, because CaptchaDialog's confirm calls this again later and
     * the field may have changed by then. The dialog receives the phone captured here.
     */
    private void startChatActivity(String captchaCode) {
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            progressDialog.show();
            RxUtils.subscribeIo(HsxApi.updatePassword(phone, captchaCode, 2),new ResultSubscriber<String>() {
                @Override
                protected void handleUnexpectedError(Throwable e) {
                    StringUtils.showToast(ChangePWDActivity.this, "获取失败");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onSuccess2(String s) {
                    // Both code buttons stay unclickable until the timer's onFinish, so neither
                    // the SMS nor the voice flow can be asked for again within 60 seconds.
                    new CodeCountDownTimer().start();
                    StringUtils.showToast(ChangePWDActivity.this, "获取成功，请等待短信");
                    voiceCodeView.setClickable(false);
                    getCodeButton.setClickable(false);
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onHsxError(int code, String msg) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // With a null or empty message nothing happens at all, not even the captcha
                    // dialog for 1203.
                    if (msg != null && !StringUtils.isEmpty(msg)) {
                        // 服务器要求先输入图形验证码
                        if (code == 1203) {
                            CaptchaDialog dialog = new CaptchaDialog(ChangePWDActivity.this.activity);
                            dialog.setPhone(phone);
                            dialog.setListener(new CaptchaDialog.CaptchaListener() {
                                @Override
                                public void onConfirm(String captchaCode) {
                                    // Repeats the whole request with the entered captcha. Another
                                    // 1203 opens a new dialog, so this repeats until the server
                                    // accepts or the user gives up.
                                    startChatActivity(captchaCode);
                                }
                            });
                            dialog.show();
                        } else {
                            StringUtils.showToast(ChangePWDActivity.this, "获取失败：" + msg);
                        }
                    }
                }

                @Override
                public void onHttpError(int httpCode, HttpException httpException) {
                    StringUtils.showToast(ChangePWDActivity.this, "获取失败");
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }
            });
        } else {
            StringUtils.showToast(this, "请填写正确的号码");
        }

    }

    /**
     * Counts down 60000 ms in 1000 ms steps. It is an inner class so it can update the activity's
     * views, and a new one is created on each successful request.
     */
    class CodeCountDownTimer extends CountDownTimer {

        public CodeCountDownTimer() {
            super(60 * 1000, 1 * 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction: with 45300 ms left, the label shows 等待(45).
            getCodeButton.setText("等待(" + millisUntilFinished / 1000 + ")");
            voiceCodeView.setText(getString(R.string.doNotGetCode) + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Restores the idle labels and clickability that the success callbacks removed.
            getCodeButton.setText(R.string.get_code);
            getCodeButton.setClickable(true);

            voiceCodeView.setText(getString(R.string.doNotGetCode));
            voiceCodeView.setClickable(true);

        }
    }


    /**
     * Holds the activity only through a WeakReference, so a pending message does not keep it in
     * memory. handleMessage returns once the activity has been collected.
     */
    static class ActivityHandler extends Handler {
        WeakReference<ChangePWDActivity> activityRef;

        public ActivityHandler(ChangePWDActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ChangePWDActivity activity = activityRef.get();
            if (activity == null) {
                return;

            }
        }
    }

    /**
     * 获取语音验证码
     */
    private void registerNewMessageReceiver() {
        // Same shape as the SMS request but uses HsxApi.checkCode. Success shows the voice-code
        // warning and starts the same countdown, locking both buttons.
        String phone = phoneInput.getText().toString().trim();
        if (StringUtils.isPhoneNumber(phone)) {
            progressDialog.show();
            RxUtils.subscribeIo(HsxApi.checkCode(phone, 2),new ResultSubscriber<String>() {
                @Override
                protected void handleUnexpectedError(Throwable e) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    StringUtils.showToast(ChangePWDActivity.this, "获取失败");
                }

                @Override
                public void onSuccess2(String s) {
                    ChangePWDActivity.this.showToast(R.string.warningVoiceCode);
                    ChangePWDActivity.this.voiceCodeView.setClickable(false);
                    getCodeButton.setClickable(false);
                    new CodeCountDownTimer().start();
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                }

                @Override
                public void onHsxError(int code, String msg) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The server message is logged and shown as it is, with no prefix and no empty
                    // check.
                    Logger.e(msg);
                    StringUtils.showToast(activity, msg);
                }

                @Override
                public void onHttpError(int httpCode, HttpException httpException) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // HTTP failures show the generic network-error string, and the status code
                    // goes only to the log.
                    StringUtils.showToast(activity, getString(R.string.netError));
                    Logger.e(httpCode + "");
                }
            });
        } else {
            StringUtils.showToast(activity, "请填写正确的号码");
        }
    }
}
