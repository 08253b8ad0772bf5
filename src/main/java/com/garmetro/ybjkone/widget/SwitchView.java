/*
 * A two-state switch view: mState holds the current state, toggleSwitch stores a new one and
 * invalidates, and onDraw reads mState on the next frame to pick the track colour and the knob's
 * side. Taps arrive through the click listener set in the constructor, which reads mState and
 * either switches the view itself or calls the listener for the opposite state.
 */
package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关控件, drawn as a rounded track with a round knob. State 4 is on, 1 is off. A tap asks the
 * OnStateChangedListener to switch (it calls toggleSwitch itself); without a listener the tap
 * switches the view directly.
 */
public class SwitchView extends View {
    public static final int STATE_SWITCH_OFF = 1;
    public static final int STATE_SWITCH_ON = 4;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mState = STATE_SWITCH_OFF;
    private OnStateChangedListener mListener;

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read before any change, so the listener call names the direction of
                // the switch: a tap while on calls toggleToOff.
                boolean on = mState == STATE_SWITCH_ON;
                if (mListener == null) {
                    toggleSwitch(!on);
                } else if (on) {
                    mListener.toggleToOff(SwitchView.this);
                } else {
                    mListener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public void setState(boolean isOpened) {
        toggleSwitch(isOpened);
    }

    public int getState() {
        return mState;
    }

    public void toggleSwitch(boolean isOpened) {
        toggleSwitch(isOpened ? STATE_SWITCH_ON : STATE_SWITCH_OFF);
    }

    /**
     * Any int is stored as given; onDraw treats every value but STATE_SWITCH_ON as off, so
     * toggleSwitch(2) draws off while getState returns 2.
     */
    public void toggleSwitch(int state) {
        mState = state;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        // r is half the inner height, so the track ends are semicircles. With an inner area of 100
        // by 40, r is 20, the knob centre sits 20 in from the chosen end and its radius is 17.
        float r = h / 2;
        boolean on = mState == STATE_SWITCH_ON;
        mRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        mPaint.setColor(on ? Color.parseColor("#4EBB7F") : Color.parseColor("#E3E3E3"));
        canvas.drawRoundRect(mRect, r, r, mPaint);
        mPaint.setColor(Color.WHITE);
        float cx = on ? mRect.right - r : mRect.left + r;
        canvas.drawCircle(cx, mRect.centerY(), r * 0.85f, mPaint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(View view);

        void toggleToOff(View view);
    }
}
