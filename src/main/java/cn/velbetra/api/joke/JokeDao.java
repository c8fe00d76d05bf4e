/*
 * Reads pages of jokes from the shared joke database, newest id first. Every query goes through
 * JokeDatabase.getDatabase, which copies the bundled database into place first if needed.
 */
package cn.velbetra.api.joke;

import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class JokeDao {

    /**
     * Returns a new instance on every call, since the class holds no state.
     */
    public static JokeDao getInstance() {
        return new JokeDao();
    }

    /**
     * time = t OR time < t selects rows at or before t, ordered by descending id. It skips
     * pageSize * page rows, so page is zero-based: pageSize 20 and page 2 give rows 40 to 59.
     */
    public List<Joke> queryPage(int time, int pageSize, int page) {
        return JokeDatabase.getDatabase().query(new QueryBuilder(Joke.class)
                .whereEquals("time", time)
                .whereAppendOr()
                .whereLessThan("time", time)
                .appendOrderDescBy("id")
                .limit(pageSize * page, pageSize));
    }
    /**
     * Returns only ids below lastId with the same offset arithmetic, so page 0 gives the pageSize
     * ids just under lastId.
     */
    public List<Joke> queryPageById(long lastId, int pageSize, int page) {
        return JokeDatabase.getDatabase().query(new QueryBuilder(Joke.class)
                .whereLessThan("id", lastId)
                .appendOrderDescBy("id")
                .limit(pageSize * page, pageSize));
    }

    public Joke queryById(long jokeId) {
        List<Joke> list = JokeDatabase.getDatabase().query(new QueryBuilder(Joke.class)
                .whereEquals("id", jokeId));
        // Null when no row has that id.
        return list.size() > 0 ? list.get(0) : null;
    }
}
