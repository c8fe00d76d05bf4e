/*
 * The host implements this to send typed text with its type and to handle chat-bar actions.
 */
package hsx.app.fragment.emoji;

import cn.velbetra.api.sms.SmsType;

public interface ChatBarCallback {

    void sendText(String text, SmsType smsType);

    void onChatBarActionSelected(ChatBarAction action);
}
