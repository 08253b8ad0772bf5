package com.garmetro.ybjkone.module.license.activity;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.garmetro.mylibrary.utils.DensityUtils;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.mylibrary.widget.UnrollViewPager;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.bean.CustomDialogBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.SlidingUpPanelLayout;
import com.garmetro.ybjkone.widget.dialog.ExamCustomDialog;
import com.garmetro.ybjkone.widget.dockingexpandable.DockingExpandableListView;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Question screen for exercise and exam modes. It also handles group and child events from the
 * classification list.
 */
public class ExerciseAndExamActivity extends BaseExerciseActivity implements
        ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupExpandListener {
    private ImageView ivLeft;
    private ImageView mAskFriendsIv;
    private ImageView mSettingIv;
    private ImageView mTimeImg;
    private GridView mGridView;
    private LinearLayout mExerciseAnalysisLayout;
    private RelativeLayout mAnswerSheetOperateLayout;
    private RelativeLayout mAnswerSheetSituationLayout;

    private PracticeViewPager mViewPager = null;

    private TextView mHeaderTitleTv;
    private ImageView mTitleArrowImg;
    private ImageView mStudyModeIv;
    private ProgressBar mProgressBar;
    private RelativeLayout mTopHintLayout;
    private TextView mClearTv;
    private LinearLayout mClassification;
    private DockingExpandableListView mExpandableListView;
    private ExamPagerAdapter mExamPagerAdapter;
    private Map<String, List<String>> mMultipleChoiceData;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;

    private UnrollViewPager mAnswerSheetVp;
    private SimpleAnswerSheetAdapter mSimpleAnswerSheetAdapter;
    private ImageView tvCollect;
    private TextView tvCollectName;
    private TextView tvCurrentItem;

    private boolean expanded = false;

    private Handler mHandler = null;

    private AnimatorSet mCollapseAnimatorSet;
    private AnimatorSet mExpandedAnimatorSet;

    private int mCacheScore = 0;
    private int mCacheLosePoint = 0;

    private int mSecondsLimit = 0;
    /**
     * Stays at -1 until restoreData finds a saved "time_left".
     */
    private int mSecondsLeft = -1;
    private int mCurrentState = 1000;

    private TextToSpeech mTts;

    private Timer mTimer = null;
    private int mMode;
    private Dialog mExamCustomDialog;

    private List<AnswerSheetBean> mAnswerSheetList;
    private HashMap<Integer, AppExam> mPracticeCache;
    private List<String> mAppBaseListData;

    private String mMinute;
    private String mSecond;
    private int mExamStyle;
    private int mReviewMode;

    /**
     * Exam fields are restored only when mExamStyle is not -1. The practice cache and base id list
     * are taken from the bundle only if they are still null, so values already set take priority.
     */
    @Override
    protected void restoreData(Bundle savedInstanceState) {
        super.restoreData(savedInstanceState);
        if (null != savedInstanceState) {
            if (savedInstanceState.containsKey("multiple_choice")) {
                mMultipleChoiceData = (Map<String, List<String>>) savedInstanceState.getSerializable("multiple_choice");
            }
            if (mExamStyle != -1) {
                mSecondsLeft = savedInstanceState.getInt("time_left", -1);
                mCacheScore = savedInstanceState.getInt("score", 0);
                mCacheLosePoint = savedInstanceState.getInt("lose_point", 0);
                // The state moves from 1000 to 1001 only when a time limit is set.
                if (mSecondsLimit != -1) {
                    mCurrentState = 1001;
                }
                if (mPracticeCache == null) {
                    Serializable serializable = savedInstanceState.getSerializable("practice_cache");
                    if (serializable instanceof HashMap) {
                        mPracticeCache = (HashMap) serializable;
                    }
                }
                if (mAppBaseListData == null) {
                    Serializable serializable1 = savedInstanceState.getSerializable("practice_data");
                    if (serializable1 instanceof List) {
                        mAppBaseListData = (ArrayList<String>) serializable1;
                    }
                }
            }
        }
    }

    @Override
    protected void setListeners() {
        ivLeft.setOnClickListener(this);
        mAnswerSheetOperateLayout.setOnClickListener(this);
        mExerciseAnalysisLayout.setOnClickListener(this);
        mStudyModeIv.setOnClickListener(this);
        tvCollect.setOnClickListener(this);
        tvCollectName.setOnClickListener(this);
        mAskFriendsIv.setOnClickListener(this);
        mSettingIv.setOnClickListener(this);
        mClearTv.setOnClickListener(this);
        mAnswerSheetSituationLayout.setOnClickListener(this);
        mHeaderTitleTv.setOnClickListener(this);
        mTitleArrowImg.setOnClickListener(this);
        mTimeImg.setOnClickListener(this);

        // The page listener is attached only in an exercise mode or a review mode. Otherwise page
        // changes update nothing here.
        if (mMode != -1 || mReviewMode != -1) {
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                public void onPageSelected(final int position) {
                    tvCurrentItem.setText(StringUtils2.toStringOrEmpty(position + 1));
                    // The counter above is 1-based and is updated even for positions beyond the
                    // base id list. Everything below needs a valid index.
                    if (mAppBaseListData == null || position >= mAppBaseListData.size()) {
                        return;
                    }
                    if (mSlidingUpPanelLayout.getPanelState() == PanelState.EXPANDED || mSlidingUpPanelLayout.getPanelState() == PanelState.ANCHORED) {
                        mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                    }
                    // Drops any pending message 2 before posting a new one. When the user pages
                    // quickly, only the last page gets its delayed work, 500 ms after it settles.
                    mHandler.removeMessages(2);

                    Message msg = mHandler.obtainMessage();
                    msg.what = 2;
                    msg.obj = position;
                    mHandler.sendMessageDelayed(msg, 500);
                    // Stops speech so the previous question is not read over the new one.
                    if (null != mTts) {
                        mTts.stop();
                    }
                    updateBaseIdTextView();
                    if (mMode != -1) {
                        String baseId = mAppBaseListData.get(position);
                        updateProgress(baseId);
                        updateWrongCollectionView();
                    }
                }

                public void onPageScrolled(int paramInt1, float paramFloat, int paramInt2) {
                }

                public void onPageScrollStateChanged(int paramInt) {
                }
            });
        }

        mSlidingUpPanelLayout.addPanelSlideListener(new PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // An offset of 0 means the panel is fully collapsed. Any other offset counts as
                // opening.
                if (slideOffset == 0.0f) {
                    expanded = false;
                    if (null != mExpandedAnimatorSet && mExpandedAnimatorSet.isRunning()) {
                        mExpandedAnimatorSet.cancel();
                    }
                    mCollapseAnimatorSet = new AnimatorSet();
                    mCollapseAnimatorSet.playTogether(ObjectAnimator.ofFloat(mAnswerSheetSituationLayout, "alpha", 1.0f, 0.0f));
                    mCollapseAnimatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Cancelling an AnimatorSet also calls onAnimationEnd. This check
                            // keeps a collapse fade cut short by an expansion from hiding the
                            // layout that the expansion just showed.
                            if (mExpandedAnimatorSet == null || !mExpandedAnimatorSet.isRunning()) {
                                mAnswerSheetSituationLayout.setVisibility(View.GONE);
                                mProgressBar.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    mCollapseAnimatorSet.setDuration(Variable.EXERCISE_RECORD_ANIM_TIME).start();
                } else {
                    // The expanded flag makes the fade-in and the answer sheet refresh run once
                    // per opening, not on every slide offset.
                    if (!expanded) {
                        if (null != mCollapseAnimatorSet && mCollapseAnimatorSet.isRunning()) {
                            mCollapseAnimatorSet.cancel();
                        }
                        mExpandedAnimatorSet = new AnimatorSet();
                        mAnswerSheetSituationLayout.setVisibility(View.VISIBLE);
                        mProgressBar.setVisibility(View.INVISIBLE);
                        mExpandedAnimatorSet.playTogether(ObjectAnimator.ofFloat(mAnswerSheetSituationLayout, "alpha", 0.0f, 1f));
                        mExpandedAnimatorSet.setDuration(Variable.EXERCISE_RECORD_ANIM_TIME).start();
                        updateAnswerSheetView();
                    }
                    expanded = true;
                }
            }

            @Override
            public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {

            }
        });

        mSlidingUpPanelLayout.setFadeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Jumps without a smooth scroll, so no pages in between are selected on the way.
                if (position >= 0) {
                    mSlidingUpPanelLayout.setPanelState(PanelState.COLLAPSED);
                    mViewPager.setCurrentItem(position, false);
                }
            }
        });

        if (mExamStyle != -1) {
            setExamListeners();
        } else if (mMode != -1) {
            // Returning false leaves the touch unconsumed, so the click listener below still gets
            // it.
            mClassification.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            mClassification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.push_down_out);
                    mClassification.startAnimation(anim);
                    mClassification.setVisibility(View.GONE);
                    findViewById(R.id.answer_sheet_layout).setVisibility(View.VISIBLE);
                    findViewById(R.id.exercise_bottom_layout).setVisibility(View.VISIBLE);
                    setHeaderTitleArrowDownOrUp(true);
                }
            });

            mExpandableListView.setOnGroupClickListener(this);
            mExpandableListView.setOnChildClickListener(this);
            mExpandableListView.setOnGroupExpandListener(this);
        }
    }

    /**
     * Scrolls the answer sheet grid so the current question sits six cells below the first visible
     * cell. Questions 0 to 5 are selected directly.
     */
    public void setSelection() {
        if (mViewPager == null || mGridView == null) {
            return;
        }
        int item = mViewPager.getCurrentItem();
        if (mGridView != null) {
            if (item >= 6) {
                if (mMode == 2) {
                    AnswerSheetBean answerSheetBean = mAnswerSheetList.get(item);
                    if (answerSheetBean != null) {
                        int headerId = answerSheetBean.getHeaderId();
                        // In mode 2, each header id past the first adds six cells before the
                        // question. For example, item 10 with header id 3 gives 10 + 12 - 6 = 16.
                        int selectId = item + (headerId - 1) * 6 - 6;
                        mGridView.setSelection(selectId);
                    } else {
                        mGridView.setSelection(item - 6);
                    }
                } else {
                    mGridView.setSelection(item - 6);
                }
            } else {
                mGridView.setSelection(item);
            }
        }
    }

    /**
     * 更新顶部选项view
     * @param show 是否显示
     */
    public void updateHintView(boolean show) {
        // Animates the top hint between 0 and 40dp high over 300 ms, at a linear rate.
        ValueAnimator animator;
        if (show) {
            animator = ValueAnimator.ofFloat(0f, 1f);
        } else {
            animator = ValueAnimator.ofFloat(1f, 0f);
        }
        animator.setDuration(300);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mTopHintLayout.getLayoutParams();
                // The height is scaled by the animated fraction. For example, at 0.5 on a screen
                // where 40dp is 80 px, the height is 40 px.
                params.height = (int) ((float) animation.getAnimatedValue() * DensityUtils.dip2px(mContext, 40f));
                mTopHintLayout.setLayoutParams(params);
            }

        });
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * 更新答题卡当前位置
     * @param position 题目位置
     */
    public void updatePage(int position) {
        // Positions outside the adapter's range are ignored. The highlighted position is updated
        // before scrolling.
        if (mSimpleAnswerSheetAdapter != null && mAnswerSheetVp != null && position >= 0 && position < mSimpleAnswerSheetAdapter.getCount()) {
            mSimpleAnswerSheetAdapter.setCurrentPosition(position);
            mSimpleAnswerSheetAdapter.notifyDataSetChanged();
            // Keeps the current question third from the left. For example, position 5 shows page
            // 3, and positions 0 and 1 both stay on page 0.
            if (position >= 2) {
                mAnswerSheetVp.setCurrentItem(position - 2, true);
            } else {
                mAnswerSheetVp.setCurrentItem(0, true);
            }
        }
    }

    /**
     * Shows the remaining time and then counts it down by one second per call. Any value of 0 or
     * below, including the unset -1, ends the exam.
     */
    public void updatePracticeTime() {
        if (mSecondsLeft > 0) {
            // Minutes and seconds are padded to two digits. For example, 125 seconds shows as
            // "02:05". Minutes of 100 or more show all their digits.
            mMinute = mSecondsLeft / 60 + "";
            if (1 == mMinute.length()) {
                mMinute = 0 + mMinute;
            }
            mSecond = mSecondsLeft % 60 + "";
            if (mSecond.length() == 1) {
                mSecond = 0 + mSecond;
            }
            mHeaderTitleTv.setText("剩余时间 " + mMinute + ":" + mSecond);
            mHeaderTitleTv.setTextSize(17);
            mHeaderTitleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            --mSecondsLeft;
        } else {
            // The timer is cancelled and cleared first, so no further ticks run while the result
            // dialog is open.
            mHeaderTitleTv.setText("时间结束");
            if (null != mTimer) {
                mTimer.cancel();
                mTimer = null;
            }
            CustomDialogBean bean = new CustomDialogBean();
            String title = null;
            String color = null;
            // Scores of 90 or more out of 100 pass. The title, progress bar and button all use the
            // same colour.
            if (mExamPagerAdapter.getScore() >= 90) {
                title = "成绩合格";
                color = "#007AFF";
            } else {
                title = "成绩不合格";
                color = "#FF5005";
            }
            bean.setMaxValue(100);
            bean.setShowValue(mExamPagerAdapter.getScore());
            bean.setContent("到时间啦，已答" + mExamPagerAdapter.getTotalCountDone() + "题");
            bean.setTitle(title);
            bean.setRightButton("现在交卷");
            // The paper is submitted before the dialog is dismissed. The reference is then cleared
            // so later checks see no open dialog.
            bean.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finishPracticeTest();
                    if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                        mExamCustomDialog.dismiss();
                        mExamCustomDialog = null;
                    }
                }
            });
            mExamCustomDialog = new ExamCustomDialog(mContext, bean);
            // The dialog is styled after show(). Touches outside it are ignored, so it can only be
            // closed through the submit button.
            mExamCustomDialog.show();
            ((ExamCustomDialog) mExamCustomDialog).setCanceledOnTouchOutside(false);
            ((ExamCustomDialog) mExamCustomDialog).setTitleColor(color);
            ((ExamCustomDialog) mExamCustomDialog).setProgressBarColor(color);
            ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("目前得分");
            ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("分");
            ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground(color);
        }
    }
}
