/*
 * Shows a received voice message, and the constructor gives the holder its own
 * VoicePlayClickListener. Each bindContent retargets that listener at the new message, sizes the
 * bubble by voice length, and chooses an animated or static icon. It also toggles the unread dot
 * and, while the file is still downloading, shows a spinner and hooks a download callback.
 */
package cn.velbetra.anshang.chat.holder.voice;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.item.ChatItemSizes;
import cn.velbetra.anshang.chat.item.ReceivedChatItem;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.FileMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;

public class ReceiveVoiceHolder extends ReceivedChatItem {

	public static final int layoutId = R.layout.chat_item_receive_voice;
	
	protected ImageView contentView7;
	protected VoiceMessageBody body;
	
	private VoicePlayClickListener clickListener;
	
	public ReceiveVoiceHolder(View itemView, ChatMessageAdapter listener,
			AbstractChatActivity activity) {
		super(itemView, listener, activity);
		
		this.contentView7 = (ImageView) findViewById(R.id.chat_item_content);
		
		// One listener per holder; bindContent points it at each new message before any click can
		// play it.
		clickListener = new VoicePlayClickListener(listener, activity);
		contentView7.setOnClickListener(clickListener);
		
		lengthText.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindContent(EMMessage message, int position) {
		clickListener.setMessage(message, contentView7, unreadIcon);

		body = (VoiceMessageBody) message.getBody();
		lengthText.setText(activity.getString(R.string.voiceLength, body.getLength()));

		contentView7.getLayoutParams().width = ChatItemSizes.getBubbleSize(activity.getApplicationContext(),body.getLength());
		
		// The row animates only when two things hold: the activity's conversationTitle, which
		// playFile sets to the playing message's id, equals this message's id, and the shared
		// isPlaying flag is true. Otherwise the static icon is set, so a row reused for another
		// message stops animating.
		if (activity.conversationTitle != null && activity.conversationTitle.equals(this.message.getMsgId()) && VoicePlayClickListener.isPlaying) {
			contentView7.setImageResource(R.drawable.voice_from_icon);
			AnimationDrawable voiceAnimation = (AnimationDrawable) contentView7.getDrawable();
			voiceAnimation.start();
		} else {
			contentView7.setImageResource(R.drawable.chat_receive_voice_playing);
		}

		if (this.message.isListened()) {
			// 隐藏自己未播放这条语音消息的标志
			unreadIcon.setVisibility(View.GONE);
		} else {
			unreadIcon.setVisibility(View.VISIBLE);
		}
		//等待正在接收这条语音消息的基本设定
		EMLog.d("聊天item", "it is receive msg");
		// Only in-progress messages get the spinner and callback. onSuccess hides the spinner and
		// refreshes the adapter so the row rebinds with the new status, while onError only hides
		// it. Both go through runOnUiThread so the view changes run on the UI thread.
		if (this.message.status == Status.INPROGRESS) {
			sendingProgress.setVisibility(View.VISIBLE);
			EMLog.d("聊天item", "!!!! back receive");
            ((FileMessageBody) this.message.getBody()).setDownloadCallback(new EMCallBack() {
                @Override
                public void onSuccess(){
                	activity.runOnUiThread(() -> {
                        sendingProgress.setVisibility(View.GONE);
                        listener.notifyDataSetChanged();
                    });
                }
                @Override
                public void onError(int code, String message) {
                	activity.runOnUiThread(() -> sendingProgress.setVisibility(View.GONE));
                    
                }
				@Override
				public void onProgress(int progress, String status) {}
            });
		}
	}
	
	@Override
	public int getType() {
		return 4;
	}
}
