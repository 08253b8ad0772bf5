/*
 * Network checks. isWifi reads the active network from ConnectivityManager. isNetworkAvailable
 * forwards to CommonUtils.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * 网络状态
 */
public class AppUtils {

    /**
     * 当前是否连接 wifi
     */
    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service is treated like having no active network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // All three must hold; a connected mobile network or a Wi-Fi network still connecting both
        // yield false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isNetworkAvailable(Context context) {
        return CommonUtils.isNetworkAvailable();
    }
}
