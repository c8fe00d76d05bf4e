/*
 * Reads phone contacts from the system contacts provider and keeps a phone-to-name map in static
 * fields shared by all callers. loadContacts runs loadAllContacts on an AsyncTask. The result is
 * written back into contactCache on the main thread and passed to the callback, together with a
 * list of the map's keys built on first request. The single-contact lookups query the provider
 * directly on the calling thread and never touch the cache. clearCache resets both static fields,
 * so the next load queries the provider again.
 */
package app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 联系人读取帮助类<br>
 * 基于AsyncTask模式<br>
 * 获取联系人为耗时操作，通过缓存[contactCache]方式减少耗时
 *
 */
public class ContactsHelper {

    /**
     * Null until a load runs; once it is set, loadAllContacts returns it without querying, so
     * contact changes are not seen until clearCache.
     */
    private static Map<String, String> contactCache = null;
    /**
     * Filled from the contactCache keys only while empty, so it must be cleared together with the
     * cache to pick up changes.
     */
    private static List<String> phoneList = new ArrayList<String>();

    /**
     * Both methods run on the main thread from onPostExecute: the map first, then the phone list.
     */
    public interface ContactsCallback {
        void onContactsLoaded(Map<String, String> contactMap);

        void onPhoneListLoaded(List<String> phoneList);
    }

    public static void loadContacts(Context context, ContactsCallback callback) {
        ContactsLoadTask contactsTask = new ContactsLoadTask(context, callback);
        // Each call starts a new task, but a filled cache makes the background step return at
        // once.
        contactsTask.execute();
    }

    @Nullable
    public static Map<String, String> getCachedContacts() {
        // A null map and an empty map are both reported as null, so callers can treat either as
        // not loaded.
        if (contactCache == null || contactCache.size() == 0)
            return null;
        else
            return contactCache;
    }

