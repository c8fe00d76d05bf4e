/*
 * Shows a sent text message in a chat row, built on SentChatItem. The body text is turned into an
 * emoji spannable for the content view, and the messageType attribute controls the source-type
 * icon.
 */
package cn.velbetra.anshang.chat.holder.text;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.bottom.emoji.EmojiUtils;
import cn.velbetra.anshang.chat.item.SentChatItem;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

public class SendTextHolder extends SentChatItem {
	
	public static final int layoutId = R.layout.chat_item_send_text;
	
	protected TextView contentView6;
	
	protected TextMessageBody body;
	
	//来源类型标识
	private ImageView fromTypeView;
	private int messageType;
	
	public SendTextHolder(View itemView, ChatMessageAdapter listener,
			AbstractChatActivity activity) {
		super(itemView, listener, activity);
		
		this.contentView6 = (TextView) findViewById(R.id.chat_item_content);
		this.fromTypeView = (ImageView) findViewById(R.id.chat_item_from_type);
	}
	
	@Override
	protected void bindContent(EMMessage message, int position) {
		body = (TextMessageBody) message.getBody();
		contentView6.setText(EmojiUtils.toEmojiSpannable(activity, body.getMessage()));
		
		try {
			messageType = message.getIntAttribute("messageType");
			
			// Unlike the received text row, value 3, not 2, is the one that shows the icon. 1, 2,
			// any other value and a missing attribute all hide it, so messageType 2 on a sent
			// message leaves the icon gone.
			switch (messageType) {
			case 1:
				if(fromTypeView.getVisibility() != View.GONE) {
					fromTypeView.setVisibility(View.GONE);
				}
				break;
			case 3:
				if(fromTypeView.getVisibility() != View.VISIBLE) {
					fromTypeView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				if(fromTypeView.getVisibility() != View.GONE) {
					fromTypeView.setVisibility(View.GONE);
				}
				break;
			}
		} catch (EaseMobException e) {
			if(fromTypeView.getVisibility() != View.GONE) {
				fromTypeView.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	public int getType() {
		// Each holder returns a distinct constant, so sent and received text rows report different
		// types.
		return 6;
	}
	
}
