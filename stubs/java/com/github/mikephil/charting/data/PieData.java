/*
 * Stand-in for MPAndroidChart 2.0.x (com.github.mikephil.charting, not served by Maven Central): the data of a PieChart; x label i names slice i.
 */
package com.github.mikephil.charting.data;

import java.util.List;

public class PieData extends ChartData<PieDataSet> {

    public PieData(List<String> xVals, PieDataSet dataSet) {
        super(xVals, dataSet);
    }
}
