/*
 * Loads jokes synchronously in pages of 35. The first page throws unless NetworkState reports
 * location ready. Later pages continue from the id of the last joke loaded. lastCount records each
 * page's size, so hasMore is true only after a full page.
 */
package hsx.app.pager;

import android.content.Context;

import cn.velbetra.api.joke.Joke;
import cn.velbetra.api.joke.JokeDao;
import cn.velbetra.api.net.NetworkState;
import com.shizhefei.mvc.IDataSource;

import java.util.List;

/**
 * Synchronous joke pager. refresh() runs loadFirstPage() to start from startId, and loadMore() runs loadNextPage() to
 * continue after lastJokeId.
 */
public class JokePagedSource implements IDataSource {

    private static final int PAGE_SIZE = 35;
    /**
     * Id of the last joke returned; an empty page leaves it unchanged, and it is 0 before any
     * load.
     */
    long lastJokeId;
    int lastCount;
    int offset = 0;
    Context context;
    int startId;

    @Override
    public Object loadMore() throws Exception {
        return loadNextPage();
    }

    @Override
    public Object refresh() throws Exception {
        return loadFirstPage();
    }

    public JokePagedSource(Context context, int jokeId) {
        this.context = context;
        // ids above 17082 are shifted down by 290
        if (jokeId > 17082) {
            // For example, 17100 becomes 16810; 17082 itself is kept as is.
            startId = jokeId - 290;
        } else {
            startId = jokeId;
        }
    }


    public List<Joke> loadFirstPage() throws Exception {
        if(!NetworkState.getInstance().isLocationReady())
            throw new Exception("请连接海上WIFI");

        List<Joke> list = JokeDao.getInstance().queryPage(startId, PAGE_SIZE, 0);
        lastCount = list.size();
        if (list.size() > 0)
            lastJokeId = list.get(list.size() - 1).getId();
        return list;
    }

    public List<Joke> loadNextPage() throws Exception {
        // Continues from lastJokeId rather than startId; before any first page this queries from
        // id 0.
        List<Joke> list = JokeDao.getInstance().queryPageById(lastJokeId, PAGE_SIZE, 0);
        lastCount = list.size();
        if (list.size() > 0)
            lastJokeId = list.get(list.size() - 1).getId();
        return list;
    }

    @Override
    public boolean hasMore() {
        return lastCount == PAGE_SIZE;
    }

}
