/*
 * Converts dp to pixels by forwarding to CommonUtils.dip2px with the caller's context.
 */
package com.garmetro.mylibrary.display;

import android.content.Context;

import com.garmetro.mylibrary.e.CommonUtils;

/**
 * 尺寸换算
 */
public class DensityUtils {

    public static int dp2px(Context context, float dpValue) {
        return CommonUtils.dip2px(context, dpValue);
    }
}
