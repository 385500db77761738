// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.data.DataSet: the library is not served here.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> {
    private final List<T> yVals;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public DataSet(List<T> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<T>() : yVals;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return yVals;
    }

    public int getEntryCount() {
        return yVals.size();
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The colour for the entry at this position; the list repeats when it is shorter. */
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    public float getYValueSum() {
        float sum = 0;
        for (T e : yVals) sum += e.getVal();
        return sum;
    }

    public float getYMax() {
        float max = 0;
        for (T e : yVals) max = Math.max(max, e.getVal());
        return max;
    }
}
