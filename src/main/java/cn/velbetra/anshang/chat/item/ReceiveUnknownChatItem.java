/*
 * Row for a received message of a kind the chat does not render. It shows the fixed unknownMsg
 * string in the content TextView; ReceivedChatItem handles the read acknowledgement.
 */
package cn.velbetra.anshang.chat.item;

import android.view.View;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;

public class ReceiveUnknownChatItem extends ReceivedChatItem {
    public static final int LAYOUT_RES=R.layout.chat_item_receive_unknown;

    protected TextView contentText;
    public ReceiveUnknownChatItem(View itemView, ChatMessageAdapter listener, AbstractChatActivity activity) {
        super(itemView, listener, activity);
        contentText = (TextView) findViewById(R.id.chat_item_content);
    }

    @Override
    protected void bindContent(EMMessage message, int position) {
        contentText.setText(activity.getString(R.string.unknownMsg));
    }

    /**
     * 0 is this row's type; the sent counterpart reports 1.
     */
    @Override
    public int getType() {
        return 0;
    }
}
