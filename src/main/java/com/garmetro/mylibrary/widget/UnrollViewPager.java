/*
 * A ViewPager that ignores swipes. It never intercepts touches, so children still get their
 * clicks, and its own onTouchEvent consumes nothing, so pages change only from code.
 */
package com.garmetro.mylibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能用手势翻页的 ViewPager，只由代码切换页面；页面中的点击照常响应
 */
public class UnrollViewPager extends ViewPager {

    public UnrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
