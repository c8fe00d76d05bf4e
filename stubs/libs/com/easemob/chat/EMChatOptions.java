// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMChatOptions): the options the chat manager reads when it
// announces a message and acks one.
package com.easemob.chat;

public class EMChatOptions {
    boolean noticeBySound = true;
    boolean noticedByVibrate = true;
    boolean requireAck = true;
    boolean showNotificationInBackground = true;
    OnMessageNotifyListener notifyListener;
    OnNotificationClickListener notificationClickListener;

    /** The replacement chat has no friend invitations, so there is nothing to accept. */
    public void setAcceptInvitationAlways(boolean value) {
    }

    public void setNoticeBySound(boolean value) {
        noticeBySound = value;
    }

    public void setNoticedByVibrate(boolean value) {
        noticedByVibrate = value;
    }

    public void setNotifyText(OnMessageNotifyListener listener) {
        notifyListener = listener;
    }

    public void setOnNotificationClickListener(OnNotificationClickListener listener) {
        notificationClickListener = listener;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setShowNotificationInBackgroud(boolean value) {
        showNotificationInBackground = value;
    }
}
