/*
 * Loads the whole friend list in one request and enriches it with device contacts. refresh zips
 * the friend-request response with contacts from ContactManager and copies contact names onto
 * friends whose phone numbers match. It then sorts the list, replaces the stored friends of the
 * current user in the database, and passes the list to the sender and then to the listener. The
 * work is subscribed on the io scheduler and observed on the Android main thread. loadMore returns
 * null and hasMore always reports false.
 */
package cn.velbetra.land.model.paging;

import android.app.Activity;

import com.shizhefei.mvc.IAsyncDataSource;
import com.shizhefei.mvc.ResponseSender;

import cn.velbetra.anshang.chat.conversation.ContactsFragment;
import cn.velbetra.anshang.chat.friend.FriendSortHelper;
import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RequestHandle;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.event.ContactManager;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.model.db.table.Friends;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class FriendsLoader implements IAsyncDataSource<List<Friends>> {

    /**
     * Singleton that receives the merged friend list on each successful refresh.
     */
    private FriendDao friendDao;
    /**
     * Notified with the loaded list after the sender on every success.
     */
    private ContactsFragment.FriendListListener chatListener;
    /**
     * Handed to loadContactsWithPermission when the contacts are loaded.
     */
    private Activity activity;

    public FriendsLoader(Activity activity, ContactsFragment.FriendListListener listener){
        this.friendDao = FriendDao.getInstance();
        this.chatListener = listener;
        this.activity = activity;
    }

    @Override
    public cn.velbetra.land.api.RequestHandle refresh(ResponseSender<List<Friends>> callback) throws Exception {
        return requestFriends(callback);
    }

    @Override
    public cn.velbetra.land.api.RequestHandle loadMore(ResponseSender<List<Friends>> callback) throws Exception {
        // This source has only one page, so no request is started and null is returned.
        return null;
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * zipWith pairs one friend list with one contact list, so the merge runs only after both
     * sources have emitted; a failure in either goes to FriendsCallback and nothing is saved.
     */
    private cn.velbetra.land.api.RequestHandle requestFriends(final ResponseSender<List<Friends>> callback) {
        //获取到通讯录后匹配
        Subscription subscription = HsxApi.getFriendRequests()
                .zipWith(ContactManager.getInstance().loadContactsWithPermission(activity),
                new Func2<List<Friends>, List<Contact>, List<Friends>>() {
                    @Override
                    public List<Friends> call(List<Friends> friends, List<Contact> contacts) {
                        // Compares every friend with every contact, so the cost grows with friends
                        // times contacts; if several contacts share a phone number, the last one's
                        // name is kept.
                        for (Friends friend : friends) {
                            for (Contact contact : contacts) {
                                if (friend.getFriendPhone().equals(contact.phone)) {
                                    friend.setContactName(contact.name);
                                }
                            }
                        }
                        // Runs before saving and before returning, so the database and the
                        // callback both receive the list after sortFriends has handled it.
                        FriendSortHelper.getInstance().sortFriends(friends);
                        //保存到数据库
                        friendDao.replaceAll(UserManager.getInstance().getUserId(), friends);
                        return friends;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new FriendsCallback(callback));
        // The subscription is wrapped in the handle type the data-source interface returns.
        return new RequestHandle(subscription);
    }

    class FriendsCallback extends ResultSubscriber<List<Friends>> {

        ResponseSender<List<Friends>> callback;

        public FriendsCallback(ResponseSender<List<Friends>> callback) {
            this.callback = callback;
        }

        @Override
        public void onHsxError(int code, String msg) {
            // The result code is dropped; only the message reaches the sender.
            callback.sendError(new Exception(msg));
        }

        @Override
        public void onHttpError(int code, HttpException e) {
            callback.sendError(e);
        }

        @Override
        public void onSuccess2(List<Friends> friendsBeen) {
            callback.sendData(friendsBeen);
            // The listener receives the same list object that was just given to the sender.
            chatListener.onLoaded(friendsBeen);
        }

        @Override
        protected void handleUnexpectedError(Throwable e) {
            callback.sendError(new Exception(e));
        }

    }
}
