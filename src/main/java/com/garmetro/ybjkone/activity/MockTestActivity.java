/*
 * Runs a timed mock exam. Questions load from DataManager into a ViewPager adapter, and a
 * one-second Timer drives a countdown. Handing in, or running out of time, saves an ExamRecord and
 * opens the result screen. Timer ticks cross from the Timer thread to the main thread through
 * TimerHandler, which reads and decrements remainingSeconds on the activity. The countdown length
 * must be set in initData before startTimer runs, and the adapter, bottom bar, progress screen and
 * finishExam all index the shared exams list by pager position.
 */
package com.garmetro.ybjkone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.log.DebugLog;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.adapter.MockTestPagerAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.constants.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.greendao.ExamRecord;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.widget.ChoiceDialog;
import com.garmetro.ybjkone.widget.ExerciseSettingDialog;
import com.garmetro.ybjkone.widget.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import rx.functions.Action1;

public class MockTestActivity extends BaseActivity {
    TextView timerText;
    TextView errorNumText;
    private TextView progressText;
    private TextView collectionText;
    private View collectionIcon;
    private LinearLayout collectionPanel;
    private LinearLayout progressPanel;
    private LinearLayout finishPanel;

    List<AppExam> exams;
    ViewPager viewPager;
    MockTestPagerAdapter pagerAdapter;

    Timer timer = null;
    Handler timerHandler = new TimerHandler(this);

    private Dialog settingsDialog;
    ChoiceDialog handInDialog;
    ChoiceDialog exitDialog;

    private LinearLayout bottomPanel;

    private int answeredCount = 0;
    private int unansweredCount = 0;

    /**
     * Countdown length in seconds: 2700 is 45 minutes, and initData lowers it to 1800 for
     * SubjectType.FOUR. remainingSeconds starts equal to it, and their difference is the elapsed
     * time stored in the record.
     */
    private int totalSeconds = 2700;
    int remainingSeconds = totalSeconds;

    /**
     * The same action instance is given to the adapter as its answer callback and to the settings
     * dialog.
     */
    private Action1<Integer> pageSelectAction;

    /**
     * Runs on the Timer's background thread and only posts message 1 to the activity's handler, so
     * all UI work happens on the main thread. It holds the activity through a weak reference, so a
     * pending tick does not keep a destroyed activity reachable; once the activity is collected,
     * the tick does nothing.
     */
    static class TimerTickTask extends TimerTask {

        private WeakReference<MockTestActivity> reference;

        public TimerTickTask(MockTestActivity activity) {
            reference = new WeakReference<MockTestActivity>(activity);
        }

