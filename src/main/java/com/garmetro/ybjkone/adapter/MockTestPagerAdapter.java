/*
 * Builds one ViewPager page per AppExam in a mock test and scores the answers, tracking right and
 * wrong totals. Each page shows the question, options laid out by question type, an optional
 * picture and video, and an explanation block. instantiateItem inflates a fresh layout,
 * createHolder collects its views, and bindExam fills them. For unanswered questions outside
 * review mode, bindExam wires answer listeners; otherwise it locks the page and shows the stored
 * result. submitAnswer turns the checked boxes into an answer string, colors the options through
 * showAnswerResult and markOption, updates the exam's status and the counters, and can raise a
 * dialog.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garmetro.mylibrary.prefs.PreferenceHelper;
import com.garmetro.mylibrary.log.DebugLog;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.db.DataManager;
import com.garmetro.ybjkone.utils.ImageLoader;
import com.garmetro.ybjkone.utils.VideoUriHelper;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.widget.ChoiceDialog;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class MockTestPagerAdapter extends PagerAdapter {
    /**
     * While true, getItemPosition reports each page it has not seen yet as POSITION_NONE; reset()
     * sets it and notifyDataSetChanged() clears it.
     */
    private boolean resetting = false;
    /**
     * A value of 1 shows the explanation block, hides the submit button and binds every page
     * locked with its stored result; any other value allows answering.
     */
    private int reviewMode = 0;
    private List<AppExam> exams;
    /**
     * Both counters grow only in submitAnswer, so questions that already carry a status when bound
     * are never counted.
     */
    private int rightCount = 0;
    private int wrongCount = 0;
    /**
     * Wrong answers allowed before the failure dialog appears; it shows once wrongCount exceeds
     * this, e.g. on the 11th wrong answer when the limit is 10.
     */
    private int maxWrongCount = 0;
    private String wrongMessage;
    private String finishMessage;
    /**
     * Keeps the failure dialog to a single showing per adapter, however many wrong answers follow.
     */
    private boolean wrongDialogShown = false;
    /**
     * Gets a 0 entry for each position bound while still unanswered outside review mode.
     */
    SparseIntArray answeredPositions = new SparseIntArray();
    /**
     * Page objects already reported as POSITION_NONE during the current reset.
     */
    private List<Object> shownViews;
    /**
     * Last page set as primary, so setPrimaryItem starts a video only when the current page
     * actually changes.
     */
    private Object primaryItem;
    Context context;
    /**
     * Holds whichever dialog was built last: either the failure prompt, which is reused across
     * shows, or a newly built hand-in prompt.
     */
    ChoiceDialog resultDialog;
    /**
     * Receives 2 for each wrong answer and then 1 for every submitted answer; it must be set
     * before the first submission, because both values are delivered by subscribing it directly.
     */
    Action1<Integer> answerCallback;

    @SuppressWarnings("unused")
    private MockTestPagerAdapter() {
    }

    /**
     * The subject type picks the wrong-answer limit and the dialog texts: type 1 allows 10 wrong,
     * any other value allows 5. The list is kept as passed, so its AppExam objects receive status
     * and user answers as questions are submitted.
     */
    public MockTestPagerAdapter(Context context, List<AppExam> list) {
        this.context = context;
        this.exams = list;

        if (AppConfig.settings.subjectType == 1) {
            this.maxWrongCount = 10;
            this.wrongMessage = "您已经做错了11题，本次考试不及格。";
            this.finishMessage = "您已完成100题（共100题），确定要交卷吗？";
        } else {
            this.maxWrongCount = 5;
            this.wrongMessage = "您已经做错了6题，本次考试不及格。";
            this.finishMessage = "您已完成50题（共50题），确定要交卷吗？";
        }

        shownViews = new ArrayList<Object>();
    }

    @Override
    public void destroyItem(ViewGroup view, int position, Object object) {
        // The object is the page View returned by instantiateItem, so it can be removed from the
        // container directly.
        view.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // super runs first because ViewPager queries getItemPosition inside it while the reset
        // flag is still set; only after that is the reset state cleared.
        super.notifyDataSetChanged();
        resetting = false;
        shownViews.clear();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Comparing with the last primary object keeps repeated calls for the same page from
        // restarting its video; the null check covers a page without a video view.
        if (object != primaryItem) {
            primaryItem = object;
            if (object != null) {
                VideoView videoView = (VideoView) ((View) object).findViewById(R.id.spView);
                if (videoView != null) {
                    videoView.start();
                }
            }
        }
    }

    @Override
    public int getCount() {
        // A null list yields an empty pager rather than an exception.
        return exams != null ? exams.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // While resetting, each page object that has not been seen yet reports POSITION_NONE once,
        // so ViewPager rebuilds it. The flag clears after as many distinct objects as getCount()
        // have been recorded, or when notifyDataSetChanged() returns.
        if (resetting && !shownViews.contains(object)) {
            shownViews.add(object);
            if (shownViews.size() == getCount()) {
                resetting = false;
            }
            return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup view, int position) {

        // The position must lie within the list; a null entry still gets a page, left with the
        // layout's defaults.
        AppExam exam = exams.get(position);

        // A fresh layout is inflated for every page, so visibility changes bindExam makes for one
        // question never carry over to another.
        View adapterView = LayoutInflater.from(context).inflate(R.layout.layout_new_question_row, null);
        QuestionRowHolder holder = createHolder(adapterView);

        if (exam != null) {
            bindExam(holder, exam, position);
        }

        ((ViewPager) view).addView(adapterView);
        // Returning the View itself as the page key is what lets isViewFromObject compare by
        // identity and lets destroyItem remove it.
        return adapterView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Picks the question-type badge that matches the stored font size: 14 gives variant 0, 18
     * gives variant 2, 20 gives variant 3, and any other value, such as 16 or 0, gives variant 1.
     * Any type other than "pan" and "dan" falls through to the "duo" set.
     */
    private int getTypeDrawable(String type) {
        int font_size = PreferenceHelper.getInt(context, "font_size");
        if (type.equals("pan")) {
            if (font_size == 14)
                return R.drawable.pan_0;
            if (font_size == 18)
                return R.drawable.pan_2;
            else if (font_size == 20)
                return R.drawable.pan_3;
            else
                return R.drawable.pan_1;
        } else if (type.equals("dan")) {
            if (font_size == 14)
                return R.drawable.dan_0;
            if (font_size == 18)
                return R.drawable.dan_2;
            else if (font_size == 20)
                return R.drawable.dan_3;
            else
                return R.drawable.dan_1;
        } else {
            if (font_size == 14)
                return R.drawable.duo_0;
            if (font_size == 18)
                return R.drawable.duo_2;
            else if (font_size == 20)
                return R.drawable.duo_3;
            else
                return R.drawable.duo_1;
        }
    }

    /**
     * Maps an option label to its checkbox; the two true/false labels reuse the A and B boxes, and
     * any other label yields null.
     */
    private CheckBox getCheckBox(QuestionRowHolder q, String a) {
        CheckBox c = null;
        if ("A".equals(a)) {
            c = q.optionACheck;
        }
        if ("B".equals(a)) {
            c = q.optionBCheck;
        }
        if ("C".equals(a)) {
            c = q.optionCCheck;
        }
        if ("D".equals(a)) {
            c = q.optionDCheck;
        }
        if ("正确".equals(a)) {
            c = q.optionACheck;
        }
        if ("错误".equals(a)) {
            c = q.optionBCheck;
        }
        return c;
    }

    /**
     * Looks up every view the binding and scoring code touches once, so later code works on fields
     * instead of repeating lookups.
     */
    private QuestionRowHolder createHolder(View adapterView) {
        QuestionRowHolder holder = new QuestionRowHolder();
        holder.markView = (ImageView) adapterView.findViewById(R.id.markView);
        holder.questionView = (TextView) adapterView.findViewById(R.id.tmView);
        holder.pictureView = (ImageView) adapterView.findViewById(R.id.tpView);
        holder.videoView = (VideoView) adapterView.findViewById(R.id.spView);
        holder.optionACheck = (CheckBox) adapterView.findViewById(R.id.aView);
        holder.optionAImage = (ImageView) adapterView.findViewById(R.id.aImageView);
        holder.optionBCheck = (CheckBox) adapterView.findViewById(R.id.bView);
        holder.optionBImage = (ImageView) adapterView.findViewById(R.id.bImageView);
        holder.optionCCheck = (CheckBox) adapterView.findViewById(R.id.cView);
        holder.optionCImage = (ImageView) adapterView.findViewById(R.id.cImageView);
        holder.optionDCheck = (CheckBox) adapterView.findViewById(R.id.dView);
        holder.optionDImage = (ImageView) adapterView.findViewById(R.id.dImageView);
        holder.submitButton = (Button) adapterView.findViewById(R.id.dtBotton);
        holder.explainLayout = (LinearLayout) adapterView.findViewById(R.id.explainLayout);
        holder.answerView = (TextView) adapterView.findViewById(R.id.daView);
        holder.analysisView = (TextView) adapterView.findViewById(R.id.fxView);
        holder.ratingBar = (RatingBar) adapterView.findViewById(R.id.nanduRating);
        return holder;
    }

    private void bindExam(final QuestionRowHolder holder, final AppExam exam, final int position) {
        // The full-width space and plain spaces indent the question; the answer text gets two
        // leading spaces.
        holder.questionView.setText("　  " + exam.getQuestion());
        holder.answerView.setText("  " + exam.getAnswer());
        holder.analysisView.setText(exam.getAnalysis());
        // Ranks 5 and 1 swap so the rating bar shows the opposite end, e.g. rank 5 shows one star;
        // ranks 2 to 4 pass through unchanged.
        int easyRank = exam.getEasyRank();
        if (easyRank == 5) {
            easyRank = 1;
        } else if (easyRank == 1) {
            easyRank = 5;
        }

        holder.analysisView.setText(exam.getAnalysis());
        holder.ratingBar.setRating(easyRank);

        int font_size = PreferenceHelper.getInt(context, "font_size");

        // A stored size of 0 keeps the layout's text sizes; otherwise the question is drawn one sp
        // larger than the options, e.g. 18 gives 19 for the question.
        if (font_size != 0) {
            holder.questionView.setTextSize(font_size + 1);
            holder.optionACheck.setTextSize(font_size);
            holder.optionBCheck.setTextSize(font_size);
            holder.optionCCheck.setTextSize(font_size);
            holder.optionDCheck.setTextSize(font_size);
        }

        int type = exam.getType();
        // Type 1 relabels A and B with the two true/false texts and hides C, D and the submit
        // button, so each tap on A or B answers the question.
        if (type == 1) {
            holder.markView.setImageResource(getTypeDrawable("pan"));
            holder.optionACheck.setText("正确");
            holder.optionACheck.setChecked(false);
            holder.optionAImage.setBackgroundResource(R.drawable.a_an);
            holder.optionBCheck.setText("错误");
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(R.drawable.b);
            holder.optionCCheck.setVisibility(View.GONE);
            holder.optionCImage.setVisibility(View.GONE);
            holder.optionDCheck.setVisibility(View.GONE);
            holder.optionDImage.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);

        } else if (type == 2) {
            holder.optionACheck.setText(exam.getOptionA());
            holder.optionACheck.setChecked(false);
            holder.optionAImage.setBackgroundResource(R.drawable.a_an);
            holder.optionBCheck.setText(exam.getOptionB());
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(R.drawable.b);
            holder.optionCCheck.setText(exam.getOptionC());
            holder.optionCCheck.setChecked(false);
            holder.optionCImage.setBackgroundResource(R.drawable.c);
            holder.optionDCheck.setText(exam.getOptionD());
            holder.optionDCheck.setChecked(false);
            holder.optionDImage.setBackgroundResource(R.drawable.d);
            holder.markView.setImageResource(getTypeDrawable("dan"));
            holder.submitButton.setVisibility(View.GONE);
        } else {
            holder.optionACheck.setText(exam.getOptionA());
            holder.optionACheck.setChecked(false);
            holder.optionAImage.setBackgroundResource(R.drawable.a_an);
            holder.optionBCheck.setText(exam.getOptionB());
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(R.drawable.b);
            holder.optionCCheck.setText(exam.getOptionC());
            holder.optionCCheck.setChecked(false);
            holder.optionCImage.setBackgroundResource(R.drawable.c);
            holder.optionDCheck.setText(exam.getOptionD());
            holder.optionDCheck.setChecked(false);
            holder.optionDImage.setBackgroundResource(R.drawable.d);
            holder.markView.setImageResource(getTypeDrawable("duo"));

            if (reviewMode == 1) {
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }

        // The image name is appended to the configured base URL; the click listener is attached
        // even when the picture is hidden.
        if (!TextUtils.isEmpty(exam.getImageFile())) {
            String imageUrl = AppConfig.IMAGE_BASE_URL + exam.getImageFile();
            holder.pictureView.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(context, imageUrl, holder.pictureView);
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }

        holder.pictureView.setOnClickListener(new ImageClickListener(this, exam));

        //关于视频加载，播放
        if (!TextUtils.isEmpty(exam.getVideoFile())) {
            // When the helper returns no URI, the video view keeps its layout visibility and gets
            // no source.
            VideoUriHelper videoUriHelper = new VideoUriHelper();
            videoUriHelper.init(context);
            Uri uri = videoUriHelper.getVideoUri(exam.getVideoFile());
            if (uri != null) {
                holder.videoView.setVideoURI(uri);
                holder.videoView.setOnCompletionListener(new VideoCompletionListener(this));
                holder.videoView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
        }

        if (reviewMode == 1) {
            holder.explainLayout.setVisibility(View.VISIBLE);
        } else {
            holder.explainLayout.setVisibility(View.GONE);
        }

        // Only unanswered questions outside review mode take input; the checks are cleared before
        // the listeners are attached, so clearing them cannot fire a listener.
        if (exams.get(position).getStatus() == AnswerStatus.NONE && reviewMode != 1) {
            answeredPositions.put(position, 0);

            holder.optionACheck.setChecked(false);
            holder.optionBCheck.setChecked(false);
            holder.optionCCheck.setChecked(false);
            holder.optionDCheck.setChecked(false);

            // True/false and single-choice questions share one listener across their visible
            // boxes; multiple-choice questions get a checkbox listener plus a submit handler, each
            // given this adapter and the position.
            if (type == 1 || type == 2) {
                SingleChoiceListener listener = new SingleChoiceListener(this, holder, exam, position);
                holder.optionACheck.setOnCheckedChangeListener(listener);
                holder.optionBCheck.setOnCheckedChangeListener(listener);
                if (type == 2) {
                    holder.optionCCheck.setOnCheckedChangeListener(listener);
                    holder.optionDCheck.setOnCheckedChangeListener(listener);
                }
            } else {
                MultiChoiceListener listener = new MultiChoiceListener(this, position, holder);

                holder.optionACheck.setOnCheckedChangeListener(listener);
                holder.optionBCheck.setOnCheckedChangeListener(listener);
                holder.optionCCheck.setOnCheckedChangeListener(listener);
                holder.optionDCheck.setOnCheckedChangeListener(listener);

                holder.submitButton.setOnClickListener(new SubmitClickListener(this, position, holder, exam));
            }

        } else {
            // Answered questions, and every question in review mode, are locked and colored from
            // the stored user answer, which markOption needs to be non-null since it calls
            // contains on it.
            holder.optionACheck.setEnabled(false);
            holder.optionBCheck.setEnabled(false);
            holder.optionCCheck.setEnabled(false);
            holder.optionDCheck.setEnabled(false);
            holder.submitButton.setVisibility(View.GONE);
            showAnswerResult(holder, exam.getAnswer(), exams.get(position).getAnswer2User());
        }
    }

    /**
     * Colors one option by looking for its label inside both answer strings. Any option in the
     * correct answer turns green with the right mark, whether or not it was chosen; a chosen
     * option outside the answer turns red with the wrong mark. For answer "AC" and user answer
     * "AB", A and C turn green, B turns red and D stays as bound. Labels found in neither string
     * are left alone, which is how the letter passes and the true/false passes skip each other.
     */
    private void markOption(QuestionRowHolder holder, String answer, String userAnswer, String option) {
        CheckBox cb = getCheckBox(holder, option);
        ImageView iv = getImageView(holder, option);
        if ((userAnswer.contains(option) && answer.contains(option))
                || (!userAnswer.contains(option) && answer.contains(option))) {
            cb.setTextColor(context.getResources().getColor(R.color.question_green));
            iv.setBackgroundResource(R.drawable.right);
        }

        if (userAnswer.contains(option) && !answer.contains(option)) {
            cb.setTextColor(context.getResources().getColor(R.color.question_red));
            iv.setBackgroundResource(R.drawable.wrong);
        }
    }

    /**
     * Same mapping as getCheckBox, but returns the marker image beside each option.
     */
    private ImageView getImageView(QuestionRowHolder q, String a) {
        ImageView c = null;
        if ("A".equals(a)) {
            c = q.optionAImage;
        }
        if ("B".equals(a)) {
            c = q.optionBImage;
        }
        if ("C".equals(a)) {
            c = q.optionCImage;
        }
        if ("D".equals(a)) {
            c = q.optionDImage;
        }
        if ("正确".equals(a)) {
            c = q.optionAImage;
        }
        if ("错误".equals(a)) {
            c = q.optionBImage;
        }
        return c;
    }

    /**
     * Locks the page before reading it, then builds the user answer from the checked boxes in A to
     * D order, e.g. B and D checked gives "BD". Scoring is an exact string match, so the exam's
     * stored answer must list its letters in that same order.
     */
    final void submitAnswer(final QuestionRowHolder holder, AppExam exam, int position) {
        holder.optionACheck.setEnabled(false);
        holder.optionBCheck.setEnabled(false);
        holder.optionCCheck.setEnabled(false);
        holder.optionDCheck.setEnabled(false);
        holder.submitButton.setVisibility(View.GONE);

        String userAnswer = "";

        // For true/false the label texts are appended, giving one label, or both joined together
        // when both boxes are checked.
        if (exam.getType() == 1) {
            if (holder.optionACheck.isChecked()) {
                userAnswer += "正确";
            }
            if (holder.optionBCheck.isChecked()) {
                userAnswer += "错误";
            }
        } else {
            if (holder.optionACheck.isChecked()) {
                userAnswer += "A";
            }
            if (holder.optionBCheck.isChecked()) {
                userAnswer += "B";
            }
            if (holder.optionCCheck.isChecked()) {
                userAnswer += "C";
            }
            if (holder.optionDCheck.isChecked()) {
                userAnswer += "D";
            }
        }

        showAnswerResult(holder, exam.getAnswer(), userAnswer);

        // Logs the position, base ID, correct answer and given answer.
        DebugLog.debug("adapter da", position + "," + exam.getBaseID() + "," + exam.getAnswer() + "," + userAnswer);

        // The user answer is saved before scoring so a rebuilt page can show it again through
        // bindExam.
        exam.setAnswer2User(userAnswer);
        if (TextUtils.equals(exam.getAnswer(), userAnswer)) {
            exam.setStatus(AnswerStatus.RIGHT);
            rightCount++;
        } else {
            wrongCount++;
            exam.setStatus(AnswerStatus.ERROR);
            // A wrong answer is stored through DataManager and reported with 2, before the 1 that
            // every answer gets below.
            DataManager.getInstance().addWrongExam(exam);
            Observable.just(2).subscribe(answerCallback);

            // The failure dialog is built once and then reused, and wrongDialogShown stops it from
            // reappearing: with a limit of 5, the 6th wrong answer shows it and the 7th does not.
            if (wrongCount > maxWrongCount && !wrongDialogShown) {
                if (resultDialog == null) {
                    resultDialog = new ChoiceDialog(context,
                            new View.OnClickListener[]{new ContinueExamListener(this), new HandInListener(this)},
                            new String[]{context.getString(R.string.continue_exam), context.getString(R.string.hand_in_)}, context.getString(R.string.friendly_reminder),
                            wrongMessage);
                }

                resultDialog.show();
                wrongDialogShown = true;
            }
        }

        // The hand-in prompt appears only when every question has been submitted without passing
        // the limit, e.g. 45 right and 5 wrong out of 50; it replaces whatever dialog resultDialog
        // held.
        if (wrongCount <= maxWrongCount && wrongCount + rightCount == getCount()) {
            resultDialog = new ChoiceDialog(context,
                    new View.OnClickListener[]{new CancelHandInListener(this), new ConfirmHandInListener(this)},
                    new String[]{context.getString(R.string.cancle), context.getString(R.string.confirm)}, context.getString(R.string.friendly_reminder),
                    finishMessage);
            resultDialog.show();
        }

        // Sent after every submission, right or wrong, once any dialog has already been shown.
        Observable.just(1).subscribe(answerCallback);
    }

    /**
     * Arms a rebuild of every page: the next getItemPosition calls, which ViewPager makes during
     * notifyDataSetChanged, report each unseen page as POSITION_NONE so it is created and bound
     * again from the exams' current state.
     */
    public void reset() {
        resetting = true;
        shownViews.clear();
    }

    /**
     * Runs markOption for all six labels; only labels present in either string change anything, so
     * the same call works for every question type.
     */
    public void showAnswerResult(QuestionRowHolder holder, String answer, String userAnswer) {
        markOption(holder, answer, userAnswer, "A");
        markOption(holder, answer, userAnswer, "B");
        markOption(holder, answer, userAnswer, "C");
        markOption(holder, answer, userAnswer, "D");
        markOption(holder, answer, userAnswer, "正确");
        markOption(holder, answer, userAnswer, "错误");
    }

    public void setAnswerCallback(Action1<Integer> answerCallback) {
        this.answerCallback = answerCallback;
    }

    /**
     * Counts only the answers scored by submitAnswer during this adapter's life.
     */
    public int getAnsweredCount() {
        return wrongCount + rightCount;
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }
}
