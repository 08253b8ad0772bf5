/*
 * Converts a dimension in any TypedValue unit to pixels with the context's display metrics, e.g.
 * 16 dp at density 2.0 gives 32.0.
 */
package com.garmetro.mylibrary.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 尺寸换算
 */
public class DensityUtils {

    /**
     * 把 unit（TypedValue.COMPLEX_UNIT_*）单位的 value 换算为像素
     */
    public static float applyDimension(Context context, int unit, float value) {
        return TypedValue.applyDimension(unit, value, context.getResources().getDisplayMetrics());
    }
}
