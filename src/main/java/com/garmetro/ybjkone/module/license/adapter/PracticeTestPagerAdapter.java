/*
 * Supplies one page per question to a ViewPager and fills each page with the question text,
 * options, picture, animation and explanation. getAppExam turns each AppBase into an AppExam read
 * from the database and caches it by position. dati grades answers, updating the right and error
 * counts, score and lost points, and posts events on RxBus. True/false and single-choice pages
 * grade on the first tap. Other types collect ticks in spArr and mMultipleChoiceData and grade
 * when the confirm button is pressed with at least two ticks. A forced rebuild of every page needs
 * updateView followed by notifyDataSetChanged.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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

import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppBase;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Analysis;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.image.Mp4Resource;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.GifVideoActivity;
import com.garmetro.ybjkone.module.license.activity.NewPracticeTestActivity;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.ADType;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.AbMd5;
import com.garmetro.ybjkone.utils.AppUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.MyScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * 练习题目的ViewPager适配器
 */
public class PracticeTestPagerAdapter extends VideoPagerAdapter {
    /**
     * Points earned. dati adds the score of each correctly answered question, and setScore can
     * seed a starting value.
     */
    private int mScore;
    /**
     * Points lost, the counterpart of mScore. dati adds the full score of each wrongly answered
     * question.
     */
    private int mLosePoint;
    /**
     * The question list. Its size is the page count, and each entry supplies the base ID, sort ID
     * and score that getAppExam uses.
     */
    private List<AppBase> mAppBaseListData;
    private Context mContext;
    /**
     * Page objects that have already answered POSITION_NONE during the current forced refresh, as
     * used by getItemPosition.
     */
    private List<Object> mUpdateItems;
    private boolean mUpdateAll = false;
    /**
     * AppExam per page position. An entry is rebuilt when the base ID at that position no longer
     * matches, and it may hold null for a question missing from the database.
     */
    private Map<Integer, AppExam> mCache;
    /**
     * Read only in setView. When it is 1, the explanation is shown, the confirm button is hidden
     * and the options are drawn as already graded instead of being wired for input.
     */
    private int mTestMode = 0;//1时直接显示答案和解析
    /**
     * Counts of graded questions. dati increments them and setPracticeCache recomputes them from a
     * restored cache.
     */
    private int mRightCount = 0;
    private int mErrorCount = 0;
    /**
     * Set by showAd and read in getView, so a change only reaches pages built after it.
     */
    private boolean isShowAd;
    /**
     * Number of currently ticked options per position on multi-select pages. setView resets an
     * entry to 0, the tick listener moves it up and down, and a successful confirm deletes it.
     */
    private SparseIntArray spArr = new SparseIntArray();
    /**
     * Ticked letters per question base ID on multi-select pages, kept across page rebuilds so
     * selections can be restored.
     */
    private Map<String, List<String>> mMultipleChoiceData;
    /**
     * Its name is written into each AppExam that getAppExam builds. The constructor falls back to
     * the global value when null is passed.
     */
    private CarType mCarType;
    private SubjectType mSubjectType;
    /**
     * Starts as NONE and is replaced in initAd. The ad container is shown only when this value is
     * not NONE.
     */
    private ADType mADType = ADType.NONE;

    // 当前练习的车型和科目，为空时使用全局设置
    public PracticeTestPagerAdapter(Context context, List<AppBase> data, CarType carType, SubjectType subjectType) {
        mContext = context;
        this.mAppBaseListData = data;
        mUpdateItems = new ArrayList<>();
        mCache = new HashMap<>();
        mMultipleChoiceData = new HashMap<>();
        this.mCarType = carType;
        this.mSubjectType = subjectType;
        // initAd needs only mContext, so it can run before the null fallbacks below.
        initAd();
        if (mCarType == null) {
            mCarType = Variable.CAR_TYPE;
        }
        if (mSubjectType == null) {
            mSubjectType = Variable.SUBJECT_TYPE;
        }
    }

    /**
     * View references for one inflated page. A new holder is made for each page in
     * instantiateItem, and the listeners set in setView capture it, so it lives as long as that
     * page's view.
     */
    private static class ExamHolder {
        MyScrollView scrollView;
        LinearLayout itemLayout;
        TextView tmView;
        ImageView tpView;
        GifImageView gifView;
        VideoView spView;
        CheckBox aView;
        ImageView aImageView;
        CheckBox bView;
        ImageView bImageView;
        CheckBox cView;
        ImageView cImageView;
        CheckBox dView;
        ImageView dImageView;
        CheckBox eView;
        ImageView eImageView;
        CheckBox fView;
        ImageView fImageView;
        Button dtBotton;
        LinearLayout explainLayout;
        TextView daView;
        TextView fxView;
        RatingBar nanduRating;
        RelativeLayout baiduLayout;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        return mAppBaseListData == null ? 0 : mAppBaseListData.size();
    }

