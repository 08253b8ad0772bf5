/*
 * Parses two timestamps with a fresh formatter per call, then picks minutes, leftover seconds or
 * total seconds.
 */
package com.garmetro.ybjkone.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * 时间差
 */
public class CommonDate {

    /**
     * 两个 yyyy-MM-dd HH:mm:ss 时间的差："mm" 返回分钟数，"ss" 返回不足一分钟的秒数，其他返回总秒数；
     * 无法解析时返回 0
     */
    public static long getTimeDifference(String begin, String end, String unit) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long seconds;
        try {
            // The result is end minus begin, negative if end is earlier. Example: 10:00:00 to
            // 10:02:30 gives 150 s, so "mm" returns 2 and "ss" returns 30.
            seconds = (format.parse(end).getTime() - format.parse(begin).getTime()) / 1000;
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
        if ("mm".equals(unit)) {
            return seconds / 60;
        } else if ("ss".equals(unit)) {
            return seconds % 60;
        }
        return seconds;
    }
}
