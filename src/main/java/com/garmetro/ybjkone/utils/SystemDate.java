/*
 * Converts a time string from one pattern to another through CommonUtils.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * 时间格式转换
 */
public class SystemDate {

    public static String dateTimeFormatChange(String value, String fromPattern, String toPattern) {
        // Parsing and the failure result are left to CommonUtils.parseTimeFormat.
        return CommonUtils.parseTimeFormat(value, fromPattern, toPattern);
    }
}
