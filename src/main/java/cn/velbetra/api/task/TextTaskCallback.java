/*
 * Forwards a task's text result to a FilterListener: blank text clears the filter, and any other
 * text is reported as the selected text.
 */
package cn.velbetra.api.task;

import cn.velbetra.api.filter.FilterListener;
import cn.velbetra.api.util.StringUtils;

import com.shizhefei.task.Code;
import com.shizhefei.task.ICallback;

public class TextTaskCallback implements ICallback<String> {

  private FilterListener listener;

  public TextTaskCallback(FilterListener listener) {
    this.listener = listener;
  }

  @Override
  public void onPreExecute(Object o) {

  }

  @Override
  public void onProgress(Object o, int i, long l, long l1, Object r) {

  }

  @Override
  public void onPostExecute(Object o, Code code, Exception e, String s) {
    // Blankness is judged by StringUtils.isBlank alone; the exception and Code arguments are
    // ignored, so a failed task whose text is blank also clears the filter.
    if (StringUtils.isBlank(s)) {
      listener.onFilterCleared();
    } else {
      listener.onTextSelected(s);
    }
  }
}
