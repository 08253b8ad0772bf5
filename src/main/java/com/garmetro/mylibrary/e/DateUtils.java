/*
 * Formats timestamps that may be in seconds or milliseconds: normalizeToMillis decides by digit
 * count, and formatTimestamp and formatRelativeTime both convert through it first.
 * formatRelativeTime sorts the age into just now, minutes, hours or days, and gives a full date
 * beyond thirty days.
 */
package com.garmetro.mylibrary.e;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 时间的转换
 *
 */
public class DateUtils {

    /**
     * 接受一个时间长整型数据，兼容10位数和13位数的时间戳
     * @param time 时间戳
     * @return 返回值
     */
    public static long normalizeToMillis(long time) {
        String times = StringUtils2.toStringOrEmpty(time);
        // Only a ten-character value is scaled, so 1234567890 becomes 1234567890000. A negative
        // nine-digit value also has ten characters with its sign, so it is scaled too.
        if(times.length() == 10){
            time = 1000L * time;
        }
        return time;
    }

    /**
     * 时间戳格式化
     * @param time 时间戳
     * @param format 时间格式
     * @return 返回值
     */
    @SuppressLint("SimpleDateFormat")
    public static String formatTimestamp(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(normalizeToMillis(time)));
    }

    /**
     * 格式化某种日期
     */
    public static String formatDate(java.util.Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        String str = "";
        if (date != null) {
            str = sdf.format(date);
        }
        return str;
    }
    
    /**
     * 格式化相对时间
     * @param time 时间戳
     * @return 返回值
     */
    public static String formatRelativeTime(long time){
        String result = "刚刚";
        if(time == 0){
            return result;
        }
        Calendar pastCal = Calendar.getInstance();
        pastCal.setTimeInMillis(normalizeToMillis(time));
        Calendar currentCal = Calendar.getInstance();
        // A time in the future also reads as just now.
        if(pastCal.after(currentCal)){
            return result;
        }
        long pastTime = pastCal.getTimeInMillis()/1000;
        long now = currentCal.getTimeInMillis() / 1000;
        long diffTime = now - pastTime;
        if (diffTime < 60) {
            result = "刚刚";
        } else if (diffTime < 60 * 60) {
            result = (diffTime / 60) + "分钟前";
        } else if (diffTime < 60 * 60 * 24) {
            // Division truncates: a 5400 s gap gives 1 hour, and so does 7199 s.
            result = (diffTime / 3600) + "小时前";
        } else if (diffTime < 60 * 60 * 24 * 30) {
            result = (diffTime / (3600 * 24)) + "天前";
        } else {
            // The raw value is passed here, and formatTimestamp normalizes it again.
            result = formatTimestamp(time, "yyyy-MM-dd");
        }
        return result;
    }
}
