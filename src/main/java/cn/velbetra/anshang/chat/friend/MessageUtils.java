/*
 * Static helpers for chat messages and chat text. They build outgoing text messages, summarise a
 * last message for the conversation list, total unread counts from the chat SDK, and format order,
 * product and supply records as short Chinese descriptions for chat messages.
 */
package cn.velbetra.anshang.chat.friend;

import android.content.Context;

import cn.velbetra.anshang.R;
import cn.velbetra.anshang.chat.location.LocationParser;
import cn.velbetra.anshang.util.DateHelper;
import cn.velbetra.land.app.UserManager;
import cn.velbetra.land.model.bean.BaseSDInfo;
import cn.velbetra.land.model.bean.OrderBean;
import cn.velbetra.land.model.bean.PDBean;
import cn.velbetra.land.model.bean.ProviderBean;
import cn.velbetra.land.model.bean.SupplyInfo;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;

import java.util.Hashtable;

public class MessageUtils {

	public static EMMessage createTextMessage(String from, String to, String message, long timeEslipse) {
        // 创建一条文本消息
        EMMessage msg = EMMessage.createSendMessage(EMMessage.Type.TXT);
        // 设置消息body
        TextMessageBody txtBody = new TextMessageBody(message);
        msg.addBody(txtBody);
        // 设置接收人
        msg.setTo(to);
        msg.setFrom(UserManager.getInstance().getUsername());
        // The message time is set a fixed 1,000,000,000 ms before the current time, not to the
        // current time.
        msg.setMsgTime(System.currentTimeMillis() - 1000000000L);

        return msg;
    }
	
	/**
	 * 获取会话列表中要显示的最后一条消息
	 * */
	public static String getMessageSummary(Context context, EMMessage msg) {
	    String digest = "";
	    // A null message yields an empty summary, and so does any type other than image, voice or
	    // text.
	    if(msg != null){
	        switch (msg.getType()) {
	        case IMAGE: // 图片消息
	            ImageMessageBody imageBody = (ImageMessageBody) msg.getBody();
	            digest = context.getString(R.string.picture);
	            break;
	
	        case VOICE:// 语音消息
	        
	            digest = context.getString(R.string.voice);
	            break;
	
	        case TXT: // 文本消息
	              
	            TextMessageBody txtBody = (TextMessageBody) msg.getBody();
	            // A text message carrying a location shows the location label instead of its raw
	            // body.
	            digest = LocationParser.isLocationMessage(msg)?
	                    context.getString(R.string.location):
	                    	txtBody.getMessage();

	            break;
	        default:
	            EMLog.e("SampleApp", "unknow type");
	            return "";
	        }
	    }

	    return digest;
	}
	
	public static int getTotalUnreadCount() {
		int unreadMsgCount = 0;
		Hashtable<String, EMConversation> conversations = EMChatManager.getInstance().getAllConversations();
		//未读消息
		for (EMConversation atconversation : conversations.values())
			if (atconversation.getAllMessages().size() != 0)
				unreadMsgCount += atconversation.getUnreadMsgCount();

        return unreadMsgCount;
	}

	public static String describePdBean(PDBean pdBean) {
		// For example, a ProviderBean with id 5, title "A" and ship code "X" gives "编号：5 A (X )".
		StringBuilder sb = new StringBuilder("编号：" + pdBean.getId() + " " + pdBean.getTitle());
		if(pdBean instanceof ProviderBean)
		{
			sb.append(" (");
			sb.append(((ProviderBean) pdBean).getShipCode());
			sb.append(" )");
		}
		return sb.toString();
	}

	public static String describeSdInfo(Context context, BaseSDInfo sdInfo) {
		// Only SupplyInfo adds fish, spec, quantity and unit. Every record then gets a comma and
		// its parsed price.
		StringBuilder sb = new StringBuilder("来源编号为" + sdInfo.getId() + "的");

		if(sdInfo instanceof SupplyInfo) {
			sb.append("供应信息：");
			sb.append("供应");
			sb.append(sdInfo.parseFishInfo().getFishName());
			sb.append("(");
			sb.append(sdInfo.parseFishInfo().getSpecName());
			sb.append(")");
			sb.append(sdInfo.getQuantity());
			sb.append(sdInfo.getUnit());
		}

		sb.append(",").append(sdInfo.getParsePrice(context));

		return sb.toString();
	}

	public static String describeDeal(OrderBean bean) {
		// Joins the title and the formatted creation time with a single space.
		return bean.getTitle() + " " + DateHelper.formatDateTimeMillis(bean.getCreateTime());
	}
}
