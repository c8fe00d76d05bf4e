// Part of the stand-in for the Easemob IM SDK 2.x: the chat store, one SQLite database per user in app-private
// storage (not public API).
package com.easemob.chat;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Keeps each message as one row keyed by msgid, with its conversation name, time, unread flag and
 * the whole message as JSON. Saving the same msgid again replaces the row. Reads parse the JSON
 * and take unread from its column. load takes the newest rows by msgtime and reverses them, so
 * callers get oldest first. With beforeMsgId it keeps only rows strictly older than that message;
 * an id that is not stored matches no rows.
 */
class EMChatDB {
    private static final String COLUMNS = "json, unread";
    private final SQLiteDatabase db;

    EMChatDB(Context context, String user) {
        db = context.openOrCreateDatabase("easemob_" + user + ".db", Context.MODE_PRIVATE, null);
        db.execSQL("CREATE TABLE IF NOT EXISTS message (msgid TEXT PRIMARY KEY, conversation TEXT, msgtime INTEGER, unread INTEGER, json TEXT)");
    }

    void save(EMMessage message) {
        ContentValues values = new ContentValues();
        values.put("msgid", message.msgId);
        values.put("conversation", message.conversationName());
        values.put("msgtime", message.msgTime);
        values.put("unread", message.unread ? 1 : 0);
        try {
            values.put("json", message.toJson().toString());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        db.insertWithOnConflict("message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** The newest limit messages of a conversation, or those older than beforeMsgId, oldest first. */
    List<EMMessage> load(String conversation, String beforeMsgId, int limit) {
        Cursor cursor = beforeMsgId == null
                ? db.rawQuery("SELECT " + COLUMNS + " FROM message WHERE conversation = ? ORDER BY msgtime DESC LIMIT CAST(? AS INTEGER)",
                        new String[]{conversation, String.valueOf(limit)})
                : db.rawQuery("SELECT " + COLUMNS + " FROM message WHERE conversation = ? AND msgtime < "
                                + "(SELECT msgtime FROM message WHERE msgid = ?) ORDER BY msgtime DESC LIMIT CAST(? AS INTEGER)",
                        new String[]{conversation, beforeMsgId, String.valueOf(limit)});
        List<EMMessage> messages = read(cursor);
        Collections.reverse(messages);
        return messages;
    }

    EMMessage get(String msgId) {
        List<EMMessage> messages = read(db.rawQuery("SELECT " + COLUMNS + " FROM message WHERE msgid = ?", new String[]{msgId}));
        return messages.isEmpty() ? null : messages.get(0);
    }

    List<String> conversations() {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT DISTINCT conversation FROM message", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(0));
        }
        cursor.close();
        return names;
    }

    int unreadCount(String conversation) {
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM message WHERE conversation = ? AND unread = 1", new String[]{conversation});
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    void markRead(String conversation) {
        ContentValues values = new ContentValues();
        values.put("unread", 0);
        db.update("message", values, "conversation = ?", new String[]{conversation});
    }

    void deleteConversation(String conversation) {
        db.delete("message", "conversation = ?", new String[]{conversation});
    }

    void close() {
        db.close();
    }

    private static List<EMMessage> read(Cursor cursor) {
        List<EMMessage> messages = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                EMMessage message = EMMessage.fromJson(new JSONObject(cursor.getString(0)));
                message.unread = cursor.getInt(1) == 1;
                messages.add(message);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        } finally {
            cursor.close();
        }
        return messages;
    }
}
