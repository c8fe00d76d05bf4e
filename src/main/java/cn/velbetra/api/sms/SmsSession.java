/*
 * Holds one address's messages in memory, loaded from SmsDao at construction, next to its
 * Conversation row. addSms only appends in memory, while reset, deleteSms and deleteAddress also
 * change the database. Conversation setters persist through sync. lastTime tracks the newest
 * message time and is what SmsManagerImpl sorts sessions by. Most methods lock on the session, so
 * list reads and writes do not interleave.
 */
package cn.velbetra.api.sms;

import android.text.TextUtils;

import cn.velbetra.api.db.dao.SmsDao;
import cn.velbetra.api.db.dao.UserDao;
import cn.velbetra.api.db.table.Conversation;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.callback.SmsCallback;
import cn.velbetra.api.sms.manager.SmsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一个号码的短信会话：联系人记录（Conversation）和已载入的短信，按时间先后
 */
public class SmsSession implements SmsManager {

    /**
     * Number of messages returned per getSmsList call.
     */
    private static final int PAGE_SIZE = 20;

    private final Conversation table;
    private final List<Sms> smsList = new ArrayList<>();
    private long lastTime;

    public SmsSession(Conversation table) {
        this.table = table;
        // Queries the database in the constructor, on the caller's thread.
        smsList.addAll(SmsDao.getInstance().getSmsByUsername(table.getUserId(), table.getUsername()));
        Sms latest = getLatestSms();
        // An empty history gives 0, so such sessions sort last in SmsManagerImpl.getSessions.
        lastTime = latest == null ? 0 : latest.getTime();
    }

    @Override
    public void loadSms(int offset, SmsCallback callback) {
        // Calls the callback synchronously on the caller's thread, with onStart always before
        // onLoaded.
        callback.onStart();
        callback.onLoaded(getSmsList(offset));
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Stored as the inverse flag, then saved immediately.
        table.setDisableNotification(!enabled);
        sync();
    }

    /**
     * 通讯录中的名字
     */
    @Override
    public void setMessage(String contactName) {
        table.setContactName(contactName);
        sync();
    }

    @Override
    public void deleteAddress(String address) {
        SmsDao.getInstance().deleteSmsByUsername(table.getUserId(), address);
        smsList.clear();
    }

    /**
     * 备注名
     */
    @Override
    public void setAddress(String remark) {
        table.setRemark(remark);
        sync();
    }

    @Override
    public synchronized void addSms(Sms sms) {
        smsList.add(sms);
        // max keeps lastTime from moving back when an older message arrives late. The list is
        // appended, not sorted.
        lastTime = Math.max(lastTime, sms.getTime());
    }

    /**
     * 全部标为已读
     */
    @Override
    public synchronized void reset() {
        // Marks every stored message of this address read, including ones not loaded into the
        // list.
        SmsDao.getInstance().markConversationRead(table.getUserId(), table.getUsername());
        for (Sms sms : smsList) {
            sms.setUnread(false);
        }
    }

    @Override
    public synchronized void deleteSms(long id) {
        SmsDao.getInstance().deleteSmsById(table.getUserId(), id);
        // Walks backwards, so a removal does not shift indexes still to be checked; every match is
        // removed.
        for (int i = smsList.size() - 1; i >= 0; i--) {
            if (smsList.get(i).getId() == id) {
                smsList.remove(i);
            }
        }
    }

    @Override
    public void setTimestamp(long timestamp) {
        // Overwrites lastTime without the max check that addSms applies.
        lastTime = timestamp;
    }

    /**
     * 从数据库重新载入
     */
    @Override
    public synchronized void refresh() {
        // Replaces the list but leaves lastTime unchanged.
        smsList.clear();
        smsList.addAll(SmsDao.getInstance().getSmsByUsername(table.getUserId(), table.getUsername()));
    }

    @Override
    public void sync() {
        UserDao.getInstance().saveOrUpdate(table);
    }

    @Override
    public synchronized int getUnreadCount() {
        int count = 0;
        for (Sms sms : smsList) {
            if (sms.isUnread()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 已显示 offset 条之后，再往前一页
     */
    @Override
    public synchronized List<Sms> getSmsList(int offset) {
        // offset counts messages already shown from the end. For example, with 50 messages, offset
        // 20 gives end 30 and returns indexes 10 to 29. Offset 45 gives indexes 0 to 4, and offset
        // 60 gives an empty list. The slice is copied, so it stays valid after the list changes.
        int end = Math.max(0, smsList.size() - offset);
        return new ArrayList<>(smsList.subList(Math.max(0, end - PAGE_SIZE), end));
    }

    /**
     * type 为收发方向（Sms.DIRECT_*）
     */
    @Override
    public synchronized List<Sms> getSmsListByType(int type) {
        List<Sms> list = new ArrayList<>();
        for (Sms sms : smsList) {
            if (sms.getDirect() == type) {
                list.add(sms);
            }
        }
        return list;
    }

    @Override
    public synchronized List<Sms> getAllSms() {
        return new ArrayList<>(smsList);
    }

    @Override
    public synchronized Sms getSms(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list.
        return smsList.get(position);
    }

    @Override
    public Sms getSms(int offset, boolean isReload) {
        if (isReload) {
            refresh();
        }
        return getSms(offset);
    }

    @Override
    public synchronized Sms getLatestSms() {
        // The last element appended, which may not have the highest time.
        return smsList.isEmpty() ? null : smsList.get(smsList.size() - 1);
    }

    @Override
    public Conversation getSmsTable() {
        return table;
    }

    @Override
    public boolean isEnabled() {
        return !table.isDisableNotification();
    }

    @Override
    public String getAddress() {
        return table.getUsername();
    }

    @Override
    public long getLastTime() {
        return lastTime;
    }

    @Override
    public synchronized int getSmsCount() {
        return smsList.size();
    }

    @Override
    public int getSmsTotal() {
        // Counts rows in the database. It can differ from getSmsCount, for example when messages
        // were added to memory but not saved.
        return (int) SmsDao.getInstance().getSmsCount(table.getUserId(), table.getUsername());
    }

    @Override
    public synchronized void clear() {
        // Deletes this address's stored messages and empties the list, but the Conversation row
        // stays.
        deleteAddress(table.getUsername());
    }

    /**
     * 备注名，其次通讯录名，最后号码
     */
    @Override
    public String getDisplayName() {
        // Picks the first non-empty of remark, contact name and username; null and empty both
        // count as empty.
        if (!TextUtils.isEmpty(table.getRemark())) {
            return table.getRemark();
        }
        if (!TextUtils.isEmpty(table.getContactName())) {
            return table.getContactName();
        }
        return table.getUsername();
    }
}
