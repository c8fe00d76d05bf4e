package hsx.app.pager;

import cn.velbetra.api.db.dao.ProductDao;
import cn.velbetra.api.db.table.PublishProduct;
import com.shizhefei.mvc.IDataSource;

import java.util.List;

/**
 * Synchronous pager over published products. refresh() runs loadFirstPage() for the first page, and
 * loadMore() runs loadNextPage() for the next one.
 */
public class PublishedProductPager implements IDataSource {

    private static final int PAGE_SIZE = 20;
    private int count = 0;
    private long lastId = 0L;
    private ProductDao dao = ProductDao.getInstance();

    @Override
    public Object loadMore() throws Exception {
        return loadNextPage();
    }

    @Override
    public Object refresh() throws Exception {
        return loadFirstPage();
    }

    /**
     * The first page always starts from id 0.
     */
    public List<PublishProduct> loadFirstPage() throws Exception {
        return loadPage(0L);
    }

    public List<PublishProduct> loadNextPage() throws Exception {
        return loadPage(lastId);
    }

    @Override
    public boolean hasMore() {
        return count == PAGE_SIZE;
    }

    private List<PublishProduct> loadPage(long startId) {
        List<PublishProduct> list = dao.loadProducts(startId, PAGE_SIZE);
        // An empty page keeps lastId and sets count to 0, so hasMore() returns false.
        count = list.size();
        if(count > 0)
            lastId = list.get(list.size() - 1).getId();
        return list;
    }
}
