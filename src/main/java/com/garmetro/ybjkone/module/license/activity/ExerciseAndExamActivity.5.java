package com.garmetro.ybjkone.module.license.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.CustomDialogBean;
import com.garmetro.ybjkone.bean.ThemeBean;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.module.license.adapter.ExamPagerAdapter;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.widget.CustomDialog;
import com.garmetro.ybjkone.widget.MyScrollView;
import com.garmetro.ybjkone.widget.PracticeViewPager;
import com.garmetro.ybjkone.widget.SlidingUpPanelLayout;
import com.garmetro.ybjkone.widget.dialog.ExamCustomDialog;
import com.garmetro.ybjkone.widget.dialog.ExamCustomExitDialog;
import com.garmetro.ybjkone.widget.dialog.ExamCustomPauseDialog;
import java.util.List;

/**
 * 练习或考试
 */
public class ExerciseAndExamActivity extends BaseExerciseActivity implements
        ExpandableListView.OnChildClickListener,
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnGroupExpandListener {

    private String mTitle;

    private PracticeViewPager mViewPager = null;
    private Handler mHandler = null;
    private ImageView mTitleArrowImg;
    private TextView mPrePageTv;
    private TextView mNextPageTv;
    private TextView tvCurrentItem;
    private SlidingUpPanelLayout mSlidingUpPanelLayout;
    private List<String> mAppBaseListData;

    private int mCurrentState = 1000; // 状态
    private CustomDialog mDBFailedDialog;


    private ExamPagerAdapter mExamPagerAdapter;
    private int mExamStyle;
    private ExamCustomDialog mCustomDialog;
    private Dialog mExamCustomDialog;
    private String mSecond;
    private String mMinute;
    private Dialog mPauseDialog;



    /**
     * 添加点击事件的Listener
     */
    private void setExamListeners() {
        mPrePageTv.setOnClickListener(this);
        mNextPageTv.setOnClickListener(this);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                ThemeBean.KYBThemeModeDayStandardBean defaultThemeBean = GarmeTroUtils.getCurrentThemeBean(mContext);
                // Button styling is skipped when mExamStyle is -1 or no theme is loaded.
                // Color.parseColor throws on a color string it cannot parse.
                if(mExamStyle != -1 && defaultThemeBean != null){
                    GradientDrawable gd = new GradientDrawable();
                    gd.setCornerRadius(100);
                    if (position==0) {
                        // The same GradientDrawable is given to both the previous and next buttons
                        // in this method, so each setStroke call changes the drawable that both
                        // views hold.
                        gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
                        // setBackground exists only from API 16 onward. Older devices keep their
                        // old background, but the text color below still changes.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            mPrePageTv.setBackground(gd);
                        }
                        mPrePageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
                    }else{

                        gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            mPrePageTv.setBackground(gd);
                        }
                        mPrePageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
                    }
                    // The next button turns to the disabled look only on the last page and only
                    // once that question has an answer; an unanswered last page keeps the normal
                    // look.
                    if(mExamPagerAdapter != null && position==(mExamPagerAdapter.getCount()-1) &&mExamPagerAdapter.getAppExam(position).getStatus() != AnswerStatus.NONE){
                        gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            mNextPageTv.setBackground(gd);
                        }
                        mNextPageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
                    }else{

                        gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                            mNextPageTv.setBackground(gd);
                        }
                        mNextPageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
                    }
                }

                // position starts at 0, but the counter shows numbers starting at 1.
                tvCurrentItem.setText(StringUtils2.toStringOrEmpty(position + 1));
                updateBaseIdTextView();

                // 收缩面板
                if (mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.EXPANDED || mSlidingUpPanelLayout.getPanelState() == com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.ANCHORED) {
                    mSlidingUpPanelLayout.setPanelState(com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState.COLLAPSED);
                }
                // ScrollView 距离顶部为0的问题
                View view = mViewPager.findViewWithTag("tag" + position);
                if (view != null) {
                    MyScrollView sv = (MyScrollView) view.findViewById(R.id.practice_sv);
                    // A reused page may keep the scroll offset from an earlier question. This puts
                    // the new question back at the top.
                    sv.scrollTo(0, 0);
                }

                // Only one page-change message is kept pending. Removing any queued what=2 message
                // first means fast swiping delivers only the last selected position, 500 ms after
                // the swipe stops.
                mHandler.removeMessages(2);
                Message msg = mHandler.obtainMessage();
                msg.what = 2;
                msg.obj = position;
                mHandler.sendMessageDelayed(msg, 500);

                // Moving to another page while the state is not 1000 sets it back to 1000.
                if (mCurrentState != 1000) {
                    updateExamStatus(1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Styles the buttons for the current page. The previous button is disabled only on the first
     * page, and the next button always gets the normal color here.
     */
    private void setNextPreDrawable(){
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(100);
        ThemeBean.KYBThemeModeDayStandardBean defaultThemeBean = GarmeTroUtils.getCurrentThemeBean(mContext);
        if(defaultThemeBean != null) {

            if (mViewPager.getCurrentItem() == 0) {
                gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mPrePageTv.setBackground(gd);
                }
                mPrePageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonDisableColor()));
            } else {

                gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                    mPrePageTv.setBackground(gd);
                }
                mPrePageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
            }

            //设置下一页的背景
            gd.setStroke(1, Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
                mNextPageTv.setBackground(gd);
            }
            mNextPageTv.setTextColor(Color.parseColor(defaultThemeBean.getJumpbarButtonNormalColor()));
        }
    }

    /**
     * 设置Header标题的向上和向下箭头
     */
    private void setHeaderTitleArrowDownOrUp(boolean up) {
        // The arrow only rotates when the title is one that shows an arrow.
        if (GarmeTroUtils.checkTitleWithArrow(mTitle)) {
            int to = 0, from = 180;
            // Up turns the arrow from 0° to 180°, down from 180° back to 0°. The pivot is the
            // image center, and setFillAfter keeps the final angle once the 500 ms animation ends.
            if (up) {
                from = 0;
                to = 180;
            }

            // Clearing the running rotation first makes the new one start from its own starting
            // angle instead of being mixed with the old one.
            mTitleArrowImg.clearAnimation();

            RotateAnimation ra = new RotateAnimation(from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            ra.setDuration(500);
            ra.setFillAfter(true);
            ra.setInterpolator(new LinearInterpolator());

            mTitleArrowImg.startAnimation(ra);
        }
    }


    /**
     * 题库无数据且拷贝次数达到3次时，弹出题库已损坏提示框
     */
    private void showDBFailedDialog() {
        // The prompt appears only when the question list is empty or null and copying the database
        // has already been tried at least 3 times.
        if ((mAppBaseListData == null || mAppBaseListData.size() == 0) && SQLiteManager.instance().getCopyDBCount() >= 3) {
            if (mDBFailedDialog == null) {
                View.OnClickListener listener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDBFailedDialog.dismiss();
                        animFinish();
                    }
                };
                mDBFailedDialog = new CustomDialog(mContext, new View.OnClickListener[]{listener},
                        new String[]{"我知道了"}, getString(R.string.warm_prompt),
                        "题库更新貌似出了点小问题，请重新安装后尝试~");
                // The back key is ignored, so the only way out is the button, which dismisses the
                // dialog and closes the activity.
                mDBFailedDialog.setIgnoreBackKey(true);
            } else if (!mDBFailedDialog.isShowing()) {
                mDBFailedDialog.show();
            }

        }
    }


    /**
     * 退出考试的提示框
     */
    private void showExitDialog() {
        // If nothing has been answered, or there are no questions, the activity closes with no
        // prompt.
        if ((mExamPagerAdapter.getErrorCount() == 0 && mExamPagerAdapter.getRightCount() == 0) || mAppBaseListData.size() == 0) {
            animFinish();
        } else {

            String result = "";
            String resultTips = "";

            // Message tiers follow the answered count first and then the score. Below 10 answers
            // the score is not shown. At 90 or more the dialog reports a pass.
            if (mExamPagerAdapter.getTotalCountDone() < 10) {
                //少于 10 题的时候
                result = "你才回答了{number}题".replace("{number}", mExamPagerAdapter.getTotalCountDone() + "");
                resultTips = "就要离开吗？";
            } else if (mExamPagerAdapter.getTotalCountDone() >= 10 && mExamPagerAdapter.getScore() < 80) {
                //不少于10题而且 小于 80分的时候
                result = "你已经回答了{number}题".replace("{number}", mExamPagerAdapter.getTotalCountDone() + "");
                resultTips = "确定要离开吗？";
            } else if (mExamPagerAdapter.getScore() < 90 && mExamPagerAdapter.getScore() > 80) {
                //当分数大于 80且小于 90时
                result = "已答{number}题,得分{point}分"
                        .replace("{number}", mExamPagerAdapter.getTotalCountDone() + "")
                        .replace("{point}", mExamPagerAdapter.getScore() + "");
                resultTips = "就要过关了，你还要离开吗？";
            } else if (mExamPagerAdapter.getScore() >= 90) {
                //当分数不小于 90分的时候
                result = "你已得到{point}分".replace("{point}", mExamPagerAdapter.getScore() + "");
                resultTips = "成绩合格了，还要离开吗？";
            }

            CustomDialogBean customDialogBean = new CustomDialogBean();
            customDialogBean.setTitle(mContext.getString(R.string.warm_prompt));
            customDialogBean.setResult(result);
            customDialogBean.setResultTips(resultTips);
            customDialogBean.setHighLightNum(mExamPagerAdapter.getTotalCountDone());
            customDialogBean.setShowValue(mExamPagerAdapter.getScore());
            customDialogBean.setLeftButton("离开");
            customDialogBean.setRightButton("继续考试");

            customDialogBean.setLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving calls finish() directly rather than animFinish().
                    finish();
                }
            });
            customDialogBean.setRightClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                        mExamCustomDialog.dismiss();
                        // Clearing the field matters. showPauseDialog treats a non-null
                        // mExamCustomDialog as an open dialog and will not pause while it is set.
                        mExamCustomDialog = null;
                    }
                }
            });
            mExamCustomDialog = new ExamCustomExitDialog(mContext, customDialogBean);
            mExamCustomDialog.show();
            mExamCustomDialog.setCanceledOnTouchOutside(false);
            ((ExamCustomExitDialog) mExamCustomDialog).setRightButtonBackground("#FED701");
            ((ExamCustomExitDialog) mExamCustomDialog).setRightButtonTextColor("#4a4a4a");
        }


    }


    /**
     * 结束考试的提示框
     */
    private void showFinishDialog() {
        // Same early exit as showExitDialog: nothing answered, or no questions, closes without a
        // dialog.
        if ((mExamPagerAdapter.getErrorCount() == 0 && mExamPagerAdapter.getRightCount() == 0) || mAppBaseListData.size() == 0) {
            animFinish();
        } else {
            CustomDialogBean customDialogBean = new CustomDialogBean();
            // A score below 90 gets the failed title and orange styling. 90 or more gets the
            // passed title, blue styling, and a maximum value of 100.
            if (mExamPagerAdapter.getScore() < 90) {
                customDialogBean.setTitle("成绩不合格");
                customDialogBean.setShowValue(mExamPagerAdapter.getScore());
                customDialogBean.setContent("已答" + mExamPagerAdapter.getTotalCountDone() + "题，答错" + mExamPagerAdapter.getErrorCount() + "题");
                customDialogBean.setLeftButton("继续答题");
                customDialogBean.setRightButton("现在交卷");
                customDialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                    }
                });

                customDialogBean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                        // The dialog is dismissed and the field cleared before the test is
                        // submitted, so no reference to a closed dialog is left behind.
                        finishPracticeTest();
                    }
                });

                mExamCustomDialog = new ExamCustomDialog(mContext, customDialogBean);
                mExamCustomDialog.show();
                mExamCustomDialog.setCanceledOnTouchOutside(false);
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("目前得分");
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("分");
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarColor("#FF5005");
                ((ExamCustomDialog) mExamCustomDialog).setTitleColor("#FF5005");
                ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground("#FF5005");
                ((ExamCustomDialog) mExamCustomDialog).setRightButtonTextColor("#ffffff");
            } else {
                customDialogBean.setTitle("成绩合格");
                customDialogBean.setMaxValue(100);
                customDialogBean.setShowValue(mExamPagerAdapter.getScore());
                customDialogBean.setContent("已答" + mExamPagerAdapter.getTotalCountDone() + "题，答错" + mExamPagerAdapter.getErrorCount() + "题");
                customDialogBean.setLeftButton("继续答题");
                customDialogBean.setRightButton("现在交卷");
                customDialogBean.setLeftClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                    }
                });
                customDialogBean.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mExamCustomDialog != null && mExamCustomDialog.isShowing()) {
                            mExamCustomDialog.dismiss();
                            mExamCustomDialog = null;
                        }
                        finishPracticeTest();
                    }
                });
                mExamCustomDialog = new ExamCustomDialog(mContext, customDialogBean);
                mExamCustomDialog.show();
                mExamCustomDialog.setCanceledOnTouchOutside(false);
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarTitle("目前得分");
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarUnit("分");
                ((ExamCustomDialog) mExamCustomDialog).setTitleColor("#007AFF");
                ((ExamCustomDialog) mExamCustomDialog).setProgressBarColor("#007AFF");
                ((ExamCustomDialog) mExamCustomDialog).setRightButtonBackground("#007AFF");
                ((ExamCustomDialog) mExamCustomDialog).setRightButtonTextColor("#ffffff");
            }


        }



    }

    /**
     * 切屏暂停弹框
     */
    private void showPauseDialog() {
        // The pause dialog opens only when no exit, finish or custom dialog exists and no pause
        // dialog is showing. This relies on every button listener setting mExamCustomDialog back
        // to null after dismissing it.
        if (mExamCustomDialog == null && mCustomDialog == null && (mPauseDialog == null || !mPauseDialog.isShowing())) {
            // Unanswered count is the question total minus the answered total, for example 100 −
            // 37 = 63.
            int countRemaect = mExamPagerAdapter.getCount() - mExamPagerAdapter.getTotalCountDone();

            String result = "";
            String resultTips = "";
            // States 1002 and 1001 build the same text. Any other state leaves both strings empty,
            // and the dialog still opens.
            if (mCurrentState == 1002) {
                resultTips = "未答{number}题，剩余{minute}分{second}秒".
                        replace("{number}", countRemaect + "")
                        .replace("{minute}", mMinute + "")
                        .replace("{second}", mSecond + "");
                result = "已答{number}题".replace("{number}", mExamPagerAdapter.getTotalCountDone() + "");

            } else if (mCurrentState == 1001) {
                resultTips = "未答{number}题，剩余{minute}分{second}秒"
                        .replace("{number}", countRemaect + "")
                        .replace("{minute}", mMinute + "")
                        .replace("{second}", mSecond + "");
                result = "已答{number}题".replace("{number}", mExamPagerAdapter.getTotalCountDone() + "");

            }

            View.OnClickListener listener = new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 继续答题
                    updateExamStatus(1000);
                    if (mPauseDialog != null && mPauseDialog.isShowing()) {
                        mPauseDialog.dismiss();
                        mPauseDialog = null;
                    }
                }
            };
            CustomDialogBean customDialogBean = new CustomDialogBean();
            customDialogBean.setTitle("休息中～");
            customDialogBean.setResult(result);
            customDialogBean.setResultTips(resultTips);
            customDialogBean.setRightButton("继续考试");
            customDialogBean.setRightClickListener(listener);

            // The back key is ignored and outside touches do not cancel, so only the continue
            // button ends the pause.
            mPauseDialog = new ExamCustomPauseDialog(mContext, customDialogBean);
            ((ExamCustomPauseDialog) mPauseDialog).setIgnoreBackKey(true);
            ((ExamCustomPauseDialog) mPauseDialog).show();
            ((ExamCustomPauseDialog) mPauseDialog).setCanceledOnTouchOutside(false);
            ((ExamCustomPauseDialog) mPauseDialog).setRightButtonBackground("#007aff");
            ((ExamCustomPauseDialog) mPauseDialog).setRightButtonTextColor("#ffffff");

        }
    }

}
