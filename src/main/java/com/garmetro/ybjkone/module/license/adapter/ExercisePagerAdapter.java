/*
 * Supplies one ViewPager page per question id in the given list. Each question is loaded from the
 * local database with any earlier answer restored, and shown in a ListView whose header views hold
 * the question, its options, media and the first analysis entry. getAppExam resolves a position to
 * an AppExam through a three-slot cache keyed by position modulo 3; instantiateItem inflates a
 * page and passes it through getView and then setView, whose option listeners call dati once an
 * answer is chosen. dati grades the answer, stores it through SQLiteManager, updates the right and
 * error counters and posts RxBus events. updateView, setTestMode and wrongCollectionUpdateView arm
 * a flag that makes getItemPosition rebuild every live page once, on the next
 * notifyDataSetChanged.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.baidu.mobstat.StatService;
import com.garmetro.mylibrary.c.FileUtils2;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseActivity;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.greendao.Analysis;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.image.Mp4Resource;
import com.garmetro.ybjkone.module.license.activity.AnalysisActivity;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.bean.ExerciseAnalysisBean;
import com.garmetro.ybjkone.module.license.bean.ExerciseAnalysisMainBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.ADType;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.AbMd5;
import com.garmetro.ybjkone.utils.AppUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * The context must be a BaseExerciseActivity, because setView and setDrawable cast it without
 * checking to look up theme resource ids. The analysis button also casts it to BaseActivity to
 * start the next screen.
 */
public class ExercisePagerAdapter extends VideoPagerAdapter {

    private static final String TAG = ExercisePagerAdapter.class.getSimpleName();
    private Context mContext;
    /**
     * Read only in getView, so changing it through showAd affects only pages inflated afterwards.
     * The ad header is added only when this is true and mADType is not NONE.
     */
    private boolean isShowAd;
    /**
     * When true, dati also records the user's answer in mWrongModeUserDaMap and, after a right
     * answer, consults the right_remove preference before choosing which events to post.
     */
    private boolean mWrongMode = false;
    /**
     * Set by updateView, setTestMode and wrongCollectionUpdateView. While it is true,
     * getItemPosition answers POSITION_NONE once per page object. It is cleared either there, once
     * every page has been seen, or after notifyDataSetChanged returns.
     */
    private boolean mUpdateAll = false;
    /**
     * Value 1 is the exam mode handled in setView: an unanswered question shows its analysis and
     * right answer at once, and the multiple choice submit button is hidden. Any other value is
     * the normal answering mode.
     */
    private int mTestMode = 0;
    /**
     * Question BaseIDs in page order, held by reference. removeWrongCollection therefore removes
     * from the caller's list as well, and getCount always reflects its current size.
     */
    private List<String> mAppBaseListData;
    /**
     * Loaded questions keyed by position % 3, so the map holds at most three slots. A slot is
     * reused only when its BaseID equals the id at the requested position.
     */
    private Map<Integer, AppExam> mDataMap;
    private ExerciseType mExerciseType;
    private CarType mCarType;
    private SubjectType mSubjectType;
    /**
     * When set through setExamsData, getAppExam copies each question's answer and status from this
     * map, keyed by BaseID, instead of reading the exercise table.
     */
    private Map<String, AppExam> mPracticeReviewMap;
    /**
     * Counts of answers graded by dati since construction or the last updateView.
     * getTotalCountDone returns their sum.
     */
    private int mRightCount = 0;
    private int mErrorCount = 0;
    /**
     * Number of checked options per position on a multiple choice page. setView resets it to 0 for
     * unanswered pages, the checkbox listener adds or subtracts one on each change, and the submit
     * button reads it and deletes the entry after grading.
     */
    private SparseIntArray spArr = new SparseIntArray();
    /**
     * Fetched in initAd; a value of NONE keeps the ad header out of every page built afterwards.
     */
    private ADType mADType = ADType.NONE;
    /**
     * getAnalysisData resets the entry for a BaseID to 0 each time it loads that question's extra
     * analysis.
     */
    private Map<String, Integer> mPageInfo = new HashMap<>();
    /**
     * 错题模式下记录用户答案，方便在切换条目的时候进行比对
     * [key : BaseID ; value : 用户答案]
     */
    private Map<String, String> mWrongModeUserDaMap;
    /**
     * 界面数据缓存
     */
    private Map<String, ExerciseAnalysisMainBean> mExerciseAnalysisMainMap = new HashMap<>();
    /**
     * 界面数据缓存
     */
    private Map<String, List<ExerciseAnalysisBean>> mExerciseAnalysisList = new HashMap<>();
    /**
     * Page objects that have already answered POSITION_NONE during the current full refresh.
     * getItemPosition compares its size with getCount to decide when the refresh is over.
     */
    private List<Object> mUpdateItems;
    /**
     * 保存每题多选的选中状态
     */
    private Map<String, List<String>> mMultipleChoiceData;

    /**
     * Null when the five-argument constructor is used.
     */
    private TextToSpeech mTts;

    /**
     * Delegates to the full constructor with no text-to-speech engine.
     */
    public ExercisePagerAdapter(Context mContext, List<String> appBaseListData, ExerciseType type,
                                CarType mCarType, SubjectType mSubjectType) {
        this(mContext, appBaseListData, type, mCarType, mSubjectType, null);
    }

    /**
     * A null car or subject type falls back to the global Variable values, which getAppExam then
     * uses for exercise table queries. initAd runs before these fallbacks because it needs only
     * the context.
     */
    public ExercisePagerAdapter(Context mContext, List<String> appBaseListData, ExerciseType type,
                                CarType mCarType, SubjectType mSubjectType, TextToSpeech tts) {
        this.mContext = mContext;
        this.mAppBaseListData = appBaseListData;
        this.mExerciseType = type;
        this.mCarType = mCarType;
        this.mSubjectType = mSubjectType;
        this.mDataMap = new HashMap<>();
        this.mWrongModeUserDaMap = new HashMap<>();
        this.mUpdateItems = new ArrayList<>();
        this.mMultipleChoiceData = new HashMap<>();
        initAd();
        if (this.mCarType == null) {
            this.mCarType = Variable.CAR_TYPE;
        }
        if (this.mSubjectType == null) {
            this.mSubjectType = Variable.SUBJECT_TYPE;
        }
        this.mTts = tts;
    }

