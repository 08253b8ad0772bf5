/*
 * Converts between dp, other units and pixels through library helpers, and reads the screen width.
 */
package com.garmetro.ybjkone.utils;

import android.content.Context;

import com.garmetro.mylibrary.e.CommonUtils;
import com.garmetro.mylibrary.util.DensityUtils;

/**
 * 尺寸换算
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        return CommonUtils.dip2px(context, dpValue);
    }

    public static float getRawSize(Context context, int unit, float size) {
        return DensityUtils.applyDimension(context, unit, size);
    }

    /**
     * 屏幕宽度（像素）
     */
    public static float getWidthInPx(Context context) {
        // Reads the current display metrics, so the value follows rotation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