    public int getErrorCount() {
        return mErrorCount;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // super.notifyDataSetChanged() asks getItemPosition about every live page before
        // returning, so the flag and the seen-object list are reset only after each page's fate
        // has been decided. The next updateView then starts from an empty list.
        mUpdateAll = false;
        mUpdateItems.clear();
    }

    /**
     * This drives the full refresh after updateView(). While mUpdateAll is set, each page object
     * seen for the first time returns POSITION_NONE, so the ViewPager destroys and re-instantiates
     * it. Once as many distinct objects as getCount() have been seen, the flag clears and calls
     * fall back to the default result. notifyDataSetChanged() clears the flag when it returns.
     */
    @Override
    public int getItemPosition(Object object) {
        int position;
        if (mUpdateAll && !mUpdateItems.contains(object)) {
            mUpdateItems.add(object);
            if (mUpdateItems.size() == getCount()) {
                mUpdateAll = false;
            }
            position = POSITION_NONE;
        } else {
            position = super.getItemPosition(object);
        }
        return position;
    }

    public int getLosePoint() {
        return mLosePoint;
    }

    /**
     * Returns the live map that the option listeners write to, so callers can save multi-select
     * ticks keyed by base ID.
     */
    public Map<String, List<String>> getMultipleChoiceData() {
        return mMultipleChoiceData;
    }

    /**
     * The cast holds because the constructor, getAppExam and setPracticeCache all store a HashMap.
     * The live map is returned, so a caller's changes show up in later getAppExam calls.
     */
    public HashMap<Integer, AppExam> getPracticeCache() {
        return (HashMap<Integer, AppExam>) mCache;
    }

    public int getRightCount() {
        return mRightCount;
    }

    public int getScore() {
        return mScore;
    }

    /**
     * Example: 7 right and 3 wrong give 10.
     */
    public int getTotalCountDone() {
        return mErrorCount + mRightCount;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is its own page object, because instantiateItem returns the inflated view.
        return view == object;
    }

    /**
     * Seeds mLosePoint; dati adds to whatever value is set here.
     */
    public void setLosePoint(int losePoint) {
        this.mLosePoint = losePoint;
    }

    /**
     * The listeners read this field when they run, so a replacement map also applies to pages that
     * are already built.
     */
    public void setMultipleChoiceData(Map<String, List<String>> multipleChoiceData) {
        this.mMultipleChoiceData = multipleChoiceData;
    }

