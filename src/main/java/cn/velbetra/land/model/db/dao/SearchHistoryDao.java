/*
 * Records search words with an updateTime stamp so recent searches can be listed newest first.
 * save keeps refreshing an existing row for a word when one exists, relying on findLatestByWord to
 * pick the newest match. getRecent then orders by that stamp.
 */
package cn.velbetra.land.model.db.dao;

import cn.velbetra.land.model.db.DatabaseManager;
import cn.velbetra.land.model.db.table.SearchHistory;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class SearchHistoryDao {

    public static SearchHistoryDao getInstance() {
        return new SearchHistoryDao();
    }

    /**
     * 保存搜索记录，如果不存在，则创建，反之则更新
     *
     * @param record
     * @return
     */
    public long save(SearchHistory record) {
        // If the word was searched before, the stored row gets the current time and is saved
        // again, and the passed record itself is not saved. For example, searching "tea" a second
        // time re-stamps the earlier "tea" row with the later time.
        SearchHistory history = findLatestByWord(record.word);
        if (history != null) {
            history.updateTime = System.currentTimeMillis();
            return DatabaseManager.getInstance().save(history);
        } else {
            record.updateTime = System.currentTimeMillis();
            return DatabaseManager.getInstance().save(record);
        }
    }

    public SearchHistory findLatestByWord(String word) {
        List<SearchHistory> histories = DatabaseManager.getInstance().query(
                new QueryBuilder(SearchHistory.class).whereEquals("word", word).appendOrderDescBy("updateTime").limit(0, 1));
        if (histories.size() > 0) {
            return histories.get(0);
        }

        return null;
    }

    public List<SearchHistory> getAll() {
        return DatabaseManager.getInstance().query(SearchHistory.class);
    }

    /**
     * 获取最近的搜索记录
     *
     * @param count
     * @return
     */
    public List<SearchHistory> getRecent(int count) {
        // count caps the number of rows returned, newest updateTime first.
        return DatabaseManager.getInstance().query(new QueryBuilder(SearchHistory.class).appendOrderDescBy("updateTime").limit
                (0, count));
    }

    public SearchHistory findByWord(String word) {
        // Unlike findLatestByWord, no order is applied, so among duplicates the row picked is
        // whichever the query returns first.
        List<SearchHistory> histories = DatabaseManager.getInstance().query(
                new QueryBuilder(SearchHistory.class).whereEquals("word", word));
        if (histories.size() > 0) {
            return histories.get(0);
        }

        return null;
    }

    public void clear() {
        DatabaseManager.getInstance().deleteAll(SearchHistory.class);
    }
}
