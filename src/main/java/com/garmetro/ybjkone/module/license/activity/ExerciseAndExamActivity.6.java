package com.garmetro.ybjkone.module.license.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.animation.compat.AnimatorCompat;
import com.animation.compat.AnimatorSetCompat;
import com.animation.compat.ObjectAnimatorCompat;
import com.garmetro.mylibrary.d.LogUtil;
import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.mylibrary.text.StringUtils;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.bean.CustomDialogBean;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.adapter.AnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.adapter.AnswerSheetStickyAdapter;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.NewExercisePagerAdapter;
import com.garmetro.ybjkone.module.license.adapter.SimpleAnswerSheetAdapter;
import com.garmetro.ybjkone.module.license.bean.AnswerSheetBean;
import com.garmetro.ybjkone.rx.RxBean;
import com.garmetro.ybjkone.rx.RxBus;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.utils.DeviceUtil;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomToast;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.SlidingUpPanelLayout;
import com.garmetro.ybjkone.widget.dialog.ExamCustomDialog;
import java.util.HashMap;
import java.util.List;

public class ExerciseAndExamActivity extends BaseExerciseActivity implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {
    /****************************
     * 加载布局所需控件
     *****************************/
    private PracticeViewPager mViewPager = null;
    private PagerAdapter mBasePagerAdapter;
    private LinearLayout mExerciseAnalysisLayout;
    private View mAnswerSheetLayout;
    private ImageView mStudyModeIv;
    private TextView mBaseIdTv;


    private int mRightCount = 0;
    private int mWrongCount = 0;
    //缓存练习信息
    private HashMap<Integer, AppExam> mPracticeCache;

    /****************************
     * 注册广播
     *****************************/
    private HomeWatcherReceiver mHomeKeyReceiver = null;

    private Handler mHandler = null;

    private NewExercisePagerAdapter mExerciseAdapter;
    private ExamPagerAdapter mExamPagerAdapter;
    private int mMode;
    private int mExamStyle;

    private boolean mCanVibrate;
    private boolean mVibrating;

    private Boolean isSkip = true;

    private List<AnswerSheetBean> mAnswerSheetList;
    private List<String> mAppBaseListData;

    private ExamCustomDialog mCustomDialog;
    private Dialog mExamCustomDialog;
    private String mFailHint;
    private String mSuccessHint;
    private int mMaxLosePoint = 0;
    private int mTotalScore = 100;

    /**
     * Merges this session's counts into the running totals in SharedPrefs, then may open the
     * result screen and always finishes. When mExerciseAdapter is null nothing is saved and the
     * activity does not finish.
     */
    private void skipToExerciseResultActivity() {
        if (mExerciseAdapter != null) {
            int old_error = SharedPrefs.getIntWithDefault(mContext, "error_count", 0);

            // "done_count" holds right plus wrong, so the right count is derived from it. For
            // example, done 50 and error 12 give 38 right.
            int old_right = SharedPrefs.getIntWithDefault(mContext, "done_count", 0) - old_error;

            int current_right = old_right + mExerciseAdapter.getRightCount();
            int current_error = old_error + mExerciseAdapter.getErrorCount();

            String old_baseIds = SharedPrefs.getString(mContext, "error_baseIds");
            String current_baseIds = "";
            // Only join with a comma when earlier IDs exist, so the list never starts with one.
            // For example, "3,7" plus "9" gives "3,7,9".
            if (!old_baseIds.isEmpty()) {
                current_baseIds = old_baseIds + "," + mExerciseAdapter.getErrorBaseIds();
            } else {
                current_baseIds = mExerciseAdapter.getErrorBaseIds();
            }

            // Stored as the sum again so the next call can derive the right count the same way.
            SharedPrefs.putInt(mContext, "done_count", current_right + current_error);
            SharedPrefs.putInt(mContext, "error_count", current_error);
            SharedPrefs.putString(mContext, "error_baseIds", current_baseIds);


            // The result screen opens only when isSkip holds and some question has ever been done.
            // Finishing happens either way.
            if (isSkip && (SharedPrefs.getIntWithDefault(mContext, "done_count", 0) > 0 || mExerciseAdapter.getRightCount() > 0 || mExerciseAdapter.getErrorCount() > 0)) {
                long l = System.currentTimeMillis();
                GarmeTroUtils.verifyBaseIds(current_baseIds);

                Intent intent = new Intent(mContext, ResultExerciseActivity.class);
                // Elapsed time is measured from mExerciseStartTime to now, in milliseconds.
                intent.putExtra("elapsed_key", l - mExerciseStartTime);
                intent.putExtra("right_count", current_right);
                intent.putExtra("error_count", current_error);
                intent.putExtra("baseid", current_baseIds);

                startAnimActivity(intent);
            }

            finish();
        }
    }