    /**
     * Replaces the cache and rebuilds the right and error counts, and each entry's status, from
     * the stored user answer. Keys must be the page positions that getAppExam uses, because an
     * entry whose base ID differs from the list entry there is discarded. mScore and mLosePoint
     * are left untouched. Example: entries with user answers "A" (answer "A"), "B" (answer "C")
     * and empty give 1 right, 1 error and one NONE. A null map keeps the old counts, and
     * getAppExam later creates a fresh map.
     */
    public void setPracticeCache(HashMap<Integer, AppExam> cache) {
        this.mCache = cache;
        if (mCache != null) {
            mErrorCount = 0;
            mRightCount = 0;
            for (Iterator<Entry<Integer, AppExam>> it = mCache.entrySet().iterator(); it.hasNext(); ) {
                AppExam appExamBase = it.next().getValue();
                if (appExamBase == null) {
                    continue;
                }
                // An empty user answer means the question is unanswered, and it is not counted.
                if (StringUtils.isEmpty(appExamBase.getAnswer2User())) {
                    appExamBase.setStatus(AnswerStatus.NONE);
                } else if (TextUtils.equals(appExamBase.getAnswer(), appExamBase.getAnswer2User())) {
                    appExamBase.setStatus(AnswerStatus.RIGHT);
                    mRightCount++;
                } else {
                    appExamBase.setStatus(AnswerStatus.ERROR);
                    mErrorCount++;
                }
            }
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view itself, so it can be removed directly.
        View view = (View) object;
        container.removeView(view);
    }

    /**
     * Grades the current page. All six options are disabled and the confirm button is hidden so no
     * further input reaches this page. The user's answer is built from the ticked boxes, painted
     * with setAnswerDrawable, stored on the AppExam and counted. Types 1 and 2 call this from the
     * tick listener; other types call it from the confirm button.
     */
    private void dati(ExamHolder examHolder, AppExam appExamBase) {

        examHolder.aView.setEnabled(false);
        examHolder.bView.setEnabled(false);
        examHolder.cView.setEnabled(false);
        examHolder.dView.setEnabled(false);
        examHolder.eView.setEnabled(false);
        examHolder.fView.setEnabled(false);
        examHolder.dtBotton.setVisibility(View.GONE);

        String answer2User = "";

        // Type 1 answers are the two labels shown on boxes A and B. Other types concatenate
        // letters in A-to-F order whatever the tap order, so ticking C then A gives "AC".
        int type = appExamBase.getType();
        if (type == 1) {// 判断--类型(type)
            if (examHolder.aView.isChecked()) {
                answer2User += "正确";
            } else if (examHolder.bView.isChecked()) {
                answer2User += "错误";
            }
        } else {
            if (examHolder.aView.isChecked()) {
                answer2User += "A";
            }
            if (examHolder.bView.isChecked()) {
                answer2User += "B";
            }
            if (examHolder.cView.isChecked()) {
                answer2User += "C";
            }
            if (examHolder.dView.isChecked()) {
                answer2User += "D";
            }
            if (examHolder.eView.isChecked()) {
                answer2User += "E";
            }
            if (examHolder.fView.isChecked()) {
                answer2User += "F";
            }
        }
        setAnswerDrawable(examHolder, appExamBase.getAnswer(), answer2User, type);
        appExamBase.setAnswer2User(answer2User);
        // Only an exact string match counts. For answer "AC", a user answer of "A" is wrong, and
        // the whole score of the question goes to mLosePoint.
        if (TextUtils.equals(appExamBase.getAnswer(), answer2User)) {
            mScore += appExamBase.getScore();
            appExamBase.setStatus(AnswerStatus.RIGHT);
            mRightCount++;
        } else {
            mLosePoint += appExamBase.getScore();
            mErrorCount++;
            appExamBase.setStatus(AnswerStatus.ERROR);
            // A wrong answer posts two extra events, the second carrying the subject type. The
            // event after this branch is posted for every graded answer.
            RxBus.getDefault().post(RxBean.instance(10011, ""));
            RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
        }
        RxBus.getDefault().post(RxBean.instance(10010, ""));
    }

    /**
     * Maps an option label to its checkbox. "正确" and "错误" reuse boxes A and B, because type 1
     * shows its two labels there; any other text gives null.
     */
    private CheckBox getCheckBoxByText(final ExamHolder examHolder, String text) {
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

    /**
     * Same mapping as getCheckBoxByText, but for the icon beside each option.
     */
    private ImageView getImageViewByText(final ExamHolder examHolder, String text) {
        ImageView imgView = null;
        if ("A".equals(text)) {
            imgView = examHolder.aImageView;
        } else if ("B".equals(text)) {
            imgView = examHolder.bImageView;
        } else if ("C".equals(text)) {
            imgView = examHolder.cImageView;
        } else if ("D".equals(text)) {
            imgView = examHolder.dImageView;
        } else if ("E".equals(text)) {
            imgView = examHolder.eImageView;
        } else if ("F".equals(text)) {
            imgView = examHolder.fImageView;
        } else if ("正确".equals(text)) {
            imgView = examHolder.aImageView;
        } else if ("错误".equals(text)) {
            imgView = examHolder.bImageView;
        }
        return imgView;
    }

    /**
     * Colours one option after grading. Matching uses contains(), so an answer "AC" marks both A
     * and C. For type 1 the answer holds "正确" or "错误", so the letter labels match nothing. An
     * option in both the answer and the choice gets the right mark. An option in the answer
     * but not chosen gets the right-text colour, plus the letter's "_mul" icon for type 3. An
     * option chosen but not in the answer gets the wrong mark. Options in neither keep their look. text
     * must be one of the eight labels used in setAnswerDrawable, because the two lookups return
     * null for anything else.
     */
    private void setDrawable(ExamHolder examHolder, String answer, String answer2User, String text, int type) {
        CheckBox checkBox = getCheckBoxByText(examHolder, text);
        ImageView imageView = getImageViewByText(examHolder, text);
        if (answer.contains(text) && answer2User.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
        }
        if (answer.contains(text) && !answer2User.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            if (type == 3) {
                String strResource = null;
                if ("A".equals(text)) {
                    strResource = "ic_a_mul";
                } else if ("B".equals(text)) {
                    strResource = "ic_b_mul";
                } else if ("C".equals(text)) {
                    strResource = "ic_c_mul";
                } else if ("D".equals(text)) {
                    strResource = "ic_d_mul";
                } else if ("E".equals(text)) {
                    strResource = "ic_e_mul";
                } else if ("F".equals(text)) {
                    strResource = "ic_f_mul";
                }
                imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId(strResource));
            } else {
                imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
            }
        }
        if (!answer.contains(text) && answer2User.contains(text)) {
            checkBox.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_wrong_text")));
            imageView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_wrong"));
        }
    }

    /**
     * Runs setDrawable for the six letters and then the two type 1 labels, so one call covers
     * every question type. Example for type 2: answer "B" and user answer "D" give B the
     * right-text colour and the ic_right icon, and give D the wrong mark.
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
     * Looks up every view of a freshly inflated page and applies the ad and theme settings that do
     * not depend on the question.
     */
    private ExamHolder getView(View view) {
        ExamHolder examHolder = new ExamHolder();
        examHolder.scrollView = (MyScrollView) view.findViewById(R.id.practice_sv);
        examHolder.baiduLayout = (RelativeLayout) view.findViewById(R.id.copy_baidu_layout);
        // The ad container appears only when ads were enabled through showAd and initAd found an
        // ad type other than NONE.
        if (isShowAd && mADType != ADType.NONE) {
            GarmeTroUtils.updateViewWithThemeMode(examHolder.baiduLayout);
            examHolder.baiduLayout.setVisibility(View.VISIBLE);
        } else {
            examHolder.baiduLayout.setVisibility(View.GONE);
        }
        examHolder.itemLayout = (LinearLayout) view.findViewById(R.id.practice_item_layout);
        examHolder.tmView = (TextView) view.findViewById(R.id.tmView);
        examHolder.tpView = (ImageView) view.findViewById(R.id.tpView);
        examHolder.gifView = (GifImageView) view.findViewById(R.id.gifView);
        examHolder.spView = (VideoView) view.findViewById(R.id.spView);

        examHolder.aView = (CheckBox) view.findViewById(R.id.aView);
        examHolder.aImageView = (ImageView) view.findViewById(R.id.aImageView);
        examHolder.bView = (CheckBox) view.findViewById(R.id.bView);
        examHolder.bImageView = (ImageView) view.findViewById(R.id.bImageView);
        examHolder.cView = (CheckBox) view.findViewById(R.id.cView);
        examHolder.cImageView = (ImageView) view.findViewById(R.id.cImageView);
        examHolder.dView = (CheckBox) view.findViewById(R.id.dView);
        examHolder.dImageView = (ImageView) view.findViewById(R.id.dImageView);
        examHolder.eView = (CheckBox) view.findViewById(R.id.eView);
        examHolder.eImageView = (ImageView) view.findViewById(R.id.eImageView);
        examHolder.fView = (CheckBox) view.findViewById(R.id.fView);
        examHolder.fImageView = (ImageView) view.findViewById(R.id.fImageView);

        examHolder.dtBotton = (Button) view.findViewById(R.id.dtBotton);
        examHolder.explainLayout = (LinearLayout) view.findViewById(R.id.explainLayout);
        examHolder.daView = (TextView) view.findViewById(R.id.daView);
        examHolder.fxView = (TextView) view.findViewById(R.id.fxView);
        examHolder.nanduRating = (RatingBar) view.findViewById(R.id.nanduRating);

        // Theme colours are applied here only when the context is a BaseExerciseActivity.
        if (mContext != null && mContext instanceof BaseExerciseActivity) {
            BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
            examHolder.tmView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("question_content")));

            examHolder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            examHolder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            examHolder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            examHolder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            examHolder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            examHolder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
        }
        return examHolder;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Returns null when the position is past the list or the question is missing from the
        // database; the page is then added unfilled.
        AppExam appExamBase = getAppExam(position);
        //加载布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.practice_item_layout, null);
        // The tag is built from the position; for example, position 4 gives "tag4".
        view.setTag("tag" + position);
        //加载Item
        ExamHolder examHolder = getView(view);
        //设置值
        if (appExamBase != null)
            setView(examHolder, position);
        //添加到容器中
        container.addView(view);
        //返回view本身作为页面对象
        return view;

    }

    /**
     * Fills one page from its AppExam: text, options by question type, font scaling, picture,
     * animation, explanation, and then either input listeners for an unanswered question or the
     * graded look for an answered one. The context must be a BaseExerciseActivity, because theme
     * resources are looked up through it here and in the listeners.
     */
    private void setView(final ExamHolder examHolder, final int position) {
        final AppExam appExamBase = getAppExam(position);
        if (appExamBase == null) return;
        final BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
        // Numbering is one-based: position 0 shows "1." before the question.
        String tmStr = position + 1 + "." + appExamBase.getQuestion();// 题目标题
        examHolder.tmView.setText(tmStr);
        examHolder.daView.setText("  " + appExamBase.getAnswer());
        examHolder.fxView.setText(appExamBase.getAnalysis());
        int nanduStr = appExamBase.getEasyRank();// 难度
        GarmeTroUtils.updateViewWithThemeMode(examHolder.tpView);
        GarmeTroUtils.updateViewWithThemeMode(examHolder.gifView);
        // Tapping the animation opens GifVideoActivity. The video URI, as a string, goes into a
        // Bundle that is itself stored under the extra "uri".
        examHolder.gifView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Mp4Resource mp4Resource = new Mp4Resource();
                mp4Resource.setContext(mContext);
                Uri uri = mp4Resource.getUri(appExamBase.getVideoFile());

                final Intent intent;
                intent = new Intent(mContext, GifVideoActivity.class);
                final Bundle bundle = new Bundle();
                bundle.putSerializable("uri", uri.toString());
                intent.putExtra("uri", bundle);
                ((BaseExerciseActivity) mContext).startAnimActivity(intent);
            }
        });
        // Every type starts with the themed background and the disabled look of the confirm
        // button. The multi-select tick listener switches that look later.
        examHolder.itemLayout.setBackgroundResource(activity.getThemeResourceId("exercise_bg"));
        examHolder.dtBotton.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("multiple_choice_text")));
        examHolder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_disable_bg"));
        examHolder.fxView.setText(appExamBase.getAnalysis());
        examHolder.nanduRating.setRating(nanduStr);

        // A value of 0 means no saved size, so the layout's text and icon sizes are kept.
        int fontSize = SharedPrefs.getInt2(mContext, "font_size");
        if (fontSize != 0) {
            // A plain number passed to setTextSize is in sp. The question text is one step larger
            // than the options, for example 17 against 16.
            examHolder.tmView.setTextSize(fontSize + 1);
            examHolder.aView.setTextSize(fontSize);
            examHolder.bView.setTextSize(fontSize);
            examHolder.cView.setTextSize(fontSize);
            examHolder.dView.setTextSize(fontSize);
            examHolder.eView.setTextSize(fontSize);
            examHolder.fView.setTextSize(fontSize);

            /*设置选项图片的尺寸*/
            Resources resources = mContext.getResources();
            float size = resources.getDimension(R.dimen.answer_image_size);
            // Icons scale linearly with the font, and at size 14 the dimension is used unchanged.
            // Example: a dimension of 28 px and font size 16 give 28 / 14 * 16 = 32 px.
            float finalSize = size / 14 * fontSize;
            RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) examHolder.aImageView.getLayoutParams();
            aLayoutParams.width = (int) finalSize;
            aLayoutParams.height = (int) finalSize;
            aLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.aImageView.setLayoutParams(aLayoutParams);

            RelativeLayout.LayoutParams bLayoutParams = (RelativeLayout.LayoutParams) examHolder.bImageView.getLayoutParams();
            bLayoutParams.width = (int) finalSize;
            bLayoutParams.height = (int) finalSize;
            bLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.bImageView.setLayoutParams(bLayoutParams);

            RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams) examHolder.cImageView.getLayoutParams();
            cLayoutParams.width = (int) finalSize;
            cLayoutParams.height = (int) finalSize;
            cLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.cImageView.setLayoutParams(cLayoutParams);

            RelativeLayout.LayoutParams dLayoutParams = (RelativeLayout.LayoutParams) examHolder.dImageView.getLayoutParams();
            dLayoutParams.width = (int) finalSize;
            dLayoutParams.height = (int) finalSize;
            dLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.dImageView.setLayoutParams(dLayoutParams);

            RelativeLayout.LayoutParams eLayoutParams = (RelativeLayout.LayoutParams) examHolder.eImageView.getLayoutParams();
            eLayoutParams.width = (int) finalSize;
            eLayoutParams.height = (int) finalSize;
            eLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.eImageView.setLayoutParams(eLayoutParams);

            RelativeLayout.LayoutParams fLayoutParams = (RelativeLayout.LayoutParams) examHolder.fImageView.getLayoutParams();
            fLayoutParams.width = (int) finalSize;
            fLayoutParams.height = (int) finalSize;
            fLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.fImageView.setLayoutParams(fLayoutParams);
        }

        // Type 1 uses boxes A and B with fixed labels and hides the rest. Type 2, and every other
        // type, show only the options that have text. Only the final branch shows the confirm
        // button, and it hides the button in mode 1.
        int type = appExamBase.getType();
        if (type == 1) {// 判断--类型(type)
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
            // Type 2 grades on the first tap, so it needs no confirm button.
            examHolder.dtBotton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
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
            // 多选题的确认按钮
            if (mTestMode == 1) {
                examHolder.dtBotton.setVisibility(View.GONE);
            } else {
                examHolder.dtBotton.setVisibility(View.VISIBLE);
            }
        }
        // The picture is first looked up as an asset through getImagePreName, and the same name
        // with a .webp extension is tried when that path is missing. Example: "kms_12.jpg" becomes
        // "images/kms/kms_12.jpg", then "images/kms/kms_12.webp".
        if (!TextUtils.isEmpty(appExamBase.getImageFile())) {
            String strTPath = getImagePreName(appExamBase.getImageFile());
            examHolder.tpView.setVisibility(View.VISIBLE);
            if (!FileUtils2.exists(mContext, strTPath)) {
                strTPath = strTPath.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            Bitmap bitmap = ImageUtils.getAssetsImage(mContext, strTPath);

            if (bitmap != null) {
                examHolder.tpView.setImageBitmap(bitmap);
                // A zero-sized bitmap is still shown, but the problem is reported with the page
                // position, base ID and path.
                if (bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
                    FileUtils2.reportError("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + strTPath + " image width:" + bitmap.getWidth() + " height:" + bitmap.getHeight());
                }
            } else {
                // Without an asset bitmap, the picture is loaded from the images folder under
                // Variable.FILE_PATH. If that file is missing too, the view is hidden and the
                // failure is reported.
                String picPath = Variable.FILE_PATH + "images/" + appExamBase.getImageFile();
                File file = new File(picPath);
                if (file.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + picPath, examHolder.tpView);
                } else {
                    examHolder.tpView.setVisibility(View.GONE);
                    FileUtils2.reportError("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + strTPath + " image is null");
                }
            }

        } else {
            examHolder.tpView.setVisibility(View.GONE);
        }
        examHolder.tpView.setOnClickListener(new View.OnClickListener() {
            // Time of the last tap, kept per page listener.
            private long lastTime;

            @Override
            public void onClick(View v) {
                long currentTimeMillis = System.currentTimeMillis();
                // Every tap updates lastTime, including ignored ones. Taps spaced less than
                // CLICK_INTERVAL apart therefore keep being ignored until the user pauses for that
                // long.
                if (currentTimeMillis - lastTime < Variable.CLICK_INTERVAL) {
                    lastTime = currentTimeMillis;
                    return;
                } else {
                    lastTime = currentTimeMillis;
                    // The AppExam is fetched again at tap time rather than captured when the page
                    // was built.
                    AppExam appExamBase = getAppExam(position);
                    String remoteImagePath = GarmeTroUtils.getImageUrl() + appExamBase.getClearPicture();
                    String localImagePath = appExamBase.getImageFile();
                    String assetImageFile = getImagePreName(localImagePath);
                    // Same .webp fallback as the page setup, checked here with assetExists.
                    if (!FileUtils2.assetExists(mContext, assetImageFile)) {
                        assetImageFile = assetImageFile.replace(".jpg", ".webp").replace(".png", ".webp");
                    }
                    if (TextUtils.isEmpty(appExamBase.getClearPicture())) {  // 如果远程图片地址不存在，显示本地图片
                        GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + assetImageFile, localImagePath);
                    } else if (AppUtils.isWifi(mContext)) {  // 如果有wifi联网，显示远程大图，否则显示本地大图
                        GarmeTroUtils.imageBrowse(mContext, remoteImagePath, localImagePath); //远程大图地址，本地缩略图地址
                    } else {
                        GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + assetImageFile, localImagePath);
                    }
                    // The hosting activity is told about the browse only when it is a
                    // NewPracticeTestActivity.
                    if (mContext instanceof NewPracticeTestActivity)
                        ((NewPracticeTestActivity) mContext).imageBrowse(true);
                }
            }
        });
        // ---------显示题目动画--------------
        if (!TextUtils.isEmpty(appExamBase.getVideoFile())) {
            // Records whether the GIF path succeeded, which decides whether the MP4 path runs.
            boolean isShow = false;
            /*============显示动画格式一：gif==================*/
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // The GIF is stored under the MD5 name of the video file, and it is read only when
                // external storage is mounted.
                File file = new File(Variable.FILE_PATH + "gif/" + getMD5Name(appExamBase.getVideoFile()));
                if (file.exists()) {
                    try {
                        GifDrawable drawable = new GifDrawable(file);
                        examHolder.gifView.setVisibility(View.VISIBLE);
                        examHolder.gifView.setImageDrawable(drawable);
                        MediaController mediaController = new MediaController(mContext);
                        mediaController.setMediaPlayer((GifDrawable) examHolder.gifView.getDrawable());
                        mediaController.show();
                        isShow = true;
                    } catch (Exception e) {
                        // Any failure to load the GIF is logged and leaves isShow false, so the
                        // MP4 path is tried next.
                        LogUtil.logThrowable(e);
                    }
                }
            }
            /*============显示动画格式二：mp4==================*/
            if (!isShow) {
                examHolder.gifView.setVisibility(View.GONE);
                Mp4Resource mp4Resource = new Mp4Resource();
                mp4Resource.setContext(mContext);
                Uri uri = mp4Resource.getUri(appExamBase.getVideoFile());
                String videoPath = appExamBase.getVideoFile();
                // When no URI is found, the video view's visibility is left as inflated.
                if (uri != null) {
                    examHolder.spView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            // Every error code returns true, so the error counts as handled:
                            // VideoView shows no error dialog, and the completion listener is not
                            // called for it.
                            switch (what) {
                                case MediaPlayer.MEDIA_ERROR_UNKNOWN:

                                    return true;
                                case MediaPlayer.MEDIA_ERROR_SERVER_DIED:

                                    return true;
                            }
                            return true;
                        }
                    });
                    // Loops the video once it is prepared. setPrimaryItem starts the page on screen;
                    // its start() only records the request to play until preparation completes.
                    examHolder.spView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer player) {
                            if (player != null) {
                                player.setLooping(true);
                            }
                        }
                    });
                    examHolder.spView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {//当前视频播放结束时回调
                        @Override
                        public void onCompletion(MediaPlayer player) {
                        }
                    });
                    // Setting the URI starts preparation, and onPrepared then turns on looping.
                    examHolder.spView.setVideoURI(uri);
                    examHolder.spView.setVisibility(View.VISIBLE);
                }
            } else {
                examHolder.spView.setVisibility(View.GONE);
            }
        } else {
            examHolder.gifView.setVisibility(View.GONE);
            examHolder.spView.setVisibility(View.GONE);
        }
        // Mode 1 shows the explanation straight away; otherwise it stays hidden until some other
        // code reveals it.
        if (mTestMode == 1) {
            examHolder.explainLayout.setVisibility(View.VISIBLE);
        } else {
            examHolder.explainLayout.setVisibility(View.GONE);
        }

        // Only unanswered questions outside mode 1 get input listeners. Answered questions, and
        // every question in mode 1, take the else branch and are drawn as graded.
        if (getAppExam(position).getStatus() == AnswerStatus.NONE && mTestMode != 1) {
            // Resets the tick count before the boxes are cleared and any saved ticks are replayed
            // through the listener.
            spArr.put(position, 0);
            // Boxes are cleared before listeners are attached, so this reset neither triggers
            // grading nor changes the count.
            examHolder.aView.setChecked(false);
            examHolder.bView.setChecked(false);
            examHolder.cView.setChecked(false);
            examHolder.dView.setChecked(false);
            examHolder.eView.setChecked(false);
            examHolder.fView.setChecked(false);
            // Types 1 and 2 grade on the first change of any box. dati then disables every box, so
            // no later tap can change them.
            if (type == 1 || type == 2) {
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        AppExam appExamBase = getAppExam(position);
                        dati(examHolder, appExamBase);
                    }
                };
                examHolder.aView.setOnCheckedChangeListener(listener);
                examHolder.bView.setOnCheckedChangeListener(listener);
                if (type == 2) {
                    examHolder.cView.setOnCheckedChangeListener(listener);
                    examHolder.dView.setOnCheckedChangeListener(listener);
                    examHolder.eView.setOnCheckedChangeListener(listener);
                    examHolder.fView.setOnCheckedChangeListener(listener);
                }
            } else {
                // Multi-select: each tick change adjusts the per-position count and swaps the
                // option between its selected and normal look.
                CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // SparseIntArray returns 0 for a missing key, so a deleted entry starts
                        // again from 0.
                        int count = spArr.get(position);
                        if (isChecked) {
                            count++;
                        } else {
                            count--;
                        }
                        spArr.put(position, count);
                        if (buttonView.getId() == R.id.aView) {
                            if (isChecked) {
                                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a_selected"));
                                examHolder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                                examHolder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        } else if (buttonView.getId() == R.id.bView) {
                            if (isChecked) {
                                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b_selected"));
                                examHolder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                                examHolder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        } else if (buttonView.getId() == R.id.cView) {
                            if (isChecked) {
                                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c_selected"));
                                examHolder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                                examHolder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        } else if (buttonView.getId() == R.id.dView) {
                            if (isChecked) {
                                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d_selected"));
                                examHolder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                                examHolder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        } else if (buttonView.getId() == R.id.eView) {
                            if (isChecked) {
                                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e_selected"));
                                examHolder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                                examHolder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        } else if (buttonView.getId() == R.id.fView) {
                            if (isChecked) {
                                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f_selected"));
                                examHolder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                            } else {
                                examHolder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                                examHolder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                            }
                        }
                        // The confirm button looks enabled from two ticks upward. Below that it
                        // keeps the disabled background but stays clickable, and its handler
                        // checks the count.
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
                // Keeps the ticked letters per base ID. OnClickListener runs only on user taps,
                // after the box has toggled, so isChecked gives the new state. Restoring ticks
                // with setChecked below therefore adds no duplicate letters.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<String> list = null;
                        // The list is created on the first tap and is reused when this page is
                        // rebuilt.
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
                examHolder.aView.setOnClickListener(clickListener);
                examHolder.bView.setOnClickListener(clickListener);
                examHolder.cView.setOnClickListener(clickListener);
                examHolder.dView.setOnClickListener(clickListener);
                examHolder.eView.setOnClickListener(clickListener);
                examHolder.fView.setOnClickListener(clickListener);

                // Replays saved ticks through setChecked, which fires the tick listener. For a
                // saved ["A","C"], the count reaches 2 and the confirm button gets its enabled
                // look.
                if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                    List<String> list = mMultipleChoiceData.get(appExamBase.getBaseID());
                    for (String s : list) {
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
                }

                examHolder.dtBotton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // At least two ticks are required, and 0 or 1 ticks show different toasts.
                        // After grading, the count entry is removed, but the page's
                        // mMultipleChoiceData entry remains.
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
            }
        } else {
            // Answered or mode-1 page: inputs are disabled and the options are painted from the
            // stored user answer.
            examHolder.aView.setEnabled(false);
            examHolder.bView.setEnabled(false);
            examHolder.cView.setEnabled(false);
            examHolder.dView.setEnabled(false);
            examHolder.eView.setEnabled(false);
            examHolder.fView.setEnabled(false);
            examHolder.dtBotton.setVisibility(View.GONE);

            setAnswerDrawable(examHolder, appExamBase.getAnswer(), getAppExam(position).getAnswer2User(), type);
        }

    }

    /**
     * Returns the AppExam for a position and builds it on first use. A cached entry is reused only
     * if its base ID still matches the list entry. Otherwise the analysis and question row are
     * read from the database, and a new AppExam is made with status NONE and this adapter's
     * subject and car names. The score is copied from the AppBase on every call, so cached entries
     * follow the list's scores. Positions at or beyond the list size give null.
     */
    public AppExam getAppExam(int position) {
        if (mCache == null) mCache = new HashMap<>();
        AppBase appBase = position < mAppBaseListData.size() ? mAppBaseListData.get(position) : null;
        AppExam appExamBase = null;
        if (appBase != null) {
            // A cached entry is dropped when the list entry at its position now has a different
            // base ID.
            if (mCache.containsKey(position)) {
                appExamBase = mCache.get(position);
                if (appExamBase != null && !TextUtils.equals(appExamBase.getBaseID(), appBase.getBaseID())) {
                    appExamBase = null;
                }
            }
            if (appExamBase == null) {
                List<Analysis> analyses = SQLiteManager.instance().getAnalysisList(appBase.getBaseID());
                String analysis = null;
                // Only the first analysis row is used; without one, the analysis is null.
                if (analyses != null && analyses.size() > 0) {
                    analysis = analyses.get(0).getContent();
                }
                BaseExam baseExam = SQLiteManager.instance().queryQuestionByBaseId(appBase.getBaseID());
                if (baseExam != null) {
                    appExamBase = new AppExam(baseExam.getBaseID(), baseExam.getTm(),
                            baseExam.getTp(), baseExam.getDa(), baseExam.getTx(), baseExam.getEasyRank(), baseExam.getSpecialID(),
                            analysis, baseExam.getTpb(), mSubjectType.name, appBase.getSortID(), AnswerStatus.NONE, mCarType.name, baseExam.getErrRate(), baseExam.getTags());
                } else {
                    LogUtil.logError("Base表中查不到指定题目 BaseID：" + appBase.getBaseID());
                }

                // A null result is cached too, but the check above treats a null value as a miss,
                // so the database is queried again on the next call.
                mCache.put(position, appExamBase);
            }
            if (appExamBase != null) {
                appExamBase.setScore(appBase.getScore());
            }
        }
        return appExamBase;
    }

    /**
     * Seeds mScore; dati adds to whatever value is set here.
     */
    public void setScore(int score) {
        this.mScore = score;
    }

    /**
     * Takes effect for pages built after the call. Existing pages change only after updateView and
     * notifyDataSetChanged rebuild them.
     */
    public void showAd(boolean isShowAd) {
        this.isShowAd = isShowAd;
    }

    /**
     * Only arms the refresh. Nothing changes until notifyDataSetChanged is called, which makes
     * getItemPosition return POSITION_NONE once for each page.
     */
    public void updateView() {
        mUpdateAll = true;
        mUpdateItems.clear();// 利用mUpdateItems动态控制item的刷新
    }

    /**
     * Builds the asset path for a picture. Names starting with "kms_" or "kmy_" go under matching
     * folders, and all others go under Variable.ASSETS_IMAGE_PATH. Example: "kmy_3.png" gives
     * "images/kmy/kmy_3.png".
     */
    @NonNull
    private String getImagePreName(String imageFile) {
        String strTPath = Variable.ASSETS_IMAGE_PATH + imageFile;
        if (StringUtils.toStr(imageFile).startsWith("kms_")) {
            strTPath = "images/kms/" + imageFile;
        } else if (StringUtils.toStr(imageFile).startsWith("kmy_")) {
            strTPath = "images/kmy/" + imageFile;
        }
        return strTPath;
    }

    /**
     * Hashes a video file name with AbMd5 to get the stored GIF's file name. If the hash is empty,
     * the name plus ".ybjk" is used, so "a.mp4" becomes "a.mp4.ybjk".
     */
    private String getMD5Name(String name) {
        String newPicName = AbMd5.MD5(name);
        if (StringUtils.isEmpty(newPicName)) {
            newPicName = name + ".ybjk";
        }
        return newPicName;
    }

    /**
     * Called once, from the constructor, with the argument 2. The result decides whether getView
     * shows the ad container.
     */
    private void initAd() {
        mADType = GarmeTroUtils.getADTypeNew(mContext, 2);
    }

}
