/*
 * Callback for loading SMS messages: it is told when a load starts and then gets the loaded Sms
 * list.
 */
package cn.velbetra.api.sms.callback;

import cn.velbetra.api.db.table.Sms;

import java.util.List;

public interface SmsCallback {

    void onStart();

    void onLoaded(List<Sms> list);
}