    private void initAd() {
        // Asks for the ad type with argument 2. setView asks again with argument 3 for the slot
        // beside the question's analysis.
        mADType = GarmeTroUtils.getADTypeNew(mContext, 2);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return null == mAppBaseListData ? 0 : mAppBaseListData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Null when the position is out of range or the Base table has no row for the id. In that
        // case the page is added empty, without calling setView.
        AppExam appExamBase = getAppExam(position);
        /** 填充ViewPager中的item布局 */
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.exercise_item_list_layout, null);
        // The tag carries the position, for example "tag5" for the sixth page, so the page view
        // can be found with findViewWithTag.
        itemView.setTag("tag" + position);
        /** 获取View变量 */
        ExamHolder holder = getView(itemView);
        /** 对view进行初始化 */
        if (null != appExamBase) {
            setView(holder, appExamBase, position);
        }
        /** 然后添加到ViewPager中 */
        container.addView(itemView);
        // The view itself is the key object, which is why isViewFromObject compares by identity.
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only the view is removed. The mDataMap slot and per-question maps such as
        // mMultipleChoiceData stay as they were.
        container.removeView((View) object);
    }

    /**
     * Returns the question at position with any earlier answer applied. Example: positions 1 and 4
     * share slot 1. After page 1 is shown, asking for 4 finds a different BaseID, reloads from
     * SQLite and overwrites the slot, so returning to page 1 reloads it again.
     */
    public AppExam getAppExam(int position) {
        // 按 position % 3 缓存最近的题目数据
        int key = position % 3;
        AppExam appExamBase = null;
        // Positions outside the list, including negative ones, bypass the cache and return null.
        if (0 <= position && position < mAppBaseListData.size()) {
            appExamBase = mDataMap.get(key);
            String itemBaseId = mAppBaseListData.get(position);
            // A cached entry is used only when its BaseID matches the id at this position;
            // otherwise it is dropped and the question is read again.
            appExamBase = null != appExamBase && TextUtils.equals(itemBaseId, appExamBase.getBaseID()) ? appExamBase : null;
            if (null == appExamBase) {
                BaseExam baseExam = SQLiteManager.instance().queryQuestionByBaseId(itemBaseId);
                if (baseExam != null) {
                    appExamBase = new AppExam(baseExam);
                    // 未答题 ''｜已答题 原始答案｜answer2User
                    if (null != mPracticeReviewMap) {
                        // Review data takes priority over every other source: the user answer and
                        // status are copied from the entry with the same BaseID.
                        AppExam reviewExam = mPracticeReviewMap.get(appExamBase.getBaseID());
                        appExamBase.setAnswer2User(reviewExam.getAnswer2User());
                        appExamBase.setStatus(reviewExam.getStatus());
                    } else if (mExerciseType != ExerciseType.WRONG) {
                        // In modes other than the wrong-question list, the answer is restored from
                        // the exercise table. Status is RIGHT when the stored user answer equals
                        // the stored base answer exactly, and ERROR otherwise; for example base
                        // "AC" with user "A" gives ERROR.
                        Exercise ex = SQLiteManager.instance().getExerciseData(this.mCarType, this.mSubjectType, appExamBase.getBaseID());
                        if (ex != null) {
                            appExamBase.setAnswer2User(ex.getUserDa());
                            if (TextUtils.equals(ex.getBaseDa(), ex.getUserDa())) {
                                appExamBase.setStatus(AnswerStatus.RIGHT);
                            } else {
                                appExamBase.setStatus(AnswerStatus.ERROR);
                            }
                        }
                    } else {
                        // In the wrong-question list, only answers given in this session are
                        // restored, from the map dati fills. An empty value leaves the question
                        // unanswered.
                        String userDa = mWrongModeUserDaMap.get(appExamBase.getBaseID());
                        if (!StringUtils.isEmpty(userDa)) {
                            appExamBase.setAnswer2User(userDa);
                        }
                    }
                } else if (null == baseExam) {
                    LogUtil.logError("Base表中查不到指定题目 BaseID：" + itemBaseId);
                }
                // A null result is stored too, so the slot no longer holds the previous question
                // and the next lookup reloads.
                mDataMap.put(key, appExamBase);
            }
        }
        return appExamBase;
    }

    public boolean isShowAd() {
        return isShowAd;
    }

    /**
     * Takes effect only for pages built after the call, because getView reads the flag while
     * adding headers.
     */
    public void showAd(boolean flag) {
        this.isShowAd = flag;
    }

    public void setWrongMode(boolean b) {
        // Affects only answers graded by dati after the call.
        mWrongMode = b;
    }

    public int getTestMode() {
        return mTestMode;
    }

    public void setTestMode(int mode) {
        // Arms a full rebuild so every live page is redrawn under the new mode. The caller must
        // then call notifyDataSetChanged. Cached questions in mDataMap are kept, unlike with
        // updateView.
        mUpdateAll = true;
        mUpdateItems.clear();
        mTestMode = mode;
    }

    /**
     * 显示除第一条以外的解析数据
     */
    private void getAnalysisData(ExamHolder holder, String baseId, ExerciseAnalysisAdapter adapter, List<Analysis> analysis) {
        // Entries after the first go to the adapter as a new list, so later changes to analysis do
        // not reach it. Zero or one entry gives an empty list; four entries send entries 1 to 3.
        List<Analysis> hotAnalysis = new ArrayList<>();
        if (analysis != null && analysis.size() > 1) {
            hotAnalysis.addAll(analysis.subList(1, analysis.size()));
        }
        mPageInfo.put(baseId, 0);
        adapter.updateHotAnalysisData(hotAnalysis);
        showFx(holder);
    }

    /**
     * Fills a newly built holder for one question: theme colors, font scaling, question text and
     * options by type, image and animation, and the first analysis entry. It then applies one of
     * three answer states: already answered (locked and marked), exam mode 1 (analysis and right
     * answer shown), or open (listeners installed). The listeners capture holder, appExamBase,
     * position and analysis, so each acts only on this page's question.
     */
    private void setView(final ExamHolder holder, final AppExam appExamBase, final int position) {
        // Cast without a check, so the context must be a BaseExerciseActivity.
        final BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
        ExerciseAnalysisAdapter adapter;
        // On a fresh page the list has only headers and no adapter, so the analysis adapter and
        // its backing list are created here and registered in mExerciseAnalysisList under the
        // BaseID. After setAdapter, a ListView with headers reports a HeaderViewListAdapter
        // wrapper, which setAnalysis unwraps.
        if (holder.fxListView.getAdapter() == null) {
            ArrayList<ExerciseAnalysisBean> exerciseAnalysisBean = new ArrayList<>();
            mExerciseAnalysisList.put(appExamBase.getBaseID(), exerciseAnalysisBean);
            adapter = new ExerciseAnalysisAdapter(mContext, exerciseAnalysisBean);
            adapter.setBaseId(appExamBase.getBaseID());
            adapter.setThemeId(StringUtils.toStr(appExamBase.getThemeId()));
            holder.fxListView.setAdapter(adapter);
        } else {
            adapter = (ExerciseAnalysisAdapter) holder.fxListView.getAdapter();
        }

        // Theme tinting is applied to the image, GIF and rating views before their content is set
        // further down.
        GarmeTroUtils.updateViewWithThemeMode(holder.tpView);
        GarmeTroUtils.updateViewWithThemeMode(holder.gifView);
        GarmeTroUtils.updateViewWithThemeMode(holder.nanduRating);

        //主题替换
        holder.loadMore.setBackgroundResource(activity.getThemeResourceId("exercise_bg"));
        holder.answerLayout.setBackgroundResource(activity.getThemeResourceId("sheet_bg"));
        holder.lyAnalysis.setBackgroundResource(activity.getThemeResourceId("sheet_bg"));
        holder.analysisNoDataLayout.setBackgroundResource(activity.getThemeResourceId("sheet_bg"));
        holder.leftLine.setBackgroundResource(activity.getThemeResourceId("analysis_hint"));
        holder.rightLine.setBackgroundResource(activity.getThemeResourceId("analysis_hint"));
        holder.analysisHintTv.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("analysis_hint")));
        holder.daNameView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("answer_title")));
        holder.daView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("answer_title")));
        holder.fxView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("answer_content")));
        holder.difficulty.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("answer_title")));
        holder.analysisIv.setImageResource(activity.getThemeResourceId("ic_analysis_msg"));
        holder.dtBotton.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("multiple_choice_text")));
        holder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_disable_bg"));
        // The divider color follows the global theme: DAY, EYE, or any other theme value.
        if (Variable.THEME_MODE == ThemeType.DAY) {
            holder.lineView.setBackgroundResource(R.color.baseLine);
        } else if (Variable.THEME_MODE == ThemeType.EYE) {
            holder.lineView.setBackgroundResource(R.color.grey_D9D9D9);
        } else {
            holder.lineView.setBackgroundResource(R.color.text_color_666666);
        }

        // A stored size of 0 means none was saved, so the layout sizes are kept. Sizes use
        // TextView's default scaled-pixel unit, and the explanation text is two units smaller than
        // the question.
        int fontSize = SharedPrefs.getInt(mContext, "font_size");
        if (fontSize != 0) {
            holder.tmView.setTextSize(fontSize);
            holder.aView.setTextSize(fontSize);
            holder.bView.setTextSize(fontSize);
            holder.cView.setTextSize(fontSize);
            holder.dView.setTextSize(fontSize);
            holder.eView.setTextSize(fontSize);
            holder.fView.setTextSize(fontSize);
            holder.fxView.setTextSize(fontSize - 2);
            // 选项图片大小随字体大小等比缩放（基准字号14）
            float imageSize = (mContext.getResources().getDimension(R.dimen.answer_image_size) / 14) * fontSize;
            // Example: with an answer_image_size of 42 px and a font size of 18, the icon becomes
            // 42 / 14 * 18 = 54 px; a font size of 14 keeps 42 px.
            RelativeLayout.LayoutParams aParams = (RelativeLayout.LayoutParams) holder.aImageView.getLayoutParams();
            aParams.width = (int) imageSize;
            aParams.height = (int) imageSize;
            // Each option icon gets CENTER_VERTICAL after resizing so it stays level with its
            // text.
            aParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.aImageView.setLayoutParams(aParams);
            RelativeLayout.LayoutParams bParams = (RelativeLayout.LayoutParams) holder.bImageView.getLayoutParams();
            bParams.width = (int) imageSize;
            bParams.height = (int) imageSize;
            bParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.bImageView.setLayoutParams(bParams);
            RelativeLayout.LayoutParams cParams = (RelativeLayout.LayoutParams) holder.cImageView.getLayoutParams();
            cParams.width = (int) imageSize;
            cParams.height = (int) imageSize;
            cParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.cImageView.setLayoutParams(cParams);

            RelativeLayout.LayoutParams dParams = (RelativeLayout.LayoutParams) holder.dImageView.getLayoutParams();
            dParams.width = (int) imageSize;
            dParams.height = (int) imageSize;
            dParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.dImageView.setLayoutParams(dParams);

            RelativeLayout.LayoutParams eParams = (RelativeLayout.LayoutParams) holder.eImageView.getLayoutParams();
            eParams.width = (int) imageSize;
            eParams.height = (int) imageSize;
            eParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.eImageView.setLayoutParams(eParams);

            RelativeLayout.LayoutParams fParams = (RelativeLayout.LayoutParams) holder.fImageView.getLayoutParams();
            fParams.width = (int) imageSize;
            fParams.height = (int) imageSize;
            fParams.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.fImageView.setLayoutParams(fParams);

            //题目选项同步调整相应显示字体大小
            //ABCD复选框+复选大小=文字大小+图片大小+图片和文字间距
            int paddingLeft = (int) (holder.aView.getPaddingLeft() + (imageSize / fontSize) * (fontSize - 14));
            int paddingTop = holder.aView.getPaddingTop();
            int paddingRight = holder.aView.getPaddingRight();
            int paddingBottom = holder.aView.getPaddingBottom();
            holder.aView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.bView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.cView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.dView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.eView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            holder.fView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        // Numbering is one-based: position 0 shows "1." before the question text.
        holder.tmView.setText((position + 1) + "." + appExamBase.getQuestion());
        holder.daView.setText("  " + appExamBase.getAnswer());
        int easyRank = appExamBase.getEasyRank();
        // The easy rank is used directly as the star count.
        holder.nanduRating.setRating(easyRank);
        // 判断广告展示位置
        if (GarmeTroUtils.getADTypeNew(mContext, 3) == ADType.SELF) {
            holder.analysisLayout.setVisibility(View.GONE);
            holder.analysisAdIv.setVisibility(View.VISIBLE);
            // 主题替换
            GarmeTroUtils.updateViewWithThemeMode(holder.analysisAdIv);
        } else {
            holder.analysisAdIv.setVisibility(View.GONE);
            holder.analysisLayout.setVisibility(View.VISIBLE);
        }
        // The no-data layout starts hidden for every page built here.
        holder.analysisNoDataLayout.setVisibility(View.GONE);
        // Type 1 is true/false and type 2 is single choice; any other value is handled as multiple
        // choice. setDrawable separately treats type 3 as multiple choice.
        int type = appExamBase.getType();
        if (type == 1) {//判断题
            // True/false pages reuse the A and B boxes for the two fixed answer words and hide C
            // to F along with the submit button.
            holder.aView.setText("正确");
            holder.aView.setChecked(false);
            holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            holder.bView.setText("错误");
            holder.bView.setChecked(false);
            holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            holder.cView.setVisibility(View.GONE);
            holder.cImageView.setVisibility(View.GONE);
            holder.dView.setVisibility(View.GONE);
            holder.dImageView.setVisibility(View.GONE);
            holder.eView.setVisibility(View.GONE);
            holder.eImageView.setVisibility(View.GONE);
            holder.fView.setVisibility(View.GONE);
            holder.fImageView.setVisibility(View.GONE);
            holder.dtBotton.setVisibility(View.GONE);
        } else if (type == 2) {//单选题
            // An option with empty text is hidden together with its icon, so a single choice
            // question with three options shows only A to C.
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                holder.aView.setText(appExamBase.getOptionA());
                holder.aView.setChecked(false);
                holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            } else {
                holder.aView.setVisibility(View.GONE);
                holder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                holder.bView.setText(appExamBase.getOptionB());
                holder.bView.setChecked(false);
                holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            } else {
                holder.bView.setVisibility(View.GONE);
                holder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                holder.cView.setText(appExamBase.getOptionC());
                holder.cView.setChecked(false);
                holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
            } else {
                holder.cView.setVisibility(View.GONE);
                holder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                holder.dView.setText(appExamBase.getOptionD());
                holder.dView.setChecked(false);
                holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
            } else {
                holder.dView.setVisibility(View.GONE);
                holder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                holder.eView.setText(appExamBase.getOptionE());
                holder.eView.setChecked(false);
                holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
            } else {
                holder.eView.setVisibility(View.GONE);
                holder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                holder.fView.setText(appExamBase.getOptionF());
                holder.fView.setChecked(false);
                holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
            } else {
                holder.fView.setVisibility(View.GONE);
                holder.fImageView.setVisibility(View.GONE);
            }
            holder.dtBotton.setVisibility(View.GONE);
        } else {//多选题
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                holder.aView.setText(appExamBase.getOptionA());
                holder.aView.setChecked(false);
                holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
            } else {
                holder.aView.setVisibility(View.GONE);
                holder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                holder.bView.setText(appExamBase.getOptionB());
                holder.bView.setChecked(false);
                holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
            } else {
                holder.bView.setVisibility(View.GONE);
                holder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                holder.cView.setText(appExamBase.getOptionC());
                holder.cView.setChecked(false);
                holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
            } else {
                holder.cView.setVisibility(View.GONE);
                holder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                holder.dView.setText(appExamBase.getOptionD());
                holder.dView.setChecked(false);
                holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
            } else {
                holder.dView.setVisibility(View.GONE);
                holder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                holder.eView.setText(appExamBase.getOptionE());
                holder.eView.setChecked(false);
                holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
            } else {
                holder.eView.setVisibility(View.GONE);
                holder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                holder.fView.setText(appExamBase.getOptionF());
                holder.fView.setChecked(false);
                holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
            } else {
                holder.fView.setVisibility(View.GONE);
                holder.fImageView.setVisibility(View.GONE);
            }
            if (mTestMode == 1) {
                // 考试模式下隐藏提交按钮
                holder.dtBotton.setVisibility(View.GONE);
            } else {
                // 非考试模式下显示多选提交按钮
                holder.dtBotton.setVisibility(View.VISIBLE);
            }
        }
        // 题目图片展示
        if (!TextUtils.isEmpty(appExamBase.getImageFile())) {
            // The assets folder is chosen by file name prefix. If that asset is missing, the same
            // name with a .webp extension is tried; for example images/kms/kms_12.png becomes
            // images/kms/kms_12.webp.
            String imagePreName = getImagePreName(appExamBase.getImageFile());
            holder.tpView.setVisibility(View.VISIBLE);
            if (!FileUtils2.assetExists(mContext, imagePreName)) {
                imagePreName = imagePreName.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            // When no asset bitmap is returned, the file under Variable.FILE_PATH/images is loaded
            // instead. If neither exists, the image view is hidden and the failure is reported.
            Bitmap imageBitmap = ImageUtils.getAssetsImage(mContext, imagePreName);
            if (imageBitmap != null) {
                holder.tpView.setImageBitmap(imageBitmap);
                // A bitmap with no width or height is still shown, but its path and size are
                // reported.
                if (imageBitmap.getWidth() <= 0 || imageBitmap.getHeight() <= 0) {
                    FileUtils2.reportError("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + imagePreName + " image width:" + imageBitmap.getWidth() + " height:" + imageBitmap.getHeight());
                }
            } else {
                String filePath = Variable.FILE_PATH + "images/" + appExamBase.getImageFile();
                File fileBase = new File(filePath);
                if (fileBase.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + filePath, holder.tpView);
                } else {
                    holder.tpView.setVisibility(View.GONE);
                    FileUtils2.reportError("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + imagePreName + " image is null");
                }
            }
        } else {
            holder.tpView.setVisibility(View.GONE);
        }
        // The listener is set even when the image is hidden. Its own lastTime throttles taps: a
        // tap within Variable.CLICK_INTERVAL of the previous tap, accepted or not, only moves
        // lastTime forward.
        holder.tpView.setOnClickListener(new View.OnClickListener() {
            private long lastTime;

            @Override
            public void onClick(View v) {
                if (System.currentTimeMillis() - lastTime < Variable.CLICK_INTERVAL) {
                    lastTime = System.currentTimeMillis();
                } else {
                    lastTime = System.currentTimeMillis();
                    // The full-size picture opens only on Wi-Fi. Otherwise, or when ClearPicture
                    // is empty, the local asset opens, using the same webp fallback as the inline
                    // image.
                    String imageUrl = GarmeTroUtils.getImageUrl() + appExamBase.getClearPicture();
                    String smallImage = appExamBase.getImageFile();
                    String imagePreName = getImagePreName(smallImage);
                    if (!FileUtils2.assetExists(mContext, imagePreName)) {
                        imagePreName = imagePreName.replace(".jpg", ".webp").replace(".png", ".webp");
                    }
                    if (TextUtils.isEmpty(appExamBase.getClearPicture())) {
                        // 大图地址不存在时打开assets小图
                        GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + imagePreName, smallImage);
                    } else {
                        if (AppUtils.isWifi(mContext)) {
                            // 浏览大图
                            GarmeTroUtils.imageBrowse(mContext, imageUrl, smallImage);
                        } else {
                            // 浏览小图
                            GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + imagePreName, smallImage);
                        }
                    }
                }
            }
        });
        // MP4动画
        if (!TextUtils.isEmpty(appExamBase.getVideoFile())) {
            // Records whether a GIF from storage was shown. The video path runs only when it stays
            // false.
            boolean flag = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // 扩展存卡下 Gif动画
                File file = new File(Variable.FILE_PATH + "gif/" + getMD5Name(appExamBase.getVideoFile()));
                if (file.exists()) {
                    try {
                        GifDrawable gifFromFile = new GifDrawable(file);
                        holder.gifView.setVisibility(View.VISIBLE);
                        holder.gifView.setImageDrawable(gifFromFile);
                        // GifDrawable implements MediaController's player interface, so the
                        // controller can drive the animation shown in gifView.
                        MediaController mediaController = new MediaController(mContext);
                        mediaController.setMediaPlayer((GifDrawable) holder.gifView.getDrawable());
                        mediaController.show();
                        flag = true;
                    } catch (Exception e) {
                        // Any failure while decoding is logged, and flag stays false, so the video
                        // path below runs instead.
                        LogUtil.logThrowable(e);
                    }
                }
            }
            if (!flag) {
                holder.gifView.setVisibility(View.GONE);
                Mp4Resource mMp4Resource = new Mp4Resource();
                mMp4Resource.setContext(mContext);
                // With a null Uri, nothing is set on the video view.
                Uri uri = mMp4Resource.getUri(appExamBase.getVideoFile());
                if (null != uri) {
                    // Returning true marks the error as handled, so VideoView shows no error
                    // dialog and does not call the completion listener.
                    holder.spView.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return true;
                        }
                    });
                    holder.spView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            // Loops once prepared; setPrimaryItem starts it.
                            if (mp != null) {
                                mp.setLooping(true);
                            }
                        }
                    });
                    holder.spView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                    holder.spView.setVideoURI(uri);
                    holder.spView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without a video name, both media views are hidden; the picture is handled separately
            // above.
            holder.spView.setVisibility(View.GONE);
            holder.gifView.setVisibility(View.GONE);
        }
        // 题目解析
        final List<Analysis> analysis = SQLiteManager.instance().getAnalysisList(appExamBase.getBaseID());
        if (analysis != null && analysis.size() > 0) {
            // Only the first entry is shown inline; getAnalysisData sends the rest to the list
            // adapter. Empty content hides the block.
            Analysis rationalData = analysis.get(0);
            holder.fxLayout.setVisibility(View.VISIBLE);
            String content = rationalData.getContent();
            if (!StringUtils.isEmpty(content)) {
                if (Variable.HTML_SWITCH) {
                    // With the HTML switch on, the content is rendered through
                    // GarmeTroUtils.fromHtml with half of Variable.WIDTH passed along.
                    GarmeTroUtils.fromHtml(mContext, holder.fxView, content, Variable.WIDTH / 2);
                } else {
                    holder.fxView.setText(content);
                }
            } else {
                holder.fxLayout.setVisibility(View.GONE);
            }
        } else {
            holder.fxLayout.setVisibility(View.GONE);
        }
        //解析&评论信息刷新
        if (!TextUtils.isEmpty(appExamBase.getAnswer2User())) {
            // A stored answer locks the page: analysis shown, options disabled, submit hidden, and
            // options colored by setAnswerDrawable comparing the stored answer with the right one.
            // No option listeners are installed in this branch.
            holder.explainLayout.setVisibility(View.VISIBLE);
            StatService.onEvent(mContext, "analysis_show", "pass", 1);
            setAnalysis(holder, appExamBase, analysis);
            holder.aView.setEnabled(false);
            holder.bView.setEnabled(false);
            holder.cView.setEnabled(false);
            holder.dView.setEnabled(false);
            holder.eView.setEnabled(false);
            holder.fView.setEnabled(false);
            holder.dtBotton.setVisibility(View.GONE);
            setAnswerDrawable(holder, appExamBase.getAnswer(), appExamBase.getAnswer2User(), type);
        } else {
            // The question is unanswered, so this position's checked-option count starts again at
            // 0.
            spArr.put(position, 0);
            if (mTestMode == 1) {//考试模式下
                holder.explainLayout.setVisibility(View.VISIBLE);
                StatService.onEvent(mContext, "analysis_show", "pass", 1);
                setAnalysis(holder, appExamBase, analysis);
                // In mode 1 the options lose their backgrounds and the right answer is marked
                // without any input. No listeners are installed, so no choice is recorded or
                // graded.
                holder.aView.setBackgroundDrawable(null);
                holder.bView.setBackgroundDrawable(null);
                holder.cView.setBackgroundDrawable(null);
                holder.dView.setBackgroundDrawable(null);
                holder.eView.setBackgroundDrawable(null);
                holder.fView.setBackgroundDrawable(null);
                // True/false maps the answer word 正确 or 错误 to box A or B. Single choice matches
                // exactly one letter; for example answer "C" marks cView.
                if (type == 1 || type == 2) {
                    if (type == 1) {
                        if ("正确".equals(appExamBase.getAnswer())) {
                            holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        }
                        if ("错误".equals(appExamBase.getAnswer())) {
                            holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        }
                    } else {
                        if ("A".equals(appExamBase.getAnswer())) {
                            holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        } else if ("B".equals(appExamBase.getAnswer())) {
                            holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        } else if ("C".equals(appExamBase.getAnswer())) {
                            holder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        } else if ("D".equals(appExamBase.getAnswer())) {
                            holder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        } else if ("E".equals(appExamBase.getAnswer())) {
                            holder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        } else if ("F".equals(appExamBase.getAnswer())) {
                            holder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                            holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                        }
                    }
                } else {
                    // Multiple choice marks every letter contained in the answer; for example
                    // "ABD" marks A, B and D.
                    if (appExamBase.getAnswer().indexOf("A") > -1) {
                        holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("B") > -1) {
                        holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("C") > -1) {
                        holder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("D") > -1) {
                        holder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("E") > -1) {
                        holder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("F") > -1) {
                        holder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_right_text")));
                        holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_right"));
                    }
                }
            } else {
                // Normal mode hides the explanation and the analysis list and empties the adapter.
                // Boxes are unchecked before any listener is attached, so unchecking here never
                // triggers grading.
                holder.explainLayout.setVisibility(View.GONE);
                hideFx(holder);
                if (adapter.getCount() > 0) {
                    adapter.clear();
                }
                holder.aView.setChecked(false);
                holder.bView.setChecked(false);
                holder.cView.setChecked(false);
                holder.dView.setChecked(false);
                holder.eView.setChecked(false);
                holder.fView.setChecked(false);
                if (type == 1 || type == 2) {
                    //判断题和单选题
                    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            dati(holder, appExamBase, position, analysis);
                        }
                    };
                    // 选中任一选项即提交答案
                    holder.aView.setOnCheckedChangeListener(listener);
                    holder.bView.setOnCheckedChangeListener(listener);
                    // C to F get the listener only for single choice; true/false pages have hidden
                    // them.
                    if (type == 2) {
                        holder.cView.setOnCheckedChangeListener(listener);
                        holder.dView.setOnCheckedChangeListener(listener);
                        holder.eView.setOnCheckedChangeListener(listener);
                        holder.fView.setOnCheckedChangeListener(listener);
                    }
                } else {//多选
                    //多选选择
                    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            // The count lives in spArr rather than in the listener. Rechecking
                            // saved letters further down calls setChecked(true), which fires this
                            // listener, so the count is rebuilt along with the icons.
                            int count = spArr.get(position);
                            count = isChecked ? count + 1 : count - 1;
                            spArr.put(position, count);
                            if (buttonView.getId() == R.id.aView) {
                                if (isChecked) {
                                    holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a_selected"));
                                    holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.aImageView.setBackgroundResource(activity.getThemeResourceId("ic_a"));
                                    holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            } else if (buttonView.getId() == R.id.bView) {
                                if (isChecked) {
                                    holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b_selected"));
                                    holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.bImageView.setBackgroundResource(activity.getThemeResourceId("ic_b"));
                                    holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            } else if (buttonView.getId() == R.id.cView) {
                                if (isChecked) {
                                    holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c_selected"));
                                    holder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.cImageView.setBackgroundResource(activity.getThemeResourceId("ic_c"));
                                    holder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            } else if (buttonView.getId() == R.id.dView) {
                                if (isChecked) {
                                    holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d_selected"));
                                    holder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.dImageView.setBackgroundResource(activity.getThemeResourceId("ic_d"));
                                    holder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            } else if (buttonView.getId() == R.id.eView) {
                                if (isChecked) {
                                    holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e_selected"));
                                    holder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.eImageView.setBackgroundResource(activity.getThemeResourceId("ic_e"));
                                    holder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            } else if (buttonView.getId() == R.id.fView) {
                                if (isChecked) {
                                    holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f_selected"));
                                    holder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_focus_text")));
                                } else {
                                    holder.fImageView.setBackgroundResource(activity.getThemeResourceId("ic_f"));
                                    holder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                                }
                            }
                            // Fewer than two checks keeps the submit button's disabled look, and
                            // two or more switch it to the enabled look. The button receives
                            // clicks either way; its own handler checks the count.
                            if (count < 2) {
                                holder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_disable_bg"));
                            } else {
                                holder.dtBotton.setBackgroundResource(activity.getThemeResourceId("btn_confirm_bg"));
                            }
                        }
                    };
                    holder.aView.setOnCheckedChangeListener(listener);
                    holder.bView.setOnCheckedChangeListener(listener);
                    holder.cView.setOnCheckedChangeListener(listener);
                    holder.dView.setOnCheckedChangeListener(listener);
                    holder.eView.setOnCheckedChangeListener(listener);
                    holder.fView.setOnCheckedChangeListener(listener);
                    // 记录多选题选择数据
                    View.OnClickListener itemClick = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> items;
                            // The letter list is created lazily per BaseID in mMultipleChoiceData,
                            // which outlives the page view, so selections survive paging away and
                            // back.
                            if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                                items = mMultipleChoiceData.get(appExamBase.getBaseID());
                            } else {
                                items = new ArrayList<>();
                                mMultipleChoiceData.put(appExamBase.getBaseID(), items);
                            }
                            switch (v.getId()) {
                                case R.id.aView: {
                                    if (holder.aView.isChecked()) {
                                        items.add("A");
                                    } else {
                                        items.remove("A");
                                    }
                                    break;
                                }
                                case R.id.bView: {
                                    if (holder.bView.isChecked()) {
                                        items.add("B");
                                    } else {
                                        items.remove("B");
                                    }
                                    break;
                                }
                                case R.id.cView: {
                                    if (holder.cView.isChecked()) {
                                        items.add("C");
                                    } else {
                                        items.remove("C");
                                    }
                                    break;
                                }
                                case R.id.dView: {
                                    if (holder.dView.isChecked()) {
                                        items.add("D");
                                    } else {
                                        items.remove("D");
                                    }
                                    break;
                                }
                                case R.id.eView: {
                                    if (holder.eView.isChecked()) {
                                        items.add("E");
                                    } else {
                                        items.remove("E");
                                    }
                                    break;
                                }
                                case R.id.fView: {
                                    if (holder.fView.isChecked()) {
                                        items.add("F");
                                    } else {
                                        items.remove("F");
                                    }
                                    break;
                                }
                            }
                        }
                    };
                    holder.aView.setOnClickListener(itemClick);
                    holder.bView.setOnClickListener(itemClick);
                    holder.cView.setOnClickListener(itemClick);
                    holder.dView.setOnClickListener(itemClick);
                    holder.eView.setOnClickListener(itemClick);
                    holder.fView.setOnClickListener(itemClick);

                    // Each saved letter is rechecked, firing the change listener, so counts, icons
                    // and the submit look are rebuilt. Example: a saved [A, C] gives count 2 and
                    // an enabled-looking button.
                    if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                        List<String> items = mMultipleChoiceData.get(appExamBase.getBaseID());
                        for (String key : items) {
                            switch (key) {
                                case "A": {
                                    holder.aView.setChecked(true);
                                    break;
                                }
                                case "B": {
                                    holder.bView.setChecked(true);
                                    break;
                                }
                                case "C": {
                                    holder.cView.setChecked(true);
                                    break;
                                }
                                case "D": {
                                    holder.dView.setChecked(true);
                                    break;
                                }
                                case "E": {
                                    holder.eView.setChecked(true);
                                    break;
                                }
                                case "F": {
                                    holder.fView.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }
                    // 多选题提交操作
                    holder.dtBotton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Zero and one check show different toasts. At two or more, dati
                            // grades the question and this position's count is removed.
                            int count = spArr.get(position);
                            if (count == 0) {
                                CustomToast.getInstance(mContext).showToast("请选择答案");
                            } else if (count == 1) {
                                CustomToast.getInstance(mContext).showToast("至少选择两个答案");
                            } else {
                                dati(holder, appExamBase, position, analysis);
                                spArr.delete(position);
                            }
                        }
                    });
                }
            }
        }
        // Set for every state of the page, answered or not. The intent carries the BaseID and a
        // fixed mode_key of 1.
        holder.analysisIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 打开解析页面
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                //需要题目id
                intent.putExtra("baseId_key", appExamBase.getBaseID());
                intent.putExtra("mode_key", 1);
                ((BaseActivity) mContext).startAnimActivity(intent);
            }
        });
    }

    /**
     * Full reset for a new data set: arms the page rebuild, drops all cached questions so they
     * reload with current answers, and zeroes the right and error counters. mMultipleChoiceData
     * and mWrongModeUserDaMap are kept. Call notifyDataSetChanged afterwards.
     */
    public void updateView() {
        mUpdateAll = true;
        mUpdateItems.clear();
        mDataMap.clear();
        mRightCount = 0;
        mErrorCount = 0;
    }

    public void wrongCollectionUpdateView() {
        // Rebuilds the pages but keeps cached questions and counters.
        mUpdateAll = true;
        mUpdateItems.clear();
    }

    @Override
    public void notifyDataSetChanged() {
        // super makes the ViewPager call getItemPosition for each live page while mUpdateAll is
        // still set. The flag and the seen list are cleared only afterwards, so a refresh never
        // carries over to a later call.
        super.notifyDataSetChanged();
        mUpdateAll = false;
        mUpdateItems.clear();
    }

    /**
     * After updateView, setTestMode or wrongCollectionUpdateView, each page object returns
     * POSITION_NONE once so the ViewPager rebuilds it. The flag is cleared when the number of
     * distinct objects seen equals getCount(), or when notifyDataSetChanged() returns.
     */
    @Override
    public int getItemPosition(Object object) {
        if (mUpdateAll && !mUpdateItems.contains(object)) {
            mUpdateItems.add(object);
            // Example: with 20 questions and 3 live pages, the three pages answer POSITION_NONE
            // and the size stays below 20, so the flag is cleared by notifyDataSetChanged rather
            // than here.
            if (mUpdateItems.size() == getCount()) {
                mUpdateAll = false;
            }
            return POSITION_NONE;
        } else {
            // For the wrong-question list outside a refresh, the answer is the object's index in
            // mAppBaseListData, or POSITION_NONE when it is not found.
            if (mExerciseType == ExerciseType.WRONG) {
                int position = mAppBaseListData.indexOf(object);
                if (position >= 0) {
                    return position;
                } else {
                    return POSITION_NONE;
                }
            }
        }
        // Other lists use the base class's answer.
        return super.getItemPosition(object);
    }

    /**
     * Grades the page from the current checkbox state. It locks the options, builds the answer
     * string, marks the options, stores the answer, and updates counters and events. Letters are
     * appended in fixed A to F order, so a multiple choice answer reads like "ACD" whatever the
     * click order, and it is compared exactly with the stored answer.
     */
    private void dati(ExamHolder holder, AppExam appExam, int position, List<Analysis> analysisList) {
        setAnalysis(holder, appExam, analysisList);
        holder.aView.setEnabled(false);
        holder.bView.setEnabled(false);
        holder.cView.setEnabled(false);
        holder.dView.setEnabled(false);
        holder.eView.setEnabled(false);
        holder.fView.setEnabled(false);
        holder.dtBotton.setVisibility(View.GONE);
        String myDa = "";
        int type = appExam.getType();
        // True/false gives 正确 when A is checked, otherwise 错误 when B is checked; with nothing
        // checked the answer is empty.
        if (type == 1) {
            if (holder.aView.isChecked()) {
                myDa += "正确";
            } else if (holder.bView.isChecked()) {
                myDa += "错误";
            }
        } else {
            if (holder.aView.isChecked()) {
                myDa += "A";
            }
            if (holder.bView.isChecked()) {
                myDa += "B";
            }
            if (holder.cView.isChecked()) {
                myDa += "C";
            }
            if (holder.dView.isChecked()) {
                myDa += "D";
            }
            if (holder.eView.isChecked()) {
                myDa += "E";
            }
            if (holder.fView.isChecked()) {
                myDa += "F";
            }
        }
        holder.explainLayout.setVisibility(View.VISIBLE);
        StatService.onEvent(mContext, "analysis_show", "pass", 1);
        setAnswerDrawable(holder, appExam.getAnswer(), myDa, type);
        appExam.setAnswer2User(myDa);
        // Both branches store the answer. Wrong mode also keeps it in memory so getAppExam can
        // restore it after the cached slot is overwritten.
        if (mWrongMode) {
            mWrongModeUserDaMap.put(appExam.getBaseID(), myDa);
            SQLiteManager.instance().insert2ExerciseStatistics(appExam);
        } else {
            SQLiteManager.instance().insert2ExerciseStatistics(appExam);
        }
        // The comparison is exact: right answer "AB" with user answer "ABC" or "A" counts as an
        // error.
        if (TextUtils.equals(appExam.getAnswer(), myDa)) {
            appExam.setStatus(AnswerStatus.RIGHT);
            mRightCount++;
            // auto_next defaults to true and right_remove to false.
            boolean autoSkip = SharedPrefs.getBoolean(mContext, "auto_next", true);
            // In wrong mode with right_remove on, only event 10013 is posted. Otherwise event
            // 10021 is posted, followed by 10010 when auto_next is on.
            if (mWrongMode) {
                boolean removeWrong = SharedPrefs.getBoolean(mContext, "right_remove", false);
                if (removeWrong) {
                    // 答对删除错题
                    RxBus.getDefault().post(RxBean.instance(10013, ""));
                } else {
                    RxBus.getDefault().post(RxBean.instance(10021, ""));
                    if (autoSkip) {
                        RxBus.getDefault().post(RxBean.instance(10010, ""));
                    }
                }
            } else {
                RxBus.getDefault().post(RxBean.instance(10021, ""));
                if (autoSkip) {
                    RxBus.getDefault().post(RxBean.instance(10010, ""));
                }
            }
        } else {
            // Outside wrong mode, a wrong answer posts 30004 carrying the subject type; 10011
            // follows in every mode.
            mErrorCount++;
            appExam.setStatus(AnswerStatus.ERROR);
            if (!mWrongMode) {
                RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
            }
            RxBus.getDefault().post(RxBean.instance(10011, ""));
        }
        // Event 10009 is posted last after every graded answer, right or wrong.
        RxBus.getDefault().post(RxBean.instance(10009, ""));
    }

    private void showFx(ExamHolder holder) {
        // showFx and hideFx set the analysis block's visibility and always pass opposite argument
        // pairs to loadMoreFinish.
        holder.lyAnalysis.setVisibility(View.VISIBLE);
        holder.loadMore.loadMoreFinish(false, true);
    }

    private void hideFx(ExamHolder holder) {
        holder.lyAnalysis.setVisibility(View.GONE);
        holder.loadMore.loadMoreFinish(true, false);
    }

    private void getAnalysisList(final AppExam appExam, String baseId, ExamHolder examHolder, ExerciseAnalysisAdapter adapter) {

    }

    public int getRightCount() {
        return this.mRightCount;
    }

    public int getErrorCount() {
        return this.mErrorCount;
    }

    private void setVoice(ExamHolder holder) {
        // Builds one utterance from the visible, non-empty question and option texts. Options are
        // prefixed with lower-case letters and each part ends with "...": "1.X" with options P and
        // Q gives "1.X...a.P...b.Q...". QUEUE_FLUSH drops anything still being spoken.
        String contentStr = "";
        if (holder.tmView != null && holder.tmView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.tmView.getText().toString())) {
            contentStr = holder.tmView.getText().toString() + "...";
        }
        if (holder.aView != null && holder.aView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.aView.getText().toString())) {
            contentStr += "a." + holder.aView.getText().toString() + "...";
        }
        if (holder.bView != null && holder.bView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.bView.getText().toString())) {
            contentStr += "b." + holder.bView.getText().toString() + "...";
        }
        if (holder.cView != null && holder.cView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.cView.getText().toString())) {
            contentStr += "c." + holder.cView.getText().toString() + "...";
        }
        if (holder.dView != null && holder.dView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.dView.getText().toString())) {
            contentStr += "d." + holder.dView.getText().toString() + "...";
        }
        if (holder.eView != null && holder.eView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.eView.getText().toString())) {
            contentStr += "e." + holder.eView.getText().toString() + "...";
        }
        if (holder.fView != null && holder.fView.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(holder.fView.getText().toString())) {
            contentStr += "f." + holder.fView.getText().toString() + "...";
        }
        if (!StringUtils.isEmpty(contentStr)) {
            mTts.speak(contentStr, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    /**
     * Acts only for the wrong-question list. It deletes the question at position from the
     * collection, moves cached keys above position down by one, drops the key equal to it, removes
     * the id from the shared list and refreshes. Example: position 1 with keys 0, 1, 2 leaves key
     * 0 and a key 1 holding the former key 2 entry.
     */
    public void removeWrongCollection(int position) {
        if (mExerciseType == ExerciseType.WRONG) {
            AppExam appExamBase = getAppExam(position);
            SQLiteManager.instance().deleteFromWrongCollection(appExamBase);
            Map<Integer, AppExam> mMap = new HashMap<>();
            Iterator<Integer> iterator = mDataMap.keySet().iterator();
            int key;
            while (iterator.hasNext()) {
                key = iterator.next();
                if (key < position) {
                    mMap.put(key, mDataMap.get(key));
                } else if (key > position) {
                    mMap.put(key - 1, mDataMap.get(key));
                }
            }
            mDataMap.clear();
            mDataMap.putAll(mMap);
            mAppBaseListData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a holder for a fresh page. The ListView gets up to three header views, in order ad,
     * question block, analysis block, and the question views are found inside those inflated
     * headers. Headers are added here before setView sets the adapter, which older Android
     * versions require.
     */
    public ExamHolder getView(View view) {
        ExamHolder holder = new ExamHolder();
        holder.loadMore = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_container);
        // 获取主体部分id为exercise_lv的ListView并且对其继续操作
        holder.fxListView = (ListView) view.findViewById(R.id.exercise_lv);
        // All three header layouts are inflated even when the ad header is left out.
        View baiduAdView = LayoutInflater.from(mContext).inflate(R.layout.copy_baidu_ad_layout, null);
        View topView = LayoutInflater.from(mContext).inflate(R.layout.exercise_top_layout, null);
        View analyzeView = LayoutInflater.from(mContext).inflate(R.layout.exercise_analyze_top_layout, null);
        // 广告不为None需要添加
        if (isShowAd && mADType != ADType.NONE) {
            GarmeTroUtils.updateViewWithThemeMode(baiduAdView);
            baiduAdView.setTag("adView");
            holder.baiduLayout = (RelativeLayout) baiduAdView.findViewById(R.id.copy_baidu_layout);
            holder.fxListView.addHeaderView(baiduAdView);
        }
        holder.lyAnalysis = analyzeView.findViewById(R.id.lyAnalysis);
        holder.tmView = (TextView) topView.findViewById(R.id.tmView);
        holder.tpView = (ImageView) topView.findViewById(R.id.tpView);
        holder.gifView = (GifImageView) topView.findViewById(R.id.gifView);
        holder.spView = (VideoView) topView.findViewById(R.id.spView);
        holder.aView = (CheckBox) topView.findViewById(R.id.aView);
        holder.aImageView = (ImageView) topView.findViewById(R.id.aImageView);
        holder.bView = (CheckBox) topView.findViewById(R.id.bView);
        holder.bImageView = (ImageView) topView.findViewById(R.id.bImageView);
        holder.cView = (CheckBox) topView.findViewById(R.id.cView);
        holder.cImageView = (ImageView) topView.findViewById(R.id.cImageView);
        holder.dView = (CheckBox) topView.findViewById(R.id.dView);
        holder.dImageView = (ImageView) topView.findViewById(R.id.dImageView);
        holder.eView = (CheckBox) topView.findViewById(R.id.eView);
        holder.eImageView = (ImageView) topView.findViewById(R.id.eImageView);
        holder.fView = (CheckBox) topView.findViewById(R.id.fView);
        holder.fImageView = (ImageView) topView.findViewById(R.id.fImageView);
        holder.dtBotton = (Button) topView.findViewById(R.id.dtBotton);
        holder.explainLayout = (LinearLayout) topView.findViewById(R.id.explainLayout);
        holder.daView = (TextView) topView.findViewById(R.id.daView);
        holder.fxLayout = (RelativeLayout) topView.findViewById(R.id.fxLayout);
        holder.fxView = (TextView) topView.findViewById(R.id.fxView);
        holder.answerLayout = (LinearLayout) topView.findViewById(R.id.answer_layout);
        holder.nanduRating = (RatingBar) topView.findViewById(R.id.nanduRating);
        holder.analysisLayout = (LinearLayout) topView.findViewById(R.id.analysis_layout);
        holder.analysisHintTv = (TextView) topView.findViewById(R.id.analysis_hint_tv);
        holder.analysisAdIv = (ImageView) topView.findViewById(R.id.analysis_ad_iv);
        holder.leftLine = topView.findViewById(R.id.analysis_left_line);
        holder.rightLine = topView.findViewById(R.id.analysis_right_line);
        holder.daNameView = (TextView) topView.findViewById(R.id.daNameView);
        holder.difficulty = (TextView) topView.findViewById(R.id.difficulty);
        holder.analysisIv = (ImageView) analyzeView.findViewById(R.id.analysis_iv);
        holder.commentTitle = (TextView) analyzeView.findViewById(R.id.commentTitle);
        holder.analysisNoDataLayout = (RelativeLayout) analyzeView.findViewById(R.id.analysis_no_data_layout);
        holder.lineView = analyzeView.findViewById(R.id.lineView);
        holder.noDataIv = analyzeView.findViewById(R.id.no_data_iv);
        // The tag lets the no-data layout be found with findViewWithTag.
        holder.analysisNoDataLayout.setTag("analysis_no_data");
        holder.fxListView.addHeaderView(topView);
        holder.fxListView.addHeaderView(analyzeView);
        // Initial option and question colors come from the activity theme; any other context type
        // keeps the layout colors.
        if (mContext != null) {
            if (mContext instanceof BaseExerciseActivity) {
                BaseExerciseActivity activity = (BaseExerciseActivity) mContext;
                holder.tmView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("question_content")));
                holder.aView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                holder.bView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                holder.cView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                holder.dView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                holder.eView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
                holder.fView.setTextColor(mContext.getResources().getColor(activity.getThemeResourceId("option_text")));
            }
        }
        return holder;
    }

    public float getRawSize(int unit, float f) {
        // Converts f from the given TypedValue unit to pixels with this context's display metrics;
        // for example 14 in COMPLEX_UNIT_DIP at density 2 gives 28.
        Resources res = mContext.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return TypedValue.applyDimension(unit, f, dm);
    }

    public Map<Integer, AppExam> getExerciseData() {
        // Returns the live cache map itself, so changes the caller makes affect later getAppExam
        // lookups.
        return this.mDataMap;
    }

    public void updateExerciseAnalysis(ListView lv, int position) {

    }

    private void getAnalysisMainInfo(final AppExam appExamBase, final ExamHolder holder, final ExerciseAnalysisAdapter adapter) {
    }

    public void setExamsData(Map<String, AppExam> practiceExams) {
        // Questions loaded after this call take their answers from the map; slots already cached
        // keep their state until they are reloaded.
        this.mPracticeReviewMap = practiceExams;
    }

    /**
     * Calls setDrawable once per possible answer token. Because matching uses contains, letters
     * never appear in 正确 or 错误, so on a true/false page only the last two calls mark anything, and
     * on lettered pages only the first six do.
     */
    public void setAnswerDrawable(ExamHolder holder, String baseDa, String myDa, int type) {
        setDrawable(holder, baseDa, myDa, "A", type);
        setDrawable(holder, baseDa, myDa, "B", type);
        setDrawable(holder, baseDa, myDa, "C", type);
        setDrawable(holder, baseDa, myDa, "D", type);
        setDrawable(holder, baseDa, myDa, "E", type);
        setDrawable(holder, baseDa, myDa, "F", type);
        setDrawable(holder, baseDa, myDa, "正确", type);
        setDrawable(holder, baseDa, myDa, "错误", type);
    }

    /**
     * With the analysis switch off, the list part is hidden. Otherwise the extra analysis is
     * loaded when the wrapped ExerciseAnalysisAdapter is empty, and every other case only shows
     * the block.
     */
    private void setAnalysis(ExamHolder holder, AppExam appExamBase, List<Analysis> listData) {
        if (!Variable.ANALYSIS_SWITCH) {
            hideFx(holder);
        } else {
            ListAdapter listAdapter = holder.fxListView.getAdapter();
            if (null == listAdapter) {
                LogUtil.logError("setAnalysis error");
            } else {
                // setView registers the adapter on a ListView with headers, so the ListView
                // reports a HeaderViewListAdapter here and the real adapter must be unwrapped.
                if (listAdapter instanceof HeaderViewListAdapter) {
                    HeaderViewListAdapter adapter = (HeaderViewListAdapter) listAdapter;
                    if (null != adapter.getWrappedAdapter() && adapter.getWrappedAdapter() instanceof ExerciseAnalysisAdapter) {
                        ExerciseAnalysisAdapter analysis = (ExerciseAnalysisAdapter) adapter.getWrappedAdapter();
                        // If getAnalysisData leaves the adapter empty because there are one or no
                        // entries, a later call loads it again.
                        if (analysis.getCount() == 0) {
                            getAnalysisData(holder, appExamBase.getBaseID(), analysis, listData);
                            LogUtil.logMessage("getAnalysisData");
                        } else {
                            showFx(holder);
                        }
                    } else {
                        showFx(holder);
                    }
                } else {
                    showFx(holder);
                }
            }
        }
    }

    public void setMultipleChoiceData(Map<String, List<String>> data) {
        // The option click listeners read this field at click time, so listeners created earlier
        // also use the new map.
        this.mMultipleChoiceData = data;
    }

    public Map<String, List<String>> getMultipleChoiceData() {
        return this.mMultipleChoiceData;
    }

    public int getTotalCountDone() {
        return mErrorCount + mRightCount;
    }

    /**
     * Marks one option for the token in type. Chosen and right gets the right color and a tick.
     * Right but not chosen gets the right color and, for type 3, the letter's _mul icon, else a
     * tick. Chosen but wrong gets the wrong color and a cross. Neither leaves the option as it is.
     * Example: baseDa "AC" and myDa "AB" give A a tick, C the _mul icon on type 3, and B a cross.
     */
    private void setDrawable(ExamHolder holder, String baseDa, String myDa, String type, int tqType) {
        CheckBox cbView = getCheckBoxByText(holder, type);
        ImageView imgView = getImageViewByText(holder, type);
        //答案与用户选择的都是正确的 显示对勾
        if (myDa.contains(type) && baseDa.contains(type)) {
            cbView.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            imgView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));

        }

        //没有选中的正确答案 多选题显示对应选项的多选图标，否则显示对勾
        if (!myDa.contains(type) && baseDa.contains(type)) {
            cbView.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            if (tqType == 3) {
                String drawable = null;
                if ("A".equals(type)) {
                    drawable = "ic_a_mul";
                } else if ("B".equals(type)) {
                    drawable = "ic_b_mul";
                } else if ("C".equals(type)) {
                    drawable = "ic_c_mul";
                } else if ("D".equals(type)) {
                    drawable = "ic_d_mul";
                } else if ("E".equals(type)) {
                    drawable = "ic_e_mul";
                } else if ("F".equals(type)) {
                    drawable = "ic_f_mul";
                }
                imgView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId(drawable));
            } else {
                imgView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
            }
        }

        //用户选择的不是正确答案 显示错误标识
        if (myDa.contains(type) && !baseDa.contains(type)) {
            cbView.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_wrong_text")));
            imgView.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_wrong"));
        }
    }

    /**
     * Plain view references for one page, filled by getView and used by setView, dati and the
     * listeners of that page; a holder is never shared between pages.
     */
    public static class ExamHolder {
        TextView tmView, daView, commentTitle, fxView;
        ListView fxListView;
        GifImageView gifView;
        Button dtBotton;
        CheckBox aView, bView, cView, dView, eView, fView;
        ImageView tpView, analysisAdIv, analysisIv, aImageView, bImageView, cImageView, dImageView, eImageView, fImageView;
        VideoView spView;
        LinearLayout explainLayout, analysisLayout;
        RelativeLayout fxLayout, analysisNoDataLayout;
        LinearLayout answerLayout;
        RatingBar nanduRating;
        TextView difficulty, analysisHintTv, daNameView;
        View leftLine, rightLine, lineView, noDataIv, lyAnalysis;
        RelativeLayout baiduLayout;
        LoadMoreListViewContainer loadMore;
    }

    private ImageView getImageViewByText(ExamHolder holder, String type) {
        // 正确 and 错误 map to the A and B icons, matching how true/false pages reuse those boxes. Any
        // other token gives null.
        ImageView imageView = null;
        if ("A".equals(type)) {
            imageView = holder.aImageView;
        } else if ("B".equals(type)) {
            imageView = holder.bImageView;
        } else if ("C".equals(type)) {
            imageView = holder.cImageView;
        } else if ("D".equals(type)) {
            imageView = holder.dImageView;
        } else if ("E".equals(type)) {
            imageView = holder.eImageView;
        } else if ("F".equals(type)) {
            imageView = holder.fImageView;
        } else if ("正确".equals(type)) {
            imageView = holder.aImageView;
        } else if ("错误".equals(type)) {
            imageView = holder.bImageView;
        }
        return imageView;
    }

    private CheckBox getCheckBoxByText(ExamHolder holder, String type) {
        // Same token mapping as getImageViewByText, returning the CheckBox instead of its icon.
        CheckBox checkBox = null;
        if ("A".equals(type)) {
            checkBox = holder.aView;
        } else if ("B".equals(type)) {
            checkBox = holder.bView;
        } else if ("C".equals(type)) {
            checkBox = holder.cView;
        } else if ("D".equals(type)) {
            checkBox = holder.dView;
        } else if ("E".equals(type)) {
            checkBox = holder.eView;
        } else if ("F".equals(type)) {
            checkBox = holder.fView;
        } else if ("正确".equals(type)) {
            checkBox = holder.aView;
        } else if ("错误".equals(type)) {
            checkBox = holder.bView;
        }
        return checkBox;
    }

    private String getMD5Name(String gifPreName) {
        // If AbMd5 returns an empty hash, the name plus ".ybjk" is used, so a GIF path is still
        // formed.
        String md5 = AbMd5.MD5(gifPreName);
        if (StringUtils.isEmpty(md5)) {
            md5 = gifPreName + ".ybjk";
        }
        return md5;
    }

    @NonNull
    private String getImagePreName(String imageFile) {
        // kms_ names go to images/kms/, kmy_ names to images/kmy/, and anything else to
        // Variable.ASSETS_IMAGE_PATH; for example kmy_3.jpg becomes images/kmy/kmy_3.jpg.
        String imagePreName;
        if (StringUtils.toStr(imageFile).startsWith("kms_")) {
            imagePreName = "images/kms/" + imageFile;
        } else if (StringUtils.toStr(imageFile).startsWith("kmy_")) {
            imagePreName = "images/kmy/" + imageFile;
        } else {
            imagePreName = Variable.ASSETS_IMAGE_PATH + imageFile;
        }
        return imagePreName;
    }
}
