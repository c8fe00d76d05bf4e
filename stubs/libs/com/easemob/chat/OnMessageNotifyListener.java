// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.OnMessageNotifyListener): the texts and icon of the new-message
// notification.
package com.easemob.chat;

public interface OnMessageNotifyListener {
    String onNewMessageNotify(EMMessage message);

    String onLatestMessageNotify(EMMessage message, int fromUsersNum, int messageNum);

    String onSetNotificationTitle(EMMessage message);

    int onSetSmallIcon(EMMessage message);
}
