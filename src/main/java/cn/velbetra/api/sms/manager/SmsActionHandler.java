/*
 * Per-message hooks for an Sms: whether to show it, which Intent opens it, and how to dismiss it.
 */
package cn.velbetra.api.sms.manager;

import android.content.Intent;

import cn.velbetra.api.db.table.Sms;

public interface SmsActionHandler {

    boolean shouldShow(Sms sms);

    Intent createIntent(Sms sms);

    void dismiss(Sms sms);

}
