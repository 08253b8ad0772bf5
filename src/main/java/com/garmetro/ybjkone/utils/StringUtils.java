/*
 * Handles empty checks, conversions, integer tests, splitting and collapsing of repeated text. The
 * empty check, which most methods use first, forwards to StringUtils2.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.e.StringUtils2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 字符串工具类（判空、转换由 StringUtils2 完成）
 */
public class StringUtils {

    public static boolean isEmpty(CharSequence str) {
        // Any CharSequence is turned into a String first; null is passed through as null.
        return StringUtils2.isNullOrEmpty(str == null ? null : str.toString());
    }

    public static String toStr(Object obj) {
        return StringUtils2.toStringOrEmpty(obj);
    }

    public static int toInt(String str) {
        return StringUtils2.parseIntOrZero(str);
    }

    /**
     * 是否为整数
     */
    public static boolean isInt(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            // Decimals, spaces and values outside int range fail: "3000000000" gives false, while
            // "-5" and "+5" give true.
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * 按正则拆分字符串，空字符串返回空列表
     */
    public static List<String> str2List(String str, String regex) {
        if (isEmpty(str)) {
            return new ArrayList<>();
        }
        // regex is a regular expression, so "." must be written "\\."; trailing empty parts are
        // dropped, e.g. "a,b,," gives [a, b], and the list can be changed.
        return new ArrayList<>(Arrays.asList(str.split(regex)));
    }

    /**
     * 把连续重复的 repeat 合并为一个，如 "a//b" → "a/b"
     */
    public static String removeRepeatStr(String str, String repeat) {
        if (isEmpty(str) || isEmpty(repeat)) {
            return str;
        }
        String twice = repeat + repeat;
        // One pass can leave doubles behind: "a///b" becomes "a//b" and then "a/b". Each pass
        // shortens the string, so the loop ends.
        while (str.contains(twice)) {
            str = str.replace(twice, repeat);
        }
        return str;
    }
}
