/*
 * Drives the contact screen: loadContacts and addFriend each start a request through
 * RxUtils.subscribeIo and route its outcome to the attached ContactView. onEmpty asks the data
 * manager to reload contacts and ends the tracked requests. Every subscription goes into one
 * CompositeSubscription, so a single unsubscribe cancels them together. The ContactManager
 * singleton is fetched lazily, on first use by loadContacts or onEmpty.
 */
package cn.velbetra.land.ui.contact;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.api.RxUtils;
import cn.velbetra.land.api.subscriber.ResultSubscriber;
import cn.velbetra.land.event.ContactManager;
import cn.velbetra.land.model.db.table.Contact;

import java.util.List;

import retrofit2.adapter.rxjava.HttpException;
import rx.subscriptions.CompositeSubscription;

/**
 * onItem must be called before loadContacts or addFriend, because every callback dereferences
 * view without a null check.
 */
public class ContactPresenterImpl implements ContactContract.Presenter {

    private ContactContract.ContactView view;
    private ContactManager dataManager;
    private CompositeSubscription subscriptions;

    public ContactPresenterImpl() {
        subscriptions = new CompositeSubscription();
    }

    @Override
    public void loadContacts() {
        if (dataManager == null) {
            dataManager = ContactManager.getInstance();
        }
        // The callbacks map each outcome to showContacts or onLoadError. Unexpected throwables
        // report code -1 with a fixed message, while server and HTTP errors pass their own code
        // through.
        subscriptions.add(RxUtils.subscribeIo(dataManager.syncFriendsDefault(), new ResultSubscriber<List<Contact>>() {

            @Override
            protected void handleUnexpectedError(Throwable throwable) {
                view.onLoadError(-1, "数据加载失败");
            }

            @Override
            public void onSuccess2(List<Contact> result) {
                view.showContacts(result);
            }

            @Override
            public void onHsxError(int errorCode, String message) {
                view.onLoadError(errorCode, message);
            }

            @Override
            public void onHttpError(int errorCode, HttpException exception) {
                view.onLoadError(errorCode, exception.message());
            }
        }));
    }

    @Override
    public void addFriend(final Contact contact) {
        // The contact is captured as final so that onAddSuccess reports the very object that was
        // sent; the server's String result is not passed on.
        subscriptions.add(RxUtils.subscribeIo(HsxApi.addFriend(contact), new ResultSubscriber<String>() {

            @Override
            protected void handleUnexpectedError(Throwable throwable) {
                view.onAddError(-1, "数据加载失败");
            }

            @Override
            public void onSuccess2(String result) {
                view.onAddSuccess(contact);
            }

            @Override
            public void onHsxError(int errorCode, String message) {
                view.onAddError(errorCode, message);
            }

            @Override
            public void onHttpError(int errorCode, HttpException exception) {
                view.onAddError(errorCode, exception.message());
            }
        }));
    }

    @Override
    public void onItem(ContactContract.ContactView view) {
        this.view = view;
    }

    @Override
    public void onEmpty() {
        if (dataManager == null) {
            dataManager = ContactManager.getInstance();
        }
        dataManager.reloadContacts();
        // Unsubscribing the composite cancels every request from loadContacts or addFriend that is
        // still in flight.
        subscriptions.unsubscribe();
    }
}
