/*
 * Runs the phone-and-password login screen and acts as the LoginView for a
 * LoginContract.LoginPresenter, which does the actual work. onCreate reads the launch source from
 * the extras and hands this view to the presenter. It then creates the shared progress dialog,
 * prefills the phone from UserDao's last login, fills the autocomplete list from the stored users
 * and installs click listeners. A login tap validates the input, shows the dialog and calls
 * presenter.login. The presenter answers through reset, showError, showErrorCode and
 * startLoginExceptionReceiver, each of which manages that same dialog, and finish picks a result
 * code from source and loginSuccess.
 */
package cn.velbetra.land.ui.auth.login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.ChangePWDActivity;
import cn.velbetra.anshang.activity.RegisterActivity;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.model.db.dao.UserDao;
import cn.velbetra.land.model.db.table.UserInfo;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginContract.LoginView {

    /**
     * Values stored under the dialogExceptionTOLogin extra; only SOURCE_DIALOG_EXCEPTION changes
     * behaviour, and only in finish.
     */
    public static int SOURCE_DEFAULT = 0; //从默认页面进入登录页
    public static int SOURCE_DIALOG_EXCEPTION = 2;

    private final String tag = "Login";
    /**
     * Stays SOURCE_DEFAULT when the activity starts without that extra, as startLoginFromContext
     * does.
     */
    private int source = SOURCE_DEFAULT;
    private UserDao userDao = UserDao.getInstance();

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.login_edt_phone)
    AutoCompleteTextView edtPhone;
    @BindView(R.id.login_edt_password)
    EditText edtPassword;
    @BindView(R.id.login_tv_code_error)
    TextView tvLoginError;
    @BindView(R.id.login_tv_register)
    TextView tvRegister;
    @BindView(R.id.login_tv_forget)
    TextView tvForget;
    @BindView(R.id.login_btn)
    Button btnLogin;
    @BindView(R.id.authQQ)
    TextView authQQ;
    @BindView(R.id.authWX)
    TextView authWX;
    @BindView(R.id.authWB)
    TextView authWB;

    private SimpleAdapter accountAdapter;
    private LoginContract.LoginPresenter presenter;
    private ProgressDialog progressDialog;
    /**
     * Set only by reset; finish reads it to decide whether to post result code 7.
     */
    private boolean loginSuccess;

    /**
     * Starts for a result with request code 5 and SOURCE_DEFAULT, so leaving without a login sets
     * no result code of its own.
     */
    public static void startLoginForResult(Activity context) {

        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dialogExceptionTOLogin", SOURCE_DEFAULT);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 5);
    }

    /**
     * Uses the application context with FLAG_ACTIVITY_NEW_TASK, so any Context, not only an
     * Activity, can launch it; no result comes back and source keeps its default.
     */
    public static void startLoginFromContext(Context context) {
        Intent intent = new Intent(context.getApplicationContext(), LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.getApplicationContext().startActivity(intent);
    }

    /**
     * Uses the same request code 5 as startLoginForResult but marks SOURCE_DIALOG_EXCEPTION, so
     * leaving without a successful login returns result code 7.
     */
    public static void startLoginWithException(Activity context) {
        Intent intent = new Intent(context, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("dialogExceptionTOLogin", SOURCE_DIALOG_EXCEPTION);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, 5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ScreenUtils.setupWindow(getWindow());
        // Both checks keep source at its default when there are no extras or the key is absent.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("dialogExceptionTOLogin")) {
                source = getIntent().getExtras().getInt("dialogExceptionTOLogin");
            }
        }
        // The presenter must get this view through onItem before anything can report back, because
        // its callbacks dereference view.
        presenter = new LoginPresenterImpl();
        presenter.onItem(this);
        // Must run before any login path, because it creates progressDialog, which the submit path
        // and every LoginView callback use.
        stopLoginExceptionReceiver();
        registerNewMessageReceiver();
        setupListeners();
    }

    /**
     * Builds the progress dialog so a touch outside does not close it. When a last-login user
     * exists, it puts that phone in the field with the cursor at its end.
     */
    private void stopLoginExceptionReceiver() {
        UserInfo user = userDao.getLastLogin();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.plsToWait));
        progressDialog.setCanceledOnTouchOutside(false);
        if (user != null) {
            edtPhone.setText(user.phone);
            edtPhone.setSelection(edtPhone.getText().toString().length());
        }
    }

    /**
     * Each stored UserInfo becomes one map keyed by "phone", so the dropdown shows one row per
     * stored user; duplicate phones give duplicate rows, and an empty store gives an empty list.
     */
    private void registerNewMessageReceiver() {
        List<UserInfo> userInfos = userDao.getAll();
        List<Map<String, String>> data = new ArrayList<>();
        for (UserInfo userInfo : userInfos) {
            Map<String, String> map = new HashMap<>();
            map.put("phone", userInfo.phone);
            data.add(map);
        }
        accountAdapter = new SimpleAdapter(this, data, R.layout.item_simple_text_1, new String[]{"phone"}, new int[]{android.R.id.text1});
        edtPhone.setAdapter(accountAdapter);
    }

    /**
     * Reads and trims both fields and hides any old error text. It makes cancelling the dialog
     * clear pending presenter work. Only a phone that StringUtils.isPhoneNumber accepts and a
     * password of at least 6 characters reach presenter.login; for example, a valid number with
     * "12345" only gets a toast.
     */
    private void unregisterNewMessageReceiver() {
        String phone = edtPhone.getText().toString().trim();
        String password = edtPassword.getText().toString().trim();
        tvLoginError.setVisibility(View.INVISIBLE);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                presenter.onEmpty();
            }
        });
        if (StringUtils.isPhoneNumber(phone)) {
            if (password.length() < 6) {
                StringUtils.showToast(this, "密码长度大于等于6位");
            } else {
                progressDialog.show();
                presenter.login(this, phone, password);
            }
        } else {
            StringUtils.showToast(this, "请输入正确的手机号");
        }
    }

    private void setupListeners() {
        btnLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        tvForget.setOnClickListener(this);
        edtPhone.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are the maps built in registerNewMessageReceiver, so the "phone" entry is
                // the chosen account.
                String name = (String) ((Map<String, Object>) parent.getItemAtPosition(position)).get("phone");
                edtPhone.setText(name);
                edtPhone.setSelection(name.length());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_btn:
                unregisterNewMessageReceiver();
                break;
            case R.id.login_tv_forget:
                ChangePWDActivity.start(this,getString(R.string.forget_password));
                break;
            case R.id.login_tv_register:
                RegisterActivity.start(this);
                break;
            default:
                break;
        }
        // Runs after every branch, including clicks on ids that match no case.
        StringUtils.hideKeyboard(this, edtPassword);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request 0x0f with result 0x10 touches the form, copying a returned "account" into
        // the phone field. Every result is still forwarded to UMShareAPI so that third-party
        // authorization started by the presenter can complete.
        if (requestCode == 0x0f && 0x10 == resultCode) {
            tvLoginError.setVisibility(View.INVISIBLE);
            if (data.getExtras().containsKey("account")) {
                edtPhone.setText(data.getExtras().getString("account"));
            }
        }
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finish() {
        // A SOURCE_DIALOG_EXCEPTION launch that ends without reset posts 7; after reset, the 6 set
        // by finishWithSuccess is kept.
        if (!loginSuccess && this.source == SOURCE_DIALOG_EXCEPTION) {
            setResult(7);
        }
        super.finish();
    }

    private void finishWithSuccess() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        setResult(6);
        finish();
    }

    @Override
    public void reset() {
        // loginSuccess must be true before finishWithSuccess calls finish; otherwise, for a
        // SOURCE_DIALOG_EXCEPTION launch, finish would replace result 6 with 7.
        loginSuccess = true;
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        finishWithSuccess();
    }

    /**
     * Shows the message inline, unlike showErrorCode, which uses a toast; code is ignored here,
     * and the message is also passed to deviceHelper.report.
     */
    @Override
    public void showError(int code, String message) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        tvLoginError.setVisibility(View.VISIBLE);
        tvLoginError.setText(message);
        deviceHelper.report(message);
    }

    @Override
    public void startLoginExceptionReceiver() {
        // Called by the presenter once third-party authorization completes; the check keeps an
        // open dialog from being shown twice.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void showErrorCode(int code, String message) {
        if (progressDialog.isShowing()) progressDialog.dismiss();
        // Joins message and code with a colon; for example, code 2 with "登录失败" shows "登录失败:2".
        StringUtils.showToast(this, message + ":" + code);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.authQQ)
    public void ClickQQ(View view) {
        presenter.loginWithThirdParty(this, SHARE_MEDIA.QQ);
    }

    @OnClick(R.id.authWX)
    public void ClickWX(View view) {
        presenter.loginWithThirdParty(this, SHARE_MEDIA.WEIXIN);
    }

    @OnClick(R.id.authWB)
    public void ClickWB(View view) {
        presenter.loginWithThirdParty(this, SHARE_MEDIA.SINA);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the presenter's subscriptions so that server callbacks stop reaching this view
        // after it is destroyed.
        presenter.onEmpty();
    }
}
