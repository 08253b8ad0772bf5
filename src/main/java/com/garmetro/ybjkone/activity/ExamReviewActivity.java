/*
 * Shows the questions of one finished mock exam for review, one per ViewPager page, either all of
 * them or only the wrongly answered ones. onCreate inflates the layout, finds the views, wires the
 * clicks, and then initData loads the exam record. initData parses the record's comma-separated
 * right answers, user answers and question IDs into a map of AppExam objects and two ID lists.
 * displayList is the list handed to the pager adapter, and mode changes refill it in place before
 * resetting the adapter. The progress panel sends a per-question status array to ProgressActivity
 * and jumps to the position that screen returns.
 */
package com.garmetro.ybjkone.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.adapter.ExercisePagerAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.greendao.ExamRecord;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.widget.ExerciseSettingDialog;
import com.garmetro.ybjkone.widget.ToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ExamReviewActivity extends BaseActivity {
    /**
     * Review mode: 0 shows every question and 1 shows only wrong ones. It is read from the intent
     * and flipped by the error-only panel.
     */
    private int reviewMode = 0;
    /**
     * Question IDs in the order stored in the exam record.
     */
    private List<String> allQuestionIds;
    /**
     * Subset of allQuestionIds whose status is ERROR, kept in the same order.
     */
    private List<String> errorQuestionIds;
    /**
     * Per-question answer data keyed by question ID, filled once in initData and handed to the
     * adapter.
     */
    private Map<String, AppExam> answerMap;
    /**
     * Timestamp from the intent, used as the key to find the exam record.
     */
    private long startTime;
    private LinearLayout bottomPanel;
    private LinearLayout bottomPreviousPanel;
    private LinearLayout bottomNextPanel;
    private LinearLayout bottomProgressPanel;
    private LinearLayout bottomDisplayErrorOnlyPanel;
    private LinearLayout bottomRetestPanel;
    private TextView showErrorTv;

    TextView progressTv;
    ViewPager viewPager;

    ExercisePagerAdapter exercisePagerAdapter;
    private ExerciseSettingDialog reviewSettingDialog;

    private LinearLayout shadeLayout;
    private Animation shadeInAnimation;
    private Animation shadeOutAnimation;

    /**
     * One callback instance is shared by the adapter's progress listener and the settings dialog.
     */
    private Action1 exerciseCallback;
    /**
     * Filled from allQuestionIds or errorQuestionIds, and cleared and refilled in place rather
     * than replaced when the mode changes.
     */
    List<String> displayList;
    private View errorOnlyView;

    /**
     * Rebuilds displayList for the given mode and updates the title and the error-only button,
     * then redraws the pager. Mode 0 shows all questions and any other value shows only errors.
     */
    private void applyReviewMode(int mode) {
        displayList.clear();
        if (mode == 0) {
            ToastUtil.getInstance(context).show("只看错题模式 关闭");
            displayList.addAll(allQuestionIds);
            errorOnlyView.setBackgroundResource(R.drawable.ico_display_error_only_no);
            headerTitleTv.setText(
                    getDisplayName(AppConfig.carType) + getDisplayName(AppConfig.subject) + " 查看试卷");
            showErrorTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        } else {
            ToastUtil.getInstance(context).show("只看错题模式 开启");
            displayList.addAll(errorQuestionIds);
            if (AppConfig.isNightMode) {
                errorOnlyView.setBackgroundResource(R.drawable.question_error_night);
                showErrorTv.setTextColor(
                        getResources().getColor(R.color.question_green));
            } else {
                errorOnlyView.setBackgroundResource(R.drawable.question_error);
                showErrorTv.setTextColor(
                        getResources().getColor(R.color.tvSelect));
            }
            headerTitleTv.setText(
                    getDisplayName(AppConfig.carType) + getDisplayName(AppConfig.subject) + " 查看错题");
            // With no wrong answers there is nothing to show, so a toast appears and
            // DelayedFinishRunnable is posted to run 500 ms later.
            if (displayList.size() == 0) {
                ToastUtil.getInstance(context).show("还没有错题哦");
                new Handler().postDelayed(new DelayedFinishRunnable(this), 500);
            }
        }
        // The adapter is reset before the change is signalled so the pages are rebuilt from the
        // refilled list.
        exercisePagerAdapter.reset();
        exercisePagerAdapter.notifyDataSetChanged();
        // Positions are zero-based, so current item 0 with 12 pages shows "1/12".
        progressTv.setText(
                viewPager.getCurrentItem() + 1 + "/" + exercisePagerAdapter.getCount());
    }
    /**
     * Moves one page back, showing a toast when already on the first page.
     */
    private void goPrevious() {
        if (viewPager.getCurrentItem() == 0) {
            ToastUtil.getInstance(getApplicationContext()).show("已经是第一题了");
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }
    /**
     * Moves one page forward; on the last page (index count - 1) it only shows a toast.
     */
    private void goNext() {
        if (viewPager.getCurrentItem() ==
                exercisePagerAdapter.getCount() - 1) {
            ToastUtil.getInstance(context).show("已经是最后一题了");
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }


    /**
     * Finds the header and bottom-panel views used by the other methods; it must run before
     * bindListeners and initData.
     */
    @Override
    protected void initViews() {
        headerLeftIv = (ImageView) findViewById(R.id.header_left_iv);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerRightIv = (ImageView) findViewById(R.id.header_right_iv);
        headerRightIv.setVisibility(View.VISIBLE);

        // Night mode swaps the header title color and the back and settings icons for dark
        // variants.
        if (AppConfig.isNightMode) {
            headerTitleTv.setTextColor(
                    getResources().getColor(R.color.quetion_content));
            headerLeftIv.setImageResource(R.drawable.back_ic_dark);
            headerRightIv.setImageResource(R.drawable.setting_ic_dark);
        } else {
            headerRightIv.setImageResource(R.drawable.setting_ic);
        }
        bottomPreviousPanel = (LinearLayout) findViewById(R.id.bottom_pannel_previous);
        bottomNextPanel = (LinearLayout) findViewById(R.id.bottom_pannel_next);
        bottomProgressPanel = (LinearLayout) findViewById(R.id.bottom_pannel_progress);
        bottomDisplayErrorOnlyPanel = (LinearLayout) findViewById(R.id.bottom_pannel_display_error_only);
        errorOnlyView = findViewById(R.id.view_display_error_only);
        showErrorTv = (TextView) findViewById(R.id.showError);
        bottomRetestPanel = (LinearLayout) findViewById(R.id.bottom_pannel_retest);
        progressTv = (TextView) findViewById(R.id.tvProgress);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        shadeLayout = (LinearLayout) findViewById(R.id.shadeLayout);
        shadeInAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shade_animation_in);
        shadeOutAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
                R.anim.shade_animation_out);
        bottomPanel = (LinearLayout) findViewById(R.id.bottom_pannel);
    }

    /**
     * Resets the adapter so every page is redrawn in the current theme, then recolors the divider
     * lines, bottom panels, header icons and error-only button. It relies on exercisePagerAdapter,
     * which initData creates.
     */
    @Override
    protected void applyTheme() {
        super.applyTheme();

        exercisePagerAdapter.reset();
        exercisePagerAdapter.notifyDataSetChanged();

        if (AppConfig.isNightMode) {
            findViewById(R.id.question_line1).setBackgroundResource(R.color.question_global_line_cl_dark);
            findViewById(R.id.question_line2).setBackgroundResource(R.color.question_global_line_cl_dark);
            bottomPanel.setBackgroundResource(R.color.answer_navigation_bg_dark);
            headerTitleTv.setTextColor(
                    getResources().getColor(R.color.quetion_content));
            bottomPreviousPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            bottomNextPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            bottomProgressPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            bottomRetestPanel.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            headerLeftIv.setImageResource(R.drawable.back_ic_dark);
            headerRightIv.setImageResource(R.drawable.setting_ic_dark);
            errorOnlyView.setBackgroundResource(R.drawable.question_error_night);
            showErrorTv.setTextColor(
                    getResources().getColor(R.color.question_green));
        } else {
            findViewById(R.id.question_line1).setBackgroundResource(R.color.question_global_line_cl_light);
            findViewById(R.id.question_line2).setBackgroundResource(R.color.question_global_line_cl_light);
            bottomPanel.setBackgroundResource(R.color.answer_navigation_bg_light);
            headerTitleTv.setTextColor(
                    getResources().getColor(R.color.white));
            bottomPreviousPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            bottomNextPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            bottomProgressPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            bottomRetestPanel.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            headerLeftIv.setImageResource(R.drawable.back_ic);
            headerRightIv.setImageResource(R.drawable.setting_ic);
            errorOnlyView.setBackgroundResource(R.drawable.question_error);
            showErrorTv.setTextColor(
                    getResources().getColor(R.color.tvSelect));
        }
    }

    @Override
    protected void bindListeners() {
        headerLeftIv.setOnClickListener(this);
        bottomPreviousPanel.setOnClickListener(this);
        bottomNextPanel.setOnClickListener(this);
        bottomProgressPanel.setOnClickListener(this);
        bottomDisplayErrorOnlyPanel.setOnClickListener(this);
        bottomRetestPanel.setOnClickListener(this);
        headerRightIv.setOnClickListener(this);
        // Only page selection matters here; it keeps the "n/total" progress text in step with
        // swipes.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                progressTv.setText(position + 1 + "/" + exercisePagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Both extras default to 0, so a missing mode opens the all-questions view.
     */
    @Override
    protected void initData() {
        startTime = getIntent().getLongExtra("start_time_key", 0L);
        reviewMode = getIntent().getIntExtra("review_mode_key", 0);

        // The record is matched by the current subject, car type and the start time turned into a
        // Date.
        ExamRecord examRecord = DataManager.getInstance()
                .queryExamRecord(AppConfig.subject, AppConfig.carType, new Date(startTime));

        answerMap = new HashMap<String, AppExam>();
        displayList = new ArrayList<String>();
        allQuestionIds = new ArrayList<String>();
        errorQuestionIds = new ArrayList<String>();
        if (examRecord != null) {
            // The three strings are parallel lists with one entry per question. The loop runs over
            // answers, so userAnswers and baseIds need at least as many entries.
            String[] answers = examRecord.getRightAnswers().split(",");
            String[] userAnswers = examRecord.getUserAnswers().split(",");
            String[] baseIds = examRecord.getBaseIds().split(",");

            AnswerStatus status;
            AppExam exam;
            for (int i = 0, l = answers.length; i < l; i++) {
                // Status rule: "none" means unanswered, a match with the right answer is RIGHT,
                // and anything else is ERROR. For example, right "A,B,C" with user "A,none,D"
                // gives RIGHT, NONE, ERROR, and only the third ID goes to errorQuestionIds.
                if (userAnswers[i].equals("none")) {
                    status = AnswerStatus.NONE;
                } else if (userAnswers[i].equals(answers[i])) {
                    status = AnswerStatus.RIGHT;
                } else {
                    status = AnswerStatus.ERROR;
                }

                exam = new AppExam();
                exam.setBaseID(baseIds[i]);
                exam.setAnswer2User(userAnswers[i]);
                exam.setAnswer(answers[i]);
                exam.setStatus(status);

                // A repeated ID overwrites the earlier map entry, while both lists keep every
                // occurrence.
                answerMap.put(baseIds[i], exam);

                allQuestionIds.add(baseIds[i]);
                if (status == AnswerStatus.ERROR) {
                    errorQuestionIds.add(baseIds[i]);
                }
            }
        }

        // No record, or a record that produced no entries, shows a toast and posts
        // DelayedPreviousRunnable to run after 500 ms.
        if (answerMap.isEmpty()) {
            ToastUtil.getInstance(getApplicationContext()).show("还没有错题哦");
            new Handler().postDelayed(new DelayedPreviousRunnable(this), 500);
        }

        // Sets the same list, title and button state as applyReviewMode, but without the
        // mode-switch toast, because this is the initial state.
        if (reviewMode == 0) {
            displayList.addAll(allQuestionIds);
            headerTitleTv.setText(
                    getDisplayName(AppConfig.carType) + getDisplayName(AppConfig.subject) + " 查看试卷");
            errorOnlyView.setBackgroundResource(R.drawable.ico_display_error_only_no);
            showErrorTv.setTextColor(Color.rgb(0x99, 0x99, 0x99));
        } else {
            displayList.addAll(errorQuestionIds);
            if (AppConfig.isNightMode) {
                errorOnlyView.setBackgroundResource(R.drawable.question_error_night);
                showErrorTv.setTextColor(
                        getResources().getColor(R.color.question_green));
            } else {
                errorOnlyView.setBackgroundResource(R.drawable.question_error);
                showErrorTv.setTextColor(
                        getResources().getColor(R.color.tvSelect));
            }
            headerTitleTv.setText(
                    getDisplayName(AppConfig.carType) + getDisplayName(AppConfig.subject) + " 查看错题");
            // Error-only mode with no wrong answers shows a toast and posts DelayedNextRunnable
            // after 500 ms.
            if (displayList.size() == 0) {
                ToastUtil.getInstance(context).show("还没有错题哦");
                new Handler().postDelayed(new DelayedNextRunnable(this), 500);
            }
        }
        // The adapter gets displayList and the STRENGTHEN exercise type, with the two other lists
        // passed as null; the answer data comes separately through setStrengthenExams.
        exercisePagerAdapter = new ExercisePagerAdapter(context,
                null, null,
                displayList, ExerciseType.STRENGTHEN);
        exercisePagerAdapter.setStrengthenExams(answerMap);
        viewPager.setAdapter(exercisePagerAdapter);

        progressTv.setText((viewPager.getCurrentItem() + 1) + "/" +
                exercisePagerAdapter.getCount());

        // The callback is created after the adapter exists because it is registered on the adapter
        // and passed to the settings dialog.
        exerciseCallback = new ExerciseCallback(this);
        exercisePagerAdapter.setProgressListener(exerciseCallback);
        reviewSettingDialog = new ExerciseSettingDialog(this, false, exerciseCallback);
    }

    /**
     * Only an OK result for request 1002, the ProgressActivity launched from the progress panel,
     * moves the pager. The returned index defaults to 0 and is ignored if it falls outside the
     * adapter's page range.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case RESULT_OK:
                if (requestCode == 1002) {
                    if (requestCode == 1002) {
                        int position = data.getIntExtra("select_position_key", 0);
                        if (position >= 0 && position < exercisePagerAdapter.getCount()) {
                            viewPager.setCurrentItem(position);
                        }
                    }
                }
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Routes each bottom-panel and header click registered in bindListeners.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        switch (id) {
            case R.id.bottom_pannel_previous:
                goPrevious();
                break;
            case R.id.bottom_pannel_next:
                goNext();
                break;
            case R.id.bottom_pannel_progress:
                // Builds the data ProgressActivity needs: a status byte per page, the right and
                // wrong counts, and the current position.
                Intent intent = new Intent(context, ProgressActivity.class);
                intent.putExtra("exam_type", 1);
                // per question: -1 wrong, 1 right, 0 unanswered
                byte[] questionsStatus = new byte[exercisePagerAdapter.getCount()];
                exercisePagerAdapter.getExamCache();
                int rightCount = 0;
                // The loop reads displayList at index i, so the adapter's page count must not
                // exceed displayList's size.
                for (int i = 0; i < questionsStatus.length; i++) {
                    // In error-only mode every shown question is a wrong one, so each entry is -1
                    // and rightCount stays 0. For example, statuses RIGHT, NONE, ERROR give
                    // [1,0,-1] with right 1 in mode 0, but [-1] with right 0 in mode 1.
                    if (reviewMode == 1) {
                        questionsStatus[i] = -1;
                    } else {
                        String ID = displayList.get(i);
                        AppExam exam = answerMap.get(ID);
                        // An ID with no map entry counts as unanswered.
                        if (exam == null) {
                            questionsStatus[i] = 0;
                        } else {
                            if (exam.getStatus() == AnswerStatus.ERROR) {
                                questionsStatus[i] = -1;
                            } else if (exam.getStatus() == AnswerStatus.RIGHT) {
                                questionsStatus[i] = 1;
                                rightCount++;
                            } else {
                                questionsStatus[i] = 0;
                            }
                        }
                    }
                }
                intent.putExtra("questions_status_key", questionsStatus);
                intent.putExtra("right_key", rightCount);
                // The wrong count is always the full error list size, whatever the mode.
                intent.putExtra("wrong_key", errorQuestionIds.size());
                intent.putExtra("position_key", viewPager.getCurrentItem());
                // Request code 1002 is the one onActivityResult checks before jumping to the
                // returned position.
                startActivityForResult(intent, 1002);
                overridePendingTransition(R.anim.bottom_in, R.anim.stand);
                break;
            // Toggles between 0 and 1, then refreshes the list, title, button and pager through
            // applyReviewMode.
            case R.id.bottom_pannel_display_error_only:
                if (reviewMode == 0) {
                    reviewMode = 1;
                } else {
                    reviewMode = 0;
                }
                applyReviewMode(reviewMode);
                break;
            case R.id.bottom_pannel_retest:
                startActivity(new Intent(context, MockTestActivity.class));
                break;
            case R.id.header_left_iv:
                finish();
                break;
            case R.id.header_right_iv:
                reviewSettingDialog.show();
                break;
        }
    }

    /**
     * The order matters: initViews sets the view fields, bindListeners attaches listeners to them,
     * and initData fills the views and creates the adapter that later handlers use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exam_review);
        initViews();
        bindListeners();
        initData();
    }
}
