/*
 * Saves, counts, deletes and pages PublishProduct rows. createProduct assembles one row from
 * separate fields and stores it through save.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.PublishProduct;

import com.litesuits.orm.db.assit.QueryBuilder;
import com.litesuits.orm.db.assit.WhereBuilder;

import java.util.Date;
import java.util.List;

public class ProductDao {

    public static ProductDao getInstance() {
        return new ProductDao();
    }

    public long save(PublishProduct product) {
        return DbManager.getDb().save(product);
    }

    /**
     * Returns rows with id above the given id, ordered by manifestCode descending rather than by
     * id, with at most limit rows.
     */
    public List<PublishProduct> loadProducts(long id, int limit) {
        return DbManager.getDb().query(
                new QueryBuilder<>(PublishProduct.class)
                        .whereGreaterThan("id", id)
                        .appendOrderDescBy("manifestCode")
                        .limit(0, limit));
    }

    public long count() {
        return DbManager.getDb().queryCount(PublishProduct.class);
    }

    /**
     * Returns the value LiteOrm delete gives for the rows matching this id.
     */
    public long deleteById(long id) {
        return DbManager.getDb().delete(new WhereBuilder(PublishProduct.class).equals("id", id));
    }

    /**
     * Joins address and harbor with "/", and joins spec, totalCount and totalWeight the same way.
     * For example, spec "L", 10 and 50 give "L/10/50". The caller supplies the id.
     */
    public void createProduct(long id, String address, String harbor, String name, String spec, int totalCount, int totalWeight, int afterTime, int daysAgo) {
        PublishProduct p = new PublishProduct();
        p.setAddress(address + "/" + harbor);
        p.setAfterTime(afterTime);
        p.setSeafood(name);
        p.setSpecs(spec + "/" + totalCount + "/" + totalWeight);
        p.setTotalWeight(totalWeight);
        // Sets manifestCode to now minus daysAgo days in milliseconds; daysAgo 2 subtracts
        // 172800000. The 3600L keeps the product in long, so large daysAgo values do not overflow
        // int.
        p.setManifestCode(new Date().getTime() - daysAgo * 3600L * 24 * 1000);
        p.setId(id);
        save(p);
    }

}
