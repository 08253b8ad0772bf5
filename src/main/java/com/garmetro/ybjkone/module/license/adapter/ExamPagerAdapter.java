/*
 * Shows a list of question base IDs as ViewPager pages, one per position, with a freshly inflated
 * layout for each. A page holds the question and its options, an image or looping clip, theme
 * colors, share and feedback actions, and, in mode 1001, the explanation, error rate and knowledge
 * labels. getAppExam turns a position into an AppExam read through SQLiteManager and caches it by
 * position. setView attaches the option listeners. In mode 1001 they grade at once through dati;
 * in mode 1002 they only record the touched page in mExamHolder and mPosition until the host calls
 * checkAnswer. Grading stores the user's answer and status on the cached AppExam, updates the
 * shared score, lost-point and right/wrong counters, and posts RxBus events.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.donkingliang.labels.LabelsView;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.activity.FeedbackActivity;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Analysis;
import com.garmetro.ybjkone.greendao.AppExamKnow;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.image.Mp4Resource;
import com.garmetro.ybjkone.module.knowledge.dialog.KnowledgeTipsDialog;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.GifVideoActivity;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.share.QQShareActivity;
import com.garmetro.ybjkone.share.WBShareActivity;
import com.garmetro.ybjkone.share.WXEntryActivity;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.AppToolUtilsTemp;
import com.garmetro.ybjkone.utils.FileUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.SecretUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.ViewUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Pages are built in a fixed order: instantiateItem inflates the layout, getView collects its
 * views into an ExamHolder, and setView binds the question at that position. Multiple-choice picks
 * are tracked in two places: a checked count per position in spArr, which enforces the two-answer
 * minimum, and a letter list per BaseID in mMultipleChoiceData, which restores the picks when a
 * destroyed page is rebuilt.
 */
public class ExamPagerAdapter extends VideoPagerAdapter {

    /**
     * Serves as the host screen. setView, setChooseView and setDrawable cast it to
     * BaseExerciseActivity, and the share actions and setShareMiniProjectImage cast it to
     * Activity. Binding a page that has a question therefore needs a BaseExerciseActivity host, or
     * a ClassCastException is thrown.
     */
    private Context mContext;
    //试题缓存
    private Map<Integer, AppExam> mCache;
    //是否全部更新
    private boolean mUpdateAll = false;
    /**
     * Car type copied into every new AppExam and used in the per-question score rule in
     * getAppExam; the constructor falls back to Variable.CAR_TYPE when it is given null.
     */
    private CarType mCarType;
    /**
     * Subject type copied into each new AppExam, posted with event 30004 after every wrong answer,
     * and checked with mCarType to give a question 2 points or 1; defaults to
     * Variable.SUBJECT_TYPE when null.
     */
    private SubjectType mSubjectType;
    /**
     * Page objects that have already received POSITION_NONE during the current update-all pass;
     * emptied by updateView and by notifyDataSetChanged.
     */
    private List<Object> mUpdateItems;
    //总分
    private int mScore;
    //丢分
    private int mLosePoint;
    //答对题目数量
    private int mRightCount = 0;
    //答错题目数量
    private int mErrorCount = 0;
    //多选题已选选项数量
    private SparseIntArray spArr = new SparseIntArray();
    //当前位置
    private int mPosition;

    /**
     * Letters picked on multiple-choice questions, keyed by BaseID rather than position. Letters
     * are appended in click order and removed on uncheck. The setter swaps the whole map object
     * and the getter hands out the live map.
     */
    private Map<String, List<String>> mMultipleChoiceData;
    /**
     * Question being graded by checkAnswer, reloaded from mPosition at the start of each call.
     */
    private AppExam mAppExam;
    /**
     * Holder of the page whose options were touched last. The option listeners set it and
     * checkAnswer reads it, then sets it back to null after grading, so a repeated checkAnswer on
     * that page posts 40001, or nothing if it is the last page.
     */
    private ExamHolder mExamHolder;
    //界面类型，判断是考试还是练习
    private int mExamType;

    /**
     * Keeps the given base ID list without copying it, and getCount and getAppExam read it on
     * every call. A null carType or subjectType is replaced by the app-wide default in Variable.
     * examType decides between the 1001 and 1002 behaviour in every binding and grading path.
     */
    public ExamPagerAdapter(Context context, List<String> baseIds, CarType carType, SubjectType subjectType, int examType) {
        mContext = context;
        mAppBaseListData = baseIds;
        mUpdateItems = new ArrayList<>();
        mCache = new HashMap<>();
        mMultipleChoiceData = new HashMap<>();
        mCarType = carType;
        mSubjectType = subjectType;
        if (mCarType == null) {
            mCarType = Variable.CAR_TYPE;
        }
        if (mSubjectType == null) {
            mSubjectType = Variable.SUBJECT_TYPE;
        }
        mExamType = examType;
    }

    /**
     * 答题
     */
    private void dati(ExamHolder examHolder, AppExam appExam) {
        // Grades a page straight from its checkbox states. The question is first re-rendered with
        // its tags highlighted, then all six options are disabled and the confirm button hidden so
        // the choice cannot be changed afterwards. In the shown code it is reached only from
        // listeners that first check for mode 1001: the single-answer checked listener and the
        // multi-answer confirm button.
        String tm = GarmeTroUtils.highLightString(appExam.getQuestion(), appExam.getTags());
        ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, tm, true);

        examHolder.aView.setEnabled(false);
        examHolder.bView.setEnabled(false);
        examHolder.cView.setEnabled(false);
        examHolder.dView.setEnabled(false);
        examHolder.eView.setEnabled(false);
        examHolder.fView.setEnabled(false);
        examHolder.dtBotton.setVisibility(View.GONE);
        // The answer string has a fixed form. A true/false question gives 正确 or 错误, A takes
        // precedence, and nothing checked gives an empty string. Other types join the checked
        // letters in A to F order, so checking D and then A still gives "AD", and the whole string
        // is compared with the stored answer.
        String answer = "";
        int type = appExam.getType();
        if (type == 1) {
            if (examHolder.aView.isChecked()) {
                answer += "正确";
            } else if (examHolder.bView.isChecked()) {
                answer += "错误";
            }
        } else {
            if (examHolder.aView.isChecked()) {
                answer += "A";
            }
            if (examHolder.bView.isChecked()) {
                answer += "B";
            }
            if (examHolder.cView.isChecked()) {
                answer += "C";
            }
            if (examHolder.dView.isChecked()) {
                answer += "D";
            }
            if (examHolder.eView.isChecked()) {
                answer += "E";
            }
            if (examHolder.fView.isChecked()) {
                answer += "F";
            }
        }

        // Mode 1001 reveals the explanation block. Mode 1002 returns here, which leaves the
        // options locked but the answer neither graded nor stored.
        if (mExamType == 1001) {
            //练习题时选择答案后显示解析的布局
            examHolder.explainLayout.setVisibility(View.VISIBLE);
        } else if (mExamType == 1002) {
            //考试时不在此处判题
            return;
        }

        // Icons and colors are applied before the status is recorded; setAnswerDrawable marks each
        // option right, wrong or missed by substring tests on the two strings.
        setAnswerDrawable(examHolder, appExam.getAnswer(), answer, type);
        appExam.setAnswer2User(answer);

