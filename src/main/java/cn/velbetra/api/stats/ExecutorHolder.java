/*
 * Holds one process-wide single-thread executor, so stats tasks queued on it run one at a time in
 * the order they were submitted.
 */
package cn.velbetra.api.stats;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorHolder {

    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
