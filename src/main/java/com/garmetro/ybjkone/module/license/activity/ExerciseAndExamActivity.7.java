package com.garmetro.ybjkone.module.license.activity;

import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.utils.DisplayUtils;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.widget.UnrollViewPager;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.DBUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ExerciseAndExamActivity extends BaseExerciseActivity implements
        ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {

    private LinearLayout mExerciseOperateLayout;
    private ImageView mTimeImg;
    private UnrollViewPager mAnswerSheetVp;
    private PagerAdapter mBasePagerAdapter;

    private String[] mBaseIds = null;
    private String mBaseIdsValue;
    private String mTargetBaseId;
    private PracticeViewPager mViewPager = null;
    private List<String> mAppBaseListData;

    private SimpleAnswerSheetAdapter mSimpleAnswerSheetAdapter;
    private BaseAdapter mAnswerSheetAdapter;
    private List<AnswerSheetBean> mAnswerSheetList;
    private ExamPagerAdapter mExamPagerAdapter;
    private NewExercisePagerAdapter mExerciseAdapter;
    private Map<String, List<String>> mMultipleChoiceData;

    private ImageView tvCollect;
    private TextView tvCurrentItem;
    private String mZid;

    private TextToSpeech mTts;

    private ExerciseType mExerciseType;

    private String mAppKvKey;
    private String mExerciseKvKey;

    private Handler mHandler = null;

    private int mMode;
    private int mExamStyle;
    private String mTitle;
    private ProgressBar mProgressBar;

    /**
     * Answer counts that drive the progress bar.
     */
    private int mRightCount = 0;
    private int mWrongCount = 0;

    private TextView mHeaderTitleTv;

    private boolean isImageBrowsing = false;

    /**
     * Starts in the same state as the default branch of updateExamStatus.
     */
    private int mCurrentState = 1000;

    /**
     * States 1001 and 1002 both show the stop icon and select the title. Any other value resets to
     * 1000 with the play icon. The night-mode preference takes precedence over
     * Variable.THEME_MODE.
     */
    private void updateExamStatus(int state) {
        // 夜间模式优先，其次按当前主题选择计时图标
        if (state == 1001) {
            this.mCurrentState = 1001;
            mHeaderTitleTv.setSelected(true);
            if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
                mTimeImg.setImageResource(R.drawable.cell_icon_examstop_99);
            } else {
                if (Variable.THEME_MODE == ThemeType.DAY || Variable.THEME_MODE == ThemeType.EYE) {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examstop_4a);
                } else {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examstop_ff);
                }
            }
        } else if (state == 1002) {
            this.mCurrentState = 1002;
            mHeaderTitleTv.setSelected(true);
            if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
                mTimeImg.setImageResource(R.drawable.cell_icon_examstop_99);
            } else {
                if (Variable.THEME_MODE == ThemeType.DAY || Variable.THEME_MODE == ThemeType.EYE) {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examstop_4a);
                } else {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examstop_ff);
                }
            }
        } else {
            this.mCurrentState = 1000;
            if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
                mTimeImg.setImageResource(R.drawable.cell_icon_examplay_99);
            } else {
                if (Variable.THEME_MODE == ThemeType.DAY || Variable.THEME_MODE == ThemeType.EYE) {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examplay_4a);
                } else {
                    mTimeImg.setImageResource(R.drawable.cell_icon_examplay_ff);
                }
            }
        }
    }

    private void updateExerciseProgress() {
        // Resume order: mode 5 always starts at the first question. Otherwise try the target
        // baseId, then saved progress, then the legacy records, and fall back to page 0.
        if (mMode == 5) {
            mViewPager.setCurrentItem(0);
            tvCurrentItem.setText("1");
        } else {
            // 如果目标baseid不为空，则去目标baseid的进度，否则去保存的进度
            if (!StringUtils2.isNullOrEmpty(mTargetBaseId)) {
                int pos = getCurPositionByBaseId(mTargetBaseId);
                if (pos >= 0 && pos < mBasePagerAdapter.getCount()) {
                    mViewPager.setCurrentItem(pos);
                    tvCurrentItem.setText((pos + 1) + "");
                    return;
                }
            }

            String baseId = "";

            // 自身进度
            if (!StringUtils2.isNullOrEmpty(mExerciseKvKey)) {
                baseId = SQLiteManager.instance().getAppKvDataValue(mExerciseKvKey, null);
                if (StringUtils2.isNullOrEmpty(baseId) && (Variable.LAST_SQH != 0)) {
                    String key = mExerciseKvKey;
                    // Legacy key migration: "PROCESS_12_abc" loses its 8-character prefix to give
                    // "12_abc", and everything from the first underscore is kept, so the record
                    // looked up is "PROCESS_0_abc". This is tried only when Variable.LAST_SQH is
                    // non-zero.
                    if (key.startsWith("PROCESS_") && key.length() > 8) {
                        key = key.substring(8);
                    }
                    int index = key.indexOf("_");
                    if (index >= 0) {
                        String oldApp = "PROCESS_" + "0" + key.substring(index);
                        String value = SQLiteManager.instance().getAppKvDataValue(oldApp, null);
                        if (!StringUtils2.isNullOrEmpty(value)) {
                            baseId = value;
                            // Copy the old record to the current key and delete it, so the
                            // migration happens only once.
                            DBUtils.insertOrUpdateAppKvData(mExerciseKvKey, baseId);
                            SQLiteManager.instance().deleteAppKvData(oldApp);
                        }
                    }
                }
            }

            // 按题目序号保存的进度，读取后转换为baseid并删除原记录
            if (StringUtils2.isNullOrEmpty(baseId) && !StringUtils2.isNullOrEmpty(mAppKvKey)) {
                String appKvValue = SQLiteManager.instance().getAppKvDataValue(mAppKvKey, null);
                if (StringUtils2.isNullOrEmpty(appKvValue)) {
                    if (Variable.LAST_SQH != 0) {
                        int index = mAppKvKey.indexOf("_");
                        if (index >= 0) {
                            // Same migration for the position key: "7_abc" becomes "0_abc".
                            String oldAppKvKey = "0" + mAppKvKey.substring(index);
                            String value = SQLiteManager.instance().getAppKvDataValue(oldAppKvKey, null);
                            if (!StringUtils.isEmpty(value)) {
                                appKvValue = value;
                                SQLiteManager.instance().deleteAppKvData(oldAppKvKey);
                            }
                        }
                    }
                } else {
                    SQLiteManager.instance().deleteAppKvData(mAppKvKey);
                }

                if (!StringUtils2.isNullOrEmpty(appKvValue)) {
                    int cur = StringUtils2.parseInt(appKvValue);
                    // Convert the position to its baseId and save that under mExerciseKvKey, so
                    // later runs resume by baseId.
                    if (cur >= 0 && cur < mBasePagerAdapter.getCount() && !StringUtils2.isNullOrEmpty(mExerciseKvKey)) {
                        baseId = mAppBaseListData.get(cur);
                        DBUtils.insertOrUpdateAppKvData(mExerciseKvKey, baseId);
                    }
                }
            }

            if (!StringUtils2.isNullOrEmpty(baseId)) {
                int pos = getCurPositionByBaseId(baseId);
                if (pos >= 0 && pos < mBasePagerAdapter.getCount()) {
                    mViewPager.setCurrentItem(pos);
                    // Selecting page 0 while it is already current does not change the page, so
                    // the label is set directly here.
                    if (pos == 0) {
                        tvCurrentItem.setText("1");
                    }

                    // 检查是否需要显示提示语
                    if (mMode != 5 && mMode != 4) {
                        updateHintView();
                    }
                } else {
                    mViewPager.setCurrentItem(0);

                    tvCurrentItem.setText("1");
                    if (mAppBaseListData != null && mAppBaseListData.size() > 0) {
                        // 重置进度到第一题
                        if (!StringUtils2.isNullOrEmpty(mExerciseKvKey)) {
                            DBUtils.insertOrUpdateAppKvData(mExerciseKvKey, mAppBaseListData.get(0));
                        }
                    }
                }
            } else {
                mViewPager.setCurrentItem(0);
                tvCurrentItem.setText("1");
            }
        }

    }

    /**
     * Toggles the wrong-collection flag of the current exam question. When isEveryTime is true,
     * the removal toast is skipped and the flag is passed on to showPutIntoErrorsView.
     */
    private void updateFavor(boolean isEveryTime) {
        int location = mViewPager.getCurrentItem();
        AppExam appExam = mExamPagerAdapter.getAppExam(location);
        if (appExam != null) {
            if (appExam.isWrong()) {
                appExam.setWrong(false);
                SQLiteManager.instance().deleteFromWrongCollection(appExam);
                if (!isEveryTime) {
                    CustomToast.getInstance(mContext).showToast("移出错题集成功");
                }
            } else {
                showPutIntoErrorsView(mExamStyle, isEveryTime);
                appExam.setWrong(true);
                SQLiteManager.instance().insert2WrongCollection(appExam);
            }
        }
    }

    private void updateHintView() {
        // 延时显示提示，随后再隐藏
        mHandler.sendEmptyMessageDelayed(4, 1000L);
        mHandler.sendEmptyMessageDelayed(5, 2700L);
    }

    private void updateProgress(String baseId) {
        if (!StringUtils2.isNullOrEmpty(mExerciseKvKey)) {
            DBUtils.insertOrUpdateAppKvData(mExerciseKvKey, baseId);
        }
    }

    private void updateProgressBar() {
        if (mBasePagerAdapter == null || mBasePagerAdapter.getCount() == 0) {
            return;
        }

        // Integer percentages of the total question count. A non-zero count never shows as 0%:
        // with 1 right out of 200, 100 / 200 = 0 is raised to 1.
        int rightPercent = mRightCount * 100 / mBasePagerAdapter.getCount();
        int wrongPercent = mWrongCount * 100 / mBasePagerAdapter.getCount();
        if (rightPercent < 1 && mRightCount > 0) {
            rightPercent = 1;
        }
        if (wrongPercent < 1 && mWrongCount > 0) {
            wrongPercent = 1;
        }
        mProgressBar.setProgress(rightPercent);
        // The secondary bar shows right plus wrong combined and is capped at 100.
        if (wrongPercent + rightPercent <= 100) {
            mProgressBar.setSecondaryProgress(wrongPercent + rightPercent);
        } else {
            mProgressBar.setSecondaryProgress(100);
        }
    }

    /**
     * Flips the current question's wrong flag.
     */
    private void updateWrongCollection() {
        int location = mViewPager.getCurrentItem();
        AppExam appExam = getAppExam(location);
        if (appExam != null) {
            updateWrongCollection(!appExam.isWrong(), appExam, false);
        }
    }

    /**
     * When appExam is null, the question on the current page is used.
     */
    private void updateWrongCollection(boolean isWrong, AppExam appExam, boolean isEveryTime) {
        int location = mViewPager.getCurrentItem();
        if (appExam == null) {// 未传入时取当前题目
            appExam = getAppExam(location);
        }

        if (appExam != null) {
            // In mode 7 only removal is handled, and the removed page leaves the list. An index
            // still inside the list now points at the next question, so progress is saved for it.
            if (mMode == 7) {// 错题模式时，移除后换题
                if (!isWrong) {
                    mExerciseAdapter.removeWrongCollection(location);
                    if (location < mAppBaseListData.size()) {
                        updateProgress(mAppBaseListData.get(location));
                        mViewPager.setCurrentItem(location);

                        // Remove the same index from the answer sheet so it stays aligned with the
                        // pages.
                        mAnswerSheetList.remove(location);
                        mRightCount -= 1;

                        mSimpleAnswerSheetAdapter.notifyDataSetChanged();
                        mAnswerSheetAdapter.notifyDataSetChanged();
                        CustomToast.getInstance(mContext).showToast("移出错题集成功");
                        updateBaseIdTextView();
                    } else if ((location == mAppBaseListData.size()) && (location != 0)) {// 移除至末尾时
                        mViewPager.setCurrentItem(location - 1);

                        mAnswerSheetList.remove(location);
                        mRightCount -= 1;

                        mSimpleAnswerSheetAdapter.notifyDataSetChanged();
                        mAnswerSheetAdapter.notifyDataSetChanged();
                        CustomToast.getInstance(mContext).showToast("移出错题集成功");
                        updateBaseIdTextView();
                    } else {// 移除全部错题时退出当前模式
                        CustomToast.getInstance(mContext).showToast(getString(R.string.remove_all_wrong_hint));
                        animFinish();
                    }
                }
            } else {
                // Outside mode 7, the flag, the database record and the collect button are updated
                // together.
                appExam.setWrong(isWrong);
                if (isWrong) {// 如果标记为错题
                    SQLiteManager.instance().insert2WrongCollection(appExam);
                    tvCollect.setSelected(true);
                    showPutIntoErrorsView(mMode, isEveryTime);
                } else {
                    tvCollect.setSelected(false);
                    SQLiteManager.instance().deleteFromWrongCollection(appExam);
                }
            }
        }
    }

    private void updateWrongCollectionData() {
        int location = mViewPager.getCurrentItem();
        AppExam appExam = getAppExam(location);
        SQLiteManager.instance().insert2WrongCollection(appExam);
    }

    /**
     * The button shows selected only for a question that exists and is marked wrong.
     */
    private void updateWrongCollectionView() {
        int location = mViewPager.getCurrentItem();
        AppExam appExam = getAppExam(location);
        if (appExam != null && appExam.isWrong()) {
            tvCollect.setSelected(true);
        } else {
            tvCollect.setSelected(false);
        }
    }

    @Override
    protected void adaptation() {
        // Screens narrower than 1080 px lose 1 dp of side margin for every full 120 px below 1080,
        // starting from 20 dp. For example, at 720 px: (1080 - 720) / 120 = 3, giving 17 dp. Wider
        // screens keep the layout margins unchanged.
        if (Variable.WIDTH < 1080) {
            int level = 1080 - Variable.WIDTH;
            int margin = level / 120;
            margin = 20 - margin;
            int deltaMargin = DisplayUtils.dpToPx(mContext, margin);
            // Margins are applied only when the parent is a RelativeLayout.
            if (mAnswerSheetVp.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mAnswerSheetVp.getLayoutParams();
                params.leftMargin = deltaMargin;
                params.rightMargin = deltaMargin;
                mAnswerSheetVp.setLayoutParams(params);
            }
        }
    }

    public String getCurrentTitle() {
        // Returns an empty string before the header view is bound.
        return mHeaderTitleTv != null ? mHeaderTitleTv.getText().toString() : "";
    }

    public void imageBrowse(boolean isBrowsing) {
        this.isImageBrowsing = isBrowsing;
    }

    @Override
    protected void initData() {
        mZid = getIntent().getStringExtra("zid");
        String baseId = getIntent().getStringExtra("baseid");
        mTargetBaseId = getIntent().getStringExtra("target_baseid");
        mBaseIdsValue = GarmeTroUtils.verifyBaseIds(baseId);

        // 目标baseid
        if (StringUtils2.isNullOrEmpty(mTargetBaseId) && !StringUtils2.isNullOrEmpty(mBaseIdsValue) && !mBaseIdsValue.contains(",")) {
            mTargetBaseId = mBaseIdsValue;
        }

        initExerciseData();
        if (!StringUtils2.isNullOrEmpty(mTitle)) {
            mHeaderTitleTv.setText(mTitle);
            mHeaderTitleTv.setVisibility(View.VISIBLE);
        } else {
            mHeaderTitleTv.setVisibility(View.GONE);
        }

        // With no questions, only the empty view is shown. TTS, adapters and the answer sheet are
        // never created.
        if (mAppBaseListData == null || mAppBaseListData.size() == 0) {
            findViewById(R.id.exercise_bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.tv_baseId).setVisibility(View.GONE);
            findViewById(R.id.tv_no_data).setVisibility(View.VISIBLE);
            mExerciseOperateLayout.setVisibility(View.GONE);
            return;
        }

        try {
            // If construction throws, mTts stays null and is still handed to the adapter. The
            // Chinese locale is applied only after a successful init.
            mTts = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        mTts.setLanguage(Locale.CHINESE);
                    }
                }
            });
        } catch (Exception e) {
            LogUtil.logThrowable(e);
        }

        mBasePagerAdapter = new NewExercisePagerAdapter(mContext, mAppBaseListData, mExerciseType, mCarType, mSubjectType, mTts);

        // mBasePagerAdapter is always a NewExercisePagerAdapter here, so this cast holds.
        mExerciseAdapter = (NewExercisePagerAdapter) mBasePagerAdapter;
        if (mMode == 7)
            mExerciseAdapter.setWrongMode(true);

        mViewPager.setAdapter(mBasePagerAdapter);
        if (mMultipleChoiceData != null)
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);

        registerRxBus();

        initAnswerSheetData();

        updateWrongCollectionView();

        if (mAppBaseListData.size() == 0) {
            if (mExerciseType == ExerciseType.WRONG) {
                CustomToast.getInstance(mContext).showToast("暂无错题记录");
                animFinish();
                return;
            } else {
                int copyDBCount = SQLiteManager.instance().getCopyDBCount();
                if (copyDBCount < 3) {
                    initDBFile();
                }
            }
        } else {
            //显示题号
            updateBaseIdTextView();
        }
        updateExerciseProgress();

    }

    /**
     * Reloads the pager with a new id list. The adapter is notified before progress is restored,
     * so page bounds use the new count.
     */
    public void initKnowledgeData(String baseIds, String title) {
        mBaseIdsValue = baseIds;
        // Cleared so that ids from the previous list are not carried over.
        mBaseIds = null;
        initExerciseData();
        mBasePagerAdapter.notifyDataSetChanged();
        mHeaderTitleTv.setText(title);
        mHeaderTitleTv.setVisibility(View.VISIBLE);
        if (mMultipleChoiceData != null)
            mExerciseAdapter.setMultipleChoiceData(mMultipleChoiceData);
        initAnswerSheetData();
        updateWrongCollectionView();
        updateExerciseProgress();
        updateBaseIdTextView();
    }
}
