/*
 * Row for a sent message of a kind the chat does not render; it shows the fixed unknownMsg string,
 * while SentChatItem handles the progress, failure and ack views.
 */
package cn.velbetra.anshang.chat.item;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;

public class SendUnknownChatItem extends SentChatItem {
    public static final int LAYOUT_RES=R.layout.chat_item_send_unknown;

    protected TextView contentText;
    public SendUnknownChatItem(View itemView, ChatMessageAdapter listener, AbstractChatActivity activity) {
        super(itemView, listener, activity);
        contentText = (TextView) findViewById(R.id.chat_item_content);
    }

    @Override
    protected void bindContent(EMMessage message, int position) {
        contentText.setText(activity.getString(R.string.unknownMsg));
    }

    /**
     * 1 is this row's type; the received counterpart reports 0.
     */
    @Override
    public int getType() {
        return 1;
    }
}
