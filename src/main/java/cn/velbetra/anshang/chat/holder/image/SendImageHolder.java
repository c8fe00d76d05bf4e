/*
 * Shows an outgoing image message in a chat list row, built on SentChatItem. bindContent sizes the
 * image view from the imgHeight and imgWidth attributes on the message, falling back to
 * wrap_content when they can't be read. It then passes the message and view to ChatImageLoader.
 */
package cn.velbetra.anshang.chat.holder.image;

import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.item.ChatImageLoader;
import cn.velbetra.anshang.chat.item.SentChatItem;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.exceptions.EaseMobException;

public class SendImageHolder extends SentChatItem {
	
	public static final int layoutId = R.layout.chat_item_send_image;
	
	protected ImageView contentView3;
	protected ImageMessageBody body;
	
	public SendImageHolder(View itemView, ChatMessageAdapter listener,
			AbstractChatActivity activity) {
		super(itemView, listener, activity);
		
		this.contentView3 = (ImageView) findViewById(R.id.chat_item_content);
		contentView3.setOnClickListener(this);
	}

	@Override
	protected void bindContent(EMMessage message, int position) {
		body = (ImageMessageBody) message.getBody();
		// 按消息里保存的图片尺寸设置大小
		try {
			int height = this.message.getIntAttribute("imgHeight");
			int width = this.message.getIntAttribute("imgWidth");
			// Only a positive height applies the stored size; zero or negative leaves the earlier
			// layout params, so height 0 with width 150 changes nothing.
			if(height > 0) {
				contentView3.getLayoutParams().height = height;
				contentView3.getLayoutParams().width = width;
			}
		} catch (EaseMobException e) {
			contentView3.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			contentView3.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
		}
		
		ChatImageLoader.load(this.message, contentView3);
	}
	

	@Override
	protected void onContentClick(View view) {
		// The base class runs its own click handling first. A click on the image itself is then
		// passed with the message to the adapter's onMessageItemClick.
		super.onContentClick(view);
		
		switch (view.getId()) {
		case R.id.chat_item_content:
			listener.onMessageItemClick(view, message);
			break;

		default:
			
			break;
		}
	}
	
	@Override
	public int getType() {
		return 8;
	}

}
