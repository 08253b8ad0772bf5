/*
 * Integer and key constants that set up an exam or practice session: its exam style, study mode,
 * question ordering, review filter and default values.
 */
package com.garmetro.ybjkone.common;

/**
 * Description:考试/练习常量
 */

public class ExamAndExerciseConstants {

    public final static int MOCK_EXAM = 1001;//模拟考试
    public final static int SIMULATION_EXAM = 1002;//模拟考试
    public static final String BASE_ID = "baseid";
    public static final String START_TIME_KEY = "start_time_key";
    public static final String SKIP_TO_EXERCISE_RESULT = "skip_to_exercise_result";
    public static final String EXAM_STYLE = "exam_style";//考试样式

    public static final int EXERCISE_MODE = 0;//练习模式
    public static final int STUDY_MODE = 1;//学习模式
    //排序类型
    public static final int ORDER_INDEX = 0;//顺序模式
    public static final int RANDOM_INDEX = 1;//随机模式
    public static final int CHAPTER_INDEX = 2;//章节模式
    public static final int DONE_INDEX = 3;//已做模式
    public static final int NOT_DONE_INDEX = 4;//未做模式
    public static final int STRENGTH_INDEX = 5;//强化模式
    public static final int MISTAKE_INDEX = 6;//错题重做模式
    //错题练习类型
    public static final String REVIEW_MODE_KEY = "review_mode_key";
    public static final int REVIEW_ALL = 0; //0：全部错题
    public static final int REVIEW_WRONG_ONLY = 1;//1：仅重做错题
    public static final String TITLE = "title";
    /**
     * -1 lies outside every 0-based code range in this class, so it can't collide with a real
     * mode, ordering or review filter.
     */
    public static final int DEFAULT_VALUE = -1;
    public static final int NOT_LOGIN = 0;//未登录
}
