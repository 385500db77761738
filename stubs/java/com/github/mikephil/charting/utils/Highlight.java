// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.utils.Highlight: the library is not served here.
package com.github.mikephil.charting.utils;

/** A highlighted value: the entry's x index within one data set. */
public class Highlight {
    private final int xIndex;
    private final int dataSetIndex;

    public Highlight(int xIndex, int dataSetIndex) {
        this.xIndex = xIndex;
        this.dataSetIndex = dataSetIndex;
    }
}
