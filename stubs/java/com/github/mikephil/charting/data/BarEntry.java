// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.data.BarEntry: the library is not served here.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