    /**
     * 加载所有联系人(phone-name map)，结果直接写入缓存<br>
     * 无法查询联系人时返回null
     */
    private static synchronized Map<String, String> loadAllContacts(Context context) {
        // synchronized on the class, so concurrent loads wait here and each later one gets the map
        // the first one built.
        if (contactCache != null)
            return contactCache;
        // 1.初始化
        contactCache = new HashMap<>();
        Cursor cursor = null;
        try {
            // Queries every contact row with all columns, then runs one phone query per contact,
            // filtered by its CONTACT_ID.
            cursor = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // Through the task, this null is then written into contactCache by storeAndNotify, so
            // the next load queries again.
            if (cursor == null)
                return null;
            while (cursor.moveToNext()) {
                // 获取用户id
                String userId = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts._ID));
                // 2.查询该联系人的电话
                Cursor phone = context.getContentResolver().query(
                        ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + userId,
                        null, null);
                // 获取联系人姓名
                String userName = cursor.getString(cursor.getColumnIndex(
                        ContactsContract.Contacts.DISPLAY_NAME));
                // 3.循环遍历手机号
                String phoneNumber;
                if (phone != null) {
                    // When two contacts share a normalized number, the name of the contact read
                    // last wins, because put overwrites.
                    while (phone.moveToNext()) {
                        // 获取手机
                        phoneNumber = phone.getString(phone.getColumnIndex(
                                ContactsContract.CommonDataKinds.Phone.NUMBER));
                        // Normalizing gives one key for differently written forms, e.g. "+86
                        // 131-2345" becomes "1312345"; the number is kept only if it passes
                        // FormUtils checks and the contact has a non-empty name.
                        phoneNumber = normalizePhone(phoneNumber);
                        // 过滤空号码、特殊号码
                        if (FormUtils.isNotEmpty(phoneNumber)
                                && FormUtils.isValidPhone(phoneNumber)
                                && FormUtils.isNotEmpty(userName))
                            contactCache.put(phoneNumber, userName);
                    }
                    phone.close();
                }
            }
        } catch (Exception e) {
            // Any provider failure, such as a SecurityException without the contacts permission,
            // ends up here, and the partly filled map is still returned.
            e.printStackTrace();
        } finally {
            if (contactCache == null)
                contactCache = new HashMap<>();
            if (cursor != null) {
                cursor.close();
            }
        }
        return contactCache;
    }

    /**
     * 归一化手机号码格式
     */
    public static String normalizePhone(String phoneNumber) {
        // Only spaces and hyphens are removed; other characters stay. A null number throws
        // NullPointerException here.
        phoneNumber = phoneNumber.replace(" ", "").replace("-", "");
        // 去除+86
        if (phoneNumber.startsWith("+86")) {
            return phoneNumber.substring(3);
        }
        return phoneNumber;
    }


    /**
     * 根据用户ID获取手机联系人手机号码
     */
    public static String getPhoneByContactId(Context context, String contactId) {
        Cursor cursor = null;
        String phoneNumber;
        try {
            // The all-contacts cursor is only checked for null, and its rows are never read.
            cursor = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor == null)
                return null;
            // contactId is passed as a selection argument instead of being joined into the SQL
            // text.
            Cursor phone = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            if (phone == null)
                return "";
            // Returns the first non-empty normalized number in the provider's row order, "" when
            // there is none, and null only when the contacts cursor is null.
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                phoneNumber = normalizePhone(phoneNumber);
                if (FormUtils.isNotEmpty(phoneNumber)) {
                    // Closed here because the finally block only closes the outer cursor.
                    phone.close();
                    return phoneNumber;
                }
            }
            return "";
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 根据手机号获取联系人
     */
    public static String getNameByPhone(Context context, String mobileNumber) {
        Cursor cursor = null;
        String name = "";
        try {
            // The raw number is appended to the lookup URI path, and the provider does the
            // matching without normalizePhone.
            cursor = context.getContentResolver().query(
                    Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, mobileNumber),
                    new String[]{PhoneLookup._ID, PhoneLookup.NUMBER,
                            PhoneLookup.DISPLAY_NAME, PhoneLookup.TYPE,
                            PhoneLookup.LABEL}, null, null, null);
            // Only the first matching row's name is used; no match, or any exception, leaves the
            // empty string.
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                name = cursor.getString(cursor.getColumnIndex(PhoneLookup.DISPLAY_NAME));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return name;
    }

    /**
     * 根据联系人ID获取联系人基本信息 name-phone
     */
    public static Map<String, String> getContactInfo(Context context, String contactId) {
        Cursor cursor = null;
        String phoneNumber;
        String userName;
        try {
            cursor = context.getContentResolver().query(
                    ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            if (cursor == null)
                return null;
            // Phone rows carry the contact's DISPLAY_NAME, so the name is read from the same row
            // as the number.
            Cursor phone = context.getContentResolver().query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                    new String[]{contactId}, null);
            if (phone == null)
                return null;
            while (phone.moveToNext()) {
                phoneNumber = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.NUMBER));
                userName = phone.getString(phone.getColumnIndex(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                phoneNumber = normalizePhone(phoneNumber);
                // The first row with a non-empty normalized number gives a map with the keys
                // "name" and "phone"; no such row, a null cursor or an exception give null.
                if (FormUtils.isNotEmpty(phoneNumber)) {
                    phone.close();
                    Map<String, String> map = new HashMap<>();
                    map.put("name", userName);
                    map.put("phone", phoneNumber);
                    return map;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * 复制一份已加载的联系人电话号
     */
    private static List<String> getCachedPhones() {
        // Built once from the map keys in HashMap iteration order; the returned list is the static
        // field itself.
        if (phoneList.size() == 0 && contactCache != null && contactCache.size() > 0) {
            for (Map.Entry<String, String> entry : contactCache.entrySet()) {
                phoneList.add(entry.getKey());
            }
        }
        return phoneList;
    }

    /**
     * 清除联系人从系统读取时的缓存
     */
    public static void clearCache() {
        contactCache = null;
        phoneList.clear();
    }

    /**
     * 内部异步取联系人任务
     */
    private static class ContactsLoadTask extends AsyncTask<String, Integer, Map<String, String>> {
        Context context;
        ContactsCallback callback;

        public ContactsLoadTask(Context context, ContactsCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        protected Map<String, String> doInBackground(String... params) {
            // params are ignored, since loadContacts calls execute() with no arguments.
            return queryContacts(params);
        }

        @Override
        protected void onPostExecute(Map<String, String> items) {
            storeAndNotify(items);
        }

        protected Map<String, String> queryContacts(String... params) {
            return loadAllContacts(context);
        }

        protected void storeAndNotify(Map<String, String> items) {
            // Writes back the same map that loadAllContacts already stored, or null when its
            // contacts cursor was null.
            contactCache = items;
            if (callback != null) {
                // With a null map the callback receives null, and the phone list is returned
                // unchanged, which is empty after clearCache.
                callback.onContactsLoaded(contactCache);
                callback.onPhoneListLoaded(getCachedPhones());
            }
        }
    }
}
