/*
 * Contract for the component that runs SMS handling as a whole. It has lifecycle calls from init
 * through close, and holds the notification template and action handler it uses. It keeps a set of
 * SmsManager sessions looked up by address string, and exposes an Executor for handing off work.
 */
package cn.velbetra.api.sms.manager;

import cn.velbetra.api.db.table.Conversation;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.notification.BaseSmsNotification;

import java.util.List;
import java.util.concurrent.Executor;

public interface SmsController {

    void init();

    void start();

    void stop();

    void pause();

    void release();

    void close();

    boolean isRunning();

    BaseSmsNotification getNotification();

    void setNotification(BaseSmsNotification notification);

    void addSms(Conversation conversation, Sms sms);

    void addSms(Sms sms);

    void saveSms(Sms sms);

    void setActionHandler(SmsActionHandler actionHandler);

    SmsActionHandler getActionHandler();

    int getSessionCount();

    List<SmsManager> getSessions();

    void removeSession(String address);

    SmsManager getSession(String address);

    SmsManager getManager(String address);

    Executor getExecutor();
}
