/*
 * Shows the outcome of a finished exam. It reads the score, elapsed seconds and start time from
 * the launching Intent, then looks up the stored exam record for the current car and subject types
 * by that start time. It counts wrong and answered questions from the record's comma-separated
 * answer strings. The score picks a colour band, and showBg and showTip use it to set the status
 * bar colour, background, flag text and result texts. Clicks on the back icon, review button and
 * retry button go to onViewClicked, which closes this screen or opens the review or practice-index
 * activity.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Examination;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 测试结果
 */
public class ResultExamActivity extends BaseExerciseActivity {

    /**
     * Intent extra keys a caller fills before starting this screen; a missing extra reads as 0 in
     * initData.
     */
    public static final String SCORE_KEY = "score_key";
    public static final String ELAPSED_KEY = "elapsed_key";
    public static final String START_TIME_KEY = "start_time_key";

    /**
     * Flag strings indexed by score band: 0 for exactly 100, 1 for 90–99, 2 for 50–89, 3 for
     * anything lower.
     */
    private static final int[] FLAG = {R.string.jkcs, R.string.jkdr, R.string.blcl, R.string.mlss};

    @BindView(R.id.bg_view)
    View bgView;
    @BindView(R.id.iv_left_1)
    ImageView ivLeft1;
    @BindView(R.id.iv_user_avantar)
    ImageView ivUserAvantar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.bar)
    ColorArcProgressBar bar;
    @BindView(R.id.tv_flag)
    TextView tvFlag;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;
    @BindView(R.id.tip)
    TextView tip;
    @BindView(R.id.tv_error_steady)
    TextView tvErrorSteady;
    @BindView(R.id.tv_again)
    TextView tvAgain;
    @BindView(R.id.tip1)
    TextView tip1;
    @BindView(R.id.tv_btn_again)
    TextView tvBtnAgain;

    /**
     * Score from SCORE_KEY; it selects the colour band here and the review mode sent on click.
     */
    private int mExamPoint;
    /**
     * Exam duration in seconds, shown as the arc title and added to mStartTime for the displayed
     * end time.
     */
    private int mElapsed;
    /**
     * Exam start in epoch milliseconds; it is the key for finding the stored record and is passed
     * on to the review screen.
     */
    private long mStartTime;
    /**
     * Number of answered questions whose answer differs from the correct one.
     */
    private int mWrongNum;
    /**
     * Number of answered questions; it is counted up from the field's default of 0.
     */
    private int mAllNum;

    /**
     * ButterKnife.bind must follow setContentView so the layout's views exist, and must precede
     * initData, which writes into the bound fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        ButterKnife.bind(this);
        initViews();
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void setListeners() {

    }

    @Override
    protected void initData() {
        mExamPoint = getIntent().getIntExtra(SCORE_KEY, 0);
        mElapsed = getIntent().getIntExtra(ELAPSED_KEY, 0);
        mStartTime = getIntent().getLongExtra(START_TIME_KEY, 0);
        bar.setCurrentValues(mExamPoint);
        // For example, 125 seconds gives min 2 and second 5 and uses time_format; under 60
        // seconds, min is 0 and only the seconds format is used.
        int min = mElapsed / 60;
        int second = mElapsed % 60;
        if (min == 0) {
            bar.setTitle(getString(R.string.time_second_format, second));
        } else if (min > 0) {
            bar.setTitle(getString(R.string.time_format, min, second));
        }
        // The car and subject types come from the base class; a null record leaves both counts at
        // 0.
        Examination examination = SQLiteManager.instance().getExamData(mCarType, mSubjectType, new Date(mStartTime));
        mWrongNum = 0;
        if (examination != null) {
            // Both strings hold one entry per question in the same order, so index i compares the
            // same question; a "none" entry counts as neither wrong nor answered.
            String[] correctStrs = examination.getExamDa().split(",");
            String[] wrongStrs = examination.getUserDa().split(",");
            for (int i = 0, size = correctStrs.length; i < size; i++) {
                if (!wrongStrs[i].equals("none")) {
                    if (!TextUtils.equals(wrongStrs[i], correctStrs[i])) {
                        mWrongNum++;
                    }
                }
                if (!wrongStrs[i].equals("none")) {
                    mAllNum++;
                }

            }
        }

        showBg(mExamPoint, mWrongNum);
        tvName.setText("元贝游客");
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The end time is start plus elapsed converted to milliseconds; for example, 125 seconds
        // adds 125000 ms.
        Date date = new Date(mStartTime + mElapsed * 1000);
        String dateStr = simpleDateFormat.format(date);
        tvTime.setText(dateStr);
    }

    /**
     * Blue and FLAG[1] are the defaults, used for scores 90–99. Only the 100 branch sets all six
     * texts itself; every other band leaves the texts to showTip.
     */
    private void showBg(int examPoint, int wrongNum) {
        String color = "#00AAFF";
        int imageId = R.drawable.bg_gradient_blue;
        int flag = FLAG[1];
        if (examPoint == 100) {
            color = "#4DD92A";
            imageId = R.drawable.bg_gradient_green;
            flag = FLAG[0];
            tvErrorNum.setText(R.string.exam_back);
            tip.setText(R.string.exam_result_tip1);
            tvErrorSteady.setText(R.string.exam_back);
            tvAgain.setText(R.string.exam_again);
            tip1.setText(R.string.exam_result_tip2);
            tvBtnAgain.setText(R.string.exam_again);
        } else if (examPoint > 89) {
            showTip(wrongNum);
        } else if (examPoint <= 89 && examPoint > 49) {
            color = "#FF880C";
            imageId = R.drawable.bg_gradient_orign;
            flag = FLAG[2];
            showTip(wrongNum);
        } else {
            color = "#FF3838";
            imageId = R.drawable.bg_gradient_red;
            flag = FLAG[3];
            showTip(wrongNum);
        }
        // The band colour is applied after the branch, so every band reaches the status bar,
        // background and flag updates.
        setmIsSetStaStatusBar(false);
        initStatusBar(this, color, false, 0);
        bgView.setBackgroundResource(imageId);
        tvFlag.setText(flag);
    }

    /**
     * With no wrong answers, the error row rl_error is hidden. Otherwise error_num is formatted
     * with the answered and wrong counts, and the wrong count near the end is coloured.
     */
    private void showTip(int wrongNum) {
        if (wrongNum == 0 && mExamPoint == 100) {
            tvErrorNum.setText(R.string.exam_back);
            tip.setText(R.string.exam_result_tip1);
            tvErrorSteady.setText(R.string.exam_back);
        } else if (wrongNum == 0) {
            findViewById(R.id.rl_error).setVisibility(View.GONE);
        } else {
            String wrongStr = getString(R.string.error_num, mAllNum, wrongNum);
            SpannableStringBuilder style = new SpannableStringBuilder(wrongStr);
            // The span start steps back one more character for each digit of the count: length-3
            // for one digit, length-4 for two, length-5 for 100. With 12 wrong, the span runs from
            // length-4 to length-1.
            int wrongStart = wrongStr.length() - 3;
            if (mWrongNum < 10) {
                wrongStart = wrongStr.length() - 3;
            } else if (mWrongNum < 100 && mWrongNum >= 10) {
                wrongStart = wrongStr.length() - 4;
            } else if (mWrongNum == 100) {
                wrongStart = wrongStr.length() - 5;
            }
            style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.bg_FF3100)), wrongStart, wrongStr.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvErrorNum.setText(style);
            tip.setText(R.string.exam_result_tip3);
            tvErrorSteady.setText(R.string.exam_wrong_back);
        }
        // These three texts are set for every band that reaches showTip.
        tvAgain.setText(R.string.exam_again);
        tip1.setText(R.string.exam_result_tip4);
        tvBtnAgain.setText(R.string.exam_reset);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * The back icon only closes the screen; the other two buttons open another activity with the
     * car and subject types.
     */
    @OnClick({R.id.iv_left_1, R.id.tv_error_steady, R.id.tv_btn_again})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left_1:
                finish();
                break;
            case R.id.tv_error_steady:
                intent = new Intent(mContext, ExerciseAndExamActivity.class);
                intent.putExtra("start_time_key", mStartTime);
                // Review mode 1 is sent only when the score is below 100 and at least one answer
                // was wrong; otherwise mode 0 is sent.
                if (mExamPoint != 100 && mWrongNum != 0) {
                    intent.putExtra("review_mode_key", 1);
                } else {
                    intent.putExtra("review_mode_key", 0);
                }
                intent.putExtra("car", mCarType);
                intent.putExtra("subject", mSubjectType);
                startAnimActivity(intent);
                break;
            case R.id.tv_btn_again:
                intent = new Intent(mContext, PracticeTestIndexActivity.class);
                intent.putExtra("car", mCarType);
                intent.putExtra("subject", mSubjectType);
                startAnimActivity(intent);
                // Retry also finishes this screen, so going back from the practice index does not
                // return to this result.
                finish();
                break;
        }
    }
}