        @Override
        public void run() {
            MockTestActivity activity = reference.get();
            if (activity != null) {
                activity.timerHandler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * Created in a field initializer, so it binds to the main thread that builds the activity and
     * applies each tick there, again through a weak reference.
     */
    private static class TimerHandler extends Handler {

        private WeakReference<MockTestActivity> reference;

        public TimerHandler(MockTestActivity activity) {
            reference = new WeakReference<MockTestActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            MockTestActivity activity = reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case 1:
                        // A null timer means the countdown was cancelled, either when time ran out
                        // or in onDestroy. Ticks still queued after that are dropped instead of
                        // ending the exam a second time.
                        if (activity.timer == null) {
                            return;
                        }
                        // The value is shown first and decremented after. With 2700, the first
                        // tick shows 45:00. After 00:01 is shown the value reaches 0, and the next
                        // tick ends the exam, so 00:00 is never displayed.
                        if (activity.remainingSeconds <= 0) {
                            activity.timer.cancel();
                            activity.timer = null;
                            activity.finishExam();
                            return;
                        }
                        // Example: 125 seconds gives minute 2 and second 5, shown as 02:05.
                        int minute = activity.remainingSeconds / 60;
                        int second = activity.remainingSeconds % 60;
                        String remainingText = String.format("%02d:%02d", minute, second);
                        activity.timerText.setText(remainingText);
                        activity.remainingSeconds--;
                        break;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mock_test);
        initViews();
        initListeners();
        initData();
    }

    @Override
    protected void initViews() {
        headerLeftImage = (ImageView) findViewById(R.id.header_left_iv);
        headerTitleView = (TextView) findViewById(R.id.header_title_tv);
        headerRightImage = (ImageView) findViewById(R.id.header_right_iv);
        headerRightImage.setVisibility(View.VISIBLE);
        if (AppConfig.nightMode) {
            headerTitleView.setTextColor(getResources().getColor(R.color.quetion_content));
            headerLeftImage.setImageResource(R.drawable.back_ic_dark);
            headerRightImage.setImageResource(R.drawable.setting_ic_dark);
        } else {
            headerRightImage.setImageResource(R.drawable.setting_ic);
        }

        timerText = (TextView) findViewById(R.id.tvTimer);
        errorNumText = (TextView) findViewById(R.id.tvErrorNum);
        errorNumText.setText(getString(R.string.wrong_count, 0));
        progressPanel = (LinearLayout) findViewById(R.id.bottom_pannel_progress);
        collectionText = (TextView) findViewById(R.id.tvCollection);
        collectionIcon = findViewById(R.id.viewCollection);
        collectionPanel = (LinearLayout) findViewById(R.id.bottom_collection);
        finishPanel = (LinearLayout) findViewById(R.id.bottom_pannel_finish);
        progressText = (TextView) findViewById(R.id.tvProgress);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        headerTitleView.setText(getTitleText(1));
        bottomPanel = (LinearLayout) findViewById(R.id.bottom_pannel);
    }

    /**
     * Resets and re-notifies the adapter, then recolours the fixed chrome and refreshes the
     * collection button for the current page. It needs pagerAdapter and exams, which initData
     * sets.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();
        pagerAdapter.reset();
        pagerAdapter.notifyDataSetChanged();
        if (AppConfig.nightMode) {
            findViewById(R.id.question_line1).setBackgroundResource(R.color.question_global_line_cl_dark);
            findViewById(R.id.question_line2).setBackgroundResource(R.color.question_global_line_cl_dark);
            bottomPanel.setBackgroundResource(R.color.answer_navigation_bg_dark);
            headerTitleView.setTextColor(getResources().getColor(R.color.quetion_content));
            progressPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            finishPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            headerLeftImage.setImageResource(R.drawable.back_ic_dark);
            headerRightImage.setImageResource(R.drawable.setting_ic_dark);
            int selectPosition = viewPager.getCurrentItem();
            AppExam exam = exams.get(selectPosition);
            if (exam != null) {
                updateCollectionState(exam.isWrong());
            }
        } else {
            findViewById(R.id.question_line1).setBackgroundResource(R.color.question_global_line_cl_light);
            findViewById(R.id.question_line2).setBackgroundResource(R.color.question_global_line_cl_light);
            bottomPanel.setBackgroundResource(R.color.answer_navigation_bg_light);
            headerTitleView.setTextColor(getResources().getColor(R.color.white));
            progressPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            finishPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            headerLeftImage.setImageResource(R.drawable.back_ic);
            headerRightImage.setImageResource(R.drawable.setting_ic);
            int selectPosition = viewPager.getCurrentItem();
            AppExam exam = exams.get(selectPosition);
            if (exam != null) {
                updateCollectionState(exam.isWrong());
            }
        }
    }

    @Override
    protected void initListeners() {
        headerLeftImage.setOnClickListener(this);
        headerRightImage.setOnClickListener(this);
        collectionPanel.setOnClickListener(this);
        finishPanel.setOnClickListener(this);
        progressPanel.setOnClickListener(this);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
    }

    /**
     * Order matters: the countdown length is fixed before startTimer, and the adapter exists
     * before showQuestion(0) reads position 0.
     */
    @Override
    protected void initData() {
        if (AppConfig.subjectType == SubjectType.FOUR) {
            totalSeconds = 1800;
            remainingSeconds = totalSeconds;
        }
        exams = DataManager.getInstance().getExams(AppConfig.carType, AppConfig.subjectType);
        pagerAdapter = new MockTestPagerAdapter(context, exams);
        viewPager.setAdapter(pagerAdapter);

        showQuestion(0);
        startTimer();

        pageSelectAction = new PageSelectAction(this);
        pagerAdapter.setAnswerCallback(pageSelectAction);

        // The settings dialog opened by the header's right button shares the answer action with
        // the adapter.
        settingsDialog = new ExerciseSettingDialog(this, true, pageSelectAction);
    }

    /**
     * Sets the progress label as position plus one over the total, so position 0 of 100 reads
     * 1/100. Also refreshes the collection button for that question.
     */
    final void showQuestion(int position) {
        progressText.setText(position + 1 + "/" + exams.size());
        AppExam exam = exams.get(position);
        boolean wrong = exam.isWrong();
        DebugLog.info("MockTestActivity", "pager getBaseId " + exam.getBaseID() + "//in wrong collection:" + wrong);
        updateCollectionState(wrong);
    }

    /**
     * Flips the current question's collection state, using the exam's wrong flag as the marker.
     * DataManager's wrong list, the in-memory flag and the button are all updated together.
     */
    private void toggleCollection() {
        int index = viewPager.getCurrentItem();
        AppExam exam = exams.get(index);
        if (exam.isWrong()) {
            DataManager.getInstance().removeWrong(exam);
            exam.setWrong(false);
            updateCollectionState(false);
        } else {
            DataManager.getInstance().addWrong(exam);
            exam.setWrong(true);
            updateCollectionState(true);
        }
    }

    /**
     * Only changes the button's look; callers keep the exam flag and storage in step. The selected
     * look depends on night mode, while the unselected look is the same in both modes.
     */
    private void updateCollectionState(boolean isContains) {
        if (isContains) {
            if (AppConfig.nightMode) {
                collectionText.setTextColor(getResources().getColor(R.color.question_green));
                collectionIcon.setBackgroundResource(R.drawable.favor_night);
            } else {
                collectionText.setTextColor(getResources().getColor(R.color.tvSelect));
                collectionIcon.setBackgroundResource(R.drawable.ico_shoucang_s);
            }
            collectionText.setText(getString(R.string.collected));
        } else {
            collectionIcon.setBackgroundResource(R.drawable.ico_shoucang_n);
            collectionText.setText(getString(R.string.collect));
            collectionText.setTextColor(getResources().getColor(R.color.test_bottom_text_cl));
        }
    }

    /**
     * Sets the current question's wrong flag and the button look without calling DataManager,
     * unlike toggleCollection.
     */
    private void setCollected(boolean isSave){
        int selectPosition = viewPager.getCurrentItem();
        AppExam exam = exams.get(selectPosition);
        if (exam != null) {
            exam.setWrong(isSave);
            if (isSave) {
                if (AppConfig.nightMode) {
                    collectionText.setTextColor(getResources().getColor(R.color.question_green));
                    collectionIcon.setBackgroundResource(R.drawable.favor_night);
                } else {
                    collectionText.setTextColor(getResources().getColor(R.color.tvSelect));
                    collectionIcon.setBackgroundResource(R.drawable.ico_shoucang_s);
                }
                collectionText.setText(getString(R.string.collected));
            } else {
                collectionIcon.setBackgroundResource(R.drawable.ico_shoucang_n);
                collectionText.setText(getString(R.string.collect));
                collectionText.setTextColor(getResources().getColor(R.color.test_bottom_text_cl));
            }
        }
    }

    /**
     * If the adapter counts no right and no wrong answers, the activity closes at once. Otherwise
     * a dialog asks whether to continue or abandon the exam; it is built on first need and reused.
     */
    private void confirmExit() {
        if (pagerAdapter.getWrongCount() == 0 && pagerAdapter.getRightCount() == 0) {
            finish();
        } else {
            if (exitDialog == null) {
                exitDialog = new ChoiceDialog(context,
                        new View.OnClickListener[]{new ContinueExamListener(this), new AbandonExamListener(this)},
                        new String[]{"继续考试", "确定放弃"},
                        "友情提示",
                        "您正在进行模拟考试，\n确定放弃本次考试吗？");
            }
            exitDialog.show();
        }
    }

    /**
     * Three outcomes follow from the adapter's answered count. Zero shows a toast and stays. All
     * answered ends the exam with no prompt. Otherwise a dialog names the unanswered count (80 of
     * 100 answered gives 20), and it is rebuilt each time because its message carries that count.
     */
    private void confirmHandIn() {
        answeredCount = pagerAdapter.getAnsweredCount();
        if (answeredCount == 0) {
            ToastUtil.getInstance(context).show("你还没有做题哦！");
        } else {
            if (answeredCount == exams.size()) {
                finishExam();
            } else {
                unansweredCount = exams.size() - answeredCount;
                handInDialog = new ChoiceDialog(context,
                        new View.OnClickListener[]{
                                new CancelHandInListener(this),
                                new ConfirmHandInListener(this)},
                        new String[]{getString(R.string.cancle), getString(R.string.hand_in)},
                        getString(R.string.friendly_reminder), getString(R.string.hand_in_hint, unansweredCount));
                handInDialog.show();
            }
        }
    }

    /**
     * Reached from hand-in and from TimerHandler at time-up. Saves the record, opens
     * ExamResultActivity and closes this screen.
     */
    final void finishExam() {
        ExamRecord record = new ExamRecord();
        record.setCarCode(AppConfig.carType.code);
        // Integer percentage of right answers over all questions, rounded down: 45 right of 50
        // gives 90, and 87 of 100 gives 87.
        record.setScore(pagerAdapter.getRightCount() * 100 / exams.size());
        record.setSubjectCode(AppConfig.subjectType.code);
        StringBuilder baseIdsBuilder = new StringBuilder();
        StringBuilder sortIdsBuilder = new StringBuilder();
        StringBuilder answersBuilder = new StringBuilder();
        StringBuilder userAnswersBuilder = new StringBuilder();
        for (int i = 0; i < exams.size(); i++) {
            AppExam exam = exams.get(i);
            // Unanswered questions are set to "none" so the user-answer list keeps one entry per
            // question, aligned with the other lists.
            if (TextUtils.isEmpty(exam.getAnswer2User())) {
                exam.setAnswer2User("none");
            }
            // Each list is comma-joined with no trailing comma, so base IDs 12, 34 and 56 become
            // "12,34,56". All four lists share one index order.
            if (i == exams.size() - 1) {
                baseIdsBuilder.append(exam.getBaseID());
                sortIdsBuilder.append(exam.getSortID());
                answersBuilder.append(exam.getAnswer());
                userAnswersBuilder.append(exam.getAnswer2User());
            } else {
                baseIdsBuilder.append(exam.getBaseID() + ",");
                sortIdsBuilder.append(exam.getSortID() + ",");
                answersBuilder.append(exam.getAnswer() + ",");
                userAnswersBuilder.append(exam.getAnswer2User() + ",");
            }
        }
        record.setBaseIds(baseIdsBuilder.toString());
        record.setSortIds(sortIdsBuilder.toString());
        record.setAnswers(answersBuilder.toString());
        record.setUserAnswers(userAnswersBuilder.toString());
        record.setExamType(AppConfig.examMode);
        // Elapsed seconds are total minus remaining, and the start time is now minus that span.
        // With 2700 total and 900 remaining, the exam is dated 1800 seconds back.
        int elapsed = totalSeconds - remainingSeconds;
        record.setStartTime(new Date(System.currentTimeMillis() - (elapsed * 1000)));
        record.setEndTime(new Date(System.currentTimeMillis()));
        DataManager.getInstance().saveExamRecord(record);

        Intent resultIntent = new Intent(this, ExamResultActivity.class);
        resultIntent.putExtra("score_key", record.getScore());
        resultIntent.putExtra("elapsed_key", elapsed);
        resultIntent.putExtra("start_time_key", record.getStartTime().getTime());
        startActivity(resultIntent);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        finish();
    }

    /**
     * The first tick fires immediately and the rest follow every 1000 ms. TimerHandler does the
     * counting.
     */
    private void startTimer() {
        timer = null;
        timer = new Timer();
        timer.schedule(new TimerTickTask(this), 0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_left_iv:
                confirmExit();
                break;

            case R.id.header_right_iv:
                settingsDialog.show();
                break;

            // Sends the progress screen one byte per question: -1 for ERROR, 1 for RIGHT, and 0
            // for any other status or a null entry. It also sends the counts and the current
            // position. Exam type 1 makes ProgressActivity show these values as passed.
            case R.id.bottom_pannel_progress:
                Intent intent = new Intent(context, ProgressActivity.class);
                intent.putExtra("exam_type", 1);
                byte[] questionStatus = new byte[exams.size()];
                for (int i = 0; i < questionStatus.length; i++) {
                    AppExam exam = exams.get(i);
                    if (exam != null) {
                        if (exam.getStatus() == AnswerStatus.ERROR) {
                            questionStatus[i] = -1;
                        } else if (exam.getStatus() == AnswerStatus.RIGHT) {
                            questionStatus[i] = 1;
                        } else {
                            questionStatus[i] = 0;
                        }
                    } else {
                        questionStatus[i] = 0;
                    }
                }
                intent.putExtra("questions_status_key", questionStatus);
                intent.putExtra("right_key", pagerAdapter.getRightCount());
                intent.putExtra("wrong_key", pagerAdapter.getWrongCount());
                intent.putExtra("position_key", viewPager.getCurrentItem());
                startActivityForResult(intent, 1000);
                overridePendingTransition(R.anim.bottom_in, R.anim.stand);
                break;

            case R.id.bottom_pannel_finish:
                confirmHandIn();
                break;

            case R.id.bottom_collection:
                toggleCollection();
                break;

            default:
                break;

        }

    }

    /**
     * Only an OK result for request 1000, the progress screen, moves the pager. A position outside
     * 0 to count-1 is ignored, and a missing extra defaults to the first question.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1000) {
                    int jumpPosition = data.getIntExtra("select_position_key", 0);
                    if (jumpPosition >= 0 && jumpPosition < pagerAdapter.getCount()) {
                        viewPager.setCurrentItem(jumpPosition);
                    }
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Back goes through the same exit confirmation as the header back button.
     */
    @Override
    public void onBackPressed() {
        confirmExit();
    }

    /**
     * Cancelling stops new ticks, and nulling makes TimerHandler drop any tick already queued.
     */
    @Override
    protected void onDestroy() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

    /**
     * Only SubjectType.FOUR exams have their adapter reset and redrawn on each resume.
     */
    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.info("MockTestActivity", "onResume");
        if (AppConfig.subjectType == SubjectType.FOUR && pagerAdapter != null) {
            pagerAdapter.reset();
            pagerAdapter.notifyDataSetChanged();
        }
    }
}
