/*
 * Contract for one chat row: bind a message at a position, toggle its timestamp header and report
 * its row type.
 */
package cn.velbetra.anshang.chat.contract;

import com.easemob.chat.EMMessage;

public interface ChatItem {
	void bind(EMMessage message, int position);

	void setShowTimestamp(boolean bool);

	int getType();
}
