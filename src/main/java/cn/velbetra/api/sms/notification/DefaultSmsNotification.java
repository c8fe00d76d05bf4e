/*
 * Default notification wording. The title is the manager's display name and the text is the
 * message body. The ticker reads "name: body".
 */
package cn.velbetra.api.sms.notification;

import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.sms.SmsType;
import cn.velbetra.api.sms.manager.SmsManager;

import hsx.app.R;

public class DefaultSmsNotification extends BaseSmsNotification {

    @Override
    public int getIcon(Sms sms, SmsManager manager) {
        // The same icon that build sets before it calls this hook.
        return R.drawable.o_notification;
    }

    @Override
    public String getTitle(Sms sms, SmsManager manager) {
        return manager.getDisplayName();
    }

    @Override
    public String getContent(Sms sms, SmsManager manager) {
        // Location messages show a fixed placeholder instead of their raw content. The ticker
        // below skips this check and always uses the raw content.
        return sms.getType() == SmsType.LOCATION ? "[位置]" : sms.getContent();
    }

    @Override
    public String getTicker(Sms sms, SmsManager manager) {
        return manager.getDisplayName() + ": " + sms.getContent();
    }

}
