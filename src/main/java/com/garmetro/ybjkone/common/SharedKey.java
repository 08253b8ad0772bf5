/*
 * Key names for stored settings: first-launch flag, display mode and font size, error and done
 * counts, auto-advance switches and database version.
 */
package com.garmetro.ybjkone.common;

public class SharedKey {
    /** 首次启动弹出提醒   默认是false，如果是true说明不是第一次启动 */
    public static final String SETTING_EXPLAIN = "setting_explain";
    public static final String NIGHT_MODE = "night_mode";//切换醒目模式
    /**
     * Same string as Constant.FONT_SIZE, so both names reach one stored value in a shared store.
     */
    public static final String FONT_SIZE = "font_size";//字体大小
    public static final String IMAGE_SERVER_PATH = "image_server_path"; // 图片资源
    public static final String KEY_ERROR_COUNT = "error_count";//错题数量
    public static final String KEY_DONE_COUNT = "done_count";//打过的题数量
    /**
     * The value is "error_baseIds", not "error_ids", so search by the value when tracing this
     * entry.
     */
    public static final String KEY_ERROR_IDS = "error_baseIds";//错题的baseid
    public static final String IMEI = "imei";//手机的imei数据
    public static final String LAST_VERSION_CODE = "last_version_code";//最有一个版本号码
    public static final String RIGHT_REMOVE = "right_remove";//答对移除
    public static final String MOCK_AUTO_NEXT = "mock_auto_next";//模拟考试自动跳入下一题
    public static final String WRONG_AUTO_NEXT = "wrong_auto_next";//错题重做自动跳入下一题

    /**
     * The trailing underscore makes this a prefix; a suffix is appended to form the real key.
     */
    public static final String GET_STRENGTHEN_INFO_TIME = "get_strengthen_info_time_";//广告加强练习
    public static final String THEME_MODE = "theme_mode";//主题模式
    public static final String AUTO_NEXT = "auto_next";
    public static final String DB_VERSION = "db_version";//数据库版本号
    //是否已经切换到YBJK页面，还是停留在广告页面
    public static final String SHARE_IS_TASK = "share_is_task";
}
