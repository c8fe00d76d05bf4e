/*
 * Shows the login screen and runs a two-stage login: `RemoteApi.loginWithStatusCheck` checks
 * status first, and once that passes, the credentials go to the bound `LoginForResponseService`
 * binder. The final outcome comes back through the `ApiServiceReceiver` callback. Credentials come
 * either from the form, which is validated first, or from `HsxApi` configuration, and the
 * `autoLogin` flag records which one so a retry repeats the same kind of request. One shared
 * `Timer` drives two countdowns shown on the login button: a wait countdown that ends in an
 * automatic retry, and an account-check countdown that the result callback cancels. `onCreate`
 * must bind views, then create the dialog and timer, register the receiver, restore the saved
 * account and bind the service, in that order; `onDestroy` releases the timer, receiver and
 * binding.
 */
package hsx.app.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.auth.LoginForResponseService;
import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.auth.LoginResponse;
import cn.velbetra.api.broadcast.contract.ResultCallback;
import cn.velbetra.api.broadcast.receiver.ApiServiceReceiver;
import cn.velbetra.api.db.dao.LoginRecordDao;
import cn.velbetra.api.db.table.User;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.BodyHandler;
import cn.velbetra.update.UpdateManager;
import cn.velbetra.api.util.StringUtils;

import com.umeng.analytics.MobclickAgent;

import hsx.app.R2;
import app.base.core.BaseActivity;
import cn.velbetra.anshang.base.ActivityStack;
import hsx.app.constants.DataKeys;
import hsx.app.dialog.Dialogs;
import hsx.app.dialog.LoginResponseDialog;
import hsx.app.service.LoginService;
import app.util.FormUtils;

import java.util.Timer;
import java.util.TimerTask;

public class LoginActivity extends BaseActivity {
    @BindView(R2.id.o_btnLogin)
    Button btnLogin;

    @BindView(R2.id.o_inputAccount)
    TextInputLayout inputAccount;
    @BindView(R2.id.o_inputPassword)
    TextInputLayout inputPassword;

    @BindView(R2.id.o_edtAccount)
    EditText edtAccount;

    @BindView(R2.id.o_edtPassword)
    EditText edtPassword;

    @BindView(R2.id.o_cbSavePwd)
    CheckBox cbSavePwd;

    @BindView(R2.id.o_tvAutoLogin)
    TextView oTvAutoLogin;

    @BindView(R2.id.o_btnAutoLogin)
    Button oBtnAutoLogin;

    @BindView(R2.id.o_tvJump)
    TextView tvJump;

    /**
     * Stays open for a whole attempt, and its message tracks the current stage (checking signal,
     * waiting, checking account).
     */
    private LoginResponseDialog progressDialog;
    /**
     * Kept so the result callback can cancel the running account-check countdown.
     */
    private CheckAccountCountdownTask checkAccountTask;
    /**
     * Shared by every countdown task, so cancelling it in `onDestroy` stops all pending ticks at
     * once.
     */
    private Timer timer;
    /**
     * Seconds left before an automatic retry; while it is above zero, the input watcher leaves the
     * button disabled and showing the number.
     */
    private int waitSeconds;
    /**
     * Seconds left in the account-check countdown; it starts at 87 after a passed status check.
     */
    private int checkSeconds;
    /**
     * True when the current attempt uses configuration credentials, so `LoginCountdownTask`
     * retries with `autoLoginRequest` instead of `loginRequest`.
     */
    private boolean autoLogin;

    private LoginServiceConnection serviceConnection;
    /**
     * Stays null until `onServiceConnected`; requests made before that skip the service login.
     */
    private LoginForResponseService.LoginBinder loginBinder;
    private ApiServiceReceiver loginReceiver;
    private LoginInputWatcher loginWatcher;

    /**
     * Set from the `loginStay` extra; when true, a successful login only finishes this screen
     * without starting `MainActivity`.
     */
    private boolean fromExtra = false;

    /**
     * `FLAG_ACTIVITY_NEW_TASK` allows the call from a non-Activity context such as the application
     * context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
    /**
     * Same as `start`, but it also passes `loginStay`, which `restoreSavedAccount` reads into
     * `fromExtra`.
     */
    public static void startWithFlag(Context context, boolean loginStay) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(DataKeys.loginStay, loginStay);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (ActivityStack.getInstance().size() == 1) {
            //activity刚启动，检查更新
            UpdateManager.init(activity);
        }

        if (LoginManager.getInstance().isLoggedIn()) { //已经登陆
            MainActivity.start(appContext);
            finish();
            // Returning before `setContentView` leaves the views, dialog, timer, receiver and
            // binding unset, which is why `onDestroy` null-checks them.
            return;
        }

