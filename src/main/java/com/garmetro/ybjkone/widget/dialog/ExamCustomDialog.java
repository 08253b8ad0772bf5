/*
 * Shows an exam dialog built from a CustomDialogBean, with an optional title, an arc progress
 * gauge, scrollable content text and up to three text buttons. The constructor only stores the
 * bean. onCreate inflates the layout, binds the view fields and then calls init, which reads the
 * bean once and fills, shows or hides each view. The view fields stay null until onCreate has
 * bound them, so the public color and progress-bar setters check for null and do nothing if called
 * earlier. While the flag set through setIgnoreBackKey is true, the back key does not close the
 * dialog.
 */
package com.garmetro.ybjkone.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garmetro.mylibrary.e.StringUtils2;
import com.garmetro.ybjkone.R;
import com.garmetro.ybjkone.base.BaseDialog;
import com.garmetro.ybjkone.bean.CustomDialogBean;
import com.garmetro.ybjkone.widget.ColorArcProgressBar;

public class ExamCustomDialog extends BaseDialog {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_left_button)
    TextView tvLeftButton;
    @BindView(R.id.tv_middle_button)
    TextView tvMiddleButton;
    @BindView(R.id.tv_right_button)
    TextView tvRightButton;
    @BindView(R.id.dialog_exam_bar)
    ColorArcProgressBar mColorArcProgressBar;
    /**
     * When true, onBackPressed swallows the back key so the dialog stays open; it starts as false.
     */
    private boolean mIgnoreBackKey;
    /**
     * Read only by init, so changing the bean after onCreate has run does not change the views
     * already shown.
     */
    private CustomDialogBean mCustomDialogBean;

    /**
     * init dereferences the bean without a null check, so a null bean makes onCreate throw when
     * the dialog is shown.
     */
    public ExamCustomDialog(@NonNull Context context, CustomDialogBean bean) {
        super(context, R.style.CommonDialog);
        mCustomDialogBean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding so that the bound ids exist in the window, and
        // init must run after binding because it uses the bound fields.
        setContentView(R.layout.dialog_exam_custom);
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void init() {
        // A null or empty title hides the title view with GONE, so it also takes up no space.
        String title = mCustomDialogBean.getTitle();
        if (!StringUtils2.isNullOrEmpty(title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (!StringUtils2.isNullOrEmpty(String.valueOf(mCustomDialogBean.getShowValue()))) {
            //设置最大扇形值
            if (mCustomDialogBean.getMaxValue() != 0) {
                // A max value of 0 skips this call and leaves the bar's existing maximum in place.
                mColorArcProgressBar.setMaxValues(mCustomDialogBean.getMaxValue());
            }
            //设置扇形当前值
            mColorArcProgressBar.setCurrentValues(mCustomDialogBean.getShowValue());
        } else {
            mColorArcProgressBar.setVisibility(View.GONE);
        }

        String content = mCustomDialogBean.getContent();
        if (!StringUtils2.isNullOrEmpty(content)) {
            tvContent.setText(content);
            // Lets long content scroll inside the text view rather than stretching the dialog.
            tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
            // The line count is known only after layout, so the check is posted to run once the
            // view has been measured, because read at once it would still be 0. With three or more
            // wrapped lines the text becomes left aligned, and one or two lines keep the gravity
            // set in the layout.
            tvContent.post(new Runnable() {
                @Override
                public void run() {
                    //超过两行的时候左对齐
                    if (tvContent.getLineCount() > 2) {
                        tvContent.setGravity(Gravity.LEFT);
                    }
                }
            });
        }

        // A button is shown only when its label is non-empty. The left and middle buttons get a
        // light gray rounded background with a 10 px radius, while the right button keeps its
        // layout background unless setRightButtonBackground is called.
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
            // setBackground exists only from API 16, so on older devices the button keeps its
            // default background.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvLeftButton.setBackground(gradientDrawable);
            }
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
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                tvMiddleButton.setBackground(gradientDrawable);
            }
        } else {
            tvMiddleButton.setVisibility(View.GONE);
        }

        String rightButton = mCustomDialogBean.getRightButton();
        if (!StringUtils2.isNullOrEmpty(rightButton)) {
            tvRightButton.setVisibility(View.VISIBLE);
            tvRightButton.setText(rightButton);

            // Only the listener is set here, with no background, so the right button can be styled
            // through the public setters below.
            View.OnClickListener rightClickListener = mCustomDialogBean.getRightClickListener();
            if (rightClickListener != null) {
                tvRightButton.setOnClickListener(rightClickListener);
            }
        } else {
            tvRightButton.setVisibility(View.GONE);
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
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and it
        // runs before the null check, so a bad color throws even before the views are bound.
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
        // The field is null until onCreate has bound it, so a color set earlier is dropped and not
        // remembered for later.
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
        // Same rule as the right-button setters: this does nothing before onCreate.
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(color));
        }
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressBarColor(String color) {
        // The color string is passed to the arc bar unchanged, and parsing it is left to the bar.
        if (mColorArcProgressBar != null) {
            mColorArcProgressBar.setColor(color);
        }
    }

    /**
     * 设置进度条标题
     */
    public void setProgressBarTitle(String title) {
        if (mColorArcProgressBar != null) {
            mColorArcProgressBar.setTitle(title);
        }
    }

    /**
     * 设置进度条单位
     */
    public void setProgressBarUnit(String unit) {
        if (mColorArcProgressBar != null) {
            mColorArcProgressBar.setUnit(unit);
        }
    }
}
