/*
 * Shows one driving-test question per ViewPager page, as a subclass of VideoPagerAdapter, driven
 * by a list of question baseIds. For each page, instantiateItem loads the question through
 * getAppExam, builds an ExamHolder with getView, and fills it with setView. setView installs
 * listeners that call dati when the user answers; dati grades the answer, writes statistics
 * through SQLiteManager, updates the session counters and posts RxBus events. The question cache,
 * the counters and the per-question selection maps live in fields shared by all pages.
 * setTestMode, updateView and wrongCollectionUpdateView raise mUpdateAll, so that the next
 * notifyDataSetChanged() has getItemPosition rebuild every page.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.garmetro.ybjkone.greendao.AppExamLxCount;
import com.garmetro.ybjkone.greendao.BaseExam;
import com.garmetro.ybjkone.greendao.Exercise;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.image.Mp4Resource;
import com.garmetro.ybjkone.module.knowledge.dialog.KnowledgeTipsDialog;
import com.garmetro.ybjkone.module.license.activity.BaseExerciseActivity;
import com.garmetro.ybjkone.module.license.activity.ExerciseAndExamActivity;
import com.garmetro.ybjkone.module.license.activity.GifVideoActivity;
import com.garmetro.ybjkone.module.license.bean.ExerciseAnalysisBean;
import com.garmetro.ybjkone.module.license.bean.ExerciseAnalysisMainBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.share.QQShareActivity;
import com.garmetro.ybjkone.share.WBShareActivity;
import com.garmetro.ybjkone.share.WXEntryActivity;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.CarType;
import com.garmetro.ybjkone.type.ExerciseType;
import com.garmetro.ybjkone.type.SubjectType;
import com.garmetro.ybjkone.utils.AppToolUtilsTemp;
import com.garmetro.ybjkone.utils.FileUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.SecretUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.utils.ViewUtils;
import com.garmetro.ybjkone.widget.CustomToast;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Page positions index into mAppBaseListData, so position N shows the question whose baseId is the
 * Nth entry; getCount() is that list's size, or zero when the list is null.
 */
public class NewExercisePagerAdapter extends VideoPagerAdapter {
    private static final String TAG = NewExercisePagerAdapter.class.getSimpleName();
    /**
     * Supplied by the caller; the only use here is the speak() call in setVoice, with QUEUE_FLUSH.
     */
    private TextToSpeech mTts;
    private Map<String, ExerciseAnalysisMainBean> mExerciseAnalysisMainMap;
    private Map<String, List<ExerciseAnalysisBean>> mExerciseAnalysisList;
    /**
     * Small question cache with at most three slots, keyed by position % 3. getAppExam treats a
     * slot as a hit only when the cached AppExam's baseId matches the requested position.
     * Otherwise it reloads from the database and overwrites the slot, storing null when the
     * question is missing.
     */
    private Map<Integer, AppExam> mDataMap;
    /**
     * Answers given while mWrongMode is on, keyed by baseId. When mExerciseType is WRONG,
     * getAppExam reads the user's answer from here instead of from the exercise table, so a
     * rebuilt page still shows what was chosen.
     */
    private Map<String, String> mWrongModeUserDaMap;
    private boolean mWrongMode = false;
    // 答案更新可能需要全部更新
    private boolean mUpdateAll = false;
    /**
     * Page objects already forced to POSITION_NONE during the current full refresh;
     * notifyDataSetChanged(), setTestMode, updateView and wrongCollectionUpdateView all empty it.
     */
    private List<Object> mUpdateItems;
    /**
     * Only the value 1 is tested. With 1, setView shows every page's correct options and analysis
     * without taking input, and hides the confirm button on multiple-choice questions.
     */
    private int mTestMode = 0;
    /**
     * Right and wrong answers given since the adapter was built or since updateView last reset
     * them; getTotalCountDone() is their sum.
     */
    private int mRightCount = 0;
    private int mErrorCount = 0;
    /**
     * baseIds of wrongly answered questions, in answer order. Nothing removes entries, so a
     * question answered wrongly twice appears twice in getErrorBaseIds().
     */
    private List<String> mErrorBaseIds;
    private List<String> mAppBaseListData;
    private ExerciseType mExerciseType;
    private CarType mCarType;
    private SubjectType mSubjectType;
    /**
     * For each multiple-choice page position, how many options are currently ticked. The check
     * listener adds or subtracts one per change, the confirm button reads it, and setView resets
     * it to 0 for an unanswered page.
     */
    private SparseIntArray spArr = new SparseIntArray();
    /**
     * For each multiple-choice baseId, the letters the user has ticked in click order. It survives
     * page rebuilds, so setView can re-tick them, and a caller can swap it out with
     * setMultipleChoiceData.
     */
    private Map<String, List<String>> mMultipleChoiceData;
    private Context mContext;
    /**
     * When set through setExamsData, getAppExam copies the stored user answer and status for each
     * baseId from this map, ahead of any database lookup.
     */
    private Map<String, AppExam> mPracticeReviewMap;
    /**
     * Written with 0 for a baseId whenever its hot analysis list is loaded or the analysis list is
     * updated; nothing here reads it.
     */
    private Map<String, Integer> mPageInfo;

    /**
     * Creates all maps and lists empty. The baseId list and the TextToSpeech are kept as given, so
     * later changes to the caller's list change what the pager shows.
     */
    public NewExercisePagerAdapter(Context context, List<String> appBaseListData,
                                   ExerciseType exerciseType, CarType carType, SubjectType subjectType, TextToSpeech tts) {
        mContext = context;
        mAppBaseListData = appBaseListData;

        this.mPageInfo = new HashMap<>();
        mExerciseAnalysisMainMap = new HashMap<>();
        mExerciseAnalysisList = new HashMap<>();

        mExerciseType = exerciseType;
        mCarType = carType;
        mSubjectType = subjectType;
        this.mErrorBaseIds = new ArrayList<>();

        mDataMap = new HashMap<>();
        mWrongModeUserDaMap = new HashMap<>();
        mUpdateItems = new ArrayList<>();
        mMultipleChoiceData = new HashMap<>();

        // A null car or subject type falls back to the global Variable values; getAppExam passes
        // both to getExerciseData, so they must be set before the first page loads.
        if (mCarType == null)
            mCarType = Variable.CAR_TYPE;
        if (mSubjectType == null)
            mSubjectType = Variable.SUBJECT_TYPE;
        mTts = tts;
    }

    /**
     * Grades one submission. It locks the options, builds the user's answer from the checked
     * boxes, shows the explanation, marks each option through setAnswerDrawable and stores the
     * answer on the AppExam. It then records statistics and counts, and posts RxBus events that
     * depend on correctness, mWrongMode and the auto-next preferences. It is reached from the
     * single and judgment check listener, or from the multiple-choice confirm button.
     */
    private void dati(final ExamHolder holder, final AppExam appExamBase, final int position, List<Analysis> analysisList) {
        setAnalysis(holder, appExamBase, analysisList);
        String matchTitle = GarmeTroUtils.highLightString(appExamBase.getQuestion(), appExamBase.getTags());
        ViewUtils.calculateTag2(holder.markView, holder.tmView, matchTitle, false);

        // The boxes are disabled before their states are read, so a judgment or single-choice
        // question is graded only once. Without this, a second tick would fire the check listener
        // and call dati again.
        holder.aView.setEnabled(false);
        holder.bView.setEnabled(false);
        holder.cView.setEnabled(false);
        holder.dView.setEnabled(false);
        holder.eView.setEnabled(false);
        holder.fView.setEnabled(false);
        holder.dtBotton.setVisibility(View.GONE);
        // For a judgment question (type 1) the answer is the word itself, "正确" for box A or "错误"
        // for box B. For other types it is the checked letters concatenated.
        String view2value = "";
        int type = appExamBase.getType();
        if (type == 1) {
            if (holder.aView.isChecked()) {
                view2value = view2value + "正确";
            } else if (holder.bView.isChecked()) {
                view2value = view2value + "错误";
            }
        } else {
            // Letters are always appended in A to F order, whatever the tick order, so ticking D
            // and then A yields "AD". The stored answer must use the same order for the equality
            // test below to pass.
            if (holder.aView.isChecked()) {
                view2value = view2value + "A";
            }
            if (holder.bView.isChecked()) {
                view2value = view2value + "B";
            }
            if (holder.cView.isChecked()) {
                view2value = view2value + "C";
            }
            if (holder.dView.isChecked()) {
                view2value = view2value + "D";
            }
            if (holder.eView.isChecked()) {
                view2value = view2value + "E";
            }
            if (holder.fView.isChecked()) {
                view2value = view2value + "F";
            }
        }

        holder.explainLayout.setVisibility(View.VISIBLE);
        StatService.onEvent(mContext, "analysis_show", "pass", 1);
        // The correct answer goes first and the user's answer second, matching the parameter order
        // setDrawable compares: the view2value parameter there is the correct answer.
        setAnswerDrawable(holder, appExamBase.getAnswer(), view2value, type);
        // appExamBase is usually the instance held in mDataMap, so storing the answer here makes
        // setView show this page as already answered if it is rebuilt.
        appExamBase.setAnswer2User(view2value);

        // Both branches write the same statistics. Wrong mode additionally keeps the answer in
        // mWrongModeUserDaMap, because getAppExam does not read the exercise table when
        // mExerciseType is WRONG.
        if (mWrongMode) {
            mWrongModeUserDaMap.put(appExamBase.getBaseID(), view2value);

            SQLiteManager.instance().insert2ExerciseStatistics(appExamBase);
        } else {
            SQLiteManager.instance().insert2ExerciseStatistics(appExamBase);
        }
        // Exact string equality: for answer "ABD", a user answer of "AB" or "ABDE" is graded
        // wrong.
        if (TextUtils.equals(appExamBase.getAnswer(), view2value)) {
            appExamBase.setStatus(AnswerStatus.RIGHT);
            // The database counts are bumped before updateErrorAndDoneCount reads them back, so
            // the "done N times" line already includes this attempt.
            SQLiteManager.instance().updateAppExamLxCount(appExamBase.getBaseID(), 1, 0);
            updateErrorAndDoneCount(holder, appExamBase);
            mRightCount++;

            // "auto_next" defaults to true when unset, so after a correct answer 10010 is posted
            // unless the preference has been switched off.
            boolean autoNext = SharedPrefs.getBoolean2(mContext, "auto_next", true);
            // In wrong mode with "right_remove" on, only 10013 is posted. 10021 and the auto-next
            // 10010 are skipped on that path.
            if (mWrongMode) {
                boolean rightRemove = SharedPrefs.getBoolean2(mContext, "right_remove", false);
                if (rightRemove) {
                    // 做对删除的全局开关
                    RxBus.getDefault().post(RxBean.instance(10013, ""));
                } else {
                    RxBus.getDefault().post(RxBean.instance(10021, ""));
                    if (autoNext) {
                        RxBus.getDefault().post(RxBean.instance(10010, ""));
                    }
                }
            } else {
                RxBus.getDefault().post(RxBean.instance(10021, ""));
                if (autoNext) {
                    RxBus.getDefault().post(RxBean.instance(10010, ""));
                }
            }
        } else {
            // Wrong-answer path: the session counter, the database error count and the error id
            // list each grow by one before the count line is redrawn.
            mErrorCount++;
            SQLiteManager.instance().updateAppExamLxCount(appExamBase.getBaseID(), 0, 1);
            updateErrorAndDoneCount(holder, appExamBase);
            mErrorBaseIds.add(appExamBase.getBaseID());
            appExamBase.setStatus(AnswerStatus.ERROR);
            // For wrong answers auto-advance reads a separate key, "wrong_auto_next", which
            // defaults to false.
            boolean autoNext = SharedPrefs.getBoolean2(mContext, "wrong_auto_next", false);
            if (!mWrongMode) {
                // 30004 carries the subject type as its payload and is posted only outside wrong
                // mode.
                RxBus.getDefault().post(RxBean.instance(30004, mSubjectType));
            }
            if (autoNext) {
                RxBus.getDefault().post(RxBean.instance(10010, ""));
            }

            RxBus.getDefault().post(RxBean.instance(10011, ""));
        }

        // 10009 is posted after every graded answer, right or wrong, and after the branch-specific
        // events.
        RxBus.getDefault().post(RxBean.instance(10009, ""));
    }