        setContentView(R2.layout.o_activity_login);
        ButterKnife.bind(this);
        setSupportActionBar((Toolbar) findView(R2.id.o_toolbar));

        // `cancelNotification` creates `progressDialog` and `timer`, so it must come before
        // `bindLoginService` and before any request, all of which use them.
        cancelNotification();
        initLoginReceiver();
        restoreSavedAccount();
        bindLoginService();
    }

    /**
     * Creates the dialog and shared timer, and shows the auto-login text and button only when
     * configuration enables auto login; it touches bound views, so it runs after binding.
     */
    private void cancelNotification() {
        ButterKnife.bind(this);
        progressDialog = new LoginResponseDialog(this);
        timer = new Timer();

        if (HsxApi.getConfig().isAutoLogin()) {
            oTvAutoLogin.setVisibility(View.VISIBLE);
            oBtnAutoLogin.setVisibility(View.VISIBLE);
        } else {
            oBtnAutoLogin.setEnabled(true);
            oTvAutoLogin.setVisibility(View.GONE);
            oBtnAutoLogin.setVisibility(View.GONE);
        }
    }

    /**
     * Attaches one watcher to both fields and registers the receiver that delivers the final login
     * result from the service.
     */
    private void initLoginReceiver() {
        //登录输入框输入完整
        loginWatcher = new LoginInputWatcher();
        edtAccount.addTextChangedListener(loginWatcher);
        edtPassword.addTextChangedListener(loginWatcher);

        //登录接口回调
        loginReceiver = new ApiServiceReceiver(this, new ResultCallback<LoginResponse>() {
            @Override
            public void accept(Context context, LoginResponse loginResponse) {
                // Runs for every outcome: it restores the button label and stops the check
                // countdown so the number stops counting down.
                btnLogin.setText(getString(R2.string.o_login));
                if (null != checkAccountTask) {
                    checkAccountTask.cancel();
                }

                switch (loginResponse) {
                    case SUCCESS:
                        //umeng
                        MobclickAgent.onEvent(HsxApi.getApplication(), "authLoginOk");

                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }

                        // When `fromExtra` is true, finishing this screen is the only effect of
                        // success.
                        if (!fromExtra)
                            MainActivity.start(appContext);
                        activity.finish();

                        break;
                    default:
                        //umeng
                        MobclickAgent.onEvent(HsxApi.getApplication(), "authLoginException");

                        if (null != progressDialog && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        // Any non-success response ends the attempt and shows that response's own
                        // message.
                        Dialogs.createMessageDialog(appContext, loginResponse.getMessage()).show();
                        break;
                }
            }
        });
        loginReceiver.register();
    }

    /**
     * 获取最新登录用户记录
     */
    private void restoreSavedAccount() {
        // The most recent login record fills both fields, with the cursor at the end of the
        // username; with no record, the fields stay empty.
        User user = LoginRecordDao.getInstance().getLatestLoginRecord();
        if (user != null) {
            edtAccount.setText(user.getUsername());
            edtPassword.setText(user.getPassword());
            edtAccount.setSelection(user.getUsername().length());
        }
        // The flag changes only when the extra is present; otherwise `fromExtra` keeps its `false`
        // default.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(DataKeys.loginStay)) {
            fromExtra = getIntent().getExtras().getBoolean(DataKeys.loginStay);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each release is guarded because `onCreate` may have finished early without creating
        // these objects.
        if (null != timer) {
            timer.cancel();
        }
        if (null != loginReceiver) {
            loginReceiver.unregister();
        }
        if (null != serviceConnection) {
            progressDialog.dismiss();
            unbindService(serviceConnection);
        }
    }

    @OnClick(R2.id.o_tvJump)
    public void jump(View view) {
        // Starts `MainActivity` only when it is not already in the activity stack, so no second
        // instance is stacked, then closes this screen either way.
        if (!ActivityStack.getInstance().containsClass(MainActivity.class)) {
            MainActivity.start(appContext);
        }
        activity.finish();
    }

    public void checkLogin(View view) {
        // Clearing the flag makes any later countdown retry re-read and re-validate the form.
        autoLogin = false;
        loginRequest();
    }

    public void autoLoginLand(View view) {
        // Setting the flag makes any later countdown retry use configuration credentials again.
        autoLogin = true;
        autoLoginRequest();
    }


    /**
     * 使用配置中的账号密码登录
     */
    private void autoLoginRequest() {
        FormUtils.hideSoftInput(this, btnLogin);
        // Configuration credentials skip the blank and length checks that `loginRequest` applies
        // to form input.
        final String account = HsxApi.getConfig().getUsername();
        final String password = HsxApi.getConfig().getPassword();

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }

        progressDialog.setMessage(getString(R2.string.o_checkingSignal));

        //umeng
        MobclickAgent.onEvent(HsxApi.getApplication(), "authLogin");

        // The handler matches the one in `loginRequest`; only the credential source and the
        // `false` argument passed here differ.
        RemoteApi.loginWithStatusCheck(this, account, password, false, new BodyHandler() {
            @Override
            public void onError(int waitFor) {
                progressDialog.setMessage(getString(R2.string.o_loginWaiting));
                btnLogin.setText(getString(R2.string.o_login));
                waitSeconds = waitFor + 1;
                btnLogin.setEnabled(false);
                timer.schedule(new LoginCountdownTask(), 0, 1000);
            }
            @Override
            protected void onComplete() {
                if (null != loginBinder) {
                    loginBinder.login(account, password);
                }
                progressDialog.setMessage(getString(R2.string.o_checkingAccount));
                checkSeconds = 87;
                checkAccountTask = new CheckAccountCountdownTask();
                timer.schedule(checkAccountTask, 0, 1000);
            }
            @Override
            public void onError(int statusCode, String errorResponse) {
                // 400 still sends the service login but starts no check countdown, 409 forces a
                // fixed 60-second wait and retry, and any other code ends the attempt with a
                // toast.
                switch (statusCode) {
                    case 400:
                        if (null != loginBinder) {
                            loginBinder.login(account, password);
                        }
                        progressDialog.setMessage(getString(R2.string.o_checkingAccount));
                        break;
                    case 409:
                        waitSeconds = 60;
                        btnLogin.setEnabled(false);
                        timer.schedule(new LoginCountdownTask(), 0, 1000);
                        progressDialog.setMessage(getString(R2.string.o_loginWaiting));
                        break;
                    default:
                        progressDialog.dismiss();
                        btnLogin.setText(getString(R2.string.o_login));
                        showToast("网络错误:" + statusCode);
                }
            }
            @Override
            public void onCode(int remainingSecond) {
                progressDialog.dismiss();
                btnLogin.setText(getString(R2.string.o_login));
                showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(remainingSecond)));
            }
            @Override
            public void onStart() {
                progressDialog.dismiss();
                btnLogin.setText(getString(R2.string.o_login));
                showToast(getString(R2.string.o_plsConnectHsxWifi));
            }
        });
    }

    /**
     * 登录
     */
    private void loginRequest() {
        FormUtils.hideSoftInput(this, btnLogin);

        final String account = edtAccount.getText().toString();
        final String password = edtPassword.getText().toString();
        // Blank input stops here before any dialog or request.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            Dialogs.createMessageDialog(this, getString(R2.string.o_acctPwdNotEmpty)).show();
            return;
        }

        // The password must be 6 to 8 characters inclusive: 8 characters pass, 9 fail. Only an
        // 11-character account goes through `isValidPhone`, and other account lengths pass
        // unchecked.
        if (password.length() < 6 || password.length() > 8) {
            Dialogs.createMessageDialog(this, getString(R2.string.o_pwdLessSix)).show();
        } else if (account.length() == 11 && !FormUtils.isValidPhone(account)) {
            Dialogs.createMessageDialog(this, getString(R2.string.o_rightAccountOrPhoneNum)).show();
        } else {
            //能够登录
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
            progressDialog.setMessage(getString(R2.string.o_checkingSignal));

            //umeng
            MobclickAgent.onEvent(HsxApi.getApplication(), "authLogin");

            // Each callback behaves as in `autoLoginRequest`; these credentials come from the
            // form, and `true` is passed here.
            RemoteApi.loginWithStatusCheck(this, account, password, true, new BodyHandler() {
                @Override
                public void onError(int waitFor) {
                    progressDialog.setMessage(getString(R2.string.o_loginWaiting));
                    btnLogin.setText(getString(R2.string.o_login));
                    waitSeconds = waitFor + 1;
                    btnLogin.setEnabled(false);
                    timer.schedule(new LoginCountdownTask(), 0, 1000);
                }
                @Override
                protected void onComplete() {
                    if (null != loginBinder) {
                        loginBinder.login(account, password);
                    }
                    progressDialog.setMessage(getString(R2.string.o_checkingAccount));
                    checkSeconds = 87;
                    checkAccountTask = new CheckAccountCountdownTask();
                    timer.schedule(checkAccountTask, 0, 1000);
                }
                @Override
                public void onError(int statusCode, String errorResponse) {
                    switch (statusCode) {
                        case 400:
                            if (null != loginBinder) {
                                loginBinder.login(account, password);
                            }
                            progressDialog.setMessage(getString(R2.string.o_checkingAccount));
                            break;
                        case 409:
                            waitSeconds = 60;
                            btnLogin.setEnabled(false);
                            timer.schedule(new LoginCountdownTask(), 0, 1000);
                            progressDialog.setMessage(getString(R2.string.o_loginWaiting));
                            break;
                        default:
                            progressDialog.dismiss();
                            btnLogin.setText(getString(R2.string.o_login));
                            showToast("网络错误:" + statusCode);
                    }
                }
                @Override
                public void onCode(int remainingSecond) {
                    progressDialog.dismiss();
                    btnLogin.setText(getString(R2.string.o_login));
                    showToast(getString(R2.string.o_signalNotEnoughTryLater_, String.valueOf(remainingSecond)));
                }
                @Override
                public void onStart() {
                    progressDialog.dismiss();
                    btnLogin.setText(getString(R2.string.o_login));
                    showToast(getString(R2.string.o_plsConnectHsxWifi));
                }
            });
        }
    }

    private void bindLoginService() {
        serviceConnection = new LoginServiceConnection();
        // The binding completes asynchronously: `loginBinder` is set later in
        // `onServiceConnected`, not by the time this call returns.
        bindService(new Intent(appContext, LoginForResponseService.class), serviceConnection, Context.BIND_AUTO_CREATE);

        // If `LoginService` reports a login already in progress, this screen shows the checking
        // dialog and marks the attempt as automatic, so a countdown retry uses configuration
        // credentials.
        if (LoginService.sLoggingIn && !progressDialog.isShowing()) {
            autoLogin = true;
            progressDialog.setMessage(getString(R2.string.o_checkingAccount));
            progressDialog.show();
        }
    }


    @OnClick(R2.id.o_tvRegister)
    public void clickRegister(View view) {
        // Registration opens only when `isLocationReady()` is false; otherwise the
        // `o_connectOutWifi` toast appears.
        if (!NetworkState.getInstance().isLocationReady()) {
            RegisterActivity.startForResult(activity);
        } else {
            showToast(appContext.getString(R2.string.o_connectOutWifi));
        }
    }

    @OnClick(R2.id.o_tvForget)
    public void clickForget(View view) {
        // Same gate as registration: the reset screen opens only when `isLocationReady()` is
        // false.
        if (!NetworkState.getInstance().isLocationReady()) {
            ForgetPWDActivity.start(activity);
        } else {
            showToast(appContext.getString(R2.string.o_connectOutWifi));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // A result with request code 90 and a `result` extra puts that account in the form,
            // clears the password and focuses it so the user can type it at once.
            case 90:
                if (null != data && null != data.getExtras()) {
                    if (data.getExtras().containsKey("result")) {
                        final String account = data.getExtras().getString("result");
                        edtAccount.setText(account);
                        edtPassword.setText("");
                        edtPassword.requestFocus();
                    }
                }
                break;
        }
    }

    /**
     * Enables the login button once both fields are long enough, but only while no wait countdown
     * owns the button.
     */
    class LoginInputWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // During a wait countdown this does nothing, so typing cannot re-enable the button or
            // overwrite its number.
            if (waitSeconds <= 0) {
                btnLogin.setText(getString(R2.string.o_login));

                // 如果手机号或密码长度小于指定长度，不让点击登录
                if (edtAccount.getText().length() <= 4 || edtPassword.getText().length() <= 5) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        }
    }

    /**
     * Ticks once per second on the timer thread, and `runOnUiThread` moves each tick to the UI.
     * From 87 it shows 87 down to 0, and at -1 it stops and restores the button.
     */
    class CheckAccountCountdownTask extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(() -> {
                // 显示倒计时
                btnLogin.setText(String.valueOf(checkSeconds));
                checkSeconds--;
                if (checkSeconds < 0) {
                    // This cancels only this task; the shared timer keeps running for other tasks.
                    cancel();
                    btnLogin.setEnabled(true);
                    btnLogin.setText(getString(R2.string.o_login));
                }
            });
        }
    }

    /**
     * Counts `waitSeconds` down on the button, then re-enables it and repeats the request type
     * chosen by `autoLogin`; that request may schedule another countdown.
     */
    class LoginCountdownTask extends TimerTask {
        @Override
        public void run() {
            LoginActivity.this.runOnUiThread(() -> {
                // 显示倒计时
                LoginActivity.this.btnLogin.setText(String.valueOf(waitSeconds));
                waitSeconds--;
                if (waitSeconds < 0) {
                    cancel();
                    LoginActivity.this.btnLogin.setEnabled(true);
                    LoginActivity.this.btnLogin.setText(getString(R2.string.o_login));

                    if (autoLogin) {
                        autoLoginRequest();
                    } else {
                        loginRequest();
                    }
                }
            });
        }
    }

    class LoginServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // From here on, the request handlers can pass credentials to the service.
            loginBinder = (LoginForResponseService.LoginBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Losing the service closes the dialog so an attempt waiting on it does not stay open.
            progressDialog.dismiss();
        }
    }
}
