package cn.velbetra.api.joke;

import com.litesuits.orm.db.assit.e;

import java.util.List;

public class JokeDao {

    public static JokeDao getInstance() {
        return new JokeDao();
    }

    public List<Joke> queryPage(int time, int pageSize, int page) {
        return JokeDatabase.getDatabase().b(new e(Joke.class)
                .d("time", time)
                .d()
                .c("time", time)
                .d("id")
                .a(pageSize * page, pageSize * page + pageSize));
    }
    public List<Joke> queryPageById(long lastId, int pageSize, int page) {
        return JokeDatabase.getDatabase().b(new e(Joke.class)
                .c("id", lastId)
                .d("id")
                .a(pageSize * page, pageSize * page + pageSize));
    }

    public Joke queryById(long jokeId) {
        List<Joke> list = JokeDatabase.getDatabase().b(new e(Joke.class)
                .d("id", jokeId));
        return list.size() > 0 ? list.get(0) : null;
    }
}
