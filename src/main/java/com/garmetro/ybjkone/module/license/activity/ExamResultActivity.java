/*
 * Shows the outcome of a finished mock exam from three intent extras (score, elapsed seconds,
 * start time in milliseconds) and offers retake, answer review, wrong-question review and sharing.
 * onCreate inflates the layout and then runs initViews, setListeners and initData in that order,
 * since the later two use the views found by the first. initData sorts the score into one of three
 * bands (exactly 100, 90 to 99, anything else) that picks backgrounds, images, colours and the
 * share button label. onClick recomputes the same bands to pick the share picture and texts. The
 * share dialog is built on first use and then reused.
 */
package com.garmetro.ybjkone.module.license.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.type.ADType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.MoreDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Function :    考试结果
 */
public class ExamResultActivity extends BaseExerciseActivity {

    /**
     * Intent keys the launching screen must use; any missing extra reads as 0, so a missing score
     * falls into the lowest band.
     */
    public static final String SCORE_KEY = "score_key";
    public static final String ELAPSED_KEY = "elapsed_key";
    public static final String START_TIME_KEY = "start_time_key";

    private ImageView btnExit;
    private ImageView btnMore;
    private ImageView userPhoto, ivExamResultContext;
    private TextView btnTestAgain;
    private TextView btnExamResult;
    private TextView btnErrorQuestion;
    private TextView shareIbtn;
    private TextView tvUserName;
    private TextView tvCartype;
    private TextView tvSubject;
    private TextView tvExamTime;
    private TextView tvExamScore;
    private LinearLayout lyExamScore100;
    private TextView tvBeginEndTime;
    /**
     * Score as read from the intent; only 90 to 100 counts as a pass band, so negative or
     * above-100 values are treated as failing.
     */
    private int mExamPoint;
    /**
     * Exam duration in whole seconds, not milliseconds; initData multiplies it by 1000 before
     * adding it to mStartTime.
     */
    private int mElapsed;
    /**
     * Exam start as epoch milliseconds; reused as the start-time extra for the review screens.
     */
    private long mStartTime;
    private LinearLayout lyExamResultQualified;
    /**
     * Null until the first share or more tap, then kept, so its texts reflect the score read in
     * initData.
     */
    private MoreDialog shareDialog;
    private TextView tvNameContext;
    private RelativeLayout mBaiDuAdLayout, mBaiDuLayout;
    private ImageView mBaiDuCloseView;
    /**
     * Stays NONE until initAdView replaces it with the utility's answer.
     */
    private ADType mADType = ADType.NONE;
    private ImageView mMyAdIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because findViewById only finds views of the inflated layout.
        setContentView(R.layout.activity_exam_results);
        initViews();
        // Needs the fields filled by initViews; calling it earlier would pass null views to
        // setOnClickListener.
        setListeners();
        initData();
    }

    @Override
    protected void initViews() {
        btnExit = (ImageView) findViewById(R.id.btnExit);
        btnMore = (ImageView) findViewById(R.id.more_iv);
        userPhoto = (ImageView) findViewById(R.id.user_photo_iv);
        ivExamResultContext = (ImageView) findViewById(R.id.iv_exam_result_context);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvCartype = (TextView) findViewById(R.id.tv_user_cartype);
        tvSubject = (TextView) findViewById(R.id.tv_user_subject);
        tvExamTime = (TextView) findViewById(R.id.tv_exam_time);
        tvExamScore = (TextView) findViewById(R.id.tv_exam_score);
        lyExamScore100 = (LinearLayout) findViewById(R.id.ly_exam_score_100);
        tvBeginEndTime = (TextView) findViewById(R.id.tv_exam_begin_end_time);
        btnTestAgain = (TextView) findViewById(R.id.testAgainButton);
        btnExamResult = (TextView) findViewById(R.id.examResultButton);
        btnErrorQuestion = (TextView) findViewById(R.id.wrongQuestionButton);
        shareIbtn = (TextView) findViewById(R.id.shareIbtn);
        lyExamResultQualified = (LinearLayout) findViewById(R.id.ly_exam_results_qualified);
        tvNameContext = (TextView) findViewById(R.id.tv_tvNameContext);


        mBaiDuAdLayout = (RelativeLayout) findViewById(R.id.baidu_ad_layout);
        mBaiDuLayout = (RelativeLayout) findViewById(R.id.baidu_layout);
        mBaiDuCloseView = (ImageView) findViewById(R.id.baiduClose);
        mMyAdIv = (ImageView) findViewById(R.id.my_ad_iv);
    }

    @Override
    protected void setListeners() {
        btnExit.setOnClickListener(this);
        btnTestAgain.setOnClickListener(this);
        btnExamResult.setOnClickListener(this);
        btnErrorQuestion.setOnClickListener(this);
        shareIbtn.setOnClickListener(this);
        btnMore.setOnClickListener(this);
        mBaiDuCloseView.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mExamPoint = getIntent().getIntExtra(SCORE_KEY, 0);
        mElapsed = getIntent().getIntExtra(ELAPSED_KEY, 0);
        mStartTime = getIntent().getLongExtra(START_TIME_KEY, 0);
        // A perfect score hides the plain score text in favour of the dedicated 100 layout and
        // hides the wrong-question button; the other bands leave that button at its layout
        // default.
        if (mExamPoint == 100) {
            lyExamResultQualified.setBackgroundResource(R.drawable.ic_exam_results_qualified);
            tvExamScore.setVisibility(View.GONE);
            lyExamScore100.setVisibility(View.VISIBLE);
            btnErrorQuestion.setVisibility(View.GONE);
            ivExamResultContext.setImageResource(R.drawable.ic_exam_context_excellent);
            shareIbtn.setText("炫成绩");
            // setCompoundDrawables draws nothing unless bounds are set, hence setBounds with the
            // drawable's minimum size first.
            Drawable drawable = getResources().getDrawable(R.drawable.ic_flaunt_red);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            shareIbtn.setCompoundDrawables(null, drawable, null, null);
        } else if (mExamPoint >= 90 && mExamPoint < 100) {
            lyExamResultQualified.setBackgroundResource(R.drawable.ic_exam_results_qualified);
            tvExamScore.setVisibility(View.VISIBLE);
            lyExamScore100.setVisibility(View.GONE);
            ivExamResultContext.setImageResource(R.drawable.ic_exam_context_good);
            shareIbtn.setText("炫成绩");
            tvExamScore.setTextColor(getResources().getColor(R.color.text_color_71CF0A));
        } else {
            lyExamResultQualified.setBackgroundResource(R.drawable.ic_exam_results_unqualified);
            tvExamScore.setVisibility(View.VISIBLE);
            lyExamScore100.setVisibility(View.GONE);
            ivExamResultContext.setImageResource(R.drawable.ic_exam_context_bad);
            shareIbtn.setText("求安慰");
            tvExamScore.setTextColor(getResources().getColor(R.color.text_color_FF5005));
        }
        // Set in every band, even when the 100 branch has hidden this view.
        tvExamScore.setText(Integer.toString(mExamPoint) + "分");
        String examType = "";
        // Any subject index other than 1 shows the second label.
        if (Variable.SUBJECT_TYPE.index == 1) {
            examType = "科目一";
        } else {
            examType = "科目四";
        }
        tvSubject.setText(examType);
        tvCartype.setText(getCarName(Variable.CAR_TYPE));

        // Splits seconds into minutes and remainder, e.g. 1325 gives 22 and 5 ("22分5秒"); 120 gives
        // 2 and 0, so the minute unit gets the "钟" suffix; 0 leaves only "钟".
        int minute = mElapsed / 60;
        int second = mElapsed - minute * 60;
        tvExamTime.setText((minute != 0 ? minute + "分" : "") + (second != 0 ? second + "秒" : "钟"));

        // Formats with the device's default locale and time zone; a missing start time (0) shows
        // the epoch in local time.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String time = sdf.format(new Date(mStartTime));
        SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
        // End time is start plus elapsed, shown without the date, e.g. start 09:00 and 1325
        // seconds gives "09:22".
        String time1 = sdf1.format(new Date(mStartTime + (mElapsed * 1000)));
        tvBeginEndTime.setText(time + "~" + time1);
        initAdView();
    }

    private void taskCompleteSubmit(String taskId) {
    }

    private void initAdView() {
        // Only when the utility reports BAIDU_AD does the ad container keep its layout visibility;
        // any other type removes it with GONE.
        mADType = GarmeTroUtils.getADTypeNew(mContext, 5);
        if (mADType != ADType.BAIDU_AD) {
            mBaiDuLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent1;
        // This activity is the single listener for every view registered in setListeners, told
        // apart by view id.
        switch (v.getId()) {
            case R.id.btnExit:
                animFinish();
                break;
            case R.id.testAgainButton:
                intent1 = new Intent(mContext, PracticeTestIndexActivity.class);
                startAnimActivity(intent1);
                // Finishing here drops the result screen, so going back from the new exam index
                // does not return to it.
                finish();
                break;
            case R.id.examResultButton:
                intent1 = new Intent(mContext, PracticeTestReviewActivity.class);
                // Same key string as START_TIME_KEY; this button sends review mode 0 and the
                // wrong-question button sends 1, while this screen stays open behind the review.
                intent1.putExtra("start_time_key", mStartTime);
                intent1.putExtra("review_mode_key", 0);
                startAnimActivity(intent1);

                break;
            case R.id.wrongQuestionButton:
                intent1 = new Intent(mContext, PracticeTestReviewActivity.class);
                intent1.putExtra("start_time_key", mStartTime);
                intent1.putExtra("review_mode_key", 1);
                startAnimActivity(intent1);
                break;
            case R.id.shareIbtn:
            // The share button and the more icon fall through to the same dialog.
            case R.id.more_iv:
                if (shareDialog == null) {
                    String image_path, share_title, share_text;
                    // Same three score bands as initData, so the shared picture and texts match
                    // the on-screen result.
                    if (mExamPoint == 100) {
                        image_path = GarmeTroUtils.getExamGodPicPath();
                        share_title = "哇塞！快来膜拜传说中的考试车神！";
                        share_text = "天道酬勤，不负我没日没夜的练习，哼！你敢挑战我吗？";
                    } else if (mExamPoint >= 90 && mExamPoint < 100) {
                        image_path = GarmeTroUtils.getExamExpertPicPath();
                        share_title = "功夫不负有心人，为我鼓掌吧！";
                        share_text = "经过勤勤恳恳、夜以继日的练习，我终于成了考试达人，fighting，驾照梦即将要实现了！";
                    } else {
                        image_path = GarmeTroUtils.getExamKillerPicPath();
                        share_title = "惊现马路杀手一枚，请速速围观~";
                        share_text = "看来光有天份还是不行滴，还要努力练习才能拿到驾照~";
                    }
                    String share_url = "http://m.driving-app.example/";
                    // Bundles title, text, link and picture path into a map handed to MoreDialog
                    // with a null third argument.
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("share_title", share_title);
                    map.put("share_text", share_text);
                    map.put("share_url", share_url);
                    map.put("share_image_url", image_path);
                    shareDialog = new MoreDialog(mContext, map, null);
                }
                shareDialog.show();
                break;
            case R.id.baiduClose:
                // INVISIBLE keeps the closed ad's space in the layout, unlike the GONE used in
                // initAdView.
                mBaiDuLayout.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
