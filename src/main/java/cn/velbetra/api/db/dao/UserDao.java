/*
 * Persists Conversation rows by one of three routes: updating by id, updating the row that has the
 * same userId and username, or inserting. It also loads all rows for one userId into a table keyed
 * by username.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.Conversation;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.Hashtable;
import java.util.List;

public class UserDao {

    public static UserDao getInstance() {
        return new UserDao();
    }

    /**
     * 保存或更新用户信息
     * 优先根据ID更新，其次根据唯一键更新，最后添加
     */
    public long saveOrUpdate(Conversation user) {
        // In the id branch, id receives the value update returns, not user.getId(). The other
        // branches return the stored or inserted row id.
        long id;
        if (user.getId() > 0) { //ID存在肯定存在
            // 更新数据库
            id = DbManager.getDb().update(user);
        } else { //ID未设置
            //根据远程ID和用户名到数据库中查找是否存在
            QueryBuilder<Conversation> query = new QueryBuilder<>(Conversation.class);
            // Both userId and username must match. The same username under another userId counts
            // as a new row.
            query.whereEquals("userId", user.getUserId()).whereAppendAnd().whereEquals("username", user.getUsername());
            List<Conversation> list = DbManager.getDb().query(query);
            //存在则更新
            if (list.size() > 0) {
                // Only the contact name, remark, head image and notification flag are copied from
                // user. Other fields of the stored row stay unchanged.
                Conversation conversation = list.get(0);
                //存在更新
                id = conversation.getId();
                // 更新数据库
                conversation.setContactName(user.getContactName());
                conversation.setRemark(user.getRemark());
                conversation.setHeadImg(user.getHeadImg());
                conversation.setDisableNotification(user.isDisableNotification());
                DbManager.getDb().update(conversation);
            } else {
                // 保存数据库
                id = DbManager.getDb().insert(user);
            }
        }
        return id;
    }

    /**
     * 加载用户信息
     */
    public Hashtable<String, Conversation> loadUsers(int userId) {
        // Rows that share a username overwrite each other in the table, so only the last one
        // queried is kept. Hashtable rejects null keys, so a row with a null username makes put
        // throw.
        QueryBuilder<Conversation> query = new QueryBuilder<>(Conversation.class);
        query.whereEquals("userId", userId);
        List<Conversation> list = DbManager.getDb().query(query);
        Hashtable<String, Conversation> sortList = new Hashtable<String, Conversation>();
        for (Conversation user : list) {
            sortList.put(user.getUsername(), user);
        }
        return sortList;
    }

}
