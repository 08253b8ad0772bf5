/*
 * Shows a mock exam's result from three intent extras: score, elapsed seconds and a start time.
 * initData sorts the score into one of three bands (exactly 100, 90 to 99, anything else), which
 * set the header image, the score color and the share label. onClick uses the same bands to build
 * the share text and image. The review buttons open ExamReviewActivity with the start time and a
 * mode flag. Test again starts a new MockTestActivity and finishes this screen; exit goes back to
 * MainActivity with CLEAR_TOP.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.MainActivity;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.util.ShareUtil;
import com.garmetro.ybjkone.widget.ShareDialog;
import com.squareup.picasso.Picasso;

public class ExamResultActivity extends BaseActivity {

    private ImageView exitButton;
    private ImageView topImageView;
    private TextView scoreTextView;
    private TextView timeTextView;
    private TextView testAgainButton;
    private TextView examResultButton;
    private TextView wrongQuestionButton;
    private TextView shareButton;
    private ShareDialog shareDialog;

    /**
     * Defaults to 0 when the extra is missing, which falls into the lowest band.
     */
    private int score;
    /**
     * Read from "start_time_key" and passed on unchanged to ExamReviewActivity by both review
     * buttons.
     */
    private long startTime;

    /**
     * Total seconds, split into minutes and seconds for display in initData.
     */
    private int elapsedSeconds;
    private View wrongView;

    @Override
    protected void initViews() {
        exitButton = (ImageView) findViewById(R.id.btnExit);
        topImageView = (ImageView) findViewById(R.id.topImageView);
        scoreTextView = (TextView) findViewById(R.id.scoreTextView);
        timeTextView = (TextView) findViewById(R.id.timeTextView);
        testAgainButton = (TextView) findViewById(R.id.testAgainButton);
        examResultButton = (TextView) findViewById(R.id.examResultButton);
        wrongQuestionButton = (TextView) findViewById(R.id.wrongQuestionButton);
        wrongView = findViewById(R.id.wrongView);
        shareButton = (TextView) findViewById(R.id.shareIbtn);
    }

    @Override
    protected void bindListeners() {
        exitButton.setOnClickListener(this);
        testAgainButton.setOnClickListener(this);
        examResultButton.setOnClickListener(this);
        wrongQuestionButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        score = getIntent().getIntExtra("score_key", 0);
        elapsedSeconds = getIntent().getIntExtra("elapsed_key", 0);
        startTime = getIntent().getLongExtra("start_time_key", 0);
        int res;
        // Any score outside 90 to 100 falls to the last branch. For example, 105 is not equal to
        // 100 and not below 100, so it gets the below-90 image and red text.
        if (score == 100) {
            res = R.drawable.ico_exam_result_100;
            // Only a perfect score hides the wrong-question button and wrongView.
            wrongQuestionButton.setVisibility(View.GONE);
            wrongView.setVisibility(View.GONE);
            shareButton.setText("炫耀一下");
            scoreTextView.setTextColor(Color.rgb(45, 141, 3));
        } else if (score >= 90 && score < 100) {
            res = R.drawable.ico_exam_result_up90;
            shareButton.setText("求表扬");
            scoreTextView.setTextColor(Color.rgb(255, 140, 25));
        } else {
            res = R.drawable.ico_exam_result_below90;
            shareButton.setText("求安慰");
            scoreTextView.setTextColor(Color.rgb(255, 68, 68));
        }
        // Joining with a string passes text to setText. Passing the int alone would call the
        // setText(int) overload, which looks up a string resource id.
        scoreTextView.setText(score + " ");
        Picasso.with(context).load(res).into(topImageView);
        // For example, 135 seconds gives minute 2 and second 135 - 120 = 15, shown as "2分15秒".
        int minute = elapsedSeconds / 60;
        int second = elapsedSeconds - minute * 60;
        timeTextView.setText(minute + "分" + second + "秒");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shareIbtn:
                // The dialog is built on the first tap and reused. score does not change after
                // initData, so the cached text and image still match the band.
                if (shareDialog == null) {
                    String shareImageUrl;
                    String shareMessage;
                    if (score == 100) {
                        shareImageUrl = ShareUtil.getPerfectScoreUrl();
                        shareMessage = "@#学车宝典#哈哈哈哈哈~你没看错，我就是传说中的驾考车神，想拿好成绩？赶紧来下载，我们一较高下，下载链接：";
                    } else if (score >= 90 && score < 100) {
                        shareImageUrl = ShareUtil.getGoodScoreUrl();
                        shareMessage = "@#学车宝典#经过不断的学习和练习，我终于成为了梦想中的考试达人，驾照一定就在不远的前方，继续加油吧！下载链接：";
                    } else {
                        shareImageUrl = ShareUtil.getFailScoreUrl();
                        shareMessage = "额，悲剧了%>_<%......我已经成为了万众瞩目的马路杀手，看来还得多做几次练习才行~@#学车宝典#";
                    }
                    shareDialog = new ShareDialog(context, shareMessage, "http://m.drivingapp.example/", shareImageUrl, "");
                }
                shareDialog.show();
                break;
            case R.id.examResultButton:
                Intent intent1 = new Intent(context, ExamReviewActivity.class);
                intent1.putExtra("start_time_key", startTime);
                // The result button sends review mode 0 and the wrong-question button sends mode
                // 1; both also send startTime.
                intent1.putExtra("review_mode_key", 0);
                startActivity(intent1);
                break;
            case R.id.wrongQuestionButton:
                Intent intent2 = new Intent(context, ExamReviewActivity.class);
                intent2.putExtra("start_time_key", startTime);
                intent2.putExtra("review_mode_key", 1);
                startActivity(intent2);
                break;
            case R.id.testAgainButton:
                // finish after starting the new test, so Back from the new test does not return to
                // this old result.
                Intent intent = new Intent(context, MockTestActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                finish();
                break;
            case R.id.btnExit:
                Intent intentMain = new Intent(context, MainActivity.class);
                // CLEAR_TOP finishes any activities above an existing MainActivity in the task,
                // this one included. That is why this branch does not call finish itself.
                intentMain.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentMain);
                overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initViews can find its views, and the listeners need those
        // views to be bound first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_result);
        initViews();
        bindListeners();
        initData();
    }

}