    private SlidingUpPanelLayout mSlidingUpPanelLayout;

    /**
     * Toggles the adapter's test mode between 0 and 1 and keeps the icon's selected state in step
     * with it.
     */
    private void studyMode() {
        if (mExerciseAdapter.getTestMode() == 0) {
            CustomToast.getInstance(mContext).showToast("学习模式开启");
            mExerciseAdapter.setTestMode(1);
            mStudyModeIv.setSelected(true);
        } else {
            CustomToast.getInstance(mContext).showToast("学习模式关闭");
            mExerciseAdapter.setTestMode(0);
            mStudyModeIv.setSelected(false);
        }
        // Pages are redrawn so the new mode shows at once.
        mBasePagerAdapter.notifyDataSetChanged();
        // Any pending message 3 is dropped first, so quick repeated toggles leave only one
        // message, sent 500 ms after the last toggle.
        mHandler.removeMessages(3);
        mHandler.sendEmptyMessageDelayed(3, 500L);
    }


    private boolean mShowned;


    private AnimatorSetCompat mSwitchAnimatorSet;

    /**
     * Picks a direction from the list's scroll position. A null header or list does nothing.
     */
    private void switchBottomTab(View header, ListView listView) {
        if (header == null || listView == null) {
            return;
        }
        // While a switch animation runs, the request is retried in 200 ms through message 1, which
        // carries both views. Removing earlier message 1s keeps only the latest request.
        if (mSwitchAnimatorSet != null && mSwitchAnimatorSet.isRunning()) {
            mHandler.removeMessages(1);
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = new View[]{header, listView};
            mHandler.sendMessageDelayed(msg, 200);
            return;
        }

        // Here "visible" means switching toward the analysis layout, which is the toBottom
        // argument below.
        boolean visible = true;

        // With the header on screen, stay on the answer sheet only while the list is at its first
        // item and that item's top is above -200 px.
        if (header.isShown()) {
            if (listView.getFirstVisiblePosition() == 0) {
                View firstChildView = listView.getChildAt(0);
                if (firstChildView != null && firstChildView.getTop() > -200) {
                    visible = false;
                }
            }
        } else {
            // With the header off screen, switch to the analysis layout once the list is past its
            // second item.
            if (listView.getFirstVisiblePosition() > 1) {
                visible = true;
            } else {
                visible = false;
            }
        }
        switchBottomTab(visible);
    }

