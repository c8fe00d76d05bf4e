/*
 * Builds and posts the typhoon notification for an incoming Sms, all inside the constructor.
 * Content with at least 12 commas on one line goes to TyphoonParser. The parsed records are saved
 * to AppPreferences as Gson JSON and summarised in the notification. Other content is saved and
 * shown as raw text. Both paths post under the same id, so each new message replaces the previous
 * typhoon notification, and tapping it opens TyphoonActivity.
 */
package cn.velbetra.api.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import app.util.AppPreferences;

import cn.velbetra.api.HsxApi;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.model.TyphoonInfo;
import cn.velbetra.api.sms.manager.SmsManager;
import cn.velbetra.api.sms.notification.BaseSmsNotification;

import com.google.gson.Gson;

import hsx.app.R2;
import hsx.app.ui.typhoon.TyphoonActivity;

import java.util.List;
import java.util.regex.Pattern;

/**
 * @ClassName: TyphoonNotifier
 * @Description: 台风通知构建
 */
public class TyphoonNotifier {

    /**
     * Thirteen .* groups joined by 12 commas. Because . does not match line breaks, find()
     * succeeds only when one line holds at least 12 commas, as a 13-field record does.
     */
    private static final Pattern COMMA_PATTERN = Pattern.compile(".*,.*,.*,.*,.*,.*,.*,.*,.*,.*,.*,.*,.*");

    public static boolean matches(String content) {
        return COMMA_PATTERN.matcher(content).find();
    }

    public TyphoonNotifier(Sms sms) {
        Intent intent = new Intent(HsxApi.getApplication(), TyphoonActivity.class);
        if (matches(sms.getContent())) {
            List<TyphoonInfo> tys = new TyphoonParser().parseRecords(sms.getContent());
            // Matching the pattern does not guarantee a record. For example, 12 commas spread over
            // several |-separated parts yield an empty list, and then nothing is stored or posted.
            if (tys.size() > 0) {
                Gson gson = new Gson();
                AppPreferences.getInstance(HsxApi.getApplication()).setTyphoon(gson.toJson(tys));
                NotificationManager nManager =
                        (NotificationManager) HsxApi.getApplication().getSystemService(
                                Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder =
                        new NotificationContent(tys, "").build(HsxApi.getApplication(), sms, null);
                builder.setDefaults(Notification.DEFAULT_ALL);
                // Priority is set only on API 16 and later; older versions keep the builder
                // default.
                if (Build.VERSION.SDK_INT >= 16)
                    builder.setPriority(Notification.PRIORITY_HIGH);
                builder.setAutoCancel(true);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across
                // notifications, updating it in place.
                builder.setContentIntent(PendingIntent.getActivity(HsxApi.getApplication(), 0,
                        intent, PendingIntent.FLAG_UPDATE_CURRENT));
                Notification notification = builder.build();
                nManager.notify(258, notification);
            }
        } else {
            // In this path the stored typhoon preference holds the raw message text rather than a
            // JSON list of records.
            AppPreferences.getInstance(HsxApi.getApplication()).setTyphoon(sms.getContent());
            NotificationManager nManager =
                    (NotificationManager) HsxApi.getApplication().getSystemService(
                            Context.NOTIFICATION_SERVICE);
            NotificationCompat.Builder builder =
                    new NotificationContent(null, sms.getContent()).build(HsxApi.getApplication(),
                            sms, null);
            builder.setDefaults(Notification.DEFAULT_ALL);
            if (Build.VERSION.SDK_INT >= 16)
                builder.setPriority(Notification.PRIORITY_HIGH);
            builder.setAutoCancel(true);
            builder.setContentIntent(PendingIntent.getActivity(HsxApi.getApplication(), 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT));
            Notification notification = builder.build();
            nManager.notify(258, notification);
        }
    }

    /**
     * Supplies the icon, title, body and ticker to BaseSmsNotification.build. A non-null records
     * list selects the joined summaries; a null one selects the raw Sms body.
     */
    private class NotificationContent extends BaseSmsNotification {
        private String fallbackText;
        private List<TyphoonInfo> records;

        private NotificationContent(List<TyphoonInfo> records, String fallbackText) {
            this.records = records;
            this.fallbackText = fallbackText;
        }

        @Override
        public int getIcon(Sms sms, SmsManager smsManager) {
            return R2.drawable.o_notification;
        }

        @Override
        public String getTitle(Sms sms, SmsManager smsManager) {
            return "台风信息";
        }

        @Override
        public String getContent(Sms sms, SmsManager smsManager) {
            String content = "";
            if (records != null) {
                // Summaries are concatenated with nothing between them.
                for (TyphoonInfo record : records)
                    content += record.getSummary();
            } else {
                content = sms.getContent();
            }
            return content;
        }

        @Override
        public String getTicker(Sms sms, SmsManager smsManager) {
            // In the raw-text path records is null, so the ticker is the Sms content passed in as
            // fallbackText. When records are present, the ticker repeats the body.
            if (records == null || records.size() == 0)
                return fallbackText;
            return getContent(sms, smsManager);
        }
    }
}
