/*
 * Shows one practice session as a pager of questions, with the question source chosen from the
 * "exam_type" intent extra in loadData and each page's AppExam built on demand by getExam.
 * onCreate runs initViews, bindListeners and then loadData, so every view field and the adapter
 * exist before clicks, theme changes or page changes reach them. The bottom bar moves between
 * pages, switches the adapter's study mode, adds or removes the current question from the
 * wrong-question set through DataManager, and opens ProgressActivity with per-question status; its
 * result either resets the pager or jumps to a page. The current page index can be saved as a
 * CacheRecord under recordKey, and on a later launch loadData offers to resume from it.
 */
package com.garmetro.ybjkone.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.utils.DebugLog;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.adapter.ExercisePagerAdapter;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.constants.AppConfig;
import com.garmetro.ybjkone.database.DataManager;
import com.garmetro.ybjkone.greendao.CacheRecord;
import com.garmetro.ybjkone.greendao.ExamInfo;
import com.garmetro.ybjkone.greendao.QuestionRecord;
import com.garmetro.ybjkone.greendao.WrongQuestionRecord;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.widget.ChoiceDialog;
import com.garmetro.ybjkone.widget.ExerciseSettingDialog;
import com.garmetro.ybjkone.widget.ToastUtil;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

public class ExerciseActivity extends BaseActivity {

    /**
     * Static, so it is shared across instances: loadData sets it before looking for saved progress
     * and finish clears it, so the resume dialog is considered once between a launch and the next
     * finish.
     */
    private static boolean recordPrompted;
    ViewPager viewPager = null;

    private LinearLayout previousLayout, nextLayout, studyLayout, errorLayout, progressLayout;
    private TextView studyModeText,errorTextView;
    private View studyModeView, errorIconView;
    private RelativeLayout baiduLayout;
    private ImageView baiduCloseButton;
    private LinearLayout bottomPanel;
    /**
     * Raw "exam_type" extra: loadData maps 2 to 7 to a question source and any other value to
     * DEFAULT; 7 also makes toggleWrongState remove pages instead of flagging them.
     */
    private int examType;
    ExercisePagerAdapter pagerAdapter;
    private Dialog settingDialog;

    /**
     * loadData fills exactly one source per mode: wrongList for WRONG, strengthenIdList for
     * STRENGTHEN and questionList for every other type; the unused lists stay null.
     */
    private List<QuestionRecord> questionList; // 数据记录
    private List<WrongQuestionRecord> wrongList; // 错题
    private List<String> strengthenIdList; // 强化关id

    /**
     * Pager position to AppExam, filled lazily by getExam; type 7 clears it after each removal
     * because later positions then refer to different questions.
     */
    private Map<Integer, AppExam> examCache;
    private ExerciseType exerciseType;
    /**
     * Built as prefix, examType and a size or id joined by "_"; loadData leaves it null for
     * random, wrong-question and shuffled chapter practice.
     */
    private String recordKey;
    TextView progressText;
    private TextView headerTitle;
    ChoiceDialog continueDialog;
    private Handler handler = new ExerciseHandler(this);
    /**
     * Created in loadData and handed to both the pager adapter, as its progress listener, and the
     * settings dialog.
     */
    private Action1<Integer> answerCallback;


    /**
     * Sets the current exam's wrong flag and restyles the error button with a toast, matching the
     * styling of refreshErrorButton; it writes nothing to DataManager.
     */
    private void setWrongState(boolean isWrong) {
        AppExam exam = getExam(viewPager.getCurrentItem());
        if (exam != null) {
            exam.setWrong(isWrong);
            if (isWrong) {
                ToastUtil.getInstance(context).show("\u52a0\u5165\u9519\u9898\u96c6\u6210\u529f");
                if (AppConfig.nightMode) {
                    errorTextView.setTextColor(getResources().getColor(R.color.question_green));
                    errorIconView.setBackgroundResource(R.drawable.question_error_night);
                } else {
                    errorTextView.setTextColor(getResources().getColor(R.color.tvSelect));
                    errorIconView.setBackgroundResource(R.drawable.question_error);
                }
                errorTextView.setText("\u79fb\u51fa\u9519\u9898\u96c6");
            } else {
                ToastUtil.getInstance(context).show("\u79fb\u9664\u9519\u9898\u96c6\u6210\u529f");
                errorIconView.setBackgroundResource(R.drawable.ico_display_error_only_no);
                errorTextView.setText("\u52a0\u5165\u9519\u9898\u96c6");
                errorTextView.setTextColor(getResources().getColor(R.color.test_bottom_text_cl));
            }
        }
    }

