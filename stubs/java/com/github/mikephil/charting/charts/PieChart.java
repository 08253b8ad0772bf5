/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): a pie (or, with the hole on, a ring) of one slice per entry, starting at the rotation
 * angle and going clockwise, with each slice's value (as a percentage of the total when percent
 * values are on) and its x label. No centre text is set by the app, so the centre text settings
 * and rotation by touch are taken and have no effect.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private final RectF mRect = new RectF();
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private float mHoleRadius = 50f;
    private int mTransparentCircleColor = Color.argb(105, 255, 255, 255);
    private float mRotationAngle = 270f;
    private boolean mDrawSliceText = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    /**
     * @param percent radius of the hole in percent of the pie's radius
     */
    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setRotationAngle(float angle) {
        mRotationAngle = angle;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
        invalidate();
    }

    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawCenterText(boolean enabled) {
    }

    public void setCenterTextSize(float size) {
    }

    public void setCenterTextColor(int color) {
    }

    @Override
    protected List<String> legendLabels() {
        return mData.getXVals();
    }

    @Override
    protected int legendColor(int index) {
        return mData.getDataSet().getColor(index);
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        List<Entry> entries = set.getYVals();
        float total = 0;
        for (Entry e : entries) {
            total += Math.abs(e.getVal());
        }
        float radius = (Math.min(getWidth(), getHeight() - legendHeight()) - dp(20)) / 2;
        float cx = getWidth() / 2f;
        float cy = (getHeight() - legendHeight()) / 2f;
        float inner = mDrawHole ? radius * mHoleRadius / 100f : 0;
        float ring = radius - inner;
        mRect.set(cx - radius + ring / 2, cy - radius + ring / 2, cx + radius - ring / 2, cy + radius - ring / 2);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(ring);
        float angle = mRotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float sweep = Math.abs(entries.get(i).getVal()) / total * 360f * mPhaseY;
            if (sweep > set.getSliceSpace()) {
                mPaint.setColor(set.getColor(i));
                canvas.drawArc(mRect, angle + set.getSliceSpace() / 2, sweep - set.getSliceSpace(), false, mPaint);
            }
            angle += sweep;
        }
        // Only a thin translucent ring is drawn around the hole, so the hole itself shows whatever
        // is behind the view; MPAndroidChart fills the hole with its hole colour, which is white
        // unless set.
        if (mDrawHole) {
            mPaint.setColor(mTransparentCircleColor);
            mPaint.setStrokeWidth(radius * 0.05f);
            canvas.drawCircle(cx, cy, inner + radius * 0.025f, mPaint);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(dp(mData.getValueTextSize()));
        ValueFormatter formatter = set.getValueFormatter();
        angle = mRotationAngle;
        for (int i = 0; i < entries.size() && total > 0; i++) {
            float value = entries.get(i).getVal();
            float sweep = Math.abs(value) / total * 360f * mPhaseY;
            double middle = Math.toRadians(angle + sweep / 2);
            float x = cx + (float) (Math.cos(middle) * (inner + ring / 2));
            float y = cy + (float) (Math.sin(middle) * (inner + ring / 2));
            mPaint.setColor(mData.getValueTextColor());
            if (set.isDrawValuesEnabled()) {
                float shown = mUsePercentValues ? Math.abs(value) / total * 100f : value;
                canvas.drawText(formatter != null ? formatter.getFormattedValue(shown) : new DecimalFormat("###,###,##0.0").format(shown), x, y, mPaint);
                y += mPaint.getTextSize();
            }
            if (mDrawSliceText && i < mData.getXVals().size()) {
                canvas.drawText(mData.getXVals().get(i), x, y, mPaint);
            }
            angle += sweep;
        }
    }
}
