/*
 * Formats dates through DateUtils and reads today's year, month and day in the default time zone.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.e.DateUtils;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间工具（格式化由 DateUtils 完成）
 */
public class TimeUtils {

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String formatDates(Date date) {
        return DateUtils.formatDate(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 今天的日期 yyyy-MM-dd
     */
    public static String getDate() {
        return DateUtils.formatDate(new Date(), "yyyy-MM-dd");
    }

    public static int getYear() {
        // Each getter makes its own Calendar, so separate calls read the clock separately.
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar.MONTH counts from 0, so +1 gives 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
