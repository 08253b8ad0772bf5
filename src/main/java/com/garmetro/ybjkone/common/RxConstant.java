/*
 * Integer event codes that tag messages on an in-app event bus, so a publisher and its subscribers
 * agree on a message's meaning by comparing one int. Codes fall loosely into 10000s, 20000s and
 * 30000s blocks plus 60001, but are not declared in numeric order. Nothing here enforces
 * uniqueness, so a new code must be checked against every existing value and against RxKey, which
 * reuses many of the same numbers.
 */
package com.garmetro.ybjkone.common;

/**
 * Description:RxBus常量
 */

public class RxConstant {
    public static final int REMOVE_PHOTO_INDEX = 10000;
    /**
     * RxKey.ADD_PHOTO_INDEX is 258, not 10001, so mixing the two classes for this event means the
     * message is never matched.
     */
    public static final int ADD_PHOTO_INDEX = 10001;
    public static final int POST_TAG = 10002;//发帖
    public static final int PHOTO_NUM = 10003;//图片数量
    public static final int REPLY_COMMENT = 10004;
    public static final int UPDATE_POST_LIST = 10005;
    public static final int ANSWER_SHEET_CLICK = 10006;//答题卡的点击事件
    public static final int UPDATE_EXERCISE_ANALYSIS = 10007;
    public static final int CHANGE_PCA = 10008;//切换常用地区
    public static final int UPDATE_EXERCISE_PROGRESS = 10009;//更新做题进度标签
    public static final int EXERCISE_NEXT_PAGE = 10010;//下一页
    public static final int EXERCISE_PUT_INTO_ERRORS = 10011;//加入错题集笔记
    public static final int EXERCISE_REMOVE_FROM_ERRORS = 10012;//已掌握，从错题集移除
    public static final int ERROR_MODE_REMOVE_FROM_ERRORS = 10013;//无需再看，从错题集中移除，返回列表后自动刷新列表位置
    public static final int VIDEO_DOWNLOAD_STATE_CHANGED = 10014;//视频下载状态改变
    public static final int MOCK_VIBRATE = 10015;//模拟考试卡住震动
    public static final int UPDATE_TEXT_SIZE = 10018;//更新字体大小
    public static final int UPDATE_THEME_MODE = 10019;//更新主题模式
    public static final int REMOVE_AD_VIEW = 10020;//整合广告时关闭广告
    public static final int EXERCISE_UPDATE_ERRORS = 10021;//顺序练习，错题本移除后更新错题数量
    public static final int UPDATE_NEW_MSG = 10022;//刷新新消息
    public static final int UPDATE_MSG_LIST_DATA = 10023;//更新消息列表数据
    public static final int DOWNLOAD_GIF = 10024;//下载GIF动图
    public static final int COPY_DB_COMPLETE_AND_REFRESH = 10025;//复制数据库完成并刷新界面
    public static final int COPY_DB_FAILED = 10026;//复制数据库失败
    public static final int SELECTED_DISTRICT = 10040;//选择区
    public static final int SELECTED_CITY = 10041;//选择市
    /**
     * 10031 differs from RxKey.REMOVE_FEEDBACK_PHOTO_INDEX (259); sender and receiver must take
     * this code from the same class to match.
     */
    public static final int REMOVE_FEEDBACK_PHOTO_INDEX = 10031;//删除反馈内容图片index
    public static final int REFRESH_WEBVIEW = 30001;
    public static final int CLOSE_ACTIVITY = 30002;
    public static final int UPDATE_SIGN_CONDITION = 30005;
    public static final int UPDATE_APPOINTMENT_RECORD = 30006;
    public static final int WECHAT_PAY_REFRESH_WEB = 30007;//微信支付
    public static final int UPDATE_FANS_ATTENTION_COUNT = 30008;
    public static final int SET_SCROLL_LISTENER = 30009;

    public static final int TIP_POPUP = 30003;
    public static final int SYN_WRONG_COLLECTIONS = 30004;

    public static final int UPDATE_EXAM_STATISTICS_INFO = 20001;//更新考试统计信息
    public static final int UPDATE_EXERCISE_STATISTICS_INFO = 20002;//更新练习统计信息
    /**
     * Shares 20003 with RxKey.CLEAR_WRONG_COLLECTION, so a handler switching on the int alone sees
     * both as one event.
     */
    public static final int CHANGE_STUDY_STEP = 20003;
    public static final int SET_WEB_IMAGE_PREVIEW_VISIBLE = 20004;
    public static final int DO_JS_RELOAD = 20005;
    public static final int RE_LOCATION = 20006;

    public static final int DELETE_HISTORY_SEARCH = 30010;


    public static final int CHANGE_COLLECTION = 20007;//修改收藏状态
    public static final int REFRESH_CONVERSATION = 20008;//刷新会话
    public static final int EYESHIELD_MODE = 10017;//护眼模式
    //日间/夜间模式 和震动 用了相同的id
    public static final int DAY_MODE = 10016;
    public static final int NIGHT_MODE = 10015;
    public static final int EXCISE_VIBRATE = 10016;
    /**
     * RxKey's constant of the same name is 40001, not 60001, so the two are not interchangeable.
     */
    public static final int EXERCISE_NEXT_PAGE_NOT_REFRESH = 60001;//下一页
}
