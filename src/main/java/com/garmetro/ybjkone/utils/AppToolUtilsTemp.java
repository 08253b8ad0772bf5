/*
 * Pure delegation to AppUtils.isWifi with the same context.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;

/**
 * 网络状态，同 AppUtils
 */
public class AppToolUtilsTemp {

    public static boolean isWifi(Context context) {
        return AppUtils.isWifi(context);
    }
}
