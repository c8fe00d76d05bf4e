/*
 * Stores Sms messages per userId and groups them into conversations keyed by username. Writes go
 * through the shared ORM database's save, update and delete. Reads filter by userId and, where
 * given, by username, id or the unread flag. Conversation maps are built in Java from query
 * results: getConversations groups the whole history, while getRecentConversations first fetches
 * distinct usernames with getUsernames and then the newest messages of each. Paging with
 * getSmsBeforeId and trimming with trimConversation both treat larger ids as newer messages.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.Sms;
import cn.velbetra.api.util.Logger;
import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

public class SmsDao {
    private SmsDao() {
    }

    public static SmsDao getInstance() {
        return new SmsDao();
    }

    public long insertSms(Sms sms) {
        return DbManager.getDb().save(sms);
    }

    @Deprecated
    public long insertSmsList(List<Sms> smsList) {
        return DbManager.getDb().save(smsList);
    }

    /**
     * Rows arrive sorted by ascending time, so each username's list runs oldest first. Hashtable
     * rejects null keys, so a message with a null username makes get throw NullPointerException.
     */
    public Hashtable<String, List<Sms>> getConversations(int userId) {
        Hashtable<String, List<Sms>> conversations = new Hashtable<>();

        List<Sms> smses = DbManager.getDb().query(
                new QueryBuilder(Sms.class)
                        .whereEquals("userId", userId)
                        .appendOrderAscBy("time"));
        for (int i = 0; i < smses.size(); i++) {
            Sms sms = smses.get(i);
            String name = sms.getUsername();

            if (conversations.get(name) == null) {
                List<Sms> list = new ArrayList<>();
                list.add(sms);
                conversations.put(name, list);
            } else {
                conversations.get(name).add(sms);
            }
        }

        return conversations;
    }

    /**
     * Selecting only username, grouped by username, gives one row per distinct contact. No other
     * field of these rows is read.
     */
    public List<String> getUsernames(int userId) {
        List<Sms> smses = DbManager.getDb()
                .query(new QueryBuilder(Sms.class)
                        .columns(new String[]{"username"})
                        .whereEquals("userId", userId)
                        .groupBy("username")
                );

        List<String> usernames = new ArrayList<>();
        for (int i = 0; i < smses.size(); i++) {
            usernames.add(smses.get(i).getUsername());
        }

        return usernames;
    }

    /**
     * For each contact, a separate query fetches the newest limit messages by id into temp, and
     * then temp is reversed once. The reversal puts each contact's block in ascending id order.
     * For example, if contact A has ids 9,8 and contact B has ids 7,5, temp is 9,8,7,5, and
     * reversed it becomes 5,7,8,9, so B gets 5,7 and A gets 8,9.
     */
    public Hashtable<String, List<Sms>> getRecentConversations(int userId, int limit) {
        long start = System.currentTimeMillis();
        Hashtable<String, List<Sms>> cons = new Hashtable<>();

        List<Sms> temp = new ArrayList<>();
        List<String> usernames = getUsernames(userId);
        for (int i = 0; i < usernames.size(); i++) {
            List<Sms> list = DbManager.getDb().query(
                    new QueryBuilder(Sms.class)
                            .whereEquals("userId", userId)
                            .whereAppendAnd()
                            .whereEquals("username", usernames.get(i))
                            .appendOrderDescBy("id")
                            .limit(0, limit));
            temp.addAll(list);
        }
        // Logs the elapsed milliseconds after the queries and again after grouping.
        Logger.debug("消息加载数据库时间：" + (System.currentTimeMillis() - start));
        Collections.reverse(temp);
        for (int i = 0; i < temp.size(); i++) {
            Sms con = temp.get(i);
            String username = con.getUsername();

            if (cons.get(username) == null) {
                List<Sms> list = new ArrayList<>();
                list.add(con);
                cons.put(username, list);
            } else {
                cons.get(username).add(con);
            }
        }
        Logger.debug("消息加载数据库总时间时间：" + (System.currentTimeMillis() - start));
        return cons;
    }

    public List<Sms> getSmsByUsername(int userId, String username) {
        List<Sms> smses = DbManager.getDb().query(
                new QueryBuilder(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("username", username)
                        .appendOrderAscBy("time"));
        return smses;
    }

    /**
     * Because userId is also filtered, an id that belongs to another user returns null.
     */
    public Sms getSmsById(int userId, long smsId) {
        List<Sms> smses = DbManager.getDb().query(
                new QueryBuilder(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("id", smsId));
        return smses.size() > 0 ? smses.get(0) : null;
    }

    /**
     * True when at least one row with this id and userId was deleted.
     */
    public boolean deleteSmsById(int userId, long smsId) {
        int result = DbManager.getDb().delete(
                WhereBuilder.create(Sms.class)
                        .equals("id", smsId)
                        .andEquals("userId", userId)
        );

        return result > 0;
    }

    public int deleteSmsByUsername(int userId, String username) {
        int result = DbManager.getDb().delete(
                WhereBuilder.create(Sms.class)
                        .equals("userId", userId)
                        .andEquals("username", username)
        );

        return result;
    }

    public int deleteByUser(int userId) {
        int result = DbManager.getDb().delete(
                WhereBuilder.create(Sms.class)
                        .equals("userId", userId)
        );

        return result;
    }

    public long getSmsCount(int userId, String username) {
        long result = DbManager.getDb().queryCount(
                QueryBuilder.create(Sms.class).whereEquals("userId", userId).whereAppendAnd()
                        .whereEquals("username", username)
        );
        return result;
    }

    public long getSmsCount(int userId) {
        long result = DbManager.getDb().queryCount(
                QueryBuilder.create(Sms.class).whereEquals("userId", userId)
        );
        return result;
    }

    public long getUnreadCountByUsername(int userId, String username) {
        long result = DbManager.getDb().queryCount(
                QueryBuilder.create(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("username", username)
                        .whereAppendAnd()
                        .whereEquals("unread", true)
        );
        return result;
    }

    public long getUnreadCount(int userId) {
        long result = DbManager.getDb().queryCount(
                QueryBuilder.create(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("unread", true)
        );
        return result;
    }

    /**
     * Returns true only when the message exists, was still unread, and the update reports at least
     * one affected row. An already read message gives false. No userId filter is applied here.
     */
    public boolean markAsRead(long smsId) {
        List<Sms> smses = DbManager.getDb()
                .query(new QueryBuilder(Sms.class)
                        .whereEquals("id", smsId)
                );

        if (smses.size() > 0) {
            Sms sms = smses.get(0);
            if (sms.isUnread()) {
                sms.setUnread(false);
                if (DbManager.getDb().update(sms) > 0) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Loads only the conversation's unread messages, clears their flag in memory, writes them back
     * in one batch update and returns the count the ORM reports.
     */
    public int markConversationRead(int userId, String username) {
        List<Sms> smses = DbManager.getDb()
                .query(new QueryBuilder(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("username", username)
                        .whereAppendAnd()
                        .whereEquals("unread", true)
                );
        for (int i = 0; i < smses.size(); i++) {
            Sms sms = smses.get(i);
            if (sms.isUnread()) {
                sms.setUnread(false);
            }
        }
        return DbManager.getDb().update(smses);
    }

    /**
     * Pages backward: takes the newest limit messages with an id below maxId, then reverses them
     * to ascending order. For example, with maxId 50, limit 3 and ids 47 to 49 present, the result
     * is 47, 48, 49.
     */
    public List<Sms> getSmsBeforeId(int userId, long maxId, String username, int limit) {
        List<Sms> smsList = DbManager.getDb().query(
                new QueryBuilder(Sms.class)
                        .whereEquals("userId", userId)
                        .whereAppendAnd()
                        .whereEquals("username", username)
                        .whereAppendAnd()
                        .whereLessThan("id", maxId)
                        .appendOrderDescBy("id")
                        .limit(0, limit));
        Collections.reverse(smsList);
        return smsList;
    }

    // When the conversation holds at least max messages, deletes the message found at
    // the given position and every message of the conversation with a smaller id.
    public long trimConversation(int userId, String username, int max, int position) {
        long result = 0;
        // While the conversation holds fewer than max messages, nothing is deleted and 0 is
        // returned.
        if (getSmsCount(userId, username) >= max) {
            // limit(position, 1) skips position rows in newest-first order and takes one, so
            // position 0 is the newest message.
            List<Sms> items = DbManager.getDb()
                    .query(new QueryBuilder(Sms.class)
                            .whereEquals("userId", userId)
                            .whereAppendAnd()
                            .whereEquals("username", username)
                            .appendOrderDescBy("id")
                            .limit(position, 1));
            if (items.size() > 0) {
                // The lessThan bound of id plus one removes ids up to and including the found one.
                // For example, with ids 1 to 10 and position 3, the found id is 7, so ids 1
                // through 7 are removed and 8, 9, 10 remain.
                result = DbManager.getDb()
                        .delete(new WhereBuilder(Sms.class)
                                .equals("userId", userId)
                                .andEquals("username", username)
                                .and()
                                .lessThan("id", items.get(0).getId() + 1)
                        );
            }
        }
        return result;
    }
}
