/*
 * Plays a voice message's audio when its bubble is tapped, stopping any current playback before
 * another starts. The static isPlaying and current fields are shared by every listener.
 * ChatActivity.conversationTitle holds the id of the playing message, and the holders read both to
 * pick the animated icon. onClick stops playback, then calls playFile when the file is available.
 * playFile starts MediaPlayer and the icon animation and, for received messages, sends the read
 * ack and marks the message listened.
 */
package cn.velbetra.anshang.chat.holder.voice;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.AsyncTask;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.singlechat.ChatActivity;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Direct;
import com.easemob.chat.EMMessage.Status;
import com.easemob.chat.VoiceMessageBody;
import com.easemob.util.EMLog;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;

public class VoicePlayClickListener implements View.OnClickListener {
	private static final String TAG = "VoicePlayClickListener";
	/**
	 * Shared by all listeners: isPlaying is true from mediaPlayer.start until stopPlaying. current
	 * points at the listener that started the playback, so a tap on any row can stop it.
	 */
	public static boolean isPlaying = false;
	public static VoicePlayClickListener current = null;

	EMMessage message;
	VoiceMessageBody body;

	private AnimationDrawable animation = null;
	// 语音
	MediaPlayer mediaPlayer = null;

	ImageView voiceView;
	ImageView unreadView;

	private BaseAdapter adapter;
	Activity activity;
	private ChatType chatType;

	public VoicePlayClickListener(BaseAdapter adapter, Activity activity) {
		this.adapter = adapter;
		this.activity = activity;
	}

	public VoicePlayClickListener(EMMessage message, ImageView v,
			ImageView iv_read_status_view, BaseAdapter adapter,
			Activity activity) {
		this.message = message;
		body = (VoiceMessageBody) message.getBody();
		this.unreadView = iv_read_status_view;
		this.adapter = adapter;
		voiceView = v;
		this.activity = activity;
		chatType = message.getChatType();
	}

	/**
	 * Called on every bind so one listener can follow a recycled row; chatType is not updated
	 * here.
	 */
	public void setMessage(EMMessage message, ImageView voiceImageView,
			ImageView unreadView) {
		this.message = message;
		body = (VoiceMessageBody) message.getBody();
		voiceView = voiceImageView;
		this.unreadView = unreadView;
	}

	// 停止播放
	public void stopPlaying() {
		// Requires a prior startAnimation, since animation stays null until then, and the activity
		// must be a ChatActivity for the cast below. Notifying the adapter rebinds the rows so
		// their icons switch back to static.
		animation.stop();
		if (message.direct == Direct.RECEIVE) {
			voiceView.setImageResource(R.drawable.chat_receive_voice_playing);
		} else {
			voiceView.setImageResource(R.drawable.chat_send_voice_playing);
		}
		// After onCompletion has released the player and set it to null, this check skips a second
		// release.
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
		}
		isPlaying = false;
		((ChatActivity) activity).conversationTitle = null;
		adapter.notifyDataSetChanged();
	}

	public void playFile(String filePath) {
		File file = new File(filePath);
		if (file.exists()) {
			((ChatActivity) activity).conversationTitle = message.getMsgId();
			mediaPlayer = new MediaPlayer();
			
			try {
				FileInputStream fis = new FileInputStream(filePath);
				FileDescriptor fd = fis.getFD();
				//传递fd给播放器实体
				mediaPlayer.setDataSource(fd);
				//关闭文件描述符的输入流
				fis.close();
				mediaPlayer.prepare();
				// Completion releases and nulls the player before calling stopPlaying, which then
				// only resets the icon, flags and list.
				mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						//播放器实体释放
						mediaPlayer.release();
						mediaPlayer = null;
						//停止播放图片动画
						stopPlaying();
					}

				});

				// 播放失败
				mediaPlayer.setOnErrorListener(new OnErrorListener() {
					@Override
					public boolean onError(MediaPlayer mp, int what, int extra) {
						Toast.makeText(activity, "播放失败", Toast.LENGTH_SHORT).show();
						// Returning false makes MediaPlayer call the completion listener next, so
						// a failed playback still runs stopPlaying.
						return false;
					}
				});

				isPlaying = true;
				current = this;
				mediaPlayer.start();
				// 开始播放声音图动画
				startAnimation();
				
				if (message.direct == Direct.RECEIVE) {
					try {
						// isAcked is set before the ack call and put back to false if anything
						// throws, so a later play can try again. With chatType null from the
						// two-argument constructor, the check below passes and the ack is sent.
						if (!message.isAcked) {
							message.isAcked = true;
							// ack msg
							if (chatType != ChatType.GroupChat
									&& chatType != ChatType.ChatRoom) {
								EMChatManager.getInstance().ackMessageRead(
										message.getFrom(), message.getMsgId());
							}
						}
					} catch (Exception e) {
						message.isAcked = false;
					}
					// 标记这条语音已听过
					if (!message.isListened() && unreadView != null
							&& unreadView.getVisibility() == View.VISIBLE) {
						// Reached only for a message not yet listened whose dot is still visible;
						// the dot becomes INVISIBLE rather than GONE.
						unreadView.setVisibility(View.INVISIBLE);
						// 给EMMessage上设置语音isListened标志
						EMChatManager.getInstance().setMessageListened(message);
					}
				}

			} catch (Exception e) {
				com.orhanobut.logger.Logger.t(TAG).e(e.getMessage(), new Object[0]);
			}
		}
	}

	// show the voice playing animation
	private void startAnimation() {
		if (message.direct == Direct.RECEIVE) {
			voiceView.setImageResource(R.drawable.voice_from_icon);
		} else {
			voiceView.setImageResource(R.drawable.voice_to_icon);
		}
		animation = (AnimationDrawable) voiceView.getDrawable();
		animation.start();
	}

	@Override
	public void onClick(View v) {
		String st = activity.getResources().getString(R.string.Is_download_voice_click_later);
		// 正在播声音状态
		if (isPlaying) {
			// 如果在该聊天窗口正在播，暂停播放
			if (((ChatActivity) activity).conversationTitle != null && ((ChatActivity) activity).conversationTitle.equals(message.getMsgId())) {
				//停止播放
				current.stopPlaying();
				// Tapping the message that is playing only stops it. For any other message, the
				// code below stops the current playback and goes on to play the new one.
				return;
			}
			//否则还是停止播放
			current.stopPlaying();
		}
		// Sent voice plays its local file directly. Received voice depends on status: a finished
		// download plays if the local file exists, and one in progress only shows a toast. A
		// failed one shows the toast and refetches in the background, refreshing the list
		// afterwards so the row shows the new status.
		if (message.direct == Direct.SEND) {
			// 播放本地语音文件
			playFile(body.getLocalUrl());
		} else {
			// 下载 还是 正在下载 播放是有区别的
			if (message.status == Status.SUCCESS) {
				File file = new File(body.getLocalUrl());
				if (file.exists() && file.isFile())
					playFile(body.getLocalUrl());
				else
					EMLog.e("VoicePlayClickListener", "file not exist");

			} else if (message.status == Status.INPROGRESS) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
			} else if (message.status == Status.FAIL) {
				Toast.makeText(activity, st, Toast.LENGTH_SHORT).show();
				new AsyncTask<Void, Void, Void>() {
					@Override
					protected Void doInBackground(Void... params) {
						EMChatManager.getInstance().asyncFetchMessage(message);
						return null;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						adapter.notifyDataSetChanged();
					}

				}.execute();
			}
		}
	}
}
