/*
 * Formats and parses dates for display using shared static SimpleDateFormat instances, and reads
 * the current date and time through Calendar. The relative formatters compare a timestamp against
 * the current clock: formatRelativeTime by elapsed seconds, formatSmartTime and formatChatTime by
 * matching yyyy-MM-dd strings for today, yesterday and the day before, and formatDaysDiff by whole
 * days between two timestamps. SimpleDateFormat keeps mutable state and these instances are
 * shared, so calls from several threads at once need outside synchronization.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间处理
 * 特别注意SimpleDateFormat为非线程安全的
 *
 * @see java.text.SimpleDateFormat
 */
public class DateUtils {

    /**
     * Each pattern uses the device's default locale and time zone as they were when the class
     * loaded.
     */
    private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    private static SimpleDateFormat dateTimeNoSecFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat shortDateTimeFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());
    private static SimpleDateFormat timeMillisFormat = new SimpleDateFormat("HH:mm:ss:SSS", Locale.getDefault());
    private static SimpleDateFormat chineseDateFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());

    /**
     * 获得年份
     */
    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 获得月份
     */
    public static int getMonth() {
        // Calendar.MONTH is zero-based, so January is 0.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    /**
     * 获得日期
     */
    public static int getDayOfMonth() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 获得小时
     */
    public static int getHour() {
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    /**
     * 获得分钟
     */
    public static int getMinute() {
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * 获取指定年份月份的天数
     */
    public static int getMaxDayOfMonth(int year, int month) {
        // month is zero-based, as in Calendar; clear() drops today's day so that setting February
        // cannot roll over from a 31st. A leap year with month 1 gives 29.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 解析日期时间 yyyy-MM-dd HH:mm:ss
     */
    public static Date parseDateTime(String dateTime) throws ParseException {
        // Throws ParseException when the text does not match; parsing is lenient by default, so
        // out-of-range fields roll over.
        return dateTimeFormat.parse(dateTime);
    }

    /**
     * 格式化日期时间格式 yyyy-MM-dd HH:mm:ss
     */
    public static String formatDateTime(Date date) {
        return dateTimeFormat.format(date);
    }

    public static String formatDateTime(long timestamp) {
        return dateTimeFormat.format(new Date(timestamp));
    }

    public static String formatDate(Date date) {
        return dateFormat.format(date);
    }

    public static String formatDate(long timestamp) {
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatTime(Date date) {
        return timeFormat.format(date);
    }

    /**
     * 获得日期时间字符串 yyyy.MM.dd HH:mm
     */
    public static String formatDateTimeNoSec(Date date) {
        return dateTimeNoSecFormat.format(date);
    }

    public static String formatDotDateTime(long timestamp) {
        // format(Object) takes the long as a Number and treats it as epoch milliseconds.
        return dateTimeNoSecFormat.format(timestamp);
    }

    /**
     * 格式化为带毫秒的时间 HH:mm:ss:SSS
     */
    public static String formatTimeMillis(long timestamp) {
        return timeMillisFormat.format(timestamp);
    }

    /**
     * 以中文表达日期,MM月dd日
     */
    public static String formatChineseDate(long timestamp) {
        return chineseDateFormat.format(timestamp);
    }

    /**
     * 获取date为星期几
     */
    public static String weekdayName(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 indexes the array
        // starting from Sunday.
        int index = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (index < 0) {
            index = 0;
        }
        return weekDays[index];
    }

    /**
     * 格式化为相对时间
     * 距离当前的时间差
     */
    public static String formatRelativeTime(long timestamp) {
        if (timestamp == 0)
            return "";
        // diff is in seconds; 31536000 is 365 × 86400, one 365-day year.
        long diff = (Calendar.getInstance().getTimeInMillis() - timestamp) / 1000;
        if (diff > 31536000) {
            return DateUtils.formatDate(new Date(timestamp));
        } else if (diff > 86400 && (int) (diff / 86400) == 1) {
            return "昨天";
        } else if (diff > 86400) {
            // From 2 days up to a year only the month and day are shown, e.g. diff 200000 s gives
            // "MM-dd".
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd",Locale.CHINA);
            return sdf.format(new Date(timestamp));
        } else if (diff > 60 * 60) {
            // diff 7200 gives "2小时前"; exactly 3600 fails this test and gives "60分钟前".
            return (int) (diff / 3600) + "小时前";
        } else if (diff > 60) {
            return (int) (diff / 60) + "分钟前";
        } else {
            // A future timestamp makes diff negative and also lands here.
            return "刚刚";
        }
    }

    /**
     * 格式化为智能显示的过去时间
     */
    public static String formatSmartTime(long timestamp) {
        if (timestamp == 0)
            return "";
        Date timeDate = new Date(timestamp);
        // Days are matched by comparing yyyy-MM-dd strings, so the boundaries follow local
        // midnight instead of 24-hour spans.
        String timeDayString = formatDate(timeDate);
        // 今天
        String todayString = formatDate(Calendar.getInstance().getTime());
        // 昨天
        Calendar calendar = Calendar.getInstance();
        // Calendar.add handles month ends, so one day before the first of a month is the last day
        // of the previous month.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayString = formatDate(calendar.getTime());
        // 前天
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH, -2);
        String bfYesterdayString = formatDate(calendar2.getTime());
        String timeString = "";
        if (timeDayString.equalsIgnoreCase(todayString)) {
            // A timestamp later today than now gives a negative diff and "刚刚".
            long diff = (Calendar.getInstance().getTimeInMillis() - timestamp) / 1000;
            if (diff > 60 * 60) {
                timeString = (int) (diff / 3600) + "小时前";
            } else if (diff > 60) {
                timeString = (int) (diff / 60) + "分钟前";
            } else {
                timeString = "刚刚";
            }
        } else if (timeDayString.equalsIgnoreCase(yesterdayString)) {// 昨天
            timeString = "昨天  " + DateUtils.formatTime(timeDate);
        } else if (timeDayString.equalsIgnoreCase(bfYesterdayString)) {// 前天
            timeString = "前天  " + DateUtils.formatTime(timeDate);
        } else { // 其它时间
            timeString = DateUtils.formatDateTimeNoSec(timeDate);
        }
        return timeString;
    }

    /**
     * 格式化天数间隔为习惯显示
     */
    public static String formatDaysDiff(long curTimestamp, long daysTimestamp) {
        if (curTimestamp == 0)
            return "";
        long diff = curTimestamp - daysTimestamp;
        // Integer division truncates toward zero: 36 hours gives 1 day, and -36 hours gives -1
        // day.
        diff = diff / 1000 / 3600 / 24;
        String timeString = "";
        if (diff >= 0) {
            if (diff == 0) {
                timeString = "当天";
            } else {
                // 1 to 30 days print as days, 31 to 364 as 30-day months (45 gives "1个月前", 364
                // gives "12个月前"), and 365 or more as "很久以前"; reaching the second test means diff
                // is at least 31, so only the < 365 bound decides.
                if (diff > 0 && diff < 31) {
                    timeString = diff + "天前";
                } else if (diff > 6 && diff < 365) {
                    timeString = (diff / 30) + "个月前";
                } else {
                    timeString = "很久以前";
                }
            }
        } else {
            // Future dates follow the same ranges as the past branch, with "后" wording.
            diff = -diff;
            if (diff > 0 && diff < 31) {
                timeString = diff + "天后";
            } else if (diff > 6 && diff < 365) {
                timeString = (diff / 30) + "个月后";
            } else {
                timeString = "很久以后";
            }
        }
        return timeString;
    }

    /**
     * 格式化为聊天类型显示的短时间
     */
    public static String formatChatTime(long timestamp) {
        if (timestamp == 0)
            return "";
        String timeString = "";
        Date timeDate = new Date(timestamp);
        String timeDayString = formatDate(timeDate);
        // 今天
        String todayString = formatDate(Calendar.getInstance().getTime());
        // 昨天
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayString = formatDate(calendar.getTime());
        // 前天
        Calendar calendar2 = Calendar.getInstance();
        calendar2.add(Calendar.DAY_OF_MONTH, -2);
        String bfYesterdayString = formatDate(calendar2.getTime());
        if (timeDayString.equalsIgnoreCase(todayString)) {
            // Today shows only HH:mm, unlike the relative wording of formatSmartTime.
            timeString = timeFormat.format(timestamp);
        } else if (timeDayString.equalsIgnoreCase(yesterdayString)) {// 昨天
            timeString = "昨天  " + timeFormat.format(timestamp);
        } else if (timeDayString.equalsIgnoreCase(bfYesterdayString)) {// 前天
            timeString = "前天  " + timeFormat.format(timestamp);
        } else { // 其它时间
            timeString = DateUtils.formatDateTimeNoSec(timeDate);
        }
        return timeString;
    }

    /**
     * 返回多少小时前
     */
    public static int hoursSince(long timestamp) {
        // Truncates toward zero, so 119 minutes ago gives 1, and a future timestamp gives a
        // negative result.
        long hconuts = System.currentTimeMillis() - timestamp;
        return (int) (hconuts / 1000 / 60 / 60);
    }

    /**
     * 返回多少分钟前
     */
    public static int minutesSince(long timestamp) {
        long hconuts = System.currentTimeMillis() - timestamp;
        // Same truncation as hoursSince, e.g. 90 seconds ago gives 1.
        return (int) (hconuts / 1000 / 60);
    }
}
