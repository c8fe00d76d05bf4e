/*
 * Shows the friend list with a header row, a search box and an alphabet side bar. FriendsLoader
 * supplies data to FriendListAdapter. On each load it posts the list as event 500, clears the
 * search, turns on contact auto-sync and passes the synced contacts to bindNewFriendCount, which
 * posts the new-contact count as event 102 for the header badge. Long-press deletion removes the
 * friend at once, and DeleteFriendSubscriber puts it back if the request fails. Account-switch and
 * friend-change receivers are registered in onCreate and unregistered in onDestroy, and each one
 * reloads the list.
 */
package cn.velbetra.anshang.chat.conversation;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.base.dialog.MessageDialog;
import cn.velbetra.anshang.base.receiver.IntentCallback;
import cn.velbetra.anshang.chat.adapter.FriendListAdapter;
import cn.velbetra.anshang.chat.friend.FriendSortHelper;
import cn.velbetra.anshang.chat.friendinfo.BaseFriendInfoListFragment;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;
import cn.velbetra.anshang.listener.DialogListener;
import cn.velbetra.anshang.receiver.FriendsChangeReceiver;
import cn.velbetra.anshang.receiver.UserChangeLogin;
import cn.velbetra.anshang.util.StringUtils;
import cn.velbetra.anshang.widget.ClearEditText;
import cn.velbetra.anshang.widget.sortlistview.SideBar;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ContactManager;
import cn.velbetra.land.events.RxBus;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.model.db.table.Friends;
import cn.velbetra.land.model.pair.Constant;
import cn.velbetra.land.model.pair.MessageEvent;
import cn.velbetra.land.model.paging.FriendsLoader;
import cn.velbetra.land.ui.contact.ContactActivity;
import cn.velbetra.land.ui.main.MainActivity;
import cn.velbetra.land.view.dialog.FriendMenuDialog;
import cn.velbetra.land.view.dialog.RemarkNameDialog;
import cn.xuzhijun.refresh.datasource.DefaultDataSource;