    /**
     * Maps an option letter, or a judgment word, to the icon beside that option; "正确" and "错误"
     * reuse the A and B rows. Any other string returns null.
     */
    private ImageView getImageViewByText(ExamHolder holder, String s) {
        ImageView iv = null;
        if ("A".equals(s)) {
            iv = holder.aImageView;
        } else if ("B".equals(s)) {
            iv = holder.bImageView;
        } else if ("C".equals(s)) {
            iv = holder.cImageView;
        } else if ("D".equals(s)) {
            iv = holder.dImageView;
        } else if ("E".equals(s)) {
            iv = holder.eImageView;
        } else if ("F".equals(s)) {
            iv = holder.fImageView;
        } else if ("正确".equals(s)) {
            iv = holder.aImageView;
        } else if ("错误".equals(s)) {
            iv = holder.bImageView;
        }
        return iv;
    }

    /**
     * Builds the cache file name for a question's GIF as the MD5 of the video file name. If
     * SecretUtils returns null or empty, it uses the raw name with ".ybjk" appended.
     */
    private String getMD5Name(String fileName) {
        String name = SecretUtils.MD5(fileName);
        return StringUtils2.isNullOrEmpty(name) ? fileName + ".ybjk" : name;
    }

    /**
     * Plain-text form of a question used as share summary text. Judgment questions append fixed
     * option labels straight after the question with no separator, e.g. "Q?A.正确 B.错误". Other types
     * append only the non-empty options, each as letter, dot and text followed by a space, except
     * after F.
     */
    private String getShareText(AppExam appExam) {
        if (appExam == null)
            return "";
        StringBuilder sb = new StringBuilder();
        sb.append(appExam.getQuestion());
        // Only type 1 gets the fixed two-option text; the else branch also covers single and
        // multiple choice.
        if (appExam.getType() == 1) {
            sb.append("A.正确 ");
            sb.append("B.错误");
        } else {
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionA())) {
                sb.append("A." + appExam.getOptionA() + " ");
            }
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionB())) {
                sb.append("B." + appExam.getOptionB() + " ");
            }
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionC())) {
                sb.append("C." + appExam.getOptionC() + " ");
            }
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionD())) {
                sb.append("D." + appExam.getOptionD() + " ");
            }
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionE())) {
                sb.append("E." + appExam.getOptionE() + " ");
            }
            if (!StringUtils2.isNullOrEmpty(appExam.getOptionF())) {
                sb.append("F." + appExam.getOptionF());
            }
        }
        return sb.toString();
    }

    /**
     * Hides the analysis block in the second list header; showFx is its counterpart.
     */
    private void hideFx(ExamHolder holder) {
        holder.lyAnalysis.setVisibility(View.GONE);
    }

    /**
     * With Variable.ANALYSIS_SWITCH off, the analysis block is hidden. With it on, the ListView
     * adapter is inspected. If no adapter is set yet, it logs and returns, leaving visibility
     * unchanged. If the wrapped ExerciseAnalysisAdapter is still empty, getAnalysisData loads it
     * and shows the block. Otherwise the block is just shown.
     */
    private void setAnalysis(final ExamHolder examHolder, AppExam appExamBase, final List<Analysis> analysisList) {
        if (Variable.ANALYSIS_SWITCH) {
            ListAdapter adapter = examHolder.fxListView.getAdapter();
            if (adapter == null) {
                LogUtil.logError("setAnalysis error");
                return;
            }
            ExerciseAnalysisAdapter analysisAdapter = null;
            // 有HeaderView
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter viewListAdapter = (HeaderViewListAdapter) adapter;
                if (viewListAdapter.getWrappedAdapter() != null && viewListAdapter.getWrappedAdapter() instanceof ExerciseAnalysisAdapter) {
                    analysisAdapter = (ExerciseAnalysisAdapter) viewListAdapter.getWrappedAdapter();
                    // An empty wrapped adapter means the hot analyses have not been loaded for
                    // this page yet; getAnalysisData both loads them and shows the block, hence
                    // the early return.
                    if (analysisAdapter.getCount() == 0) {
                        getAnalysisData(examHolder, appExamBase.getBaseID(), analysisAdapter, analysisList);
                        LogUtil.logMessage("getAnalysisData");
                        return;
                    }
                }
            }
            // Reached when the adapter is not wrapped, wraps something else, or already has rows.
            showFx(examHolder);
        } else {
            hideFx(examHolder);
        }
    }

    /**
     * Builds speech text from the question and each visible, non-empty option, prefixing options
     * with lowercase letters and ending each part with "..." as a pause. For a two-option judgment
     * page this gives "question...a.正确...b.错误...". Nothing is spoken when every part is empty.
     */
    private void setVoice(final ExamHolder holder) {
        String voiceText = "";
        if (holder.tmView != null && holder.tmView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.tmView.getText().toString())) {
            voiceText += holder.tmView.getText().toString() + "...";
        }
        if (holder.aView != null && holder.aView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.aView.getText().toString())) {
            voiceText += "a." + holder.aView.getText().toString() + "...";
        }
        if (holder.bView != null && holder.bView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.bView.getText().toString())) {
            voiceText += "b." + holder.bView.getText().toString() + "...";
        }
        if (holder.cView != null && holder.cView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.cView.getText().toString())) {
            voiceText += "c." + holder.cView.getText().toString() + "...";
        }
        if (holder.dView != null && holder.dView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.dView.getText().toString())) {
            voiceText += "d." + holder.dView.getText().toString() + "...";
        }
        if (holder.eView != null && holder.eView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.eView.getText().toString())) {
            voiceText += "e." + holder.eView.getText().toString() + "...";
        }
        if (holder.fView != null && holder.fView.getVisibility() == View.VISIBLE && !StringUtils2.isNullOrEmpty(holder.fView.getText().toString())) {
            voiceText += "f." + holder.fView.getText().toString() + "...";
        }
        if (!StringUtils2.isNullOrEmpty(voiceText)) {
            // QUEUE_FLUSH drops whatever is still being spoken, so switching pages interrupts the
            // previous question instead of queuing behind it.
            mTts.speak(voiceText, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    private void showFx(ExamHolder holder) {
        holder.lyAnalysis.setVisibility(View.VISIBLE);
    }

    /**
     * Redraws the "done N times, wrong M times" line from the database counts for this baseId.
     * "Done" is right plus wrong, e.g. 3 right and 2 wrong gives "我做过 5 次,做错 2 次。". The text is
     * only set when a theme bean is available; without one, the view keeps its previous text.
     */
    private void updateErrorAndDoneCount(ExamHolder holder, AppExam appExam) {
        ThemeBean.KYBThemeModeDayStandardBean bean = GarmeTroUtils.getCurrentThemeBean(mContext);
        AppExamLxCount appExamLxCount = SQLiteManager.instance().getErrorAndDoneCount(appExam.getBaseID());
        String doneCountStr;
        String errCountStr;
        int errCountInt;

        errCountStr = String.valueOf(appExamLxCount.getErrCount());
        errCountInt = appExamLxCount.getErrCount();

        doneCountStr = String.valueOf(appExamLxCount.getRightCount() + errCountInt);

        // Span offsets come from the lengths of the fixed prefixes. With done "5" and wrong "2",
        // the first span covers index 4 to 5 (the "5") and the second covers 11 to 12 (the "2").
        if (bean != null) {
            holder.mDoneErrorCountTv.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            SpannableStringBuilder sps = new SpannableStringBuilder("我做过 " + doneCountStr + " 次,做错 " + errCountStr + " 次。");
            // 做过次数部分
            sps.setSpan(new ForegroundColorSpan(Color.parseColor(bean.getPractiseTotalCountColor())),
                    "我做过 ".length(),
                    ("我做过 " + doneCountStr).length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            // 做错次数部分
            sps.setSpan(new ForegroundColorSpan(Color.parseColor(bean.getPractiseErrorCountColor())),
                    ("我做过 " + doneCountStr + " 次,做错 ").length(),
                    ("我做过 " + doneCountStr + " 次,做错 " + errCountStr).length(), SpannableStringBuilder.SPAN_EXCLUSIVE_INCLUSIVE);
            holder.mDoneErrorCountTv.setText(sps);
        }
    }

    /**
     * Styles one option after grading; correct is the correct answer and user is the user's answer
     * (parameters view2value and view3value). Ticked and correct gets right-coloured text and the
     * ic_right icon. Correct but not ticked gets right-coloured text plus an icon. Ticked but not
     * correct gets wrong-coloured text and ic_wrong. An option in neither keeps its look. The test
     * uses substring containment, so for answer "ABD" and user "AB", D is the missed option.
     */
    private void setDrawable(ExamHolder holder, String view2value, String view3value, String s, int i) {
        CheckBox cb = getCheckBoxByText(holder, s);
        ImageView iv = getImageViewByText(holder, s);

        if (view2value.contains(s) && view3value.contains(s)) {
            cb.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            iv.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
        }
        // The theme-mode update runs between the first case and the others, after the "right"
        // styling and before the missed or wrong styling.
        GarmeTroUtils.updateViewWithThemeMode(mContext, iv);
        GarmeTroUtils.updateViewWithThemeMode(mContext, cb);

        if (!view3value.contains(s) && view2value.contains(s)) {
            cb.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_right_text")));
            // Only type 3 marks a missed correct option with its per-letter "_mul" icon, e.g.
            // ic_d_mul for D. Other types use the plain ic_right icon.
            if (i == 3) {
                String drawable = null;
                if ("A".equals(s)) {
                    drawable = "ic_a_mul";
                } else if ("B".equals(s)) {
                    drawable = "ic_b_mul";
                } else if ("C".equals(s)) {
                    drawable = "ic_c_mul";
                } else if ("D".equals(s)) {
                    drawable = "ic_d_mul";
                } else if ("E".equals(s)) {
                    drawable = "ic_e_mul";
                } else if ("F".equals(s)) {
                    drawable = "ic_f_mul";
                }
                iv.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId(drawable));
            } else {
                iv.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_right"));
            }
        }

        // A ticked option absent from the correct answer. For judgment questions this is how the
        // chosen wrong word gets the wrong icon, since "正确" and "错误" never contain each other.
        if (view3value.contains(s) && !view2value.contains(s)) {
            cb.setTextColor(mContext.getResources().getColor(((BaseExerciseActivity) mContext).getThemeResourceId("option_wrong_text")));
            iv.setBackgroundResource(((BaseExerciseActivity) mContext).getThemeResourceId("ic_wrong"));
        }
    }

    /**
     * Chooses the asset path for a question image by file-name prefix: "kms_12.jpg" becomes
     * "images/kms/kms_12.jpg", "kmy_3.png" becomes "images/kmy/kmy_3.png", and any other name is
     * placed under Variable.ASSETS_IMAGE_PATH.
     */
    @NonNull
    private String getImagePreName(String imageFileName) {
        String imagePreName;
        if (StringUtils.toStr(imageFileName).startsWith("kms_")) {
            imagePreName = "images/kms/" + imageFileName;
        } else if (StringUtils.toStr(imageFileName).startsWith("kmy_")) {
            imagePreName = "images/kmy/" + imageFileName;
        } else {
            imagePreName = Variable.ASSETS_IMAGE_PATH + imageFileName;
        }
        return imagePreName;
    }

    /**
     * Same mapping as getImageViewByText, but returns the option CheckBox; the judgment words
     * reuse boxes A and B, and unknown strings give null.
     */
    private CheckBox getCheckBoxByText(ExamHolder holder, String s) {
        CheckBox cb = null;
        if ("A".equals(s)) {
            cb = holder.aView;
        } else if ("B".equals(s)) {
            cb = holder.bView;
        } else if ("C".equals(s)) {
            cb = holder.cView;
        } else if ("D".equals(s)) {
            cb = holder.dView;
        } else if ("E".equals(s)) {
            cb = holder.eView;
        } else if ("F".equals(s)) {
            cb = holder.fView;
        } else if ("正确".equals(s)) {
            cb = holder.aView;
        } else if ("错误".equals(s)) {
            cb = holder.bView;
        }
        return cb;
    }

    /**
     * Loads the "hot" analyses into the page's list adapter and shows the analysis block. Entry 0
     * is skipped because setView already shows it in fxView as the main analysis. A list of four
     * gives three hot rows; a null list or one with at most one entry gives an empty hot list.
     */
    private void getAnalysisData(final ExamHolder holder, final String baseId, final ExerciseAnalysisAdapter adapter, List<Analysis> analysisList) {
        final List<Analysis> hotList = new ArrayList<>();

        if (analysisList != null && analysisList.size() > 1) {
            hotList.addAll(analysisList.subList(1, analysisList.size()));
        }

        mPageInfo.put(baseId, 0);
        adapter.updateHotAnalysisData(hotList);
        showFx(holder);
    }


    /**
     * Pages are plain Views returned by instantiateItem, so destroying one only detaches it from
     * the pager.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * Returns the question at a position, or null when the position is outside the list or the
     * baseId is not in the Base table. A cached slot is reused only if it holds the same baseId.
     * Otherwise the question is read from the database, and the user's previous answer is restored
     * from one of three sources before the slot is overwritten.
     */
    public AppExam getAppExam(int position) {
        AppExam appExamBase = null;
        // Three slots keyed by position modulo 3: position 7 uses slot 1, as do positions 1 and 4,
        // so moving from 4 to 7 is a miss and reloads.
        int keyBit = position % 3;

        if (position >= 0 && position < mAppBaseListData.size()) {
            appExamBase = mDataMap.get(keyBit);
            String baseId = mAppBaseListData.get(position);
            if (appExamBase == null || !TextUtils.equals(baseId, appExamBase.getBaseID())) {
                appExamBase = null;
            }
            // 内存中获取错误,从数据库获取数据
            if (appExamBase == null) {
                BaseExam baseExam = SQLiteManager.instance().queryQuestionByBaseId(baseId);
                if (baseExam != null) {
                    appExamBase = new AppExam(baseExam);

                    // Source order for the saved answer: the review map set by setExamsData wins.
                    // Otherwise, outside WRONG mode, the exercise table for the current car and
                    // subject is used. In WRONG mode only mWrongModeUserDaMap is used.
                    if (mPracticeReviewMap != null) {
                        AppExam appExam = mPracticeReviewMap.get(appExamBase.getBaseID());
                        appExamBase.setAnswer2User(appExam.getAnswer2User());
                        appExamBase.setStatus(appExam.getStatus());
                    } else if (mExerciseType != ExerciseType.WRONG) {
                        Exercise exerciseData = SQLiteManager.instance().getExerciseData(mCarType, mSubjectType, appExamBase.getBaseID());
                        if (exerciseData != null) {
                            appExamBase.setAnswer2User(exerciseData.getUserDa());
                            // The status is derived by comparing the stored correct and user
                            // answers, so any saved exercise row counts as answered, right or
                            // wrong.
                            if (TextUtils.equals(exerciseData.getBaseDa(), exerciseData.getUserDa())) {
                                appExamBase.setStatus(AnswerStatus.RIGHT);
                            } else {
                                appExamBase.setStatus(AnswerStatus.ERROR);
                            }
                        }
                    } else {
                        String da = mWrongModeUserDaMap.get(appExamBase.getBaseID());
                        // In WRONG mode only the answer text is restored, not the status; a
                        // question answered in this session shows up as answered when rebuilt.
                        if (!StringUtils2.isNullOrEmpty(da)) {
                            appExamBase.setAnswer2User(da);
                        }
                    }
                } else {
                    LogUtil.logError("Base表中查不到指定题目 BaseID：" + baseId);
                }
                // The slot is written even when the question was not found. A null slot is always
                // treated as a miss, so the next call queries the database again.
                mDataMap.put(keyBit, appExamBase);
            }
        }
        return appExamBase;
    }

    @Override
    public int getCount() {
        return mAppBaseListData == null ? 0 : mAppBaseListData.size();
    }

    /**
     * Joins the wrong baseIds with commas, e.g. ["12", "40"] gives "12,40"; the trailing comma is
     * cut off. Returns null, not "", when there are none.
     */
    public String getErrorBaseIds() {
        if (mErrorBaseIds != null && mErrorBaseIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (String error : mErrorBaseIds) {
                builder.append(error);
                builder.append(",");
            }
            String errorBaseIds = builder.toString();
            return errorBaseIds.substring(0, errorBaseIds.length() - ",".length());
        }
        return null;
    }

    public int getErrorCount() {
        return mErrorCount;
    }

    /**
     * Returns the cache map itself rather than a copy, so callers see the three-slot contents and
     * any change they make affects later getAppExam hits.
     */
    public Map<Integer, AppExam> getExerciseData() {
        return mDataMap;
    }

    /**
     * ViewPager asks getItemPosition for each page while super.notifyDataSetChanged() runs, so
     * clearing the flag afterwards limits the forced rebuild to this single pass.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        mUpdateAll = false;
        mUpdateItems.clear();
    }

    /**
     * While mUpdateAll is set, each page object seen for the first time answers POSITION_NONE, so
     * the pager rebuilds it. The flag clears once getCount() distinct objects have been recorded,
     * or when notifyDataSetChanged() returns. An object asked about a second time
     * falls through to the normal rules.
     */
    @Override
    public int getItemPosition(Object object) {
        if (mUpdateAll && !mUpdateItems.contains(object)) {
            mUpdateItems.add(object);
            if (mUpdateItems.size() == getCount()) {
                mUpdateAll = false;
            }
            return POSITION_NONE;
        } else if (mExerciseType == ExerciseType.WRONG) {
            int index = mAppBaseListData.indexOf(object);
            if (index >= 0)
                return index;
            else
                return POSITION_NONE;
        } else {
            return super.getItemPosition(object);
        }
    }

    public Map<String, List<String>> getMultipleChoiceData() {
        return mMultipleChoiceData;
    }

    /**
     * Converts a value in a TypedValue unit to pixels with the current display metrics; for
     * example, 10 in COMPLEX_UNIT_DIP on a density-3 screen gives 30.
     */
    public float getRawSize(int unit, float value) {
        return TypedValue.applyDimension(unit, value, mContext.getResources().getDisplayMetrics());
    }

    public int getRightCount() {
        return mRightCount;
    }

    public int getTestMode() {
        return mTestMode;
    }

    /**
     * Counts only answers graded in this session, since the adapter was built or updateView last
     * ran.
     */
    public int getTotalCountDone() {
        return mErrorCount + mRightCount;
    }

    /**
     * Builds a fresh ExamHolder for a page view. The question layout and the analysis-heading
     * layout are inflated as two list header views of the page's ListView, and their child views
     * are looked up into the holder. When the context is a BaseExerciseActivity and a theme bean
     * exists, theme colours are then applied.
     */
    public ExamHolder getView(View convertView) {
        ExamHolder examHolder = new ExamHolder();
        examHolder.fxListView = (ListView) convertView.findViewById(R.id.exercise_lv);

        LayoutInflater inflater = LayoutInflater.from(mContext);

        // Both headers are inflated without a parent, because addHeaderView attaches them to the
        // ListView afterwards.
        View topView = inflater.inflate(R.layout.exercise_top_layout, null);
        View topFxLayout = inflater.inflate(R.layout.exercise_analyze_top_layout, null);

        examHolder.mTmLL = topView.findViewById(R.id.ll_tm);
        examHolder.mDividerAreaOne = topView.findViewById(R.id.view_separate_area_1);
        examHolder.mDividerAreaTwo = topView.findViewById(R.id.view_separate_area_2);

        examHolder.mLeftDividerShare = topView.findViewById(R.id.divider_left_share);
        examHolder.mRightDividerShare = topView.findViewById(R.id.divider_right_share);
        examHolder.mShareFriends = (TextView) topView.findViewById(R.id.tv_share_friends);

        examHolder.mErrorRate = (TextView) topView.findViewById(R.id.tv_error_percent);
        examHolder.mErrorRateTitle = (TextView) topView.findViewById(R.id.tv_error_percent_title);
        examHolder.mDoneErrorCountTv = (TextView) topView.findViewById(R.id.tv_done_error_count);
        examHolder.mLabelsView = (LabelsView) topView.findViewById(R.id.knowledge_labels);
        examHolder.mKnowledgeLabelsView = topView.findViewById(R.id.rl_knowledge_labels);
        examHolder.mDoneErrorView = topView.findViewById(R.id.rl_done_error);
        examHolder.mDividerForKnowledge = topView.findViewById(R.id.divider_for_knowledge);
        examHolder.mAnswerDivider = topView.findViewById(R.id.answer_divider);

        examHolder.mKnowledgeLabelsView.setVisibility(View.VISIBLE);
        examHolder.mDoneErrorView.setVisibility(View.VISIBLE);
        examHolder.mDividerForKnowledge.setVisibility(View.VISIBLE);

        // mImgAnalysis and mImgQZAnalysis share the id img_analysis but come from different
        // layouts: the first from the question header, the second from the analysis header.
        examHolder.lyAnalysis = topFxLayout.findViewById(R.id.lyAnalysis);
        examHolder.mImgAnalysis = topView.findViewById(R.id.img_analysis);
        examHolder.mImgQZAnalysis = topFxLayout.findViewById(R.id.img_analysis);
        examHolder.markView = (ImageView) topView.findViewById(R.id.markView);
        examHolder.tmView = (TextView) topView.findViewById(R.id.tmView);
        examHolder.tpView = (ImageView) topView.findViewById(R.id.tpView);
        examHolder.gifView = (GifImageView) topView.findViewById(R.id.gifView);
        examHolder.spView = (VideoView) topView.findViewById(R.id.spView);
        examHolder.aView = (CheckBox) topView.findViewById(R.id.aView);
        examHolder.aImageView = (ImageView) topView.findViewById(R.id.aImageView);
        examHolder.bView = (CheckBox) topView.findViewById(R.id.bView);
        examHolder.bImageView = (ImageView) topView.findViewById(R.id.bImageView);
        examHolder.cView = (CheckBox) topView.findViewById(R.id.cView);
        examHolder.cImageView = (ImageView) topView.findViewById(R.id.cImageView);
        examHolder.dView = (CheckBox) topView.findViewById(R.id.dView);
        examHolder.dImageView = (ImageView) topView.findViewById(R.id.dImageView);
        examHolder.eView = (CheckBox) topView.findViewById(R.id.eView);
        examHolder.eImageView = (ImageView) topView.findViewById(R.id.eImageView);
        examHolder.fView = (CheckBox) topView.findViewById(R.id.fView);
        examHolder.fImageView = (ImageView) topView.findViewById(R.id.fImageView);
        examHolder.dtBotton = (Button) topView.findViewById(R.id.dtBotton);
        examHolder.explainLayout = (LinearLayout) topView.findViewById(R.id.explainLayout);
        examHolder.daView = (TextView) topView.findViewById(R.id.daView);
        examHolder.fxLayout = (RelativeLayout) topView.findViewById(R.id.fxLayout);
        examHolder.fxView = (TextView) topView.findViewById(R.id.fxView);
        examHolder.answerLayout = (LinearLayout) topView.findViewById(R.id.answer_layout);
        examHolder.nanduRating = (RatingBar) topView.findViewById(R.id.nanduRating);
        examHolder.analysisLayout = (LinearLayout) topView.findViewById(R.id.analysis_layout);
        examHolder.analysisHintTv = (TextView) topView.findViewById(R.id.analysis_hint_tv);
        examHolder.analysisAdIv = (ImageView) topView.findViewById(R.id.analysis_ad_iv);

        examHolder.tvFeedBack = (TextView) topView.findViewById(R.id.tv_feed_back);
        examHolder.tvQQ = (TextView) topView.findViewById(R.id.tv_qq);
        examHolder.tvWeChat = (TextView) topView.findViewById(R.id.tv_we_chat);
        examHolder.tvWeChatCircle = (TextView) topView.findViewById(R.id.tv_we_chat_circle);
        examHolder.tvQQZone = (TextView) topView.findViewById(R.id.tv_qq_zone);
        examHolder.tvWeiBo = (TextView) topView.findViewById(R.id.tv_wei_bo);

        examHolder.leftLine = topView.findViewById(R.id.analysis_left_line);
        examHolder.rightLine = topView.findViewById(R.id.analysis_right_line);

        examHolder.daNameView = (TextView) topView.findViewById(R.id.daNameView);
        examHolder.difficulty = (TextView) topView.findViewById(R.id.difficulty);
        examHolder.tvPublicTitle = (TextView) topView.findViewById(R.id.tv_title_public);

        examHolder.analysisNoDataLayout = (RelativeLayout) topFxLayout.findViewById(R.id.analysis_no_data_layout);
        examHolder.lineView = topFxLayout.findViewById(R.id.lineView);
        examHolder.noDataIv = topFxLayout.findViewById(R.id.no_data_iv);

        // The tag lets code holding the ListView find the no-data layout with findViewWithTag.
        examHolder.analysisNoDataLayout.setTag("analysis_no_data");

        // Header order fixes the layout: the question header sits above the analysis heading, and
        // adapter rows follow both.
        examHolder.fxListView.addHeaderView(topView);
        examHolder.fxListView.addHeaderView(topFxLayout);
        if (mContext != null && mContext instanceof BaseExerciseActivity) {
            ThemeBean.KYBThemeModeDayStandardBean bean = GarmeTroUtils.getCurrentThemeBean(mContext);
            if (bean != null) {
                examHolder.tmView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.aView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.bView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.cView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.dView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.eView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.fView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));

                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.aView);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.bView);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.cView);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.dView);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.eView);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.fView);

                GradientDrawable drawable = new GradientDrawable();
                drawable.setStroke(1, Color.parseColor(bean.getCorrectButtonBorderColor()));
                // View.setBackground exists from API 16, so older devices keep the default
                // feedback-button background.
                if (Build.VERSION.SDK_INT >= 16) {
                    examHolder.tvFeedBack.setBackground(drawable);
                }
                examHolder.tvWeiBo.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.tvQQ.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.tvQQZone.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.tvWeChat.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.tvWeChatCircle.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.mAnswerDivider.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));

                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.mImgAnalysis);
                GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.mImgQZAnalysis);
            }
        }
        return examHolder;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final AppExam appExamBase = getAppExam(position);

        final View view = LayoutInflater.from(mContext).inflate(R.layout.exercise_item_list_layout, null);
        // Tags the page with its position, e.g. "tag5", so the page for a given position can be
        // found with findViewWithTag.
        view.setTag("tag" + position);
        final ExamHolder holder = getView(view);

        if (appExamBase != null) {
            setView(holder, appExamBase, position);
        }
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Only acts when mExerciseType is WRONG. It deletes the question at this position from the
     * wrong collection, rebuilds the cache keys, removes the baseId from the list and refreshes
     * the pager.
     */
    public void removeWrongCollection(int position) {
        if (mExerciseType == ExerciseType.WRONG) {
            // 必须在 mAppBaseListData remove 之前获取数据库数据
            AppExam appExam = getAppExam(position);
            SQLiteManager.instance().deleteFromWrongCollection(appExam);

            // Rebuilds mDataMap: keys below position keep their slot, keys above it move down by
            // one, and the key equal to position is dropped.
            Map<Integer, AppExam> tempDataMap = new HashMap<>();
            for (Integer key : mDataMap.keySet()) {
                if (key < position) {
                    tempDataMap.put(key, mDataMap.get(key));
                } else if (key > position) {
                    tempDataMap.put(key - 1, mDataMap.get(key));
                }
            }
            mDataMap.clear();
            mDataMap.putAll(tempDataMap);
            // The list removal comes after the database delete, and notifyDataSetChanged() follows
            // it, so getCount() shrinks and the pages are re-queried. That call also clears
            // mUpdateAll and mUpdateItems.
            mAppBaseListData.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Applies setDrawable to all six letters and both judgment words. Strings absent from both
     * answers leave their option untouched, so one call covers every question type.
     */
    public void setAnswerDrawable(ExamHolder holder, String view2value, String view3value, int i) {
        setDrawable(holder, view2value, view3value, "A", i);
        setDrawable(holder, view2value, view3value, "B", i);
        setDrawable(holder, view2value, view3value, "C", i);
        setDrawable(holder, view2value, view3value, "D", i);
        setDrawable(holder, view2value, view3value, "E", i);
        setDrawable(holder, view2value, view3value, "F", i);
        setDrawable(holder, view2value, view3value, "正确", i);
        setDrawable(holder, view2value, view3value, "错误", i);
    }

    /**
     * A non-null map switches getAppExam to restoring answers from it for every question it loads.
     * It must contain an entry for each baseId then, since the entry's fields are read without a
     * check.
     */
    public void setExamsData(Map<String, AppExam> practiceReviewData) {
        mPracticeReviewMap = practiceReviewData;
    }

    /**
     * Replaces the shared selection map; setView's listeners read the field on every click, so
     * pages built afterwards and existing listeners both use the new map.
     */
    public void setMultipleChoiceData(Map<String, List<String>> multipleChoice) {
        mMultipleChoiceData = multipleChoice;
    }

    /**
     * Renders a question into a full-screen-sized bitmap for the WXEntryActivity mini-program
     * share. The share layout is filled with the question, its options and one picture. The
     * picture is the question image, or else the first video frame; with neither, it is hidden.
     * The view is then laid out at the screen's pixel size and drawn to a bitmap. mContext must be
     * an Activity for the display metrics.
     */
    public Bitmap setShareMiniProjectImage(AppExam exam) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        View view = inflater.inflate(R.layout.layout_we_chat_mini_project, null);
        TextView tvQuestion = (TextView) view.findViewById(R.id.tv_question);
        LinearLayout lyAnswerA = (LinearLayout) view.findViewById(R.id.ly_answer_a);
        TextView tvAnswerA = (TextView) view.findViewById(R.id.tv_answer_a);
        LinearLayout lyAnswerB = (LinearLayout) view.findViewById(R.id.ly_answer_b);
        TextView tvAnswerB = (TextView) view.findViewById(R.id.tv_answer_b);
        LinearLayout lyAnswerC = (LinearLayout) view.findViewById(R.id.ly_answer_c);
        TextView tvAnswerC = (TextView) view.findViewById(R.id.tv_answer_c);
        LinearLayout lyAnswerD = (LinearLayout) view.findViewById(R.id.ly_answer_d);
        TextView tvAnswerD = (TextView) view.findViewById(R.id.tv_answer_d);
        LinearLayout lyAnswerE = (LinearLayout) view.findViewById(R.id.ly_answer_e);
        TextView tvAnswerE = (TextView) view.findViewById(R.id.tv_answer_e);
        LinearLayout lyAnswerF = (LinearLayout) view.findViewById(R.id.ly_answer_f);
        TextView tvAnswerF = (TextView) view.findViewById(R.id.tv_answer_f);
        ImageView iv = (ImageView) view.findViewById(R.id.tpView);

        tvQuestion.setText(exam.getQuestion());
        // Judgment questions always show two fixed options and hide C to F; other types hide each
        // row whose option text is empty.
        if (exam.getType() == 1) {
            tvAnswerA.setText("正确");
            tvAnswerB.setText("错误");
            lyAnswerC.setVisibility(View.GONE);
            lyAnswerD.setVisibility(View.GONE);
            lyAnswerE.setVisibility(View.GONE);
            lyAnswerF.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(exam.getOptionA())) {
                tvAnswerA.setText(exam.getOptionA());
            } else {
                lyAnswerA.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionB())) {
                tvAnswerB.setText(exam.getOptionB());
            } else {
                lyAnswerB.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionC())) {
                tvAnswerC.setText(exam.getOptionC());
            } else {
                lyAnswerC.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionD())) {
                tvAnswerD.setText(exam.getOptionD());
            } else {
                lyAnswerD.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionE())) {
                tvAnswerE.setText(exam.getOptionE());
            } else {
                lyAnswerE.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(exam.getOptionF())) {
                tvAnswerF.setText(exam.getOptionF());
            } else {
                lyAnswerF.setVisibility(View.GONE);
            }
        }
        // Image lookup order: the asset path from getImagePreName, then the same path with .jpg or
        // .png turned into .webp, then a downloaded file under Variable.FILE_PATH/images/. The
        // picture is hidden if none yields an image.
        if (!TextUtils.isEmpty(exam.getImageFile())) {
            String imageFileName = exam.getImageFile();
            String imagePreName = getImagePreName(imageFileName);
            iv.setVisibility(View.VISIBLE);
            if (FileUtils2.assetExists(mContext, imagePreName)) {
                // 不做处理
            } else {
                // Every ".jpg" and ".png" in the path is replaced, so "images/kmy/kmy_3.png"
                // becomes "images/kmy/kmy_3.webp".
                imagePreName = imagePreName.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            Bitmap bm = ImageUtils.getAssetsImage(mContext, imagePreName);
            if (bm != null) {
                iv.setImageBitmap(bm);
            } else {
                String filePath = Variable.FILE_PATH + "images/" + exam.getImageFile();
                File file = new File(filePath);
                if (file.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + filePath, iv);
                } else {
                    iv.setVisibility(View.GONE);
                }
            }
        } else if (!TextUtils.isEmpty(exam.getVideoFile())) {
            iv.setVisibility(View.VISIBLE);
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            Mp4Resource r = new Mp4Resource();
            r.setContext(mContext);
            Uri uri = r.getUri(exam.getVideoFile());
            try {
                if (uri != null) {
                    retriever.setDataSource(mContext, uri);
                    Bitmap bm = retriever.getFrameAtTime();
                    iv.setImageBitmap(bm);
                }
            } finally {
                try {
                    retriever.release();
                } catch (Exception e) {
                    LogUtil.logThrowable(e);
                }
            }
        } else {
            iv.setVisibility(View.GONE);
        }

        // The view is never attached to a window, so it is laid out explicitly at screen width and
        // height before being drawn into the bitmap.
        ViewUtils.layoutView(view, width, height);
        return ViewUtils.convertViewToBitmap(view);
    }

    /**
     * Fills a new page for one question. It sets up the analysis adapter, stats and knowledge
     * labels, the theme colours and font size, the share buttons, the options for the question
     * type, and the image and GIF/video area. It then either shows a graded result or installs the
     * listeners that lead to dati. mContext must be a BaseExerciseActivity, since it is cast
     * unchecked for theme resources.
     */
    private void setView(final ExamHolder examHolder, final AppExam appExamBase, final int position) {
        ExerciseAnalysisAdapter exerciseAnalysisAdapter = null;
        final ThemeBean.KYBThemeModeDayStandardBean bean = GarmeTroUtils.getCurrentThemeBean(mContext);
        final BaseExerciseActivity baseExerciseActivity = ((BaseExerciseActivity) mContext);
        // instantiateItem always passes a freshly built holder, and the ListView has no adapter
        // yet, so this branch creates the analysis adapter, keyed by baseId in
        // mExerciseAnalysisList.
        if (examHolder.fxListView.getAdapter() == null) {
            List<ExerciseAnalysisBean> analysisBeens = new ArrayList<>();
            mExerciseAnalysisList.put(appExamBase.getBaseID(), analysisBeens);
            exerciseAnalysisAdapter = new ExerciseAnalysisAdapter(mContext, analysisBeens);
            exerciseAnalysisAdapter.setBaseId(appExamBase.getBaseID());
            exerciseAnalysisAdapter.setThemeId(StringUtils2.toStringOrEmpty(appExamBase.getThemeId()));
            examHolder.fxListView.setAdapter(exerciseAnalysisAdapter);
            final BaseExam baseExam = SQLiteManager.instance().queryQuestionByBaseId(appExamBase.getBaseID());
            if (bean != null) {
                // Error rate is a fraction shown as a percentage with two decimals: 0.1234 gives
                // "12.34%". The inner format makes the number and the outer "%%" adds the percent
                // sign.
                examHolder.mErrorRate.setText(String.format("%s%%", String.format("%.2f", baseExam.getErrRate() * 100)));
                examHolder.mErrorRate.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.mErrorRateTitle.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                examHolder.mDividerForKnowledge.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            }
            updateErrorAndDoneCount(examHolder, appExamBase);
            final List<AppExamKnow> labels = SQLiteManager.instance().getListAppExamKnowListByKnowId(baseExam.getKnow());
            if (labels != null && labels.size() > 0) {
                // Knowledge labels come from the question's knowledge id. Each label is drawn as a
                // themed pill (corner radius 100) when a theme bean exists, and its text is the
                // knowledge point's name.
                examHolder.mLabelsView.setLabels(labels, new LabelsView.LabelTextProvider<AppExamKnow>() {
                    @Override
                    public CharSequence getLabelText(TextView label, int position, AppExamKnow appExamKnow) {
                        if (bean != null) {
                            label.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
                            GradientDrawable gradientDrawable = new GradientDrawable();
                            gradientDrawable.setCornerRadius(100);
                            gradientDrawable.setColor(Color.parseColor(bean.getKnowledgeBackgroundColor()));
                            label.setBackgroundDrawable(gradientDrawable);
                        }
                        return labels.get(position).getName();
                    }
                });
                examHolder.mLabelsView.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {
                    @Override
                    public void onLabelClick(TextView label, Object data, int position) {
                        KnowledgeTipsDialog knowledgeTipsDialog = new KnowledgeTipsDialog(mContext, labels.get(position));
                        if (mExerciseType == ExerciseType.KNOWLEDGE) {
                            knowledgeTipsDialog.setKnowledgeMode(true);
                        }
                        knowledgeTipsDialog.setIsSkip(false);
                        knowledgeTipsDialog.setSupportThemeMode(true);
                        // Casts mContext to ExerciseAndExamActivity, so label clicks work only
                        // when the adapter lives in that activity.
                        String currectTitle = ((ExerciseAndExamActivity) mContext).getCurrentTitle();
                        if (currectTitle != null && currectTitle.toString().equals(labels.get(position).getName())) {
                            knowledgeTipsDialog.setLinkBtnInvisiable();
                        }
                        SharedPrefs.putInt(mContext, "done_count", getTotalCountDone());
                        SharedPrefs.putInt(mContext, "error_count", getErrorCount());
                        knowledgeTipsDialog.show();
                    }
                });
            }
        } else {
            exerciseAnalysisAdapter = (ExerciseAnalysisAdapter) examHolder.fxListView.getAdapter();
        }

        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.tpView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.gifView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.nanduRating);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.noDataIv);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.aImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.bImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.cImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.dImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.eImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.fImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.mImgAnalysis);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.mImgQZAnalysis);

        // Tapping the GIF opens GifVideoActivity with the question's video Uri, passed as a string
        // inside a Bundle extra that is also named "uri".
        examHolder.gifView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Mp4Resource r = new Mp4Resource();
                r.setContext(mContext);
                Uri uri = r.getUri(appExamBase.getVideoFile());

                Intent intent = new Intent(mContext, GifVideoActivity.class);
                Bundle extras = new Bundle();
                extras.putSerializable("uri", uri.toString());
                intent.putExtra("uri", extras);
                mContext.startActivity(intent);
                ((BaseExerciseActivity) mContext).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }
        });



        // Theme colours for the backgrounds, dividers and texts on the page. The confirm button
        // starts in its disabled style; the multiple-choice listener switches it once two options
        // are ticked.
        if (bean != null) {
            examHolder.mTmLL.setBackgroundColor(Color.parseColor(bean.getGlobalBackgroundColor()));

            examHolder.mDividerAreaOne.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorAreaColor()));
            examHolder.mDividerAreaTwo.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorAreaColor()));

            examHolder.lyAnalysis.setBackgroundColor(Color.parseColor(bean.getGlobalBackgroundColor()));
            examHolder.leftLine.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            examHolder.rightLine.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));

            examHolder.mLeftDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            examHolder.mRightDividerShare.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            examHolder.mShareFriends.setTextColor(Color.parseColor(bean.getAnalyzeShareTitleColor()));

            examHolder.lineView.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));
            // fx background color
            examHolder.fxListView.setBackgroundColor(Color.parseColor(bean.getGlobalBackgroundColor()));

            GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.markView);

            examHolder.daNameView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.daView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.difficulty.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.tvPublicTitle.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.fxView.setTextColor(Color.parseColor(bean.getGlobalTextColor()));

            examHolder.dtBotton.setBackgroundResource(baseExerciseActivity.getThemeResourceId("btn_confirm_disable_bg"));


            examHolder.mErrorRate.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.mErrorRateTitle.setTextColor(Color.parseColor(bean.getGlobalTextColor()));
            examHolder.mAnswerDivider.setBackgroundColor(Color.parseColor(bean.getGlobalSeperatorLineColor()));

        }
        // 字号处理
        int fontSize = SharedPrefs.getInt2(mContext, "font_size");
        // A stored "font_size" of 0 leaves layout defaults in place. Otherwise the question and
        // options use that size, the analysis text uses 2 less, and the option icons and padding
        // are scaled to match.
        if (fontSize != 0) {
            examHolder.tmView.setTextSize(fontSize);
            examHolder.aView.setTextSize(fontSize);
            examHolder.bView.setTextSize(fontSize);
            examHolder.cView.setTextSize(fontSize);
            examHolder.dView.setTextSize(fontSize);
            examHolder.eView.setTextSize(fontSize);
            examHolder.fView.setTextSize(fontSize);
            examHolder.fxView.setTextSize(fontSize - 2);

            float imageSize = mContext.getResources().getDimension(R.dimen.answer_image_size);
            // Icon side scales the dimension by fontSize / 14: a 42px answer_image_size at font 18
            // gives 54px, and at font 14 stays 42px.
            float marginLeft = (imageSize / 14.0F) * fontSize;
            RelativeLayout.LayoutParams aLayoutParams = (RelativeLayout.LayoutParams) examHolder.aImageView.getLayoutParams();
            aLayoutParams.width = (int) marginLeft;
            aLayoutParams.height = (int) marginLeft;
            aLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.aImageView.setLayoutParams(aLayoutParams);

            RelativeLayout.LayoutParams bLayoutParams = (RelativeLayout.LayoutParams) examHolder.bImageView.getLayoutParams();
            bLayoutParams.width = (int) marginLeft;
            bLayoutParams.height = (int) marginLeft;
            bLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.bImageView.setLayoutParams(bLayoutParams);

            RelativeLayout.LayoutParams cLayoutParams = (RelativeLayout.LayoutParams) examHolder.cImageView.getLayoutParams();
            cLayoutParams.width = (int) marginLeft;
            cLayoutParams.height = (int) marginLeft;
            cLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.cImageView.setLayoutParams(cLayoutParams);

            RelativeLayout.LayoutParams dLayoutParams = (RelativeLayout.LayoutParams) examHolder.dImageView.getLayoutParams();
            dLayoutParams.width = (int) marginLeft;
            dLayoutParams.height = (int) marginLeft;
            dLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.dImageView.setLayoutParams(dLayoutParams);

            RelativeLayout.LayoutParams eLayoutParams = (RelativeLayout.LayoutParams) examHolder.eImageView.getLayoutParams();
            eLayoutParams.width = (int) marginLeft;
            eLayoutParams.height = (int) marginLeft;
            eLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.eImageView.setLayoutParams(eLayoutParams);

            RelativeLayout.LayoutParams fLayoutParams = (RelativeLayout.LayoutParams) examHolder.fImageView.getLayoutParams();
            fLayoutParams.width = (int) marginLeft;
            fLayoutParams.height = (int) marginLeft;
            fLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            examHolder.fImageView.setLayoutParams(fLayoutParams);

            int paddingLeft = examHolder.aView.getPaddingLeft();
            // Left padding grows by the icon's extra width over a 14-size baseline: 54 / 18 × (18
            // − 14) = 12, so with an original padding of 30 the option text starts at 42. Box A's
            // padding is applied to all six boxes.
            marginLeft = (marginLeft / fontSize * (fontSize - 14)) + paddingLeft;
            int paddingTop = examHolder.aView.getPaddingTop();
            int paddingRight = examHolder.aView.getPaddingRight();
            int paddingBottom = examHolder.aView.getPaddingBottom();

            examHolder.aView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
            examHolder.bView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
            examHolder.cView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
            examHolder.dView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
            examHolder.eView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
            examHolder.fView.setPadding((int) (marginLeft), paddingTop, paddingRight, paddingBottom);
        }

        // The plain question text is used here; answered and test-mode pages later redraw it
        // highlighted by tags.
        ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, appExamBase.getQuestion(), false);
        examHolder.daView.setText("  " + appExamBase.getAnswer());
        int difficulty = appExamBase.getEasyRank();
        // Ease ranks of zero or below still show one star.
        if (difficulty <= 0)
            difficulty = 1;
        examHolder.nanduRating.setRating(difficulty);

        examHolder.analysisNoDataLayout.setVisibility(View.GONE);
        examHolder.analysisNoDataLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Opens FeedbackActivity with the question's baseId as the extra text, e.g. "BaseID:123".
        examHolder.tvFeedBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, FeedbackActivity.class);
                intent.putExtra(FeedbackActivity.EXTRA_DATA, "BaseID:" + appExamBase.getBaseID());
                mContext.startActivity(intent);
                ((BaseActivity) mContext).overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
            }
        });

        examHolder.tvWeChat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share image is rendered and saved in doInBackground. WXEntryActivity is
                // launched in onPostExecute only if the saved file exists. The mini-program path
                // passed with it carries the question's baseId.
                AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {
                    @Override
                    protected Boolean doInBackground(Void... params) {
                        Bitmap b = setShareMiniProjectImage(appExamBase);
                        String path = FileUtils.getImageDownloadDir(mContext) + "/share_mini_project_image.png";
                        File file = new File(path);
                        // The old file is deleted first, so the exists() check after saving
                        // reflects this save rather than a leftover from an earlier share.
                        if (file.exists())
                            file.delete();
                        // Saves as PNG at quality 70 via FileUtils2.saveBitmap, at the same path
                        // later passed as "shareImage".
                        FileUtils2.saveBitmap(path, b, true, 70);
                        if (file.exists()) {
                            return true;
                        }
                        return false;
                    }

                    @Override
                    protected void onPostExecute(Boolean aBoolean) {
                        if (aBoolean) {
                            Intent i = new Intent(mContext, WXEntryActivity.class);
                            super.onPostExecute(aBoolean);
                            i.putExtra("sentType", "mini_project");
                            i.putExtra("title", "惊现一枚驾考神题，小有难度，大神求助@你");
                            i.putExtra("sentText", getShareText(appExamBase));
                            i.putExtra("url", "pages/index/index?type=stfx&baseid=" + appExamBase.getBaseID());
                            i.putExtra("shareImage", FileUtils.getImageDownloadDir(mContext) + "/share_mini_project_image.png");
                            i.putExtra("wxModel", 0);
                            ((Activity) mContext).startActivityForResult(i, 0);
                            ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
                        }
                    }
                };
                task.execute();
            }
        });

        // QQ sharing uses a pre-made share image named "examshare_" + app version code + "_" +
        // image file under Variable.FILE_PATH/images/. When that file is absent, the launcher icon
        // path is used instead.
        examHolder.tvQQ.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, QQShareActivity.class);
                String targetUrl = Variable.FILE_PATH + "images/";
                String imageFileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                File file = new File(targetUrl, imageFileName);
                if (FileUtils2.fileExists(file)) {
                    i.putExtra("imageUrl", file.getAbsolutePath());
                } else {
                    i.putExtra("imageUrl", Variable.FILE_PATH + "ic_launcher.png");
                }
                i.putExtra("targetUrl", "http://m.exam-share.example/stfx_" + appExamBase.getBaseID());
                i.putExtra("summary", getShareText(appExamBase));
                i.putExtra("title", "我在考驾照，这道题有点难，快来帮我看看~");
                ((Activity) mContext).startActivityForResult(i, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        // The web-type WeChat share, with wxModel 1, attaches the same pre-made share image only
        // when it exists; without it, no image extra is sent.
        examHolder.tvWeChatCircle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(mContext, WXEntryActivity.class);
                i.putExtra("sentType", "web");
                i.putExtra("title", "我在考驾照，这道题有点难，快来帮我看看~");
                i.putExtra("sentText", getShareText(appExamBase));
                i.putExtra("url", "http://m.exam-share.example/stfx_" + appExamBase.getBaseID());
                String targetUrl = Variable.FILE_PATH + "images/";
                String imageFileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                File file = new File(targetUrl, imageFileName);
                if (FileUtils2.fileExists(file)) {
                    i.putExtra("shareImage", file.getAbsolutePath());
                }
                i.putExtra("wxModel", 1);
                ((Activity) mContext).startActivityForResult(i, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        examHolder.tvQQZone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Weibo sharing sends the share text, the question's share page address and, if present,
        // the same pre-made share image.
        examHolder.tvWeiBo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, WBShareActivity.class);
                i.putExtra("shareText", getShareText(appExamBase));
                i.putExtra("shareUrl", "http://m.exam-share.example/stfx_" + appExamBase.getBaseID());
                String targetUrl = Variable.FILE_PATH + "images/";
                String imageFileName = "examshare_" + Variable.APP_VERSION_CODE + "_" + appExamBase.getImageFile();
                File file = new File(targetUrl, imageFileName);
                if (FileUtils2.fileExists(file)) {
                    i.putExtra("shareImage", file.getAbsolutePath());
                }
                ((Activity) mContext).startActivityForResult(i, 0);
                ((Activity) mContext).overridePendingTransition(R.anim.bottom_in, 0);
            }
        });

        // Type 1 is judgment with two fixed options, type 2 is single choice, and any other type
        // is multiple choice. Option rows with empty text are hidden. Only multiple choice shows
        // the confirm button, and only outside test mode 1.
        int type = appExamBase.getType();
        if (type == 1) {
            examHolder.aView.setText("正确");
            examHolder.aView.setChecked(false);
            examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_a"));
            examHolder.bView.setText("错误");
            examHolder.bView.setChecked(false);
            examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_b"));
            examHolder.cView.setVisibility(View.GONE);
            examHolder.cImageView.setVisibility(View.GONE);
            examHolder.dView.setVisibility(View.GONE);
            examHolder.dImageView.setVisibility(View.GONE);
            examHolder.eView.setVisibility(View.GONE);
            examHolder.eImageView.setVisibility(View.GONE);
            examHolder.fView.setVisibility(View.GONE);
            examHolder.fImageView.setVisibility(View.GONE);
            examHolder.dtBotton.setVisibility(View.GONE);
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_judge);
        } else if (type == 2) {
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                examHolder.aView.setText(appExamBase.getOptionA());
                examHolder.aView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_a"));
            } else {
                examHolder.aView.setVisibility(View.GONE);
                examHolder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                examHolder.bView.setText(appExamBase.getOptionB());
                examHolder.bView.setChecked(false);
                examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_b"));
            } else {
                examHolder.bView.setVisibility(View.GONE);
                examHolder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                examHolder.cView.setText(appExamBase.getOptionC());
                examHolder.cView.setChecked(false);
                examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_c"));
            } else {
                examHolder.cView.setVisibility(View.GONE);
                examHolder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                examHolder.dView.setText(appExamBase.getOptionD());
                examHolder.dView.setChecked(false);
                examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_d"));
            } else {
                examHolder.dView.setVisibility(View.GONE);
                examHolder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                examHolder.eView.setText(appExamBase.getOptionE());
                examHolder.eView.setChecked(false);
                examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_e"));
            } else {
                examHolder.eView.setVisibility(View.GONE);
                examHolder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                examHolder.fView.setText(appExamBase.getOptionF());
                examHolder.fView.setChecked(false);
                examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_f"));
            } else {
                examHolder.fView.setVisibility(View.GONE);
                examHolder.fImageView.setVisibility(View.GONE);
            }
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_single);
            examHolder.dtBotton.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(appExamBase.getOptionA())) {
                examHolder.aView.setText(appExamBase.getOptionA());
                examHolder.aView.setChecked(false);
                examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_a"));
            } else {
                examHolder.aView.setVisibility(View.GONE);
                examHolder.aImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionB())) {
                examHolder.bView.setText(appExamBase.getOptionB());
                examHolder.bView.setChecked(false);
                examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_b"));
            } else {
                examHolder.bView.setVisibility(View.GONE);
                examHolder.bImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionC())) {
                examHolder.cView.setText(appExamBase.getOptionC());
                examHolder.cView.setChecked(false);
                examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_c"));
            } else {
                examHolder.cView.setVisibility(View.GONE);
                examHolder.cImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionD())) {
                examHolder.dView.setText(appExamBase.getOptionD());
                examHolder.dView.setChecked(false);
                examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_d"));
            } else {
                examHolder.dView.setVisibility(View.GONE);
                examHolder.dImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionE())) {
                examHolder.eView.setText(appExamBase.getOptionE());
                examHolder.eView.setChecked(false);
                examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_e"));
            } else {
                examHolder.eView.setVisibility(View.GONE);
                examHolder.eImageView.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(appExamBase.getOptionF())) {
                examHolder.fView.setText(appExamBase.getOptionF());
                examHolder.fView.setChecked(false);
                examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_f"));
            } else {
                examHolder.fView.setVisibility(View.GONE);
                examHolder.fImageView.setVisibility(View.GONE);
            }
            examHolder.markView.setImageResource(R.drawable.cell_phont_label_dual);
            // In test mode 1 the answers are already shown, so there is nothing to confirm.
            if (mTestMode == 1) {
                examHolder.dtBotton.setVisibility(View.GONE);
            } else {
                examHolder.dtBotton.setVisibility(View.VISIBLE);
            }
        }

        // Re-runs the theme-mode update because the option icons were just reassigned above.
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.aImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.bImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.cImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.dImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.eImageView);
        GarmeTroUtils.updateViewWithThemeMode(mContext, examHolder.fImageView);


        // Image area
        if (!TextUtils.isEmpty(appExamBase.getImageFile())) {
            // Question image: the asset lookup uses the same .webp fallback and downloaded-file
            // fallback as setShareMiniProjectImage. A zero-sized bitmap or a missing file is
            // written to the log with position, baseId and path.
            String imageFileName = appExamBase.getImageFile();
            String imagePreName = getImagePreName(imageFileName);
            examHolder.tpView.setVisibility(View.VISIBLE);
            if (FileUtils2.assetExists(mContext, imagePreName)) {
                // 不做处理
            } else {
                imagePreName = imagePreName.replace(".jpg", ".webp").replace(".png", ".webp");
            }
            Bitmap bm = ImageUtils.getAssetsImage(mContext, imagePreName);
            if (bm != null) {
                examHolder.tpView.setImageBitmap(bm);
                if (bm.getWidth() <= 0 || bm.getHeight() <= 0) {
                    FileUtils2.writeLog("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + imagePreName + " image width:" + bm.getWidth() + " height:" + bm.getHeight());
                }
            } else {
                String filePath = Variable.FILE_PATH + "images/" + appExamBase.getImageFile();
                File file = new File(filePath);
                if (file.exists()) {
                    ImageUtils.loadImage(mContext, "file://" + filePath, examHolder.tpView);
                } else {
                    examHolder.tpView.setVisibility(View.GONE);
                    FileUtils2.writeLog("试题图片展示错误 position:" + position + " baseId:" + appExamBase.getBaseID() + " image path:" + imagePreName + " image is null");
                }
            }
        } else {
            examHolder.tpView.setVisibility(View.GONE);
        }

        examHolder.tpView.setOnClickListener(new OnClickListener() {
            // Time of the last tap, in milliseconds, used to ignore repeated taps within
            // Variable.CLICK_INTERVAL.
            private long lastTime;

            @Override
            public void onClick(View v) {
                // An ignored tap also resets lastTime, so taps arriving faster than the interval
                // keep being ignored until a pause longer than it.
                if (System.currentTimeMillis() - lastTime < Variable.CLICK_INTERVAL) {
                    lastTime = System.currentTimeMillis();
                    return;
                }
                lastTime = System.currentTimeMillis();
                // The clear-picture address is built from GarmeTroUtils.getImageUrl() plus the
                // clear-picture name, and is used only when that name is non-empty.
                String filePath = GarmeTroUtils.getImageUrl() + appExamBase.getClearPicture();
                String fileName = appExamBase.getImageFile();
                String imagePath = getImagePreName(fileName);
                if (!FileUtils2.assetExists(mContext, imagePath)) {
                    imagePath = imagePath.replace(".jpg", ".webp").replace(".png", ".webp");
                }
                // The clear picture is fetched only on Wi-Fi. Otherwise, or when there is none,
                // the bundled asset is shown.
                if (TextUtils.isEmpty(appExamBase.getClearPicture())) {
                    GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + imagePath, fileName);
                } else {
                    if (AppToolUtilsTemp.isWifi(mContext)) {
                        GarmeTroUtils.imageBrowse(mContext, filePath, fileName);
                    } else {
                        GarmeTroUtils.imageBrowse(mContext, "file:///android_asset/" + imagePath, fileName);
                    }
                }
            }
        });

        // GIF area
        if (!TextUtils.isEmpty(appExamBase.getVideoFile())) {
            // GIF first: with external storage mounted, a cached GIF under Variable.FILE_PATH/gif/
            // named by getMD5Name is decoded and shown with a MediaController. If it is absent or
            // fails to decode, the question falls back to the video Uri from Mp4Resource in the
            // VideoView.
            boolean displayGif = false;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                String mCardPath = Variable.FILE_PATH + "gif/";
                File file = new File(mCardPath + getMD5Name(appExamBase.getVideoFile()));
                if (file.exists()) {
                    try {
                        GifDrawable gifDrawable = new GifDrawable(file);
                        examHolder.gifView.setVisibility(View.VISIBLE);
                        examHolder.gifView.setImageDrawable(gifDrawable);
                        MediaController gifController = new MediaController(mContext);
                        gifController.setMediaPlayer((GifDrawable) examHolder.gifView.getDrawable());
                        gifController.show();
                        displayGif = true;
                    } catch (Exception e) {
                        LogUtil.logThrowable(e);
                    }
                }
            }
            if (!displayGif) {
                examHolder.gifView.setVisibility(View.GONE);
                Mp4Resource r = new Mp4Resource();
                r.setContext(mContext);
                Uri uri = r.getUri(appExamBase.getVideoFile());
                if (uri != null) {
                    // Returning true marks playback errors as handled, so VideoView shows no error
                    // dialog.
                    examHolder.spView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                        @Override
                        public boolean onError(MediaPlayer mp, int what, int extra) {
                            return true;
                        }
                    });
                    // Looping is turned on once the player is prepared, so the clip repeats while
                    // the page is visible.
                    examHolder.spView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp != null) {
                                mp.setLooping(true);
                            }
                        }
                    });
                    examHolder.spView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {

                        }
                    });
                    examHolder.spView.setVideoURI(uri);
                    examHolder.spView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            examHolder.spView.setVisibility(View.GONE);
            examHolder.gifView.setVisibility(View.GONE);
        }

        // Analyses for this baseId: entry 0 is the main analysis shown in fxView, and the rest
        // become the hot list through setAnalysis and getAnalysisData. An empty or missing list,
        // or empty content in entry 0, hides fxLayout.
        final List<Analysis> analysisList = SQLiteManager.instance().getAnalysisList(appExamBase.getBaseID());
        if (analysisList != null && analysisList.size() > 0) {
            final Analysis analysis = analysisList.get(0);
            examHolder.fxLayout.setVisibility(View.VISIBLE);

            String content = analysis.getContent();
            if (!StringUtils2.isNullOrEmpty(content)) {
                if (Variable.HTML_SWITCH) {
                    // Variable.HTML_SWITCH picks HTML rendering through GarmeTroUtils.fromHtml,
                    // with Variable.WIDTH / 2 passed along, or plain text.
                    GarmeTroUtils.fromHtml(mContext, examHolder.fxView, content, Variable.WIDTH / 2);
                } else {
                    examHolder.fxView.setText(content);
                }
            } else {
                examHolder.fxLayout.setVisibility(View.GONE);
            }
        } else {
            examHolder.fxLayout.setVisibility(View.GONE);
        }

        // A stored user answer means the question was already answered, in this session or
        // restored by getAppExam. The page is shown locked with the analysis, the tag-highlighted
        // question and the right and wrong marks, and no listeners are installed.
        if (!TextUtils.isEmpty(appExamBase.getAnswer2User())) {
            examHolder.explainLayout.setVisibility(View.VISIBLE);
            StatService.onEvent(mContext, "analysis_show", "pass", 1);
            setAnalysis(examHolder, appExamBase, analysisList);

            String matchTitle = GarmeTroUtils.highLightString(appExamBase.getQuestion(), appExamBase.getTags());
            ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, matchTitle, false);
            examHolder.aView.setEnabled(false);
            examHolder.bView.setEnabled(false);
            examHolder.cView.setEnabled(false);
            examHolder.dView.setEnabled(false);
            examHolder.eView.setEnabled(false);
            examHolder.fView.setEnabled(false);
            examHolder.dtBotton.setVisibility(View.GONE);
            setAnswerDrawable(examHolder, appExamBase.getAnswer(), appExamBase.getAnswer2User(), type);
        } else {
            // The tick counter for this position starts at 0 on every rebuild; restored ticks
            // re-increment it through the check listener below.
            spArr.put(position, 0);
            // Test mode 1 shows the analysis and the correct options' ic_right icons without any
            // user answer, and installs no listeners, so the options only display.
            if (mTestMode == 1) {
                examHolder.explainLayout.setVisibility(View.VISIBLE);
                String matchTitle = GarmeTroUtils.highLightString(appExamBase.getQuestion(), appExamBase.getTags());
                ViewUtils.calculateTag2(examHolder.markView, examHolder.tmView, matchTitle, false);

                StatService.onEvent(mContext, "analysis_show", "pass", 1);
                setAnalysis(examHolder, appExamBase, analysisList);

                examHolder.aView.setBackgroundDrawable(null);
                examHolder.bView.setBackgroundDrawable(null);
                examHolder.cView.setBackgroundDrawable(null);
                examHolder.dView.setBackgroundDrawable(null);
                examHolder.eView.setBackgroundDrawable(null);
                examHolder.fView.setBackgroundDrawable(null);
                // Judgment answers are matched as whole words and single-choice answers as whole
                // letters; multiple-choice answers are searched letter by letter, so "ABD" marks
                // A, B and D.
                if (type == 1 || type == 2) {
                    if (type == 1) {
                        if ("正确".equals(appExamBase.getAnswer())) {
                            examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        }
                        if ("错误".equals(appExamBase.getAnswer())) {
                            examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        }
                    } else {
                        if ("A".equals(appExamBase.getAnswer())) {
                            examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        } else if ("B".equals(appExamBase.getAnswer())) {
                            examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        } else if ("C".equals(appExamBase.getAnswer())) {
                            examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        } else if ("D".equals(appExamBase.getAnswer())) {
                            examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        } else if ("E".equals(appExamBase.getAnswer())) {
                            examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        } else if ("F".equals(appExamBase.getAnswer())) {
                            examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                        }
                    }
                } else {
                    if (appExamBase.getAnswer().indexOf("A") > -1) {
                        examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("B") > -1) {
                        examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("C") > -1) {
                        examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("D") > -1) {
                        examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("E") > -1) {
                        examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                    if (appExamBase.getAnswer().indexOf("F") > -1) {
                        examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_right"));
                    }
                }
            } else {
                // Normal unanswered state: explanation hidden, hot analyses cleared, all boxes
                // unticked. The boxes are unticked before any listener is attached, so this reset
                // cannot trigger dati.
                examHolder.explainLayout.setVisibility(View.GONE);
                hideFx(examHolder);
                if (exerciseAnalysisAdapter.getCount() > 0) {
                    exerciseAnalysisAdapter.clear();
                }
                examHolder.aView.setChecked(false);
                examHolder.bView.setChecked(false);
                examHolder.cView.setChecked(false);
                examHolder.dView.setChecked(false);
                examHolder.eView.setChecked(false);
                examHolder.fView.setChecked(false);

                // Judgment and single choice grade on the first tick. Judgment only wires boxes A
                // and B; single choice also wires C to F.
                if (type == 1 || type == 2) {
                    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            dati(examHolder, appExamBase, position, analysisList);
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
                    // Multiple choice: each tick change adjusts this position's count in spArr and
                    // swaps the option icon between its plain and "_selected" forms. The confirm
                    // button looks enabled only at two or more ticks, e.g. ticking A, then C, then
                    // unticking A gives counts 1, 2, 1.
                    CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            int idx = spArr.get(position);
                            if (isChecked) {
                                idx += 1;
                            } else {
                                idx -= 1;
                            }
                            spArr.put(position, idx);
                            if (buttonView.getId() == R.id.aView) {
                                if (isChecked) {
                                    examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_a_selected"));
                                } else {
                                    examHolder.aImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_a"));
                                }
                            } else if (buttonView.getId() == R.id.bView) {
                                if (isChecked) {
                                    examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_b_selected"));
                                } else {
                                    examHolder.bImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_b"));
                                }
                            } else if (buttonView.getId() == R.id.cView) {
                                if (isChecked) {
                                    examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_c_selected"));
                                } else {
                                    examHolder.cImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_c"));
                                }
                            } else if (buttonView.getId() == R.id.dView) {
                                if (isChecked) {
                                    examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_d_selected"));
                                } else {
                                    examHolder.dImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_d"));
                                }
                            } else if (buttonView.getId() == R.id.eView) {
                                if (isChecked) {
                                    examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_e_selected"));
                                } else {
                                    examHolder.eImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_e"));
                                }
                            } else if (buttonView.getId() == R.id.fView) {
                                if (isChecked) {
                                    examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_f_selected"));
                                } else {
                                    examHolder.fImageView.setBackgroundResource(baseExerciseActivity.getThemeResourceId("ic_f"));
                                }
                            }
                            // Below two ticks the button uses the disabled background and grey
                            // text, and it answers taps with a toast rather than grading.
                            if (idx < 2) {
                                examHolder.dtBotton.setBackgroundResource(baseExerciseActivity.getThemeResourceId("btn_confirm_disable_bg"));
                                examHolder.dtBotton.setTextColor(ContextCompat.getColor(mContext, R.color.text_color_999999));
                            } else {
                                examHolder.dtBotton.setBackgroundResource(baseExerciseActivity.getThemeResourceId("btn_confirm_bg"));
                                examHolder.dtBotton.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                            }
                        }
                    };
                    examHolder.aView.setOnCheckedChangeListener(listener);
                    examHolder.bView.setOnCheckedChangeListener(listener);
                    examHolder.cView.setOnCheckedChangeListener(listener);
                    examHolder.dView.setOnCheckedChangeListener(listener);
                    examHolder.eView.setOnCheckedChangeListener(listener);
                    examHolder.fView.setOnCheckedChangeListener(listener);

                    // Keeps mMultipleChoiceData in step with user clicks so the selection survives
                    // a page rebuild. Click listeners fire only for user taps, not for setChecked,
                    // so the restore below does not add letters twice.
                    OnClickListener l = new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            List<String> value;
                            // The list for a baseId is created on its first click and then updated
                            // in place.
                            if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                                value = mMultipleChoiceData.get(appExamBase.getBaseID());
                            } else {
                                value = new ArrayList<>();
                                mMultipleChoiceData.put(appExamBase.getBaseID(), value);
                            }

                            switch (v.getId()) {
                                case R.id.aView:
                                    if (examHolder.aView.isChecked()) {
                                        value.add("A");
                                    } else {
                                        value.remove("A");
                                    }
                                    break;
                                case R.id.bView:
                                    if (examHolder.bView.isChecked()) {
                                        value.add("B");
                                    } else {
                                        value.remove("B");
                                    }
                                    break;
                                case R.id.cView:
                                    if (examHolder.cView.isChecked()) {
                                        value.add("C");
                                    } else {
                                        value.remove("C");
                                    }
                                    break;
                                case R.id.dView:
                                    if (examHolder.dView.isChecked()) {
                                        value.add("D");
                                    } else {
                                        value.remove("D");
                                    }
                                    break;
                                case R.id.eView:
                                    if (examHolder.eView.isChecked()) {
                                        value.add("E");
                                    } else {
                                        value.remove("E");
                                    }
                                    break;
                                case R.id.fView:
                                    if (examHolder.fView.isChecked()) {
                                        value.add("F");
                                    } else {
                                        value.remove("F");
                                    }
                                    break;
                            }
                        }
                    };
                    examHolder.aView.setOnClickListener(l);
                    examHolder.bView.setOnClickListener(l);
                    examHolder.cView.setOnClickListener(l);
                    examHolder.dView.setOnClickListener(l);
                    examHolder.eView.setOnClickListener(l);
                    examHolder.fView.setOnClickListener(l);

                    // Restoring ticks after both listeners are attached makes the check listener
                    // recount them into spArr and redraw the selected icons, so the button state
                    // matches the restored selection.
                    if (mMultipleChoiceData.containsKey(appExamBase.getBaseID())) {
                        List<String> strings = mMultipleChoiceData.get(appExamBase.getBaseID());
                        for (String string : strings) {
                            switch (string) {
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
                    // The confirm button reads the tick count: 0 shows a "choose an answer" toast,
                    // 1 shows an "at least two" toast, and 2 or more grades through dati and then
                    // drops the counter for this position.
                    examHolder.dtBotton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int idx = spArr.get(position);
                            if (idx == 0) {
                                CustomToast.getInstance(mContext).showToast("请选择答案");
                            } else if (idx == 1) {
                                CustomToast.getInstance(mContext).showToast("至少选择两个答案");
                            } else {
                                dati(examHolder, appExamBase, position, analysisList);
                                spArr.delete(position);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Stores the mode and raises mUpdateAll; the pages pick up the new mode on the next
     * notifyDataSetChanged(), which rebuilds each page once.
     */
    public void setTestMode(int testMode) {
        this.mUpdateAll = true;
        this.mUpdateItems.clear();
        this.mTestMode = testMode;
    }

    /**
     * Read by dati only: it decides whether answers are kept in mWrongModeUserDaMap and which
     * RxBus events follow a correct answer.
     */
    public void setWrongMode(boolean wrongMode) {
        mWrongMode = wrongMode;
    }

    /**
     * Works only when the ListView's adapter is the header wrapper around an
     * ExerciseAnalysisAdapter. For a found question it resets mPageInfo for that baseId and
     * scrolls the list to the position equal to the hot analysis count.
     */
    public void updateExerciseAnalysis(ListView listView, int position) {
        if (listView != null) {
            ListAdapter adapter = listView.getAdapter();
            if (adapter == null) {
                LogUtil.logError("updateExerciseAnalysis error");
                return;
            }
            ExerciseAnalysisAdapter analysisAdapter = null;
            // 有HeaderView
            if (adapter instanceof HeaderViewListAdapter) {
                HeaderViewListAdapter viewListAdapter = (HeaderViewListAdapter) adapter;
                if (viewListAdapter.getWrappedAdapter() != null && viewListAdapter.getWrappedAdapter() instanceof ExerciseAnalysisAdapter) {
                    analysisAdapter = (ExerciseAnalysisAdapter) viewListAdapter.getWrappedAdapter();
                    AppExam appExam = getAppExam(position);
                    if (appExam != null) {
                        mPageInfo.put(appExam.getBaseID(), 0);
                        View itemView = LayoutInflater.from(mContext).inflate(R.layout.exercise_item_list_layout, null);
                        getView(itemView);
                        List<Analysis> analysisList = analysisAdapter.getHotAnalysisData();
                        if (analysisList != null) {
                            // The two header views occupy list positions 0 and 1, so selecting the
                            // count of hot items lands on an index counted from the top of the
                            // whole list, headers included.
                            listView.setSelection(analysisList.size());
                        }
                    }
                }
            }
        }
    }

    /**
     * Full reset before the next notifyDataSetChanged(): every page is forced to rebuild, the
     * question cache is emptied so questions are re-read from the database, and the session
     * counters return to zero.
     */
    public void updateView() {
        this.mUpdateAll = true;
        this.mUpdateItems.clear();
        mDataMap.clear();
        mRightCount = 0;
        mErrorCount = 0;
    }

    /**
     * Forces every page to rebuild on the next notifyDataSetChanged() but keeps the cache and
     * counters, unlike updateView.
     */
    public void wrongCollectionUpdateView() {
        this.mUpdateAll = true;
        this.mUpdateItems.clear();
    }

    /**
     * View references for one page, filled by getView from the two header layouts and read by
     * setView, dati and the styling helpers. Each page gets its own holder, captured by that
     * page's listeners.
     */
    public static class ExamHolder {
        ListView fxListView;
        TextView tmView;
        View mImgAnalysis;
        View mImgQZAnalysis;
        /**
         * Option boxes A to F; for judgment questions only A and B are shown, holding "正确" and
         * "错误".
         */
        CheckBox aView, bView, cView, dView, eView, fView;
        /**
         * markView shows the question-type badge, tpView the question image, and the letter image
         * views the per-option icons that grading switches to right, wrong or "_mul".
         */
        ImageView markView, tpView, aImageView, bImageView, cImageView, dImageView, eImageView, fImageView;
        TextView fxView;
        TextView daView;

        RelativeLayout baiduLayout;
        LinearLayout explainLayout;
        RelativeLayout fxLayout;
        Button dtBotton;
        GifImageView gifView;
        VideoView spView;
        LinearLayout answerLayout;
        RatingBar nanduRating;
        LinearLayout analysisLayout;
        TextView analysisHintTv;
        ImageView analysisAdIv;
        RelativeLayout analysisNoDataLayout;

        View leftLine;
        View rightLine;
        TextView daNameView;
        TextView difficulty;
        TextView tvPublicTitle;
        View lineView, noDataIv;
        TextView tvFeedBack;
        TextView tvQQ;
        TextView tvWeChat;
        TextView tvWeChatCircle;
        TextView tvQQZone;
        TextView tvWeiBo;

        View mTmLL;
        View mDividerAreaOne;
        View mDividerAreaTwo;
        TextView mErrorRate;
        TextView mErrorRateTitle;
        TextView mDoneErrorCountTv;
        LabelsView mLabelsView;
        View mKnowledgeLabelsView;
        View mDoneErrorView;
        View mDividerForKnowledge;
        View mAnswerDivider;
        View mLeftDividerShare;
        View mRightDividerShare;
        TextView mShareFriends;
        View lyAnalysis;
    }

}
