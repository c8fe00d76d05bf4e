// Stand-in for MVCHelper 1.2.0 (LuckyJayce, com.shizhefei:MVCHelper-Library): task.ITask.
package com.shizhefei.task;

import com.shizhefei.mvc.ProgressSender;

/** A piece of work that TaskHelper runs off the main thread. */
public interface ITask<DATA> {

    DATA execute(ProgressSender progressSender) throws Exception;

    void cancel();
}
