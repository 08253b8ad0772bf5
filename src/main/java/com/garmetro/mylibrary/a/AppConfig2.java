/*
 * Holds app-wide settings as public static mutable fields with built-in defaults. Nothing in this
 * class loads or saves them, so startup code that assigns them decides their values. CrashHandler
 * reads IS_DEBUG, CRASH_2_FILE and LOG_PATH, and CommonUtils.commonLog reads PACKAGE_NAME.
 */
package com.garmetro.mylibrary.a;

public class AppConfig2 {

    /**
     * 数据库名字
     */
    public static String DATABASE_NAME_USER = "ybjk_user.sqlite";
    public static String DATABASE_NAME_BASE = "ybjk_base.sqlite";
    /**
     * 数据库版本
     */
    public static int DATABASE_VERSION = 1;
    /**
     * 是否调试中
     */
    public static boolean IS_DEBUG = true;
    public static boolean CRASH_2_FILE = true;// 是否将捕获到的异常写入文件
    /**
     * 应用标识
     */
    public static String DEFAULT_LOG_TAG = "YBJK";
    /**
     * 程序版本号
     */
    public static String APP_VERSION_NAME = "0.0.0";
    public static String APP_VERSION_CODE = "0";
    /**
     * 文件存储路径
     */
    public static String FILE_PATH = "";
    /**
     * CrashHandler appends the file name directly to LOG_PATH, so a set value must end with a path
     * separator.
     */
    public static String LOG_PATH = "";
    public static String CACHE_PATH = "";
    public static String PACKAGE_NAME = "";

    /**
     * 程序累计启动次数
     */
    public static int OPEN_TIME = 0;

    /**
     * 基本设配参数
     */
    public static float DESITY = 1.0f;
    public static int WIDTH = 0;
    public static int HEIGHT = 0;

    /**
     * 是否第一次打开
     */
    public static boolean IS_FIRST_OPEN = true;

    /**
     * 是否重新加载程序
     */
    public static boolean IS_RELOAD_APP = false;

    public static long CLICK_INTERVAL = 1000L;
}
