/*
 * Shows an exam pause dialog built from a CustomDialogBean, with a title, a plain result text, a
 * tip and up to three buttons. onCreate sets the layout, binds the view fields and calls init,
 * which fills the views from the bean or leaves them as the layout defines them when the bean is
 * null. Unlike the exit dialog, the result text gets no spans and there is no progress bar. The
 * public color setters do nothing until the views are bound, and the back key can be blocked
 * through setIgnoreBackKey.
 */
package com.garmetro.ybjkone.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseDialog;
import com.garmetro.ybjkone.bean.CustomDialogBean;

public class ExamCustomPauseDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_result_content)
    TextView tvResultContent;
    @BindView(R.id.tv_result_tip)
    TextView tvResultTip;
    @BindView(R.id.tv_left_button)
    TextView tvLeftButton;
    @BindView(R.id.tv_middle_button)
    TextView tvMiddleButton;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    /**
     * When true, onBackPressed ignores the back key so the dialog stays open.
     */
    private boolean mIgnoreBackKey;
    private CustomDialogBean mCustomDialogBean;

    public ExamCustomPauseDialog(@NonNull Context context, CustomDialogBean bean) {
        super(context, R.style.CommonDialog);
        mCustomDialogBean = bean;
    }

    /**
     * init calls setBackground, which exists only from API 16, hence the requirement here too.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and init must run after binding, because init
        // reads the bound fields.
        setContentView(R.layout.dialog_exam_pause);
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void init() {
        // With a null bean no text, listener or visibility is changed.
        if (mCustomDialogBean != null) {
            String title = mCustomDialogBean.getTitle();
            if (!StringUtils2.isNullOrEmpty(title)) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(title);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            // An empty result or tip keeps the layout's own text instead of hiding the view.
            if (!StringUtils2.isNullOrEmpty(mCustomDialogBean.getResult())) {
                String result = mCustomDialogBean.getResult();
                tvResultContent.setText(result);
            }

            if (!StringUtils2.isNullOrEmpty(mCustomDialogBean.getResultTips())) {
                tvResultTip.setText(mCustomDialogBean.getResultTips());
            }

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
                // The light gray background with rounded corners applies to the left and middle
                // buttons only.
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

                // The right button gets only its listener here, and its colors come from the
                // layout or from the public setters.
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
        // Parsing runs before the null check, so a bad color string throws
        // IllegalArgumentException even before onCreate.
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
        // The field is null before the views are bound, so the call then does nothing and the
        // color is not kept.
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
        // This does nothing before onCreate, like the right-button setters.
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(color));
        }
    }
}
