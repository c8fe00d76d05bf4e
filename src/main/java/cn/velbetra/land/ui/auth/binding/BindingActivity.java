/*
 * Links a phone number to a QQ, WeChat or Weibo sign-in on one screen, using the platform info
 * passed in the launch Intent. The user types a phone number and asks for an SMS code (after a
 * captcha dialog) or a voice code, then confirms from the menu to bind. Each request goes through
 * BindingPresenter, which answers through the BindingContract.View callbacks here. Those callbacks
 * close the progress dialog, show a toast, start or stop the resend countdown, or open the main
 * screen. The code buttons stay disabled while a request is pending and while the countdown runs.
 */
package cn.velbetra.land.ui.auth.binding;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.land.model.bean.QQInfo;
import cn.velbetra.land.model.bean.WBInfo;
import cn.velbetra.land.model.bean.WXInfo;
import cn.velbetra.land.view.dialog.CaptchaDialog;

public class BindingActivity extends BaseActivity implements BindingContract.View {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.edtAccount)
    EditText edtAccount;
    @BindView(R.id.edtCode)
    EditText edtCode;
    @BindView(R.id.tvSmsCode)
    TextView tvSmsCode;
    @BindView(R.id.tvVoiceCode)
    TextView tvVoiceCode;
    /**
     * Built with this activity as its context. The presenter only gets this activity as its view
     * later, in onCreate through onItem.
     */
    private BindingContract.Presenter presenter = new BindingPresenter(this);
    private ProgressDialog progressDialog;
    /**
     * One timer is shared by both code buttons. It is restarted each time a code request succeeds.
     */
    private SmsCountDownTimer countDownTimer = new SmsCountDownTimer();

    /**
     * The three starters differ only in the enum constant and the info type. The extra keys
     * "bindingType" and "bindingInfo" must match what onCreate reads back.
     */
    public static void startWithQQ(Context context, QQInfo qqInfo) {
        Intent intent = new Intent(context.getApplicationContext(), BindingActivity.class);
        intent.putExtra("bindingType", BindingType.QQ);
        intent.putExtra("bindingInfo", qqInfo);
        context.startActivity(intent);
    }

    public static void startWithWX(Context context, WXInfo wxInfo) {
        Intent intent = new Intent(context.getApplicationContext(), BindingActivity.class);
        intent.putExtra("bindingType", BindingType.WX);
        intent.putExtra("bindingInfo", wxInfo);
        context.startActivity(intent);
    }

    public static void startWithWB(Context context, WBInfo wbInfo) {
        Intent intent = new Intent(context.getApplicationContext(), BindingActivity.class);
        intent.putExtra("bindingType", BindingType.WB);
        intent.putExtra("bindingInfo", wbInfo);
        context.startActivity(intent);
    }

    /**
     * onCreate sets at most one of the three info fields and leaves the others null. The presenter
     * relies on this to choose the platform.
     */
    private BindingType bindingType;
    private QQInfo qqInfo;
    private WXInfo wxInfo;
    private WBInfo wbInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // The view must be attached before any click or menu action can make the presenter call
        // back into it.
        presenter.onItem(this);

        // If the extras or the type key are missing, all three info fields stay null, and a later
        // bind reports an error through startChatActivity.
        if(getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("bindingType")) {
            bindingType = (BindingType) getIntent().getExtras().get("bindingType");
            // The info extra is cast to the type named by bindingType. If the extra holds a
            // different class, the cast throws ClassCastException.
            if(bindingType != null && getIntent().getExtras().containsKey("bindingInfo")) {
                switch (bindingType){
                    case QQ:
                        qqInfo = (QQInfo) getIntent().getExtras().get("bindingInfo");
                        break;
                    case WX:
                        wxInfo = (WXInfo) getIntent().getExtras().get("bindingInfo");
                        break;
                    case WB:
                        wbInfo = (WBInfo) getIntent().getExtras().get("bindingInfo");
                        break;
                }
            }
        }
        // The dialog cannot be cancelled by touch or back. Every bind outcome callback (reset,
        // onBindFailed, startChatActivity) dismisses it.
        initProgressDialog();
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.plsToWait));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_confirm, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.menuConfirm:
                String phone = edtAccount.getText().toString();
                String code = edtCode.getText().toString();
                // Only the phone number is checked here; the code is sent exactly as typed.
                if(!StringUtils.isPhoneNumber(phone)){
                    StringUtils.showToast(this, "请输入正确的手机号");
                    break;
                }
                // The dialog is shown before the request starts, so any callback that follows
                // finds it open to dismiss.
                progressDialog.show();
                presenter.bindThirdParty(phone, code, qqInfo, wxInfo, wbInfo);
                break;
            default:
                break;
        }
        // super is called for every item, including after the confirm item has been handled.
        return super.onOptionsItemSelected(item);
    }

    /**
     * This is the success callback for binding. The presenter calls it only after the chat login
     * succeeds and the user info has been saved.
     */
    @Override
    public void reset() {
        progressDialog.dismiss();
        startMainActivity();
        StringUtils.showToast(this, "绑定成功");
    }

    @Override
    public void onBindFailed(int errCode, String error) {
        progressDialog.dismiss();
        StringUtils.showToast(this, error+":"+errCode);
    }

    /**
     * Despite its name, this only dismisses the dialog and shows the message. The presenter uses
     * it for missing platform data and for a failed chat login.
     */
    @Override
    public void startChatActivity(String error) {
        progressDialog.dismiss();
        StringUtils.showToast(this, error);
    }

    /**
     * Called when a code request succeeds. Calling cancel before start restarts the countdown from
     * its full length if it is already running.
     */
    @Override
    public void startLoginExceptionReceiver() {
        tvSmsCode.setEnabled(false);
        tvVoiceCode.setEnabled(false);
        countDownTimer.cancel();
        countDownTimer.start();
    }

    /**
     * Re-enables the buttons that were disabled before the request was sent, so the user can try
     * again.
     */
    @Override
    public void onCodeError(String msg) {
        tvSmsCode.setEnabled(true);
        tvVoiceCode.setEnabled(true);
        StringUtils.showToast(this, msg);
    }

    /**
     * The phone number is checked before the captcha dialog opens. showCaptchaDialog checks it
     * again on its own.
     */
    @OnClick(R.id.tvSmsCode)
    public void clickSMSCode(View view){
        String phone = edtAccount.getText().toString();
        if(StringUtils.isPhoneNumber(phone)){
            showCaptchaDialog();
        }else {
            StringUtils.showToast(this, R.string.incorrect_phone);
        }
    }

    private void showCaptchaDialog(){
        // The number is captured when the dialog opens, so edits made while the dialog is up do
        // not change which number gets the code.
        final String phone = edtAccount.getText().toString();
        if(StringUtils.isPhoneNumber(phone)){
            CaptchaDialog dialog = new CaptchaDialog(this);
            dialog.setPhone(phone);
            dialog.setListener(new CaptchaDialog.CaptchaListener() {
                @Override
                public void onConfirm(String captcha) {
                    // The buttons stay disabled until the presenter answers:
                    // startLoginExceptionReceiver starts the countdown, which re-enables them when
                    // it finishes, and onCodeError re-enables them at once.
                    tvSmsCode.setEnabled(false);
                    tvVoiceCode.setEnabled(false);
                    presenter.requestSmsCode(phone, captcha);
                }
            });
            dialog.show();
        }else {
            StringUtils.showToast(this, R.string.incorrect_phone);
        }
    }

    /**
     * A voice code skips the captcha dialog and is requested directly.
     */
    @OnClick(R.id.tvVoiceCode)
    public void clickVoiceCode(View view){
        String phone = edtAccount.getText().toString();
        if(StringUtils.isPhoneNumber(phone)){
            tvSmsCode.setEnabled(false);
            tvVoiceCode.setEnabled(false);
            presenter.requestVoiceCode(phone);
        }else {
            StringUtils.showToast(this, R.string.incorrect_phone);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the pending requests keeps their callbacks from reaching this destroyed view.
        // Cancelling the timer stops its ticks from touching the views.
        presenter.onEmpty();
        countDownTimer.cancel();
    }


    // Resend countdown shown on both code buttons
    class SmsCountDownTimer extends CountDownTimer{

        /**
         * Counts 60500 ms in 1000 ms steps. The first tick comes at about 60500 ms left, and
         * 60500/1000 shows 60. Ticks then run down to about 1500 ms, which shows 1. The last 500
         * ms passes without a tick before onFinish runs.
         */
        public SmsCountDownTimer() {
            super(60500, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the milliseconds; for example, 45800 ms left shows 45.
            tvSmsCode.setText(getString(R.string.waitSecond, String.valueOf(millisUntilFinished/1000)));
            tvVoiceCode.setText(getString(R.string.doNotGetCode));
            tvVoiceCode.append(getString(R.string.kuoHao, String.valueOf(millisUntilFinished/1000)));
        }

        @Override
        public void onFinish() {
            // Restores both labels and re-enables both buttons, ending the lock started by
            // startLoginExceptionReceiver.
            tvSmsCode.setText(R.string.get_code);
            tvSmsCode.setEnabled(true);
            tvVoiceCode.setText(getString(R.string.doNotGetCode));
            tvVoiceCode.setEnabled(true);
        }
    }

    /**
     * The constant travels as an Intent extra, which works because Java enums are Serializable.
     */
    enum BindingType{
        QQ,
        WX,
        WB
    }
}
