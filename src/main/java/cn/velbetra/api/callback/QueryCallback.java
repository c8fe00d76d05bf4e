/*
 * Callback contract for queries that can report a generic result, one of four typed lists of table
 * rows, or an error.
 */
package cn.velbetra.api.callback;

import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.WeatherRecord;

import java.util.List;

public interface QueryCallback {

    void onResult(Object data);

    void onFetchedItems(List<Price> data);

    void onFetchedFrames(List<News> data);

    void onFetchedApps(List<WeatherRecord> data);

    void onFetchedContacts(List<NewsPrice> data);

    void onError(Exception e);
}
