package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * 页面指示器: a thin bar split into one segment per page; the segment of the shown page is drawn over
 * the track and follows the pager while it is swiped.
 */
public class YbIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mCount;
    private int mWidth;
    private float mPosition;

    public YbIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count page count
     * @param width width in px the segments share
     */
    public void setViewPager(ViewPager viewPager, int count, int width) {
        mCount = count;
        mWidth = width;
        mPosition = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mPosition = position + positionOffset;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float width = Math.min(mWidth > 0 ? mWidth : getWidth(), getWidth());
        float left = (getWidth() - width) / 2;
        float segment = width / mCount;
        float half = getResources().getDisplayMetrics().density * 1.5f;
        float top = getHeight() / 2f - half;
        float bottom = getHeight() / 2f + half;
        mPaint.setColor(Color.parseColor("#33000000"));
        canvas.drawRect(left, top, left + width, bottom, mPaint);
        mPaint.setColor(Color.parseColor("#20C9A7"));
        float start = left + mPosition * segment;
        canvas.drawRect(start, top, start + segment, bottom, mPaint);
    }
}
