/*
 * Parses the JSON array with a ForecastParseTask run by TaskHelper, with this handler as the
 * task's ICallback. Each progress value is passed to onResult as a Demand. On completion, a
 * non-null list goes to onResults; a null list sends the error to onError.
 */
package cn.velbetra.api.net.handler;

import cn.velbetra.api.business.TableQueryCallback;
import cn.velbetra.api.task.ForecastParseTask;
import cn.velbetra.api.db.table.Demand;

import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;
import com.shizhefei.task.TaskHelper;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 异步解析列表的回调
 */
public abstract class TableListHandler extends JsonArrayHandler implements TableQueryCallback, ICallback<List<Demand>> {

    @Override
    protected void parseArray(JSONArray items) throws JSONException {
        ForecastParseTask task = new ForecastParseTask(items);
        new TaskHelper<>().execute(task, this);
    }

    @Override
    public final void onCode(int code) {

    }

    @Override
    public final void onFinish2() {

    }

    @Override
    public void onPreExecute(Object tag) {

    }

    @Override
    public void onPostExecute(Object tag, Code code, Exception error, List<Demand> data) {
        if (data != null) {
            onResults(data);
        } else {
            onError(error);
        }
    }

    @Override
    public void onProgress(Object tag, int what, long current, long max, Object value) {
        // The cast assumes the task posts only Demand values as progress; any other type throws
        // ClassCastException.
        onResult((Demand) value);
    }

}
