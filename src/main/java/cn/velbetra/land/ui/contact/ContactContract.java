/*
 * Pairs the contact screen's view and presenter interfaces. ContactActivity implements ContactView
 * and gets load and add results through it. The presenter receives that view through
 * ItemCallback's onItem, then loadContacts and addFriend start the requests.
 */
package cn.velbetra.land.ui.contact;

import cn.velbetra.anshang.base.activity.BaseActivity;
import cn.velbetra.land.events.Event;
import cn.velbetra.land.events.ItemCallback;
import cn.velbetra.land.model.db.table.Contact;

import java.util.List;

public class ContactContract {

    interface ContactView extends Event{
        void showContacts(List<Contact> contacts);
        BaseActivity reset();
        void onLoadError(int code, String message);
        void onAddSuccess(Contact contact);
        void onAddError(int code, String message);
    }

    interface Presenter extends ItemCallback<ContactView>{
        void loadContacts();
        void addFriend(Contact contact);
    }
}
