/*
 * Reads this app's own package info and forwards the network check to CommonUtils.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * 应用信息
 */
public class AppToolUtils {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package lookup fails, it returns an empty PackageInfo with default fields
            // instead of throwing, so callers must tolerate empty values.
            return new PackageInfo();
        }
    }

    public static boolean isNetworkAvailable() {
        return CommonUtils.isNetworkAvailable();
    }
}
