package com.garmetro.ybjkone.module.license.activity;

import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.widget.UnrollViewPager;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppBase;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.http.download.GifDownloader;
import com.garmetro.ybjkone.module.license.adapter.AnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.adapter.AnswerSheetStickyAdapter;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.PreferencesUtil;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.QuestionSetupDialog;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseAndExamActivity extends BaseExerciseActivity implements ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {
    private boolean isLocal;
    private BaseAdapter mAnswerSheetAdapter;
    private List<AnswerSheetBean> mAnswerSheetList;
    private UnrollViewPager mAnswerSheetVp;
    private List<AnswerSheetBean> mAnswerSheetWithHeaderList;

    private Map<String, AppExam> mDataMap;

    private PracticeViewPager mViewPager = null;
    private PagerAdapter mBasePagerAdapter;
    private QuestionSetupDialog mDialog;
    private String[] mBaseIds = null;

    private int mMode;
    private int mReviewMode;
    private String mFailHint, mSuccessHint;
    private Handler mHandler = null;
    private List<String> mAppBaseListData;
    private GifDownloader mGifDownloader;
    private String mTitle;
    private boolean mCanVibrate;

    private HashMap<Integer, AppExam> mPracticeCache;
    private boolean mTopicMode = false;
    private Map<String, List<String>> mMultipleChoiceData;

    private ExerciseType mExerciseType;
    private int mSortId;
    private String mExerciseKvKey;
    private String mAppKvKey;

    private ExamPagerAdapter mExamPagerAdapter;
    private NewExercisePagerAdapter mExerciseAdapter;
    private GridView mGridView;
    private TextView mHeaderTitleTv;
    private View mPreNextView;
    private TextView mRightTv2;
    private TextView mWrongTv2;
    private SimpleAnswerSheetAdapter mSimpleAnswerSheetAdapter;
    private TextView tvAllCount;
    private TextView tvCurrentItem;
    private int mRightCount = 0;
    private int mWrongCount = 0;
    private int mCacheScore = 0;
    private int mCacheLosePoint = 0;

    private int mExamStyle;

    private void initChapterData(){
        mExerciseType = ExerciseType.CHAPTER;
        boolean isOrder = false;
        if(!isLocal){
            mSortId  = getIntent().getIntExtra("key_sort_id",0);
            isOrder  = getIntent().getBooleanExtra("key_sort_type",true);
        }
        mAppBaseListData.clear();
        // A local launch never reads the intent, so isOrder stays false and it always takes the
        // ORDER branch with the current mSortId.
        if(isOrder){
            mAppBaseListData.addAll(SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSortId, ExerciseType.CHAPTER));
        }else {
            mAppBaseListData.addAll(SQLiteManager.instance().getQuestionListSQL(mCarType, mSubjectType, mSortId, ExerciseType.ORDER));
            // The progress keys are set only in this branch, so the other branch keeps whatever
            // keys were set before. For example, mMode 2 and sort id 5 give
            // EXERCISE_PROGRESS_PREFIX + "_2_5".
            mAppKvKey = Variable.EXERCISE_PROGRESS_PREFIX + "_" + mMode + "_" + mSortId;
            mExerciseKvKey = Variable.NEW_EXERCISE_PROGRESS_PREFIX + "_" + getExerciseCode(mMode) + "_" + mSortId + "_NORMAL";
        }
        // Clear the ids so that initAnswerSheetData rebuilds them from the reloaded list. An old
        // array could have the wrong length for the new question set.
        mBaseIds = null;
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

    private void initAnswerSheetData(){
        // The modes are checked in order: practice mode first, then exam style, then review mode.
        // Only the first one that is not -1 builds the sheet.
        if(mMode != -1) {
            findViewById(R.id.exercise_bottom_layout).setVisibility(View.VISIBLE);
            if (mBaseIds == null) {
                // The array is sized from the pager adapter, but it is filled by index from
                // mAppBaseListData, so the adapter count must not exceed the list size. Modes 7
                // and 1 leave every entry null.
                mBaseIds = new String[mBasePagerAdapter.getCount()];
                if (mMode != 7 && mMode != 1) {
                    for (int i = 0; i < mBaseIds.length; i++) {
                        mBaseIds[i] = mAppBaseListData.get(i);
                    }
                }
            }
            mAnswerSheetList = new ArrayList<>();

            if (mMode == 2&&!mTopicMode) {
                mAnswerSheetWithHeaderList = generateHeaderId();

                // Header entries map to mBaseIds by position, so the header list must not be
                // longer than mBaseIds.
                for (int i = 0; i < mAnswerSheetWithHeaderList.size(); i++) {
                    AnswerSheetBean bean = new AnswerSheetBean();
                    AnswerSheetBean answerSheetBean = mAnswerSheetWithHeaderList.get(i);

                    bean.setBaseId(mBaseIds[i]);
                    bean.setHeaderId(answerSheetBean.getHeaderId());
                    bean.setChapterName(answerSheetBean.getChapterName());
                    bean.setCount(answerSheetBean.getCount());
                    mAnswerSheetList.add(bean);
                }
            }
            mRightCount = 0;
            mWrongCount = 0;
            if (mMode != 7 && mMode != 1) {
                List<Exercise> subjectExerciseList = SQLiteManager.instance().getExerciseStatistics
                        (mCarType, mSubjectType);

                Map<String, Exercise> subjectExerciseMap = new HashMap<>();
                for (Exercise subjectExercise : subjectExerciseList) {
                    // If a base id appears more than once, the last record wins.
                    subjectExerciseMap.put(subjectExercise.getBaseID(), subjectExercise);
                }
                //给答题卡赋值
                if (mMode == 2&&!mTopicMode) {
                    for (int i = 0; i < mAnswerSheetList.size(); i++) {
                        AnswerSheetBean answerSheetBean = mAnswerSheetList.get(i);
                        // Sheet status is 1 for right, -1 for wrong and 0 for not answered.
                        int status = 0;
                        Exercise subjectExercise = subjectExerciseMap.get(mBaseIds[i]);
                        if (subjectExercise != null) {
                            if (TextUtils.equals(subjectExercise.getBaseDa(), subjectExercise.getUserDa())) {
                                mRightCount++;
                                status = 1;
                            } else {
                                mWrongCount++;
                                status = -1;
                            }
                        }
                        answerSheetBean.setStatus(status);
                    }

                } else {
                    for (int i = 0; i < mBaseIds.length; i++) {
                        AnswerSheetBean answerSheetBean = new AnswerSheetBean();
                        int status = 0;
                        Exercise subjectExercise = subjectExerciseMap.get(mBaseIds[i]);
                        if (subjectExercise != null && !StringUtils2.isNullOrEmpty(subjectExercise.getUserDa())) {
                            if (TextUtils.equals(subjectExercise.getBaseDa(), subjectExercise.getUserDa())) {
                                mRightCount++;
                                status = 1;
                            } else {
                                mWrongCount++;
                                status = -1;
                            }
                        }
                        answerSheetBean.setBaseId(mBaseIds[i]);
                        answerSheetBean.setStatus(status);
                        mAnswerSheetList.add(answerSheetBean);
                    }
                }
                updateProgressBar();
            } else {
                for (int i = 0; i < mBasePagerAdapter.getCount(); i++) {
                    AnswerSheetBean answerSheetBean = new AnswerSheetBean();
                    answerSheetBean.setBaseId(mBaseIds[i]);
                    answerSheetBean.setStatus(0);
                    mAnswerSheetList.add(answerSheetBean);
                }
                updateProgressBar();
            }
            mSimpleAnswerSheetAdapter = new SimpleAnswerSheetAdapter(mContext, mAnswerSheetList);
            mAnswerSheetVp.setAdapter(mSimpleAnswerSheetAdapter);
            if (mMode == 2&&!mTopicMode) {
                mAnswerSheetAdapter = new AnswerSheetStickyAdapter(mContext, mAnswerSheetList);
                mGridView.setAdapter(mAnswerSheetAdapter);
            } else {
                mAnswerSheetAdapter = new AnswerSheetAdapter(mContext, mAnswerSheetList);
                mGridView.setAdapter(mAnswerSheetAdapter);
            }
            mRightTv2.setText(mRightCount + "");
            mWrongTv2.setText(mWrongCount + "");
            // The total comes from the id list size, not from the adapter count.
            tvAllCount.setText("/" + StringUtils2.toStringOrEmpty(mAppBaseListData.size()));
        }else if(mExamStyle != -1){
            mAnswerSheetList = new ArrayList<>();
            for (int i = 0; i < mExamPagerAdapter.getCount(); i++) {
                AnswerSheetBean answerSheetBean = new AnswerSheetBean();
                // The cache is keyed by page index. Only cached pages get a status set here.
                if(mPracticeCache != null && mPracticeCache.containsKey(i)) {
                    AppExam exam = mPracticeCache.get(i);
                    if(exam.getStatus() == AnswerStatus.RIGHT){
                        answerSheetBean.setStatus(1);
                    }else if(exam.getStatus() ==AnswerStatus.ERROR){
                        answerSheetBean.setStatus(-1);
                    }else {
                        answerSheetBean.setStatus(0);
                    }
                }
                mAnswerSheetList.add(answerSheetBean);
            }

            mSimpleAnswerSheetAdapter = new SimpleAnswerSheetAdapter(mContext, mAnswerSheetList);
            mAnswerSheetVp.setAdapter(mSimpleAnswerSheetAdapter);
            mAnswerSheetAdapter = new AnswerSheetAdapter(mContext, mAnswerSheetList);
            mGridView.setAdapter(mAnswerSheetAdapter);
            tvCurrentItem.setText("1");
            tvAllCount.setText("/" + StringUtils2.toStringOrEmpty(mAppBaseListData.size()));
        }else if(mReviewMode != -1){
            if (mBaseIds == null) {
                mBaseIds = new String[mBasePagerAdapter.getCount()];
                for (int i = 0; i < mBaseIds.length; i++) {
                    mBaseIds[i] = mAppBaseListData.get(i);
                }
            }
            mAnswerSheetList = new ArrayList<>();
            mWrongCount = 0;
            mRightCount = 0;
            // In review, any question that is not RIGHT counts as wrong, including one missing
            // from mDataMap. So the wrong count is the total minus the right answers, and the
            // right counter is hidden below.
            for (int i = 0; i < mBasePagerAdapter.getCount(); i++) {
                AnswerSheetBean answerSheetBean = new AnswerSheetBean();
                answerSheetBean.setBaseId(mBaseIds[i]);
                AppExam appExam = mDataMap.get(mBaseIds[i]);
                if(appExam != null){
                    if (AnswerStatus.RIGHT == appExam.getStatus()) {
                        answerSheetBean.setStatus(1);
                        mRightCount++;
                    } else if (AnswerStatus.ERROR == appExam.getStatus()) {
                        answerSheetBean.setStatus(-1);
                        mWrongCount++;
                    } else {
                        mWrongCount++;
                        answerSheetBean.setStatus(0);
                    }
                }else{
                    mWrongCount++;
                    answerSheetBean.setStatus(0);
                }
                mAnswerSheetList.add(answerSheetBean);
            }
            mSimpleAnswerSheetAdapter = new SimpleAnswerSheetAdapter(mContext, mAnswerSheetList);
            mAnswerSheetVp.setAdapter(mSimpleAnswerSheetAdapter);
            mAnswerSheetAdapter = new AnswerSheetAdapter(mContext, mAnswerSheetList);
            mGridView.setAdapter(mAnswerSheetAdapter);
            mRightTv2.setVisibility(View.GONE);
            findViewById(R.id.answer_sheet_right_iv_2).setVisibility(View.GONE);
            mWrongTv2.setText(mWrongCount + "");
            mWrongTv2.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_FF595B));
            tvCurrentItem.setText("1");
            tvAllCount.setText("/" + StringUtils2.toStringOrEmpty(mAppBaseListData.size()));
        }
    }
    private void initAppBaseListData(){
        mAppBaseListData = new ArrayList<>();
        List<AppBase> appBaseList = SQLiteManager.instance().getRandomQuestionForTestSQL(mCarType, mSubjectType);
        for (int i = 0; i < appBaseList.size(); i++) {
            mAppBaseListData.add(appBaseList.get(i).getBaseID());
        }
    }

    private void initDoneData(){
        initExerciseData();
        // With no questions, the title, answer sheet and progress are left untouched.
        if(mAppBaseListData == null || mAppBaseListData.size() == 0){
            return;
        }
        mHeaderTitleTv.setText(mTitle);
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        if (mMultipleChoiceData != null) {
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
        }
        initAnswerSheetData();
        updateWrongCollectionView();
        updateExerciseProgress();

    }
    private void initCommonData(){
        mCanVibrate = PreferencesUtil.getExciseVibrate();
        mHandler = new MyHandler(this);
        // In review mode no dialog is created, so mDialog stays null.
        if (mMode != -1) {
            mDialog = new QuestionSetupDialog(mContext, false);
        } else if(mExamStyle != -1) {
            mDialog = new QuestionSetupDialog(mContext, true);
        }
        mHandler.sendEmptyMessageDelayed(3, 500);
        mGifDownloader = new GifDownloader(mContext);
        // The GIF downloader is created in every case but started only for subject FOUR.
        if (mSubjectType == SubjectType.FOUR) {
            mGifDownloader.start();
        }
    }

    private void initExamData(){
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        initScoreData();
        // Style 1002 turns off swiping, so paging is done only with the previous and next buttons.
        if(mExamStyle == 1002) {
            mPreNextView.setVisibility(View.VISIBLE);
            mViewPager.setCanScroll(false);
        }else{

            mPreNextView.setVisibility(View.GONE);
            mViewPager.setCanScroll(true);
        }

        // An existing list is reused so a restored exam keeps the same questions. Only a missing
        // list draws a new random set.
        if(mAppBaseListData == null) initAppBaseListData();

        mBasePagerAdapter = new ExamPagerAdapter(mContext, mAppBaseListData, mCarType, mSubjectType,mExamStyle);
        mExamPagerAdapter = (ExamPagerAdapter) mBasePagerAdapter;
        // The cache has to reach the adapter first, because the right and error counts are read
        // back from it.
        if (mPracticeCache != null) {
            ((ExamPagerAdapter) mBasePagerAdapter).setPracticeCache(mPracticeCache);
            mRightCount = mExamPagerAdapter.getRightCount();
            mWrongCount = mExamPagerAdapter.getErrorCount();
        }
        if (mMultipleChoiceData != null) {
            mExamPagerAdapter.setMultipleChoiceData(mMultipleChoiceData);
        }
        // Only positive values are restored. A zero score or lost point count keeps the adapter's
        // own value.
        if(mCacheScore > 0){
            mExamPagerAdapter.setScore(mCacheScore);
        }
        if(mCacheLosePoint > 0){
            mExamPagerAdapter.setLosePoint(mCacheLosePoint);
        }
        // The adapter must be attached before setCurrentItem. It must also exist before
        // initAnswerSheetData, which reads mExamPagerAdapter.getCount().
        mViewPager.setAdapter(mBasePagerAdapter);

        setNextPreDrawable();
        initTimer();
        registerRxBus();
        mViewPager.setCurrentItem(0);
        initAnswerSheetData();
        // {num}, {score} and {error} are placeholders filled in later.
        mFailHint = "未答{num}题，目前得分{score}分";
        mSuccessHint = "已答{num}题，答错{error}题";
        updateBaseIdTextView();
        registerHomeKeyReceiver();
    }
}
