/*
 * Shows a sent voice message. As with the received row, one VoicePlayClickListener per holder is
 * retargeted on each bind, the bubble width follows the voice length, and the icon animates only
 * for the message currently playing. There is no unread or download handling here.
 */
package cn.velbetra.anshang.chat.holder.voice;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.item.ChatItemSizes;
import cn.velbetra.anshang.chat.item.SentChatItem;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.VoiceMessageBody;

public class SendVoiceHolder extends SentChatItem {
	
	public static final int layoutId = R.layout.chat_item_send_voice;
	
	protected ImageView contentView8;
	protected VoiceMessageBody body;
	
	private VoicePlayClickListener clickListener;
	
	public SendVoiceHolder(View itemView, ChatMessageAdapter listener,
			AbstractChatActivity activity) {
		super(itemView, listener, activity);
		
		this.contentView8 = (ImageView) findViewById(R.id.chat_item_content);
		
		clickListener = new VoicePlayClickListener(listener, activity);
		contentView8.setOnClickListener(clickListener);
		
		lengthText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindContent(EMMessage message, int position) {
		clickListener.setMessage(message, contentView8, unreadIcon);
		
		body = (VoiceMessageBody) message.getBody();
		// The duration is formatted into the voiceLength string resource, and the same length
		// feeds ChatItemSizes.getBubbleSize for the content view's width.
		lengthText.setText(activity.getString(R.string.voiceLength, body.getLength()));

		contentView8.getLayoutParams().width = ChatItemSizes.getBubbleSize(activity.getApplicationContext(),body.getLength());
		//如果语音正在播放，chatActivity存在正在播放的消息msgId 同时 VoicePlayClickListener在播放，这
		//说明这个item就是点击的item
		if (activity.conversationTitle != null && activity.conversationTitle.equals(this.message.getMsgId()) && VoicePlayClickListener.isPlaying){
			// The voice_to_icon drawable must be an AnimationDrawable, or the cast below throws.
			contentView8.setImageResource(R.drawable.voice_to_icon);
			AnimationDrawable voiceAnimation = (AnimationDrawable) contentView8.getDrawable();
			voiceAnimation.start();
		} else {
			contentView8.setImageResource(R.drawable.chat_send_voice_playing);
		}
	}
	
	@Override
	public int getType() {
		// Type code 7, distinct from the received voice row's 4.
		return 7;
	}
	
}
