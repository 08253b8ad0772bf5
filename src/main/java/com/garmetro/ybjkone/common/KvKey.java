/*
 * Names of the keys under which values are kept in the app's local key-value storage, from server
 * config and update checks to user identity, region, task dates and share counters. Keeping every
 * key in one class means two features read each other's data only when they use the same constant,
 * and each key string must stay unique or entries overwrite one another.
 */
package com.garmetro.ybjkone.common;

/**
 * Description:本地存储本key
 */

public class KvKey {
    //服务器返回的全部信息
    public static final String APP_CONTROL_CONFIG_NEW = "app_global_control_config_jsonInfo_new";
    //全局配置
    public static final String APP_CONFIG = "app_global_config_jsonInfo";
    //检查更新
    public static final String APP_CHECK_UPDATE_JSONINFO = "app_check_update_jsonInfo";
    //app上次更新时间
    public static final String APP_LAST_UPDATE_TIME = "app_last_update_time";
    //原用户的所有信息
    public static final String USER_JX_JSONINFO = "user_jx_jsonInfo";
    public static final String USER_LAST_LOGIN_NAME = "user_last_login_name";
    public static final String USER_LAST_LOGIN_SQH = "user_last_login_sqh";
    public static final String USER_LAST_LOGIN_SQHKEY = "user_last_login_sqhkey";
    /**
     * USER_PCA matches Constant.USER_PCA; the NAME and URL keys extend the same value with a
     * camel-case suffix, e.g. "user_pcaName".
     */
    public static final String USER_PCA = "user_pca";
    public static final String USER_PCANAME = "user_pcaName";
    public static final String USER_PCAURL = "user_pcaUrl";
    //驾校类型
    public static final String USER_STUDY_STEP = "user_study_step";
    //最后一次的所在地
    public static final String LOCATION = "Location";
    //搜索的历史记录
    public static final String SEARCH_HISTORY_WORD = "search_history_word";
    //选择车的类型
    public static final String USER_CHOOSE_CARTYPE = "user_choose_cartype";
    /**
     * The value ends in "_sqh" although the constant name does not, so search by the value string
     * when tracing this entry.
     */
    public static final String USER_CTJ_OPERATE_TIME = "user_ctj_operate_time_sqh";

    public static final String YBJK_DOWNLOAD_NOTICE_DATE = "ybjk_download_notice_date";//最后一次的提示下载app的时间
    public static final String DRIVING_CIRCLE_TIMESTAMP = "driving_circle_timestamp";//驾车圈更多点击Tips
    public static final String COMMUNITY_BOARDS = "community_boards";//公告板列表（包括积分商城）
    public static final String COMMUNITY_TAGS = "community_tags";//标签列表
    public static final String POST_TAGS = "post_tags";//发帖标签选项卡
    public static final String JX_DETAIL_INFO_VIP = "jx_detail_info_vip";//详细驾校信息

    /**
     * These task keys end with an underscore because they act as prefixes: an appended suffix
     * stays separated, e.g. TASK_SIGN_LASTDATE + "42" gives "task_sign_lastdate_42".
     */
    public static final String TASK_SIGN_LASTDATE = "task_sign_lastdate_";//每日任务日期
    public static final String TASK_PROFILE = "task_profile_";//每日任务用户资料
    public static final String TASK_SHARE_APP_LASTDATE = "task_share_app_lastdate_";
    public static final String TASK_SUBFOUR_HUNDRED_LASTDATE = "task_subfour_hundred_lastdate_";//每日四百题任务
    public static final String TASK_SUBONE_HUNDRED_LASTDATE = "task_subone_hundred_lastdate_";//每日科目一任务
    //分享点击统计
    public static final String SHARE_CLICK_COUNT_MOMENTS_ = "share_click_count_moments_";
    public static final String SHARE_CLICK_COUNT_QQ_ = "share_click_count_qq_";
    public static final String SHARE_CLICK_COUNT_QZONE_ = "share_click_count_qzone_";
    public static final String SHARE_CLICK_COUNT_WECHAT_ = "share_click_count_wechat_";
    public static final String SHARE_CLICK_COUNT_WEIBO_ = "share_click_count_weibo_";
    public static final String SHARE_CLICK_COUNT_FAVORITES_ = "share_click_count_favorites_";

    public static final String ANSWER_ALL_REMIND_TIME = "answer_all_remind_time";//上次答对100%时间
    public static final String IS_HAS_CLICK_INVITE_FRIENDS = "is_has_click_invite_friends";//是否点击 邀请好友

    public static final String COLLECTION_LAST_DOWNLOAD_TIME = "collection_last_download_time";//上次下载收藏的时间
}
