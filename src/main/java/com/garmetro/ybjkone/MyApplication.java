/*
 * Application entry for the app. After BaseApplication's setup, it fills Variable's static fields
 * with package name, version, storage paths and screen metrics. It then initializes SQLiteManager,
 * the copywriter data and a LocationService kept in a public field. initVariable runs before the
 * other initializers, so the values it sets are already present when they run. Other code reaches
 * this instance through getApplication().
 */
package com.garmetro.ybjkone;

import android.content.pm.PackageInfo;
import android.util.DisplayMetrics;

import com.garmetro.mylibrary.BaseApplication;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.LocationService;

import java.io.File;

/**
 * 应用入口：初始化全局参数、数据库、文案和定位服务
 */
public class MyApplication extends BaseApplication {

    private static MyApplication application;
    public LocationService locationService;

    public static MyApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Same instance as BaseApplication's static field, typed as the subclass.
        application = this;
        initVariable();
        SQLiteManager.init();
        GarmeTroUtils.initCopywriterData(this);
        locationService = new LocationService(getApplicationContext());
    }

    private void initVariable() {
        Variable.PACKAGE_NAME = getPackageName();
        try {
            // If the lookup fails, the version fields keep their previous values and startup
            // continues.
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            Variable.APP_VERSION_NAME = info.versionName;
            Variable.APP_VERSION_CODE = String.valueOf(info.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // App-specific external storage is preferred. getExternalFilesDir returns null when that
        // storage is unavailable, and the internal files directory is used instead.
        File dir = getExternalFilesDir(null) != null ? getExternalFilesDir(null) : getFilesDir();
        // Paths end with "/" so names can be appended directly, e.g. FILE_PATH + "log/".
        Variable.FILE_PATH = dir.getAbsolutePath() + "/";
        Variable.LOG_PATH = Variable.FILE_PATH + "log/";
        Variable.CACHE_PATH = getCacheDir().getAbsolutePath() + "/";
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        Variable.WIDTH = metrics.widthPixels;
        Variable.HEIGHT = metrics.heightPixels;
        // density is the dp-to-px factor, e.g. 3.0 means 1 dp = 3 px.
        Variable.DESITY = metrics.density;
    }
}
