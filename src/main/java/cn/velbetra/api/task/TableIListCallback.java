/*
 * Adapts a task that produces a price list to QueryCallback: a non-null list goes to
 * onFetchedItems, and otherwise the task's error goes to onError.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.callback.QueryCallback;
import cn.velbetra.api.db.table.Price;

import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;

import java.util.List;

/**
 *
 *
 * Task Callback
 */
@Deprecated
public class TableIListCallback implements ICallback<List<Price>> {

  private QueryCallback listener;

  public TableIListCallback(QueryCallback listener) {
    this.listener = listener;
  }

  @Override
  public void onPreExecute(Object taskName) {

  }

  @Override
  public void onProgress(Object taskName, int index, long fullWork, long currentWork, Object result) {

  }

  @Override
  public void onPostExecute(Object taskName, Code code, Exception error, List<Price> data) {
    // Only the data is checked, so an empty list still counts as success, and the Code argument
    // plays no part.
    if(data != null){
      listener.onFetchedItems(data);
    }else{
      listener.onError(error);
    }
  }
}
