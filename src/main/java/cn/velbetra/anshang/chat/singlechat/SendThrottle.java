/*
 * Static rate limiter shared by every caller in the process. It keeps the last three allowed send
 * times, oldest first, and returns how many milliseconds the caller must wait.
 */
package cn.velbetra.anshang.chat.singlechat;

/**
 * >=3次短时间发送，被限制发送
 */
public class SendThrottle {

    /**
     * 短时间判断标准，3秒内
     */
    private static final long SHORT_WINDOW_MS = 3000;
    /**
     * 限制发送时间，5秒内
     */
    private static final long LONG_DELAY_MS = 5000;
    private static Long[] timestamps = new Long[3];
    private static long currentDelay = 0;

    /**
     * Example: sends at 0, 1000 and 2000 are recorded. A call at 2500 finds the oldest within 3000
     * and returns 5000; a call at 4000 returns 5000 − (4000 − 2000) = 3000; a call at 7000 clears
     * the history and returns 0 without recording itself.
     */
    public static long getSendDelay() {
        long now = System.currentTimeMillis();
        if (currentDelay > 0 && timestamps[timestamps.length - 1] != null) {
            long latestDiff = now - timestamps[timestamps.length - 1];
            if (latestDiff < LONG_DELAY_MS) {
                currentDelay = LONG_DELAY_MS - latestDiff;
            } else {
                currentDelay = 0;
                clearHistory();
            }
        } else if (timestamps[0] != null && now - timestamps[0] < SHORT_WINDOW_MS) {
            currentDelay = LONG_DELAY_MS;
        } else {
            currentDelay = 0;
            recordTimestamp(now);
        }
        return currentDelay;
    }

    private static void clearHistory() {
        for (int i = 0; i < timestamps.length; i++) {
            timestamps[i] = null;
        }
    }

    private static void recordTimestamp(Long timestamp) {
        for (int i = 0; i < timestamps.length - 1; i++) {
            timestamps[i] = timestamps[i + 1];
        }
        timestamps[timestamps.length - 1] = timestamp;
    }
}
