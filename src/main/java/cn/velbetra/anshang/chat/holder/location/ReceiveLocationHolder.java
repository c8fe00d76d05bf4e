/*
 * Shows a received location message in a chat row. bindContent reads the messageType integer
 * attribute to decide whether the source-type icon is shown. A click on the content view parses
 * the message into a LocationInfo and opens LocationActivity with it.
 */
package cn.velbetra.anshang.chat.holder.location;

import android.view.View;
import android.widget.ImageView;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.adapter.ChatMessageAdapter;
import cn.velbetra.anshang.chat.item.ReceivedChatItem;
import cn.velbetra.anshang.chat.location.LocationActivity;
import cn.velbetra.anshang.chat.location.LocationInfo;
import cn.velbetra.anshang.chat.location.LocationParser;
import cn.velbetra.anshang.chat.singlechat.AbstractChatActivity;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.easemob.exceptions.EaseMobException;

public class ReceiveLocationHolder extends ReceivedChatItem {

	public static final int layoutId = R.layout.chat_item_receive_location;

	protected ImageView contentView4;

	protected TextMessageBody body;

	// 来源类型标识
	private ImageView fromTypeView;
	/**
	 * Holds the last messageType read, until the next bind overwrites it.
	 */
	private int messageType;

	public ReceiveLocationHolder(View itemView, ChatMessageAdapter listener,
			AbstractChatActivity activity) {
		super(itemView, listener, activity);

		this.contentView4 = (ImageView) findViewById(R.id.chat_item_content);
		contentView4.setOnClickListener(this);
		this.fromTypeView = (ImageView) findViewById(R.id.chat_item_from_type);
	}

	@Override
	protected void bindContent(EMMessage message, int position) {
		body = (TextMessageBody) message.getBody();

		try {
			messageType = message.getIntAttribute("messageType");

			// Only messageType 2 shows the source-type icon; 1, any other value, or an attribute
			// that can't be read (the catch below) hides it. Visibility is compared first so
			// setVisibility is called only when it would change.
			switch (messageType) {
			case 1:
				if (fromTypeView.getVisibility() != View.GONE) {
					fromTypeView.setVisibility(View.GONE);
				}
				break;
			case 2:
				if (fromTypeView.getVisibility() != View.VISIBLE) {
					fromTypeView.setVisibility(View.VISIBLE);
				}
				break;
			default:
				if (fromTypeView.getVisibility() != View.GONE) {
					fromTypeView.setVisibility(View.GONE);
				}
				break;
			}
		} catch (EaseMobException e) {
			if (fromTypeView.getVisibility() != View.GONE) {
				fromTypeView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onContentClick(View view) {
		// When the parser returns null the click does nothing. The base onContentClick is not
		// called here.
		LocationInfo location = LocationParser.toLocationInfo(message);
		if (location != null)
			LocationActivity.start(activity, location);
	}

	@Override
	public int getType() {
		return 3;
	}
}
