/*
 * A task whose execute returns the text that the context's CodeTableConverter makes from the bytes
 * given at construction; cancel does nothing, so a started conversion runs to the end.
 */
package cn.velbetra.api.task;

import android.content.Context;

import cn.velbetra.api.codec.table.CodeTableConverter;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.task.ITask;

/**
 * 字节解码为字符串的任务
 * 
 *
 */
public class BytesDecodeTask implements ITask {

	private byte[] data;
	private Context context;

	@Override
	public void cancel() {
		
	}

	@Override
	public Object execute(ProgressSender executeTask) throws Exception {
		return loadString(executeTask);
	}
	
	public BytesDecodeTask(Context context, byte[] data) {
		this.data = data;
		this.context = context;
	}
	
	public String loadString(ProgressSender executeTask) throws Exception {
		return CodeTableConverter.getInstance(context).toText(data);
	}

}
