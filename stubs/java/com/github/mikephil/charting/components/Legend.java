// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.components.Legend: the library is not served here.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    /**
     * This stub offers two positions, while the library's LegendPosition also has others such as
     * BELOW_CHART_CENTER.
     */
    public enum LegendPosition { RIGHT_OF_CHART, BELOW_CHART_LEFT }

    private LegendPosition position = LegendPosition.BELOW_CHART_LEFT;
    private float xEntrySpace = 6f;
    private float yEntrySpace = 0f;

    public void setPosition(LegendPosition pos) {
        position = pos;
    }

    public LegendPosition getPosition() {
        return position;
    }

    public void setXEntrySpace(float space) {
        xEntrySpace = space;
    }

    public void setYEntrySpace(float space) {
        yEntrySpace = space;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    public float getYEntrySpace() {
        return yEntrySpace;
    }
}
