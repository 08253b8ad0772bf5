/*
 * Formats a double for display with a DecimalFormat made per call.
 */
package com.garmetro.ybjkone.utils;

import java.text.DecimalFormat;

/**
 * 数字格式
 */
public class StringInfoCenter {

    /**
     * 保留两位小数，如 12.3456 → "12.35"
     */
    public static String formatDouble(double value) {
        // DecimalFormat rounds half-even, so 0.125 becomes "0.12", and the decimal mark follows
        // the default locale.
        return new DecimalFormat("0.00").format(value);
    }
}
