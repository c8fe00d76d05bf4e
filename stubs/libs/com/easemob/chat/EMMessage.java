// Stand-in for the Easemob IM SDK 2.x (com.easemob.chat.EMMessage): one chat message with its body, extension
// attributes and send/read state. toJson/fromJson (package-private) keep it in the chat store.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    /**
     * Only three message types exist in this stub; the SDK's Type also has VIDEO, LOCATION, FILE
     * and CMD.
     */
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        SUCCESS, FAIL, INPROGRESS, CREATE
    }

    public Status status = Status.CREATE;
    public Direct direct;
    public boolean isAcked;

    final Type type;
    ChatType chatType = ChatType.Chat;
    String msgId;
    String from;
    String to;
    long msgTime;
    MessageBody body;
    boolean listened;
    boolean unread;
    final Map<String, Object> attributes = new HashMap<>();

    EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.direct = Direct.SEND;
        message.msgId = UUID.randomUUID().toString();
        message.msgTime = System.currentTimeMillis();
        message.from = EMChatManager.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public void setTo(String to) {
        this.to = to;
    }

    /** The receiver of a message to be sent. */
    public void setReceipt(String to) {
        this.to = to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFrom() {
        return from;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(long msgTime) {
        this.msgTime = msgTime;
    }

    public String getMsgId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public boolean isListened() {
        return listened;
    }

    /**
     * Only int and boolean attributes can be set here; the SDK also has a String overload of
     * setAttribute.
     */
    public void setAttribute(String name, int value) {
        attributes.put(name, value);
    }

    public void setAttribute(String name, boolean value) {
        attributes.put(name, value);
    }

    public int getIntAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (!(value instanceof Number)) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return ((Number) value).intValue();
    }

    public boolean getBooleanAttribute(String name) throws EaseMobException {
        Object value = attributes.get(name);
        if (!(value instanceof Boolean)) {
            throw new EaseMobException("attribute " + name + " not found");
        }
        return (Boolean) value;
    }

    /** The other side of the conversation this message belongs to. */
    String conversationName() {
        return direct == Direct.SEND ? to : from;
    }

    JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject()
                .put("msgId", msgId).put("from", from).put("to", to).put("type", type.name())
                .put("chatType", chatType.name()).put("direct", direct.name()).put("status", status.name())
                .put("time", msgTime).put("isAcked", isAcked).put("listened", listened)
                .put("attrs", new JSONObject(attributes).toString());
        body.write(json);
        return json;
    }

    /** Reads a stored message, or (with direct RECEIVE and no status) one fetched from the server. */
    static EMMessage fromJson(JSONObject json) throws JSONException {
        EMMessage message = new EMMessage(Type.valueOf(json.getString("type")));
        message.msgId = json.getString("msgId");
        message.from = json.optString("from");
        message.to = json.optString("to");
        message.chatType = ChatType.valueOf(json.optString("chatType", "Chat"));
        message.direct = Direct.valueOf(json.optString("direct", "RECEIVE"));
        message.msgTime = json.optLong("time");
        message.isAcked = json.optBoolean("isAcked");
        message.listened = json.optBoolean("listened");
        message.body = MessageBody.read(message.type, json);
        message.status = Status.valueOf(json.optString("status",
                message.body instanceof VoiceMessageBody ? "INPROGRESS" : "SUCCESS"));
        JSONObject attrs = new JSONObject(json.optString("attrs", "{}"));
        for (Iterator<String> keys = attrs.keys(); keys.hasNext(); ) {
            String key = keys.next();
            message.attributes.put(key, attrs.get(key));
        }
        return message;
    }
}
