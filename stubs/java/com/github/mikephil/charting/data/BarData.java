// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.data.BarData: the library is not served here.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarData extends ChartData<BarDataSet> {
    public BarData(List<String> xVals, List<BarDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
