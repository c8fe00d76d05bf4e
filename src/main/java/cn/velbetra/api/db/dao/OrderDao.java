/*
 * Inserts OrderInfo rows deduplicated by ordersNo and reads them in pages by tradeTime, newest
 * first.
 */
package cn.velbetra.api.db.dao;

import cn.velbetra.api.db.DbManager;
import cn.velbetra.api.db.table.OrderInfo;

import com.litesuits.orm.LiteOrm;
import com.litesuits.orm.db.assit.QueryBuilder;

import java.util.List;

public class OrderDao {

    public static OrderDao getInstance() {
        return new OrderDao();
    }

    /**
     * Returns 0 when an order with this ordersNo already exists, otherwise the insert id.
     */
    public long saveIfAbsent(OrderInfo orderInfo) {
        LiteOrm db = DbManager.getDb();
        List<OrderInfo> list = db.query(new QueryBuilder<>(OrderInfo.class).whereEquals("ordersNo", orderInfo.ordersNo));
        if (list.size() == 0) {
            return db.insert(orderInfo);
        }
        return 0;
    }

    /**
     * Applies the same per-order check as saveIfAbsent, with no enclosing transaction. Each query
     * sees earlier inserts, so repeated ordersNo values within the list are also inserted once.
     */
    public void saveAllIfAbsent(List<OrderInfo> list) {
        LiteOrm db = DbManager.getDb();
        for (OrderInfo order : list) {
            List<OrderInfo> query = db.query(new QueryBuilder<>(OrderInfo.class).whereEquals("ordersNo", order.ordersNo));
            if (query.size() == 0) {
                db.insert(order);
            }
        }
    }

    /**
     * A tradeTime of 0 loads the newest page. Otherwise pass the tradeTime of the last order held
     * to get older ones.
     */
    public List<OrderInfo> loadByTradeTime(long tradeTime, int limit) {
        if (tradeTime == 0) {
            return DbManager.getDb().query(new QueryBuilder<>(OrderInfo.class).appendOrderDescBy("tradeTime").limit(0, limit));
        }
        return DbManager.getDb().query(new QueryBuilder<>(OrderInfo.class).whereLessThan("tradeTime", tradeTime).appendOrderDescBy("tradeTime").limit(0, limit));
    }

}
