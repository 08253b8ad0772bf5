package com.garmetro.ybjkone.module.license.activity;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.garmetro.mylibrary.widget.UnrollViewPager;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.bean.ReportBean;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.DeviceUtil;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.QuestionSetupDialog;
import com.garmetro.ybjkone.widget.SlidingUpPanelLayout;
import com.garmetro.ybjkone.widget.dockingexpandable.DockingExpandableListView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ExerciseAndExamActivity extends BaseExerciseActivity implements
        android.widget.ExpandableListView.OnChildClickListener,
        android.widget.ExpandableListView.OnGroupExpandListener,
        android.widget.ExpandableListView.OnGroupClickListener {

    //============================
    // region - 公式、图片 <--> 公共 -->
    private PracticeViewPager mViewPager = null;   // 自定义ViewPager
    private ProgressBar mProgressBar;
    private PagerAdapter mBasePagerAdapter;
    private TimerTask mTimerTask = null;
    private Timer mTimer = null;
    private boolean isImageBrowsing = false;      // 是否正在浏览图片
    //endregion

    // region - 顺序练习、随机练习、已做题、未做题、章节练习、错题练习 <--> 公共 -->
    private String[] mBaseIds = null;          // 题目ID集合
    /**
     * Defaults to true when the intent omits skip_to_exercise_result.
     */
    private Boolean isSkip = true;
    private boolean mVibrating;
    private Handler mHandler = null;

    private HashMap<Integer, AppExam> mPracticeCache;
    private List<ReportBean> mWrongList;
    private List<String> mAppBaseListData;            // 当前列表数据
    // endregion

    // region - 答题卡 <--> UI -->
    private View mAnswerSheetLayout;
    private GridView mGridView;
    private List<String> mSortIDListData;
    private List<AnswerSheetBean> mAnswerSheetList;
    private List<AnswerSheetBean> mAnswerSheetWithHeaderList; // 带组头的答题卡数据源集合
    private BaseAdapter mAnswerSheetAdapter;
    private TextView mClearTv;
    //endregion

    // region - 导航栏 <--> UI -->
    private ImageView ivLeft;
    private ImageView mSettingIv, mStudyModeIv;
    private ImageView mAskFriendsIv;
    private ImageView mTitleArrowImg, tvCollect;
    private TextView mHeaderTitleTv, tvCollectName;
    private TextView mRightTv, mWrongTv, mRightTv2, mWrongTv2;
    private TextView tvAllCount;
    private TextView tvCurrentItem;
    private ImageView mTimeImg;
    private String mTitle;
    private RelativeLayout mTopHintLayout;
    // endregion

    private List<ReportBean> mChapterList;

    /**
     * Starts at 1000. onStop moves it to 1001 and the title tap toggles 1000 and 1002.
     */
    private int mCurrentState = 1000; // 考试界面状态

    private List<String> mSListData;

    private int mSpeId, mSortId;
    private int mStrengthNum; //强化练习场次，从1开始
    private long mExerciseStartTime;

    private TextToSpeech mTts;

    private QuestionSetupDialog mDialog;

    // region - 考试&答题卡 <--> UI -->
    private View mPreNextView;
    private UnrollViewPager mAnswerSheetVp;
    private ExamPagerAdapter mExamPagerAdapter;
    private NewExercisePagerAdapter mExerciseAdapter;
    private Map<String, AppExam> mDataMap;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mAnswerSheetHeaderLayout, mSlidingContentLayout;
    private RelativeLayout mAnswerSheetOperateLayout, mAnswerSheetSituationLayout;
    private LinearLayout mExerciseAnalysisLayout;
    private DockingExpandableListView mExpandableListView;
    private TextView mExerciseAnalysisTv;
    private TextView mPrePageTv, mNextPageTv;
    private LinearLayout mExerciseOperateLayout;
    private LinearLayout mClassification;
    //endregion

    private TextView mBaseIdTv;

    // region - 模拟考试&强化练习 <--> 公共 -->
    private int mMode;  // 模式：2顺序练习，3章节练习，4已做题/未做题练习，5随机练习，6强化练习，7错题练习
    private int mExamStyle; //模拟考试标识
    private int mReviewMode; //考试回顾模式标识
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    /**
     * Set to true whenever a practice is started from the category menu.
     */
    private boolean isLocal;

    public void nextPage() {
        // Advances only if a next page exists. With 100 pages and the current item at 99, 100 >
        // 100 is false and nothing happens.
        if (mBasePagerAdapter != null && mViewPager != null && mBasePagerAdapter.getCount() > mViewPager.getCurrentItem() + 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
        }
    }
    //endregion

    @Override
    public boolean onChildClick(ExpandableListView gv, View v, int groupPosition, int childPosition, long id) {
        // Child clicks only come from groups 2, 5 and 6, the ones onGroupClick lets expand.
        if (groupPosition == 2) { //章节
            mSortId = mChapterList.get(childPosition).getSortId();
            isLocal = true;
            mMode = 3;
            initChapterData();
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 5) { //强化
            // Sessions are 1-based, so child 0 is session 1.
            mStrengthNum = childPosition + 1;

            isLocal = true;
            mMode = 6;
            initStrengthData();
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 6) { //错题
            // A wrong-question bucket with no reports is rejected. Returning true keeps the menu
            // open and the group expanded.
            if (mWrongList.get(childPosition).getReportCount() == 0) {
                CustomToast.getInstance(mContext).showToast("您还没有错题哦，先去做题吧");
                return true;
            }
            mSortId = mWrongList.get(childPosition).getSortId();
            isLocal = true;
            mMode = 7;
            initMistakeData();
            setHeaderTitleArrowDownOrUp(false);
        }
        findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
        mClassification.setVisibility(View.GONE);
        gv.collapseGroup(groupPosition);
        return false;
    }


    @Override
    protected void initViews() {
        mHeaderLayout = (RelativeLayout) findViewById(R.id.exercise_header_layout);
        ivLeft = (ImageView) findViewById(R.id.header_left_iv);
        mHeaderTitleTv = (TextView) findViewById(R.id.header_title_tv);
        tvCollect = (ImageView) findViewById(R.id.tv_collect);
        tvCollectName = (TextView) findViewById(R.id.tv_collect_title);
        mSettingIv = (ImageView) findViewById(R.id.exercise_setting_iv);

        mViewPager = (PracticeViewPager) findViewById(R.id.viewpager);

        mViewPager.setOffscreenPageLimit(1);
        mAnswerSheetVp = (UnrollViewPager) findViewById(R.id.answer_sheet_vp);

        mSlidingUpPanelLayout = (SlidingUpPanelLayout) findViewById(R.id.sliding_layout);
        mSlidingContentLayout = (RelativeLayout) findViewById(R.id.sliding_content_layout);

        mAnswerSheetLayout = findViewById(R.id.answer_sheet_layout);
        mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);

        mPreNextView = findViewById(R.id.ll_nex_pre);
        mPrePageTv = (TextView) findViewById(R.id.pre_page);
        mNextPageTv = (TextView) findViewById(R.id.next_page);

        mTitleArrowImg = (ImageView) findViewById(R.id.img_arrow);
        mTimeImg = (ImageView) findViewById(R.id.img_time);
        // The previous/next buttons are shown only for exam style 1002. The next_page click relies
        // on the exam adapter that this style creates.
        if (mExamStyle == 1002) {
            mPreNextView.setVisibility(View.VISIBLE);
        } else {
            mPreNextView.setVisibility(View.GONE);
        }

        mExerciseOperateLayout = (LinearLayout) findViewById(R.id.exercise_operate_layout);
        mClassification = (LinearLayout) findViewById(R.id.ly_classification);
        mExpandableListView = (DockingExpandableListView) findViewById(R.id.eplv_classification);
        // Sequential practice (mode 2) uses the sticky-header grid, and every other mode uses the
        // plain one. Whichever is chosen becomes the sliding panel's scrollable child so drags
        // inside the grid scroll it instead of moving the panel.
        if (mMode == 2) {
            mGridView = (GridView) findViewById(R.id.answer_sheet_sticky_gv);
            findViewById(R.id.answer_sheet_sticky_gv).setVisibility(View.VISIBLE);
        } else {
            mGridView = (GridView) findViewById(R.id.answer_sheet_gv);
            findViewById(R.id.answer_sheet_gv).setVisibility(View.VISIBLE);
        }
        mGridView.setVisibility(View.VISIBLE);
        mSlidingUpPanelLayout.setScrollableView(mGridView);// 设置需要处理滑动事件的子view
        mClearTv = (TextView) findViewById(R.id.answer_sheet_clear_tv);

        mAnswerSheetHeaderLayout = (RelativeLayout) findViewById(R.id.answer_sheet_header_layout);
        mAnswerSheetOperateLayout = (RelativeLayout) findViewById(R.id.answer_sheet_operate_layout);
        mAnswerSheetSituationLayout = (RelativeLayout) findViewById(R.id.answer_sheet_situation_layout);

        mExerciseAnalysisLayout = (LinearLayout) findViewById(R.id.exercise_analysis_layout);
        mExerciseAnalysisTv = (TextView) findViewById(R.id.exercise_analysis_tv);
        mRightTv = (TextView) findViewById(R.id.answer_sheet_right_tv);
        mWrongTv = (TextView) findViewById(R.id.answer_sheet_wrong_tv);
        mRightTv2 = (TextView) findViewById(R.id.answer_sheet_right_tv_2);
        mWrongTv2 = (TextView) findViewById(R.id.answer_sheet_wrong_tv_2);
        tvAllCount = (TextView) findViewById(R.id.tv_all_count);
        tvCurrentItem = (TextView) findViewById(R.id.tv_done_count);
        mStudyModeIv = (ImageView) findViewById(R.id.study_mode_iv);

        mAskFriendsIv = (ImageView) findViewById(R.id.ask_friends_iv);

        mTopHintLayout = (RelativeLayout) findViewById(R.id.top_hint_layout);

        mBaseIdTv = (TextView) findViewById(R.id.tv_baseId);
        // Exams reuse the collect button as the submit button, and the counters start at "1" and
        // "0".
        if (mExamStyle != -1) {  //模拟考试&错题模拟考试
            mStudyModeIv.setVisibility(View.GONE);
            tvCollectName.setText("交卷");
            tvCollect.setImageResource(R.drawable.cell_icon_submit);
            findViewById(R.id.answer_sheet_right_iv_2).setVisibility(View.GONE);
            mRightTv2.setVisibility(View.GONE);
            tvCurrentItem.setText("1");
            mWrongTv2.setText("0");
        }
        // Review mode keeps the collect icon selected but not clickable, and hides settings and
        // study mode.
        if (mReviewMode != -1) {
            mStudyModeIv.setVisibility(View.GONE);
            tvCollect.setClickable(false);
            tvCollect.setSelected(true);
            findViewById(R.id.answer_sheet_right_iv_2).setVisibility(View.GONE);
            mRightTv2.setVisibility(View.GONE);
            mSettingIv.setVisibility(View.GONE);
        }
        updateThemeMode();
        adaptation();
    }

    @Override
    public void onBackPressed() {
        // Back closes layers in a fixed order: the expanded or anchored answer sheet first, then
        // the category menu, then exam exit or practice result, and only then the default finish.
        if (mSlidingUpPanelLayout != null && (mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED || mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED)) {
            mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        } else if (mClassification.getVisibility() == View.VISIBLE) {
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
            mClassification.setAnimation(animation);
            mClassification.setVisibility(View.GONE);
        } else if (mExamStyle != -1) {
            showExitDialog();
        } else if (mMode != -1) {
            skipToExerciseResultActivity();
        } else {
            super.onBackPressed();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                if (mMode != -1) {
                    skipToExerciseResultActivity();
                    animFinish();
                } else if (mExamStyle != -1) {
                    showExitDialog();
                } else if (mReviewMode != -1) {
                    animFinish();
                }
                break;
            case R.id.header_title_tv:
            case R.id.img_time:
                // Mode 8 is excluded from the practice menu, so its title tap falls through to the
                // exam check.
                if (mMode != -1 && mMode != 8) { // 练习
                    initExpandViewData();
                } else if (mExamStyle != -1) {//考试
                    // Tapping the title toggles between states 1002 and 1000 before showing the
                    // pause dialog.
                    if (mCurrentState != 1002) {
                        updateExamStatus(1002);
                    } else {
                        updateExamStatus(1000);
                    }
                    showPauseDialog();
                }
                break;
            case R.id.study_mode_iv://学习模式
                studyMode();
                break;
            case R.id.tv_collect://交卷
            case R.id.tv_collect_title://交卷
                if (mMode != -1) { // 练习
                    updateWrongCollection();
                } else if (mExamStyle != -1) { //考试
                    showFinishDialog();
                }
                break;
            case R.id.exercise_setting_iv: //设置
                mDialog.show();
                // Opening settings in practice also closes the category menu and restores the
                // answer sheet.
                if (mMode != -1) {
                    if (mClassification.getVisibility() == View.VISIBLE) {
                        mClassification.setVisibility(View.GONE);
                        setHeaderTitleArrowDownOrUp(false);
                    }
                    findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pre_page:
                prePage();
                break;
            case R.id.next_page:
                // "Next" checks the current answer instead of turning the page directly.
                mExamPagerAdapter.checkAnswer();
                break;
            case R.id.answer_sheet_operate_layout:
                mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED);
                break;
            case R.id.answer_sheet_situation_layout:
                if (mSlidingUpPanelLayout != null && (mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED || mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED)) {
                    mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                break;
            case R.id.answer_sheet_clear_tv: // 重做清除
                if (mMode != -1) { // 练习
                    // Both the primary and the secondary progress are reset before the stored
                    // record is deleted.
                    mProgressBar.setProgress(0);
                    mProgressBar.setSecondaryProgress(0);
                    deleteExerciseRecord();
                }
                break;
            default:
                break;
        }
    }


    //==========================
    // region - V层 -->
    //==========================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        if (getIntent() != null) {
            mMode = getIntent().getIntExtra("exam_type", -1);
            mExamStyle = getIntent().getIntExtra("exam_style", -1);
            mReviewMode = getIntent().getIntExtra("review_mode_key", -1);
            isSkip = getIntent().getBooleanExtra("skip_to_exercise_result", true);
            mTitle = getIntent().getStringExtra("title");
        }

        initCommonData();    // 初始化公共数据
        initViews();         // 初始化视图
        setListeners();      // 设置监听事件
        // Practice takes priority over exam, and exam over review, so exactly one loader runs. The
        // start time is recorded only for practice.
        if (mMode != -1) {
            mExerciseStartTime = System.currentTimeMillis();
            initData();     // 查询数据，刷新UI
        } else if (mExamStyle != -1) {  //模拟考试
            initExamData();
        } else if (mReviewMode != -1) {
            initReviewData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The vibration is cancelled only if one was started.
        if (mVibrating) {
            DeviceUtil.virateCancle(this);
        }
        if (mViewPager != null) {
            mViewPager.removeAllViews();
        }
        if (mAppBaseListData != null) {   // 当前列表数据
            mAppBaseListData.clear();
        }
        //答题卡
        if (mGridView != null) {
            mGridView = null;
        }
        if (mBasePagerAdapter != null) {
            mBasePagerAdapter = null;
        }
        if (mAnswerSheetList != null) {
            mAnswerSheetList.clear();
        }
        if (mAnswerSheetAdapter != null) {
            mAnswerSheetAdapter = null;
        }
        if (mBaseIds != null) {
            mBaseIds = null;
        }
        // Cleanup depends on the mode. Text-to-speech is stopped and shut down only in practice,
        // and the timer, cache and home-key receiver only in exams. Event 20002 is posted for
        // practice and exam but not for review.
        if (mMode != -1) {
            if (mSortIDListData != null) {
                mSortIDListData.clear();
            }
            if (mAnswerSheetWithHeaderList != null) {
                mAnswerSheetWithHeaderList.clear();
            }
            if (mTts != null) {
                mTts.stop();
                mTts.shutdown();
            }
            RxBus.getDefault().post(RxBean.instance(20002, mSubjectType));
        } else if (mExamStyle != -1) {
            if (mTimer != null) {
                // The Timer and its TimerTask are both cancelled and cleared so no pending tick
                // runs after destruction.
                mTimer.cancel();
                mTimer = null;
            }
            if (mTimerTask != null) {
                mTimerTask.cancel();
                mTimerTask = null;
            }
            if (mPracticeCache != null) {
                mPracticeCache.clear();
            }
            unregisterHomeKeyReceiver(); //注销广播
            RxBus.getDefault().post(RxBean.instance(20002, mSubjectType));
        } else if (mReviewMode != -1) {
            if (mSListData != null) {
                mSListData.clear();
            }
            if (mDataMap != null) {
                mDataMap.clear();
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView gv, View v, int groupPosition, long id) {
        boolean expand = true;
        //顺序题目/随机题目
        if (groupPosition == 0) {
            mClassification.setVisibility(View.GONE);
            isLocal = true;
            mMode = 2;
            mTitle = "顺序练习";
            initOrderData();
            findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 1) {
            mClassification.setVisibility(View.GONE);
            isLocal = true;
            mMode = 5;
            mTitle = "随机练习";
            initRandomData();
            findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 2) {  //章节练习
            mTitle = "章节练习";
            expand = false;
        } else if (groupPosition == 3) { //已做题
            isLocal = true;
            mMode = 4;
            // The mode and mSpeId are assigned before the load call so both are in place when it
            // runs. Group 4 does the same with 602 before initData().
            mSpeId = 601;
            mTitle = "已做题练习";
            initDoneData();
            // If the done-list is empty, the menu stays open and false is returned, leaving the
            // click to the list's default handling.
            if (mAppBaseListData == null || mAppBaseListData.size() == 0) {
                CustomToast.getInstance(mContext).showToast("您还没有错题哦，先去做题吧");
                return false;
            }
            mClassification.setVisibility(View.GONE);
            findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 4) { //未做题
            mClassification.setVisibility(View.GONE);
            isLocal = true;
            mMode = 4;
            mSpeId = 602;
            mTitle = "未做题练习";
            initData();
            findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
            setHeaderTitleArrowDownOrUp(false);
        } else if (groupPosition == 5) {  //强化练习
            mTitle = "强化练习";
            expand = false;
        } else if (groupPosition == 6) {  //错题
            mTitle = "错题练习";
            expand = false;
        } else {
            expand = false;
        }
        return expand;
    }

    @Override
    public void onGroupExpand(int groupPosition) {
        // Only one of the child-bearing groups 2, 5 and 6 stays expanded. Expanding one collapses
        // the other two.
        if (groupPosition == 2) {//章节练习
            mExpandableListView.collapseGroup(5);
            mExpandableListView.collapseGroup(6);
        } else if (groupPosition == 5) {  //强化题目
            mExpandableListView.collapseGroup(6);
            mExpandableListView.collapseGroup(2);
        } else if (groupPosition == 6) {  //错题
            mExpandableListView.collapseGroup(5);
            mExpandableListView.collapseGroup(2);
        }
    }

    /**
     * 恢复答题页面数据
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Nothing is restored until question data has loaded. Message 8 is posted 500 ms later.
        if (mAppBaseListData != null && mAppBaseListData.size() != 0) {
            if (mExamStyle != -1) {  //模拟考试
                isImageBrowsing = false;
                // 1000 is the only state in which resuming does not show the pause dialog again.
                if (mCurrentState != 1000) {
                    showPauseDialog();  // 在onResume时判断是否为暂停状态，是则弹出暂停对话框
                }
                // Subject FOUR exam pages are rebuilt on every resume.
                if (mSubjectType == SubjectType.FOUR && mExamPagerAdapter != null) {
                    mExamPagerAdapter.updateView();
                    mExamPagerAdapter.notifyDataSetChanged();
                }
            }
            mHandler.sendEmptyMessageDelayed(8, 500);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only multiple-choice selections are saved, and only from the adapter matching the active
        // mode. In review mode datas stays null, so nothing is stored.
        if (mBasePagerAdapter != null) {
            Map<String, List<String>> datas = null;
            if (mMode != -1) {
                datas = mExerciseAdapter.getMultipleChoiceData();
            } else if (mExamStyle != -1) {
                datas = mExamPagerAdapter.getMultipleChoiceData();
            }
            if (datas == null || datas.isEmpty()) {
                return;
            }
            // The cast throws ClassCastException if the returned map is not Serializable.
            outState.putSerializable("multiple_choice", (Serializable) datas);// 存储多项选择题
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // mCurrentState starts at 1000 in every mode, so this runs outside exams too. Leaving the
        // screen while browsing an image does not change the state.
        if (mCurrentState == 1000 && !isImageBrowsing) {
            updateExamStatus(1001);
        }
    }

    /**
     * 上一页
     */
    public void prePage() {
        // Only acts in exam mode, where the exam adapter exists. The adapter position is re-synced
        // even when already on page 0.
        if (mExamPagerAdapter != null) {
            if (mViewPager.getCurrentItem() > 0) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() - 1);
            }
            int position = mViewPager.getCurrentItem();
            mExamPagerAdapter.setPosition(position);
        }
    }

}
