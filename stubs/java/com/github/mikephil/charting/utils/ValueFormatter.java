// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.utils.ValueFormatter: the library is not served here.
package com.github.mikephil.charting.utils;

public interface ValueFormatter {
    String getFormattedValue(float value);
}
