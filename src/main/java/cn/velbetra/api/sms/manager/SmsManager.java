/*
 * Contract for the message list of one address. Loading is paged, and its results arrive through
 * SmsCallback instead of a return value. It also covers adding, deleting, clearing and resetting
 * messages. Queries return counts, the unread count, the latest message, lists by offset or type,
 * and the backing Conversation row.
 */
package cn.velbetra.api.sms.manager;

import cn.velbetra.api.db.table.Conversation;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.callback.SmsCallback;

import java.util.List;

public interface SmsManager {

    /**
     * offset picks where loading starts, and results are delivered to callback.
     */
    void loadSms(int offset, SmsCallback callback);

    void setEnabled(boolean enabled);

    void setMessage(String message);

    void deleteAddress(String address);

    void setAddress(String address);

    void addSms(Sms sms);

    void reset();

    void deleteSms(long id);

    void setTimestamp(long timestamp);

    void refresh();

    void sync();

    int getUnreadCount();

    List<Sms> getSmsList(int offset);

    List<Sms> getSmsListByType(int type);

    List<Sms> getAllSms();

    Sms getSms(int position);

    Sms getSms(int offset, boolean isReload);

    Sms getLatestSms();

    Conversation getSmsTable();

    boolean isEnabled();

    String getAddress();

    long getLastTime();

    int getSmsCount();

    int getSmsTotal();

    void clear();

    String getDisplayName();

}
