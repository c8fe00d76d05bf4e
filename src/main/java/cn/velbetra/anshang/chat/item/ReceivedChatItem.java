/*
 * Status handling for received rows: the progress and failure views are always hidden, and
 * non-voice messages are acknowledged as read once.
 */
package cn.velbetra.anshang.chat.item;

import android.view.View;

import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.orhanobut.logger.Logger;

public abstract class ReceivedChatItem extends BaseChatItem {

    public ReceivedChatItem(View itemView, ChatMessageAdapter listener, AbstractChatActivity activity) {
        super(itemView, listener, activity);
    }

    @Override
    protected void updateStatus() {
        sendingProgress.setVisibility(View.GONE);
        failText.setVisibility(View.GONE);
        if(message.getType()!= EMMessage.Type.VOICE) {
            try {
                // isAcked is set before the call, so later rebinds do not send the acknowledgement
                // again. A thrown exception is only logged under tag, and the flag stays true.
                if (message.direct == EMMessage.Direct.RECEIVE && !message.isAcked) {
                    // 告知对方已读这条消息
                    message.isAcked = true;
                    EMChatManager.getInstance().ackMessageRead(message.getFrom(), message.getMsgId());
                }
            } catch (Exception e) {
                Logger.t(tag).e(e.getMessage());
            }
        }
    }
}
