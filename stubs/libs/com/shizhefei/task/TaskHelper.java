// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): task.TaskHelper.
package com.shizhefei.task;

import android.os.Handler;
import android.os.Looper;

import com.shizhefei.mvc.ProgressSender;
import com.shizhefei.mvc.RequestHandle;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs ITasks on a worker thread and reports to their callbacks on the main thread: onPreExecute
 * at once, onProgress for each sendProgress, and onPostExecute with SUCCESS, EXCEPTION or CANCEL.
 */
public class TaskHelper<BASE_DATA> {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private final Handler handler = new Handler(Looper.getMainLooper());

    public <DATA extends BASE_DATA> RequestHandle execute(final ITask<DATA> task, final ICallback<DATA> callback) {
        final boolean[] state = new boolean[2]; // [0] finished, [1] cancelled
        callback.onPreExecute(task);
        final ProgressSender progressSender = new ProgressSender() {
            @Override
            public void sendProgress(final long current, final long total, final Object extraData) {
                final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!state[1]) {
                            callback.onProgress(task, percent, current, total, extraData);
                        }
                    }
                });
            }
        };
        final Future<?> future = EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                DATA data = null;
                Exception exception = null;
                try {
                    data = task.execute(progressSender);
                } catch (Exception e) {
                    exception = e;
                }
                final DATA result = data;
                final Exception error = exception;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (state[0]) {
                            return;
                        }
                        state[0] = true;
                        callback.onPostExecute(task, error == null ? Code.SUCCESS : Code.EXCEPTION, error, result);
                    }
                });
            }
        });
        return new RequestHandle() {
            @Override
            public void cancle() {
                if (state[0]) {
                    return;
                }
                state[0] = true;
                state[1] = true;
                task.cancel();
                future.cancel(true);
                callback.onPostExecute(task, Code.CANCEL, null, null);
            }

            @Override
            public boolean isRunning() {
                return !state[0];
            }
        };
    }
}
