/*
 * Shows a modal dialog with a title, a message and one to three buttons, whose texts and click
 * listeners come in as parallel arrays. The constructor only stores these values. onCreate
 * inflates yb_dialog, sets the dialog width by the number of buttons, reveals the needed buttons
 * and the separator lines between them, and fills in the texts. setContentGravity and
 * setIgnoreBackKey can be called before or after the dialog is shown.
 */
package com.garmetro.ybjkone.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmetro.mylibrary.a.AppConfig2;
import com.garmetro.ybjkone.R;

/**
 * 常用对话框，支持1、2、3个按钮
 */
public class CustomDialog extends AlertDialog {

    public TextView contentTextView;
    public String contentString;
    public String titleString;
    public String[] buttonStrings;
    public View[] lines;
    /**
     * Ids for at most three buttons and the two separators between them, so buttonStrings must
     * hold one to three entries.
     */
    public int[] buttonIds = new int[]{R.id.button1, R.id.button2, R.id.button3};
    public int[] lineIds = new int[]{R.id.line1, R.id.line2};
    /**
     * Dialog width as a share of AppConfig2.WIDTH, indexed by button count minus one: 0.8 for one
     * or two buttons, 0.9 for three.
     */
    public float[] scales = new float[]{0.8f, 0.8f, 0.9f};
    LinearLayout wrapLinearLayout;
    public Context content;
    public TextView titleTextView;
    /**
     * Needs at least as many entries as buttonStrings; listener i goes to button i.
     */
    public View.OnClickListener[] onClickListeners;
    public Button[] buttons;
    private boolean mIgnoreBackKey;
    /**
     * 0 means no gravity has been set, and the layout's own gravity is kept.
     */
    private int mContentGravity;

    /**
     * @param context          上下文
     * @param onClickListeners 弹出框按钮点击事件
     * @param buttonStrings    按钮数组
     * @param titleString      主标题
     * @param contentString    主描述
     */
    public CustomDialog(Context context, View.OnClickListener[] onClickListeners, String[] buttonStrings,
                        String titleString, String contentString) {
        super(context, R.style.UpdateDialog);
        this.content = context;
        this.onClickListeners = onClickListeners;
        this.contentString = contentString;
        this.titleString = titleString;
        this.buttonStrings = buttonStrings;
    }

    @Override
    public void onBackPressed() {
        if (!mIgnoreBackKey) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A tap outside the dialog does not dismiss it.
        this.setCanceledOnTouchOutside(false);
        setContentView(R.layout.yb_dialog);
        int width = AppConfig2.WIDTH;
        wrapLinearLayout = (LinearLayout) findViewById(R.id.wrapLinearLayout);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) wrapLinearLayout.getLayoutParams();
        // For example, with two buttons and WIDTH 1080 the dialog is 1080 × 0.8 = 864 px wide.
        params.width = (int) (width * scales[buttonStrings.length - 1]);
        wrapLinearLayout.setLayoutParams(params);
        buttons = new Button[buttonStrings.length];
        // A single button needs no separator, so lines stays null and the loop never reads it.
        if (buttonStrings.length > 1) {
            lines = new View[buttonStrings.length - 1];
        }
        for (int i = 0; i < buttons.length; i++) {
            buttons[i] = (Button) findViewById(buttonIds[i]);
            buttons[i].setText(buttonStrings[i]);
            buttons[i].setVisibility(View.VISIBLE);
            buttons[i].setOnClickListener(onClickListeners[i]);
            // Each button after the first reveals the separator before it: button 2 shows line1
            // and button 3 shows line2.
            if (i > 0) {
                lines[i - 1] = findViewById(lineIds[i - 1]);
                lines[i - 1].setVisibility(View.VISIBLE);
            }
        }
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        titleTextView.setText(titleString);
        contentTextView = (TextView) findViewById(R.id.contentTextView);
        if (mContentGravity != 0) {
            contentTextView.setGravity(mContentGravity);
        }
        contentTextView.setText(contentString);
        contentTextView.setTextSize(16.0f);
    }

    public void setContentGravity(int gravity) {
        mContentGravity = gravity;
        // The view exists only after onCreate; before that, the stored gravity is applied there
        // instead.
        if (contentTextView != null) {
            contentTextView.setGravity(gravity);
        }
    }

    public void setIgnoreBackKey(boolean ignoreBackKey) {
        this.mIgnoreBackKey = ignoreBackKey;
    }
}
