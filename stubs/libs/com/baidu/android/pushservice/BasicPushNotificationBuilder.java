// Stand-in for Baidu Push (com.baidu.android.pushservice.BasicPushNotificationBuilder): the style of the notifications
// the push service shows for pushed messages. No push message reaches this stand-in, so the style is not kept.
package com.baidu.android.pushservice;

public class BasicPushNotificationBuilder {
    public void setNotificationFlags(int flags) {
    }

    public void setNotificationDefaults(int defaults) {
    }

    public void setStatusbarIcon(int icon) {
    }
}
