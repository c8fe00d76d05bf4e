/*
 * A task whose execute returns the bytes that the context's CodeTableConverter produces for the
 * string given at construction, the inverse direction of BytesDecodeTask; cancel has no effect.
 */
package cn.velbetra.api.task;

import android.content.Context;

import cn.velbetra.api.codec.table.CodeTableConverter;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.task.ITask;

/**
 * 字符串转字节的任务
 * 
 *
 */
public class CacheBytesTask implements ITask<byte[]> {

	private String cacheKey;
	private Context context;

	@Override
	public void cancel() {

	}

	@Override
	public byte[] execute(ProgressSender executeTask) throws Exception {
		return loadBytes(executeTask);
	}

	public CacheBytesTask(Context context, String query) {
		this.cacheKey = query;
		this.context = context;
	}

	public byte[] loadBytes(ProgressSender task)
			throws Exception {
		return CodeTableConverter.getInstance(context).toBytes(cacheKey);
	}

}
