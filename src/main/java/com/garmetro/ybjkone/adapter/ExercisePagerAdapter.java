/*
 * Feeds a ViewPager with one page per exam question, where each page is a ListView whose two
 * header views show the question, options, picture, video, answer and analysis, and whose wrapped
 * ExerciseAnswerAdapter holds hot answers read from files. Where a position's question comes from
 * depends on exerciseType: strengthen ids and wrong records are looked up through DataManager, and
 * any other type reads examList directly. getExam builds an AppExam per position and keeps it in
 * examCache, and bindExam draws it for the current mode (0 practice, 1 recite). The
 * package-visible submitAnswer grades an answer, saves it unless skipDatabase is set, counts
 * results and sends integer codes to progressListener. reset and setMode set refreshPending so
 * that getItemPosition rebuilds pages after a data change.
 */
package com.garmetro.ybjkone.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garmetro.mylibrary.log.DebugLog;
import com.garmetro.mylibrary.utils.FileUtils;
import com.garmetro.mylibrary.utils.PreferenceHelper;
import com.garmetro.ybjkfour.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.config.AppConfig;
import com.garmetro.ybjkone.data.DataManager;
import com.garmetro.ybjkone.greendao.AnswerRecord;
import com.garmetro.ybjkone.greendao.ExamInfo;
import com.garmetro.ybjkone.greendao.QuestionRecord;
import com.garmetro.ybjkone.greendao.WrongQuestionRecord;
import com.garmetro.ybjkone.json.JsonUtil;
import com.garmetro.ybjkone.media.ImageLoader;
import com.garmetro.ybjkone.media.VideoUriHelper;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.ExerciseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

public class ExercisePagerAdapter extends PagerAdapter {
    /**
     * Used to inflate layouts, read preferences and resolve colors and drawables.
     */
    Context context;
    // 习题记录集合
    private List<QuestionRecord> examList;
    // 错题记录集合
    private List<WrongQuestionRecord> wrongList;
    // 练习习题类型
    private ExerciseType exerciseType;
    // 是否跳过更新数据库，包括答案记录、错题记录
    private boolean skipDatabase = false;
    // 加强练习习题id集合
    private List<String> strengthenIds;
    // 加强练习习题id新旧对照
    private Map<String, AppExam> strengthenExams;
    // 更新进度回调
    private Action1<Integer> progressListener;
    // 习题数据集合
    private Map<Integer, AppExam> examCache;
    // 模式设置变化时刷新
    private boolean refreshPending = false;
    // 已经刷新的页
    private List<Object> refreshedItems;
    // 0 练习模式 1 背题模式
    private int mode = 0;
    /**
     * rightCount and wrongCount are raised only in submitAnswer and zeroed only in reset, so they
     * count answers given since the last reset.
     */
    private int rightCount = 0;
    private int wrongCount = 0;
    /**
     * bindExam puts 0 here for each position that has no user answer yet; the field is
     * package-visible.
     */
    SparseIntArray checkedPositions = new SparseIntArray();

    /**
     * 构造方法
     *
     * @param context
     * @param examList
     * @param wrongList
     * @param strengthenIds
     * @param exerciseType
     */
    public ExercisePagerAdapter(Context context, List<QuestionRecord> examList, List<WrongQuestionRecord> wrongList,
                                List<String> strengthenIds, ExerciseType exerciseType) {
        // The lists are kept by reference, so removeWrongExam removes the entry from the caller's
        // own wrongList. Only the list that matches exerciseType is read, so the other lists may
        // be null.
        this.context = context;
        this.examList = examList;
        this.wrongList = wrongList;
        this.strengthenIds = strengthenIds;
        this.exerciseType = exerciseType;
        this.examCache = new HashMap<>();
        refreshedItems = new ArrayList<>();
    }

