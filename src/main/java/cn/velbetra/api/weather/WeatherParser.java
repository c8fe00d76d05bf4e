/*
 * Turns marine forecast text into per-day SeaForecast lists and recognizes forecast headers and
 * titles. splitIntoSingleDays rewrites a WeatherRecord's free text, cuts it into sentences and
 * expands each sentence's date expression into consecutive days. Those days are counted from the
 * record's day index, and days before today are dropped. parseStoredForecast reads a
 * SouthWeather's underscore-delimited content5, one segment per day, starting at the record's
 * timestamp. The remaining helpers match header and title patterns and pull dates out with
 * SimpleDateFormat.
 */
package cn.velbetra.api.weather;

import cn.velbetra.api.db.table.SouthWeather;
import cn.velbetra.api.db.table.WeatherRecord;
import cn.velbetra.api.util.Logger;

import com.shizhefei.mvc.data.Data2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WeatherParser {

    /**
     * Has three alternatives: a list such as 1日、2日、3日, a range such as 15日-18日 or 11月14日-18日, or a
     * single day such as 9日 or 11月9日.
     */
    private static final Pattern dayRangePattern = Pattern.compile("[0123456789]{1,2}日?、[0123456789]{1,2}日、?[0123456789]{0,2}日?、?[0123456789]{0,2}日?|[0123456789]{0,2}月?[0123456789]{1,2}日?-[0123456789]{0,2}月?[0123456789]{1,2}日|[0123456789]{0,2}月?[0123456789]{0,2}日");
    private static final Pattern headerPattern = Pattern.compile("南海20\\d\\d年\\d{1,2}月\\d{1,2}日.*天气预报");
    private static final Pattern titlePattern = Pattern.compile("渤海、黄海20\\d\\d年\\d{1,2}月\\d{1,2}日天气预报");

    /**
     * 将文本中的周期拆成天
     */
    public static List<SeaForecast> splitIntoSingleDays(WeatherRecord weather) {
        long startTime = System.currentTimeMillis();

        List<SeaForecast> result = new ArrayList<>();
        // 原始的周期
        int originDay = weather.getTime();

        // 当天的日期
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // 当天的起始时间（时分秒清除）
        calendar.clear();
        // Midnight today in the default time zone is the cutoff; earlier days are not returned.
        calendar.set(currentYear, currentMonth, currentDay);
        long millisecondOfCurrentDay = calendar.getTimeInMillis();

        calendar.clear();
        // getTime is treated as a count of days since the epoch, which is turned into milliseconds
        // by multiplying by a day's length.
        calendar.setTimeInMillis(originDay * 24L * 3600 * 1000);
        int yesterdayCurrentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis((originDay + 1) * 24L * 3600 * 1000);
        int todayCurrentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis((originDay + 2) * 24L * 3600 * 1000);
        int tomorrowCurrentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        // 今明后三天关键词替换成具体日期
        weather.setContent(weather.getContent().replace("今天", yesterdayCurrentDayOfMonth + "日"));
        weather.setContent(weather.getContent().replace("明天", todayCurrentDayOfMonth + "日"));
        weather.setContent(weather.getContent().replace("后天", tomorrowCurrentDayOfMonth + "日"));

        // 现在按句号分割成句子，天气预报就分割成了风向、风速、浪高等语句
        String[] sentences = weather.getContent().split("。");

        // i counts the days already placed across sentences. Each sentence's days follow the
        // previous sentence's days, so the day numbers in the text only decide how many days a
        // sentence covers.
        int i = 0;
        // 遍历风向、风速等语句
        for (String originDescription : sentences) {
            // Converts ASCII commas and colons to full-width ones so that the split on "，浪高："
            // works for both.
            String description = originDescription.replace(",", "，").replace(":", "：");
            // 取浪高
            String waveHeight = "";
            String[] waveHeightDescription = description.split("，浪高：");
            // When there is no wave marker, waveHeight stays empty and the whole sentence is
            // searched for a date.
            if (waveHeightDescription.length > 1) {
                waveHeight = waveHeightDescription[1];
            }
            // 筛选出日期
            Matcher matcher = dayRangePattern.matcher(waveHeightDescription[0]);
            // 是或否包括日期
            boolean hasMatchedHeader = matcher.find();
            String windDirection;
            String timeRangeStr;
            // A sentence with no date is skipped without advancing i.
            if (hasMatchedHeader) {
                timeRangeStr = matcher.group(0);
                // The wind direction is whatever text follows the matched date, up to the wave
                // marker.
                windDirection = waveHeightDescription[0].substring(matcher.end());
            } else {
                continue;
            }
            // 一句话包含日期
            if (hasMatchedHeader) {
                // 拆好多天
                if (!timeRangeStr.contains("、") && !timeRangeStr.contains("-")) {
                    // A single day gives one forecast at day originDay + i.
                    calendar.clear();
                    calendar.setTimeInMillis((i + originDay) * 24L * 3600 * 1000);
                    long millisecond = calendar.getTimeInMillis();
                    // A day before today is dropped but still advances i, which keeps later
                    // sentences aligned.
                    if (millisecond >= millisecondOfCurrentDay) {
                        result.add(new SeaForecast(millisecond, waveHeight, windDirection));
                    }
                    i += 1;
                    // 多天的关键词 1日、2日、3日、7日、8日
                } else if (timeRangeStr.contains("、")) {
                    // Only the count of listed days matters. 1日、2日、7日 yields three consecutive
                    // days, not days 1, 2 and 7.
                    String[] separatedDays = timeRangeStr.split("、");
                    for (int j = 0; j < separatedDays.length; j += 1) {
                        calendar.clear();
                        calendar.setTimeInMillis((i + originDay) * 24L * 3600 * 1000);
                        long millisecond = calendar.getTimeInMillis();
                        if (millisecond >= millisecondOfCurrentDay) {
                            result.add(new SeaForecast(millisecond, waveHeight, windDirection));
                        }
                        i += 1;
                    }
                    // 周期的关键词 15日-18日 11月14日-18日 9日-12日
                } else if (timeRangeStr.contains("-")) {
                    // Longer month prefixes are removed before shorter ones, so 12月 is not partly
                    // eaten by 2月. For example, 11月14日-18日 becomes 14-18.
                    String[] separatedDays = timeRangeStr.replace("12月", "").replace("11月", "")
                            .replace("10月", "").replace("9月", "").replace("8月", "")
                            .replace("7月", "").replace("6月", "").replace("5月", "")
                            .replace("4月", "").replace("3月", "").replace("2月", "")
                            .replace("1月", "").replace("日", "").split("-");
                    int dayStart = Math.abs(Integer.parseInt(separatedDays[0]));
                    int dayEnd = Math.abs(Integer.parseInt(separatedDays[1]));
                    // For 14-18, days is 4, the loop places 5 days and i advances by 5.
                    if (dayEnd - dayStart > 0) {
                        int days = dayEnd - dayStart;
                        for (int j = 0; j < days + 1; j += 1) {
                            calendar.clear();
                            calendar.setTimeInMillis((originDay + j + i) * 24L * 3600 * 1000);
                            long millisecond = calendar.getTimeInMillis();
                            if (millisecond >= millisecondOfCurrentDay) {
                                result.add(new SeaForecast(millisecond, waveHeight, windDirection));
                            }
                        }
                        i += (days + 1);
                    } else {
                        // Handles an end day at or before the start day, which is a month wrap.
                        // The month length comes from the time calendar last held. For 30日-2日 in a
                        // 31-day month, days = 2 + 1 = 3, so 4 days are placed.
                        int days = dayEnd + (calendar.getActualMaximum(Calendar.DAY_OF_MONTH) -
                                dayStart);
                        for (int j = 0; j < days + 1; j += 1) {
                            calendar.clear();
                            calendar.setTimeInMillis((originDay + j + i) * 24L * 3600 * 1000);
                            long millisecond = calendar.getTimeInMillis();
                            if (millisecond >= millisecondOfCurrentDay) {
                                result.add(new SeaForecast(millisecond, waveHeight, windDirection));
                            }
                        }
                        i += days + 1;
                    }
                }
            }
        }
        // Logs the elapsed milliseconds.
        Logger.info("天气分解成单天：" + (System.currentTimeMillis() - startTime));
        return result;
    }

    public static List<SeaForecast> parseStoredForecast(SouthWeather southWeather) {
        List<SeaForecast> result = new ArrayList<>();
        // 日期:天气_风向:值_风力:值_浪高:值_能见度:值

        String[] allDays = southWeather.getContent5().split("。");

        // calendar starts at the record's timestamp and advances one day per segment whether that
        // segment is kept or not. The date text inside a segment is never read.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(southWeather.getTime());

        long currentTimeZoneMillis = Calendar.getInstance().getTimeInMillis();
        // Shifts now back eight hours before counting whole days. Each segment's whole-day count
        // is compared against this value.
        long currentDays = (currentTimeZoneMillis - (8L * 60 * 60 * 1000)) / 1000 / 24 / 3600;

        for (String everyDay : allDays) {
            String[] every = everyDay.split("_");
            // 今天以前的直接跳过
            if ((calendar.getTimeInMillis() / 1000 / 24 / 3600) < currentDays) {
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                continue;
            }

            SeaForecast seaForecast = new SeaForecast();
            // A segment without exactly five parts is still added, as a blank SeaForecast with
            // timeMillis 0 and null strings.
            if (every.length == 5) {
                for (int j = 0; j < every.length; j += 1) {
                    String[] perDay = every[j].split(":");
                    // A part that does not split into exactly one key and one value is ignored.
                    if (perDay.length != 2) {
                        continue;
                    }
                    switch (j) {
                        case 0:
                            seaForecast.timeMillis = calendar.getTimeInMillis();
                            break;
                        case 1:
                            seaForecast.windDirection = perDay[1];
                            break;
                        case 2:
                            // Appends the wind force to the direction, so 风向:西南 followed by 风力:5级
                            // gives 西南5级. The fifth part, visibility, is never read.
                            seaForecast.windDirection += perDay[1];
                            break;
                        case 3:
                            seaForecast.waveHeight = perDay[1] + "米";
                            break;
                    }
                }
            }
            result.add(seaForecast);
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }
        return result;
    }

    public static Date parseDateWithFormat(String str, String format) throws ParseException {
        // A new formatter is built on each call with the default locale. Input that does not fit
        // the format throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
        return simpleDateFormat.parse(str);
    }

    public static boolean matchesHeader(String str) {
        Matcher matcher = headerPattern.matcher(str);
        // find lets the header appear anywhere in str.
        return matcher.find();
    }

    public static Data2<String, Date> parseTitle(String str) {
        String content;
        Date date;
        // A string of 17 characters or fewer gives empty content and the current date.
        if (str.length() > 17) {
            date = new Date();
            try {
                Pattern pattern = Pattern.compile("20\\d\\d年\\d{1,2}月\\d{1,2}日");
                Matcher matcher = pattern.matcher(str);
                matcher.find();
                String matchedDateString = matcher.group();
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                // If parsing fails, date keeps the current time set above.
                date = simpleDateFormat.parse(matchedDateString);
            } catch (ParseException e) {

            }
            // Removes the 南海-plus-date prefix and the 天气预报 suffix, so only the text between them
            // is returned.
            content = str.replaceAll("南海20\\d\\d年\\d{1,2}月\\d{1,2}日", "").replace("天气预报", "");
        } else {
            content = "";
            date = new Date();
        }
        return new Data2<>(content, date);
    }

    public static boolean isTitle(String str) {
        Matcher matcher = titlePattern.matcher(str);
        // find matches the 渤海、黄海 title anywhere in str.
        return matcher.find();
    }

    public static Date parseDate(String str) {
        // Uses the same extraction as parseTitle and falls back to the current date when parsing
        // fails.
        Date date = new Date();
        try {
            Pattern pattern = Pattern.compile("20\\d\\d年\\d{1,2}月\\d{1,2}日");
            Matcher matcher = pattern.matcher(str);
            matcher.find();
            String matchedDateString = matcher.group();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            date = simpleDateFormat.parse(matchedDateString);
        } catch (ParseException e) {

        }
        return date;
    }

    public static void printSampleForecast(String[] args) throws ParseException {
        SouthWeather southWeather = new SouthWeather();
        // Starting at the current time means the first segment is kept. All six segments have five
        // parts, so six days are printed, from today onward.
        southWeather.setTime(new Date().getTime());
        southWeather.setPlace("东沙渔场");
        southWeather.setContent5("9月6日:中雨_风向:西北西转西南西_风力:5/6级_浪高:1.8/2.3米_能见度:14-18千米。9月7日:阵雨_风向:西南_风力:5-6级_浪高:2米_能见度:9-12千米。9月8日:阵雨_风向:西南_风力:5-6/4-5级_浪高:2/1.4米_能见度:15-18千米。9月9日:晴到多云_风向:南南西_风力:4-5级_浪高:1.4米_能见度:12-16千米。9月10日:阵雨_风向:西南_风力:4-5级_浪高:1.4米_能见度:14-18千米。9月11日:阵雨_风向:偏南转西南_风力:5级_浪高:1.6米_能见度:9-12千米。");

        List<SeaForecast> seaForecastList = parseStoredForecast(southWeather);
        for (SeaForecast seaForecast : seaForecastList) {
            System.out.println(seaForecast.toString());
        }

    }

}
