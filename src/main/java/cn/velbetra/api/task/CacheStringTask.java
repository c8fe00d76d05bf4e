/*
 * A task that passes its key to the context's SensitiveWordFilter and returns whatever
 * findMatchedWord yields for it; cancel is empty, so the lookup cannot be stopped once started.
 */
package cn.velbetra.api.task;

import android.content.Context;

import cn.velbetra.api.filter.SensitiveWordFilter;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.task.ITask;

/**
 * 根据关键字加载字符串的任务
 * 
 *
 */
public class CacheStringTask implements ITask {

	private String key;
	private Context context;
	
	public CacheStringTask(Context context, String key) {
		this.context = context;
		this.key = key;
	}
	
	@Override
	public void cancel() {

	}

	@Override
	public Object execute(ProgressSender executeTask) throws Exception {
		return loadString(executeTask);
	}
	
	public String loadString(ProgressSender executeTask) throws Exception {
		return SensitiveWordFilter.getInstance(context).findMatchedWord(key);
	}

}
