/*
 * Drives the account tab of the main screen: a header that switches between logged-in and
 * logged-out layouts, an authentication status row, a notification bell with a red point, and
 * shortcut entries. onClick routes taps by view id; entries that need an account call
 * MainActivity.loginThen with this fragment when the user is logged out. SettingPresenterImpl
 * reports authentication state back through the SettingView methods at the end. The presenter is
 * started on resume and on becoming visible, and stopped when the view is destroyed. Notices are
 * fetched on first visibility and compared against stored version numbers to decide the red point.
 */
package cn.velbetra.land.ui.main.tab.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.activity.ChangePWDActivity;
import cn.velbetra.anshang.activity.SystemNotificationActivity;
import cn.velbetra.anshang.base.page.LazyFragment;
import cn.velbetra.anshang.listener.RefreshListener;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.events.listeners.Lifecycle;
import cn.velbetra.land.model.db.dao.SysNotifyInfoDao;
import cn.velbetra.land.model.db.table.SysNotifyInfo;
import cn.velbetra.land.ui.auth.authentication.AuthenticationActivity;
import cn.velbetra.land.ui.auth.information.PersonalInfoActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.ui.pdd.focus.MyFocusActivity;
import cn.velbetra.land.ui.pdd.order.list.MyOrderListActivity;
import cn.velbetra.land.ui.pdd.published.list.MyDemandListActivity;
import cn.velbetra.land.ui.pdd.published.list.MyProviderListActivity;
import cn.velbetra.land.ui.setting.SettingActivity;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.view.dialog.PublishBlurDialog;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.functions.Action1;
import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MainTabSettingFragment extends LazyFragment implements View.OnClickListener, RefreshListener, SettingContract.SettingView {

    @BindView(R.id.rlAuthentication)
    RelativeLayout rlAuthentication;
    @BindView(R.id.imgAuth)
    ImageView imgAuth;
    @BindView(R.id.tvAuthName)
    TextView tvAuthName;
    @BindView(R.id.tvAuthType)
    TextView tvAuthType;
    @BindView(R.id.rlApply)
    RelativeLayout rlApply;
    @BindView(R.id.imgHead)
    ImageView imgHead;
    @BindView(R.id.tvAccount)
    TextView tvAccount;
    @BindView(R.id.tvNoLogin)
    TextView tvNoLogin;
    @BindView(R.id.imgArrow)
    ImageView imgArrow;
    @BindView(R.id.llLoginHeadLayout)
    LinearLayout llLoginHeadLayout;
    @BindView(R.id.setting_Apply)
    TextView tvApply;
    @BindView(R.id.loginChangePwd)
    RelativeLayout loginChangePwd;
    @BindView(R.id.loginMyFocus)
    RelativeLayout loginMyFocus;
    @BindView(R.id.loginOrder)
    RelativeLayout loginOrder;
    @BindView(R.id.setting_Help)
    TextView tvHelp;
    /**
     * The inflated layout; initViews looks up the unannotated view fields in it.
     */
    private View rootView;
    private LinearLayout loginLayout;
    private Button loginButton;
    private TextView myProvideText;
    private TextView myDemandText;
    private TextView myOrderText;
    private TextView myFocusText;
    private TextView changePwdText;
    private TextView settingText;
    private ImageView notifyImage;
    private RelativeLayout titleLayout;
    private ImageView redPoint;
    private MainActivity mainActivity;
    /**
     * Created for each view in onCreateView and stopped in onDestroyView.
     */
    private Lifecycle presenter;
    private Unbinder unbinder;

    /**
     * Created on the first tap of the add button and reused after that.
     */
    private PublishBlurDialog blurDialog;

    /**
     * The newest notice version read by the background load. -1 means no load has finished, and a
     * bell tap then leaves the stored old version alone.
     */
    private int lastNotifyId = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host of another Activity type throws ClassCastException, which is caught;
            // mainActivity then stays null and initViews skips the status-bar padding.
            mainActivity = (MainActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_setting, container, false);
        ButterKnife.bind(this, rootView);
        // The presenter gets this fragment as its view and reports authentication state through
        // the show methods below.
        presenter = new SettingPresenterImpl(this);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The binding returned here is the one kept and released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        bindClickListeners();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped before unbind, while the bound views still exist.
        presenter.onStop();
        unbinder.unbind();
        super.onDestroyView();
    }

    private void initViews() {
        titleLayout = (RelativeLayout) rootView.findViewById(R.id.rlTitle);
        if (mainActivity != null) {
            // Adds the status-bar height to the existing top padding; the other sides are set to
            // 0.
            titleLayout.setPadding(0, mainActivity.getStatusBarHeight() + titleLayout.getPaddingTop(), 0, 0);
        }
        notifyImage = (ImageView) rootView.findViewById(R.id.imgNotify);
        loginLayout = (LinearLayout) rootView.findViewById(R.id.setting_login_ll);
        loginButton = (Button) rootView.findViewById(R.id.setting_login);
        myProvideText = (TextView) rootView.findViewById(R.id.setting_MyProvide);
        myDemandText = (TextView) rootView.findViewById(R.id.setting_MyDemand);
        myOrderText = (TextView) rootView.findViewById(R.id.setting_MyOrder);
        myFocusText = (TextView) rootView.findViewById(R.id.setting_MyFocus);
        changePwdText = (TextView) rootView.findViewById(R.id.setting_ChangePwd);
        settingText = (TextView) rootView.findViewById(R.id.setting_setting);
        redPoint = (ImageView) rootView.findViewById(R.id.redPoint);
        // The authentication row stays hidden until resetAuthState makes it visible.
        rlAuthentication.setVisibility(View.GONE);
    }

    private void bindClickListeners() {
        loginButton.setOnClickListener(this);
        myProvideText.setOnClickListener(this);
        myDemandText.setOnClickListener(this);
        myOrderText.setOnClickListener(this);
        myFocusText.setOnClickListener(this);
        changePwdText.setOnClickListener(this);
        settingText.setOnClickListener(this);
        notifyImage.setOnClickListener(this);
        tvHelp.setOnClickListener(this);
        tvApply.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgNotify:
                SystemNotificationActivity.start(context);
                // Opening the notices marks them as seen, which keeps the red point hidden until a
                // higher version arrives. With old 5 and new 7 the point shows; a tap stores 7 as
                // old, and on the next load 7 > 7 is false.
                if (lastNotifyId != -1) {
                    AppPreferences.getInstance(context).setSysNotifyOldVersion(lastNotifyId);
                }
                if (redPoint.getVisibility() != View.GONE) {
                    redPoint.setVisibility(View.GONE);
                }
                break;
            case R.id.setting_login:
                ((MainActivity) getActivity()).loginThen(this);
                break;

            case R.id.setting_MyProvide:
                // Each of the five account entries opens its screen only for a logged-in user;
                // otherwise it goes through the same login call as the login button.
                if (!UserManager.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).loginThen(this);
                } else {
                    MyProviderListActivity.start(getActivity());
                }
                break;
            case R.id.setting_MyDemand:
                if (!UserManager.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).loginThen(this);
                } else {
                    MyDemandListActivity.start(getActivity());
                }
                break;
            case R.id.setting_MyOrder:
                if (!UserManager.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).loginThen(this);
                } else {
                    MyOrderListActivity.start(getActivity());
                }
                break;
            case R.id.setting_MyFocus:
                if (!UserManager.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).loginThen(this);
                } else {
                    MyFocusActivity.start(getActivity());
                }
                break;
            case R.id.setting_ChangePwd:
                if (!UserManager.getInstance().isLogin()) {
                    ((MainActivity) getActivity()).loginThen(this);
                } else {
                    ChangePWDActivity.start(getActivity(), getActivity().getString(R.string.change_password));
                }
                break;
            case R.id.setting_setting:
                Intent intent = new Intent(getActivity(),
                        SettingActivity.class);
                getActivity().startActivity(intent);
                break;
            case R.id.setting_Apply:
                // The path is appended to the API base with no separator, so the base URL has to
                // end with a slash.
                WebActivity.start(mainActivity, HsxApi.getApiUrl() + "m/business/joinPage?client=android");
                break;
            case R.id.setting_Help:
                // Opens a fixed external help page.
                WebActivity.start(mainActivity, "http://mp.weixin.qq.com/s/sqUyHX4TyuxFF92sM0P5aQ");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onFirstVisible() {
        super.onFirstVisible();
        // Notices load only on the first visibility, not on each return to the tab.
        loadSysNotifications();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Starts the presenter every time the tab becomes visible, whatever the login state;
        // onResume starts it again only for a logged-in user.
        presenter.onStart();
    }

    private void loadSysNotifications() {
        addSubscription(RxUtils.subscribeIo(HsxApi.getSysNotices(),
                new ResultSubscriber<List<SysNotifyInfo>>() {

                    @Override
                    public void onHsxError(int code, String msg) {

                    }

                    @Override
                    public void onHttpError(int code, HttpException exception) {

                    }

                    @Override
                    public void onSuccess2(final List<SysNotifyInfo> list) {
                        // Store the notices off the main thread, then show the red point if a newer one arrived
                        addSubscription(Observable.create(new Observable.OnSubscribe<Boolean>() {
                            @Override
                            public void call(Subscriber<? super Boolean> subscriber) {
                                // Saving and the preference reads run on the io scheduler; only
                                // the Boolean result crosses to the main thread for the view
                                // change.
                                SysNotifyInfoDao.getInstance().save(list);
                                AppPreferences prefs = AppPreferences.getInstance(context);
                                int oldVersion = prefs.getSysNotifyOldVersion();
                                // lastNotifyId is written here on the io thread and read later by
                                // the bell tap on the main thread.
                                lastNotifyId = prefs.getSysNotifyNewVersion();
                                // The point shows only for a newer version and a non-empty list.
                                // New 7 over old 5 with 3 notices gives true; the same versions
                                // with an empty list give false.
                                subscriber.onNext(lastNotifyId > oldVersion && list.size() > 0);
                                subscriber.onCompleted();
                            }
                        }).subscribeOn(Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean hasNew) {
                                if (hasNew) {
                                    redPoint.setVisibility(View.VISIBLE);
                                } else {
                                    redPoint.setVisibility(View.GONE);
                                }
                            }
                        }));
                    }
                }));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, so a login or logout made in another screen shows
        // up here.
        refreshUserInfo();
        if (UserManager.getInstance().isLogin()) {
            presenter.onStart();
        } else {
            // Logged-out users never see the authentication row, even if resetAuthState showed it
            // earlier.
            rlAuthentication.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {

    }

    @OnClick(R.id.llLoginHeadLayout)
    public void toInformation(View view) {
        // Only logged-in users open personal info; for others the tap has no effect.
        if (UserManager.getInstance().isLogin()) {
            PersonalInfoActivity.start(getContext());
        }
    }

    @OnClick(R.id.imgAdd)
    public void clickAdd(View view) {
        if (blurDialog == null) {
            blurDialog = new PublishBlurDialog(getContext());
        }
        // Passes the host activity's window to the dialog, which shows over it with a blur.
        blurDialog.showWithBlur(getHostActivity().getWindow());
    }

    private void refreshUserInfo() {
        if (UserManager.getInstance().isLogin()) {
            tvAccount.setVisibility(View.VISIBLE);
            // Shows the nickname when it is set, otherwise falls back to the account.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().nickName)) {
                tvAccount.setText(UserManager.getInstance().getUserInfo().nickName);
            } else {
                tvAccount.setText(UserManager.getInstance().getAccount());
            }

            // With no avatar, the image view keeps whatever it showed before.
            if (!TextUtils.isEmpty(UserManager.getInstance().getUserInfo().avatar)) {
                com.bumptech.glide.Glide.with(this).load(UserManager.getInstance().getUserInfo().avatar).placeholder(R.drawable.setting_header_default).into(imgHead);
            }

            tvNoLogin.setVisibility(View.GONE);
            loginButton.setVisibility(View.GONE);
            imgArrow.setVisibility(View.VISIBLE);
        } else {
            loginButton.setVisibility(View.VISIBLE);
            tvNoLogin.setVisibility(View.VISIBLE);
            tvAccount.setVisibility(View.GONE);
            // Resets the head to the default picture, replacing any avatar loaded while logged in.
            imgHead.setImageResource(R.drawable.setting_header_default);
            imgArrow.setVisibility(View.GONE);
        }
    }


    @OnClick(R.id.rlApply)
    void clickAuth(View view) {
        // Opens authentication directly, with no login check, unlike the account entries in
        // onClick.
        AuthenticationActivity.start(getContext());
    }


    @Override
    public void showUnauthenticated() {
        // Shows the not-authenticated icon with fixed labels. The show methods below differ only
        // in icon, name and type label.
        imgAuth.setImageResource(R.drawable.authentication_not);
        tvAuthName.setText("个人用户");
        tvAuthType.setText("当前为个人用户，马上认证");
    }

    @Override
    public void showPersonalName(String name) {
        // Personal and company names share the success icon and differ only in the type label.
        imgAuth.setImageResource(R.drawable.authentication_ok);
        tvAuthName.setText(name);
        tvAuthType.setText("个人认证");
    }

    @Override
    public void showCompanyName(String name) {
        imgAuth.setImageResource(R.drawable.authentication_ok);
        tvAuthName.setText(name);
        tvAuthType.setText("企业认证");
    }

    @Override
    public void showPersonalPending() {
        imgAuth.setImageResource(R.drawable.authentication_not);
        tvAuthName.setText("个人用户");
        tvAuthType.setText("正在认证");
    }

    /**
     * Shows the same image and text as showPersonalPending.
     */
    @Override
    public void showCompanyPending() {
        imgAuth.setImageResource(R.drawable.authentication_not);
        tvAuthName.setText("个人用户");
        tvAuthType.setText("正在认证");
    }

    @Override
    public void resetAuthState() {
        // Only makes the row visible; its content comes from the other show methods.
        rlAuthentication.setVisibility(View.VISIBLE);
    }
}
