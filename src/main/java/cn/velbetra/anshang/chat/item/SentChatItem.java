/*
 * Status handling for sent rows: keeps the base progress and failure handling, then shows the ack
 * label only when message.isAcked is true.
 */
package cn.velbetra.anshang.chat.item;

import android.view.View;

import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

public abstract class SentChatItem extends BaseChatItem {
   public  SentChatItem(View itemView, ChatMessageAdapter listener, AbstractChatActivity activity) {
        super(itemView, listener, activity);
    }

    @Override
    protected void updateStatus() {
        super.updateStatus();
        if(message.isAcked){
            ackText.setVisibility(View.VISIBLE);
        }
        else {
            ackText.setVisibility(View.GONE);
        }
    }
}
