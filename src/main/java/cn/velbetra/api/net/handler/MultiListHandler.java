/*
 * Parses the response JSON array with a DedupeParser, which reports to this handler as its
 * QueryCallback. Status codes and the News, Price and WeatherRecord list callbacks are sealed as
 * no-ops. onResult and the remaining QueryCallback methods are left for subclasses.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.parse.DedupeParser;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.callback.QueryCallback;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 多类型数据回调
 */
public abstract class MultiListHandler extends JsonArrayHandler implements QueryCallback {

    @Override
    protected final void parseArray(JSONArray items) throws JSONException {
        DedupeParser task = new DedupeParser(items, this);
        task.subscribe();
    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public final void onFetchedFrames(List<News> frames) {

    }

    @Override
    public final void onFetchedItems(List<Price> items) {

    }

    @Override
    public final void onFetchedApps(List<WeatherRecord> apps) {

    }

    @Override
    public void onResult(Object object) {

    }
}
