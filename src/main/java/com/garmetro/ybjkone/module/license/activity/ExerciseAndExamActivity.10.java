package com.garmetro.ybjkone.module.license.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.type.ThemeType;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.QuestionSetupDialog;
import com.garmetro.ybjkone.widget.dockingexpandable.DockingExpandableListView;
import java.lang.ref.WeakReference;

/**
 * Screen shared by practice and exam. A value other than -1 in mMode selects the practice
 * branches; otherwise a value other than -1 in mExamStyle selects the exam branches. It also
 * listens to the docking expandable list for group and child clicks and group expansion.
 */
public class ExerciseAndExamActivity extends BaseExerciseActivity implements ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener {

    private PracticeViewPager mViewPager = null;

    private NewExercisePagerAdapter mExerciseAdapter;
    private BaseAdapter mAnswerSheetAdapter;
    private SimpleAnswerSheetAdapter mSimpleAnswerSheetAdapter;
    private PagerAdapter mBasePagerAdapter;
    private Handler mHandler = null;
    private QuestionSetupDialog mDialog;
    private ExamPagerAdapter mExamPagerAdapter;
    /**
     * Holds -1 when not in practice mode. Mode 7 refreshes pages through
     * wrongCollectionUpdateView, and mode 8 keeps the dark title arrow at night.
     */
    private int mMode;
    /**
     * Holds -1 when not in exam mode. Any other value turns on the timer icon, wrong-answer
     * coloured text and the last-page check on the next button.
     */
    private int mExamStyle;
    private String mTitle;

    private RelativeLayout mTopHintLayout;
    private RelativeLayout mHeaderLayout;
    private RelativeLayout mSlidingContentLayout;
    private RelativeLayout mAnswerSheetOperateLayout;
    private RelativeLayout mAnswerSheetSituationLayout;
    private LinearLayout mExerciseAnalysisLayout;

    private ImageView ivLeft;
    private ImageView mTitleArrowImg;
    private ProgressBar mProgressBar;
    private ImageView mTimeImg;
    private TextView mPrePageTv;
    private TextView mNextPageTv;
    private ImageView mStudyModeIv;
    private DockingExpandableListView mExpandableListView;
    private GridView mGridView;

    private ImageView tvCollect;
    private TextView tvCollectName;
    private LinearLayout mClassification;
    private TextView mRightTv2;
    private TextView mWrongTv2;
    private TextView mRightTv;
    private TextView mWrongTv;
    private TextView tvCurrentItem;
    private TextView tvAllCount;
    private TextView mClearTv;
    private TextView mBaseIdTv;
    private TextView mExerciseAnalysisTv;
    private ImageView mSettingIv;
    private TextView mHeaderTitleTv;

    @Override
    protected void updateThemeMode() {
        super.updateThemeMode();
        if (mMode != -1) {
            if (null != mBasePagerAdapter) {
                if (mMode == 7) {
                    mExerciseAdapter.wrongCollectionUpdateView();
                } else {
                    mExerciseAdapter.updateView();
                }
                mBasePagerAdapter.notifyDataSetChanged();
                // Removing before sending keeps at most one pending message 3, so quick repeated
                // theme changes trigger a single delayed refresh 500 ms later.
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3,500);
            }
            if (mDialog != null) {
                mDialog.updateThemeMode();
            }
        } else if (mExamStyle != -1) {
            if (null != mExamPagerAdapter) {
                mExamPagerAdapter.updateView();
                mExamPagerAdapter.notifyDataSetChanged();
                mHandler.removeMessages(3);
                mHandler.sendEmptyMessageDelayed(3,500);
            }

            mTimeImg.setVisibility(View.VISIBLE);

            if (mDialog != null && mDialog.isShowing()) {
                mDialog.updateThemeMode();
            }
        }

