/*
 * Adapts a task that produces a weather record list to QueryCallback: a non-null list goes to
 * onFetchedApps, and otherwise the task's error goes to onError.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.callback.QueryCallback;
import cn.velbetra.api.db.table.WeatherRecord;

import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;

import java.util.List;

/**
 *
 *
 * Task Callback
 */
@Deprecated
public class TableNListCallback implements ICallback<List<WeatherRecord>> {

  private QueryCallback listener;

  public TableNListCallback(QueryCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onPreExecute(Object taskName) {

  }

  @Override
  public void onProgress(Object taskName, int index, long fullWork, long currentWork, Object result) {

  }

  @Override
  public void onPostExecute(Object taskName, Code code, Exception error, List<WeatherRecord> data) {
    // Only the data is checked, so an empty list still counts as success, and the Code argument
    // plays no part.
    if(data != null){
      listener.onFetchedApps(data);
    }else{
      listener.onError(error);
    }
  }
}
