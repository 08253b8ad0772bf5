/*
 * Shared constants of the app: permission level names, a success result code, asset folder
 * prefixes, keys for outside services, stored and passed key names, and the integer code of each
 * exam or practice kind. Every field is public static final, so the compiler inlines these values
 * into callers, and changing one means rebuilding every user.
 */
package com.garmetro.ybjkone.common;

import com.garmetro.mylibrary.a.PackageMarker;

/**
 * Description:常量
 */

public class Constant extends PackageMarker {
    public static final String APP_KV_STRENGTHEN = "app_kv_strengthen";//加强练习

    //权限相关
    public static final String POWER_DEV = "dev";//开发者
    public static final String POWER_BASE = "base";//基础权限
    public static final String POWER_MASTER = "master";//高级权限
    public static final String POWER_SQ = "sq";//贡献特权
    public static final String POWER_TOOLS = "tools";//工具权限

    public static final int REQUEST_SUCCESSFUL = 0;

    /**
     * Both asset prefixes end in a slash so a file name can be appended directly, e.g.
     * ASSETS_HOT_PATH + "a.json" gives "hot/a.json".
     */
    public static final String ASSETS_STRENGTHEN_PATH = "qhlx/";
    public static final String ASSETS_HOT_PATH = "hot/";
    //bugly tag
    public static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    /**
     * Each service has an _ONE and a _FOUR key with separate values.
     */
    public static final String QQ_KEY_ONE = "YOUR_QQ_APP_ID_ONE";
    public static final String QQ_KEY_FOUR = "YOUR_QQ_APP_ID_FOUR";
    public static final String WECHAT_KEY_ONE = "YOUR_WECHAT_APP_ID_ONE";
    public static final String WECHAT_KEY_FOUR = "YOUR_WECHAT_APP_ID_FOUR";
    public static final String SINA_WEIBO_KEY_ONE = "YOUR_SINA_WEIBO_APP_KEY_ONE";
    public static final String SINA_WEIBO_KEY_FOUR = "YOUR_SINA_WEIBO_APP_KEY_FOUR";

    /**
     * Equals this class's package name without the trailing ".common" segment.
     */
    public static final String DEFAULT_ONE_SUJECT_PACKAGE = "com.garmetro.ybjkone";

    public static final String EXERCISE_PROGRESS_KEY = "exercise";//顺序练习类型
    public static final String FONT_SIZE = "font_size";//字体大小
    public static final String EXAM_TYPE = "exam_type";//考试类型
    public static final String STATISTICS_TYPE = "statistics_type";//统计的类型
    /**
     * Same string as KvKey.USER_PCA, so both names address one entry wherever the same store is
     * used.
     */
    public static final String USER_PCA = "user_pca";//常用地区

    public static final String KEY_SPECIAL_ID = "key_special_id";//专项练习ID
    public static final String KEY_STRENGTHEN_ID = "key_strengthen_id";//加强练习ID
    public static final String KEY_TITLE = "key_title";//Title
    public static final String KEY_REPORT_COUNT = "key_report_count";//举报次数

    //筛选类型
    public static final String KEY_SORT_TYPE = "key_sort_type";
    public static final String KEY_SORT_NAME = "key_sort_name";
    public static final String KEY_SORT_ID = "key_sort_id";

    /**
     * Exam codes run 1 to 8 with no gaps and no zero, so 0 can't be mistaken for any exam type.
     */
    public static final int EXAM_MOCK_TEST = 1;//模拟考试
    public static final int EXAM_ORDER_TEST = 2;//顺序练习
    public static final int EXAM_CHAPTER_TEST = 3;//章节练习
    public static final int EXAM_SPECIAL_TEST = 4;//专项练习
    public static final int EXAM_RANDOM_TEST = 5;//随机练习
    public static final int EXAM_STRENGTHEN_TEST = 6;//加强练习
    public static final int EXAM_WRONG_COLLECTION = 7;//错题收藏
    public static final int EXAM_KNOWLEDGE = 8;//关键考点
}
