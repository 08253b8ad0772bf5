/*
 * Gathers small helpers with no shared state. They cover JSON, installed-app checks, bitmap bytes,
 * the device id, the network type and night-mode brightness. The JSON reading goes through
 * CommonUtils via JsonUtils, while toJson uses a fresh default Gson. The network type is worked
 * out from ConnectivityManager: Wi-Fi first, then the mobile subtype. Brightness changes apply
 * only to the given Activity's window, not to system settings.
 */
package com.garmetro.ybjkone.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.garmetro.mylibrary.e.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;

/**
 * 常用工具
 */
public class NewUtils {

    public static <T> T fromJson(String json, Class<T> beanClass) {
        return JsonUtils.fromJson(json, beanClass);
    }

    @SuppressWarnings("unchecked")
    public static <T> T fromJson(String json, TypeToken<T> typeToken) {
        // A TypeToken carries generic types such as List<Foo>, which a Class cannot express.
        return (T) CommonUtils.fromJson(json, typeToken);
    }

    public static String toJson(Object obj) {
        // Default Gson leaves out fields whose value is null.
        return new Gson().toJson(obj);
    }

    /**
     * 应用是否已安装
     */
    public static boolean isApkInstalled(Context context, String packageName) {
        try {
            // Only existence matters; flags 0 asks for no extra details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value for it.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling after compress is safe because the bytes are already in output.
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * 设备标识（ANDROID_ID）
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null id becomes "" so callers can concatenate without a null check.
        return id == null ? "" : id;
    }

    /**
     * 网络类型：WIFI、2G、3G、4G 或空
     */
    public static String GetNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, yields "".
        if (info == null || !info.isConnected()) {
            return "";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // Only mobile subtypes reach here. LTE gives "4G", the five listed gives "2G", and any
        // other subtype, UMTS or HSPA among them, reports "3G".
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            default:
                return "3G";
        }
    }

    /**
     * 夜间模式调暗屏幕亮度，日间模式恢复系统亮度
     */
    public static void setNightMode(Context context, boolean isNightMode) {
        // A non-Activity context has no window, so the call does nothing.
        if (context instanceof Activity) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            // 0.2 is a fraction of full brightness; BRIGHTNESS_OVERRIDE_NONE hands control back to
            // the system setting.
            lp.screenBrightness = isNightMode ? 0.2f : WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
            ((Activity) context).getWindow().setAttributes(lp);
        }
    }
}
