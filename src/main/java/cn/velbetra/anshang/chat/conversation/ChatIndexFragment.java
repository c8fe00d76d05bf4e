/*
 * Hosts a two-page chat screen where a radio group picks the page of a view pager fed by a
 * ChatPagerAdapter that is built once in onCreate. onCreateView inflates the layout, then
 * initViews binds the views and adds the status bar height to the top padding, then setupListeners
 * wires the tab group, the add-friend icon and an RxBus subscription. A red point shows while
 * code-101 events carry true, but only until the right tab has been opened once. Each time the
 * fragment becomes visible, the left tab is forced when there are unread messages, or the host is
 * sent home when logged out.
 */
package cn.velbetra.anshang.chat.conversation;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatPagerAdapter;
import cn.velbetra.anshang.chat.friend.MessageUtils;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoFragment;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.CanScrollViewPager;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.ui.contact.ContactActivity;
import cn.velbetra.land.ui.main.MainActivity;

import rx.Subscriber;

public class ChatIndexFragment extends BaseFriendInfoFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private View rootView;

    private ProgressDialog progressDialog;

    private ViewGroup rootLayout;
    private RadioGroup tabGroup;
    private RadioButton leftTab;
    private RadioButton rightTab;
    private ImageView addFriendImage;
    private View redPointView;

    private ChatPagerAdapter pagerAdapter;

    private CanScrollViewPager viewPager;

    private MainActivity mainActivity;

    /**
     * Set to true the first time the right tab is checked and never reset here; after that,
     * code-101 events can only hide the red point.
     */
    private boolean tabSwitched;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // If the host is not a MainActivity, the cast exception is caught and mainActivity
            // stays null, so initViews skips the status bar padding.
            mainActivity = (MainActivity) getActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here rather than in onCreateView, so the adapter and its child-fragment pages
        // outlive a recreated view.
        pagerAdapter = new ChatPagerAdapter(getChildFragmentManager());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.chat_index_new, container, false);
        // Must run before setupListeners, which dereferences the views that initViews assigns.
        initViews();
        setupListeners();
        return rootView;
    }

    private void setupListeners() {
        tabGroup.setOnCheckedChangeListener(this);
        addFriendImage.setOnClickListener(this);
        addSubscription(RxBus.getInstance()
                .observeEvents(MessageEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                        handleEvent((MessageEvent) o);
                    }

                    public void handleEvent(MessageEvent event) {
                        switch (event.code) {
                            case 101:
                                // data is cast to Boolean; true before the right tab was opened
                                // shows the point, while true afterwards or false hides it.
                                if ((Boolean) event.data && !tabSwitched) {
                                    redPointView.setVisibility(View.VISIBLE);
                                } else {
                                    redPointView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                }));
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Keyboard hiding is deferred 200 ms on the host's handler instead of running inline.
        getHostActivity().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                StringUtils.hideKeyboard(getActivity(), tabGroup);
            }
        }, 200);
        // Any checked id other than the left tab counts as the right tab and selects page 1.
        if (checkedId == leftTab.getId()) {
            viewPager.setCurrentItem(0, false);
        } else {
            tabSwitched = true;
            redPointView.setVisibility(View.GONE);
            viewPager.setCurrentItem(1, false);
        }
    }

    private void initViews() {
        rootLayout = (ViewGroup) rootView.findViewById(R.id.rlRoot);
        if (mainActivity != null) {
            // Adds the status bar height to the layout's own top padding and zeroes the other
            // three sides.
            rootLayout.setPadding(0, mainActivity.getStatusBarHeight() + rootLayout.getPaddingTop(), 0, 0);
        }
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("");

        tabGroup = (RadioGroup) rootView.findViewById(R.id.index_rg);
        leftTab = (RadioButton) rootView.findViewById(R.id.index_left);
        // The check happens before setupListeners attaches the listener, so it does not run
        // onCheckedChanged.
        tabGroup.check(leftTab.getId());

        rightTab = (RadioButton) rootView.findViewById(R.id.index_right);
        addFriendImage = (ImageView) rootView.findViewById(R.id.index_add_fiends);

        redPointView = rootView.findViewById(R.id.redPoint);

        viewPager = (CanScrollViewPager) rootView.findViewById(R.id.viewPager);
        viewPager.setSliding(false);
        viewPager.setAdapter(pagerAdapter);
    }
    public void refresh(){
        // pagerAdapter is null before onCreate, so an early call does nothing.
        if(pagerAdapter!=null){
            pagerAdapter.refreshChat();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.index_add_fiends:
                ContactActivity.start(getActivity());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Contacts are reloaded only for request code 24 with result code 23; every other
            // result is ignored.
            case 24:
                if (resultCode == 23) {
                    pagerAdapter.refreshContacts();
                }
                break;
        }
    }

    @Override
    protected void onVisible() {
        refreshTabState();
    }

    private void refreshTabState() {
        if (UserManager.getInstance().isLoggedIn()) {
            // When logged in, the left tab is re-checked only if the total unread count is above
            // zero; otherwise the current tab is kept.
            if (MessageUtils.getTotalUnreadCount() > 0) {
                tabGroup.check(leftTab.getId());
            }
        } else {
            getHostActivity().postHomeEvent();
        }
    }
}
