package com.garmetro.ybjkone.module.license.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppKv;
import com.garmetro.ybjkone.greendao.Examination;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.local.UserInfoDefault;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.bean.StrengthenBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.SlidingUpPanelLayout;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

/**
 * 综合题库练习活动
 */
public class ExerciseAndExamActivity extends BaseExerciseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    private String[] mBaseIds = null; // baseid值数组
    private String mBaseIdsValue; // baseid值
    private int mMode;
    private String mTitle; // 标题
    private List<String> mSListData, mSWListData; // 全部题目与错题集合
    private List<String> mAppBaseListData; // 数据集合
    private Map<String, List<String>> mMultipleChoiceData; // 多选正确选项
    private PracticeViewPager mViewPager = null;

    private ExerciseType mExerciseType;
    private PagerAdapter mBasePagerAdapter;  // 所有adapter的父类
    private NewExercisePagerAdapter mExerciseAdapter; // 练习adapter
    private ExamPagerAdapter mExamPagerAdapter; // 考试adapter
    private String mExerciseKvKey; // 精简版练习进度key

    private long mStartTime; // 考试开始日期

    private int mRightCount = 0;
    private int mWrongCount = 0;

    private Handler mHandler = null;

    private HashMap<Integer, AppExam> mPracticeCache;

    private boolean mTopicMode = false; // 题库专版标志

    private TextToSpeech mTts;
    private boolean mCanVibrate; // 是否震动

    private int mMaxLosePoint = 0; // 最多能扣多少分
    private int mTotalScore = 100; // 考试总分

    private String mAppKvKey;

    private int mStrengthNum; // 强化练习几套

    private Map<String, AppExam> mDataMap; // 考试信息, K是baseid , V是内容

    private TextView mHeaderTitleTv; // 头部标题

    private SlidingUpPanelLayout mSlidingUpPanelLayout; // 滑动布局
    private ProgressBar mProgressBar;

    private int mReviewMode;
    private int mExamStyle;

    // 倒计时参数
    private int mSecondsLimit = 0; //时间限制
    private int mSecondsLeft = -1; //剩余秒数
    private int mCurrentState = 1000; // 当前状态
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;

    private HomeWatcherReceiver mHomeKeyReceiver = null;

    private void initRandomData() {
        mExerciseType = ExerciseType.RANDOM;
        // Random practice stores no progress key.
        mExerciseKvKey = null;
        // In topic mode only the type and key change, and the list and views are left as they are.
        if (!mTopicMode) {
            mAppBaseListData.clear();
            mAppBaseListData.addAll(SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, 0, ExerciseType.RANDOM));
            mBasePagerAdapter.notifyDataSetChanged();
            mHeaderTitleTv.setText(mTitle);
            mHeaderTitleTv.setVisibility(View.VISIBLE);
            if (mMultipleChoiceData != null) {
                mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
            }
            initAnswerSheetData();
            updateWrongCollectionView();
            updateExerciseProgress();
            updateBaseIdTextView();
        }
    }

    private void initReviewData() {
        mStartTime = getIntent().getLongExtra("start_time_key", -1);
        mBaseIdsValue = GarmeTroUtils.verifyBaseIds(getIntent().getStringExtra("baseid"));
        Examination examinationData = null;
        List<Exercise> exerciseListData = new ArrayList<>();

        // With a baseid list, per-question exercise records are used. Without one, the exam record
        // whose time matches start_time_key is used, and that time is -1 when the extra is absent.
        if (StringUtils2.isEmpty(mBaseIdsValue)) { // 没有baseid时读取考试记录
            examinationData = SQLiteManager.instance().getExamData(mCarType, mSubjectType, new Date(mStartTime));
        } else {
            exerciseListData = SQLiteManager.instance().getExerciseListData(mCarType, mSubjectType, mBaseIdsValue);
        }
        mDataMap = new HashMap<>();
        mAppBaseListData = new ArrayList<>();
        mSListData = new ArrayList<>();
        mSWListData = new ArrayList<>();
        if (examinationData != null) {
            // The loop length comes from the correct-answer list, and the same index is used on
            // the user answers and the ids. All three comma lists must hold at least that many
            // entries.
            String[] exam_da = examinationData.getExamDa().split(",");
            String[] user_da = examinationData.getUserDa().split(",");
            String[] exam_id = examinationData.getExamID().split(",");

            int exam_id_len = exam_da.length;
            for (int i = 0; i < exam_id_len; i++) {
                String da = user_da[i];
                AnswerStatus answerStatus = AnswerStatus.ERROR;
                // "none" marks an unanswered question. It gets NONE, so it never goes into the
                // wrong list.
                if (da.equals("none")) {
                    answerStatus = AnswerStatus.NONE;
                } else if (TextUtils.equals(user_da[i], exam_da[i])) {
                    answerStatus = AnswerStatus.RIGHT;
                } else {
                    answerStatus = AnswerStatus.ERROR;
                }
                AppExam appExam = new AppExam();
                appExam.setBaseID(exam_id[i]);
                appExam.setAnswer2User(user_da[i]);
                appExam.setAnswer(exam_da[i]);
                appExam.setStatus(answerStatus);
                mDataMap.put(exam_id[i], appExam);

                mSListData.add(exam_id[i]);

                if (answerStatus == AnswerStatus.ERROR) {
                    mSWListData.add(exam_id[i]);
                }
            }
        } else if (exerciseListData.size() > 0) {
            for (Exercise exercise : exerciseListData) {
                AnswerStatus answerStatus;

                // The literal comes first so that a null user answer does not throw here.
                if ("none".equals(exercise.getUserDa())) {
                    answerStatus = AnswerStatus.NONE;
                } else if (StringUtils2.toStr(exercise.getUserDa()).equals(exercise.getBaseDa())) {
                    answerStatus = AnswerStatus.RIGHT;
                } else {
                    answerStatus = AnswerStatus.ERROR;
                }
                AppExam appExam = new AppExam();
                appExam.setBaseID(exercise.getBaseID());
                appExam.setAnswer2User(StringUtils2.toStr(exercise.getUserDa()));
                appExam.setAnswer(StringUtils2.toStr(exercise.getBaseDa()));
                appExam.setStatus(answerStatus);
                mDataMap.put(appExam.getBaseID(), appExam);

                mSListData.add(appExam.getBaseID());

                if (answerStatus == AnswerStatus.ERROR) {
                    mSWListData.add(appExam.getBaseID());
                }
            }
        } else {
            CustomToast.getInstance(getApplicationContext()).showToast("获取考试信息失败");
            mHandler.sendEmptyMessageDelayed(10, 500);
        }
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        // Mode 0 shows every question and mode 1 only the wrong ones. Any other value leaves the
        // pager empty.
        if (mReviewMode == 0) {
            mAppBaseListData.addAll(mSListData);
            mHeaderTitleTv.setText("查看试卷");
        } else if (mReviewMode == 1) {
            mAppBaseListData.addAll(mSWListData);
            mHeaderTitleTv.setText("查看错题");
            if (mAppBaseListData.size() == 0) {
                CustomToast.getInstance(mContext).showToast("还没有错题哦");
                mHandler.sendEmptyMessageDelayed(10, 500);
            } else {
                // Max and secondary progress both equal the number of wrong questions.
                mProgressBar.setMax(mAppBaseListData.size());
                mProgressBar.setSecondaryProgress(mAppBaseListData.size());
            }
        }

        // Review pages use the STRENGTHEN type and get no TextToSpeech.
        mBasePagerAdapter = new NewExercisePagerAdapter(mContext, mAppBaseListData,
                ExerciseType.STRENGTHEN, mCarType, mSubjectType, null);

        // This cast cannot fail because the adapter was just created above. Both fields now refer
        // to the same object.
        mExerciseAdapter = (NewExercisePagerAdapter) mBasePagerAdapter;

        mExerciseAdapter.setExamsData(mDataMap);

        mViewPager.setAdapter(mExerciseAdapter);

        // This is registered only after mBasePagerAdapter is set, because the callback drops every
        // event while that field is null.
        registerRxBus();

        mViewPager.setCurrentItem(0);

        initAnswerSheetData();
    }

    private void initScoreData() {
        // Every subject currently allows losing 10 points out of 100.
        mTotalScore = 100;

        if (mSubjectType == SubjectType.ONE) {
            mMaxLosePoint = 10;
        } else if (mSubjectType == SubjectType.FOUR) {
            mMaxLosePoint = 10;
        } else {
            mMaxLosePoint = 10;
        }

    }

    private void initStrengthData() {
        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";
        // 获取强化练习的数据
        AppKv appKv = SQLiteManager.instance().getStrengthenInfo(mCarType, mSubjectType);
        // When no stored value exists, the JSON is read from the asset "qhlx/<subject name>_<car
        // name>" and saved, and the saved record is used from then on.
        if (appKv == null || TextUtils.isEmpty(appKv.getAppVal())) {
            String assetPath = "qhlx/" + mSubjectType.name + "_" + mCarType.name;
            String json = FileUtils2.readAssetFile(this, assetPath);
            appKv = SQLiteManager.instance().saveStrengthenInfo(mCarType, mSubjectType, json);
        }
        if (appKv != null) {
            StrengthenBean strengthenBean = (StrengthenBean) CommonUtils.fromJson(appKv.getAppVal(), StrengthenBean.class);
            if (strengthenBean != null && strengthenBean.getIds() != null) {
                List<String> allIds = new ArrayList<>(Arrays.asList(strengthenBean.getIds()));
                mAppBaseListData.clear();
                // This needs at least mStrengthNum * 100 ids in the stored list, or subList
                // throws. For example, mStrengthNum 2 keeps the first 200 ids.
                mAppBaseListData.addAll(allIds.subList(0, mStrengthNum * 100));
                mBaseIds = null;
            }
        }

        mExerciseType = ExerciseType.STRENGTHEN;

        // 获取key
        mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode + "_" + mAppBaseListData.size();
        mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_NORMAL";

        mBasePagerAdapter.notifyDataSetChanged();
        mHeaderTitleTv.setText(mTitle);
        mHeaderTitleTv.setVisibility(View.VISIBLE);

        if (mMultipleChoiceData != null) {
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
        }
        initAnswerSheetData();
        updateWrongCollectionView();
        updateExerciseProgress();
        updateBaseIdTextView();
    }

    private void initTimer() {
        // This reads the global Variable values, not mSubjectType or mCarType. 2700 s is 45
        // minutes, for subject one with any car type except MOTOR. Everything else gets 1800 s.
        if (Variable.SUBJECT_TYPE == SubjectType.ONE) {
            if (CarType.MOTOR == Variable.CAR_TYPE) {
                mSecondsLimit = 1800; //30分钟
            } else {
                mSecondsLimit = 2700;
            }
        } else {
            mSecondsLimit = 1800;
        }
        // -1 marks the first entry. A later call to initTimer keeps the remaining seconds instead
        // of restarting the countdown.
        if (mSecondsLeft == -1) { // 第一次进入页面
            mSecondsLeft = mSecondsLimit;
        }
        updatePracticeTime();
        // 取消前面的
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }

        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // 状态为1000时才发送倒计时消息
                if (mCurrentState == 1000) {
                    mHandler.sendEmptyMessage(13);
                }
            }
        };
        // The first tick fires at once, and later ticks follow every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    private void refreshExamData() {
        // The rebuild happens only when the list is empty, so a repeated 10025 event never resets
        // an exam in progress.
        if (mAppBaseListData.size() == 0) {
            LogUtil.log("refresh exam data");
            initAppBaseListData();
            mExamPagerAdapter = new ExamPagerAdapter(mContext, mAppBaseListData, mCarType, mSubjectType, mExamStyle);
            // Cached answers are restored together with the right and wrong counts that are taken
            // from the adapter.
            if (mPracticeCache != null) {
                mExamPagerAdapter.setPracticeCache(mPracticeCache);
                mRightCount = mExamPagerAdapter.getRightCount();
                mWrongCount = mExamPagerAdapter.getErrorCount();
            }
            mViewPager.setAdapter(mExamPagerAdapter);
            mViewPager.setCurrentItem(0);
            initAnswerSheetData();
            mHandler.sendEmptyMessageDelayed(3, 500);
        }
    }

    private void refreshExerciseData() {
        if (mAppBaseListData == null || mAppBaseListData.size() == 0) {
            LogUtil.log("refresh exercise data");
            initExerciseData();
            // If the list is still empty after loading, the database copy is retried while the
            // copy count is below 3. At exactly 3, the question count is queried only if the base
            // database file exists.
            if (mAppBaseListData == null || mAppBaseListData.size() == 0) {
                if (SQLiteManager.instance().getCopyDBCount() < 3) {
                    initDBFile();
                } else if (SQLiteManager.instance().getCopyDBCount() == 3) {
                    boolean isCopyDBSuccess = FileUtils2.isFileExists("/data/data/" + Variable.PACKAGE_NAME + "/databases/",
                            AppConfig2.DATABASE_NAME_BASE);
                    if (isCopyDBSuccess) {
                        SQLiteManager.instance().getQuestionCount(mCarType, mSubjectType);
                    }
                }
            } else {
                LogUtil.log("data size:" + mAppBaseListData.size());
                mExerciseAdapter = new NewExercisePagerAdapter(mContext, mAppBaseListData, mExerciseType, mCarType, mSubjectType, mTts);
                // Mode 7 switches the adapter into wrong mode, and 10018 uses the matching refresh
                // for it.
                if (mMode == 7) {
                    mExerciseAdapter.setWrongMode(true);
                }
                mViewPager.setAdapter(mExerciseAdapter);
                mBaseIds = null;
                initAnswerSheetData();
                updateExerciseProgress();
                updateWrongCollectionView();
                mHandler.sendEmptyMessageDelayed(3, 500);
            }
        }
    }

    /**
     * 注册BroadcastReceiver
     */
    private void registerHomeKeyReceiver() {
        LogUtil.log("registerHomeKeyReceiver");
        mHomeKeyReceiver = new HomeWatcherReceiver();
        // CLOSE_SYSTEM_DIALOGS and SCREEN_OFF are both delivered here. Each call registers a new
        // receiver and replaces the field, and the field is the handle needed to unregister it.
        final IntentFilter homeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        homeFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mContext.registerReceiver(mHomeKeyReceiver, homeFilter);
    }

    private void registerRxBus() {
        registRxBus(new Action1<RxBean>() {
            @Override
            public void call(RxBean rxBean) {
                // Events that arrive before an adapter exists are ignored, not queued.
                if (rxBean != null && mBasePagerAdapter != null) {
                    switch (rxBean.getKey()) {
                        case 10006:
                            // The panel is expanded only from COLLAPSED or ANCHORED, and other
                            // states are left alone.
                            if (mSlidingUpPanelLayout != null && (mSlidingUpPanelLayout.getPanelState() ==
                                    com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED || mSlidingUpPanelLayout.getPanelState() ==
                                    com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED)) {
                                mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
                            }
                            break;
                        case 10007:
                            // Pages are looked up by the tag "tag" + position, so the adapter must
                            // tag its views the same way.
                            View view = mViewPager.findViewWithTag("tag" + mViewPager.getCurrentItem());
                            if (view != null) {
                                ListView listView = (ListView) view.findViewById(R.id.exercise_lv);
                                mExerciseAdapter.updateExerciseAnalysis(listView, mViewPager.getCurrentItem());
                            }
                            break;
                        case 10009:
                            updateAnswerSheetData();
                            break;
                        case 10010:
                            // mMode and mReviewMode both -1 means an exam. With mExamStyle -1 the
                            // event does nothing there.
                            if (mMode == -1 && mReviewMode == -1) {
                                if (mExamStyle != -1) {
                                    updateAnswerSheetData();
                                    mHandler.sendEmptyMessageDelayed(7, Variable.SWIPE_DELAY);
                                    // Answering a question sets the state back to 1000, which lets
                                    // the countdown ticks through again.
                                    if (mCurrentState != 1000) {
                                        updateExamStatus(1000);
                                    }
                                }
                                break;
                            }
                            mHandler.sendEmptyMessageDelayed(7, Variable.SWIPE_DELAY);
                            break;
                        case 10011:
                            // Outside exams this updates the wrong-question collection. In exams
                            // it updates the favourite instead.
                            if (mMode != -1) {
                                // "sqh" is replaced by the user's SQH value. For example, "abc"
                                // gives the key "user_ctj_operate_time_abc".
                                DBUtils.insertOrUpdateAppKvData("user_ctj_operate_time_sqh".replace("sqh", UserInfoDefault.getSQH()), System.currentTimeMillis());
                                updateWrongCollection(true, null, true);
                                break;
                            }
                            if (mExamStyle != -1) {
                                updateFavor(true);
                            }
                            break;
                        case 10012:
                            DBUtils.insertOrUpdateAppKvData("user_ctj_operate_time_sqh".replace("sqh", UserInfoDefault.getSQH()), System.currentTimeMillis());
                            updateWrongCollection(false, null, true);
                            break;
                        case 10013:
                            DBUtils.insertOrUpdateAppKvData("user_ctj_operate_time_sqh".replace("sqh", UserInfoDefault.getSQH()), System.currentTimeMillis());
                            mHandler.sendEmptyMessageDelayed(6, Variable.SWIPE_DELAY);
                            break;
                        case 10015:
                            // The value must be non-null here, and only "Y" turns vibration on.
                            mCanVibrate = "Y".equals(rxBean.getValue().toString());
                            break;
                        case 10016:
                            mCanVibrate = "Y".equals(rxBean.getValue().toString());
                            break;
                        case 10018:
                            if (mBasePagerAdapter != null) {
                                if (mMode != -1) {
                                    if (mMode == 7) {
                                        mExerciseAdapter.wrongCollectionUpdateView();
                                    } else {
                                        mExerciseAdapter.updateView();
                                    }
                                    mBasePagerAdapter.notifyDataSetChanged();
                                    // Any pending message 3 is removed before a new one is posted,
                                    // so a burst of updates results in one delayed message.
                                    mHandler.removeMessages(3);
                                    mHandler.sendEmptyMessageDelayed(3, 500);
                                    break;
                                }
                                if (mExamStyle != -1) {
                                    mExamPagerAdapter.updateView();
                                    mExamPagerAdapter.notifyDataSetChanged();
                                }
                            }
                            break;
                        case 10019:
                            updateThemeMode();
                            break;
                        case 10021:
                            DBUtils.insertOrUpdateAppKvData("user_ctj_operate_time_sqh".replace("sqh", UserInfoDefault.getSQH()), System.currentTimeMillis());
                            updateWrongCollectionData();
                            break;
                        case 10025:
                            if (mMode != -1) {
                                refreshExerciseData();
                                break;
                            }
                            if (mExamStyle != -1) {
                                refreshExamData();
                            }
                            break;
                        case 10026:
                            showDBFailedDialog();
                            break;
                        case 40001:
                            mHandler.sendEmptyMessageDelayed(7, Variable.SWIPE_DELAY);
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }
}
