/*
 * Shows an exam exit dialog built from a CustomDialogBean, with a title, a result line whose
 * trailing number is enlarged and given a custom typeface, a tip, a progress bar and up to three
 * buttons. onCreate inflates the layout, binds the fields and calls init, which leaves every view
 * as the layout defines it if the bean is null. The styled range in the result text comes from the
 * bean's highlight number, so the result string and that number must agree in length. The color
 * setters do nothing before the views are bound.
 */
package com.garmetro.ybjkone.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseDialog;
import com.garmetro.ybjkone.bean.CustomDialogBean;
import com.garmetro.ybjkone.widget.CustomFontTextView.FontCustom;

public class ExamCustomExitDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result_content)
    TextView tvResultContent;
    @BindView(R.id.tv_result_tip)
    TextView tvResultTip;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.tv_left_button)
    TextView tvLeftButton;
    @BindView(R.id.tv_middle_button)
    TextView tvMiddleButton;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    private boolean mIgnoreBackKey;
    /**
     * Read only by init, so later changes to the bean do not reach the views.
     */
    private CustomDialogBean mCustomDialogBean;

    public ExamCustomExitDialog(@NonNull Context context, CustomDialogBean bean) {
        super(context, R.style.CommonDialog);
        mCustomDialogBean = bean;
    }

    /**
     * init calls setBackground, which exists only from API 16, so onCreate and init both carry
     * that requirement.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exam_exit);
        // Binding must follow setContentView and come before init, because init uses every bound
        // field.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        // With a null bean nothing is filled in, no listeners are set and every view stays as the
        // layout defines it.
        if (mCustomDialogBean != null) {
            String title = mCustomDialogBean.getTitle();
            if (!StringUtils2.isNullOrEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (!StringUtils2.isNullOrEmpty(mCustomDialogBean.getResult())) {
                String result = mCustomDialogBean.getResult();
                int min = 0;
                int max;
                // The span ends before the last character, so the final character of the result is
                // never enlarged.
                max = result.length() - 1;
                // The digit count of the highlight number sets the start of the span. For a
                // 6-character result and a highlight of 85, min is 6 - 3 = 3 and max is 5, so the
                // characters at indices 3 and 4 are styled. Below 10 this styles one character,
                // from 10 to 99 two, and at exactly 100 three. Above 100, min stays 0 and the span
                // starts at the beginning of the text.
                if (mCustomDialogBean.getHighLightNum() < 10) {
                    min = result.length() - 2;
                } else if (mCustomDialogBean.getHighLightNum() >= 10 && mCustomDialogBean.getHighLightNum() < 100) {
                    min = result.length() - 3;
                } else if (mCustomDialogBean.getHighLightNum() == 100) {
                    min = result.length() - 4;
                }
                // setSpan throws if min is negative, so the result must be at least 2, 3 or 4
                // characters long for the three digit-count cases.
                SpannableStringBuilder ssb = new SpannableStringBuilder(result);
                TypefaceSpan typefaceSpan = new TypefaceSpan(String.valueOf(FontCustom.setFont(mContext)));
                // Both spans use the same range, from min inclusive to max exclusive.
                ssb.setSpan(typefaceSpan, min, max, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                //添加字体大小相对值
                ssb.setSpan(new RelativeSizeSpan(3.3f), min, max, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tvResultContent.setText(ssb);
            }

            // An empty tip leaves the layout's text in place rather than hiding the view.
            if (!StringUtils2.isNullOrEmpty(mCustomDialogBean.getResultTips())) {
                tvResultTip.setText(mCustomDialogBean.getResultTips());
            }

            // This is set even when no result was given, and ProgressBar clamps the value to its
            // own range from 0 to max.
            mProgressBar.setProgress(mCustomDialogBean.getShowValue());

            String leftButton = mCustomDialogBean.getLeftButton();
            if (!StringUtils2.isNullOrEmpty(leftButton)) {
                tvLeftButton.setVisibility(View.VISIBLE);
                tvLeftButton.setText(leftButton);
                View.OnClickListener leftClickListener = mCustomDialogBean.getLeftClickListener();
                if (leftClickListener != null) {
                    tvLeftButton.setOnClickListener(leftClickListener);
                }
                tvLeftButton.setOnClickListener(mCustomDialogBean.getLeftClickListener());
                //设置背景颜色
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(10);
                gradientDrawable.setColor(Color.parseColor("#eeeeee"));
                // No version check is needed here because the API 16 requirement on init already
                // covers setBackground.
                tvLeftButton.setBackground(gradientDrawable);
            } else {
                tvLeftButton.setVisibility(View.GONE);
            }

            String middleButton = mCustomDialogBean.getMiddleButton();
            if (!StringUtils2.isNullOrEmpty(middleButton)) {
                tvMiddleButton.setVisibility(View.VISIBLE);
                tvMiddleButton.setText(middleButton);
                View.OnClickListener middleClickListener = mCustomDialogBean.getMiddleClickListener();
                if (middleClickListener != null) {
                    tvMiddleButton.setOnClickListener(middleClickListener);
                }
                tvMiddleButton.setOnClickListener(mCustomDialogBean.getMiddleClickListener());
                //设置背景颜色
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setCornerRadius(10);
                gradientDrawable.setColor(Color.parseColor("#eeeeee"));
                tvMiddleButton.setBackground(gradientDrawable);
            } else {
                tvMiddleButton.setVisibility(View.GONE);
            }

            String rightButton = mCustomDialogBean.getRightButton();
            if (!StringUtils2.isNullOrEmpty(rightButton)) {
                tvRightButton.setVisibility(View.VISIBLE);
                tvRightButton.setText(rightButton);

                // The right button gets only its listener here, and its background comes from the
                // layout or from setRightButtonBackground.
                View.OnClickListener rightClickListener = mCustomDialogBean.getRightClickListener();
                if (rightClickListener != null) {
                    tvRightButton.setOnClickListener(rightClickListener);
                }
            } else {
                tvRightButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The back key closes the dialog only while the ignore flag is false.
        if (!mIgnoreBackKey)
            super.onBackPressed();
    }

    /**
     * 是否忽略按下后退键
     */
    public void setIgnoreBackKey(boolean ignoreBackKey) {
        mIgnoreBackKey = ignoreBackKey;
    }

    /**
     * 设置右侧按钮的背景颜色
     *
     * @param color
     */
    public void setRightButtonBackground(String color) {
        // The color is parsed before the null check, so an unparseable string throws
        // IllegalArgumentException even when the view is not bound yet.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(10);
        gradientDrawable.setColor(Color.parseColor(color));
        if (tvRightButton != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            tvRightButton.setBackground(gradientDrawable);
        }
    }

    /**
     * 设置右侧按钮的文字颜色
     *
     * @param color
     */
    public void setRightButtonTextColor(String color) {
        // The field is null before onCreate, so an earlier call is ignored and the color is lost.
        if (tvRightButton != null) {
            tvRightButton.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置标题颜色
     *
     * @param color
     */
    public void setTitleColor(String color) {
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(color));
        }
    }
}
