/*
 * Shows the outcome of a finished practice round. It reads the score, elapsed time and right/wrong
 * counts from the launching Intent, fills the arc gauge with the accuracy, and shows cumulative
 * and remaining question counts taken from the database. A background Runnable fills a ProgressBar
 * up to the percentage of the question bank already practised; it reads currentValue, which
 * initData sets just before starting that thread. From the comma-separated baseid extra it counts
 * the knowledge-point names linked to each question and recommends the most frequent one. Clicks
 * go through onViewClicked, and onDestroy resets three shared-preference entries and then unbinds
 * the views.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.module.knowledge.KnowledgeActivity;
import com.garmetro.ybjkone.module.knowledge.KnowledgeTipsActivity;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class ResultExerciseActivity extends BaseExerciseActivity {

    /**
     * Paired by index with SHARE_CONTENTS: the share action uses one random index for both arrays,
     * so the two arrays must keep the same length.
     */
    private static final String[] SHARE_TITLES = {"拿证学员推荐NO.1!学车秘籍哪里有?驾考部落特别多",
            "女学员有福了!驾考部落送通关妙招，简单好记拿证快~",
            "成功hold住各种考试车型，驾考部落科目技巧大公开！",
            "补考费即将破千，速来驾考部落收秘籍，争取一把过！"};
    private static final String[] SHARE_CONTENTS = {"王牌教练珍藏科一科四”保命题”。难度高，易中招，驾考部落学员独享福利！",
            "退休考官大爆料：科二5项终极过关绝招，一试一个准！来驾考部落免费送给你>>",
            "这些科三技巧真的绝了，教练服气！拿证顺利！已被多所驾校奉为内部资料...",
            "新规到底难不难？刚考完的学员吐露真相：后悔！早知道就来驾考部落刷秘籍了..."};

    /**
     * Intent extra names read in initData; when an extra is missing, the value falls back to 0.
     */
    public static final String SCORE_KEY = "score_key";
    public static final String ELAPSED_KEY = "elapsed_key";
    public static final String ERROR_COUNT = "error_count";
    public static final String RIGHT_COUNT = "right_count";
    @BindView(R.id.bar)
    ColorArcProgressBar bar;
    @BindView(R.id.tv_time)
    TextView mTimeTv;
    @BindView(R.id.tv_done_count)
    TextView mDoneCountTv;
    @BindView(R.id.tv_accumulate_num)
    TextView mAccumulateNumTv;
    @BindView(R.id.tv_remain_num)
    TextView mRemainNumTv;
    @BindView(R.id.tv_error_num)
    TextView mErrorNumTv;
    @BindView(R.id.tip)
    TextView mErrorTipTv;
    @BindView(R.id.divider_1)
    View mDividerOne;
    @BindView(R.id.tv_error_steady)
    TextView mErrorSteadyTv;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;

    private int mExamPoint;
    private long mElapsed;
    private int mErrorNum;
    private int mRightNum;
    private String mKnowName;  //推荐学习的知识点名称
    /**
     * Raw comma-separated question id string from the "baseid" extra, passed unchanged to the
     * review screen.
     */
    private String mBaseIds;
    private Unbinder mUnbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_result);
        mUnbinder = ButterKnife.bind(this);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        setmIsSetStaStatusBar(false);
        initStatusBar(this, R.color.main_head, false, 0);
    }

    @Override
    protected void initData() {
        mExamPoint = getIntent().getIntExtra(SCORE_KEY, 0);
        mElapsed = getIntent().getLongExtra(ELAPSED_KEY, 0);
        mErrorNum = getIntent().getIntExtra(ERROR_COUNT, 0);
        mRightNum = getIntent().getIntExtra(RIGHT_COUNT, 0);
        mBaseIds = getIntent().getStringExtra("baseid");
        // The score stays in the gauge only briefly, because later in this method the gauge value
        // is replaced by the accuracy percentage.
        bar.setCurrentValues(mExamPoint);
        // Whole hours are folded into the minutes. Seconds are not
        // zero-padded, e.g. 2'5''.
        int minute = (int) (mElapsed / 60000);
        int second = (int) (mElapsed / 1000 % 60);
        if (minute == 0) {
            mTimeTv.setText(String.format("%d''", second));
        } else {
            mTimeTv.setText(String.format("%d'%d''", minute, second));
        }
        // Questions done this round is right plus wrong.
        mDoneCountTv.setText(String.format("%d", mRightNum + mErrorNum));
        int exerciseCount = SQLiteManager.instance().getExerciseCount(Variable.CAR_TYPE, mSubjectType);
        int questionCount = SQLiteManager.instance().getQuestionCount(Variable.CAR_TYPE, mSubjectType);
        mAccumulateNumTv.setText(String.format("累计答题 %d 题", exerciseCount));
        // Remaining is the total bank size minus the questions ever practised for the current car
        // type and subject.
        mRemainNumTv.setText(String.format("剩余未做 %d 题", questionCount - exerciseCount));
        // With no mistakes, the error count, review button, tip and divider are hidden, and the
        // study-all entry is shown in their place.
        if (mErrorNum == 0) {
            mErrorNumTv.setVisibility(View.GONE);
            mErrorSteadyTv.setVisibility(View.GONE);
            mErrorTipTv.setVisibility(View.GONE);
            mDividerOne.setVisibility(View.GONE);
            findViewById(R.id.rl_all_knowledge).setVisibility(View.VISIBLE);
        }
        // The highlight starts at character 6 and covers as many characters as mErrorNum has
        // digits. For example, 25 errors colours offsets 6 to 7 (end 8). This relies on the
        // formatted exercise_error_num string placing the number at that offset.
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.exercise_error_num, mErrorNum));
        if (mErrorNum < 10) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3100")), 6, 7, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mErrorNumTv.setText(builder);
        } else if (mErrorNum < 100 && mErrorNum >= 10) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3100")), 6, 8, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mErrorNumTv.setText(builder);
        } else if (mErrorNum >= 100) {
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3100")), 6, 9, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            mErrorNumTv.setText(builder);
        }
        bar.setTitle("正确率");
        // Integer percentage, rounded down. For example, 7 right and 3 wrong gives 700 / 10 = 70.
        // The zero-answer branch avoids a division by zero.
        if (mRightNum + mErrorNum > 0)
            bar.setCurrentValues(mRightNum * 100 / (mRightNum + mErrorNum));
        else
            bar.setCurrentValues(0);

        // Truncated share of the bank practised, so 45 of 1000 gives 4. It stays 0 when the bank
        // is empty, and the floor below lifts any result under 1 to 1, so the bar always moves a
        // little.
        if (questionCount != 0) {
            this.currentValue = exerciseCount * 100 / questionCount;
        }
        if (currentValue < 1) {
            currentValue = 1;
        }
        // currentValue must be set before this start, because the runnable reads it to know how
        // far to fill.
        new Thread(runnable).start();

        //根据baseId集合找到知识库中相对应的知识点tag，计算出现次数最多的tag，给用户推荐学习
        List<String> baseIdList = new ArrayList<>();
        // The value is split only when a comma is present. A trailing-comma value such as "12,"
        // splits to one element, leaves the list empty, and the method returns. A value without a
        // comma, including null, is added as a single element.
        if (!StringUtils2.isNullOrEmpty(mBaseIds) && mBaseIds.contains(",")) {
            String[] array = mBaseIds.split(",");
            if (array.length > 1)
                baseIdList = new ArrayList<>(Arrays.asList(array));
        } else {
            baseIdList.add(mBaseIds);
        }
        if (baseIdList == null || baseIdList.size() == 0) return;

        HashMap<String, Integer> knowMap = new HashMap<>();          //知识点名称 -> 出现次数
        for (String baseId : baseIdList) {
            //根据baseId找到题库中的exam
            BaseExam exam = SQLiteManager.instance().queryQuestionByBaseId(baseId);
            // A question missing from the bank ends the whole tally, leaving whatever
            // recommendation was already shown.
            if (exam == null) return;
            String know = exam.getKnow();
            //根据知识库id到知识点表中找到对应的appExamKnow
            List<AppExamKnow> knowList = SQLiteManager.instance().getListAppExamKnowListByKnowId(know);
            List<String> knowIdList = new ArrayList<>();   //存放该题对应的知识点名称
            if (knowList != null && knowList.size() > 0) {
                for (AppExamKnow appExamKnow : knowList) {
                    knowIdList.add(appExamKnow.getName());
                }
                // Each name linked to this question adds one vote. For example, if question A
                // links X and Y and question B links Y, then Y has 2 votes and becomes the
                // recommendation.
                for (String name : knowIdList) {
                    if (knowMap.containsKey(name)) {
                        int voteNum = knowMap.get(name);
                        knowMap.put(name, voteNum + 1);
                    } else {
                        knowMap.put(name, 1);
                    }
                }
                //每统计完一道题就刷新推荐的知识点
                List<Map.Entry<String, Integer>> knowEntryList = new ArrayList<>(knowMap.entrySet());
                // Sorts by descending count. Among equal counts the order follows the HashMap
                // iteration, so ties have no fixed winner.
                Collections.sort(knowEntryList, new Comparator<Map.Entry<String, Integer>>() {
                    @Override
                    public int compare(Map.Entry<String, Integer> o1, Map.Entry<String, Integer> o2) {
                        return o2.getValue() - o1.getValue();
                    }
                });
                // The label and row are refreshed after every question, so the final text is the
                // leader after the last question that had linked names.
                if (knowEntryList != null && knowEntryList.size() > 0) {
                    mKnowName = knowEntryList.get(0).getKey();
                    ((TextView)findViewById(R.id.tv_knowledge)).setText(mKnowName);
                    findViewById(R.id.rl_knowledge).setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onClick(View v) {

    }


    /**
     * Percentage from 1 to 100. It is written by initData on the main thread and read by runnable
     * on its own thread.
     */
    private int currentValue;
    /**
     * Waits half a second, then raises the bar by one step every 10 ms, up to currentValue × 10
     * out of a max of 1000; so 4% takes 40 steps, about 0.4 s. mProgressBar is re-read at each
     * step because unbind sets it to null, and the loop then returns instead of touching a
     * released view.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            SystemClock.sleep(500);
            if (null != mProgressBar) {
                mProgressBar.setProgress(0);
                mProgressBar.setMax(1000);
                for (int i = 0; i < (currentValue * 10); i++) {
                    SystemClock.sleep(10);
                    ProgressBar progressBar = mProgressBar;
                    if (null != progressBar) {
                        progressBar.setProgress(progressBar.getProgress() + 1);
                    } else {
                        return;
                    }
                    progressBar.postInvalidate();
                }
            }
        }
    };

    /**
     * Animates the view's progress from 0 to value over 500 ms, setting it on each animator
     * update.
     */
    private void setAnimation(final ProgressBar view, int value) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, value).setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setProgress((Integer) animation.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    @OnClick({R.id.iv_left_1, R.id.tv_error_steady, R.id.img_share, R.id.tv_steady_learn, R.id.tv_steady_learn_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left_1:
                finish();
                break;
            case R.id.tv_error_steady://错题模式巩固
                // Without stored ids there is nothing to review, so the click does nothing.
                // Otherwise the review screen gets review mode 1 and the same comma-separated id
                // string.
                if (StringUtils2.isNullOrEmpty(mBaseIds)) return;
                Intent intentSteady = new Intent(mContext, ExerciseAndExamActivity.class);
                intentSteady.putExtra("review_mode_key", 1);
                intentSteady.putExtra("baseid", mBaseIds);
                intentSteady.putExtra("car", mCarType);
                intentSteady.putExtra("subject", mSubjectType);
                startAnimActivity(intentSteady);
                break;
            case R.id.tv_steady_learn://推荐学习
                // mKnowName is null when no recommendation was found, and the lookup result is
                // passed on as it is.
                AppExamKnow appExamKnow = SQLiteManager.instance().getAppExamKnowByKnowName(mKnowName);
                Intent intentKnowledge = new Intent(mContext, KnowledgeTipsActivity.class);
                intentKnowledge.putExtra("app_exam_know", appExamKnow);
                startAnimActivity(intentKnowledge);
                break;
            case R.id.tv_steady_learn_all://全部学习
                Intent intentAll = new Intent(mContext, KnowledgeActivity.class);
                startAnimActivity(intentAll);
                break;
            case R.id.img_share://分享
                // One random index selects both the title and the text, so they stay a matching
                // pair.
                int index = new Random().nextInt(SHARE_TITLES.length);
                HashMap<String, String> shareInfo = new HashMap<>();
                shareInfo.put(MoreDialog.SHARE_TITLE, SHARE_TITLES[index]);
                shareInfo.put(MoreDialog.SHARE_TEXT, SHARE_CONTENTS[index]);
                new MoreDialog(mContext, shareInfo, null).show();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the stored error ids and resets the done and error counts to zero when the screen
        // closes.
        SharedPrefs.putString(mContext, "error_baseIds", "");
        SharedPrefs.putInt(mContext, "done_count", 0);
        SharedPrefs.putInt(mContext, "error_count", 0);
        // Unbinding nulls the view fields, which also stops the progress runnable at its next
        // step.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        super.onDestroy();
    }
}
