/*
 * Counts feature use and foreground time in local tables and later uploads both in one encrypted
 * request. The reportDay methods each bump one feature counter, keyed by the first day of the
 * current month. markStart and uploadUsageTime add elapsed time to a counter keyed by the start of
 * today. uploadUsageRecords gathers both into a JSON body, encrypts it, sends it, and clears the
 * tables once the send succeeds. All database work runs on the shared single-thread executor, so
 * increments, upload reads and clears happen in the order they are queued.
 */
package cn.velbetra.api.stats;

import android.content.Context;
import android.os.Build;

import cn.velbetra.api.auth.LoginManager;
import cn.velbetra.api.crypto.TripleDesCipher;
import cn.velbetra.api.db.dao.CounterDao;
import cn.velbetra.api.db.dao.StatDao;
import cn.velbetra.api.db.table.EventLog;
import cn.velbetra.api.db.table.TimeKeep;
import cn.velbetra.api.net.NetworkState;
import cn.velbetra.api.net.RemoteApi;
import cn.velbetra.api.net.handler.SuccessHandler;
import cn.velbetra.api.util.DeviceInfo;
import cn.velbetra.api.util.LogHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class UsageReporter {

    private static StatDao usageDao = StatDao.getInstance();

    private static ExecutorService executor = ExecutorHolder.getExecutor();

    private static CounterDao timeDao = CounterDao.getInstance();

    /**
     * Zero means no session is open. markStart sets it and a recorded uploadUsageTime resets it,
     * so a second call without a new markStart records nothing.
     */
    private static long startTime = 0L;

    /**
     * Each reportDay method queues its increment only when isNetworkAvailable is true, and
     * otherwise the use is not counted at all. The methods differ only in which StatDao counter
     * they bump.
     */
    public static void reportDayOne() {
        if (isNetworkAvailable()) {
            // firstDayOfMonth is evaluated when the task runs on the executor, not when it is
            // queued.
            executor.execute(() -> usageDao.incrementPrice(firstDayOfMonth()));
        }
    }

    public static void reportDayTwo() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementWeather(firstDayOfMonth()));
        }
    }

    public static void reportDayThree() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementWeatherDetail(firstDayOfMonth()));
        }
    }

    public static void reportDayFour() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementNews(firstDayOfMonth()));
        }
    }

    public static void reportDayFive() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementNewsDetail(firstDayOfMonth()));
        }
    }

    public static void reportDaySix() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementJoke(firstDayOfMonth()));
        }
    }

    public static void reportDaySeven() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementSupply(firstDayOfMonth()));
        }
    }

    public static void reportDayEight() {
        if (isNetworkAvailable()) {
            executor.execute(() -> usageDao.incrementDemand(firstDayOfMonth()));
        }
    }

    /**
     * Queued on the same executor, so it runs after every task already waiting there, then empties
     * both the usage table and the time counters.
     */
    private static void clearLocalLog() {
        executor.execute(() -> {
            usageDao.clear();
            timeDao.clearCounters();
        });
    }

    /**
     * Returns midnight on day 1 of the current month in the default time zone. clear resets the
     * time fields, so set(y, m, 1) gives 00:00:00.000. For example, any moment in March maps to
     * the millis of March 1 at 00:00.
     */
    private static long firstDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        calendar.clear();
        calendar.set(y, m, 1);
        return calendar.getTimeInMillis();
    }

    /**
     * Prints the current month key and day key to standard output for a manual check.
     */
    public static void printTestLog(String[] args) {
        System.out.println(firstDayOfMonth());
        System.out.println(todayStartMillis());
    }

    /**
     * Asks NetworkState.isLocationReady, and every reportDay method and uploadUsageTime depend on
     * that answer.
     */
    private static boolean isNetworkAvailable() {
        return NetworkState.getInstance().isLocationReady();
    }

    public static void uploadUsageRecords(Context context) {
        executor.execute(() -> {
            List<EventLog> datas = usageDao.getAll();
            // Nothing is sent when there are no usage rows, even if time counters exist.
            if (datas.size() > 0) {
                Gson gson = new Gson();
                UsageUploadBody body = new UsageUploadBody();
                body.datas = datas;
                body.imei = DeviceInfo.getDeviceId2(context.getApplicationContext());
                // For example, SDK level 30 on model M1 gives Android_30_(M1)_2.3.3.
                body.phoneType = "Android_" + Build.VERSION.SDK_INT + "_(" + Build.MODEL + ")_2.3.3";
                body.userId = LoginManager.getInstance().getUserId();
                body.times = buildUsageTimes();
                // Gson writes the keys named by the SerializedName annotations: datas, userId,
                // phoneType, imei and times.
                String json = gson.toJson(body, new TypeToken<UsageUploadBody>() {
                }.getType());
                // Logs the plain JSON before it is encrypted.
                com.orhanobut.logger.Logger.json(json);
                try {
                    // An encryption failure is caught and printed, so the local data stays in
                    // place for the next upload.
                    String encryptedValue = TripleDesCipher.encrypt(json);
                    RemoteApi.sendOceanData(encryptedValue, new SuccessHandler() {
                        @Override
                        public void onSuccess() {
                            // The tables are cleared only after the server reports success, so a
                            // failed send keeps the data for a later try.
                            clearLocalLog();
                            LogHelper.log("清除log");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void markStart() {
        startTime = System.currentTimeMillis();
    }

    /**
     * Needs markStart first. If startTime is zero nothing happens, and if isLocationReady is false
     * startTime stays set, so a later call counts from the same start. For example, markStart at
     * 10:00:00 and this call at 10:05:30 add 330000 ms to today's counter.
     */
    public static void uploadUsageTime(Context context) {
        if (startTime != 0L && NetworkState.getInstance().isLocationReady()) {
            long stop = System.currentTimeMillis();
            // The duration is captured for the task before startTime is reset, so the reset cannot
            // change what is recorded.
            long duration = stop - startTime;
            startTime = 0L;
            executor.execute(() -> {
                timeDao.addToCounter(todayStartMillis(), duration);
            });
        }
    }

    /**
     * Returns midnight at the start of today in the default time zone, used as the key for time
     * counters.
     */
    private static long todayStartMillis() {
        Calendar calendar = Calendar.getInstance();
        int y = calendar.get(Calendar.YEAR);
        int m = calendar.get(Calendar.MONTH);
        int d = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.clear();
        calendar.set(y, m, d);
        return calendar.getTimeInMillis();
    }

    /**
     * Converts each counter to whole minutes by truncating: 119999 ms gives 1 minute, while 59999
     * ms gives 0 and that day is left out.
     */
    private static List<UsageTimeItem> buildUsageTimes() {
        List<TimeKeep> counters = timeDao.getAllCounters();
        List<UsageTimeItem> result = new ArrayList<>();
        for (int i = 0; i < counters.size(); i++) {
            TimeKeep keep = counters.get(i);
            UsageTimeItem item = new UsageTimeItem();
            // Only days with at least one full minute of use are reported
            long mins = keep.time / 1000L / 60L;
            if (mins > 0L) {
                item.day = keep.day;
                item.minutes = mins;
                result.add(item);
            }
        }
        return result;
    }
}
