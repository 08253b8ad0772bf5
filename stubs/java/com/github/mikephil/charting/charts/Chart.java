/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): the base of the charts. It draws its data as a still picture (no touch gestures: the
 * touch, drag, scale and friction settings are taken and have no effect), with the description at
 * the bottom right, the legend below, and the no-data text while it holds no values. animateX/Y
 * grow the drawing from 0 to its full width / height.
 */
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

import java.util.List;

public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Legend mLegend = new Legend();
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected float mExtraTopOffset;
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private String mNoDataTextDescription;

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setData(T data) {
        mData = data;
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public boolean isEmpty() {
        return mData == null || mData.getYValCount() == 0;
    }

    public void clear() {
        mData = null;
        invalidate();
    }

    public void clearValues() {
        if (mData != null) {
            mData.clearValues();
        }
        invalidate();
    }

    public Legend getLegend() {
        return mLegend;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    /**
     * @param offset in dp
     */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    /**
     * Nothing is highlighted in the stand-in.
     */
    public void highlightValues(Object[] highs) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDragDecelerationFrictionCoef(float coef) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void animateX(int durationMillis) {
        animate(durationMillis, true, new LinearInterpolator());
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        // The easing argument is ignored here, so every animateY runs with an
        // accelerate-then-decelerate curve, whereas MPAndroidChart animates with the easing option
        // it is given.
        animate(durationMillis, false, new AccelerateDecelerateInterpolator());
    }

    private void animate(int durationMillis, final boolean x, android.animation.TimeInterpolator interpolator) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Height taken below the chart by the legend, in px.
     */
    protected float legendHeight() {
        return mLegend.isEnabled() ? dp(mLegend.getTextSize()) + dp(10) : 0;
    }

    /**
     * Draws the values of mData (not empty) above the legend.
     */
    protected abstract void drawData(Canvas canvas);

    /**
     * The legend's entries: colour i goes with label i.
     */
    protected abstract List<String> legendLabels();

    protected abstract int legendColor(int index);

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        if (isEmpty()) {
            mPaint.setColor(Color.rgb(247, 189, 51));
            mPaint.setTextSize(dp(12));
            mPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mPaint);
            if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
                canvas.drawText(mNoDataTextDescription, getWidth() / 2f, getHeight() / 2f + dp(16), mPaint);
            }
            return;
        }
        drawData(canvas);
        if (mDescription != null && mDescription.length() > 0) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.BLACK);
            mPaint.setTextSize(dp(9));
            mPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription, getWidth() - dp(10), getHeight() - dp(10) - legendHeight(), mPaint);
        }
        if (mLegend.isEnabled()) {
            drawLegend(canvas);
        }
    }

    private void drawLegend(Canvas canvas) {
        List<String> labels = legendLabels();
        float form = dp(mLegend.getFormSize());
        float space = dp(6);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mLegend.getTextSize()));
        mPaint.setTextAlign(Paint.Align.LEFT);
        float total = 0;
        for (String label : labels) {
            total += form + space + mPaint.measureText(label) + 2 * space;
        }
        float x = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER ? (getWidth() - total) / 2 : dp(5);
        float baseline = getHeight() - dp(5);
        for (int i = 0; i < labels.size(); i++) {
            mPaint.setColor(legendColor(i));
            float centerY = baseline - mPaint.getTextSize() / 3;
            if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                canvas.drawCircle(x + form / 2, centerY, form / 2, mPaint);
            } else {
                canvas.drawRect(x, centerY - form / 2, x + form, centerY + form / 2, mPaint);
            }
            x += form + space;
            mPaint.setColor(mLegend.getTextColor());
            canvas.drawText(labels.get(i), x, baseline, mPaint);
            x += mPaint.measureText(labels.get(i)) + 2 * space;
        }
    }
}
