// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.OnNotificationClickListener): the Intent a tap on the
// new-message notification starts.
package com.easemob.chat;

import android.content.Intent;

public interface OnNotificationClickListener {
    Intent onNotificationClick(EMMessage message);
}