        ThemeBean.KYBThemeModeDayStandardBean mThemeBean = GarmeTroUtils.getCurrentThemeBean(mContext);
        if (mThemeBean != null) {
            // The stored night flag takes priority over Variable.THEME_MODE. When nothing is
            // stored, it defaults to day and falls through to the switch.
            if (SharedPrefs.getIntWithDefault(mContext, "night_mode", ThemeType.DAY.index) == ThemeType.NIGHT.index) {
                // setProgressDrawableTiled and Context.getDrawable need API 21. Older devices keep
                // the previous progress drawable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mProgressBar.setProgressDrawableTiled(getDrawable(R.drawable.progress_horizontal_night));
                    // ProgressBar skips a redraw when set to its current value. Dropping to 0
                    // first makes updateProgressBar produce a real change, so the new drawable is
                    // drawn at the current progress.
                    mProgressBar.setProgress(0);
                    updateProgressBar();
                }
                if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                    mTitleArrowImg.setVisibility(View.VISIBLE);
                    mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_4a);
                }

                mTimeImg.setImageResource(R.drawable.cell_icon_examplay_99);
                // This overrides the arrow set just above. At night only exam mode (mMode == -1)
                // and mode 8 keep the _4a arrow.
                if (mMode != -1 && mMode != 8){
                    if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                        mTitleArrowImg.setVisibility(View.VISIBLE);
                        mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_ff);
                    }
                }
                ivLeft.setImageResource(R.drawable.navbar_icon_back_ff);
                initStatusBar(this, mThemeBean.getGlobalNaviBackroundColor(), false, 0);

            } else {
                switch (Variable.THEME_MODE) {
                    case DAY:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressBar.setProgressDrawableTiled(getDrawable(R.drawable.progress_horizontal));
                        }
                        if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                            mTitleArrowImg.setVisibility(View.VISIBLE);
                            mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_4a);
                        }
                        mTimeImg.setImageResource(R.drawable.cell_icon_examplay_4a);
                        ivLeft.setImageResource(R.drawable.navbar_icon_back_4a);
                        // Only the day theme passes true here. Every other theme passes false.
                        initStatusBar(this, mThemeBean.getGlobalNaviBackroundColor(), true, 0);
                        break;
                    case EYE:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressBar.setProgressDrawableTiled(getDrawable(R.drawable.progress_horizontal_eye));
                            mProgressBar.setProgress(0);
                            updateProgressBar();
                        }
                        if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                            mTitleArrowImg.setVisibility(View.VISIBLE);
                            mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_4a);
                        }
                        mTimeImg.setImageResource(R.drawable.cell_icon_examplay_4a);
                        ivLeft.setImageResource(R.drawable.navbar_icon_back_4a);
                        initStatusBar(this, mThemeBean.getGlobalNaviBackroundColor(), false, 0);
                        break;
                    case WOMEN:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressBar.setProgressDrawableTiled(getDrawable(R.drawable.progress_horizontal_women));
                            mProgressBar.setProgress(0);
                            updateProgressBar();
                        }
                        if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                            mTitleArrowImg.setVisibility(View.VISIBLE);
                            mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_ff);
                        }
                        mTimeImg.setImageResource(R.drawable.cell_icon_examplay_ff);
                        ivLeft.setImageResource(R.drawable.navbar_icon_back_ff);
                        mSettingIv.setImageResource(R.drawable.navbar_icon_set_ff);
                        initStatusBar(this, mThemeBean.getGlobalNaviBackroundColor(), false, 0);
                        break;
                    case CLASSICAL:
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            mProgressBar.setProgressDrawableTiled(getDrawable(R.drawable.progress_horizontal_class));
                            mProgressBar.setProgress(0);
                            updateProgressBar();
                        }
                        if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
                            mTitleArrowImg.setVisibility(View.VISIBLE);
                            mTitleArrowImg.setImageResource(R.drawable.cell_icon_choose_arrow_n_ff);
                        }
                        mTimeImg.setImageResource(R.drawable.cell_icon_examplay_ff);
                        ivLeft.setImageResource(R.drawable.navbar_icon_back_ff);
                        mSettingIv.setImageResource(R.drawable.navbar_icon_set_ff);
                        initStatusBar(this, mThemeBean.getGlobalNaviBackroundColor(), false, 0);
                        break;
                }
            }
            // Marks the status bar for setting again. The call order in this method keeps
            // initStatusBar from each branch above it.
            setmIsSetStaStatusBar(false);
            //Header Line
            mHeaderLayout.setBackgroundColor(Color.parseColor(mThemeBean.getGlobalNaviBackroundColor()));
            findViewById(R.id.header_line_v).setBackgroundColor(Color.parseColor(mThemeBean.getGlobalSeperatorLineColor()));
            mSlidingContentLayout.setBackgroundColor(Color.parseColor(mThemeBean.getGlobalBackgroundColor()));
            mTopHintLayout.setBackgroundColor(Color.parseColor(mThemeBean.getGlobalBackgroundColor()));
            mHeaderTitleTv.setTextColor(Color.parseColor(mThemeBean.getThemeTitleColor()));
            mAnswerSheetOperateLayout.setBackgroundColor(Color.parseColor(mThemeBean.getToolbarTopColor()));
            mAnswerSheetSituationLayout.setBackgroundColor(Color.parseColor(mThemeBean.getToolbarTopColor()));
            mGridView.setBackgroundColor(Color.parseColor(mThemeBean.getToolbarContainerColor()));
            mExerciseAnalysisLayout.setBackgroundColor(Color.parseColor(mThemeBean.getToolbarContainerColor()));
            mExpandableListView.setBackgroundColor(Color.parseColor(mThemeBean.getTreeMenuBackgroundColor()));
            mClassification.setBackgroundColor(Color.parseColor(mThemeBean.getTreeMenuBackgroundColor()));
            tvCollectName.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));

            GarmeTroUtils.updateViewWithThemeMode(mContext, mStudyModeIv);
            GarmeTroUtils.updateViewWithThemeMode(mContext, tvCollect);
            GarmeTroUtils.updateViewWithThemeMode(mContext, findViewById(R.id.img_done_count));
            GarmeTroUtils.updateViewWithThemeMode(mContext, mTitleArrowImg);
            GarmeTroUtils.updateViewWithThemeMode(mContext, mSettingIv);
            GarmeTroUtils.updateViewWithThemeMode(mContext, ivLeft);
            mRightTv2.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            // Only exam mode colours the wrong counter with the answer-wrong colour. Practice
            // shows it in the normal text colour.
            if (mExamStyle != -1) {
                mWrongTv2.setTextColor(Color.parseColor(mThemeBean.getAnswerWrongTextColor()));
            } else {
                mWrongTv2.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            }
            mRightTv.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            mWrongTv.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            tvCurrentItem.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            tvAllCount.setTextColor(Color.parseColor(mThemeBean.getGlobalTextColor()));
            // Runs after the switch, so this icon replaces the _ff settings icon set for the women
            // and classical themes.
            mSettingIv.setImageResource(getSettingsId("settings_title"));

            //Bottom
            findViewById(R.id.exercise_bottom_layout).setBackgroundColor(Color.parseColor(mThemeBean.getTreeMenuBackgroundColor()));

            GradientDrawable drawable = new GradientDrawable();
            // The radius is in pixels. Any button shorter than 200 px gets fully rounded ends.
            drawable.setCornerRadius(100);
            int curPage = mViewPager.getCurrentItem();
            // The previous button is drawn disabled only on the first page.
            if (curPage == 0) {
                drawable.setStroke(1, Color.parseColor(mThemeBean.getJumpbarButtonDisableColor()));
                // View.setBackground needs API 16. Below that the button keeps its old background
                // and only the text colour changes.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPrePageTv.setBackground(drawable);
                }

                mPrePageTv.setTextColor(Color.parseColor(mThemeBean.getJumpbarButtonDisableColor()));
            } else {
                drawable.setStroke(1, Color.parseColor(mThemeBean.getJumpbarButtonNormalColor()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mPrePageTv.setBackground(drawable);
                }

                mPrePageTv.setTextColor(Color.parseColor(mThemeBean.getJumpbarButtonNormalColor()));
            }
            // The next button is drawn disabled only in exam mode, on the last page, and only once
            // that question's status is no longer NONE. In practice mode it always uses the normal
            // colour.
            if (mExamPagerAdapter != null && curPage == mExamPagerAdapter.getCount() - 1 &&
                    mExamPagerAdapter.getAppExam(curPage).getStatus() != AnswerStatus.NONE) {
                drawable.setStroke(1, Color.parseColor(mThemeBean.getJumpbarButtonDisableColor()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mNextPageTv.setBackground(drawable);
                }

                mNextPageTv.setTextColor(Color.parseColor(mThemeBean.getJumpbarButtonDisableColor()));
            } else {
                drawable.setStroke(1, Color.parseColor(mThemeBean.getJumpbarButtonNormalColor()));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    mNextPageTv.setBackground(drawable);
                }

                mNextPageTv.setTextColor(Color.parseColor(mThemeBean.getJumpbarButtonNormalColor()));
            }
        }
        mBaseIdTv.setTextColor(getResources().getColor(getThemeResourceId("baseid_answer")));
        mExerciseAnalysisTv.setBackgroundResource(getThemeResourceId("send_analysis_text_bg"));
        mExerciseAnalysisTv.setTextColor(getResources().getColor(getThemeResourceId("send_analysis_text_hint")));
        TextView topHintTv = (TextView) findViewById(R.id.top_hint_tv);
        topHintTv.setTextColor(getResources().getColor(getThemeResourceId("hint_text")));
        mStudyModeIv.setImageResource(getSettingsId("study_mode_selector"));
        // The collect icon is reset only in practice mode.
        if (mMode != -1) {
            tvCollect.setImageResource(R.drawable.put_into_errors_selector_day);
        }
        GarmeTroUtils.updateViewWithThemeMode(mContext, mClearTv);
        GarmeTroUtils.updateViewWithThemeMode(mContext, findViewById(R.id.answer_sheet_right_iv));
        GarmeTroUtils.updateViewWithThemeMode(mContext, findViewById(R.id.answer_sheet_wrong_iv));
        GarmeTroUtils.updateViewWithThemeMode(mContext, findViewById(R.id.answer_sheet_right_iv_2));
        GarmeTroUtils.updateViewWithThemeMode(mContext, findViewById(R.id.answer_sheet_wrong_iv_2));
        // Answer sheet adapters are notified last, so their cells are rebuilt with the colours set
        // above.
        if (mSimpleAnswerSheetAdapter != null) {
            mSimpleAnswerSheetAdapter.notifyDataSetChanged();
        }
        if (mAnswerSheetAdapter != null) {
            mAnswerSheetAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Static with a weak reference, so delayed messages do not keep a finished activity alive.
     * Once the activity is collected, every message is dropped.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<ExerciseAndExamActivity> mActivity;

        public MyHandler(ExerciseAndExamActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ExerciseAndExamActivity activity = mActivity.get();
            if (null != activity) {
                switch (msg.what) {
                    case 1:
                        // Message 1 must carry a View[2] whose second element is a ListView. Any
                        // other array length is ignored, but a non-ListView second element fails
                        // the cast.
                        View[] tabView = (View[]) msg.obj;
                        if (tabView != null && tabView.length == 2) {
                            activity.switchBottomTab(tabView[0], (ListView) tabView[1]);
                        }
                        break;
                    case 2:
                        // Message 2 must carry a non-null Integer page. A null obj fails on
                        // unboxing.
                        activity.updatePage((Integer) msg.obj);
                        break;
                    case 4:
                        activity.updateHintView(true);
                        break;
                    case 5:
                        activity.updateHintView(false);
                        break;
                    case 6:
                        activity.updateWrongCollection(false, null, false);
                        break;
                    case 7:
                        activity.nextPage();
                        break;
                    case 8:
                        activity.showIntro();
                        break;
                    case 9:
                        activity.setSelection();
                        break;
                    case 13:
                        activity.updatePracticeTime();
                        // Message codes not listed here, such as 3, are ignored.
                        break;
                }
            }
        }
    }

    /**
     * Inner, non-static receiver, so it calls updateExamStatus on its enclosing activity.
     */
    private class HomeWatcherReceiver extends BroadcastReceiver {

        private static final String LOG_TAG = "HomeReceiver";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_ASSIST = "assist";
        private static final String SYSTEM_DIALOG_REASON_LOCK = "lock";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // ACTION_CLOSE_SYSTEM_DIALOGS carries its cause in the "reason" extra. The home key,
            // recent apps, lock and assist all report status 1001. Any other reason, or no reason
            // at all, is ignored.
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
                    updateExamStatus(1001);
                } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
                    updateExamStatus(1001);
                } else if (SYSTEM_DIALOG_REASON_LOCK.equals(reason)) {
                    updateExamStatus(1001);
                } else if (SYSTEM_DIALOG_REASON_ASSIST.equals(reason)) {
                    updateExamStatus(1001);
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                updateExamStatus(1001);
            }
        }
    }

}