    /**
     * On a cache miss, STRENGTHEN looks the question up by id from strengthenIdList, WRONG by the
     * wrong record's base id, and other modes use the questionList entry as is; the lookups use
     * the current AppConfig car and subject type, and position must be within the active list.
     */
    private AppExam getExam(int position) {
        AppExam exam = examCache.get(position);
        if (exam == null) {
            QuestionRecord question = null;
            if (exerciseType == ExerciseType.STRENGTHEN) {
                String baseId = strengthenIdList.get(position);
                question = DataManager.getInstance().getQuestion(AppConfig.carType, AppConfig.subjectType, baseId);
            } else if (exerciseType == ExerciseType.WRONG) {
                WrongQuestionRecord wrongQuestion = wrongList.get(position);
                question = DataManager.getInstance().getQuestion(AppConfig.carType, AppConfig.subjectType, wrongQuestion.getBaseId());
            } else {
                question = questionList.get(position);
            }

            if (question != null) {
                ExamInfo examInfo = question.getExamInfo();
                exam = new AppExam(question, examInfo);
            }
            // A null entry reads back as null, so a later call for the same position repeats the
            // lookup instead of trusting the cache.
            examCache.put(position, exam);
        }
        return exam;
    }

    final void placeholder() {
    }

    /**
     * 上一题
     */
    private void previousQuestion() {
        // On the first page a hint is shown; ViewPager clamps a negative index to 0, so the
        // following call leaves the pager on page 0.
        if (viewPager.getCurrentItem() == 0) {
            ToastUtil.getInstance(getApplicationContext()).show("\u5df2\u7ecf\u662f\u7b2c\u4e00\u9898\u4e86");
        }
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    /**
     * 下一题
     */
    private void nextQuestion() {
        // On the last page only the hint is shown and setCurrentItem is not called.
        if (viewPager.getCurrentItem() == pagerAdapter.getCount() - 1) {
            ToastUtil.getInstance(context).show("\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9898\u4e86");
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }


    /**
     * 学习模式
     */
    private void toggleStudyMode() {
        int mode;
        // The adapter mode flips between 0 and 1; applyTheme restyles the button as on only when
        // the mode is 1.
        if (pagerAdapter.getMode() == 0) {
            mode = 1;
            ToastUtil.getInstance(getApplicationContext()).show("\u5b66\u4e60\u6a21\u5f0f  \u5f00\u542f");
            if (AppConfig.nightMode) {
                studyModeText.setTextColor(getResources().getColor(R.color.question_green));
                studyModeView.setBackgroundResource(R.drawable.question_studymode_on_night);
            } else {
                studyModeView.setBackgroundResource(R.drawable.question_studymode_on);
                studyModeText.setTextColor(getResources().getColor(R.color.tvSelect));
            }
        } else {
            mode = 0;
            studyModeView.setBackgroundResource(R.drawable.question_studymode_off);
            ToastUtil.getInstance(getApplicationContext()).show("\u5b66\u4e60\u6a21\u5f0f  \u5173\u95ed");
            studyModeText.setTextColor(getResources().getColor(R.color.test_bottom_text_cl));
        }
        pagerAdapter.setMode(mode);
        // The adapter is told its data changed so the pages are asked to refresh in the new mode.
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 加入和移除错题集
     */
    final void toggleWrongState() {
        int position = viewPager.getCurrentItem();
        AppExam exam = getExam(position);
        // Wrong-question practice: the current page is removed from the adapter, and the branch is
        // chosen from wrongList.size() read after that call. With 5 entries shrinking to 4,
        // removing position 2 stays on 2 and shows "3/4", removing position 4 moves to 3 and shows
        // "4/4", and removing the only entry at 0 finishes the activity.
        if (examType == 7) {
            examCache.clear();
            pagerAdapter.removeWrongExam(position);
            // 是否有下一个
            if (position < wrongList.size()) {
                viewPager.setCurrentItem(position);
                progressText.setText((position + 1) + "/" + pagerAdapter.getCount());
                ToastUtil.getInstance(context).show(getString(R.string.remove_wrong_hint));
            } else if ((position == wrongList.size()) && position != 0) {
                viewPager.setCurrentItem(position - 1);
                progressText.setText(position + "/" + pagerAdapter.getCount());
                ToastUtil.getInstance(context).show(getString(R.string.remove_wrong_hint));
            } else {
                ToastUtil.getInstance(context).show(getString(R.string.remove_all_wrong_hint));
                finish();
            }

        } else {
            // Other modes keep the page and flip the exam's wrong flag, deleting it from or saving
            // it to the wrong-question table, then restyle the button for the new state.
            if (exam.isWrong()) {
                ToastUtil.getInstance(context).show("\u79fb\u9664\u9519\u9898\u96c6\u6210\u529f");
                // 数据库
                DataManager.getInstance().deleteWrong(exam);
                exam.setWrong(false);
            } else {
                ToastUtil.getInstance(context).show("\u52a0\u5165\u9519\u9898\u96c6\u6210\u529f");
                exam.setWrong(true);
                DataManager.getInstance().saveWrong(exam);
            }
            refreshErrorButton();
            DebugLog.print("updateWrongCollection");
        }
    }

    /**
     * Styles the error button from the current exam: a null exam is styled as not wrong, and the
     * wrong style has separate night and day colours.
     */
    final void refreshErrorButton() {
        AppExam exam = getExam(viewPager.getCurrentItem());
        if (exam != null && exam.isWrong()) {
            if (AppConfig.nightMode) {
                errorTextView.setTextColor(getResources().getColor(R.color.question_green));
                errorIconView.setBackgroundResource(R.drawable.question_error_night);
            } else {
                errorTextView.setTextColor(getResources().getColor(R.color.tvSelect));
                errorIconView.setBackgroundResource(R.drawable.question_error);
            }
            errorTextView.setText("\u79fb\u51fa\u9519\u9898\u96c6");
        } else {
            errorIconView.setBackgroundResource(R.drawable.ico_display_error_only_no);
            errorTextView.setText("\u52a0\u5165\u9519\u9898\u96c6");
            errorTextView.setTextColor(getResources().getColor(R.color.test_bottom_text_cl));

        }
    }

    /**
     * 设置进度
     */
    final void saveProgress() {
        // Stores the current index as a decimal string, which loadData later reads back with
        // Integer.parseInt; the expiry is set 100 years ahead of now.
        CacheRecord record = new CacheRecord();
        record.setValue(viewPager.getCurrentItem() + "");
        record.setKey(recordKey);
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, 100);
        record.setExpireTime(calendar.getTime());
        DataManager.getInstance().saveCacheRecord(record);
    }

    /**
     * Besides this activity's own views, it assigns the inherited titleView, leftImageView and
     * rightImageView; headerTitle resolves the same view id as titleView.
     */
    @Override
    protected void initViews() {
        titleView = (TextView) findViewById(R.id.header_title_tv);
        leftImageView = (ImageView) findViewById(R.id.header_left_iv);
        rightImageView = (ImageView) findViewById(R.id.header_right_iv);

        rightImageView.setVisibility(View.VISIBLE);
        if (AppConfig.nightMode) {
            titleView.setTextColor(getResources().getColor(R.color.quetion_content));
            leftImageView.setImageResource(R.drawable.back_ic_dark);
            rightImageView.setImageResource(R.drawable.setting_ic_dark);
        } else {
            rightImageView.setImageResource(R.drawable.setting_ic);
        }
        studyModeView = findViewById(R.id.view_studymode);
        studyModeText = (TextView) findViewById(R.id.view_studymodeText);
        errorIconView = findViewById(R.id.view_ismyerror);
        errorTextView = (TextView) findViewById(R.id.tv_error);
        headerTitle = (TextView) findViewById(R.id.header_title_tv);

        progressText = (TextView) findViewById(R.id.tvProgress);
        baiduLayout = (RelativeLayout) findViewById(R.id.baiduLayout);
        baiduCloseButton = (ImageView) findViewById(R.id.baiduClose);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        previousLayout = (LinearLayout) findViewById(R.id.previousLayout);
        nextLayout = (LinearLayout) findViewById(R.id.nextLayout);
        studyLayout = (LinearLayout) findViewById(R.id.studyLayout);
        errorLayout = (LinearLayout) findViewById(R.id.errorLayout);
        progressLayout = (LinearLayout) findViewById(R.id.progressLayout);
        bottomPanel = (LinearLayout) findViewById(R.id.bottom_pannel);
    }

    /**
     * Reads pagerAdapter, so it only works after loadData has created the adapter; reset plus
     * notifyDataSetChanged makes the pages redraw in the new theme.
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
            titleView.setTextColor(getResources().getColor(R.color.quetion_content));
            previousLayout.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            nextLayout.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            progressLayout.setBackgroundResource(R.drawable.bottom_previous_bj_dark);
            leftImageView.setImageResource(R.drawable.back_ic_dark);
            rightImageView.setImageResource(R.drawable.setting_ic_dark);
            // Only the on state of study mode has a night variant, so the off drawable set in
            // toggleStudyMode is left as it is.
            if (pagerAdapter.getMode() == 1) {
                studyModeText.setTextColor(getResources().getColor(R.color.question_green));
                studyModeView.setBackgroundResource(R.drawable.question_studymode_on_night);
            }
            refreshErrorButton();
        } else {
            findViewById(R.id.question_line1).setBackgroundResource(R.color.question_global_line_cl_light);
            findViewById(R.id.question_line2).setBackgroundResource(R.color.question_global_line_cl_light);
            bottomPanel.setBackgroundResource(R.color.answer_navigation_bg_light);
            titleView.setTextColor(getResources().getColor(R.color.white));
            previousLayout.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            nextLayout.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            progressLayout.setBackgroundResource(R.drawable.bottom_previous_bj_light);
            leftImageView.setImageResource(R.drawable.back_ic);
            rightImageView.setImageResource(R.drawable.setting_ic);
            if (pagerAdapter.getMode() == 1) {
                studyModeView.setBackgroundResource(R.drawable.question_studymode_on);
                studyModeText.setTextColor(getResources().getColor(R.color.tvSelect));
            }
            refreshErrorButton();
        }
    }

    /**
     * Every clickable view uses this activity as its listener, and onClick dispatches on the view
     * id.
     */
    @Override
    protected void bindListeners() {
        leftImageView.setOnClickListener(this);
        rightImageView.setOnClickListener(this);

        previousLayout.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        studyLayout.setOnClickListener(this);
        errorLayout.setOnClickListener(this);
        progressLayout.setOnClickListener(this);

        viewPager.addOnPageChangeListener(new ExercisePageChangeListener(this));
    }

    /**
     * Reads the extras, picks the question source and recordKey for the type, builds the adapter
     * and, if progress was saved, offers to resume.
     */
    @Override
    protected void loadData() {
        Intent intent = getIntent();
        examType = intent.getIntExtra("exam_type", 0);
        examCache = new HashMap<Integer, AppExam>();
        titleView.setText(getExamTitle(examType));

        if (examType == 2) { // 顺序练习
            exerciseType = ExerciseType.ORDER;
            questionList = DataManager.getInstance().getQuestions(AppConfig.carType, AppConfig.subjectType, 0, ExerciseType.ORDER);
            // The key includes the list size, so with 1000 questions it ends in "_2_1000"; if the
            // question count changes, progress saved under the old key is no longer found.
            recordKey = AppConfig.cacheKeyPrefix + "_" + examType + "_" + questionList.size();
        } else if (examType == 3) { // 章节练习
            exerciseType = ExerciseType.CHAPTER;
            // When "key_sort_type" is true the list is shuffled and recordKey stays null; when
            // false the order is kept and progress is keyed by chapter id.
            int chapterId = getIntent().getIntExtra("key_sort_id", 0);
            boolean isShunXu = getIntent().getBooleanExtra("key_sort_type", true);
            questionList = DataManager.getInstance().getQuestions(AppConfig.carType, AppConfig.subjectType, chapterId, ExerciseType.CHAPTER);
            if (isShunXu) {
                // 乱序
                Collections.shuffle(questionList);
            } else {
                recordKey = AppConfig.cacheKeyPrefix + "_" + examType + "_" + chapterId;
            }

        } else if (examType == 4) { // 专项训练
            exerciseType = ExerciseType.SEPCIAL;
            int specialId = getIntent().getIntExtra("key_special_id", 0);
            recordKey = AppConfig.cacheKeyPrefix + "_" + examType + "_" + specialId;
            questionList = DataManager.getInstance().getSpecialQuestions(AppConfig.carType, AppConfig.subjectType, specialId);
        } else if (examType == 5) { // 随机练习
            exerciseType = ExerciseType.RANDOM;
            questionList = DataManager.getInstance().getQuestions(AppConfig.carType, AppConfig.subjectType, 0, ExerciseType.RANDOM);

        } else if (examType == 6) { // 强化练习
            exerciseType = ExerciseType.STRENGTHEN;
            strengthenIdList = getIntent().getStringArrayListExtra("key_strengthen_id");
            recordKey = AppConfig.cacheKeyPrefix + "_" + examType + "_" + strengthenIdList.size();
        } else if (examType == 7) { // 错题
            exerciseType = ExerciseType.WRONG;
            int sortId = getIntent().getIntExtra("key_sort_id", 0);
            wrongList = DataManager.getInstance().getWrongQuestions(AppConfig.carType, AppConfig.subjectType, sortId);
        } else {
            exerciseType = ExerciseType.DEFAULT;
            questionList = DataManager.getInstance().getQuestions(AppConfig.carType, AppConfig.subjectType, 0, ExerciseType.ORDER);
            recordKey = AppConfig.cacheKeyPrefix + "_" + examType + "_" + questionList.size();
        }

        // The adapter receives all three lists, with the unused ones null, together with
        // exerciseType, which tells it which list to read.
        pagerAdapter = new ExercisePagerAdapter(context, questionList, wrongList, strengthenIdList, exerciseType);
        if (examType == 7) {
            // Only wrong-question practice sets this flag on the adapter.
            pagerAdapter.setSkipDatabase(true);
        }
        viewPager.setAdapter(pagerAdapter);
        // The pager starts on page 0, so the counter starts at 1 out of the adapter's count.
        progressText.setText("1/" + pagerAdapter.getCount());
        refreshErrorButton();
        answerCallback = new AnswerCallback(this);
        pagerAdapter.setProgressListener(answerCallback);

        Boolean showAll = false;
        settingDialog = new ExerciseSettingDialog(this, showAll, answerCallback);

        // 继续做题提示
        if (!recordPrompted) {
            recordPrompted = true;
            // The saved index is offered only when it lies strictly between the first and last
            // page: with 100 questions a saved 40 prompts and 0 or 99 does not. The message is
            // formatted with savePosition + 2, so a saved 40 gives 42.
            CacheRecord cacheRecord = DataManager.getInstance().getCacheRecord(recordKey, null);
            if (cacheRecord != null && !TextUtils.isEmpty(cacheRecord.getValue())) {
                int savePosition = Integer.parseInt(cacheRecord.getValue());
                if (savePosition > 0 && savePosition < pagerAdapter.getCount() - 1) {
                    // The first listener answers the "no" button and the second, which is given
                    // savePosition, answers "yes", matching the order of btn.
                    View.OnClickListener[] listeners = new View.OnClickListener[]{new NoContinueClickListener(this),
                            new ContinueClickListener(this, savePosition)};
                    String[] btn = new String[]{getString(R.string.no), getString(R.string.yes)};
                    String title = getString(R.string.friendly_reminder);
                    String message = getString(R.string.continue_progress_hint, savePosition + 2);
                    continueDialog = new ChoiceDialog(this, listeners, btn, title, message);
                    continueDialog.show();
                }

            }
        }
    }



    /**
     * Clearing the static flag lets the next launch check for saved progress again.
     */
    @Override
    public void finish() {
        super.finish();
        recordPrompted = false;
    }

    /**
     * Handles only RESULT_OK for request 1001, the ProgressActivity launch in onClick; super is
     * called on every path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == 1001 && requestCode == 1001) {
                    // "clear_exercise_key" true resets the adapter and returns to page 0;
                    // otherwise "select_position_key" (default 0) is used only when it lies within
                    // the adapter's count.
                    boolean isClearAnswer = data.getBooleanExtra("clear_exercise_key", false);
                    if (isClearAnswer) { //清除答题记录
                        pagerAdapter.reset();
                        pagerAdapter.notifyDataSetChanged();
                        viewPager.setCurrentItem(0);
                    } else {
                        int selectedPosition = data.getIntExtra("select_position_key", 0);
                        if (selectedPosition >= 0 && selectedPosition < pagerAdapter.getCount()) {
                            viewPager.setCurrentItem(selectedPosition);
                        }
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.previousLayout:
                previousQuestion();
                break;
            case R.id.nextLayout:
                nextQuestion();
                break;
            // Builds two arrays parallel to the pages: base ids, and status bytes of -1 for an
            // error, 1 for right and 0 for unanswered or not yet built.
            case R.id.progressLayout: { // 进度框
                Intent intent = new Intent(context, ProgressActivity.class);
                intent.putExtra("exam_type", examType);
                String[] baseIds = new String[pagerAdapter.getCount()];
                // Each base id comes from whichever list the mode uses, so the adapter count must
                // not exceed that list's size.
                for (int i = 0; i < baseIds.length; i++) {
                    if (exerciseType == ExerciseType.STRENGTHEN) {
                        baseIds[i] = strengthenIdList.get(i);
                    } else if (exerciseType == ExerciseType.WRONG) {
                        baseIds[i] = wrongList.get(i).getBaseId();
                    } else {
                        baseIds[i] = questionList.get(i).getBaseId();
                    }
                }

                byte[] status = new byte[pagerAdapter.getCount()];
                // This local shadows the examCache field: status is read from the adapter's own
                // cache, which holds the answer state, not from the one getExam fills.
                Map<Integer, AppExam> examCache = pagerAdapter.getExamCache();
                for (int i = 0; i < status.length; i++) {
                    AppExam exam = examCache.get(i);
                    if (exam == null) {
                        status[i] = 0;
                    } else {
                        if (exam.getStatus() == AnswerStatus.ERROR) {
                            status[i] = -1;
                        } else if (exam.getStatus() == AnswerStatus.RIGHT) {
                            status[i] = 1;
                        } else {
                            status[i] = 0;
                        }
                    }
                }

                intent.putExtra("questions_baseid_key", baseIds);
                intent.putExtra("questions_status_key", status);
                intent.putExtra("right_key", pagerAdapter.getRightCount());
                intent.putExtra("wrong_key", pagerAdapter.getWrongCount());
                intent.putExtra("position_key", viewPager.getCurrentItem());
                // Request code 1001 is the value onActivityResult checks for.
                startActivityForResult(intent, 1001);
                overridePendingTransition(R.anim.bottom_in, R.anim.stand);
            }
            break;
            case R.id.studyLayout:
                toggleStudyMode();
                break;
            case R.id.errorLayout:
                toggleWrongState();
                break;
            case R.id.header_left_iv: //退出答题页面
                finish();
                break;
            case R.id.header_right_iv:
                settingDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * The call order matters: loadData uses the views from initViews, and the listeners must be
     * bound before the adapter can change pages.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_test);
        initViews();
        bindListeners();
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugLog.log("ExerciseActivity", "onResume");
        // Only for subject FOUR does returning to the foreground reset the adapter and refresh its
        // pages; the null check skips this while no adapter exists.
        if (AppConfig.subjectType == SubjectType.FOUR) {
            if (pagerAdapter != null) {
                pagerAdapter.reset();
                pagerAdapter.notifyDataSetChanged();
            }
        }

    }
}
