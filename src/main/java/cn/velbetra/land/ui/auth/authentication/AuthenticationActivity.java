/*
 * Hosts the identity verification screen. A radio group picks between a personal and a company
 * form fragment stacked in one container, and one submit button is routed to the presenter for
 * whichever form is active. initViews must run first: it adds or recovers both fragments, builds
 * the presenter from the activity and both fragments, and calls onStart to load the current
 * status. authType holds the active form and drives both the submit routing and
 * refreshSubmitButton. The presenter calls back into showAuthType and the loading and error
 * methods, and onDestroy stops it so its outstanding requests are cancelled.
 */
package cn.velbetra.land.ui.auth.authentication;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.activity.BaseButterKnifeActivity;
import cn.velbetra.land.ui.auth.authentication.fragment.CompanyAuthenticationFragment;
import cn.velbetra.land.ui.auth.authentication.fragment.PersonalAuthenticationFragment;

public class AuthenticationActivity extends BaseButterKnifeActivity implements RadioGroup.OnCheckedChangeListener,AuthenticationContract.AuthView{
    
    @BindView(R.id.rbPersonal)
    RadioButton rbPersonal;
    @BindView(R.id.rbCompany)
    RadioButton rbCompany;
    @BindView(R.id.rgBusiness)
    RadioGroup rgBusiness;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.container)
    FrameLayout container;
    @BindView(R.id.btnSubmit)
    Button btnSubmit;
    @BindView(R.id.tvPersonalIng)
    TextView tvPersonalIng;
    @BindView(R.id.tvCompanyIng)
    TextView tvCompanyIng;
    

    /**
     * Both fragments live in the container together with only one visible at a time; these
     * references are set in initViews.
     */
    private PersonalAuthenticationFragment personalFragment;
    private CompanyAuthenticationFragment companyFragment;
    /**
     * Created lazily by getProgressDialog and reused for every loading phase.
     */
    private ProgressDialog progressDialog;
    /**
     * Which form is showing; onClick and refreshSubmitButton read it to pick a fragment.
     */
    private AuthenticationContract.AuthType authType;
    AuthenticationContract.Presenter presenter;
    public static void start(Context context) {
        Intent intent = new Intent(context, AuthenticationActivity.class);
        // NEW_TASK lets callers start this screen from a non-activity context such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initViews() {
        setSupportActionBar(toolbar);
        // Checking before the listener is attached keeps this initial selection from reaching
        // onCheckedChanged.
        rgBusiness.check(rbPersonal.getId());
        authType = AuthenticationContract.AuthType.Personal;
        rgBusiness.setOnCheckedChangeListener(this);
        //初始化
        if(getSupportFragmentManager().findFragmentByTag(PersonalAuthenticationFragment.class.getSimpleName()) == null) {
            // No fragment with this tag exists yet, so one is created; when the activity is
            // recreated and the fragment manager has restored it, the else branch reuses that
            // instance instead of adding a duplicate to the container.
            personalFragment = new PersonalAuthenticationFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container,personalFragment,PersonalAuthenticationFragment.class.getSimpleName()).commit();
        } else {
            personalFragment = (PersonalAuthenticationFragment) getSupportFragmentManager().findFragmentByTag(PersonalAuthenticationFragment.class.getSimpleName());
        }
        if(getSupportFragmentManager().findFragmentByTag(CompanyAuthenticationFragment.class.getSimpleName()) == null) {
            companyFragment = new CompanyAuthenticationFragment();
            // The company form is added hidden so the personal form is the one seen at start.
            getSupportFragmentManager().beginTransaction().add(R.id.container,companyFragment,CompanyAuthenticationFragment.class.getSimpleName()).hide(companyFragment).commit();
        } else {
            companyFragment = (CompanyAuthenticationFragment) getSupportFragmentManager().findFragmentByTag(CompanyAuthenticationFragment.class.getSimpleName());
        }
        //mvp
        presenter = new AuthenticationPresenter(this, personalFragment, companyFragment);
        // The presenter exists only once both fragment references are known; the button starts
        // from the personal form's own enabled state.
        btnSubmit.setEnabled(personalFragment.isSubmitEnabled());
        authType = AuthenticationContract.AuthType.Personal;
        // Starts the status request, whose result may switch the visible form through
        // showAuthType.
        presenter.onStart();
        
    }

    /**
     * A switch is allowed only when the target form already shows confirmed info or the current
     * form has no loaded images; otherwise the radio is put back. Putting it back calls check,
     * which re-enters this method with the old id, but authType still equals that type, so the
     * inner branch is skipped and no loop occurs.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if(checkedId == rbPersonal.getId()) {
            if(authType != AuthenticationContract.AuthType.Personal) {
                if(personalFragment.isInfoShown() || !companyFragment.isImageLoaded()) {
                    showPersonal();
                } else {
                    // Example: authType is Company, the company form has an image loaded, and the
                    // personal form shows no info. The tap on personal is refused, this check
                    // sends the company id back through the listener, and that pass does nothing
                    // because authType is already Company.
                    rgBusiness.check(rbCompany.getId());
                    showToast("认证中不可切换");
                }
            }
        } else {
            if(authType != AuthenticationContract.AuthType.Company) {
                if(companyFragment.isInfoShown() || !personalFragment.isImagesLoaded()) {
                    showCompany();
                } else {
                    rgBusiness.check(rbPersonal.getId());
                    showToast("认证中不可切换");
                }
                
            }
        }
    }

    /**
     * authType is updated before the transaction so refreshSubmitButton reads the new type; the
     * transaction runs only when this form is hidden, and it hides the other form in the same
     * commit.
     */
    private void showPersonal() {
        authType = AuthenticationContract.AuthType.Personal;
        if(personalFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction().show(personalFragment).hide(companyFragment).commit();
        }
        refreshSubmitButton();
    }
    
    private void showCompany() {
        authType = AuthenticationContract.AuthType.Company;
        if(companyFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().show(companyFragment).hide(personalFragment).commit();
        }
        refreshSubmitButton();
    }

    /**
     * Routes the click by authType; the presenter ignores a submit whose required files are not
     * all set.
     */
    @OnClick(R.id.btnSubmit)
    public void onClick() {
        switch (authType) {
            case Personal:
                presenter.submitPersonal();
                break;
            case Company:
                presenter.submitCompany();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the presenter cancels its requests so their callbacks do not reach this
        // destroyed activity's views.
        presenter.onStop();
    }

    /**
     * Hides the button once the active form shows confirmed info or loaded images; otherwise shows
     * it with that form's own enabled state.
     */
    @Override
    public void refreshSubmitButton() {
        switch (authType) {
            case Personal:
                if(personalFragment.isInfoShown() || personalFragment.isImagesLoaded()) {
                    hideSubmitButton();
                } else {
                    showSubmitButton();
                    btnSubmit.setEnabled(personalFragment.isSubmitEnabled());
                }
                break;
            case Company:
                if(companyFragment.isInfoShown() || companyFragment.isImageLoaded()) {
                    hideSubmitButton();
                } else {
                    showSubmitButton();
                    btnSubmit.setEnabled(companyFragment.isSubmitEnabled());
                }
                break;
        }
    }

    @Override
    public void showError(int code, String message) {
        // The code is appended directly to the message, so message "x" with code 500 shows "x500".
        showToast(message + code);
    }

    @Override
    public void stopLoginExceptionReceiver() {

    }

    @Override
    public void registerNewMessageReceiver() {

    }

    public ProgressDialog getProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle(R.string.pleaseWait);
            // Non-cancelable, so the back key cannot close it while a request runs; only
            // hideLoading dismisses it.
            progressDialog.setCancelable(false);
        }
        return progressDialog;
    }


    @Override
    public void hideSubmitButton() {
        btnSubmit.setVisibility(View.GONE);
    }
    
    public void showSubmitButton() {
        btnSubmit.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Removing the pending task first means that if hideLoading arrives before the posted show
        // has run, the dialog does not appear afterward.
        getHandler().removeCallbacks(showProgressTask);
        getProgressDialog().dismiss();
    }

    @Override
    public void showLoading() {
        // Showing is posted rather than done inline, so it runs on a later pass of the handler's
        // queue.
        getHandler().post(showProgressTask);
    }

    private Runnable showProgressTask = new Runnable() {
        @Override
        public void run() {
            getProgressDialog().show();
        }
    };

    /**
     * Marks the pending type with its label and selects its radio, which goes through
     * onCheckedChanged and may swap the visible form. It then locks image picking on both forms,
     * because the presenter calls this only for a submission under review.
     */
    @Override
    public void showAuthType(AuthenticationContract.AuthType type) {
        switch (type) {
            case Personal:
                tvPersonalIng.setVisibility(View.VISIBLE);
                tvCompanyIng.setVisibility(View.GONE);
                rgBusiness.check(rbPersonal.getId());
                break;
            case Company:
                tvCompanyIng.setVisibility(View.VISIBLE);
                tvPersonalIng.setVisibility(View.GONE);
                rgBusiness.check(rbCompany.getId());
                break;
        }
        companyFragment.setImageClickable(false);
        personalFragment.setImagesClickable(false);
        refreshSubmitButton();
    }
}
