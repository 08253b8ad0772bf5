package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 自动轮播的ViewPager: while started it moves to the next page every interval ms and wraps to
 * the first page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    /**
     * 0: a swipe at the first or last page is left to the ViewPager.
     */
    private int mSlideBorderMode = 0;
    private long mInterval = 1500;
    private boolean mAutoScroll;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mScrollTask = new Runnable() {
        @Override
        public void run() {
            if (!mAutoScroll || getAdapter() == null || getAdapter().getCount() <= 1) {
                return;
            }
            int next = getCurrentItem() + 1;
            setCurrentItem(next < getAdapter().getCount() ? next : 0, next < getAdapter().getCount());
            mHandler.postDelayed(this, mInterval);
        }
    };

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll() {
        mAutoScroll = true;
        mHandler.removeCallbacks(mScrollTask);
        mHandler.postDelayed(mScrollTask, mInterval);
    }

    public void stopAutoScroll() {
        mAutoScroll = false;
        mHandler.removeCallbacks(mScrollTask);
    }

    public void setInterval(long interval) {
        mInterval = interval;
    }

    public void setSlideBorderMode(int slideBorderMode) {
        mSlideBorderMode = slideBorderMode;
    }
}
