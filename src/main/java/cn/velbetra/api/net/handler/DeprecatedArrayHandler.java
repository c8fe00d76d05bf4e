/*
 * Hands the parsed JSON array to a NewsPriceParseTask run through TaskHelper. The task's callback
 * is a DataTaskCallback built around this handler, which is itself the QueryCallback. Status codes
 * are ignored, and onResult does nothing unless a subclass overrides it.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.task.DataTaskCallback;
import cn.velbetra.api.task.NewsPriceParseTask;
import cn.velbetra.api.callback.QueryCallback;

import com.shizhefei.task.TaskHelper;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 已弃用的列表回调
 */
@Deprecated
public abstract class DeprecatedArrayHandler extends JsonArrayHandler implements QueryCallback {

    @Override
    protected final void parseArray(JSONArray items) throws JSONException {
        NewsPriceParseTask task = new NewsPriceParseTask(items);
        DataTaskCallback callback = new DataTaskCallback(this);
        new TaskHelper<>().execute(task, callback);
    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public void onResult(Object price) {

    }

}
