/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): a line through the entries, x index i at x label i, between a left and a right y axis,
 * with grid lines, axis lines, labels, circles at the points and the value texts. Dragging and
 * zooming are taken and have no effect.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.Collections;
import java.util.List;

public class LineChart extends Chart<LineData> {
    private static final int Y_LABEL_COUNT = 6;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Path mPath = new Path();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("###,###,##0.0");
    private boolean mDrawBorders;
    private boolean mDrawGridBackground = true;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDragEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    @Override
    protected List<String> legendLabels() {
        return Collections.singletonList(mData.getDataSet().getLabel());
    }

    @Override
    protected int legendColor(int index) {
        return mData.getDataSet().getColor(0);
    }

    private String format(ValueFormatter formatter, float value) {
        return formatter != null ? formatter.getFormattedValue(value) : mDefaultFormat.format(value);
    }

    @Override
    protected void drawData(Canvas canvas) {
        LineDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        List<String> xVals = mData.getXVals();
        YAxis axis = set.getAxisDependency() == YAxis.AxisDependency.RIGHT ? mAxisRight : mAxisLeft;
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Entry e : entries) {
            min = Math.min(min, e.getVal());
            max = Math.max(max, e.getVal());
        }
        if (axis.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
        }
        if (!Float.isNaN(axis.getAxisMinValue())) {
            min = axis.getAxisMinValue();
        }
        if (!Float.isNaN(axis.getAxisMaxValue())) {
            max = axis.getAxisMaxValue();
        }
        if (max <= min) {
            max = min + 1;
        }

        mPaint.setTextSize(dp(mAxisLeft.getTextSize()));
        float left = dp(10) + (mAxisLeft.isDrawLabelsEnabled() ? mPaint.measureText(format(mAxisLeft.getValueFormatter(), max)) + dp(5) : 0);
        mPaint.setTextSize(dp(mAxisRight.getTextSize()));
        float right = getWidth() - dp(10) - (mAxisRight.isDrawLabelsEnabled() ? mPaint.measureText(format(mAxisRight.getValueFormatter(), max)) + dp(5) : 0);
        float xLabelHeight = mXAxis.isDrawLabelsEnabled() ? dp(mXAxis.getTextSize()) + dp(5) : 0;
        boolean xBottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float top = dp(10) + dp(mExtraTopOffset) + (xBottom ? 0 : xLabelHeight);
        float bottom = getHeight() - dp(10) - legendHeight() - (xBottom ? xLabelHeight : 0);
        if (right <= left || bottom <= top) {
            return;
        }

        mPaint.setStyle(Paint.Style.FILL);
        if (mDrawGridBackground) {
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }
        // y grid lines and labels
        for (int i = 0; i < Y_LABEL_COUNT; i++) {
            // The labels here sit at five equal steps of the exact range, so their values can be
            // uneven fractions; MPAndroidChart instead rounds the step to a round interval, so its
            // labels fall on round numbers and their count can differ.
            float value = min + (max - min) * i / (Y_LABEL_COUNT - 1);
            float y = bottom - (bottom - top) * i / (Y_LABEL_COUNT - 1);
            drawYAxisStep(canvas, mAxisLeft, value, y, left, right, Paint.Align.RIGHT, left - dp(5));
            drawYAxisStep(canvas, mAxisRight, value, y, left, right, Paint.Align.LEFT, right + dp(5));
        }
        // x grid lines and labels
        int count = Math.max(xVals.size(), 1);
        float step = count > 1 ? (right - left) / (count - 1) : 0;
        mPaint.setTextSize(dp(mXAxis.getTextSize()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        float lastLabelRight = -Float.MAX_VALUE;
        for (int i = 0; i < xVals.size(); i++) {
            float x = left + step * i;
            if (mXAxis.isDrawGridLinesEnabled()) {
                line(canvas, x, top, x, bottom, mXAxis.getGridColor(), 1);
            }
            float width = mPaint.measureText(xVals.get(i));
            // Here a label is skipped only when it would come too close to the last one drawn;
            // MPAndroidChart instead draws every n-th label, with n worked out from the widest
            // label and the spacing, so its labels fall at even intervals.
            if (mXAxis.isDrawLabelsEnabled() && x - width / 2 >= lastLabelRight) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(mXAxis.getTextColor());
                canvas.drawText(xVals.get(i), x, xBottom ? bottom + xLabelHeight : top - dp(5), mPaint);
                lastLabelRight = x + width / 2 + mPaint.measureText("h") * mXAxis.getSpaceBetweenLabels();
            }
        }
        // axis lines and borders
        if (mXAxis.isDrawAxisLineEnabled()) {
            float y = xBottom ? bottom : top;
            line(canvas, left, y, right, y, mXAxis.getAxisLineColor(), dp(mXAxis.getAxisLineWidth()));
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            line(canvas, left, top, left, bottom, mAxisLeft.getAxisLineColor(), dp(mAxisLeft.getAxisLineWidth()));
        }
        if (mAxisRight.isDrawAxisLineEnabled()) {
            line(canvas, right, top, right, bottom, mAxisRight.getAxisLineColor(), dp(mAxisRight.getAxisLineWidth()));
        }
        if (mDrawBorders) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(Color.BLACK);
            mPaint.setStrokeWidth(dp(1));
            canvas.drawRect(left, top, right, bottom, mPaint);
        }

        // the line, its circles and values; animateX reveals the points from the left
        int shown = (int) Math.ceil(entries.size() * mPhaseX);
        mPath.reset();
        float[] xs = new float[shown];
        float[] ys = new float[shown];
        for (int i = 0; i < shown; i++) {
            Entry e = entries.get(i);
            xs[i] = left + step * e.getXIndex();
            ys[i] = bottom - (e.getVal() - min) * mPhaseY / (max - min) * (bottom - top);
            if (i == 0) {
                mPath.moveTo(xs[i], ys[i]);
            } else {
                mPath.lineTo(xs[i], ys[i]);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getColor(0));
        mPaint.setStrokeWidth(dp(set.getLineWidth()));
        canvas.drawPath(mPath, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        for (int i = 0; i < shown; i++) {
            mPaint.setColor(set.getCircleColor());
            canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()), mPaint);
            if (set.isDrawCircleHoleEnabled()) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(xs[i], ys[i], dp(set.getCircleSize()) / 2, mPaint);
            }
            if (set.isDrawValuesEnabled()) {
                mPaint.setColor(mData.getValueTextColor());
                canvas.drawText(format(set.getValueFormatter(), entries.get(i).getVal()), xs[i], ys[i] - dp(set.getCircleSize()) - dp(3), mPaint);
            }
        }
    }

    private void drawYAxisStep(Canvas canvas, YAxis axis, float value, float y, float left, float right, Paint.Align align, float labelX) {
        if (!axis.isEnabled()) {
            return;
        }
        if (axis.isDrawGridLinesEnabled()) {
            line(canvas, left, y, right, y, axis.getGridColor(), 1);
        }
        if (axis.isDrawLabelsEnabled()) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(axis.getTextColor());
            mPaint.setTextSize(dp(axis.getTextSize()));
            mPaint.setTextAlign(align);
            canvas.drawText(format(axis.getValueFormatter(), value), labelX, y + mPaint.getTextSize() / 3, mPaint);
        }
    }

    private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }
}
