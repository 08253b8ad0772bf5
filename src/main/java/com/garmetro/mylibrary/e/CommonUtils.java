/*
 * Static helpers for click throttling, closing streams, caller logging, dp and px conversion, JSON
 * parsing, version and network lookups, date reformatting and toasts. Most catch their failures
 * and return a fallback such as null, -1, "Unknown" or an empty string, so callers must check
 * results rather than expect exceptions. Both showToast overloads share one cached Toast, so later
 * calls update and reshow the same toast.
 */
package com.garmetro.mylibrary.e;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.garmetro.mylibrary.BaseApplication;
import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.mylibrary.d.LogUtil;

import java.io.Closeable;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * 一些常用的方法
 *
 */
public class CommonUtils {
    /**
     * Built with the context of the first showToast call; contexts passed in later calls are not
     * used.
     */
    private static Toast toast = null;
    /**
     * 防止用户刷新太快导致界面闪烁
     *
     * @param updateTime 当前时间
     * @return 返回值
     */
    public static boolean clickSpace(long updateTime) {
        long now = System.currentTimeMillis();
        // Math.abs treats a future updateTime like a past one: with now at 5000, both 4200 and
        // 5800 give 800 and return false.
        long space = Math.abs(now - updateTime);
        // The 1000 ms threshold is written here, not read from AppConfig2.CLICK_INTERVAL.
        return space >= 1000L;
    }

    /**
     * 关闭各种流,集合等集合，方法
     *
     * @param closeable 被关闭集合
     */
    public static void closeStream(Closeable closeable) {
        if (null != closeable) {
            try {
                closeable.close();
                // Nulling the local after a successful close makes the finally block skip its
                // close; only a first close that throws leads to a second attempt.
                closeable = null;
            } catch (IOException e) {
                LogUtil.logThrowable(e);
            } finally {
                try {
                    if (null != closeable)
                        closeable.close();
                } catch (IOException e) {
                    LogUtil.logThrowable(e);
                }
            }
        }
    }

