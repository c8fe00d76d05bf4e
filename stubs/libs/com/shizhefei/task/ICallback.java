// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): task.ICallback.
package com.shizhefei.task;

/** Hears a task's start, progress and end, on the main thread. */
public interface ICallback<DATA> {

    void onPreExecute(Object task);

    void onProgress(Object task, int percent, long current, long total, Object extraData);

    void onPostExecute(Object task, Code code, Exception exception, DATA data);
}
