package com.garvonor.wheretogo.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 时间工具
 * Server and database times are text such as "yyyy-MM-dd HH:mm:ss" (also "yyyy-MM-dd HH:mm",
 * "yyyy-MM-dd" or a millisecond stamp); durations and differences are in milliseconds.
 */
public class TimeUtil {

    public static final String DEFAULT_FORMAT = "yyyy-MM-dd HH:mm:ss";
    /**
     * Kept as a long so that 180 * DAY (15,552,000,000) does not overflow int.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /**
     * Formats tried, in order, for time text of unknown form.
     */
    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH", "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd HH:mm", "yyyy/MM/dd",
            "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd", "yyyy年MM月dd日 HH:mm", "yyyy年MM月dd日",
            "yyyy-MM", "yyyy"
    };

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // With lenient parsing off, out-of-range fields such as month 13 fail instead of rolling
        // into the next year.
        sdf.setLenient(false);
        return sdf;
    }

    /**
     * Parses time text with the given pattern, then with the usual ones; null when none fits.
     */
    private static Date toDate(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        // Ten digits are taken as seconds and multiplied by 1000. Thirteen digits are taken as
        // milliseconds.
        if (text.matches("\\d{10}|\\d{13}")) {
            long stamp = Long.parseLong(text);
            return new Date(text.length() == 10 ? stamp * 1000 : stamp);
        }
        if (pattern != null) {
            try {
                return format(pattern).parse(text);
            } catch (ParseException | IllegalArgumentException ignored) {
            }
        }
        // The first pattern that parses wins, and parse need not consume the whole text. Longer
        // patterns therefore come first; otherwise "yyyy-MM-dd" would accept a date-and-time text
        // and drop its time.
        for (String p : PATTERNS) {
            try {
                return format(p).parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /* ---------- now ---------- */

    /**
     * 当前时间 in the given format
     */
    public static String getTime(String format) {
        return format(format).format(new Date());
    }

    /**
     * 今天起 days 天后 (negative: before) 的时间 in the given format
     */
    public static String getTime(String format, int days) {
        Calendar calendar = Calendar.getInstance();
        // Adding days rolls across month and year ends and keeps the current time of day.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(format).format(calendar.getTime());
    }

    /**
     * 当前年份, e.g. "2024"
     */
    public static String getCurrentYear() {
        return String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * 今天起 days 天后 (negative: before) 那天的 0 点, "yyyy-MM-dd 00:00:00"
     */
    public static String getEndTime(int days) {
        return getEndTimes(days) + " 00:00:00";
    }

    /**
     * 今天起 days 天后 (negative: before) 的日期, "yyyy-MM-dd"
     */
    public static String getEndTimes(int days) {
        return getTime("yyyy-MM-dd", days);
    }

    /* ---------- reformat ---------- */

    /**
     * Time text reformatted; "" for empty text, the text itself when it cannot be read.
     */
    public static String getTime(String time, String format) {
        return getTimes(time, null, format);
    }

    public static String getTimes(String time, String format) {
        return getTimes(time, null, format);
    }

    /**
     * @param time      the time text
     * @param oldFormat its format (other usual formats are tried too)
     * @param newFormat the wanted format
     */
    public static String getTimes(String time, String oldFormat, String newFormat) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = toDate(time, oldFormat);
        if (date == null) {
            // Unreadable text comes back unchanged, so the output alone does not show whether
            // reformatting happened.
            return time;
        }
        return format(newFormat).format(date);
    }

    /**
     * 年份等 from a time text, as getTimes.
     */
    public static String getZgYear(String time, String oldFormat, String newFormat) {
        return getTimes(time, oldFormat, newFormat);
    }

    public static Date parse(String time, String format) {
        return toDate(time, format);
    }

    /* ---------- stamps ---------- */

    /**
     * 时间戳 (ms) 转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String stampToDate(long stamp) {
        return stampToDate(stamp, DEFAULT_FORMAT);
    }

    public static String stampToDate(long stamp, String format) {
        return format(format).format(new Date(stamp));
    }

    /**
     * 时间转时间戳 (ms); 0 when the text cannot be read.
     */
    public static long dateToMillisecond(String time) {
        Date date = toDate(time, DEFAULT_FORMAT);
        // 0 also stands for the epoch, so callers must treat 0 as "no time".
        return date == null ? 0 : date.getTime();
    }

    public static long dateToStamp(String time) {
        return dateToMillisecond(time);
    }

    /**
     * 日期 ("yyyy-MM-dd") 转时间戳 (ms, that day's 0 o'clock); 0 when it cannot be read.
     */
    public static long dateToStamps(String time) {
        Date date = toDate(time, "yyyy-MM-dd");
        return date == null ? 0 : date.getTime();
    }

    /* ---------- differences and durations ---------- */

    /**
     * 时间差 end - start (ms), both "yyyy-MM-dd HH:mm:ss"
     */
    public static long getTimeCha(String start, String end) {
        return getTimeCha(start, end, DEFAULT_FORMAT);
    }

    /**
     * 时间差 end - start (ms): negative when end is before start.
     */
    public static long getTimeCha(String start, String end, String format) {
        Date s = toDate(start, format);
        Date e = toDate(end, format);
        if (s == null || e == null) {
            // An unreadable time gives 0, the same result as two equal times.
            return 0;
        }
        return e.getTime() - s.getTime();
    }

    /**
     * 相差天数 (whole days) of a difference in ms
     */
    public static int getTimeShortDay(long time) {
        // Integer division truncates toward zero. For example, 47 hours gives 1 and -30 hours
        // gives -1.
        return (int) (time / DAY);
    }

    /**
     * How long ago, for a difference in ms: "刚刚", "X分钟前", "X小时前", "X天前".
     */
    public static String getTimeShortM(long time) {
        // A negative difference (a time in the future) is under one minute and shows "刚刚".
        long minutes = time / 60000;
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        // For example, 50 hours shows "2天前".
        return (hours / 24) + "天前";
    }

    /**
     * 时长 (ms) as "X小时X分X秒" (leading zero units left out), e.g. the time without GPS.
     */
    public static String getTimeString(long time) {
        long seconds = time / 1000;
        long h = seconds / 3600;
        // For example, 3,725,000 ms is 3725 s, which shows "1小时2分5秒".
        long m = seconds % 3600 / 60;
        long s = seconds % 60;
        if (h > 0) {
            return h + "小时" + m + "分" + s + "秒";
        }
        if (m > 0) {
            return m + "分" + s + "秒";
        }
        return s + "秒";
    }

    /**
     * 时长 (ms) as "X小时X分" (hours left out when 0), e.g. a track's time.
     */
    public static String getTimeStrings(long time) {
        long minutes = time / 60000;
        long h = minutes / 60;
        long m = minutes % 60;
        if (h > 0) {
            return h + "小时" + m + "分";
        }
        return m + "分";
    }

    /**
     * 时长 (ms) as "HH:mm:ss" (hours may exceed 24), e.g. the running record time.
     */
    public static String getTimeAlls(long time) {
        long seconds = time / 1000;
        // For example, 90,061,000 ms shows "25:01:01".
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /**
     * 时长 (ms) as "X天X小时X分" (leading zero units left out), e.g. a trip's total time.
     */
    public static String getYJShowTimeStrings(long time) {
        long minutes = time / 60000;
        long d = minutes / (60 * 24);
        // For example, 1500 minutes gives d=1, h=1, m=0, which shows "1天1小时0分".
        long h = minutes % (60 * 24) / 60;
        long m = minutes % 60;
        if (d > 0) {
            return d + "天" + h + "小时" + m + "分";
        }
        if (h > 0) {
            return h + "小时" + m + "分";
        }
        return m + "分";
    }

    /**
     * 是否在最近180天内 (time "yyyy-MM-dd HH:mm:ss"); false when it cannot be read.
     */
    public static boolean isWithin180Days(String time) {
        Date date = toDate(time, DEFAULT_FORMAT);
        if (date == null) {
            return false;
        }
        // A time in the future gives a negative difference and counts as within.
        return System.currentTimeMillis() - date.getTime() <= 180 * DAY;
    }
}
