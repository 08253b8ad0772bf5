package com.garmetro.ybjkone.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 题目翻页控件。With setCanScroll(false) a swipe does not turn the page; the page then changes only
 * through setCurrentItem (the previous/next buttons of the exam).
 */
public class PracticeViewPager extends ViewPager {
    private boolean mCanScroll = true;

    public PracticeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCanScroll(boolean canScroll) {
        mCanScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mCanScroll && super.onTouchEvent(ev);
    }
}
