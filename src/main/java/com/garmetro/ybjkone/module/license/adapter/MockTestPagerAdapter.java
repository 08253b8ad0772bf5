/*
 * Builds the pages of a mock exam in a ViewPager. Each page is inflated from one AppExam and bound
 * to its question text, options, picture and looping video, with check listeners that turn a
 * choice into an answer. Answers go through dati. It locks the options, colours right and wrong
 * choices through setAnswerDrawable, and stores the user's answer and status on the AppExam. It
 * also passes wrong questions to SQLiteManager.insert2WrongCollection and reports event codes to
 * the Action1 set by setAcition1. Right and error counts are shared by all pages: they raise a
 * fail dialog once the error limit is passed and a submit dialog once every question is answered.
 * Calling updateView and then notifyDataSetChanged rebuilds every page.
 */
package com.garmetro.ybjkone.module.license.adapter;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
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
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.garmetro.mylibrary.c.SharedPrefs;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.bean.AppExam;
import com.garmetro.ybjkone.common.Variable;
import com.garmetro.ybjkone.db.SQLiteManager;
import com.garmetro.ybjkone.image.ImageUtils;
import com.garmetro.ybjkone.image.Mp4Resource;
import com.garmetro.ybjkone.type.AnswerStatus;
import com.garmetro.ybjkone.utils.AppUtils;
import com.garmetro.ybjkone.utils.GarmeTroUtils;
import com.garmetro.ybjkone.utils.StringUtils;
import com.garmetro.ybjkone.widget.CustomDialog;
import com.garmetro.ybjkone.widget.CustomToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

public class MockTestPagerAdapter extends VideoPagerAdapter {

    /**
     * Holds the views of one inflated page. A new holder is made for every page, so each page's
     * listeners capture their own holder.
     */
    private static class ExamHolder {
        ImageView markView;
        TextView tmView;
        ImageView tpView;
        VideoView spView;
        LinearLayout explainLayout;
        CheckBox aView;
        ImageView aImageView;
        CheckBox bView;
        ImageView bImageView;
        CheckBox cView;
        ImageView cImageView;
        CheckBox dView;
        ImageView dImageView;
        Button dtBotton;
        TextView daView;
        TextView fxView;
        RatingBar nanduRating;
    }

    /**
     * Questions in page order. Each AppExam also carries the user's answer and status, which
     * setView reads back when a page is built again.
     */
    private List<AppExam> mListData;
    private Context mContext;
    /**
     * While true, getItemPosition returns POSITION_NONE once per page object. mUpdateItems records
     * which objects have already been answered, so each page is rebuilt only once per pass.
     */
    private boolean mUpdateAll = false;
    private List<Object> mUpdateItems;
    /**
     * When 1, pages show the explanation, bind no answer listeners and hide the multiple-choice
     * button, so questions are only displayed.
     */
    private int mTestMode = 0;

    private int mRightCount = 0;
    private int mErrorCount = 0;
    /**
     * An error count above this value fails the exam; with 10, the eleventh wrong answer is the
     * one that triggers the fail dialog.
     */
    private int mMaxErrorCount = 0;
    /**
     * Limits the fail dialog to a single showing for the adapter's lifetime.
     */
    private boolean isShowmMax_tiShi = false;
    private String mMax_tiShi;
    private String mTijiaoTip;
    /**
     * Shared by the fail dialog and the submit dialog; building the submit dialog replaces
     * whatever instance was stored here.
     */
    private CustomDialog ybDialog;

    /**
     * Receives event codes from dati: 1 after every graded answer, 2 on a wrong answer, 3 when the
     * submit dialog is confirmed and 4 when the user hands in from the fail dialog.
     */
    private Action1<Integer> mAction1;

    public int getRightCount() {
        return this.mRightCount;
    }

    public int getErrorCount() {
        return this.mErrorCount;
    }

    /**
     * Number of graded questions, since each run of dati adds one to exactly one of the two
     * counts.
     */
    public int getTotalCountDone() {
        return mErrorCount + mRightCount;
    }

