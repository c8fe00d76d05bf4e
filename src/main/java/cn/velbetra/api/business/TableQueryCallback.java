/*
 * Receives the outcome of a table query: one Demand record, a list of them, or the exception that
 * ended the query.
 */
package cn.velbetra.api.business;

import cn.velbetra.api.db.table.Demand;
import java.util.List;

/**
 * 表格查询回调
 *
 */
public interface TableQueryCallback {

    void onResult(Demand demand);

    void onError(Exception e);

    void onResults(List<Demand> lst);
}
