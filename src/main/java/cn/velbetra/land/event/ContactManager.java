/*
 * Builds the contact list shown to the user. readPhoneBook reads the device's mobile numbers and
 * names once and caches them in phoneNames. fetchContacts asks the server which of those numbers
 * are registered and carries over the new mark from the stored Contact table. syncNow chooses
 * between that fetch and the stored table, marks friends, and rewrites the table when something
 * changed. AppPreferences decides when a fetch is due, and reloadContacts forces one.
 */
package cn.velbetra.land.event;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import app.util.ContactsHelper;
import app.util.FormUtils;

import cn.velbetra.land.api.HsxApi;
import cn.velbetra.land.app.HsxApp;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.db.dao.FriendDao;
import cn.velbetra.land.model.db.dao.FriendStore;
import cn.velbetra.land.model.db.table.Contact;
import cn.velbetra.land.model.db.table.Friends;

import com.tbruyelle.rxpermissions.RxPermissions;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 通讯录联系人: the phone book matched with the app's users and the friend list, kept in the
 * Contact table. The phone book and the server's list of registered numbers are read again once a
 * day (AppPreferences) or after reloadContacts(); in between the stored contacts are used. A
 * number seen for the first time is marked new.
 */
public class ContactManager {

    /**
     * Volatile so the double-checked creation in getInstance is seen whole by other threads.
     */
    private static volatile ContactManager instance;

    /**
     * Set when the friend list changed, so the next sync stores the new friend marks even when the
     * phone book is not read again.
     */
    private volatile boolean autoSync;
    /**
     * Cached phone book; null means read it again. Volatile so a read on one io thread is seen by
     * the others; two threads that find it null may both read, and the last write wins.
     */
    private volatile Map<String, String> phoneNames;
    /**
     * One shared format, set once in the constructor: lower case, no tone marks, ü written as v.
     */
    private final HanyuPinyinOutputFormat pinyinFormat = new HanyuPinyinOutputFormat();