    /**
     * 创建View
     *
     * @param container
     * @param position
     * @return
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call inflates a fresh page and a new holder, so the ListView has no adapter yet
        // when bindExam runs. If getExam returns null, the page is still added, but its headers
        // stay unbound.
        AppExam exam = getExam(position);
        // The inflated root is cast to ListView in createViewHolder, so this layout's root must be
        // a ListView.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_list_row, null);
        ExerciseViewHolder holder = createViewHolder(view);
        if (exam != null) {
            bindExam(holder, exam, position);
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    /**
     * A cached AppExam is reused, so answers set on it by submitAnswer survive page rebuilds until
     * reset clears the cache. A null result is stored too, but get returns null for it, so the
     * lookup runs again on the next call.
     */
    private AppExam getExam(int position) {
        AppExam exam = examCache.get(position);
        if (exam == null) {
            QuestionRecord question;
            // STRENGTHEN reads the id at this position of strengthenIds, WRONG reads the base id
            // of the wrong record, and any other type takes the QuestionRecord from examList as
            // is.
            if (exerciseType == ExerciseType.STRENGTHEN) {
                String id = strengthenIds.get(position);
                question = DataManager.getInstance().queryQuestion(AppConfig.EXAM_TYPE, AppConfig.EXAM_SUBJECT, id);
            } else if (exerciseType == ExerciseType.WRONG) {
                WrongQuestionRecord wrong = wrongList.get(position);
                question = DataManager.getInstance().queryQuestion(AppConfig.EXAM_TYPE, AppConfig.EXAM_SUBJECT, wrong.getBaseId());
            } else {
                question = examList.get(position);
            }

            if (question != null) {
                ExamInfo examInfo = question.getExamInfo();
                exam = new AppExam(question, examInfo);
                // For STRENGTHEN with a map set, the user answer and status come from the AppExam
                // stored under the same base id, not from the database. Any other type except
                // WRONG reads the saved AnswerRecord. WRONG pages therefore always start
                // unanswered.
                if (exerciseType == ExerciseType.STRENGTHEN && strengthenExams != null) {
                    AppExam newExam = strengthenExams.get(exam.getBaseID());
                    exam.setAnswer2User(newExam.getAnswer2User());
                    exam.setStatus(newExam.getStatus());
                } else if (exerciseType != ExerciseType.WRONG) {
                    AnswerRecord answer = DataManager.getInstance().queryAnswer(AppConfig.EXAM_TYPE, AppConfig.EXAM_SUBJECT, exam.getBaseID());
                    if (answer != null) {
                        exam.setAnswer2User(answer.getUserAnswer());
                        // The answer must match exactly: a stored answer "AB" with a user answer
                        // "BA" gives ERROR.
                        if (TextUtils.equals(answer.getAnswer(), answer.getUserAnswer())) {
                            exam.setStatus(AnswerStatus.RIGHT);
                        } else {
                            exam.setStatus(AnswerStatus.ERROR);
                        }
                    }
                }
            }
            examCache.put(position, exam);
        }
        return exam;
    }

    /**
     * The question header is added before the analysis header, so it sits above it. Because
     * headers and a footer exist, the adapter that bindExam later sets is wrapped in a
     * HeaderViewListAdapter, and toggleAnalysis unwraps it.
     */
    private ExerciseViewHolder createViewHolder(View view) {
        ExerciseViewHolder holder = new ExerciseViewHolder();
        holder.listView = (ListView) view;
        LayoutInflater inflater = LayoutInflater.from(context);
        View headerView = inflater.inflate(R.layout.include_question_top, null);
        View fxView = inflater.inflate(R.layout.include_question_fx_top, null);
        View footerView = inflater.inflate(R.layout.include_more_foot, null);
        holder.listView.addHeaderView(headerView);
        holder.listView.addHeaderView(fxView);
        holder.listView.addFooterView(footerView);

        holder.analysisContainer = fxView.findViewById(R.id.lyAnalysis);
        holder.markView = (ImageView) headerView.findViewById(R.id.markView);
        holder.titleText = (TextView) headerView.findViewById(R.id.tmView);
        holder.pictureView = (ImageView) headerView.findViewById(R.id.tpView);
        holder.videoView = (VideoView) headerView.findViewById(R.id.spView);
        holder.optionACheck = (CheckBox) headerView.findViewById(R.id.aView);
        holder.optionAImage = (ImageView) headerView.findViewById(R.id.aImageView);
        holder.optionBCheck = (CheckBox) headerView.findViewById(R.id.bView);
        holder.optionBImage = (ImageView) headerView.findViewById(R.id.bImageView);
        holder.optionCCheck = (CheckBox) headerView.findViewById(R.id.cView);
        holder.optionCImage = (ImageView) headerView.findViewById(R.id.cImageView);
        holder.optionDCheck = (CheckBox) headerView.findViewById(R.id.dView);
        holder.optionDImage = (ImageView) headerView.findViewById(R.id.dImageView);
        holder.submitButton = (Button) headerView.findViewById(R.id.dtBotton);
        holder.explainLayout = (LinearLayout) headerView.findViewById(R.id.explainLayout);
        holder.answerText = (TextView) headerView.findViewById(R.id.daView);
        holder.analysisText = (TextView) headerView.findViewById(R.id.fxView);
        holder.difficultyRating = (RatingBar) headerView.findViewById(R.id.nanduRating);
        holder.editAnalysisView = (ImageView) holder.analysisContainer.findViewById(R.id.edtAnalysis);
        holder.moreView = (TextView) footerView.findViewById(R.id.more);
        holder.commentTitleView = (TextView) fxView.findViewById(R.id.commentTitle);
        return holder;
    }