    /**
     * Returns early when already in the requested state. After a toBottom switch the answer sheet
     * is GONE; after the other switch it stays VISIBLE.
     */
    private void switchBottomTab(final boolean toBottom) {
        if ((toBottom && mAnswerSheetLayout.getVisibility() == View.GONE) || (!toBottom && mAnswerSheetLayout.getVisibility() == View.VISIBLE)) {
            return;
        }

        // An expanded or anchored panel is collapsed before the layouts slide.
        if (mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED
                || mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED) {
            mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
        }


        // Made visible before animating so it can slide in. When sliding out, it is hidden only at
        // the end.
        mAnswerSheetLayout.setVisibility(View.VISIBLE);

        mSwitchAnimatorSet = new AnimatorSetCompat();
        if (toBottom) {
            // Both layouts move by one screen width, Variable.WIDTH, in the same direction. The
            // answer sheet leaves to the left while the analysis layout comes in from the right,
            // and the reverse below.
            mSwitchAnimatorSet.playTogether(
                    ObjectAnimatorCompat.ofFloat(mAnswerSheetLayout, "translationX", new float[]{0.0F, -Variable.WIDTH}),
                    ObjectAnimatorCompat.ofFloat(mExerciseAnalysisLayout, "translationX", new float[]{Variable.WIDTH, 0.0F})
            );
        } else {
            mSwitchAnimatorSet.playTogether(
                    ObjectAnimatorCompat.ofFloat(mAnswerSheetLayout, "translationX", new float[]{-Variable.WIDTH, 0.0F}),
                    ObjectAnimatorCompat.ofFloat(mExerciseAnalysisLayout, "translationX", new float[]{0.0F, Variable.WIDTH})
            );
        }

        // Touch stays off during the animation. It is turned back on only when the switch ends on
        // the answer sheet.
        mSlidingUpPanelLayout.setTouchEnabled(false);

        mSwitchAnimatorSet.addListener(new AnimatorCompat.AnimatorListener() {
            @Override
            public void onAnimationStart(AnimatorCompat animation) {

            }

            @Override
            public void onAnimationEnd(AnimatorCompat animation) {
                if (toBottom) {
                    mAnswerSheetLayout.setVisibility(View.GONE);
                    mSlidingUpPanelLayout.setTouchEnabled(false);
                } else {
                    mSlidingUpPanelLayout.setTouchEnabled(true);
                }
            }

            @Override
            public void onAnimationCancel(AnimatorCompat animation) {

            }

            @Override
            public void onAnimationRepeat(AnimatorCompat animation) {

            }
        });
        // Runs for 500 ms. Calls arriving during that time take the 200 ms retry path above.
        mSwitchAnimatorSet.setDuration(500L).start();
    }

    /**
     * 解除注册监听
     */
    private void unregisterHomeKeyReceiver() {
        LogUtil.logMessage("unregisterHomeKeyReceiver");
        if (mHomeKeyReceiver != null) {
            mContext.unregisterReceiver(mHomeKeyReceiver);
        }
    }

    private BaseAdapter mAnswerSheetAdapter;
    private SimpleAnswerSheetAdapter mSimpleAnswerSheetAdapter;

    private TextView mWrongTv;
    private TextView mRightTv;
    private TextView mClearTv;

    private TextView mRightTv2;
    private TextView mWrongTv2;


