/*
 * Template for SMS notifications. build fills a NotificationCompat.Builder from four abstract
 * hooks, so a subclass supplies only the icon, title, text and ticker for a given message and its
 * manager.
 */
package cn.velbetra.api.sms.notification;

import android.content.Context;
import android.support.v4.app.NotificationCompat;

import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.manager.SmsManager;

import hsx.app.R;

public abstract class BaseSmsNotification {

    Sms sms;

    SmsManager manager;

    public final NotificationCompat.Builder build(Context context, Sms sms, SmsManager manager) {
        // Both are stored on the instance, so an instance reused across calls keeps only the most
        // recent pair.
        this.sms = sms;
        this.manager = manager;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.o_notification);
        builder.setContentTitle(getTitle(sms, manager));
        builder.setContentText(getContent(sms, manager));
        builder.setTicker(getTicker(sms, manager));
        // This replaces the fixed icon set above, so the icon shown is the one the subclass
        // returns.
        builder.setSmallIcon(getIcon(sms, manager));
        // The notification is removed when the user taps it.
        builder.setAutoCancel(true);
        return builder;
    }

    public abstract int getIcon(Sms sms, SmsManager manager);

    public abstract String getTitle(Sms sms, SmsManager manager);

    public abstract String getContent(Sms sms, SmsManager manager);

    public abstract String getTicker(Sms sms, SmsManager manager);

}
