// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.data.Entry: the library is not served here.
package com.github.mikephil.charting.data;

/** One value, placed at the x index whose label is ChartData.getXVals().get(xIndex). */
public class Entry {
    private final float val;
    private final int xIndex;

    public Entry(float val, int xIndex) {
        this.val = val;
        this.xIndex = xIndex;
    }

    public float getVal() {
        return val;
    }

    public int getXIndex() {
        return xIndex;
    }

    @Override
    public String toString() {
        return "Entry, xIndex: " + xIndex + " val: " + val;
    }
}
