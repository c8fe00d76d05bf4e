/*
 * Runs the app's main screen: a ViewPager that cannot be swiped, switched by a TableBar, with a
 * badge on the chat tab that shows the unread message count. onCreate sets up the views and the
 * pager, then reads one-shot intent extras (main_tab, chat_target, jumpTag with jumpURI) to pick a
 * tab or open a chat, detail or web screen. It removes each extra once it has been read. RxBus
 * MessageEvents with code 103 can also switch tabs. Tab 2 needs a login: intercept starts
 * LoginActivity and stores a callback in pendingCallback, and onActivityResult runs it on the
 * matching result. Back must be pressed twice within two seconds to leave.
 */
package cn.velbetra.land.ui.main;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.adapter.MainPagerAdapter;
import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.anshang.chat.conversation.ConversationListFragment;
import cn.velbetra.anshang.chat.friend.MessageUtils;
import cn.velbetra.anshang.emun.PDType;
import cn.velbetra.anshang.listener.RefreshListener;
import cn.velbetra.anshang.push.PushHelper;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.util.navigation.NavigationUtils;
import cn.velbetra.anshang.widget.BadgeView;
import cn.velbetra.anshang.widget.CanScrollViewPager;
import cn.velbetra.anshang.widget.tablebar.BarTextIco;
import cn.velbetra.anshang.widget.tablebar.TableBar;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.AppPreferences;
import cn.velbetra.land.event.DensityUtil;
import cn.velbetra.land.event.ScreenUtils;
import cn.velbetra.land.location.LocationManager;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.ui.auth.login.LoginActivity;
import cn.velbetra.land.ui.module.ModuleHelper;
import cn.velbetra.land.ui.pdd.sddetail.SDDetailActivity;
import cn.velbetra.land.ui.role.RoleFragment;
import cn.velbetra.land.ui.web.WebActivity;
import cn.velbetra.land.view.GuideFragment;
import cn.velbetra.update.UpdateManager;
import cn.xuzhijun.swipeback.SwipeBackLayout;