    /**
     * 获取调用的方法名，打印log
     * 如果 {@code obj} 为null,则只打印方法名
     *
     * @param object 对象
     */
    public static void commonLog(Object object) {
        String method = "";
        StackTraceElement[] stack = Thread.currentThread().getStackTrace();
        // Takes the first frame whose class name starts with PACKAGE_NAME; if that prefix also
        // covers this class, the match is commonLog itself rather than its caller.
        for (final StackTraceElement current : stack) {
            if (null != current) {
                String className = current.getClassName();
                // This check sits inside the loop but fires on the first frame, so an unset
                // PACKAGE_NAME logs one error and nothing else.
                if (TextUtils.isEmpty(AppConfig2.PACKAGE_NAME)) {
                    LogUtil.logError("package name is null");
                    return;
                }
                if (className.startsWith(AppConfig2.PACKAGE_NAME)) {
                    method = current.getMethodName();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(method)) {
            if (null != object)
                LogUtil.logMessage("run " + object.getClass().getName() + " " + method + " method.");
            else
                LogUtil.logMessage("run " + method + "method.");
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     *
     * @param context     上下文
     * @param dpValue dp
     * @return 像素
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to nearest for positive input: 3 dp at density 1.5 is
        // 4.5 + 0.5, giving 5.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据json转换成目标bean
     *
     * @param json      json字符串
     * @param beanClass 目标bean
     * @return 返回值
     */
    public static Object fromJson(String json, Class<?> beanClass) {
        Object gson = null;
        try {
            // A new Gson is built on every call; a parse failure is printed and leaves null as the
            // result.
            gson = new GsonBuilder().create().fromJson(json, beanClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gson;
    }

    /**
     * 根据json转换成目标bean的集合
     *
     * @param json      json字符串
     * @param beanClass 目标bean
     * @return 返回值
     */
    public static List<?> fromJson(String json, TypeToken<?> beanClass) {
        List<?> gson = null;
        try {
            // The token's type must describe a list; any other type makes the assignment's cast
            // fail inside the try, and null comes back.
            gson = new GsonBuilder().create().fromJson(json, beanClass.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gson;
    }

    /**
     * 获取资源的字符串
     *
     * @param context 上下文
     * @param resId   资源id
     * @return 返回值
     */
    public static final String getResouceStr(Context context, int resId) {
        String result = "";
        if (context != null) {
            // A null context yields an empty string; an unknown id still throws from Resources.
            result = context.getResources().getString(resId);
        }
        return result;
    }

    /**
     * 获取应用版本号
     *
     * @param context 上下文
     * @return 返回值
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            // -1 comes back only when the lookup of this app's own package fails.
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     *
     * @param context 上下文
     * @return 返回值
     */
    public static String getVersionName(Context context) {
        String versionName = "Unknown";
        try {
            // The catch covers only a failed lookup; a null versionName from the package info is
            // returned as is.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 包装类Integer的int值
     *
     * @param obj 包装类
     * @return 返回值
     */
    public static int integer2Int(Integer obj) {
        if (obj == null) {
            return 0;
        }
        return obj.intValue();
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable() {
        boolean isNetWorkAvailable = false;
        ConnectivityManager connectivity = (ConnectivityManager) BaseApplication.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            // isAvailable reports that connectivity is possible, not that a connection is up.
            if (info != null && info.isAvailable()) {
                isNetWorkAvailable = true;
            }
        }
        return isNetWorkAvailable;
    }

    /**
     * 格式化时间，注意时间戳是毫秒
     *
     * @param time    时间
     * @param pattern 时间格式
     * @return 如果时间为0或Pattern为空，返回空字符串
     */
    public static String parseTimeFormat(long time, String pattern) {
        String dataTime = "";
        // Zero counts as unset, so the epoch itself formats to an empty string.
        if (time != 0 && !TextUtils.isEmpty(pattern)) {
            // Uses the default locale and time zone; an invalid pattern throws, since nothing here
            // catches IllegalArgumentException.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
            dataTime = simpleDateFormat.format(new Date(time));
        }
        return dataTime;
    }

    /**
     * 讲时间格式化为其他类型时间
     * @param oldtime 原始时间
     * @param oldTimePattern 原始格式
     * @param newTimePattern 新格式字符串
     * @return 格式化后的时间，如果参数没有 一个为空，则返回null
     */
    public static String parseTimeFormat(String oldtime,String oldTimePattern,String newTimePattern){
        String result = null;
        if(!TextUtils.isEmpty(oldtime) && !TextUtils.isEmpty(oldTimePattern) && !TextUtils.isEmpty(newTimePattern)){
            SimpleDateFormat sdf = new SimpleDateFormat(oldTimePattern);
            SimpleDateFormat sdf2 = new SimpleDateFormat(newTimePattern);
            try {
                // Parsing is lenient by default, so out-of-range fields roll over, and text after
                // a matching prefix is ignored; only a ParseException leaves result null.
                result = sdf2.format(sdf.parse(oldtime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     *
     * @param context   上下文
     * @param pixels 像素
     * @return dp
     */
    public static int px2dip(Context context, float pixels) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding as dip2px: 45 px at density 2 is 22.5 + 0.5, giving 23.
        return (int) (pixels / scale + 0.5f);
    }

    /**
     * 吐出messageid对应的提示
     *
     * @param context
     * @param messageid
     */
    public static void showToast(Context context, int messageid) {
        // A zero id counts as no message and shows nothing.
        if (context == null || messageid == 0) return;
        if (toast == null) {
            toast = Toast.makeText(context, messageid, Toast.LENGTH_SHORT);
        } else {
            toast.setText(messageid);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 吐出String类型的信息
     *
     * @param context
     * @param message
     */
    public static void showToast(Context context, String message) {
        if (context == null || TextUtils.isEmpty(message)) return;

        if (toast == null) {
            toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        } else {
            toast.setText(message);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }

    /**
     * 字符串转换成json数组
     * @param jstr
     * @return
     */
    public static JSONArray string2JsonArray(String jstr) {
        JSONArray json = null;
        // Null or empty input gives an empty array, but invalid JSON gives null.
        if (!TextUtils.isEmpty(jstr)) {
            try {
                json = new JSONArray(jstr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            json = new JSONArray();
        }
        return json;
    }

    /**
     * 字符串转换成json对象
     * @param jsStr
     * @return
     */
    public static JSONObject string2JsonObject(String jsStr) {
        JSONObject json = null;
        // Unlike string2JsonArray, empty input here gives null, the same as invalid JSON.
        if (!TextUtils.isEmpty(jsStr)) {
            try {
                json = new JSONObject(jsStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

}