        // Only an exact string match counts. With a stored answer "AC", the user string "AC"
        // scores, while "A" or "ACD" is wrong; there is no partial credit.
        if (TextUtils.equals(appExam.getAnswer(), answer)) {
            //选择的答案是正确的
            mScore += appExam.getScore();
            // The points added are the per-question score that getAppExam set on this AppExam: 2
            // for subject FOUR or motorcycle questions, otherwise 1.
            appExam.setStatus(AnswerStatus.RIGHT);
            mRightCount++;
            //答对后自动跳转下一题与选项设置有关
            boolean b = SharedPrefs.getBoolean2(mContext, "auto_next", true);
            // The auto_next preference, default true, decides which event follows a right answer
            // in mode 1001: 10010 with 1001 when it is on, 10009 when it is off.
            if (mExamType == 1001) {
                if (b) {
                    RxBus.getDefault().post(RxBean.instance(10010, 1001));
                } else {
                    RxBus.getDefault().post(RxBean.instance(10009));
                }
            }

        } else {
            //选择的答案是错误的
            mLosePoint += appExam.getScore();
            // Lost points grow by the same per-question score. Unless setScore or setLosePoint
            // overrides them, mScore plus mLosePoint equals the total points of every question
            // graded by this adapter.
            mErrorCount++;
            appExam.setStatus(AnswerStatus.ERROR);
            //答错后自动跳转下一题与选项设置有关
            boolean b = SharedPrefs.getBoolean2(mContext, "wrong_auto_next", false);
            if (mExamType == 1001) {
                if (b) {
                    RxBus.getDefault().post(RxBean.instance(10010, 1001));
                } else {
                    RxBus.getDefault().post(RxBean.instance(10009));
                }
            }
            // Each wrong answer also posts 10011 and 30004 with the subject type, whatever the
            // preferences are.
            RxBus.getDefault().post(RxBean.instance(10011, ""));
            RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
        }
        if (mExamType == 1002) {
            RxBus.getDefault().post(RxBean.instance(10010, ""));
        }
    }

    /**
     * 获取视图
     */
    private CheckBox getCheckBoxByText(ExamHolder examHolder, String text) {
        // Maps an option key to its checkbox. 正确 and 错误 reuse the A and B boxes because true/false
        // pages show their two choices there. Other text gives null, but setDrawable only ever
        // passes the eight mapped keys.
        CheckBox checkBox = null;
        if ("A".equals(text)) {
            checkBox = examHolder.aView;
        } else if ("B".equals(text)) {
            checkBox = examHolder.bView;
        } else if ("C".equals(text)) {
            checkBox = examHolder.cView;
        } else if ("D".equals(text)) {
            checkBox = examHolder.dView;
        } else if ("E".equals(text)) {
            checkBox = examHolder.eView;
        } else if ("F".equals(text)) {
            checkBox = examHolder.fView;
        } else if ("正确".equals(text)) {
            checkBox = examHolder.aView;
        } else if ("错误".equals(text)) {
            checkBox = examHolder.bView;
        }
        return checkBox;
    }

    @NonNull
    private String getImagePreName(String fileName) {
        // Builds the asset-relative path of a question image from its name prefix. "kms_12.jpg"
        // becomes "images/kms/kms_12.jpg", "kmy_" names go under "images/kmy/", and any other name
        // is appended to Variable.ASSETS_IMAGE_PATH. Callers treat the result as a first guess and
        // try a .webp variant when it is not in assets.
        String path;
        if (StringUtils.toStr(fileName).startsWith("kms_")) {
            path = "images/kms/" + fileName;
        } else if (StringUtils.toStr(fileName).startsWith("kmy_")) {
            path = "images/kmy/" + fileName;
        } else {
            path = Variable.ASSETS_IMAGE_PATH + fileName;
        }
        return path;
    }

    /**
     * 获取视图
     */
    private ImageView getImageViewByText(ExamHolder examHolder, String text) {
        // Same key mapping as getCheckBoxByText, returning the option's icon view instead; null
        // for any unmapped text.
        ImageView imageView = null;
        if ("A".equals(text)) {
            imageView = examHolder.aImageView;
        } else if ("B".equals(text)) {
            imageView = examHolder.bImageView;
        } else if ("C".equals(text)) {
            imageView = examHolder.cImageView;
        } else if ("D".equals(text)) {
            imageView = examHolder.dImageView;
        } else if ("E".equals(text)) {
            imageView = examHolder.eImageView;
        } else if ("F".equals(text)) {
            imageView = examHolder.fImageView;
        } else if ("正确".equals(text)) {
            imageView = examHolder.aImageView;
        } else if ("错误".equals(text)) {
            imageView = examHolder.bImageView;
        }
        return imageView;
    }

    private String getMD5Name(String videoFileName) {
        // Gives the file name of a cached GIF from the video name using SecretUtils.MD5. When that
        // result is null or empty, the plain name with ".ybjk" appended is used. setView looks for
        // the file under Variable.FILE_PATH + "gif/".
        String md5 = SecretUtils.MD5(videoFileName);
        if (StringUtils2.isNullOrEmpty(md5))
            md5 = videoFileName + ".ybjk";
        return md5;
    }

    /**
     * 获取分享文本
     */
    private String getShareText(AppExam appExamBase) {
        // Builds plain share text: the question, then "A.正确 B.错误" for true/false, or else each
        // non-empty option as letter, dot and text followed by a space, with F having no trailing
        // space. Nothing separates the question from the first option. A null question gives an
        // empty string.
        String shareText = "";
        if (appExamBase == null) return shareText;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(appExamBase.getQuestion());
        if (appExamBase.getType() == 1) {
            stringBuilder.append("A.正确 ");
            stringBuilder.append("B.错误");
        } else {
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionA()))
                stringBuilder.append("A." + appExamBase.getOptionA() + " ");
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionB()))
                stringBuilder.append("B." + appExamBase.getOptionB() + " ");
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionC()))
                stringBuilder.append("C." + appExamBase.getOptionC() + " ");
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionD()))
                stringBuilder.append("D." + appExamBase.getOptionD() + " ");
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionE()))
                stringBuilder.append("E." + appExamBase.getOptionE() + " ");
            if (!StringUtils2.isNullOrEmpty(appExamBase.getOptionF()))
                stringBuilder.append("F." + appExamBase.getOptionF());
        }
        return stringBuilder.toString();
    }

    /**
     * 获取holder
     */
    private ExamHolder getView(View itemView) {
        // Looks up every view of a newly inflated page once and keeps them in a new holder;
        // setView and all listeners then work only through that holder.
        ExamHolder examHolder = new ExamHolder();

        examHolder.scrollView = (MyScrollView) itemView.findViewById(R.id.practice_sv);

        examHolder.mKnowledgeLabelsView = itemView.findViewById(R.id.rl_knowledge_labels);
        examHolder.mDoneErrorView = itemView.findViewById(R.id.rl_done_error);
        examHolder.mDividerForKnowledge = itemView.findViewById(R.id.divider_for_knowledge);
        examHolder.mErrorRate = (TextView) itemView.findViewById(R.id.tv_error_percent);
        examHolder.mDoneErrorCountTv = (TextView) itemView.findViewById(R.id.tv_done_error_count);
        examHolder.mLabelsView = (LabelsView) itemView.findViewById(R.id.knowledge_labels);
        // These three blocks are made visible on every page. Their content is filled only in mode
        // 1001, when the question has an analysis row and a theme bean exists. Otherwise they show
        // whatever the layout holds.
        examHolder.mKnowledgeLabelsView.setVisibility(View.VISIBLE);
        examHolder.mDoneErrorView.setVisibility(View.VISIBLE);
        examHolder.mDividerForKnowledge.setVisibility(View.VISIBLE);

        examHolder.mAnswerDivider = itemView.findViewById(R.id.answer_divider);
        examHolder.mDividerAreaOne = itemView.findViewById(R.id.view_separate_area_1);
        examHolder.mDividerAreaTwo = itemView.findViewById(R.id.view_separate_area_2);
        examHolder.mLeftDividerShare = itemView.findViewById(R.id.divider_left_share);
        examHolder.mRightDividerShare = itemView.findViewById(R.id.divider_right_share);
        examHolder.mShareFriends = (TextView) itemView.findViewById(R.id.tv_share_friends);
        examHolder.itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_tm);
        examHolder.markView = (ImageView) itemView.findViewById(R.id.markView);
        examHolder.tmView = (TextView) itemView.findViewById(R.id.tmView);
        examHolder.tpView = (ImageView) itemView.findViewById(R.id.tpView);
        examHolder.gifView = (GifImageView) itemView.findViewById(R.id.gifView);
        examHolder.spView = (VideoView) itemView.findViewById(R.id.spView);
        examHolder.aView = (CheckBox) itemView.findViewById(R.id.aView);
        examHolder.aImageView = (ImageView) itemView.findViewById(R.id.aImageView);
        examHolder.bView = (CheckBox) itemView.findViewById(R.id.bView);
        examHolder.bImageView = (ImageView) itemView.findViewById(R.id.bImageView);
        examHolder.cView = (CheckBox) itemView.findViewById(R.id.cView);
        examHolder.cImageView = (ImageView) itemView.findViewById(R.id.cImageView);
        examHolder.dView = (CheckBox) itemView.findViewById(R.id.dView);
        examHolder.dImageView = (ImageView) itemView.findViewById(R.id.dImageView);
        examHolder.eView = (CheckBox) itemView.findViewById(R.id.eView);
        examHolder.eImageView = (ImageView) itemView.findViewById(R.id.eImageView);
        examHolder.fView = (CheckBox) itemView.findViewById(R.id.fView);
        examHolder.fImageView = (ImageView) itemView.findViewById(R.id.fImageView);
        examHolder.dtBotton = (Button) itemView.findViewById(R.id.dtBotton);
        examHolder.explainLayout = (LinearLayout) itemView.findViewById(R.id.explainLayout);
        examHolder.daView = (TextView) itemView.findViewById(R.id.daView);
        examHolder.fxView = (TextView) itemView.findViewById(R.id.fxView);
        examHolder.nanduRating = (RatingBar) itemView.findViewById(R.id.nanduRating);
        examHolder.mShareFriendsLL = itemView.findViewById(R.id.ll_share_friends);
        examHolder.mPublicTitleTv = (TextView) itemView.findViewById(R.id.tv_title_public);
        examHolder.tvFeedBack = (TextView) itemView.findViewById(R.id.tv_feed_back);
        examHolder.mImgAnalysis = itemView.findViewById(R.id.img_analysis);
        examHolder.tvQQ = (TextView) itemView.findViewById(R.id.tv_qq);
        examHolder.tvWeChat = (TextView) itemView.findViewById(R.id.tv_we_chat);
        examHolder.tvWeChatCircle = (TextView) itemView.findViewById(R.id.tv_we_chat_circle);
        examHolder.tvQQZone = (TextView) itemView.findViewById(R.id.tv_qq_zone);
        examHolder.tvWeiBo = (TextView) itemView.findViewById(R.id.tv_wei_bo);
        examHolder.daNameView = (TextView) itemView.findViewById(R.id.daNameView);
        examHolder.difficult = (TextView) itemView.findViewById(R.id.difficulty);
        examHolder.errorPercentTitle = (TextView) itemView.findViewById(R.id.tv_error_percent_title);

        //主题控制
        if (mContext != null && (mContext instanceof BaseExerciseActivity)) {
            // Theme colors apply only when the host is a BaseExerciseActivity and a current theme
            // bean exists. Color.parseColor throws IllegalArgumentException on an unparsable
            // string, so each color the bean returns must be a valid color.
            ThemeBean.KYBThemeModeDayStandardBean bean = GarmeTroUtils.getCurrentThemeBean(mContext);
            if (bean != null) {
                //题目
                examHolder.tmView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                //选项文字
                examHolder.aView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.bView.setTextColor(Color.parseColor((bean.getGlobalTextColor())));
                examHolder.cView.setTextColor(Color.parseColor((bean.getGlobalTextColor())));
                examHolder.dView.setTextColor(Color.parseColor((bean.getGlobalTextColor())));
                examHolder.eView.setTextColor(Color.parseColor((bean.getGlobalTextColor())));
                examHolder.fView.setTextColor(Color.parseColor((bean.getGlobalTextColor())));


                //分享分割线
                examHolder.mLeftDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
                examHolder.mRightDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
                examHolder.mShareFriends.setTextColor(Color.parseColor(bean.getAnalyzeShareTitleColor()));

                //答案分割线
                examHolder.mAnswerDivider.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(1, Color.parseColor(bean.getCorrectButtonBorderColor()));


                //反馈
                examHolder.tvFeedBack.setVisibility(View.VISIBLE);
                // Together with the feedback button just above, the five share buttons and the
                // share row are made visible only on this themed path; without a bean they keep
                // the layout's visibility.
                examHolder.tvWeiBo.setVisibility(View.VISIBLE);
                examHolder.tvQQ.setVisibility(View.VISIBLE);
                examHolder.tvQQZone.setVisibility(View.VISIBLE);
                examHolder.tvWeChat.setVisibility(View.VISIBLE);
                examHolder.tvWeChatCircle.setVisibility(View.VISIBLE);

                examHolder.mShareFriendsLL.setVisibility(View.VISIBLE);

                // 答案内容布局
                examHolder.daNameView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.daView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));

                // 难度
                examHolder.difficult.setTextColor(Color.parseColor(bean.getGlobalTextColor()));

                // 错误率
                examHolder.errorPercentTitle.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.mErrorRate.setTextColor(Color.parseColor(bean.getGlobalTextColor()));

            }
        }
        return examHolder;
    }

    /**
     * 选择选项
     */
    private void setChooseView(ExamHolder examHolder, View v) {
        // Makes the six checkboxes act like radio buttons on mode 1002 single-answer pages. The
        // tapped box has already toggled itself, so it is forced back to checked and a second tap
        // cannot clear it. Every other box is unchecked and its icon reset to the plain theme
        // variant, and the tapped one gets its selected icon. The unchecks fire the shared checked
        // listener, which does nothing in mode 1002.
        BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
        switch (v.getId()) {
            case R.id.aView:
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a_selected"));

                examHolder.aView.setChecked(true);
                examHolder.bView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.fView.setChecked(false);
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                break;
            case R.id.bView:
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b_selected"));

                examHolder.bView.setChecked(true);
                examHolder.aView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.fView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                break;
            case R.id.cView:
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c_selected"));

                examHolder.cView.setChecked(true);
                examHolder.bView.setChecked(false);
                examHolder.aView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.fView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                break;
            case R.id.dView:
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d_selected"));

                examHolder.dView.setChecked(true);
                examHolder.bView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.aView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.fView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                break;
            case R.id.eView:
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e_selected"));

                examHolder.eView.setChecked(true);
                examHolder.bView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.aView.setChecked(false);
                examHolder.fView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                break;
            case R.id.fView:
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f_selected"));

                examHolder.fView.setChecked(true);
                examHolder.bView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.aView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                break;
        }
    }

    /**
     * Colors all options of a graded question by running setDrawable over all eight keys. Letter
     * keys never match a true/false answer and 正确/错误 never match lettered answers, so only the
     * relevant set changes; a key in neither string leaves its option untouched.
     */
    public void setAnswerDrawable(ExamHolder examHolder, String answer, String answer2User, int type) {
        setDrawable(examHolder, answer, answer2User, "A", type);
        setDrawable(examHolder, answer, answer2User, "B", type);
        setDrawable(examHolder, answer, answer2User, "C", type);
        setDrawable(examHolder, answer, answer2User, "D", type);
        setDrawable(examHolder, answer, answer2User, "E", type);
        setDrawable(examHolder, answer, answer2User, "F", type);
        setDrawable(examHolder, answer, answer2User, "正确", type);
        setDrawable(examHolder, answer, answer2User, "错误", type);
    }

    /**
     * 设置图片
     */
    private void setDrawable(ExamHolder examHolder, String answer, String answer2User, String text, int type) {
        // Tests one key against the correct and user answers with contains(). Take a type-3
        // question with correct "AC" and user "AB". A is in both and gets the right icon and
        // right-text color. B is only the user's and gets the wrong icon and wrong-text color. C
        // is only correct and gets the right-text color with its "ic_c_mul" icon. D to F match
        // neither and stay as they were. On other types a missed correct option gets the plain
        // right icon.
        CheckBox checkBox = getCheckBoxByText(examHolder, text);
        ImageView imageView = getImageViewByText(examHolder, text);
        if (answer2User.contains(text) && answer.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            // 显示正确图标
            imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
        }
        if (!answer2User.contains(text) && answer.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            // 多选题时，未选中的正确选项显示多选图标
            if (type == 3) {
                String iconName = null;
                if ("A".equals(text)) {
                    iconName = "ic_a_mul";
                } else if ("B".equals(text)) {
                    iconName = "ic_b_mul";
                } else if ("C".equals(text)) {
                    iconName = "ic_c_mul";
                } else if ("D".equals(text)) {
                    iconName = "ic_d_mul";
                } else if ("E".equals(text)) {
                    iconName = "ic_e_mul";
                } else if ("F".equals(text)) {
                    iconName = "ic_f_mul";
                }
                imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId(iconName));
            } else {
                imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
            }
        }
        if (answer2User.contains(text) && !answer.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_wrong_text")));
            imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_wrong"));
        }
    }

    /**
     * Binds one page: question and answer text, mode-1001 extras, media, share and feedback
     * actions, theme colors, font scaling and per-type option setup. It ends with either the
     * locked graded view or the answering listeners. Each page is a fresh layout from
     * instantiateItem, which is why options are only hidden here and never shown again. A position
     * with no question returns before the BaseExerciseActivity cast.
     */
    private void setView(ExamHolder examHolder, int position) {
        final ThemeBean.KYBThemeModeDayStandardBean bean = GarmeTroUtils.getCurrentThemeBean(mContext);
        final AppExam appExamBase = getAppExam(position);
        if (appExamBase == null) return;
        final BaseExerciseActivity activity = (BaseExerciseActivity) mContext;

        // Plain question text goes in first; the version with highlighted tags replaces it only
        // once the question has been answered.
        ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, appExamBase.getQuestion(), true);
        //答案
        examHolder.daView.setText("  " + appExamBase.getAnswer());

        //练习模式下显示解析、错误率和考点/知识点
        if (mExamType == 1001) {
            // Explanation, error rate and knowledge labels are loaded only in mode 1001, and only
            // when the question has at least one analysis row; the first row's content is used.
            List<Analysis> analysisList = SQLiteManager.instance().getAnalysisList(appExamBase.getBaseID());
            if (analysisList != null && analysisList.size() > 0) {
                String content = analysisList.get(0).getContent();
                if (!StringUtils2.isNullOrEmpty(content)) {
                    // With Variable.HTML_SWITCH on, the content is rendered as HTML through
                    // GarmeTroUtils.fromHtml, given half of Variable.WIDTH; otherwise it is shown
                    // as raw text.
                    if (Variable.HTML_SWITCH) {
                        GarmeTroUtils.fromHtml(mContext, examHolder.fxView, content, Variable.WIDTH / 2);
                    } else {
                        examHolder.fxView.setText(content);
                    }
                }

                // The error rate is stored as a fraction: 0.1234 becomes "12.34" and then
                // "12.34%". String.format uses the default locale, so the decimal separator
                // follows the device settings.
                BaseExam baseExam = SQLiteManager.instance().queryQuestionByBaseId(appExamBase.getBaseID());
                if (bean != null) {
                    examHolder.mErrorRate.setText(String.format("%s%%", String.format("%.2f", baseExam.getErrRate() * 100)));
                    updateErrorAndDoneCount(examHolder, appExamBase);

                    // 设置考点/知识点 数据
                    List<AppExamKnow> knowList = SQLiteManager.instance().getListAppExamKnowListByKnowId(baseExam.getKnow());
                    // 设置考点/知识点 相关主题色
                    examHolder.mDividerForKnowledge.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorAreaColor()));
                    if (knowList != null && knowList.size() > 0) {
                        // The list is captured in a final local so that the label text provider
                        // and the click listener, which run later, both index the same list by
                        // label position.
                        final List<AppExamKnow> finalKnowList = knowList;
                        examHolder.mLabelsView.setLabels(knowList, new LabelsView.LabelTextProvider<AppExamKnow>() {
                            @Override
                            public CharSequence getLabelText(TextView label, int position, AppExamKnow data) {
                                label.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                                GradientDrawable drawable = new GradientDrawable();
                                drawable.setCornerRadius(100);
                                drawable.setColor(Color.parseColor(bean.getKnowledgeBackgroundColor()));
                                label.setBackgroundDrawable(drawable);
                                return finalKnowList.get(position).getName();
                            }
                        });
                        // 设置考点/知识点 点击事件
                        examHolder.mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                            @Override
                            public void onLabelClick(TextView label, Object data, int position) {
                                // Tapping a label opens the knowledge tip dialog for that entry,
                                // with theme mode enabled and its link button hidden.
                                KnowledgeTipsDialog knowledgeTipsDialog = new KnowledgeTipsDialog(mContext, finalKnowList.get(position));
                                knowledgeTipsDialog.setSupportThemeMode(true);
                                knowledgeTipsDialog.setLinkBtnInvisiable();
                                knowledgeTipsDialog.show();
                            }
                        });

                    }
                }
            }
        }
        // The difficulty rank is read here and applied to the rating bar further down as a number
        // of stars.
        final int rankNumber = appExamBase.getEasyRank();
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.tpView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.gifView);

        //动态视频播放
        examHolder.gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the GIF resolves the video name through Mp4Resource and opens
                // GifVideoActivity. The URI goes as a string inside a Bundle stored under the
                // extra key "uri".
                Mp4Resource mp4Resource = new Mp4Resource();
                mp4Resource.setContext(mContext);
                Uri uri = mp4Resource.getUri(appExamBase.getVideoFile());
                Intent i = new Intent(mContext, GifVideoActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("uri", uri.toString());
                i.putExtra("uri", b);
                ((BaseExerciseActivity) mContext).startAnimActivity(i);
            }
        });

        examHolder.tvFeedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback screen receives "BaseID:" followed by the question's ID in
                // EXTRA_DATA.
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                intent.putExtra(FeedbackActivity.EXTRA_DATA, "BaseID:" + appExamBase.getBaseID());
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        examHolder.tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share card is drawn and saved inside an AsyncTask. doInBackground renders
                // the question into a bitmap, deletes any earlier file at the fixed path, saves
                // the new one at quality 70, and reports whether the file exists. Only on success
                // does onPostExecute open WXEntryActivity with sentType mini_project, the share
                // text, a mini-program page path carrying the BaseID, that image path and wxModel
                // 0.
                new AsyncTask<Void, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        Bitmap testImgBmp = setShareMiniProjectImage(appExamBase);
                        String imagePath = FileUtils.getImageDownloadDir(mContext) + "/share_mini_project_image.png";
                        File imgFile = new File(imagePath);
                        if (imgFile.exists()) {
                            imgFile.delete();
                        }
                        FileUtils2.saveBitmap(imagePath, testImgBmp, true, 70);
                        return imgFile.exists() ? true : false;
                    }

                    @Override
                    protected void onPostExecute(Boolean bResult) {
                        if (bResult) {
                            Intent intent = new Intent(mContext, WXEntryActivity.class);
                            super.onPostExecute(bResult);
                            intent.putExtra("sentType", "mini_project");
                            intent.putExtra("title", "惊现一枚驾考神题，小有难度，大神求助@你");
                            intent.putExtra("sentText", getShareText(appExamBase));
                            intent.putExtra("url", "pages/index/index?type=stfx&baseid=" + appExamBase.getBaseID());
                            intent.putExtra("shareImage", FileUtils.getImageDownloadDir(mContext) + "/share_mini_project_image.png");
                            intent.putExtra("wxModel", 0);//发送好友0
                            ((Activity) mContext).startActivityForResult(intent, 0);
                            ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
                        }
                    }
                }.execute();
            }
        });

        examHolder.tvQQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The QQ share image is named "examshare_", the app version code, "_" and the
                // question's image file name, under FILE_PATH/images. When that file is missing,
                // the launcher PNG under FILE_PATH is sent instead. The target link ends with
                // "stfx_" and the BaseID.
                Intent intent = new Intent(mContext, QQShareActivity.class);
                String shareImg = Variable.FILE_PATH + "images/";
                String fileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                File file = new File(shareImg, fileName);
                if (FileUtils2.isFileExists(file)) {
                    intent.putExtra("imageUrl", file.getAbsolutePath());
                } else {
                    intent.putExtra("imageUrl", Variable.FILE_PATH + "ic_launcher.png");
                }
                intent.putExtra("targetUrl", "http://m.quizshare.example/stfx_" + appExamBase.getBaseID());
                intent.putExtra("summary", getShareText(appExamBase));
                intent.putExtra("title", "我在考驾照，这道题有点难，快来帮我看看~");
                ((Activity) mContext).startActivityForResult(intent, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        examHolder.tvWeChatCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moments sharing sends a web link rather than a mini program, with wxModel 1.
                // Unlike the QQ path, it attaches no fallback image when the versioned share image
                // is missing.
                Intent intent = new Intent(mContext, WXEntryActivity.class);
                intent.putExtra("sentType", "web");
                intent.putExtra("title", "我在考驾照，这道题有点难，快来帮我看看~");
                intent.putExtra("sentText", getShareText(appExamBase));
                intent.putExtra("url", "http://m.quizshare.example/stfx_" + appExamBase.getBaseID());
                String shareImg = Variable.FILE_PATH + "images/";
                String fileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                File file = new File(shareImg, fileName);
                if (FileUtils2.isFileExists(file)) {
                    intent.putExtra("shareImage", file.getAbsolutePath());
                }
                intent.putExtra("wxModel", 1);//发送朋友圈1
                ((Activity) mContext).startActivityForResult(intent, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        examHolder.tvWeiBo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Weibo sharing uses the same versioned image name and attaches the image only if
                // the file exists.
                Intent intent = new Intent(mContext, WBShareActivity.class);
                intent.putExtra("shareText", getShareText(appExamBase));
                intent.putExtra("shareUrl", "http://m.quizshare.example/stfx_" + appExamBase.getBaseID());
                String fileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                String shareImg = Variable.FILE_PATH + "images/";
                File file = new File(shareImg, fileName);
                if (FileUtils2.isFileExists(file)) {
                    intent.putExtra("shareImage", file.getAbsolutePath());
                }
                ((Activity) mContext).startActivityForResult(intent, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        // Theme colors for the page body, skipped entirely when there is no theme bean; on this
        // path the second separator area is hidden and the option icons and texts follow the theme
        // mode.
        if (bean != null) {
            examHolder.itemLayout.setBackgroundColor(Color.parseColor(bean.getGlobalBackgroundColor()));

            examHolder.mDividerAreaOne.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorAreaColor()));
            examHolder.mDividerAreaTwo.setVisibility(View.GONE);
            //分享分割线
            examHolder.mLeftDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            examHolder.mRightDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            examHolder.mShareFriends.setTextColor(Color.parseColor(bean.getAnalyzeShareTitleColor()));

            //答案分割线

            examHolder.mAnswerDivider.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));

            //选项背景
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.aImageView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.bImageView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.cImageView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.dImageView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.eImageView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.fImageView);


            //选项文字

            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.aView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.bView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.cView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.dView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.eView);
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.fView);

            //反馈
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.tvFeedBack);

            // 难度
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.nanduRating);

            // 解析图标
            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.mImgAnalysis);

            // 解析文字
            examHolder.fxView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.mPublicTitleTv.setTextColor(Color.parseColor(bean.getGlobalTextColor()));


        }

        //多选按钮
        examHolder.dtBotton.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("multiple_choice_text")));
        // The confirm button always starts with the disabled background. The multiple-choice
        // checked listener switches it to the enabled look once two or more options are checked.
        examHolder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_disable_bg"));
        //星级
        examHolder.nanduRating.setRating(rankNumber);


        //根据设置的字号调整题目、选项及选项图标
        int fontSize = SharedPrefs.getInt2(mContext, "font_size");
        // A font_size of 0 keeps the layout's text and icon sizes. Any other value becomes the
        // text size of the question and the six options, and the explanation gets a size 2
        // smaller.
        if (fontSize != 0) {
            examHolder.tmView.setTextSize(fontSize);
            examHolder.aView.setTextSize(fontSize);
            examHolder.bView.setTextSize(fontSize);
            examHolder.cView.setTextSize(fontSize);
            examHolder.dView.setTextSize(fontSize);
            examHolder.eView.setTextSize(fontSize);
            examHolder.fView.setTextSize(fontSize);

            examHolder.fxView.setTextSize(fontSize - 2);

            // The icon side scales linearly with font size, taking 14 as the base. With
            // answer_image_size at 28 px and font size 18, size is 18 × 28 / 14 = 36 px, used as
            // both width and height of each option icon.
            float size = fontSize * (mContext.getResources().getDimension(R.dimen.answer_image_size) / 14);


            RelativeLayout.LayoutParams paramsA = (RelativeLayout.LayoutParams) examHolder.aImageView.getLayoutParams();
            paramsA.width = (int) size;
            paramsA.height = (int) size;
            paramsA.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.aImageView.setLayoutParams(paramsA);

            RelativeLayout.LayoutParams paramsB = (RelativeLayout.LayoutParams) examHolder.bImageView.getLayoutParams();
            paramsB.width = (int) size;
            paramsB.height = (int) size;
            paramsB.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.bImageView.setLayoutParams(paramsB);

            RelativeLayout.LayoutParams paramsC = (RelativeLayout.LayoutParams) examHolder.cImageView.getLayoutParams();
            paramsC.width = (int) size;
            paramsC.height = (int) size;
            paramsC.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.cImageView.setLayoutParams(paramsC);

            RelativeLayout.LayoutParams paramsD = (RelativeLayout.LayoutParams) examHolder.dImageView.getLayoutParams();
            paramsD.width = (int) size;
            paramsD.height = (int) size;
            paramsD.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.dImageView.setLayoutParams(paramsD);

            RelativeLayout.LayoutParams paramsE = (RelativeLayout.LayoutParams) examHolder.eImageView.getLayoutParams();
            paramsE.width = (int) size;
            paramsE.height = (int) size;
            paramsE.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.eImageView.setLayoutParams(paramsE);

            RelativeLayout.LayoutParams paramsF = (RelativeLayout.LayoutParams) examHolder.fImageView.getLayoutParams();
            paramsF.width = (int) size;
            paramsF.height = (int) size;
            paramsF.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.fImageView.setLayoutParams(paramsF);

            // Left padding shifts by the icon size per font unit times the distance from 14. With
            // the numbers above, 36 / 18 × (18 − 14) = 8 px is added. Below 14 the term is
            // negative and the padding shrinks. The padding read from aView is applied to all six
            // boxes, and since each page is freshly inflated it is always the layout's own value.
            int padding = (int) (examHolder.aView.getPaddingLeft() + (size / fontSize) * (fontSize - 14));
            int paddingTop = examHolder.aView.getPaddingTop();
            int paddingRight = examHolder.aView.getPaddingRight();
            int paddingBottom = examHolder.aView.getPaddingBottom();

            examHolder.aView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            examHolder.bView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            examHolder.cView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            examHolder.dView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            examHolder.eView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
            examHolder.fView.setPadding(padding, paddingTop, paddingRight, paddingBottom);
        }

        // Type 1 shows a true/false pair on A and B and hides C to F; type 2 is single choice;
        // every other value is treated as multiple choice with the confirm button shown. Options
        // with empty text are hidden.
        final int type = appExamBase.getType();
        if (type == 1) {
            //如果题型=1，就是判断题
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_judge);
            examHolder.aView.setText("正确");
            examHolder.aView.setChecked(false);
            examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            examHolder.bView.setText("错误");
            examHolder.bView.setChecked(false);
            examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            examHolder.cView.setVisibility(View.GONE);
            examHolder.cImageView.setVisibility(View.GONE);
            examHolder.dView.setVisibility(View.GONE);
            examHolder.dImageView.setVisibility(View.GONE);
            examHolder.eView.setVisibility(View.GONE);
            examHolder.eImageView.setVisibility(View.GONE);
            examHolder.fView.setVisibility(View.GONE);
            examHolder.fImageView.setVisibility(View.GONE);
            examHolder.dtBotton.setVisibility(View.GONE);
        } else if (type == 2) {
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                //如果题型=2，就是单选题
                examHolder.aView.setText(appExamBase.getOptionA());
                examHolder.aView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            } else {
                examHolder.aView.setVisibility(View.GONE);
                examHolder.aImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                examHolder.bView.setText(appExamBase.getOptionB());
                examHolder.bView.setChecked(false);
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            } else {
                examHolder.bView.setVisibility(View.GONE);
                examHolder.bImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                examHolder.cView.setText(appExamBase.getOptionC());
                examHolder.cView.setChecked(false);
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
            } else {
                examHolder.cView.setVisibility(View.GONE);
                examHolder.cImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                examHolder.dView.setText(appExamBase.getOptionD());
                examHolder.dView.setChecked(false);
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
            } else {
                examHolder.dView.setVisibility(View.GONE);
                examHolder.dImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                examHolder.eView.setText(appExamBase.getOptionE());
                examHolder.eView.setChecked(false);
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
            } else {
                examHolder.eView.setVisibility(View.GONE);
                examHolder.eImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                examHolder.fView.setText(appExamBase.getOptionF());
                examHolder.fView.setChecked(false);
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
            } else {
                examHolder.fView.setVisibility(View.GONE);
                examHolder.fImageView.setVisibility(View.GONE);
            }
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_single);
            examHolder.dtBotton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                //其余题型为多选题
                examHolder.aView.setText(appExamBase.getOptionA());
                examHolder.aView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            } else {
                examHolder.aView.setVisibility(View.GONE);
                examHolder.aImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                examHolder.bView.setText(appExamBase.getOptionB());
                examHolder.bView.setChecked(false);
                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            } else {
                examHolder.bView.setVisibility(View.GONE);
                examHolder.bImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                examHolder.cView.setText(appExamBase.getOptionC());
                examHolder.cView.setChecked(false);
                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
            } else {
                examHolder.cView.setVisibility(View.GONE);
                examHolder.cImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                examHolder.dView.setText(appExamBase.getOptionD());
                examHolder.dView.setChecked(false);
                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
            } else {
                examHolder.dView.setVisibility(View.GONE);
                examHolder.dImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                examHolder.eView.setText(appExamBase.getOptionE());
                examHolder.eView.setChecked(false);
                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
            } else {
                examHolder.eView.setVisibility(View.GONE);
                examHolder.eImageView.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                examHolder.fView.setText(appExamBase.getOptionF());
                examHolder.fView.setChecked(false);
                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
            } else {
                examHolder.fView.setVisibility(View.GONE);
                examHolder.fImageView.setVisibility(View.GONE);
            }
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_dual);

            examHolder.dtBotton.setVisibility(View.VISIBLE);
        }

        // The image is looked up in this order. First the asset path from getImagePreName. If that
        // asset is missing, the path with every ".jpg" and ".png" replaced by ".webp". If the
        // asset cannot be decoded, the file under FILE_PATH/images is loaded asynchronously. If
        // that is missing too, the view is hidden and a log line is written. Example: "kmy_5.jpg"
        // missing from assets is retried as "images/kmy/kmy_5.webp".
        if (!TextUtils.isEmpty(appExamBase.getImageFile())) {
            //加载图片
            String identifier = getImagePreName(appExamBase.getImageFile());
            examHolder.tpView.setVisibility(View.VISIBLE);

            String assetImagePath = identifier;
            if (!FileUtils2.isAssetsFileExists(mContext, identifier)) {
                assetImagePath = identifier.replace(".jpg", ".webp");
                assetImagePath = assetImagePath.replace(".png", ".webp");
            }

            Bitmap bitmap = ImageUtils.getAssetsImage(mContext, assetImagePath);
            if (bitmap != null) {
                examHolder.tpView.setImageBitmap(bitmap);
                // A decoded bitmap with zero width or height is still set on the view, but it is
                // logged with its position, BaseID and path.
                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    FileUtils2.writeLog("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + assetImagePath
                            + " image width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                }
            } else {
                String path = Variable.FILE_PATH + "images/" + appExamBase.getImageFile();
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + path, examHolder.tpView);
                } else {
                    examHolder.tpView.setVisibility(View.GONE);
                    FileUtils2.writeLog("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + assetImagePath + " image is null");
                }
            }
        } else {
            examHolder.tpView.setVisibility(View.GONE);
        }
        examHolder.tpView.setOnClickListener(new View.OnClickListener() {
            // Time of the last tap on this page's image, kept per listener to debounce taps.
            private long lastTime;

            @Override
            public void onClick(View v) {
                // A tap within Variable.CLICK_INTERVAL of the previous tap is ignored and also
                // restarts the interval, so steady rapid tapping never opens the viewer.
                if (System.currentTimeMillis() - lastTime < Variable.CLICK_INTERVAL) {
                    lastTime = System.currentTimeMillis();
                    return;
                }
                lastTime = System.currentTimeMillis();
                // The question is looked up again at tap time instead of being captured, so the
                // viewer uses the cache entry that is current for this position.
                AppExam appExamBase = getAppExam(position);

                String clearImagePath = GarmeTroUtils.getImageUrl() + appExamBase.getClearPicture();

                String fileName = appExamBase.getImageFile();
                String localImagePath = getImagePreName(fileName);
                if (!FileUtils2.assetExists(mContext, localImagePath)) {
                    localImagePath = localImagePath.replace(".jpg", ".webp");
                    localImagePath = localImagePath.replace(".png", ".webp");
                }
                if (TextUtils.isEmpty(appExamBase.getClearPicture())) {
                    GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + localImagePath, fileName);
                } else {
                    if (AppToolUtilsTemp.isWifi(mContext)) { // wifi顺畅，可以看清晰图片
                        GarmeTroUtils.imageBrowse(mContext, clearImagePath, fileName);
                    } else {
                        GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + localImagePath, fileName);
                    }
                }
                // When the host is an ExerciseAndExamActivity, it is told that the image browser
                // was opened.
                if (mContext instanceof ExerciseAndExamActivity) {
                    ((ExerciseAndExamActivity) mContext).imageBrowse(true);
                }
            }
        });

        // For video questions, a cached GIF is preferred when external storage is mounted and the
        // file exists. Any exception while building the GifDrawable is logged, and the VideoView
        // is used instead.
        if (!TextUtils.isEmpty(appExamBase.getVideoFile())) {
            boolean isGifImage = false;
            // gif图片
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String videoFileName = Variable.FILE_PATH + "gif/" + getMD5Name(appExamBase.getVideoFile());
                File fileGif = new File(videoFileName);
                if (fileGif.exists()) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(fileGif);
                        examHolder.gifView.setVisibility(View.VISIBLE);
                        examHolder.gifView.setImageDrawable(gifDrawable);
                        // A MediaController is bound to the GIF drawable as its media player and
                        // shown right away.
                        MediaController gc = new MediaController(mContext);
                        gc.setMediaPlayer(((GifDrawable) examHolder.gifView.getDrawable()));
                        gc.show();
                        isGifImage = true;
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                        isGifImage = false;
                    }
                }
            }

            if (!isGifImage) {
                // 使用VideoView播放
                examHolder.gifView.setVisibility(View.GONE);
                Mp4Resource mp4Resource = new Mp4Resource();
                mp4Resource.setContext(mContext);
                Uri uri = mp4Resource.getUri(appExamBase.getVideoFile());

                final String fileName = appExamBase.getVideoFile();
                // When Mp4Resource gives no URI, nothing is set on the VideoView and its
                // visibility is left as the layout has it.
                if (uri != null) {
                    examHolder.spView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        // Returning true marks playback errors as handled, which keeps VideoView
                        // from showing its own error dialog; the failure is otherwise silent.
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return true;
                        }
                    });

                    examHolder.spView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // The clip loops once prepared, so it repeats while the page is
                            // shown; setPrimaryItem starts it.
                            if (null != mp) {
                                mp.setLooping(true);
                            }
                        }
                    });

                    examHolder.spView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                        }
                    });

                    // VideoView播放视频
                    examHolder.spView.setVideoURI(uri);
                    examHolder.spView.setVisibility(View.VISIBLE);
                }
            } else {
                // A GIF that loaded hides the VideoView, so only one of the two media views is
                // visible.
                examHolder.spView.setVisibility(View.GONE);
            }
        } else {
            examHolder.gifView.setVisibility(View.GONE);
            examHolder.spView.setVisibility(View.GONE);
        }
        // A question whose status is not NONE is redrawn locked with its stored user answer
        // colored. This covers one graded before its page was rebuilt or restored through
        // setPracticeCache. The explanation is shown only in mode 1001.
        if (getAppExam(position).getStatus() != AnswerStatus.NONE) {

            examHolder.aView.setEnabled(false);
            examHolder.bView.setEnabled(false);
            examHolder.cView.setEnabled(false);
            examHolder.dView.setEnabled(false);
            examHolder.eView.setEnabled(false);
            examHolder.fView.setEnabled(false);
            examHolder.dtBotton.setVisibility(View.GONE);

            setAnswerDrawable(examHolder, appExamBase.getAnswer(), getAppExam(position).getAnswer2User(), type);

            if (mExamType == 1001) {
                examHolder.explainLayout.setVisibility(View.VISIBLE);
            } else {
                examHolder.explainLayout.setVisibility(View.GONE);
            }
            String tmCurrent = GarmeTroUtils.highLightString(appExamBase.getQuestion(), appExamBase.getTags());
            ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, tmCurrent, true);
        } else {
            // An unanswered question resets its checked count to 0 and unchecks every box before
            // any listener is attached, so these resets neither grade nor count.
            examHolder.explainLayout.setVisibility(View.GONE);
            spArr.put(position, 0);
            examHolder.aView.setChecked(false);
            examHolder.bView.setChecked(false);
            examHolder.cView.setChecked(false);
            examHolder.dView.setChecked(false);
            examHolder.eView.setChecked(false);
            examHolder.fView.setChecked(false);
            // Single-answer and true/false pages share one checked listener. In mode 1001 the
            // first check grades at once through dati, which disables the boxes against further
            // taps. In mode 1002 the listener does nothing.
            if (type == 1 || type == 2) {
                //判断题、单选题
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (mExamType == 1001) {
                            dati(examHolder, appExamBase);
                        } else if (mExamType == 1002) {

                        }
                    }
                };
                examHolder.aView.setOnCheckedChangeListener(listener);
                examHolder.bView.setOnCheckedChangeListener(listener);
                // C to F receive the listener only on single-choice pages, since true/false pages
                // hide them.
                if (type == 2) {
                    examHolder.cView.setOnCheckedChangeListener(listener);
                    examHolder.dView.setOnCheckedChangeListener(listener);
                    examHolder.eView.setOnCheckedChangeListener(listener);
                    examHolder.fView.setOnCheckedChangeListener(listener);
                }
                // In mode 1002 a click makes the boxes exclusive through setChooseView and records
                // this page and its position, which checkAnswer grades later.
                if (mExamType == 1002) {
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setChooseView(examHolder, v);
                            mExamHolder = examHolder;
                            mPosition = position;
                        }
                    };
                    examHolder.aView.setOnClickListener(onClickListener);
                    examHolder.bView.setOnClickListener(onClickListener);
                    examHolder.cView.setOnClickListener(onClickListener);
                    examHolder.dView.setOnClickListener(onClickListener);
                    examHolder.eView.setOnClickListener(onClickListener);
                    examHolder.fView.setOnClickListener(onClickListener);
                }
            } else {
                //多选题
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Keeps a running count of checked boxes for this position in spArr: each
                        // check adds one and each uncheck subtracts one, and the confirm button
                        // looks enabled from 2 up. Example: checking A, checking C, then
                        // unchecking A leaves a count of 1 and the button back to disabled. Each
                        // change also marks this page as the one checkAnswer will grade.
                        int count = spArr.get(position);
                        if (isChecked) {
                            count++;
                        } else {
                            count--;
                        }
                        spArr.put(position, count);
                        mPosition = position;
                        mExamHolder = examHolder;

                        if (buttonView.getId() == R.id.aView) {
                            if (isChecked) {
                                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a_selected"));
                            } else {
                                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                            }
                        } else if (buttonView.getId() == R.id.bView) {
                            if (isChecked) {
                                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b_selected"));
                            } else {
                                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                            }
                        } else if (buttonView.getId() == R.id.cView) {
                            if (isChecked) {
                                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c_selected"));
                            } else {
                                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                            }
                        } else if (buttonView.getId() == R.id.dView) {
                            if (isChecked) {
                                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d_selected"));
                            } else {
                                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                            }
                        } else if (buttonView.getId() == R.id.eView) {
                            if (isChecked) {
                                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e_selected"));
                            } else {
                                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                            }
                        } else if (buttonView.getId() == R.id.fView) {
                            if (isChecked) {
                                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f_selected"));
                            } else {
                                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                            }
                        }

                        if (count < 2) {
                            examHolder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_disable_bg"));
                        } else {
                            examHolder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_bg"));
                        }
                    }
                };
                examHolder.aView.setOnCheckedChangeListener(listener);
                examHolder.bView.setOnCheckedChangeListener(listener);
                examHolder.cView.setOnCheckedChangeListener(listener);
                examHolder.dView.setOnCheckedChangeListener(listener);
                examHolder.eView.setOnCheckedChangeListener(listener);
                examHolder.fView.setOnCheckedChangeListener(listener);
                // Clicks, not checked changes, maintain the letter list in mMultipleChoiceData, so
                // restoring picks with setChecked below adds no duplicates. The list for a BaseID
                // is created on the first click. A CompoundButton toggles before its click
                // listener runs, so isChecked already shows the new state.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list;
                        if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                            list = mMultipleChoiceData.get(appExamBase.getBaseID());
                        } else {
                            list = new ArrayList<>();
                            mMultipleChoiceData.put(appExamBase.getBaseID(), list);
                        }
                        switch (v.getId()) {
                            case R.id.aView:
                                if (examHolder.aView.isChecked()) {
                                    list.add("A");
                                } else {
                                    list.remove("A");
                                }
                                break;
                            case R.id.bView:
                                if (examHolder.bView.isChecked()) {
                                    list.add("B");
                                } else {
                                    list.remove("B");
                                }
                                break;
                            case R.id.cView:
                                if (examHolder.cView.isChecked()) {
                                    list.add("C");
                                } else {
                                    list.remove("C");
                                }
                                break;
                            case R.id.dView:
                                if (examHolder.dView.isChecked()) {
                                    list.add("D");
                                } else {
                                    list.remove("D");
                                }
                                break;
                            case R.id.eView:
                                if (examHolder.eView.isChecked()) {
                                    list.add("E");
                                } else {
                                    list.remove("E");
                                }
                                break;
                            case R.id.fView:
                                if (examHolder.fView.isChecked()) {
                                    list.add("F");
                                } else {
                                    list.remove("F");
                                }
                                break;
                        }
                    }
                };
                examHolder.aView.setOnClickListener(onClickListener);
                examHolder.bView.setOnClickListener(onClickListener);
                examHolder.cView.setOnClickListener(onClickListener);
                examHolder.dView.setOnClickListener(onClickListener);
                examHolder.eView.setOnClickListener(onClickListener);
                examHolder.fView.setOnClickListener(onClickListener);
                // Restores earlier picks for this BaseID by checking their boxes. Each
                // setChecked(true) runs the counting listener, which rebuilds the count from 0 but
                // also overwrites mPosition and mExamHolder. So both are saved first and put back
                // afterwards, and restoring a neighbouring page does not move checkAnswer to it.
                if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                    List<String> answer = mMultipleChoiceData.get(appExamBase.getBaseID());
                    int lastPosition = mPosition;
                    ExamHolder lastHolder = mExamHolder;
                    for (String s : answer) {
                        switch (s) {
                            case "A":
                                examHolder.aView.setChecked(true);
                                break;
                            case "B":
                                examHolder.bView.setChecked(true);
                                break;
                            case "C":
                                examHolder.cView.setChecked(true);
                                break;
                            case "D":
                                examHolder.dView.setChecked(true);
                                break;
                            case "E":
                                examHolder.eView.setChecked(true);
                                break;
                            case "F":
                                examHolder.fView.setChecked(true);
                                break;
                        }
                    }
                    mPosition = lastPosition;
                    mExamHolder = lastHolder;
                }
                // Only mode 1001 shows the confirm button. It grades through dati once at least
                // two options are checked, then drops this position's count. In mode 1002,
                // checkAnswer grades multiple choice instead.
                if (mExamType == 1001) {
                    examHolder.dtBotton.setVisibility(View.VISIBLE);
                    examHolder.dtBotton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int count = spArr.get(position);
                            if (count == 0) {
                                CustomToast.getInstance(mContext).showToast("请选择答案");
                            } else if (count == 1) {
                                CustomToast.getInstance(mContext).showToast("至少选择两个答案");
                            } else {
                                AppExam appExamBase = getAppExam(position);
                                dati(examHolder, appExamBase);
                                spArr.delete(position);
                            }
                        }
                    });
                } else {
                    examHolder.dtBotton.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 考试模式下提交当前题目的答案
     */
    public void checkAnswer() {
        // Grades the page recorded by the option listeners and then posts 10010. Nothing at all
        // happens when the current position is the last page and its question is already graded.
        // Otherwise an unanswered question with a recorded holder is graded. With no recorded
        // holder, or with an already graded question, event 40001 is posted instead.
        mAppExam = getAppExam(mPosition);
        if (mPosition != mAppBaseListData.size() - 1 || mAppExam.getStatus() == AnswerStatus.NONE) {
            if (mExamHolder != null && mAppExam.getStatus() == AnswerStatus.NONE) {
                // Multiple choice keeps the same two-answer minimum as the mode-1001 confirm
                // button. With 0 or 1 boxes checked, a toast is shown and nothing is graded or
                // posted.
                if (mAppExam.getType() == 3) {
                    //多选题
                    int count = spArr.get(mPosition);
                    if (count == 0) {
                        CustomToast.getInstance(mContext).showToast("请选择答案");
                        return;
                    }
                    if (count == 1) {
                        CustomToast.getInstance(mContext).showToast("至少选择两个答案");
                        return;
                    }
                    mExamHolder.aView.setEnabled(false);
                    mExamHolder.bView.setEnabled(false);
                    mExamHolder.cView.setEnabled(false);
                    mExamHolder.dView.setEnabled(false);
                    mExamHolder.eView.setEnabled(false);
                    mExamHolder.fView.setEnabled(false);
                    mExamHolder.dtBotton.setVisibility(View.GONE);
                    // Letters are read back from the recorded holder in A to F order, so the
                    // string has the same form that dati builds.
                    String answer = "";
                    if (mExamHolder.aView.isChecked()) {
                        answer += "A";
                    }
                    if (mExamHolder.bView.isChecked()) {
                        answer += "B";
                    }
                    if (mExamHolder.cView.isChecked()) {
                        answer += "C";
                    }
                    if (mExamHolder.dView.isChecked()) {
                        answer += "D";
                    }
                    if (mExamHolder.eView.isChecked()) {
                        answer += "E";
                    }
                    if (mExamHolder.fView.isChecked()) {
                        answer += "F";
                    }
                    setAnswerDrawable(mExamHolder, mAppExam.getAnswer(), answer, mAppExam.getType());
                    mAppExam.setAnswer2User(answer);
                    if (TextUtils.equals(mAppExam.getAnswer(), answer)) {
                        mScore += mAppExam.getScore();
                        mAppExam.setStatus(AnswerStatus.RIGHT);
                        mRightCount++;
                    } else {
                        mLosePoint += mAppExam.getScore();
                        mErrorCount++;
                        mAppExam.setStatus(AnswerStatus.ERROR);
                        RxBus.getDefault().post(RxBean.instance(10011, ""));
                        RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
                    }
                    // Once graded, the holder and this position's count are dropped; the shared
                    // code after the branch clears the holder again before posting 10010.
                    mExamHolder = null;
                    spArr.delete(mPosition);
                } else {
                    //判断题、单选题
                    AppExam appExam = getAppExam(mPosition);
                    mExamHolder.aView.setEnabled(false);
                    mExamHolder.bView.setEnabled(false);
                    mExamHolder.cView.setEnabled(false);
                    mExamHolder.dView.setEnabled(false);
                    mExamHolder.eView.setEnabled(false);
                    mExamHolder.fView.setEnabled(false);
                    mExamHolder.dtBotton.setVisibility(View.GONE);
                    // For single-answer and true/false pages the answer string is built the same
                    // way as in dati.
                    String answer = "";
                    if (appExam.getType() == 1) {
                        if (mExamHolder.aView.isChecked()) {
                            answer += "正确";
                        } else if (mExamHolder.bView.isChecked()) {
                            answer += "错误";
                        }
                    } else {
                        if (mExamHolder.aView.isChecked()) {
                            answer += "A";
                        }
                        if (mExamHolder.bView.isChecked()) {
                            answer += "B";
                        }
                        if (mExamHolder.cView.isChecked()) {
                            answer += "C";
                        }
                        if (mExamHolder.dView.isChecked()) {
                            answer += "D";
                        }
                        if (mExamHolder.eView.isChecked()) {
                            answer += "E";
                        }
                        if (mExamHolder.fView.isChecked()) {
                            answer += "F";
                        }
                    }
                    // An empty answer, meaning nothing was checked, skips grading and only posts
                    // 10010. The boxes stay disabled and the status stays NONE.
                    if (StringUtils.isEmpty(answer) || mAppExam == null) {
                        RxBus.getDefault().post(RxBean.instance(10010, ""));
                        return;
                    }
                    setAnswerDrawable(mExamHolder, mAppExam.getAnswer(), answer, mAppExam.getType());
                    mAppExam.setAnswer2User(answer);
                    if (TextUtils.equals(mAppExam.getAnswer(), answer)) {
                        mScore += mAppExam.getScore();
                        mAppExam.setStatus(AnswerStatus.RIGHT);
                        mRightCount++;
                    } else {
                        mLosePoint += mAppExam.getScore();
                        mErrorCount++;
                        mAppExam.setStatus(AnswerStatus.ERROR);
                        RxBus.getDefault().post(RxBean.instance(10011, ""));
                        RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
                    }
                }
                mExamHolder = null;
                RxBus.getDefault().post(RxBean.instance(10010, ""));
            } else {
                RxBus.getDefault().post(RxBean.instance(40001, ""));
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the page view. The cached AppExam and the stored picks outlive it, so a
        // rebuilt page can restore them.
        container.removeView((View) object);
    }

    /**
     * 通过位置取相应的试题
     */
    public AppExam getAppExam(int position) {
        // Turns a page position into an AppExam. The base ID at that position is looked up in the
        // database on every call, even on a cache hit, and a cached entry is reused only while its
        // BaseID still matches. A changed ID list therefore replaces stale entries. Positions at
        // or past the end of the list, or IDs not in the database, give null.
        if (mCache == null) {
            mCache = new HashMap<>();
        }
        //从数据库中查出试题
        BaseExam baseExam = null;
        if (position < mAppBaseListData.size()) {
            baseExam = SQLiteManager.instance().queryQuestionByBaseId(mAppBaseListData.get(position));
        }
        AppExam appExamBase = null;
        if (baseExam != null) {
            //缓存中有这道题，取出来返回
            if (mCache.containsKey(position)) {
                appExamBase = mCache.get(position);
                //缓存中的题与通过位置取出的题不一致，置为null重新赋值
                if (appExamBase == null || !TextUtils.equals(appExamBase.getBaseID(), baseExam.getBaseID())) {
                    appExamBase = null;
                }
            }
            // A new AppExam starts with status NONE and the content of the first analysis row, or
            // null when there is none. The result is cached even when null, and a null entry is
            // rebuilt on the next call.
            if (appExamBase == null) {
                List<Analysis> analysisList = SQLiteManager.instance().getAnalysisList(baseExam.getBaseID());
                String analysis = null;
                if (analysisList != null && analysisList.size() > 0) {
                    analysis = analysisList.get(0).getContent();
                }
                //查找Base数据，得出试题详情
                BaseExam exam = SQLiteManager.instance().queryQuestionByBaseId(baseExam.getBaseID());
                if (exam != null) {
                    appExamBase = new AppExam(exam.getBaseID(), exam.getTm(),
                            exam.getTp(), exam.getDa(), exam.getTx(), exam.getEasyRank(), exam.getSpecialID(), analysis, exam.getTpb(), mSubjectType.name, baseExam.getSortID(), AnswerStatus.NONE, mCarType.name, exam.getErrRate(), exam.getTags());
                } else {
                    appExamBase = null;
                    LogUtil.logError("Base表中查不到指定题目 BaseID：" + baseExam.getBaseID());
                }
                mCache.put(position, appExamBase);
            }


            if (appExamBase != null) {
                // The score is set again on every lookup, 2 for subject FOUR or motorcycle and 1
                // otherwise, so cached and restored questions always follow the adapter's current
                // types.
                appExamBase.setScore(mSubjectType == SubjectType.FOUR || mCarType == CarType.MOTOR ? 2 : 1);
            }
        }

        return appExamBase;
    }

    @Override
    public int getCount() {
        // A null ID list means no pages.
        return mAppBaseListData == null ? 0 : mAppBaseListData.size();
    }

    public int getErrorCount() {
        return mErrorCount;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Clears the update-all state only after the ViewPager has asked for item positions during
        // super.notifyDataSetChanged, so a pass started by updateView lasts for one data-set
        // change.
        mUpdateAll = false;
        mUpdateItems.clear();
    }

    @Override
    public int getItemPosition(Object object) {
        // While an update-all is pending, each page object gets POSITION_NONE the first time it is
        // seen, so the ViewPager destroys and recreates that page. The flag clears once as many
        // objects as getCount() have been seen, or when notifyDataSetChanged() returns. Objects
        // already seen get the PagerAdapter default,
        // POSITION_UNCHANGED.
        if (mUpdateAll) {
            if (!mUpdateItems.contains(object)) {
                mUpdateItems.add(object);
                if (mUpdateItems.size() == getCount()) {
                    mUpdateAll = false;
                }
                return POSITION_NONE;
            } else {
                return super.getItemPosition(object);
            }
        } else {
            return super.getItemPosition(object);
        }
    }

    public int getLosePoint() {
        return mLosePoint;
    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, List<String>> getMultipleChoiceData() {
        return mMultipleChoiceData;
    }

    /**
     * Returns the live cache map itself. The cast relies on mCache being a HashMap, which holds
     * both when it is created here and when it is supplied through setPracticeCache.
     */
    public HashMap<Integer, AppExam> getPracticeCache() {
        return (HashMap) mCache;
    }

    public int getRightCount() {
        return mRightCount;
    }

    public int getScore() {
        return mScore;
    }

    /**
     * Counts only questions graded through this adapter or recounted by setPracticeCache;
     * updateView resets both parts to 0.
     */
    public int getTotalCountDone() {
        return mErrorCount + mRightCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page gets a newly inflated layout, tagged with "tag" plus its position, for
        // example "tag3". A position with no question still gets the unbound layout added to the
        // container.
        AppExam appExamBase = getAppExam(position);
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.practice_item_layout, null);
        itemView.setTag("tag" + position);
        ExamHolder examHolder = getView(itemView);
        if (appExamBase != null) {
            setView(examHolder, position);
        }

        container.addView(itemView);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page view itself is the key object returned by instantiateItem, so an identity check
        // is enough.
        return view == object;
    }

    /**
     * Together with setScore, restores totals that setPracticeCache does not recompute.
     */
    public void setLosePoint(int losePoint) {
        mLosePoint = losePoint;
    }

    /**
     * Replaces the map object; later clicks add letters to the new map.
     */
    public void setMultipleChoiceData(Map<String, List<String>> multipleChoiceData) {
        mMultipleChoiceData = multipleChoiceData;
    }

    /**
     * Sets which page checkAnswer grades; the option listeners also overwrite it.
     */
    public void setPosition(int position) {
        mPosition = position;
    }

    public void setPracticeCache(HashMap<Integer, AppExam> cache) {
        // Takes over a saved cache and recomputes the right and wrong counts and every status from
        // the stored user answers. A non-empty answer equal to the correct one is RIGHT, any other
        // non-empty answer is ERROR, and an empty one is NONE. Null entries are skipped. mScore
        // and mLosePoint are left as they are. A null map is accepted, and getAppExam later
        // creates a new one.
        mCache = cache;
        if (mCache != null) {
            mErrorCount = 0;
            mRightCount = 0;
            Iterator<Map.Entry<Integer, AppExam>> entries = mCache.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, AppExam> entry = entries.next();
                AppExam value = entry.getValue();
                if (value == null) {
                    continue;
                }
                if (!StringUtils2.isNullOrEmpty(value.getAnswer2User())) {
                    if (TextUtils.equals(value.getAnswer(), value.getAnswer2User())) {
                        value.setStatus(AnswerStatus.RIGHT);
                        mRightCount++;
                    } else {
                        value.setStatus(AnswerStatus.ERROR);
                        mErrorCount++;
                    }
                } else {
                    value.setStatus(AnswerStatus.NONE);
                }
            }
        }
    }

    public void setScore(int score) {
        mScore = score;
    }

    /**
     * Ordered question base IDs, one page each; a page position indexes into this list.
     */
    private List<String> mAppBaseListData;

    public Bitmap setShareMiniProjectImage(AppExam appExam) {
        // Renders a share card off screen. It inflates the card layout and fills in the question
        // and options the way setView does. It then adds the question image or, when there is
        // none, the first frame of its video. Finally it lays the card out at the full screen size
        // and converts it to a bitmap. The WeChat share action calls it from its background task.
        // The Context must be an Activity for the display metrics.
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

        int deviceWidth = dm.widthPixels; // 获取屏幕分辨率宽度
        int deviceHeight = dm.heightPixels;

        View view = inflater.inflate(R.layout.layout_we_chat_mini_project, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        LinearLayout lyAnswerOne = (LinearLayout) view.findViewById(R.id.ly_answer_a);
        TextView tvAnswerOne = (TextView) view.findViewById(R.id.tv_answer_a);
        LinearLayout lyAnswerTwo = (LinearLayout) view.findViewById(R.id.ly_answer_b);
        TextView tvAnswerTwo = (TextView) view.findViewById(R.id.tv_answer_b);
        LinearLayout lyAnswerThree = (LinearLayout) view.findViewById(R.id.ly_answer_c);
        TextView tvAnswerThree = (TextView) view.findViewById(R.id.tv_answer_c);
        LinearLayout lyAnswerFour = (LinearLayout) view.findViewById(R.id.ly_answer_d);
        TextView tvAnswerFour = (TextView) view.findViewById(R.id.tv_answer_d);
        LinearLayout lyAnswerFive = (LinearLayout) view.findViewById(R.id.ly_answer_e);
        TextView tvAnswerFive = (TextView) view.findViewById(R.id.tv_answer_e);
        LinearLayout lyAnswerSix = (LinearLayout) view.findViewById(R.id.ly_answer_f);
        TextView tvAnswerSix = (TextView) view.findViewById(R.id.tv_answer_f);

        ImageView tpView = (ImageView) view.findViewById(R.id.tpView);
        tvQuestion.setText(appExam.getQuestion());
        if (appExam.getType() == 1) {
            tvAnswerOne.setText("正确");
            tvAnswerTwo.setText("错误");
            lyAnswerThree.setVisibility(View.GONE);
            lyAnswerFour.setVisibility(View.GONE);
            lyAnswerFive.setVisibility(View.GONE);
            lyAnswerSix.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(appExam.getOptionA())) {
                tvAnswerOne.setText(appExam.getOptionA());
            } else {
                lyAnswerOne.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExam.getOptionB())) {
                tvAnswerTwo.setText(appExam.getOptionB());
            } else {
                lyAnswerTwo.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExam.getOptionC())) {
                tvAnswerThree.setText(appExam.getOptionC());
            } else {
                lyAnswerThree.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExam.getOptionD())) {
                tvAnswerFour.setText(appExam.getOptionD());
            } else {
                lyAnswerFour.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExam.getOptionE())) {
                tvAnswerFive.setText(appExam.getOptionE());
            } else {
                lyAnswerFive.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(appExam.getOptionF())) {
                tvAnswerSix.setText(appExam.getOptionF());
            } else {
                lyAnswerSix.setVisibility(View.GONE);
            }
        }
        if (!TextUtils.isEmpty(appExam.getImageFile())) {
            //加载图片
            String identifier = getImagePreName(appExam.getImageFile());
            tpView.setVisibility(View.VISIBLE);

            String assetImagePath = identifier;
            if (!FileUtils2.isAssetsFileExists(mContext, identifier)) {
                assetImagePath = identifier.replace(".jpg", ".webp");
                assetImagePath = assetImagePath.replace(".png", ".webp");
            }
            Bitmap bitmap = ImageUtils.getAssetsImage(mContext, assetImagePath);
            if (bitmap != null) {
                tpView.setImageBitmap(bitmap);
            } else {
                String path = Variable.FILE_PATH + "images/" + appExam.getImageFile();
                File imageFile = new File(path);
                if (imageFile.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + path, tpView);
                } else {
                    tpView.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(appExam.getVideoFile())) {
            // With no image file, the video's first frame takes its place. The retriever is
            // released in finally even when setDataSource throws, and a failure in release is only
            // logged. An exception from setDataSource itself still reaches the caller.
            tpView.setVisibility(View.VISIBLE);
            //加载视频第一帧
            MediaMetadataRetriever media = new MediaMetadataRetriever();

            //1.设置视频的路径
            Mp4Resource mp4Resource = new Mp4Resource();
            mp4Resource.setContext(mContext);
            Uri uri = mp4Resource.getUri(appExam.getVideoFile());
            try {
                if (uri != null) {
                    media.setDataSource(mContext, uri);
                    //2.设置视频的第一帧图片
                    tpView.setImageBitmap(media.getFrameAtTime());
                }
            } finally {
                try {
                    media.release();
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
        } else {
            tpView.setVisibility(View.GONE);
        }
        // The card is never attached to a window, so it is measured and laid out at the screen
        // size here before being drawn into a bitmap.
        ViewUtils.layoutView(view, deviceWidth, deviceHeight);
        return ViewUtils.convertViewToBitmap(view);
    }

    /**
     * Starts an update-all pass, in which the next getItemPosition call for each page object
     * returns POSITION_NONE so every page is rebuilt. The right and wrong counts restart at 0,
     * while the score and lost points are kept. The pass ends in notifyDataSetChanged.
     */
    public void updateView() {
        mUpdateAll = true;
        mUpdateItems.clear();
        mRightCount = 0;
        mErrorCount = 0;
    }

    private void updateErrorAndDoneCount(ExamHolder examHolder, AppExam appExamBase) {
    }

    private void updateErrorAndDoneCount(ExercisePagerAdapter.ExamHolder examHolder, AppExam appExamBase) {
    }

    /**
     * Plain view references for one page, filled by getView. Listeners capture the holder, and
     * checkAnswer reaches the last-touched page through mExamHolder.
     */
    private static class ExamHolder {
        MyScrollView scrollView;

        View mKnowledgeLabelsView;
        View mDoneErrorView;
        View mDividerForKnowledge;
        /**
         * Option checkboxes A to F; true/false pages use aView for 正确 and bView for 错误.
         */
        CheckBox aView;
        CheckBox bView;
        CheckBox cView;
        CheckBox dView;
        CheckBox eView;
        CheckBox fView;
        /**
         * Icons beside each option, switched between the plain, selected, right, wrong and missed
         * theme variants.
         */
        ImageView aImageView;
        ImageView bImageView;
        ImageView cImageView;
        ImageView dImageView;
        ImageView eImageView;
        ImageView fImageView;
        /**
         * Confirm button for multiple choice, shown only in mode 1001 while the question is
         * unanswered.
         */
        Button dtBotton;
        ImageView tpView;
        TextView tmView;
        TextView daView;
        TextView fxView;
        /**
         * gifView shows a cached GIF for a video question; spView plays the clip when no GIF could
         * be shown.
         */
        GifImageView gifView;
        VideoView spView;
        ImageView markView;
        LinearLayout explainLayout;
        LinearLayout itemLayout;
        //主题、分享按钮
        TextView mPublicTitleTv;
        View mLeftDividerShare;
        View mRightDividerShare;

        TextView tvQQZone;
        TextView tvWeiBo;
        TextView tvQQ;
        TextView tvWeChat;
        TextView tvWeChatCircle;
        TextView tvFeedBack;
        View mShareFriendsLL;
        TextView mShareFriends;
        //答案分割线
        View mAnswerDivider;

        RatingBar nanduRating;

        TextView daNameView;
        TextView difficult;
        View mDividerAreaOne;
        View mDividerAreaTwo;
        //知识点
        LabelsView mLabelsView;

        TextView mErrorRate;

        TextView mDoneErrorCountTv;

        View mImgAnalysis;

        TextView errorPercentTitle;
    }


}
