/*
 * Adapts a task that yields three lists at once to QueryCallback. Progress results pass straight
 * to onResult. On completion, the news, price and weather lists go to their three listener methods
 * in that order.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.callback.QueryCallback;
import cn.velbetra.api.db.table.News;
import cn.velbetra.api.db.table.Price;
import cn.velbetra.api.db.table.WeatherRecord;

import com.shizhefei.mvc.data.Data3;
import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;

import java.util.List;

/**
 *
 *
 * Task Callback
 */

public class DataTaskCallback implements ICallback<Data3<List<News>, List<Price>, List<WeatherRecord>>> {

  private QueryCallback listener;

  public DataTaskCallback(QueryCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onPreExecute(Object taskName) {

  }

  @Override
  public void onProgress(Object taskName, int index, long fullWork, long currentWork, Object result) {
    listener.onResult(result);
  }

  @Override
  public void onPostExecute(Object taskName, Code code, Exception error, Data3<List<News>, List<Price>, List<WeatherRecord>> data) {
    // A null result is treated as failure and the task's error goes to onError; the Code argument
    // is not consulted.
    if(data != null){
      listener.onFetchedFrames(data.getValue1());
      listener.onFetchedItems(data.getValue2());
      listener.onFetchedApps(data.getValue3());
    }else{
      listener.onError(error);
    }
  }
}