    private ContactManager() {
        pinyinFormat.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        pinyinFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        pinyinFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static ContactManager getInstance() {
        if (instance == null) {
            synchronized (ContactManager.class) {
                if (instance == null) {
                    instance = new ContactManager();
                }
            }
        }
        return instance;
    }

    public void setAutoSync(boolean autoSync) {
        this.autoSync = autoSync;
    }

    /**
     * The next sync reads the phone book and asks the server again.
     */
    public void reloadContacts() {
        // Both must be cleared: clearing only phoneNames leaves the date check saying no fetch is
        // due, and resetting only the date would reuse the cached phone book.
        phoneNames = null;
        AppPreferences.getInstance().resetContactUpdateDate();
    }

    /**
     * Phone number to name from the phone book, delivered on the main thread. Needs READ_CONTACTS.
     */
    public Observable<Map<String, String>> getPhoneNameMap() {
        return Observable.fromCallable(new Callable<Map<String, String>>() {
            @Override
            public Map<String, String> call() {
                // Runs on io because the query can be slow, and uses the application context so no
                // Activity is held.
                return readPhoneBook(HsxApp.getInstance());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for READ_CONTACTS, then emits the phone book as contacts (not matched with the
     * server); an empty list when the permission is refused.
     */
    public Observable<List<Contact>> loadContactsWithPermission(final Activity activity) {
        // The permission request must start on the main thread; reading the phone book then moves
        // to io.
        return new RxPermissions(activity).request(Manifest.permission.READ_CONTACTS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(Schedulers.io())
                .map(new Func1<Boolean, List<Contact>>() {
                    @Override
                    public List<Contact> call(Boolean granted) {
                        List<Contact> contacts = new ArrayList<>();
                        if (granted) {
                            for (Map.Entry<String, String> entry : readPhoneBook(activity).entrySet()) {
                                // Contacts built here carry only pinyin, label and the new mark;
                                // isRegister and isFriend are not set.
                                contacts.add(newContact(entry.getKey(), entry.getValue()));
                            }
                        }
                        return contacts;
                    }
                });
    }

    /**
     * syncFriends with the stored friends of the logged-in user.
     */
    public Observable<List<Contact>> syncFriendsDefault() {
        return Observable.fromCallable(new Callable<List<Friends>>() {
            @Override
            public List<Friends> call() {
                // The friends are read inside the callable so the query also runs on io, for
                // whoever is logged in at subscription time (user id 0 when nobody is).
                return FriendDao.getInstance().getFriends(UserManager.getInstance().getUserId());
            }
        }).flatMap(new Func1<List<Friends>, Observable<List<Contact>>>() {
            @Override
            public Observable<List<Contact>> call(List<Friends> friends) {
                return syncFriends(friends);
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Emits the contacts sorted by pinyin, each marked as friend when one of the friends has its
     * number. Works on the io scheduler.
     */
    public Observable<List<Contact>> syncFriends(final List<Friends> friends) {
        // defer makes the due check and the table read happen at subscription rather than when the
        // Observable is built.
        return Observable.defer(new Func0<Observable<List<Contact>>>() {
            @Override
            public Observable<List<Contact>> call() {
                return syncNow(friends);
            }
        }).subscribeOn(Schedulers.io());
    }

    private Observable<List<Contact>> syncNow(final List<Friends> friends) {
        // Read once so the branch taken, the store and the date update all agree.
        final boolean due = AppPreferences.getInstance().isContactUpdateDue();
        // When no fetch is due, the stored table is used as it is, keeping its registered and new
        // marks.
        Observable<List<Contact>> contacts = due ? fetchContacts() : Observable.just(FriendStore.getInstance().getAll());
        return contacts.map(new Func1<List<Contact>, List<Contact>>() {
            @Override
            public List<Contact> call(List<Contact> contacts) {
                // A set gives each contact a constant-time lookup instead of a scan of the friend
                // list.
                Set<String> friendPhones = new HashSet<>();
                for (Friends friend : friends) {
                    friendPhones.add(friend.getFriendPhone());
                }
                for (Contact contact : contacts) {
                    // Recomputed on every sync, so a friend removed since the last sync loses the
                    // mark.
                    contact.isFriend = friendPhones.contains(contact.phone);
                }
                // The table is replaced whole, not merged, so it matches the list emitted;
                // autoSync is reset only after the store has been written.
                if (due || autoSync) {
                    FriendStore store = FriendStore.getInstance();
                    store.clear();
                    store.insert(contacts);
                    autoSync = false;
                }
                // The date is marked only when the fetch got this far; if the server call fails,
                // map is skipped and the next sync fetches again.
                if (due) {
                    AppPreferences.getInstance().markContactUpdated();
                }
                return contacts;
            }
        });
    }

    /**
     * The phone book, with the numbers the server knows marked as registered.
     */
    private Observable<List<Contact>> fetchContacts() {
        // Runs while syncNow builds the Observable inside defer, so the phone book is read on the
        // subscription's io thread.
        final Map<String, String> names = readPhoneBook(HsxApp.getInstance());
        // With no usable numbers the server is not asked, and the empty list then replaces the
        // stored table.
        if (names.isEmpty()) {
            return Observable.just((List<Contact>) new ArrayList<Contact>());
        }
        // All numbers go in one request, joined by commas, and the strings that come back are
        // treated as the registered numbers.
        return HsxApi.getSearchHistory(TextUtils.join(",", names.keySet()))
                .map(new Func1<List<String>, List<Contact>>() {
                    @Override
                    public List<Contact> call(List<String> registeredPhones) {
                        // The old table, keyed by number, is read only to carry the new mark over.
                        Map<String, Contact> stored = new HashMap<>();
                        for (Contact contact : FriendStore.getInstance().getAll()) {
                            stored.put(contact.phone, contact);
                        }
                        Set<String> registered = new HashSet<>(registeredPhones);
                        List<Contact> contacts = new ArrayList<>();
                        for (Map.Entry<String, String> entry : names.entrySet()) {
                            Contact contact = newContact(entry.getKey(), entry.getValue());
                            Contact old = stored.get(contact.phone);
                            // New when the number is missing from the stored table or was stored
                            // as new; a stored contact without the mark stays without it.
                            contact.isNew = old == null || old.isNew;
                            contact.isRegister = registered.contains(contact.phone);
                            contacts.add(contact);
                        }
                        Collections.sort(contacts, new Comparator<Contact>() {
                            @Override
                            public int compare(Contact a, Contact b) {
                                // Sorted by the full pinyin, so "lisi" comes before "zhangsan";
                                // contacts with equal pinyin keep HashMap order, which is
                                // unspecified.
                                return a.pinyin.compareTo(b.pinyin);
                            }
                        });
                        return contacts;
                    }
                });
    }

    /**
     * Numbers normalized (no spaces, dashes or +86) and kept only when they are mobile numbers
     * with a name. Read once, then kept until reloadContacts().
     */
    private Map<String, String> readPhoneBook(Context context) {
        // Copied to a local so a reloadContacts running at the same time cannot turn the result
        // into null between the check and the return.
        Map<String, String> names = phoneNames;
        if (names != null) {
            return names;
        }
        names = new HashMap<>();
        // One row per phone entry of each contact, so a number listed twice keeps the name of the
        // last row read.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME},
                null, null, null);
        // query can return null, for instance when the provider is unavailable; the empty map is
        // then cached.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String number = cursor.getString(0);
                    String name = cursor.getString(1);
                    // Rows without a number are skipped before normalizing.
                    if (number == null) {
                        continue;
                    }
                    number = ContactsHelper.normalizePhone(number);
                    if (FormUtils.isValidPhone(number) && FormUtils.isNotEmpty(name)) {
                        names.put(number, name);
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // An empty map is cached too, so a phone book with no usable numbers is not queried again
        // until reloadContacts.
        phoneNames = names;
        return names;
    }

    /**
     * pinyin is the full pinyin of the name ("张三" gives "zhangsan"), label its initials ("zs").
     * Characters other than Chinese are kept, in lower case.
     */
    private Contact newContact(String phone, String name) {
        Contact contact = new Contact();
        contact.phone = phone;
        contact.name = name;
        StringBuilder pinyin = new StringBuilder();
        StringBuilder label = new StringBuilder();
        // Trimmed so surrounding spaces do not change the sort; a blank name gives an empty pinyin
        // and label.
        for (char c : name.trim().toCharArray()) {
            String syllable = null;
            try {
                // A character with several readings gets the first one.
                String[] readings = PinyinHelper.toHanyuPinyinStringArray(c, pinyinFormat);
                if (readings != null && readings.length > 0) {
                    syllable = readings[0];
                }
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // After this exception the character falls back to itself below.
                e.printStackTrace();
            }
            // Characters with no Chinese reading are kept as they are, in lower case; e.g. "Tom李"
            // gives pinyin "tomli" and label "toml".
            if (syllable == null) {
                syllable = String.valueOf(Character.toLowerCase(c));
            }
            pinyin.append(syllable);
            label.append(syllable.charAt(0));
        }
        contact.pinyin = pinyin.toString();
        contact.label = label.toString();
        // Always new here; fetchContacts then replaces the mark with the one from the stored
        // table.
        contact.isNew = true;
        return contact;
    }
}
