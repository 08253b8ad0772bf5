/*
 * Process-wide settings held in public static non-final fields, so any code can read or reassign
 * them; each keeps the value shown until something replaces it. They cover server paths, timing
 * values, the chosen vehicle and subject, user numbers, feature switches, share keys and the
 * active theme.
 */
package com.garmetro.ybjkone.common;

import com.google.gson.JsonObject;
import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.type.ThemeType;

import java.util.Map;

public class Variable extends AppConfig2 {

    public static String HOME_PAGE = "";//首页地址
    public static String IMAGE_URL = "";//头像根路径
    public static int PREPARE_TIME = 0;//"开始考试"页面展示倒计时
    public static int LOADING_TIME = 0;//"新人导学"/"分享页"展示轮询时间
    public static CarType CAR_TYPE = CarType.CAR;//驾照类型
    public static SubjectType SUBJECT_TYPE = SubjectType.ONE;
    /**
     * USER_SQH starts at 0, the same value as ExamAndExerciseConstants.NOT_LOGIN.
     */
    public static int USER_SQH = 0;//用户的索取号
    public static int LAST_SQH = 0;//最后登录的学员号
    public static int EXAM_LIMIT = 10;
    public static int SWIPE_DELAY = 200;//延时滑动的时间
    public static String EXERCISE_PROGRESS_PREFIX = "";
    public static String NEW_EXERCISE_PROGRESS_PREFIX = "";
    public static boolean HTML_SWITCH = true;//解析题干，还是直接加载题干
    public static boolean ANALYSIS_SWITCH = true;//解析页面是分城市还是分全国
    public static boolean NIGHT_MODE = false;//是否开启夜间模式
    public static String ASSETS_IMAGE_PATH = "images/exam/";
    public static String SINA_WEIBO_KEY = "";
    public static String QQ_SHARE_KEY = "";
    public static String WECHAT_SHARE_KEY = "";
    /**
     * Without an initializer this is null until assigned, as is COPYWRITER_DATA, so readers must
     * handle null.
     */
    public static JsonObject USER_POWER_DATA;//用户权限数据
    /**
     * THEME_MODE and LAST_THEME_MODE both start at DAY; NIGHT_MODE above is a separate boolean
     * that nothing here keeps in step with THEME_MODE.
     */
    public static ThemeType THEME_MODE = ThemeType.DAY;//三种模式：日间模式，夜间模式，护眼模式
    public static ThemeType LAST_THEME_MODE = ThemeType.DAY;//三种模式：日间模式，夜间模式，护眼模式
    public static int EXERCISE_RECORD_ANIM_TIME = 200;//答题界面->答题卡动画执行的时间
    public static int BASE_DATABASE_VERSION = 8;//内置库版本号
    public static boolean HTTP_LOG_SWITCH = false;//网络请求日志开关
    public static String BAIDUMOBAD_CHANNEL = "other";//百度广告所用到的渠道
    public static String CURRENT_SCHEME_TAG = "ybjk://";//当前启动页的scheme标记
    //全局的scheme标识符
    public static String GLOBAL_SCHEME_TAG = "ybjk://";
    public static Map<String, String> COPYWRITER_DATA;//自动回复文案
    public static ThemeBean THEME_BEAN = null;
}
