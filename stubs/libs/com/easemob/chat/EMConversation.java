// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMConversation): the chat with one user. It holds the latest
// messages of the chat store in memory; loadMoreMsgFromDB pages older ones in.
package com.easemob.chat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMConversation {
    private final String username;
    private final List<EMMessage> messages;
    private int unreadMsgCount;

    EMConversation(String username, List<EMMessage> messages, int unreadMsgCount) {
        this.username = username;
        this.messages = new CopyOnWriteArrayList<>(messages);
        this.unreadMsgCount = unreadMsgCount;
    }

    public String getUserName() {
        return username;
    }

    public List<EMMessage> getAllMessages() {
        return messages;
    }

    /** Returns the loaded message at this position and marks it read. */
    public EMMessage getMessage(int position) {
        EMMessage message = messages.get(position);
        if (message.unread) {
            message.unread = false;
            unreadMsgCount = Math.max(0, unreadMsgCount - 1);
            EMChatManager.getInstance().store(message);
        }
        return message;
    }

    public EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
        unreadMsgCount = 0;
        EMChatManager.getInstance().markConversationRead(username);
    }

    /** Adds the message to the chat and the chat store; a message already in the chat is left as it is. */
    public void addMessage(EMMessage message) {
        if (getMessage(message.msgId) != null) {
            return;
        }
        messages.add(message);
        if (message.unread) {
            unreadMsgCount++;
        }
        EMChatManager.getInstance().store(message);
    }

    /** Loads up to pageSize stored messages older than startMsgId in front of the loaded ones and returns them. */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        List<EMMessage> older = EMChatManager.getInstance().loadStored(username, startMsgId, pageSize);
        messages.addAll(0, older);
        return older;
    }
}
