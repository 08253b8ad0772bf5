/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): predefined colours.
 */
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {
    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