    /**
     * For each page position, the number of multiple-choice boxes currently checked. It is reset
     * to 0 when an unanswered page is bound and removed after a valid submit.
     */
    private SparseIntArray spArr = new SparseIntArray();

    private MockTestPagerAdapter() {

    }

    public MockTestPagerAdapter(Context context, List<AppExam> list) {
        this.mContext = context;
        this.mListData = list;
        // 设置最大错误个数
        if (Variable.SUBJECT_TYPE.index == 1) {
            // Subject index 1 allows 10 errors over 100 questions; any other subject allows 5
            // errors over 50. The two prompt texts match those totals.
            mMaxErrorCount = 10;
            mMax_tiShi = "您已经做错了11题，本次考试不及格。";
            mTijiaoTip = "您已完成100题（共100题），确定要交卷吗？";
        } else {
            mMaxErrorCount = 5;
            mMax_tiShi = "您已经做错了6题，本次考试不及格。";
            mTijiaoTip = "您已完成50题（共50题），确定要交卷吗？";
        }
        mUpdateItems = new ArrayList<Object>();
    }

    @Override
    public int getCount() {
        // A null list gives an empty pager instead of a failure.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public void notifyDataSetChanged() {
        // The pager asks getItemPosition for each page during the super call, so the rebuild flag
        // must stay set until it returns. Clearing it afterwards keeps later data changes from
        // rebuilding pages again.
        super.notifyDataSetChanged();
        mUpdateAll = false;
        mUpdateItems.clear();
    }

