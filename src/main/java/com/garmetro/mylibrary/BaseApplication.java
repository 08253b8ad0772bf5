/*
 * Keeps the running Application in a static field, sends Logger output to the Android log, and
 * installs a CrashHandler for uncaught exceptions; exit() ends the process.
 */
package com.garmetro.mylibrary;

import android.app.Application;

import com.garmetro.mylibrary.b.CrashHandler;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;

/**
 * 应用基类：保存应用实例，安装日志输出和异常捕捉器
 */
public class BaseApplication extends Application {

    private static BaseApplication application;

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Clearing first leaves exactly one AndroidLogAdapter, so each log line is printed once.
        Logger.clearLogAdapters();
        Logger.addLogAdapter(new AndroidLogAdapter());
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    /**
     * 结束程序
     */
    public void exit() {
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
    }
}
