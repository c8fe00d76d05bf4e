/*
 * Formats and compares timestamps for display, mostly as Chinese relative labels such as minutes
 * or hours ago, yesterday, or a dated fallback. The methods share the static SimpleDateFormat
 * fields below, created with the default locale and time zone. The day-based helpers pick a label
 * by comparing the timestamp's yyyy-MM-dd string with today, yesterday and the day before, each
 * taken from a fresh Calendar. In the helpers that check it, a timemillis of 0 counts as absent
 * and yields an empty string.
 */
package cn.velbetra.anshang.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateHelper {

  private static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
  private static SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
  private static SimpleDateFormat dateMinuteFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
  private static SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM.dd HH:mm");
  /**
   * Month and day with the literal 月 and a comma, as in "03月,07"; the next pattern adds a
   * two-digit year in front.
   */
  private static SimpleDateFormat chineseMonthDayFormat = new SimpleDateFormat("MM月,dd");
  private static SimpleDateFormat chineseYearMonthDayFormat = new SimpleDateFormat("yy年MM月,dd");

  public static int getYear() {
    return Calendar.getInstance().get(Calendar.YEAR);
  }

  /**
   * Zero-based like Calendar.MONTH, so January is 0, matching the month argument getDaysInMonth
   * expects.
   */
  public static int getMonth() {
    return Calendar.getInstance().get(Calendar.MONTH);
  }

  public static int getDayOfMonth() {
    return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
  }

  public static int getHour() {
    return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
  }

  public static int getMinute() {
    return Calendar.getInstance().get(Calendar.MINUTE);
  }

  public static String formatMonthDayTime(long timemillis) {
    // DateFormat.format accepts a Long and treats it as epoch milliseconds.
    return monthDayTimeFormat.format(timemillis);
  }

  /**
   * Compares calendar years in the default time zone: a timestamp in the current year drops the
   * year, and any other year gets the yy年 prefix.
   */
  public static String formatShortDate(long timemillis) {
    Calendar currentCalendar = Calendar.getInstance();
    int currentYear = currentCalendar.get(Calendar.YEAR);

    currentCalendar.setTimeInMillis(timemillis);
    return currentYear == currentCalendar.get(Calendar.YEAR) ?
      chineseMonthDayFormat.format(timemillis) :
      chineseYearMonthDayFormat.format(timemillis);
  }

  public static int getDaysInMonth(int year, int month) {
    Calendar cal = Calendar.getInstance();
    // clear() resets every field so the day becomes 1; otherwise today's day, say the 31st, would
    // push a February setting over into March before the maximum is read. Month 1 returns 28 or 29
    // depending on the year.
    cal.clear();
    cal.set(Calendar.YEAR, year);
    cal.set(Calendar.MONTH, month);
    return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
  }

  public static Date parseDateTime(String dateTime) throws ParseException {
    // Throws ParseException when the text does not start with the yyyy-MM-dd HH:mm:ss pattern.
    return dateTimeFormat.parse(dateTime);
  }

  public static String formatDateTime(Date date) {
    return dateTimeFormat.format(date);
  }

  public static String formatDateTimeMillis(long timemillis) {
    return dateTimeFormat.format(new Date(timemillis));
  }

  public static String formatDate(Date date){
    return dateFormat.format(date);
  }

  public static String formatDateMillis(long timemillis){
    return dateFormat.format(new Date(timemillis));
  }

  public static String formatTime(Date date){
    return timeFormat.format(date);
  }

  public static String formatFullDateTime(Date date){ return dateMinuteFormat.format(date); }

  public static String formatFullDateTimeMillis(long timeMillis){return dateMinuteFormat.format(timeMillis);}

  public static String getWeekdayName(Date date) {
    String[] name = new String[]{"星期日","星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the array,
    // which starts with Sunday.
    int whichDay = (cal.get(Calendar.DAY_OF_WEEK) - 1);
    if (whichDay < 0) {
      whichDay = 0;
    }
    return name[whichDay];
  }

  ///获取所谓的"友好的"时间文字
  public static String getRelativeTimeText(long timemillis) {
    if(timemillis == 0) return "";
    //计算现在的时间到 timemillis 的相隔秒数
    Calendar now = Calendar.getInstance();
    // Elapsed whole seconds; a future timestamp gives a negative value and falls through to the
    // final 刚刚 branch.
    long seconds = (now.getTimeInMillis() - timemillis) / 1000;
    String result = "";
    // All thresholds are strict, so exactly 3600 seconds reads 60分钟前 and exactly one day reads
    // 24小时前. The 昨天 label depends on elapsed 24-hour spans, not calendar days: 30 hours ago is one
    // span and reads 昨天, while 50 hours ago is two spans and shows MM-dd.
    if (seconds > 365 * 24 * 3600) {
      result = dateFormat.format(new Date(timemillis));
    } else if (seconds > 24 * 3600 && (int) (seconds / (24 * 3600)) == 1) {
      //一天前
      result = "昨天";
    } else if (seconds > 24 * 3600) {
      //1天以上，一年以内
      SimpleDateFormat format = new SimpleDateFormat("MM-dd", Locale.CHINA);
      result = format.format(new Date(timemillis));
    } else if (seconds > 3600) {
      //1小时以上，一天以内
      result = (int) (seconds / 3600) + "小时前";
    } else if (seconds > 60) {
      //1分钟以上，1小时以内
      result = (int) (seconds / 60) + "分钟前";
    } else {
      //1分钟以内
      result = "刚刚";
    }
    return result;
  }

  public static String getSmartDateText(long timemillis) {
    if(timemillis == 0) return "";
    Date date = new Date(timemillis);
    //以天为单位
    String formatDate = DateHelper.formatDate(date);
    Calendar nowCalendar = Calendar.getInstance();
    String nowformatDate = DateHelper.formatDate(nowCalendar.getTime());
    // Calendar.add rolls across month and year boundaries, so the day before the first of a month
    // is the last day of the previous month.
    nowCalendar.add(Calendar.DAY_OF_MONTH, -1);
    String yestodayformatDate = DateHelper.formatDate(nowCalendar.getTime());

    Calendar age2Calendar = Calendar.getInstance();
    age2Calendar.add(Calendar.DAY_OF_MONTH, -2);
    String yestodayformatDate2 = DateHelper.formatDate(age2Calendar.getTime());

    String result = "";
    //是今天吗？
    if (formatDate.equalsIgnoreCase(nowformatDate)) {
      //计算现在的时间到 timemillis 的相隔秒数
      Calendar now = Calendar.getInstance();
      // Reached only for today's date; a future time later today yields a negative count and shows
      // 刚刚.
      long seconds = (now.getTimeInMillis() - timemillis) / 1000;
      //1小时以上
      if (seconds > 3600) {
        result = (int) (seconds / 3600) + "小时前";
      } else if (seconds > 60) {
        //1分钟以上，1小时以内
        result = (int) (seconds / 60) + "分钟前";
      } else {
        //1分钟以内
        result = "刚刚";
      }
    } else if (formatDate.equalsIgnoreCase(yestodayformatDate)) {
      // Yesterday and the day before show the label, two spaces and HH:mm; any other day, earlier
      // or later, uses yyyy.MM.dd HH:mm.
      result = "昨天  " + formatTime(date);
    } else if (formatDate.equalsIgnoreCase(yestodayformatDate2)) {
      result = "前天  " + formatTime(date);
    } else {
      result = formatFullDateTime(date);
    }

    return result;
  }

  /**
   * Gives the same relative text for today as getSmartDateText, but every other day, yesterday
   * included, falls back to yyyy.MM.dd HH:mm.
   */
  public static String getTodayRelativeText(long timemillis) {
    if(timemillis == 0) return "";
    Date date = new Date(timemillis);
    //以天为单位
    String formatDate = DateHelper.formatDate(date);
    Calendar nowCalendar = Calendar.getInstance();
    String nowformatDate = DateHelper.formatDate(nowCalendar.getTime());
    nowCalendar.add(Calendar.DAY_OF_MONTH, -1);
    String yestodayformatDate = DateHelper.formatDate(nowCalendar.getTime());

    Calendar age2Calendar = Calendar.getInstance();
    age2Calendar.add(Calendar.DAY_OF_MONTH, -2);
    String yestodayformatDate2 = DateHelper.formatDate(age2Calendar.getTime());

    String result = "";
    //是今天吗？
    if (formatDate.equalsIgnoreCase(nowformatDate)) {
      //计算现在的时间到 timemillis 的相隔秒数
      Calendar now = Calendar.getInstance();
      long seconds = (now.getTimeInMillis() - timemillis) / 1000;
      //1小时以上
      if (seconds > 3600) {
        result = (int) (seconds / 3600) + "小时前";
      } else if (seconds > 60) {
        //1分钟以上，1小时以内
        result = (int) (seconds / 60) + "分钟前";
      } else {
        //1分钟以内
        result = "刚刚";
      }
    } else {
      result = formatFullDateTime(date);
    }

    return result;
  }

  public static String getRelativeDayDiff(long timemillis, long comparetoTimemillis){
    String result = "";
    if(timemillis == 0) return result;
    // The day difference is truncated toward zero, so anything under 24 hours either way gives 0
    // and 当天. A positive value means timemillis is later than comparetoTimemillis: 10 days gives
    // 10天前, 45 gives 45/30 = 1 and 1个月前, and 400 gives 很久以前.
    long diff = (timemillis - comparetoTimemillis) / 1000;
    diff = diff/3600/24;
    if(diff>=0){//之前
      if(diff==0){
        result = "当天";
      }else if (diff>0&&diff<31) {
        result = diff + "天前";
      }else if(diff>6&&diff<365){
        result = (int)(diff / 30) + "个月前";
      }else{
        result = "很久以前";
      }
    }else{
      // Negated so the thresholds mirror the branch above with 后 labels; -45 days reads 1个月后.
      diff = -diff;
      if (diff>0&&diff<31) {
        result = diff + "天后";
      }else if(diff>6&&diff<365){
        result = (int)(diff / 30) + "个月后";
      }else{
        result = "很久以后";
      }
    }

    return result;
  }

  /**
   * Uses the same day buckets as getSmartDateText, but today shows the plain HH:mm clock time
   * instead of a relative count.
   */
  public static String formatSmartTime(long timemillis) {
    if(timemillis == 0) return "";
    Date date = new Date(timemillis);
    //以天为单位
    String formatDate = DateHelper.formatDate(date);
    Calendar nowCalendar = Calendar.getInstance();
    String nowformatDate = DateHelper.formatDate(nowCalendar.getTime());
    nowCalendar.add(Calendar.DAY_OF_MONTH, -1);
    String yestodayformatDate = DateHelper.formatDate(nowCalendar.getTime());

    Calendar age2Calendar = Calendar.getInstance();
    age2Calendar.add(Calendar.DAY_OF_MONTH, -2);
    String yestodayformatDate2 = DateHelper.formatDate(age2Calendar.getTime());

    String result = "";
    //是今天吗？
    if (formatDate.equalsIgnoreCase(nowformatDate)) {
      result = timeFormat.format(timemillis);
    } else if (formatDate.equalsIgnoreCase(yestodayformatDate)) {
      result = "昨天" + "  " + timeFormat.format(timemillis);
    } else if (formatDate.equalsIgnoreCase(yestodayformatDate2)) {
      result = "前天" + "  " + timeFormat.format(timemillis);
    } else {
      result = formatFullDateTime(date);
    }

    return result;
  }

  public static int getHoursSince(long timemillis){
    // Truncated toward zero and negative for future timestamps; 90 minutes ago gives 1.
    return (int)((System.currentTimeMillis() - timemillis) / 1000 / 60 / 60);
  }

  public static int getMinutesSince(long timemillis){
    return (int)((System.currentTimeMillis() - timemillis) / 1000 / 60);
  }

  /**
   * Today gets the relative minutes or hours text, and any other day the yyyy-MM-dd date.
   */
  public static String formatRelativeDate(long timemillis) {
    if(timemillis == 0) return "";
    Date date = new Date(timemillis);
    //以天为单位
    String formatDate = DateHelper.formatDate(date);
    Calendar nowCalendar = Calendar.getInstance();
    String nowformatDate = DateHelper.formatDate(nowCalendar.getTime());
    nowCalendar.add(Calendar.DAY_OF_MONTH, -1);
    String yestodayformatDate = DateHelper.formatDate(nowCalendar.getTime());

    Calendar age2Calendar = Calendar.getInstance();
    age2Calendar.add(Calendar.DAY_OF_MONTH, -2);
    String yestodayformatDate2 = DateHelper.formatDate(age2Calendar.getTime());

    String result = "";
    //是今天吗？
    if (formatDate.equalsIgnoreCase(nowformatDate)) {
      //计算现在的时间到 timemillis 的相隔秒数
      Calendar now = Calendar.getInstance();
      long seconds = (now.getTimeInMillis() - timemillis) / 1000;
      //1小时以上
      if (seconds > 3600) {
        result = (int) (seconds / 3600) + "小时前";
      } else if (seconds > 60) {
        //1分钟以上，1小时以内
        result = (int) (seconds / 60) + "分钟前";
      } else {
        //1分钟以内
        result = "刚刚";
      }
    } else {//按照年月日显示
      result = formatDate(date);
    }

    return result;
  }

  public static boolean isBeforeToday(long timemillis){
    Calendar nowCalendar = Calendar.getInstance();
    int today = nowCalendar.get(Calendar.DAY_OF_YEAR);
    int year = nowCalendar.get(Calendar.YEAR);

    Calendar age2Calendar = Calendar.getInstance();
    age2Calendar.setTimeInMillis(timemillis);
    int ageday = age2Calendar.get(Calendar.DAY_OF_YEAR);
    int ageyear = age2Calendar.get(Calendar.YEAR);

    // Compares the year first, then the day of year, in the default time zone; any earlier year
    // counts as before today, and a later time today does not.
    return (ageyear < year) || (ageyear == year && ageday < today);
  }
}
