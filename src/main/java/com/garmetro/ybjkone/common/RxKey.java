/*
 * A second set of event-bus codes: login, logout, user info and vehicle type changes, plus
 * exercise events. Most exercise codes carry the same number as the same-named RxConstant field,
 * so either class matches those events.
 */
package com.garmetro.ybjkone.common;

/**
 * Description:RxBus常量
 */

public class RxKey {
    /**
     * Codes 1 to 3 and 257 to 260 sit far below RxConstant's range, which starts at 10000, so they
     * can't collide with it.
     */
    public static final int LOGIN_SUCCESS = 1;//登录成功
    public static final int USER_INFO_CHANGE = 2;//用户信息改变
    public static final int CAR_TYPE_CHANGE = 3;//车型改变
    public static final int REFRESH_WEBVIEW = 30001;//刷新webview
    public static final int REMIND_SET = 257;//设置提醒位置(首页、我的界面)
    public static final int LOGOUT = 260;//退出登录
    public static final int ADD_PHOTO_INDEX = 258;//拍照
    public static final int REMOVE_FEEDBACK_PHOTO_INDEX = 259;//删除反馈内容图片index
    public static final int SYN_WRONG_COLLECTIONS = 30004;//同步错题
    /**
     * Equals RxConstant.CHANGE_STUDY_STEP (20003); an int-only comparison treats the two as the
     * same event.
     */
    public static final int CLEAR_WRONG_COLLECTION = 20003;//清除本地错题

    public static final int COPY_DB_COMPLETE_AND_REFRESH = 10025;//复制数据库完成并刷新界面
    public static final int COPY_DB_FAILED = 10026;//复制数据库失败
    public static final int UPDATE_EXERCISE_ANALYSIS = 10007;
    public static final int UPDATE_EXERCISE_PROGRESS = 10009;//更新做题进度标签
    public static final int EXERCISE_NEXT_PAGE = 10010;//下一页
    public static final int EXERCISE_PUT_INTO_ERRORS = 10011;//加入错题集笔记
    public static final int EXERCISE_REMOVE_FROM_ERRORS = 10012;//已掌握，从错题集移除
    public static final int ERROR_MODE_REMOVE_FROM_ERRORS = 10013;//无需再看，从错题集中移除，返回列表后自动刷新列表位置
    public static final int VIDEO_DOWNLOAD_STATE_CHANGED = 10014;//视频下载状态改变
    public static final int MOCK_VIBRATE = 10015;//模拟考试卡住震动
    public static final int EXCISE_VIBRATE = 10016;//练习震动
    public static final int UPDATE_TEXT_SIZE = 10018;//更新字体大小
    public static final int UPDATE_THEME_MODE = 10019;//更新主题模式
    public static final int EXERCISE_UPDATE_ERRORS = 10021;//顺序练习，错题本移除后更新错题数量
    public static final int ANSWER_SHEET_CLICK = 10006;//答题卡的点击事件

    public static final int UPDATE_EXAM_STATISTICS_INFO = 20001;//更新考试统计信息
    public static final int UPDATE_EXERCISE_STATISTICS_INFO = 20002;//更新练习统计信息
    /**
     * 40001 here versus 60001 in RxConstant; use one class for both ends of this event.
     */
    public static final int EXERCISE_NEXT_PAGE_NOT_REFRESH = 40001;//不重新加载当前页面
}