    /**
     * Picks the type badge for the saved font size: 14 gives the _0 image, 18 gives _2, 20 gives
     * _3, and any other value gives _1. For example, size 16 with "pan" gives pan_1. Any name
     * other than "pan" or "dan" falls through to the duo set.
     */
    private int getTypeDrawable(String imageName) {
        int fontSize = PreferenceHelper.getInt(context, "font_size");
        if (imageName.equals("pan")) {
            return fontSize == 14 ? R.drawable.pan_0 : fontSize == 18 ? R.drawable.pan_2 : fontSize == 20 ? R.drawable.pan_3 : R.drawable.pan_1;
        } else if (imageName.equals("dan")) {
            return fontSize == 14 ? R.drawable.dan_0 : fontSize == 18 ? R.drawable.dan_2 : fontSize == 20 ? R.drawable.dan_3 : R.drawable.dan_1;
        }
        return fontSize == 14 ? R.drawable.duo_0 : fontSize == 18 ? R.drawable.duo_2 : fontSize == 20 ? R.drawable.duo_3 : R.drawable.duo_1;
    }

    /**
     * 显示习题
     *
     * @param holder
     * @param exam
     */
    private void bindExam(final ExerciseViewHolder holder, final AppExam exam, final int position) {
        // A new holder always reaches this point with no adapter, so the answer adapter is created
        // here with the question's base id and its answers visible.
        final ExerciseAnswerAdapter adapter;
        if (holder.listView.getAdapter() == null) {
            adapter = new ExerciseAnswerAdapter(context, null, null);
            adapter.setBaseId(exam.getBaseID());
            adapter.setAnswerVisible(true);
            holder.listView.setAdapter(adapter);
        } else {
            adapter = (ExerciseAnswerAdapter) holder.listView.getAdapter();
        }

        //字体设置
        int fontSize = PreferenceHelper.getInt(context, "font_size");
        // A size of 0 keeps the layout's own sizes. Otherwise the title is drawn one unit larger
        // than the options.
        if (fontSize != 0) {
            holder.titleText.setTextSize(fontSize + 1);
            holder.optionACheck.setTextSize(fontSize);
            holder.optionBCheck.setTextSize(fontSize);
            holder.optionCCheck.setTextSize(fontSize);
            holder.optionDCheck.setTextSize(fontSize);
        }

        // 显示题目和答案
        holder.titleText.setText("　  " + exam.getQuestion());
        holder.answerText.setText("  " + exam.getAnswer());

        if (AppConfig.SHOW_HTML_ANALYSIS) {//显示html解析文本
            holder.analysisText.setText(Html.fromHtml(exam.getAnalysis()));
        } else {
            holder.analysisText.setText(exam.getAnalysis());
        }

        // The rank is flipped only at the ends, 5 to 1 and 1 to 5, and values 2 to 4 are shown
        // unchanged. For example, a rank of 5 shows one star.
        int easyRank = exam.getEasyRank();
        if (easyRank == 5) { // easyRank like ui style, need invert
            easyRank = 1;
        } else if (easyRank == 1) {
            easyRank = 5;
        }
        holder.difficultyRating.setRating(easyRank);

        // Type 1 is true/false: options A and B become the 正确/错误 choices, and C, D and the submit
        // button are hidden. Type 2 shows four options and needs no submit button. Any other type
        // is multiple choice, and its submit button shows only in practice mode.
        int questionType = exam.getType();
        if (questionType == 1) { // 判断题 显示对错
            holder.markView.setImageResource(getTypeDrawable("pan"));
            holder.optionACheck.setText("正确");
            holder.optionACheck.setChecked(false);
            holder.optionAImage.setBackgroundResource(R.drawable.a_an);
            holder.optionBCheck.setText("错误");
            holder.optionBCheck.setChecked(false);
            holder.optionBImage.setBackgroundResource(R.drawable.b);

            // Every page is inflated fresh, so views hidden here never have to be made visible
            // again in the other branches.
            holder.optionCCheck.setVisibility(View.GONE);
            holder.optionCImage.setVisibility(View.GONE);
            holder.optionDCheck.setVisibility(View.GONE);
            holder.optionDImage.setVisibility(View.GONE);
            holder.submitButton.setVisibility(View.GONE);
        } else if (questionType == 2) { // 单选题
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
        } else { // 多选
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

            if (mode == 1) {
                holder.submitButton.setVisibility(View.GONE);
            } else {
                holder.submitButton.setVisibility(View.VISIBLE);
            }
        }

        // 习题图片
        if (!TextUtils.isEmpty(exam.getImageFile())) {
            // The image file name is added to AppConfig.IMAGE_PATH. The click listener is attached
            // even when the picture is hidden.
            String imgUrl = AppConfig.IMAGE_PATH + exam.getImageFile();
            holder.pictureView.setVisibility(View.VISIBLE);
            ImageLoader.displayImage(context, imgUrl, holder.pictureView);
        } else {
            holder.pictureView.setVisibility(View.GONE);
        }
        holder.pictureView.setOnClickListener(new ImageClickListener(this, exam));

        // 习题视频
        if (!TextUtils.isEmpty(exam.getVideoFile())) {
            // When the helper returns no Uri, the video view keeps the visibility it has in the
            // layout. A found video starts playing as soon as the page is bound.
            VideoUriHelper uriHelper = new VideoUriHelper();
            uriHelper.init(context);
            Uri uri = uriHelper.getUri(exam.getVideoFile());
            if (uri != null) {
                holder.videoView.setVideoURI(uri);
                holder.videoView.setOnCompletionListener(new VideoCompletionListener(this));
                holder.videoView.start();
                holder.videoView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.videoView.setVisibility(View.GONE);
        }

        // 判断用户是否已经选答案
        boolean hasAnswered = !TextUtils.isEmpty(exam.getAnswer2User());
        if (hasAnswered) {
            // 使选项失效
            holder.explainLayout.setVisibility(View.VISIBLE);
            // An answered page shows the explanation, locks all four options and colors them
            // against the stored user answer.
            toggleAnalysis(holder, exam);
            holder.optionACheck.setEnabled(false);
            holder.optionBCheck.setEnabled(false);
            holder.optionCCheck.setEnabled(false);
            holder.optionDCheck.setEnabled(false);
            holder.submitButton.setVisibility(View.GONE);
            markAnswers(holder, exam.getAnswer(), exam.getAnswer2User());
        } else {
            checkedPositions.put(position, 0);
            // Recite mode marks the correct options green without any user input. For type 1 it
            // compares the answer text with 正确/错误, and for type 2 any answer other than A, B or C
            // marks D.
            if (mode == 1) {
                holder.explainLayout.setVisibility(View.VISIBLE);
                holder.explainLayout.setVisibility(View.VISIBLE);
                toggleAnalysis(holder, exam);
                holder.optionACheck.setBackgroundDrawable(null);
                holder.optionBCheck.setBackgroundDrawable(null);
                holder.optionCCheck.setBackgroundDrawable(null);
                holder.optionDCheck.setBackgroundDrawable(null);

                // 将正确答案标记为绿色
                if (questionType == 1 || questionType == 2) {
                    if (questionType == 1) {
                        if ("正确".equals(exam.getAnswer())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionAImage.setBackgroundResource(R.drawable.right);
                        }
                        if ("错误".equals(exam.getAnswer())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionBImage.setBackgroundResource(R.drawable.right);
                        }
                    } else {
                        if ("A".equals(exam.getAnswer())) {
                            holder.optionACheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionAImage.setBackgroundResource(R.drawable.right);
                        } else if ("B".equals(exam.getAnswer())) {
                            holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionBImage.setBackgroundResource(R.drawable.right);
                        } else if ("C".equals(exam.getAnswer())) {
                            holder.optionCCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionCImage.setBackgroundResource(R.drawable.right);
                        } else {
                            holder.optionDCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                            holder.optionDImage.setBackgroundResource(R.drawable.right);
                        }
                    }
                } else {// 多选
                    // 标记答案为绿色
                    if (exam.getAnswer().indexOf("A") > -1) {
                        holder.optionACheck.setTextColor(context.getResources().getColor(R.color.question_green));
                        holder.optionAImage.setBackgroundResource(R.drawable.right);
                    }
                    if (exam.getAnswer().indexOf("B") > -1) {
                        holder.optionBCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                        holder.optionBImage.setBackgroundResource(R.drawable.right);
                    }
                    if (exam.getAnswer().indexOf("C") > -1) {
                        holder.optionCCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                        holder.optionCImage.setBackgroundResource(R.drawable.right);
                    }
                    if (exam.getAnswer().indexOf("D") > -1) {
                        holder.optionDCheck.setTextColor(context.getResources().getColor(R.color.question_green));
                        holder.optionDImage.setBackgroundResource(R.drawable.right);
                    }
                }
            } else {
                // Practice mode without an answer hides the explanation and analysis, unchecks
                // every option and attaches listeners that wait for the user's input.
                holder.explainLayout.setVisibility(View.GONE);
                holder.explainLayout.setVisibility(View.GONE);
                hideAnalysis(holder);
                if (adapter.getCount() > 0) {
                    adapter.setAnswers((ArrayList) null);
                }

                // 设置CheckBox的状态为未选状态
                holder.optionACheck.setChecked(false);
                holder.optionBCheck.setChecked(false);
                holder.optionCCheck.setChecked(false);
                holder.optionDCheck.setChecked(false);

                if (questionType == 1 || questionType == 2) { // 单选或判断
                    // Judge and single-choice questions share one listener across all four boxes.
                    // Multiple choice uses one shared listener plus the submit button.
                    SingleChoiceListener singleChoiceListener = new SingleChoiceListener(this, holder, exam, position);
                    holder.optionACheck.setOnCheckedChangeListener(singleChoiceListener);
                    holder.optionBCheck.setOnCheckedChangeListener(singleChoiceListener);
                    holder.optionCCheck.setOnCheckedChangeListener(singleChoiceListener);
                    holder.optionDCheck.setOnCheckedChangeListener(singleChoiceListener);
                } else { // 多选
                    MultiChoiceListener multiChoiceListener = new MultiChoiceListener(this, position, holder);
                    holder.optionACheck.setOnCheckedChangeListener(multiChoiceListener);

                    holder.optionBCheck.setOnCheckedChangeListener(multiChoiceListener);

                    holder.optionCCheck.setOnCheckedChangeListener(multiChoiceListener);

                    holder.optionDCheck.setOnCheckedChangeListener(multiChoiceListener);
                    holder.submitButton.setOnClickListener(new SubmitClickListener(this, position, holder, exam));
                }
            }
        }

        // These three listeners are attached in every state, answered or not.
        holder.moreView.setOnClickListener(new AnalysisClickListener(this, exam));

        holder.commentTitleView.setOnClickListener(new CommentClickListener(this, exam));

        /* 编辑解析按钮点击事件 */
        holder.editAnalysisView.setOnClickListener(new EditAnalysisClickListener(this, exam));
    }

    /**
     * 根据正确答案和用户答案，标记选项颜色
     *
     * @param holder
     * @param questionAnswer
     * @param userAnswer
     */
    public void markAnswers(ExerciseViewHolder holder, String questionAnswer, String userAnswer) {
        // Checks all six labels on every call. For a letter question, neither 正确 nor 错误 appears in
        // the strings, and for a judge question no letter does, so only the relevant options
        // change. 正确 and 错误 color the A and B views.
        markOption(holder, questionAnswer, userAnswer, "A");
        markOption(holder, questionAnswer, userAnswer, "B");
        markOption(holder, questionAnswer, userAnswer, "C");
        markOption(holder, questionAnswer, userAnswer, "D");
        markOption(holder, questionAnswer, userAnswer, "正确");
        markOption(holder, questionAnswer, userAnswer, "错误");

    }

    /**
     * Both strings must be non-null, because contains is called on them. Example: with answer "AB"
     * and user answer "AC", A and B turn green, C turns red and D is left alone. The first
     * condition comes down to questionAnswer containing the option.
     */
    private void markOption(ExerciseViewHolder holder, String questionAnswer, String userAnswer, String option) {
        CheckBox checkBox = getOptionCheckBox(holder, option);
        ImageView imageView = getOptionImage(holder, option);
        if ((userAnswer.contains(option) && questionAnswer.contains(option))
                || (!userAnswer.contains(option) && questionAnswer.contains(option))) {
            checkBox.setTextColor(context.getResources().getColor(R.color.question_green));
            imageView.setBackgroundResource(R.drawable.right);
        }
        // Every correct option is green, picked or not; an option the user picked that is not in
        // the answer turns red.
        if (userAnswer.contains(option) && !questionAnswer.contains(option)) {
            checkBox.setTextColor(context.getResources().getColor(R.color.question_red));
            imageView.setBackgroundResource(R.drawable.wrong);
        }
    }

    /**
     * Maps an option label to its checkbox: the judge labels reuse the A and B boxes, and any
     * other label returns null.
     */
    private CheckBox getOptionCheckBox(ExerciseViewHolder holder, String option) {
        CheckBox checkBox = null;
        if ("A".equals(option)) {
            checkBox = holder.optionACheck;
        }
        if ("B".equals(option)) {
            checkBox = holder.optionBCheck;
        }
        if ("C".equals(option)) {
            checkBox = holder.optionCCheck;
        }
        if ("D".equals(option)) {
            checkBox = holder.optionDCheck;
        }
        if ("正确".equals(option)) {
            checkBox = holder.optionACheck;
        }
        if ("错误".equals(option)) {
            checkBox = holder.optionBCheck;
        }
        return checkBox;
    }

    /**
     * Uses the same label-to-view mapping as getOptionCheckBox, here for the option images.
     */
    private ImageView getOptionImage(ExerciseViewHolder holder, String option) {
        ImageView imageView = null;
        if ("A".equals(option)) {
            imageView = holder.optionAImage;
        }
        if ("B".equals(option)) {
            imageView = holder.optionBImage;
        }
        if ("C".equals(option)) {
            imageView = holder.optionCImage;
        }
        if ("D".equals(option)) {
            imageView = holder.optionDImage;
        }
        if ("正确".equals(option)) {
            imageView = holder.optionAImage;
        }
        if ("错误".equals(option)) {
            imageView = holder.optionBImage;
        }
        return imageView;
    }

    /**
     * Locks the options and hides submit first, then reads which boxes are checked. Reading still
     * works on disabled boxes. The stored answer is then graded by exact string equality.
     */
    final void submitAnswer(ExerciseViewHolder holder, AppExam exam, int position) {
        toggleAnalysis(holder, exam);
        holder.optionACheck.setEnabled(false);
        holder.optionBCheck.setEnabled(false);
        holder.optionCCheck.setEnabled(false);
        holder.optionDCheck.setEnabled(false);
        holder.submitButton.setVisibility(View.GONE);

        // Checked options are joined in the fixed order A to D, whatever order they were clicked
        // in. For example, checking D and then B gives "BD", which equals an answer of "BD".
        String userAnswer = "";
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
        markAnswers(holder, exam.getAnswer(), userAnswer);

        // Code 5 is sent on every submit. The listener must be set through setProgressListener
        // before any answer is submitted.
        Observable.just(5).subscribe(progressListener);

        DebugLog.d("adapter da", position + "," + exam.getBaseID() + "," + exam.getAnswer() + "," + userAnswer);
        // The user answer is set on the cached exam, so rebinding this position later shows it as
        // answered.
        exam.setAnswer2User(userAnswer);

        if (!skipDatabase) {
            DataManager.getInstance().saveAnswer(exam);
        }
        holder.explainLayout.setVisibility(View.VISIBLE);

        if (TextUtils.equals(exam.getAnswer(), userAnswer)) { // 用户答正确
            exam.setStatus(AnswerStatus.RIGHT);
            rightCount++;
            // right_remove defaults to false. When skipDatabase is set, code 4 is sent without
            // touching the database. Otherwise the exam is deleted from the wrong set, and code 3
            // is sent, only if it is in that set.
            boolean rightRemove = PreferenceHelper.getBoolean(context, "right_remove", false);
            //做对题从错题集删除
            if (rightRemove) {
                if (skipDatabase) {
                    Observable.just(4).subscribe(progressListener);
                } else {
                    if (DataManager.getInstance().isWrongExam(exam)) {
                        DataManager.getInstance().deleteWrongExam(exam);
                        Observable.just(3).subscribe(progressListener);
                    }
                }
            }
            //做对题自动跳转下一题
            if (PreferenceHelper.getBoolean(context, "auto_next", true)) {
                if (skipDatabase) {
                    if (!rightRemove) {
                        Observable.just(1).subscribe(progressListener);
                    }
                } else {
                    Observable.just(1).subscribe(progressListener);
                }
            }
        } else {
            // A wrong answer is always counted. It is saved to the wrong set, with code 2 sent,
            // only when skipDatabase is off.
            wrongCount++;
            exam.setStatus(AnswerStatus.ERROR);
            if (!skipDatabase) {
                DataManager.getInstance().saveWrongExam(exam);
                Observable.just(2).subscribe(progressListener);
            }
        }
    }

    /**
     * When SHOW_HOT_ANALYSIS is set and the wrapped answer adapter is empty, hot answers are
     * loaded first. The early return leaves the analysis hidden if the file gives no data. When
     * the flag is off, the analysis is always hidden.
     */
    private void toggleAnalysis(ExerciseViewHolder holder, AppExam exam) {
        if (AppConfig.SHOW_HOT_ANALYSIS) {
            ListAdapter adapter = holder.listView.getAdapter();
            if (adapter == null) {
                DebugLog.e("ExercisePagerAdapter", "setAnalysis error");
            } else {
                if ((adapter instanceof HeaderViewListAdapter)) {
                    HeaderViewListAdapter headerAdapter = (HeaderViewListAdapter) adapter;
                    if ((headerAdapter.getWrappedAdapter() != null) && ((headerAdapter.getWrappedAdapter() instanceof ExerciseAnswerAdapter))) {
                        ExerciseAnswerAdapter answerAdapter = (ExerciseAnswerAdapter) headerAdapter.getWrappedAdapter();
                        if (answerAdapter.getCount() == 0) {
                            loadHotData(holder, exam.getBaseID(), answerAdapter);
                            DebugLog.d("ExercisePagerAdapter", "getAnalysisData");
                            return;
                        }
                    }
                }
                showAnalysis(holder);
            }
        } else {
            hideAnalysis(holder);
        }
    }

    /**
     * Reads "hot/" + baseId + ".txt" and parses it into a list. A null or empty result leaves both
     * the adapter and the analysis views unchanged.
     */
    private void loadHotData(final ExerciseViewHolder holder, String baseId, final ExerciseAnswerAdapter adapter) {
        String hotJson = FileUtils.readFile(context, "hot/" + baseId + ".txt");
        ArrayList answers = (ArrayList) JsonUtil.fromJson(hotJson, new HotAnswerTypeToken(this));
        if ((answers != null) && (answers.size() > 0)) {
            adapter.setAnswers(answers);
            showAnalysis(holder);
        }
    }

    /**
     * The analysis header and the footer's more view are always hidden together, and showAnalysis
     * shows them together.
     */
    private void hideAnalysis(ExerciseViewHolder holder) {
        DebugLog.d("ExercisePagerAdapter", "hideFx");
        holder.analysisContainer.setVisibility(View.GONE);
        holder.moreView.setVisibility(View.GONE);
    }

    private void showAnalysis(ExerciseViewHolder holder) {
        DebugLog.d("ExercisePagerAdapter", "showFx");
        holder.analysisContainer.setVisibility(View.VISIBLE);
        holder.moreView.setVisibility(View.VISIBLE);
    }

    /**
     * 重置
     */
    public void reset() {
        // Clearing examCache makes getExam reread answers from the database. The caller must still
        // call notifyDataSetChanged, because reset does not call it.
        refreshPending = true;
        refreshedItems.clear();
        examCache.clear();
        rightCount = 0;
        wrongCount = 0;
    }

    /**
     * 设置模式
     *
     * @param mode
     */
    public void setMode(int mode) {
        // Unlike reset, setMode keeps examCache and the counters, so answers given so far survive
        // the mode switch.
        refreshPending = true;
        refreshedItems.clear();
        this.mode = mode;
    }

    /**
     * 设置加强练习数据
     *
     * @param keyParts
     */
    public void setStrengthenExams(Map<String, AppExam> keyParts) {
        // The map is keyed by base id and read only by getExam for STRENGTHEN. Exams already
        // cached are not updated until reset clears the cache.
        this.strengthenExams = keyParts;
    }

    /**
     * 设置进度回调
     *
     * @param progressListener
     */
    public void setProgressListener(Action1<Integer> progressListener) {
        this.progressListener = progressListener;
    }

    /**
     * 是否跳过更新数据库
     *
     * @param skip
     */
    public void setSkipDatabase(boolean skip) {
        // Read only in submitAnswer, where it stops answer saving, wrong-set updates and the
        // related codes.
        this.skipDatabase = skip;
    }

    public int getMode() {
        return mode;
    }

    /**
     * 从错题集合中移除某一错题
     *
     * @param position
     */
    public void removeWrongExam(int position) {
        // Only works for WRONG. Cached exams above the removed position move down one key so they
        // stay aligned with wrongList. Example: keys {2, 3, 4} with position 3 removed become {2,
        // 3}, where the new 3 is the old 4.
        if (exerciseType == ExerciseType.WRONG) {
            AppExam wrong = getExam(position);
            DataManager.getInstance().deleteWrongExam(wrong);
            //删除后需要重新调整整个examCache
            Map<Integer, AppExam> newExamCache = new HashMap<>();
            for (int index : examCache.keySet()) {
                if (index < position) {
                    newExamCache.put(index, examCache.get(index));
                } else if (index > position) {
                    newExamCache.put(index - 1, examCache.get(index));
                }
            }
            examCache.clear();
            examCache.putAll(newExamCache);
            wrongList.remove(position);
            notifyDataSetChanged();
        }
    }

    public int getWrongCount() {
        return wrongCount;
    }

    public int getRightCount() {
        return rightCount;
    }

    @Override
    public int getCount() {
        // Counts the list that matches exerciseType, and a null list counts as 0.
        if (exerciseType == ExerciseType.STRENGTHEN) {
            return strengthenIds != null ? strengthenIds.size() : 0;
        } else if (exerciseType == ExerciseType.WRONG) {
            return wrongList != null ? wrongList.size() : 0;
        } else {
            return examList != null ? examList.size() : 0;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the page view itself.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // While refreshPending is set, each distinct page object gets POSITION_NONE once, so the
        // ViewPager rebuilds it. The flag clears only when refreshedItems reaches getCount()
        // entries.
        if (refreshPending && !refreshedItems.contains(object)) {
            refreshedItems.add(object);
            if (refreshedItems.size() == getCount()) { //全部刷新完成
                refreshPending = false;
            }
            return POSITION_NONE;
        } else {
            // Outside a refresh, WRONG looks the object up in wrongList, and other types use
            // PagerAdapter's default position, which is unchanged.
            if (exerciseType == ExerciseType.WRONG) {
                int index = wrongList.indexOf(object);
                return index >= 0 ? index : POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        }
    }

    /**
     * Returns the live map, so changes made by callers affect the adapter's cache.
     */
    public Map<Integer, AppExam> getExamCache() {
        return examCache;
    }
}
