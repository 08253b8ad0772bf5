/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): a value shortened with k, m, b or t for thousands, millions, billions and trillions,
 * e.g. 1500 as "1.5k"; smaller values as they are, e.g. "95".
 */
package com.github.mikephil.charting.utils;

import java.text.DecimalFormat;

public class LargeValueFormatter implements ValueFormatter {
    private static final String[] SUFFIX = {"", "k", "m", "b", "t"};
    private final DecimalFormat mFormat = new DecimalFormat("###.#");

    @Override
    public String getFormattedValue(float value) {
        double v = value;
        int i = 0;
        while (Math.abs(v) >= 1000 && i < SUFFIX.length - 1) {
            v /= 1000;
            i++;
        }
        return mFormat.format(v) + SUFFIX[i];
    }
}