import java.util.ArrayList;
import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ContactsFragment extends BaseFriendInfoListFragment<Friends> {
    private SideBar sideBar;
    private TextView dialogText;
    private ClearEditText searchEditText;

    private FriendListAdapter friendListAdapter;
    private FriendsLoader friendsLoader;

    private TextView newFriendsView;
    private TextView contactCountView;

    /**
     * Where the friend being deleted sat in the adapter's full list, and that friend; -1 until the
     * first delete. DeleteFriendSubscriber reads both fields, so a later delete overwrites what an
     * earlier pending response will use.
     */
    private int deletingPosition = -1;
    private Friends deletingFriend;

    private ContactManager contactManager;

    private UserChangeLogin userChangeLogin;
    private FriendsChangeReceiver friendsChangeReceiver;

    private ChatIndexFragment chatIndexFragment;

    private FriendDao friendDao = FriendDao.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate and released in onDestroy, so the receivers stay active across
        // view recreation.
        registerReceivers();
        contactManager = ContactManager.getInstance();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceivers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_friend_list;
    }

    @Override
    protected void initListView(View rootView) {
        super.initListView(rootView);
        searchEditText = (ClearEditText) rootView.findViewById(R.id.search);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);
        refreshLayout.setResistance(3);
        refreshLayout.setDurationToCloseHeader(200);
        // Inflated against listView without attaching, then added as a header; this shifts list
        // positions by getHeaderViewsCount, which the click handlers subtract.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.layout_friends_add_header, listView, false);
        newFriendsView = (TextView) header.findViewById(R.id.tvNewFriends);
        contactCountView = (TextView) header.findViewById(R.id.tvContactCount);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivity.start(getActivity());
            }
        });
        listView.addHeaderView(header);
    }

    @Override
    protected void onRefresh() {
        super.onRefresh();
        // The load view is restored every time, but the data refresh runs only for a logged-in
        // user.
        controller.getLoadView().restore();

        if (UserManager.getInstance().isLoggedIn()) {
            controller.refresh();
        }
    }

    @Override
    protected void onFirstVisible() {
    }

    @Override
    protected boolean isPullToRefresh() {
        // Disables pull-to-refresh, so loading comes from refreshList, refreshOnResume or the
        // receivers.
        return false;
    }

    @Override
    protected void refreshTabItem() {
        super.refreshTabItem();
        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 过滤数据
                filterFriends(s.toString().trim());
            }
        });
        listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Moving focus to the root takes it off the search box before the keyboard is
                // hidden; returning false lets the list still scroll and take clicks.
                rootView.setFocusable(true);
                rootView.setFocusableInTouchMode(true);
                rootView.requestFocus();
                StringUtils.hideKeyboard(getActivity(), listView);
                return false;
            }
        });
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                if (friendListAdapter != null) {
                    // 该字母首次出现的位置
                    int position = friendListAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        listView.setSelection(position);
                    }
                }
            }
        });
        addSubscription(RxBus.getInstance()
                .observeEvents(MessageEvent.class)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((MessageEvent) o);
                    }

                    public void handleEvent(MessageEvent messageEvent) {
                        switch (messageEvent.code) {
                            case 102:
                                // data is unboxed as an int; for example, 0 hides the badge and 3
                                // shows "3".
                                int count = (int) messageEvent.data;
                                if (count <= 0) {
                                    contactCountView.setVisibility(View.GONE);
                                } else {
                                    contactCountView.setVisibility(View.VISIBLE);
                                    contactCountView.setText(String.valueOf(count));
                                }
                                break;
                        }
                    }
                }));
        // This subscription has no observeOn, so reloadContacts runs on whichever thread posted
        // the event.
        addSubscription(RxBus.getInstance().observeEvents(MessageEvent.class)
                .subscribe(new Action1() {
                    @Override
                    public void call(Object o) {
                        handleEvent((MessageEvent) o);
                    }

                    public void handleEvent(MessageEvent messageEvent) {
                        if (messageEvent.code == Constant.MATCHING_MSG_ADDED) {
                            ContactManager.getInstance().reloadContacts();
                        }

                    }
                }));
    }

    @Override
    protected void handleItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
        // Subtracting the header count maps the list position to an adapter index; with one
        // header, position 1 is adapter item 0.
        ChatActivity.startWithFriend(getActivity(), (Friends) friendListAdapter.getItem(position - listView.getHeaderViewsCount()));
        //取消过滤状态
        postDelayed(new Runnable() {
            @Override
            public void run() {
                searchEditText.setText("");
            }
        }, 800);
    }

    @Override
    protected boolean handleItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
        new FriendMenuDialog(getHostActivity(), new FriendMenuDialog.MenuListener() {
            @Override
            public void onMenuSelected(FriendMenuDialog.FriendMenu friendMenu) {
                switch (friendMenu) {
                    case DELETE_FRIEND:
                        MessageDialog.Builder builder = new MessageDialog.Builder(getHostActivity());
                        builder.setMessage(getString(R.string.delete) + ((Friends) friendListAdapter.getItem(position - listView.getHeaderViewsCount())).getShowName() + "").setListener(new DialogListener() {
                            @Override
                            public void onDismiss(Dialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onShow(Dialog dialog) {
                                // Here the listener's onShow callback closes the dialog and then
                                // performs the deletion.
                                dialog.dismiss();
                                // The index is looked up in the full friends list rather than by
                                // click position, because the visible item may come from a
                                // filtered list; it is used to reinsert on failure.
                                deletingPosition = friendListAdapter.getFriends().indexOf(friendListAdapter.getItem(position - listView.getHeaderViewsCount()));
                                deletingFriend = (Friends) friendListAdapter.getItem(position - listView.getHeaderViewsCount());

                                // The request goes out on the IO scheduler, and its result is
                                // handled on the main thread by a subscriber that keeps the phone
                                // number.
                                HsxApi.acceptFriend(deletingFriend.getFriendPhone())
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                                        .subscribe(new DeleteFriendSubscriber(deletingFriend.getFriendPhone()));

                                // The friend is removed locally before any response, and the badge
                                // count and list are updated from the shortened list straight
                                // away.
                                friendListAdapter.getFriends().remove(deletingFriend);
                                bindNewFriendCount(contactManager.syncFriends(friendListAdapter.getFriends()));
                                friendListAdapter.refreshFriends(friendListAdapter.getFriends(), false);
                            }
                        });
                        builder.build().show();
                        break;
                    case CHANGE_REMARK:
                        new RemarkNameDialog(getHostActivity(), (Friends) friendListAdapter.getItem(position - listView.getHeaderViewsCount())).show();
                        break;
                }
            }
        }).show();
        return true;
    }

    @Override
    protected com.shizhefei.mvc.IAsyncDataSource<List<Friends>> createRefreshCallback() {
        // The loader is created once and reused on later calls, so its listener keeps this
        // fragment's callbacks.
        if (friendsLoader == null) {
            friendsLoader = new FriendsLoader(getActivity(), new FriendListListener() {
                @Override
                public void onLoaded(List<Friends> friends) {
                    // A null result skips the 500 event, but the search reset and the contact sync
                    // still run.
                    if (friends != null)
                        RxBus.getInstance().postEvent(new MessageEvent(500, friends));
                    searchEditText.setText("");
                    contactManager.setAutoSync(true);
                    bindNewFriendCount(contactManager.syncFriends(friends));
                }
            });
        }
        return friendsLoader;
    }

    private void bindNewFriendCount(Observable<List<Contact>> contactsObservable) {
        addSubscription(contactsObservable
                .map(new Func1<List<Contact>, Integer>() {
                    @Override
                    public Integer call(List<Contact> contacts) {
                        // Counts contacts that are new, registered and not yet friends; for
                        // example, [new+registered+not friend, new+registered+friend,
                        // new+unregistered] gives 1.
                        int newCount = 0;
                        for (int i = 0; i < contacts.size(); i++) {
                            if (contacts.get(i).isNew && contacts.get(i).isRegister && !contacts.get(i).isFriend) {
                                newCount++;
                                if (!contacts.get(i).isRegister) {
                                    break;
                                }
                            }
                        }
                        return newCount;
                    }
                })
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
                        handleNewFriendCount((Integer) o);
                    }

                    public void handleNewFriendCount(Integer integer) {
                        RxBus.getInstance().postEvent(new MessageEvent(102, integer));
                    }
                }));
    }

    @Override
    protected com.shizhefei.mvc.IDataAdapter<List<Friends>> createAdapter() {
        if (friendListAdapter == null) {
            friendListAdapter = new FriendListAdapter(getHostActivity());
            friendListAdapter.getFriends();
        }
        return friendListAdapter;
    }

    @Override
    protected com.shizhefei.mvc.ILoadViewFactory getDataSource() {
        return new DefaultDataSource();
    }

    private void registerReceivers() {
        userChangeLogin = new UserChangeLogin(getActivity(), new IntentCallback() {
            @Override
            public void onReceive(Context context, Intent intent) {
                com.orhanobut.logger.Logger.d("收到切换账号广播");
                // On an account switch the old user's rows are cleared before auto-sync is turned
                // on and the list is reloaded.
                createAdapter().getData().clear();
                contactManager.setAutoSync(true);
                refreshList();
            }
        });
        userChangeLogin.register();
        //真的更换了好友
        if (friendsChangeReceiver == null) {
            // Created only once, then registered with the host's local broadcast manager for the
            // action string below.
            friendsChangeReceiver = new FriendsChangeReceiver(new FriendsChangeReceiver.FriendsChangeListener() {
                @Override
                public void onFriendsChanged() {
                    contactManager.setAutoSync(true);
                    refreshList();
                    bindNewFriendCount(contactManager.syncFriendsDefault());
                }
            });
        }
        IntentFilter filter = new IntentFilter("cn.velbetra.anshangfriendsChange");
        getHostActivity().getLocalBroadcastManager().registerReceiver(friendsChangeReceiver, filter);
    }

    public void refreshList() {
        controller.refresh();
    }

    public void refreshOnResume() {
        // An empty list is reloaded directly through the controller, if it exists; otherwise the
        // refresh layout's auto refresh is triggered after 300 ms.
        if (createAdapter().getData().isEmpty()) {
            if (controller != null) {
                controller.refresh();
            }
        } else {
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.autoRefresh();
                }
            }, 300);
        }
    }

    private void unregisterReceivers() {
        if (userChangeLogin != null) {
            userChangeLogin.unregister();
            // Nulling each receiver after unregistering makes a repeated call a no-op.
            userChangeLogin = null;
        }
        if (friendsChangeReceiver != null) {
            getHostActivity().getLocalBroadcastManager().unregisterReceiver(friendsChangeReceiver);
            friendsChangeReceiver = null;
        }
    }

    /**
     * Callback that FriendsLoader uses to deliver each loaded friend list to this fragment.
     */
    public interface FriendListListener {
        void onLoaded(List<Friends> friends);
    }

    @Override
    public void onFriendInfoChanged(final Friends friend) {
        com.orhanobut.logger.Logger.i("收到备注变化广播", new Object[0]);
        // On a background thread, every entry whose friend id matches is replaced and the list is
        // re-sorted; the adapter refresh and the event-500 repost then run on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int length = friendListAdapter.getFriends().size();
                for (int i = 0; i < length; i++) {
                    if (friendListAdapter.getFriends().get(i).getFriendId() == friend.getFriendId()) {
                        friendListAdapter.getFriends().set(i, friend);
                        FriendSortHelper.getInstance().sortFriends(friendListAdapter.getFriends());
                    }
                }
                getHostActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendListAdapter.refreshFriends(friendListAdapter.getFriends(), false);
                        RxBus.getInstance().postEvent(new MessageEvent(500, friendListAdapter.getFriends()));
                    }
                });
            }
        }).start();
    }

    /**
     * 根据输入框中的值来过滤数据并更新friendListAdapter
     */
    private void filterFriends(String filterStr) {
        // Locks the adapter's list object; an empty filter uses that list itself rather than a
        // copy, so it is sorted in place.
        synchronized (friendListAdapter.getFriends()) {
            List<Friends> filteredDateList = new ArrayList<>();
            if (TextUtils.isEmpty(filterStr)) {
                filteredDateList = friendListAdapter.getFriends();
            } else {
                filteredDateList.clear();
                for (Friends friend : friendListAdapter.getFriends()) {
                    //名称，拼音，电话
                    if (friend.getShowName().contains(filterStr) || friend.getPinyin().toLowerCase().contains(filterStr.toLowerCase()) || friend.getFriendPhone().contains(filterStr)) {
                        filteredDateList.add(friend);
                    }
                }
            }

            // 根据a-z进行排序
            FriendSortHelper.getInstance().sortFriends(filteredDateList);
            //更新
            friendListAdapter.showFriends(filteredDateList);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Handles the delete request's result: success removes the friend from the database and its
     * conversation by phone, and every error path reinserts deletingFriend at deletingPosition.
     */
    class DeleteFriendSubscriber extends ResultSubscriber<String> {
        String phone;

        public DeleteFriendSubscriber(@NonNull String phone) {
            this.phone = phone;
        }

        @Override
        public void onSuccess2(String s) {
            StringUtils.showMessage((Context) getActivity(), (CharSequence) "");
            //删除数据库中好友
            friendDao.delete(deletingFriend);
            ((MainActivity) getHostActivity()).deleteConversation(phone);
            contactManager.setAutoSync(true);
            bindNewFriendCount(contactManager.syncFriendsDefault());
        }

        @Override
        public void onHsxError(int code, String msg) {
            // Reinserting at the recorded index restores the original order as long as the list
            // has not changed in the meantime; an index beyond the current size would throw.
            friendListAdapter.getFriends().add(deletingPosition, deletingFriend);
            friendListAdapter.notifyDataSetChanged();
            // A message appears only when the server returned non-blank text.
            if (msg != null && !StringUtils.isBlank(msg))
                StringUtils.showMessage((Context) getActivity(), (CharSequence) "");
        }

        @Override
        public void onHttpError(int httpCode, HttpException error) {
            showMessage("");
            friendListAdapter.getFriends().add(deletingPosition, deletingFriend);
            friendListAdapter.notifyDataSetChanged();
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            StringUtils.showMessage((Context) getActivity(), (CharSequence) "");
            friendListAdapter.getFriends().add(deletingPosition, deletingFriend);
            friendListAdapter.notifyDataSetChanged();
        }
    }
}
