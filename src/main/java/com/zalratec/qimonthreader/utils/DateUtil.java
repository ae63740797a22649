/*
 * Formats and converts times with SimpleDateFormat. Two shared formatter instances are
 * re-patterned on each use, so a pattern set by one call lasts only until the next.
 * getDateToString and getCurrentTimeString set their pattern just before formatting, while
 * dateConvert builds a new formatter each time.
 */
package com.zalratec.qimonthreader.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 格式化日期
 * Define common used date formator
 */

public class DateUtil {
    public static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss.SSS";

    public static final String dateFormat = "yyyy/MM/dd HH:mm";
    public static final String YYYY_MM_DD_HH_MM_SS = "yyyy-MM-dd HH:mm:ss";
    private static SimpleDateFormat sdf = new SimpleDateFormat();
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS, Locale.getDefault());

    /**
     * 将时间戳设置为特定的格式
     *
     * @param dateTime 时间戳
     * @return 返回的格式化结果
     */
    public static String getDateToString(long dateTime) {
        Date d = new Date(dateTime);
        sdf.applyPattern(dateFormat);
        return sdf.format(d);
    }

    public static String dateConvert(long time, String pattern) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        return sdf.format(date);
    }

    /**
     * 获取一个格式工具,并将格式设置成当前对象的属性
     *
     * @param pattern 格式化设置
     * @return 返回设置完毕的格式
     */
    public static SimpleDateFormat getSimpleDateFormat(String pattern) {
        // Returns the shared instance itself, so a later call with another pattern also changes
        // the formatter the caller holds.
        simpleDateFormat.applyPattern(pattern);
        return simpleDateFormat;
    }

    public static String getThisDateTime() {
        return getSimpleDateFormat(YYYY_MM_DD_HH_MM_SS).format(System.currentTimeMillis());
    }

    public static long getUnixTimestampByCurrentDate() {
        return getUnixTimestampByDate(new Date());
    }

    public static long getUnixTimestampByDate(Date date) {
        // Milliseconds are divided by 1000 and truncated: 1500 ms gives 1 second.
        return date.getTime() / 1000;
    }

    /**
     * 获取当前时间的字符串
     */
    public static String getCurrentTimeString(String formatString) {
        // A null or blank pattern falls back to FORMAT_DATE_TIME, the millisecond form that
        // CollectionManager stores as read times.
        if (formatString == null || formatString.trim().equals("")) {
            sdf.applyPattern(FORMAT_DATE_TIME);
        } else {
            sdf.applyPattern(formatString);
        }
        return sdf.format(new Date());
    }
}