    @Override
    public int getItemPosition(Object object) {
        // Example with 3 pages: each of the first three distinct objects gets POSITION_NONE, so
        // the pager destroys and re-instantiates it. On the third, the record reaches getCount()
        // and the flag clears. An object asked twice in one pass gets the superclass answer.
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
        }
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by their own inflated root view, which is the object instantiateItem
        // returns.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view. The AppExam keeps the answer, so a page created again later shows
        // it as answered.
        container.removeView((View) object);
    }

    /**
     * Must be set before any answer is graded, because dati hands mAction1 to subscribe for every
     * event it emits.
     */
    public void setAcition1(Action1<Integer> mAction1) {
        this.mAction1 = mAction1;
    }

    /**
     * Picks the question-type badge for the stored font size. Sizes 14, 18 and 20 map to the _0,
     * _2 and _3 variants; any other value, including an unset 0, maps to _1. "pan" and "dan"
     * select those badge sets, and anything else selects "duo".
     */
    private int getImageInt(String str) {
        int picSize = SharedPrefs.getInt2(mContext, "font_size");
        if (str.equals("pan")) {
            return picSize == 14 ? R.drawable.pan_0
                    : picSize == 18 ? R.drawable.pan_2
                    : picSize == 20 ? R.drawable.pan_3
                    : R.drawable.pan_1;
        } else if (str.equals("dan")) {
            return picSize == 14 ? R.drawable.dan_0
                    : picSize == 18 ? R.drawable.dan_2
                    : picSize == 20 ? R.drawable.dan_3
                    : R.drawable.dan_1;
        } else {
            return picSize == 14 ? R.drawable.duo_0
                    : picSize == 18 ? R.drawable.duo_2
                    : picSize == 20 ? R.drawable.duo_3
                    : R.drawable.duo_1;
        }
    }

    @NonNull
    private String getImagePreName(String str) {
        if (StringUtils.toStr(str).startsWith("kms_")) {
            str = "images/kms/" + str;
        } else if (StringUtils.toStr(str).startsWith("kmy_")) {
            str = "images/kmy/" + str;
        } else {
            str = Variable.ASSETS_IMAGE_PATH + str;
        }
        return str;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent because it is added to the container by hand
        // below. A null AppExam leaves the page with its layout defaults and no listeners.
        AppExam data = mListData.get(position);
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.layout_new_question_row, null);
        ExamHolder holder = getView(view);
        if (data != null) {
            setView(holder, data, position);
        }
        ((ViewPager) container).addView(view);
        return view;
    }

    private ExamHolder getView(View view) {
        // Looks up every child once, so setView and the listeners it creates can reach the views
        // through the holder.
        ExamHolder holder = new ExamHolder();
        holder.markView = (ImageView) view.findViewById(R.id.markView);
        holder.tmView = (TextView) view.findViewById(R.id.tmView);
        holder.tpView = (ImageView) view.findViewById(R.id.tpView);
        holder.spView = (VideoView) view.findViewById(R.id.spView);
        holder.aView = (CheckBox) view.findViewById(R.id.aView);
        holder.aImageView = (ImageView) view.findViewById(R.id.aImageView);
        holder.bView = (CheckBox) view.findViewById(R.id.bView);
        holder.bImageView = (ImageView) view.findViewById(R.id.bImageView);
        holder.cView = (CheckBox) view.findViewById(R.id.cView);
        holder.cImageView = (ImageView) view.findViewById(R.id.cImageView);
        holder.dView = (CheckBox) view.findViewById(R.id.dView);
        holder.dImageView = (ImageView) view.findViewById(R.id.dImageView);
        holder.dtBotton = (Button) view.findViewById(R.id.dtBotton);
        holder.explainLayout = (LinearLayout) view
                .findViewById(R.id.explainLayout);
        holder.daView = (TextView) view.findViewById(R.id.daView);
        holder.fxView = (TextView) view.findViewById(R.id.fxView);
        holder.nanduRating = (RatingBar) view.findViewById(R.id.nanduRating);

        return holder;
    }

    private void setView(final ExamHolder examHolder, final AppExam appExamBase,
                         final int position) {
        // Leading spaces indent the question and answer text.
        examHolder.tmView.setText("　  " + appExamBase.getQuestion());
        examHolder.daView.setText("  " + appExamBase.getAnswer());
        examHolder.fxView.setText(appExamBase.getAnalysis());
        int star = appExamBase.getEasyRank();
        // Swaps only the extremes of the difficulty rank: 5 becomes 1 and 1 becomes 5, while 2, 3
        // and 4 pass through unchanged.
        star = star == 5 ? 1 : star == 1 ? 5 : star;
        examHolder.fxView.setText(appExamBase.getAnalysis());
        examHolder.nanduRating.setRating(star);

        int textSize = SharedPrefs.getInt2(mContext, "font_size");
        // A stored size of 0 keeps the layout's own text sizes. Otherwise the question stem is
        // drawn one unit larger than the options, e.g. 18 for options gives 19 for the stem.
        if (textSize != 0) {
            examHolder.tmView.setTextSize(textSize + 1);
            examHolder.aView.setTextSize(textSize);
            examHolder.bView.setTextSize(textSize);
            examHolder.cView.setTextSize(textSize);
            examHolder.dView.setTextSize(textSize);
        }
        int itemType = appExamBase.getType();
        // Type 1 is true/false with two boxes labelled 正确 and 错误, and type 2 is single choice with
        // four options. Any other type is multiple choice, the only kind that shows the submit
        // button, and then only outside display-only mode.
        if (itemType == 1) {
            examHolder.markView.setImageResource(getImageInt("pan"));
            examHolder.aView.setText("正确");
            examHolder.aView.setChecked(false);
            examHolder.aImageView.setBackgroundResource(R.drawable.a_an);
            examHolder.bView.setText("错误");
            examHolder.bView.setChecked(false);
            examHolder.bImageView.setBackgroundResource(R.drawable.b);
            examHolder.cView.setVisibility(View.GONE);
            examHolder.cImageView.setVisibility(View.GONE);
            examHolder.dView.setVisibility(View.GONE);
            examHolder.dImageView.setVisibility(View.GONE);
            examHolder.dtBotton.setVisibility(View.GONE);
        } else if (itemType == 2) {
            examHolder.aView.setText(appExamBase.getOptionA());
            examHolder.aView.setChecked(false);
            examHolder.aImageView
                    .setBackgroundResource(R.drawable.a_an);
            examHolder.bView.setText(appExamBase.getOptionB());
            examHolder.bView.setChecked(false);
            examHolder.bImageView.setBackgroundResource(R.drawable.b);
            examHolder.cView.setText(appExamBase.getOptionC());
            examHolder.cView.setChecked(false);
            examHolder.cImageView.setBackgroundResource(R.drawable.c);
            examHolder.dView.setText(appExamBase.getOptionD());
            examHolder.dView.setChecked(false);
            examHolder.dImageView.setBackgroundResource(R.drawable.d);
            examHolder.markView.setImageResource(getImageInt("dan"));
            examHolder.dtBotton.setVisibility(View.GONE);
        } else {
            examHolder.aView.setText(appExamBase.getOptionA());
            examHolder.aView.setChecked(false);
            examHolder.aImageView
                    .setBackgroundResource(R.drawable.a_an);
            examHolder.bView.setText(appExamBase.getOptionB());
            examHolder.bView.setChecked(false);
            examHolder.bImageView.setBackgroundResource(R.drawable.b);
            examHolder.cView.setText(appExamBase.getOptionC());
            examHolder.cView.setChecked(false);
            examHolder.cImageView.setBackgroundResource(R.drawable.c);
            examHolder.dView.setText(appExamBase.getOptionD());
            examHolder.dView.setChecked(false);
            examHolder.dImageView.setBackgroundResource(R.drawable.d);
            examHolder.markView.setImageResource(getImageInt("duo"));
            if (mTestMode == 1) {
                examHolder.dtBotton.setVisibility(View.GONE);
            } else {
                examHolder.dtBotton.setVisibility(View.VISIBLE);
            }
        }

        // 图片资源的显示与隐藏
        if (!TextUtils.isEmpty(appExamBase.getImageFile())) {
            // The picture is loaded from assets; the click handler below is attached even when the
            // picture is hidden.
            String uri = getImagePreName(appExamBase.getImageFile());
            examHolder.tpView.setVisibility(View.VISIBLE);
            ImageUtils.loadAssetsImage(mContext, uri, examHolder.tpView);
        } else {
            examHolder.tpView.setVisibility(View.GONE);
        }
        // 图片资源的点击事件
        examHolder.tpView.setOnClickListener(new View.OnClickListener() {
            private long lastTime;

            @Override
            public void onClick(View view) {
                // A click within Variable.CLICK_INTERVAL of the previous one is ignored and also
                // restarts the interval, so a stream of quick taps keeps being ignored.
                if (System.currentTimeMillis() - lastTime < Variable.CLICK_INTERVAL) {
                    lastTime = System.currentTimeMillis();
                    return;
                }
                lastTime = System.currentTimeMillis();
                String big_image_url = GarmeTroUtils.getImageUrl()
                        + appExamBase.getClearPicture();
                String uri = getImagePreName(appExamBase
                        .getImageFile());
                // The browser opens the asset image when there is no clear picture or the device
                // is off Wi-Fi. Only a clear picture on Wi-Fi is loaded from the GarmeTroUtils
                // image base URL.
                if (TextUtils.isEmpty(appExamBase.getClearPicture())) {
                    GarmeTroUtils.ImageBrower(mContext, "file:///android_asset/"
                            + uri);
                } else {
                    if (AppUtils.isWifi(mContext)) {
                        GarmeTroUtils.ImageBrower(mContext, big_image_url);
                    } else {
                        GarmeTroUtils.ImageBrower(mContext,
                                "file:///android_asset/" + uri);
                    }
                }
            }
        });
        // 视频资源的显示与隐藏
        if (!TextUtils.isEmpty(appExamBase.getVideoFile())) {
            Mp4Resource mp4Resource = new Mp4Resource();
            mp4Resource.setContext(mContext);
            // If Mp4Resource yields no URI, the video view keeps the visibility set in the layout.
            Uri videoUri = mp4Resource.getUri(appExamBase.getVideoFile());
            if (videoUri != null) {
                examHolder.spView.setVideoURI(videoUri);
                examHolder.spView
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Restarting on completion makes the clip play in a loop.
                                if (mp != null) {
                                    mp.start();
                                }
                            }
                        });
                examHolder.spView.setVisibility(View.VISIBLE);
            }
        } else {
            examHolder.spView.setVisibility(View.GONE);
        }
        // Display-only mode shows the explanation block. Otherwise it stays hidden, and answering
        // a question does not reveal it.
        if (mTestMode == 1) {
            examHolder.explainLayout.setVisibility(View.VISIBLE);
        } else {
            examHolder.explainLayout.setVisibility(View.GONE);
        }

        // 未作答时绑定选项监听，否则显示已作答结果
        if (mListData.get(position).getStatus() == AnswerStatus.NONE
                && mTestMode != 1) {
            // Only unanswered questions outside display-only mode get listeners. The boxes are
            // unchecked before any listener is attached, so binding itself never grades a
            // question.
            spArr.put(position, 0);
            examHolder.aView.setChecked(false);
            examHolder.bView.setChecked(false);
            examHolder.cView.setChecked(false);
            examHolder.dView.setChecked(false);
            if (itemType == 1
                    || itemType == 2) {

                // For true/false and single choice, the first check change grades the question at
                // once. dati then disables the boxes, so the user cannot change the answer.
                CompoundButton.OnCheckedChangeListener singleLisenter = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        dati(examHolder, appExamBase, position);
                    }
                };
                examHolder.aView.setOnCheckedChangeListener(singleLisenter);
                examHolder.bView.setOnCheckedChangeListener(singleLisenter);
                if (itemType == 2) {
                    examHolder.cView.setOnCheckedChangeListener(singleLisenter);
                    examHolder.dView.setOnCheckedChangeListener(singleLisenter);
                }
            } else {
                CompoundButton.OnCheckedChangeListener multipleLisenter = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Keeps a running count of checked boxes for this page: a check adds one
                        // and an uncheck subtracts one.
                        int c = spArr.get(position);
                        c = isChecked ? c + 1 : c - 1;
                        spArr.put(position, c);
                        // A checked option turns blue with its selected letter icon; an unchecked
                        // one returns to the default colour and icon. Any id other than a, b or c
                        // is treated as d.
                        if (buttonView.getId() == R.id.aView) {
                            if (isChecked) {
                                examHolder.aImageView
                                        .setBackgroundResource(R.drawable.a_s);
                                examHolder.aView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.question_blue));
                            } else {
                                examHolder.aImageView
                                        .setBackgroundResource(R.drawable.a_an);
                                examHolder.aView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.quetion_answer));
                            }
                        } else if (buttonView.getId() == R.id.bView) {
                            if (isChecked) {
                                examHolder.bImageView
                                        .setBackgroundResource(R.drawable.b_s);
                                examHolder.bView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.question_blue));
                            } else {
                                examHolder.bImageView
                                        .setBackgroundResource(R.drawable.b);
                                examHolder.bView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.quetion_answer));
                            }
                        } else if (buttonView.getId() == R.id.cView) {
                            if (isChecked) {
                                examHolder.cImageView
                                        .setBackgroundResource(R.drawable.c_s);
                                examHolder.cView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.question_blue));
                            } else {
                                examHolder.cImageView
                                        .setBackgroundResource(R.drawable.c);
                                examHolder.cView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.quetion_answer));
                            }
                        } else {
                            if (isChecked) {
                                examHolder.dImageView
                                        .setBackgroundResource(R.drawable.d_s);
                                examHolder.dView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.question_blue));
                            } else {
                                examHolder.dImageView
                                        .setBackgroundResource(R.drawable.d);
                                examHolder.dView.setTextColor(mContext
                                        .getResources().getColorStateList(
                                                R.color.quetion_answer));
                            }
                        }

                        // The submit button looks disabled below two checked boxes, since a
                        // multiple-choice answer needs at least two.
                        if (c < 2) {
                            examHolder.dtBotton
                                    .setBackgroundResource(R.drawable.button_qd_default_disable);
                            examHolder.dtBotton.setTextColor(mContext
                                    .getResources().getColor(
                                            R.color.mul_option_btn_cl));
                        } else {
                            examHolder.dtBotton
                                    .setBackgroundResource(R.drawable.ico_qd_bj);
                            examHolder.dtBotton.setTextColor(mContext
                                    .getResources().getColor(
                                            R.color.mul_option_btn_selected_cl));
                        }
                    }
                };
                examHolder.aView.setOnCheckedChangeListener(multipleLisenter);
                examHolder.bView.setOnCheckedChangeListener(multipleLisenter);
                examHolder.cView.setOnCheckedChangeListener(multipleLisenter);
                examHolder.dView.setOnCheckedChangeListener(multipleLisenter);
                examHolder.dtBotton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // With 0 boxes checked it asks for an answer, and with 1 it asks for at
                        // least two. Two or more grade the question and drop this page's counter.
                        int n = spArr.get(position);
                        if (n == 0) {
                            CustomToast.getInstance(mContext).showToast(
                                    "请选择答案");
                        } else if (n == 1) {
                            CustomToast.getInstance(mContext).showToast(
                                    "至少选择两个答案");
                        } else {
                            dati(examHolder, appExamBase, position);
                            spArr.delete(position);
                        }
                    }
                });
            }

        } else {
            // Pages that are already answered, or are in display-only mode, get locked boxes
            // coloured from the answer stored on the AppExam.
            examHolder.aView.setEnabled(false);
            examHolder.bView.setEnabled(false);
            examHolder.cView.setEnabled(false);
            examHolder.dView.setEnabled(false);
            examHolder.dtBotton.setVisibility(View.GONE);
            setAnswerDrawable(examHolder, appExamBase.getAnswer(),
                    mListData.get(position).getAnswer2User());
        }
    }

    /**
     * Grades one question from the current check states. The answer string is built in a fixed
     * order, e.g. A and C checked give "AC", and true/false gives 正确 or 错误. It is then compared
     * for exact equality with the stored answer, so the stored answer must use the same characters
     * in the same order.
     */
    private void dati(final ExamHolder examHolder, final AppExam appExamBase, int position) {
        examHolder.aView.setEnabled(false);
        examHolder.bView.setEnabled(false);
        examHolder.cView.setEnabled(false);
        examHolder.dView.setEnabled(false);
        examHolder.dtBotton.setVisibility(View.GONE);
        String selected = "";
        if (appExamBase.getType() == 1) {
            if (examHolder.aView.isChecked()) {
                selected += "正确";
            }
            if (examHolder.bView.isChecked()) {
                selected += "错误";
            }
        } else {
            if (examHolder.aView.isChecked()) {
                selected += "A";
            }
            if (examHolder.bView.isChecked()) {
                selected += "B";
            }
            if (examHolder.cView.isChecked()) {
                selected += "C";
            }
            if (examHolder.dView.isChecked()) {
                selected += "D";
            }
        }
        setAnswerDrawable(examHolder, appExamBase.getAnswer(), selected);
        appExamBase.setAnswer2User(selected);
        // A right answer only raises mRightCount. A wrong one also saves the question through
        // SQLiteManager and emits event 2.
        if (TextUtils.equals(appExamBase.getAnswer(), selected)) {
            appExamBase.setStatus(AnswerStatus.RIGHT);
            mRightCount++;

        } else {
            mErrorCount++;
            appExamBase.setStatus(AnswerStatus.ERROR);
            SQLiteManager.instance().insert2WrongCollection(appExamBase);
            Observable.just(2).subscribe(mAction1);
            // With a limit of 5, the sixth wrong answer shows the fail dialog, and later wrong
            // answers stay silent because of isShowmMax_tiShi. That dialog is built only while
            // ybDialog is null.
            if (mErrorCount > mMaxErrorCount) {// 错误题目数大于所设置的值，给出对话框提示
                if (!isShowmMax_tiShi) {
                    if (ybDialog == null) {
                        ybDialog = new CustomDialog(mContext,
                                new View.OnClickListener[]{new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ybDialog.dismiss();
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        ybDialog.dismiss();
                                        Observable.just(4).subscribe(mAction1);
                                    }
                                }},
                                new String[]{mContext.getString(R.string.continue_exam), mContext.getString(R.string.hand_in_)},
                                mContext.getString(R.string.friendly_reminder),
                                mMax_tiShi);
                    }
                    ybDialog.show();
                    isShowmMax_tiShi = true;
                }
            }
        }
        // Once every question is graded and errors stay within the limit, a new submit dialog
        // replaces ybDialog; confirming it emits 3. If the limit was passed, no submit dialog
        // appears.
        if (mErrorCount <= mMaxErrorCount
                && mErrorCount + mRightCount == getCount()) {// 如果正确题目数+错误题目数等于题库总数
            ybDialog = new CustomDialog(mContext, new View.OnClickListener[]
                    {new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ybDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ybDialog.dismiss();
                            Observable.just(3).subscribe(mAction1);
                        }
                    }}, new String[]{mContext.getString(R.string.cancle), mContext.getString(R.string.confirm)},
                    mContext.getString(R.string.friendly_reminder),
                    mTijiaoTip);

            ybDialog.show();
        }
        // Event 1 is emitted after every graded answer, after any dialog has been shown.
        Observable.just(1).subscribe(mAction1);
    }

    private ImageView getImageViewByText(ExamHolder examHolder, String abcd) {
        // Maps an option label to its icon view: each letter to its own view, 正确 to the A view and
        // 错误 to the B view. Any other text gives null.
        return "A".equals(abcd) ? examHolder.aImageView
                : "B".equals(abcd) ? examHolder.bImageView
                : "C".equals(abcd) ? examHolder.cImageView
                : "D".equals(abcd) ? examHolder.dImageView
                : "正确".equals(abcd) ? examHolder.aImageView
                : "错误".equals(abcd) ? examHolder.bImageView : null;
    }

    private CheckBox getCheckBoxByText(ExamHolder examHolder, String abcd) {
        return "A".equals(abcd) ? examHolder.aView : "B".equals(abcd) ? examHolder.bView
                : "C".equals(abcd) ? examHolder.cView : "D".equals(abcd) ? examHolder.dView
                : "正确".equals(abcd) ? examHolder.aView : "错误".equals(abcd) ? examHolder.bView
                : null;
    }

    /**
     * An option in the correct answer turns green with the right icon, whether or not it was
     * chosen. An option chosen but not correct turns red with the wrong icon, and unchosen wrong
     * options keep their look. Matching uses contains, so answer "AB" with choice "AC" turns A and
     * B green and C red, and leaves D alone.
     */
    private void setDrawable(ExamHolder examHolder, String answStr,
                             String abcdStr, String str) {
        CheckBox cb = getCheckBoxByText(examHolder, str);
        ImageView de = getImageViewByText(examHolder, str);
        if ((abcdStr.contains(str) && answStr.contains(str))
                || (!abcdStr.contains(str) && answStr.contains(str))) {
            cb.setTextColor(mContext.getResources().getColor(
                    R.color.question_green));
            de.setBackgroundResource(R.drawable.right);
        }
        if (abcdStr.contains(str) && !answStr.contains(str)) {
            cb.setTextColor(mContext.getResources().getColor(
                    R.color.question_red));
            de.setBackgroundResource(R.drawable.wrong);
        }
    }

    public void setAnswerDrawable(ExamHolder examHolder, String answStr,
                                  String abcdStr) {
        // Runs over all six labels. A label found in neither string changes nothing, so for any
        // question type only that type's own options are touched.
        setDrawable(examHolder, answStr, abcdStr, "A");
        setDrawable(examHolder, answStr, abcdStr, "B");
        setDrawable(examHolder, answStr, abcdStr, "C");
        setDrawable(examHolder, answStr, abcdStr, "D");
        setDrawable(examHolder, answStr, abcdStr, "正确");
        setDrawable(examHolder, answStr, abcdStr, "错误");
    }

    public void updateView() {
        // Arms the rebuild; the caller then calls notifyDataSetChanged so that each page is
        // recreated from its AppExam.
        mUpdateAll = true;
        mUpdateItems.clear();
    }

}