import com.easemob.chat.EMMessage;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends BaseActivity implements TableBar.TabInterceptor {

    private MainPagerAdapter pagerAdapter;
    private CanScrollViewPager viewPager;
    private BadgeView chatBadge;

    private TableBar tableBar;
    private BarTextIco mainTab, chatTab;

    /**
     * Set by the first back press and cleared by a delayed task EXIT_DELAY_MS later; while it is
     * true, the next back press finishes the activity through super.onBackPressed.
     */
    private boolean exitPending = false;
    private static final int EXIT_DELAY_MS = 2000;

    /**
     * Callback to run after login returns; it is stored by loginThen's delayed task and read in
     * onActivityResult.
     */
    private RefreshListener pendingCallback;

    /**
     * Filled in onCreate from getNavigationBarHeight, which this class overrides to return the
     * status bar height; fragments read it through getStatusBarHeight to pad their top bars.
     */
    private int statusBarHeight = 0;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
     */
    public static void start(Context context){
        Intent starter = new Intent(context, MainActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedBundle) {
        super.onCreate(savedBundle);

        // Read before setContentView because the value comes from the window, not the layout.
        statusBarHeight = getNavigationBarHeight();

        setContentView(R.layout.activity_main);

        checkUpdate();
        // Order matters: setupAdapter uses the viewPager assigned in initViews, and
        // selectTabFromIntent needs the adapter in place so the requested page exists.
        initViews();
        setupAdapter();

        selectTabFromIntent();

        registerPush();

        subscribeMessageEvents();

        handleChatTarget();

        handleJumpIntent();


        showFirstRunOverlays();
    }

    /**
     * The guide is added while the preference reports a first run, and the role picker is added
     * until ModuleHelper reports a selected role; when both apply, both overlays are stacked in
     * rootContainer, with the role picker added last.
     */
    private void showFirstRunOverlays() {
        boolean guideFirstRun = AppPreferences.getInstance().isGuideIndexFirstRun();

        if (guideFirstRun) {
            getSupportFragmentManager().beginTransaction().add(R.id.rootContainer, GuideFragment.newInstance(), "guide").commit();
        }

        boolean roleShown = ModuleHelper.isRoleSelected(this);
        if (!roleShown) {
            getSupportFragmentManager().beginTransaction().add(R.id.rootContainer, new RoleFragment(), "roleSelect").commit();
        }
    }

    @Override
    protected void configSwipeBack(SwipeBackLayout swipeBackLayout) {
        // Swipe-back is disabled so a horizontal swipe cannot close the main screen.
        swipeBackLayout.setSwipeBackEnable(false);
    }

    @Override
    protected int getNavigationBarHeight() {
        // Returns the status bar height, not the navigation bar height; onCreate caches the value
        // in statusBarHeight.
        return ScreenUtils.getStatusBarHeight(getWindow());
    }

    @SuppressWarnings("ConstantConditions")
    private void subscribeMessageEvents() {
        // Events are delivered on the main thread because setCurrentTab changes the ViewPager.
        // Only code 103 is acted on, and its data is cast to Integer as the tab index.
        addSubscription(RxBus.getInstance().observeEvents(MessageEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((MessageEvent)o);
                    }

                    public void handleEvent(MessageEvent event) {
                        switch (event.code) {
                            case 103:
                                int index = (Integer) event.data;
                                setCurrentTab(index);
                                break;
                            default:
                                break;
                        }
                    }
                }));
    }

    private void cancelNotification() {
        NotificationManager mNotificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Runs on every resume and clears notification id 341.
        mNotificationManager.cancel(341);
    }

    private void registerPush() {
        // Push only starts when the push-notification preference is on; when it is off, nothing is
        // started here.
        boolean bOpenNotification = AppPreferences.getInstance(activity).isPushNotification();
        if (bOpenNotification) {
            PushHelper.start(activity);
        }
    }

    private void checkUpdate(){
        UpdateManager.init(this);
    }

    private void selectTabFromIntent() {
        // One-shot extra: the tab is applied and the extra removed, so a later call on the same
        // intent does not switch tabs again.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("main_tab")) {
            int tab = getIntent().getIntExtra("main_tab", 0);
            viewPager.setCurrentItem(tab);
            getIntent().removeExtra("main_tab");
        }
    }

    private void handleChatTarget() {
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("chat_target")) {
            // The chat target is not opened here; it is posted to the base handler as what 22 with
            // a 100 ms delay.
            Message message = Message.obtain();
            message.what = 22;
            message.obj = getIntent().getExtras().getString("chat_target");
            getHandler().sendMessageDelayed(message, 100);

            getIntent().removeExtra("chat_target");
        }
    }

    private void handleJumpIntent(){
        if(getIntent().getExtras()!=null && getIntent().getExtras().containsKey("jumpTag")){
            int jumpTag = getIntent().getExtras().getInt("jumpTag");
            String jumpURI = getIntent().getExtras().getString("jumpURI");
            // Both extras are removed before dispatch, so the jump is consumed even when jumpURI
            // is null.
            getIntent().removeExtra("jumpURI");
            getIntent().removeExtra("jumpTag");
            if(jumpURI != null){
                Message message = Message.obtain();
                message.obj = jumpURI;
                // Tags 0 and 1 parse jumpURI as a long id for a provider or demand detail, so a
                // non-numeric value throws NumberFormatException. Tag 3 opens it as a shareable
                // web page and tag 4 opens a chat with it. Any other tag, such as 2, does nothing.
                switch (jumpTag) {
                    case 0:
                        SDDetailActivity.startShareDetail(this, PDType.PROVIDER, Long.parseLong((String) message.obj));
                        break;
                    case 1:
                        SDDetailActivity.startShareDetail(this, PDType.DEMAND, Long.parseLong((String) message.obj));
                        break;
                    case 3:
                        WebActivity.startWithShare(this, (String) message.obj, true);
                        break;
                    case 4:
                        NavigationUtils.openChat(MainActivity.this, (String) message.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stops the LocationManager instance first obtained in setupAdapter.
        LocationManager.getInstance(this).stopLocation();

    }

    private void initViews() {
        findViews();

        viewPager = (CanScrollViewPager) findView(R.id.mainViewPager);
        // With sliding off, pages change only through the tab bar or setCurrentTab.
        viewPager.setSliding(false);

        tableBar.setViewPager(viewPager);
        // Registers this activity as the TabInterceptor, so intercept is asked before each tab
        // switch.
        tableBar.setListener(this);


        chatBadge = new BadgeView(this);
        // The badge is attached to the chat tab's icon and hides itself on null text;
        // updateChatBadge sets its text.
        chatBadge.setBadgeBackground(5, Color.RED);
        chatBadge.setBadgeGravity(1);
        chatBadge.setTextSize(10f);
        chatBadge.setHideOnNull(true);
        chatBadge.setTargetView(chatTab.getIcoView());
        chatBadge.setBadgeMargin(DensityUtil.dpToPx(10f),0,0,0);
    }

    private void findViews() {
        tableBar = (TableBar) findView(R.id.tableBar);
        mainTab = (BarTextIco) findView(R.id.tabMain);
        chatTab = (BarTextIco) findView(R.id.tabChat);

        afterFindViews();
    }

    private void afterFindViews() {
    }

    private void setupAdapter() {
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // A limit of 3 keeps neighbouring tab fragments alive, so switching tabs does not recreate
        // them.
        viewPager.setOffscreenPageLimit(3);

        // Creates the LocationManager singleton with this activity; onDestroy stops it.
        LocationManager.getInstance(this);
    }

    public void setCurrentTab(int index) {
        // false switches the page without the scroll animation.
        viewPager.setCurrentItem(index, false);
    }

    @Override
    public boolean intercept(int index) {
        // Returning true lets the tab bar switch. Example: the user is logged out and taps tab 2,
        // so this returns false; 100 ms later LoginActivity starts, and a result of request 5 with
        // result 6 selects tab 2.
        if(!UserManager.getInstance().isLoggedIn()){
            switch (index) {
                case 2:
                    // Tab 2 needs a login; switch to it once the login succeeds
                    loginThen(() -> viewPager.setCurrentItem(2, false));
                    return false;
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        if (exitPending) {
            super.onBackPressed();
        } else {
            StringUtils.showToast(this, getString(R.string.double_to_exist));
            exitPending = true;
            // The flag is cleared 2000 ms after the first press, so both presses must fall inside
            // that window.
            new Handler().postDelayed(() -> exitPending = false, EXIT_DELAY_MS);
        }
    }

    public void loginThen(final RefreshListener callback) {
        Handler mHandler = getHandler();
        // The login start and the storing of the callback both run in the same delayed task, so
        // pendingCallback is set before any result can arrive.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginActivity.startLoginForResult(MainActivity.this);
                pendingCallback = callback;
            }
        }, 100);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 5 together with result code 6 runs the callback.
        if (requestCode == 5 && resultCode == 6) {
            if (pendingCallback != null) {
                pendingCallback.onRefresh();
            }
        }
    }

    public void updateChatBadge() {
        if (UserManager.getInstance().isLoggedIn()) {
            int unreadCount = MessageUtils.getTotalUnreadCount();
            // Counts above 99 show as "99+"; for example, 120 gives "99+" and 7 gives "7". A count
            // of 0 sets "0" and then hides the badge.
            chatBadge.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
            if (unreadCount == 0) {
                chatBadge.setVisibility(View.GONE);
            }
        } else {
            chatBadge.setVisibility(View.GONE);

        }
    }

    @Override
    protected void onResume() {
        // The notification is cleared and the badge refreshed before super.onResume runs.
        cancelNotification();

        if (UserManager.getInstance().isLoggedIn()) {
            updateChatBadge();
        } else {
            chatBadge.setVisibility(View.GONE);
        }
        super.onResume();
    }

    @Override
    protected boolean shouldHandleNewMessage(EMMessage msg) {
        // Each new chat message refreshes the badge and releases the pager adapter; the method
        // returns true for every message.
        updateChatBadge();
        pagerAdapter.release();
        return true;
    }

    public void deleteConversation(String username) {
        // Tag under which the ViewPager adapter stores its first page
        ConversationListFragment f = (ConversationListFragment) pagerAdapter.getItem(2).getChildFragmentManager().findFragmentByTag("android:switcher:2131297455:0");
        f.deleteConversation(username);
    }

    public int getStatusBarHeight() {
        // Holds the value cached in onCreate, and 0 before onCreate runs.
        return statusBarHeight;
    }
}
