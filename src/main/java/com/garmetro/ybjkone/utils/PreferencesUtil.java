/*
 * Stores two independent vibration switches, for practice and for mock exams, in SharedPrefs under
 * the application context.
 */
package com.garmetro.ybjkone.utils;

import com.garmetro.mylibrary.BaseApplication;
import com.garmetro.mylibrary.c.SharedPrefs;

/**
 * 答题震动设置（练习、考试分开保存）
 */
public class PreferencesUtil {

    public static boolean getExciseVibrate() {
        // Defaults to true, so vibration is on until the user turns it off.
        return SharedPrefs.getBoolean(BaseApplication.getApplication(), "excise_vibrate", true);
    }

    public static void setExciseVibrate(boolean vibrate) {
        SharedPrefs.putBoolean(BaseApplication.getApplication(), "excise_vibrate", vibrate);
    }

    public static boolean getMockVibrate() {
        return SharedPrefs.getBoolean(BaseApplication.getApplication(), "mock_vibrate", true);
    }

    public static void setMockVibrate(boolean vibrate) {
        SharedPrefs.putBoolean(BaseApplication.getApplication(), "mock_vibrate", vibrate);
    }
}