    /**
     * Records the current page's result in the answer sheet and updates the right and wrong
     * counters. In exam mode it also checks for the fail and finish dialogs. A mMode other than -1
     * means exercise mode; otherwise a mExamStyle other than -1 means exam mode.
     */
    private void updateAnswerSheetData() {
        int currentIndex = mViewPager.getCurrentItem();
        AppExam exam;
        if (mMode != -1) {
            exam = mExerciseAdapter.getAppExam(currentIndex);
        } else if (mExamStyle != -1) {
            exam = mExamPagerAdapter.getAppExam(currentIndex);
        } else {
            exam = null;
        }
        // The answer sheet list is indexed by pager position, so it needs an entry for every page.
        AnswerSheetBean sheetBean = mAnswerSheetList.get(currentIndex);
        if (exam != null && sheetBean != null) {
            // -1 答错, 1 答对, 0 未答
            int status;
            // Each call adds one to a counter; counts are not recomputed from the sheet.
            if (exam.getStatus() == AnswerStatus.ERROR) {
                mWrongCount++;
                // Vibration happens only when mCanVibrate is set.
                if (mCanVibrate) {
                    mVibrating = true;
                    DeviceUtil.vibrate(this, new long[]{100L, 200L}, -1);
                }
                // In exam mode a wrong answer also goes into the wrong-question collection.
                if (mExamStyle != -1) {
                    updateErrors(exam, true);
                }
                status = -1;
            } else if (exam.getStatus() == AnswerStatus.RIGHT) {
                mRightCount++;
                status = 1;
            } else {
                status = 0;
            }
            sheetBean.setBaseId(exam.getBaseID());
            sheetBean.setStatus(status);
            mSimpleAnswerSheetAdapter.notifyDataSetChanged();
            mAnswerSheetAdapter.notifyDataSetChanged();
        }

        if (mExamStyle != -1) {
            // The fail dialog shows at most once per attempt. mShowned is set after showing and
            // cleared on retake. The unanswered number is total pages minus pages done.
            if (mExamPagerAdapter.getLosePoint() > mMaxLosePoint && !mShowned) {
                mFailHint = "\u672a\u7b54{num}\u9898\uff0c\u7b54\u9519{errorNum}\u9898"
                        .replace("{num}", "" + (mExamPagerAdapter.getCount() - mExamPagerAdapter.getTotalCountDone()))
                        .replace("{errorNum}", "" + mExamPagerAdapter.getErrorCount());
                CustomDialogBean dialogBean = new CustomDialogBean();
                dialogBean.setTitle("\u6210\u7ee9\u4e0d\u5408\u683c");
                dialogBean.setContent(mFailHint);
                // Only exam style 1001 gets the extra left and middle buttons.
                if (mExamStyle == 1001) {
                    dialogBean.setLeftButton("\u7ee7\u7eed");
                    dialogBean.setMiddleButton("\u91cd\u8003");
                }
                dialogBean.setMaxValue(100);
                dialogBean.setShowValue(mExamPagerAdapter.getScore());
                dialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                    }
                });
                dialogBean.setMiddleClickListener(new View.OnClickListener() {
                    @Override
                    @RequiresApi(api = 16)
                    public void onClick(View v) {
                        // 重新开始考试
                        mPracticeCache = null;
                        // Retake clears the cache, base ID list, counters and the shown flag
                        // before reloading the exam data. It also posts event 20002 with the
                        // subject type.
                        RxBus.getDefault().post(RxBean.instance(20002, mSubjectType));
                        mAppBaseListData = null;
                        mRightCount = 0;
                        mWrongCount = 0;
                        mShowned = false;
                        initExamData();
                        updateAnswerSheetView();
                        updateProgressBar();
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                    }
                });
                dialogBean.setRightButton(mContext.getString(R.string.hand_in_));
                dialogBean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishPracticeTest();
                    }
                });
                mExamCustomDialog = new ExamCustomDialog(mContext, dialogBean);
                mExamCustomDialog.show();
                // Outside touches do not close the dialog, so one of its buttons must be used.
                mExamCustomDialog.setCanceledOnTouchOutside(false);
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("\u76ee\u524d\u5f97\u5206");
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("\u5206");
                ((ExamCustomDialog) mExamCustomDialog).setTitleColor("#FF5005");
                ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground("#FF5005");
                mShowned = true;
            }

            // 全部题目已作答
            if (mExamPagerAdapter.getScore() + mExamPagerAdapter.getLosePoint() == mTotalScore) {
                // Fills the {num} and {error} placeholders with the count done and the count
                // wrong.
                mSuccessHint = mSuccessHint.replace("{num}", "" + mExamPagerAdapter.getTotalCountDone())
                        .replace("{error}", "" + mExamPagerAdapter.getErrorCount());
                CustomDialogBean dialogBean = new CustomDialogBean();
                // A score of 100 gets the full-mark cover, 90 or more the blue pass dialog, and
                // anything lower the orange one.
                if (mExamPagerAdapter.getScore() == 100) {
                    dialogBean.setCoverId(R.drawable.popup_photo_fullmark);
                    dialogBean.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishPracticeTest();
                        }
                    });
                    mCustomDialog = new ExamCustomDialog(mContext, dialogBean);
                    mCustomDialog.show();
                    mCustomDialog.setCanceledOnTouchOutside(false);
                } else if (mExamPagerAdapter.getScore() >= 90) {
                    dialogBean.setTitle("\u6210\u7ee9\u5408\u683c");
                    dialogBean.setMaxValue(100);
                    dialogBean.setShowValue(mExamPagerAdapter.getScore());
                    dialogBean.setContent(mSuccessHint);
                    dialogBean.setRightButton("\u73b0\u5728\u4ea4\u5377");
                    dialogBean.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishPracticeTest();
                        }
                    });
                    mExamCustomDialog = new ExamCustomDialog(mContext, dialogBean);
                    mExamCustomDialog.show();
                    mExamCustomDialog.setCanceledOnTouchOutside(false);
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("\u76ee\u524d\u5f97\u5206");
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("\u5206");
                    ((ExamCustomDialog) mExamCustomDialog).setTitleColor("#007aff");
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarColor("#007aff");
                    ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground("#007aff");
                } else {
                    dialogBean.setTitle("\u6210\u7ee9\u4e0d\u5408\u683c");
                    dialogBean.setMaxValue(100);
                    dialogBean.setShowValue(mExamPagerAdapter.getScore());
                    dialogBean.setContent(mSuccessHint);
                    dialogBean.setRightButton("\u73b0\u5728\u4ea4\u5377");
                    dialogBean.setRightClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finishPracticeTest();
                        }
                    });
                    mExamCustomDialog = new ExamCustomDialog(mContext, dialogBean);
                    mExamCustomDialog.show();
                    mExamCustomDialog.setCanceledOnTouchOutside(false);
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("\u76ee\u524d\u5f97\u5206");
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("\u5206");
                    ((ExamCustomDialog) mExamCustomDialog).setTitleColor("#ff5005");
                    ((ExamCustomDialog) mExamCustomDialog).setProgressBarColor("#ff5005");
                    ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground("#ff5005");
                }
            }
        }

        mRightTv2.setText("" + mRightCount);
        mWrongTv2.setText("" + mWrongCount);
        updateProgressBar();
    }

    /**
     * The clear button is hidden in modes 7 and 1 and in every exam style.
     */
    private void updateAnswerSheetView() {
        if (mMode == 7 || mMode == 1) {
            mClearTv.setVisibility(View.GONE);
        } else {
            mClearTv.setVisibility(View.VISIBLE);
        }
        if (mExamStyle != -1) {
            mClearTv.setVisibility(View.GONE);
        }

        mRightTv.setText("" + mRightCount);
        mWrongTv.setText("" + mWrongCount);

        mRightTv2.setText("" + mRightCount);
        mWrongTv2.setText("" + mWrongCount);


        int currentIndex = mViewPager.getCurrentItem();

        // Only these two adapter types track the current position; others are only refreshed.
        if (mAnswerSheetAdapter != null) {
            if (mAnswerSheetAdapter instanceof AnswerSheetAdapter) {
                ((AnswerSheetAdapter) mAnswerSheetAdapter).setCurrentPosition(currentIndex);
            } else if (mAnswerSheetAdapter instanceof AnswerSheetStickyAdapter) {
                ((AnswerSheetStickyAdapter) mAnswerSheetAdapter).setCurrentPosition(currentIndex);
            }

            mAnswerSheetAdapter.notifyDataSetChanged();
        }

        // Message 9 is debounced so that only one is sent, 100 ms after the last call.
        mHandler.removeMessages(9);
        mHandler.sendEmptyMessageDelayed(9, 100L);
    }

    /**
     * Returns early when there are no base IDs. Otherwise the pager index must be inside the list.
     */
    private void updateBaseIdTextView() {
        if (mAppBaseListData == null || mAppBaseListData.size() == 0) {
            return;
        }


        int index = mViewPager.getCurrentItem();
        String baseId = mAppBaseListData.get(index);
        AppExam exam = getAppExam(index);

        if (exam != null && GarmeTroUtils.isPower("")) {
            // The answer goes on a second line. " H" is added when the question has a clear
            // picture.
            baseId += "\n" + exam.getAnswer();
            if (!StringUtils.isNullOrEmpty(exam.getClearPicture())) {
                baseId += " H";
            }

            mBaseIdTv.setVisibility(View.VISIBLE);
        }

        mBaseIdTv.setText(baseId.toUpperCase());
    }

    private long mExerciseStartTime;

    /**
     * True marks the question wrong, shows the hint and adds it to the wrong collection. False
     * clears the mark and removes it from the collection.
     */
    private void updateErrors(AppExam exam, boolean isWrong) {
        if (isWrong) {
            //错题收藏
            exam.setWrong(true);
            showPutIntoErrorsView(mExamStyle, true);
            SQLiteManager.instance().insert2WrongCollection(exam);
        } else {
            exam.setWrong(false);
            SQLiteManager.instance().deleteFromWrongCollection(exam);
        }
    }
}
