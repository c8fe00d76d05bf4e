/*
 * Parses the response JSON array with a DataParser, giving it this handler as the QueryCallback
 * that receives the results. Status codes are ignored. onResult and the callbacks for Price, News
 * and NewsPrice lists default to empty, so subclasses override only the ones they use.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.parse.DataParser;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.NewsPrice;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.callback.QueryCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 同步列表回调
 */
public abstract class ListSyncHandler extends JsonArrayHandler implements QueryCallback {

    @Override
    protected final void parseArray(JSONArray items) throws JSONException {
        DataParser task = new DataParser(items, this);
        task.subscribe();
    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public void onResult(Object object) {

    }


    @Override
    public void onFetchedItems(List<Price> items) {

    }

    @Override
    public void onFetchedFrames(List<News> frames) {

    }

    @Override
    public void onFetchedContacts(List<NewsPrice> contacts) {

    }
}
