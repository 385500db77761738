// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.charts.BarChart: the library is not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Bars per x index (data sets side by side), with the left axis and x labels. */
public class BarChart extends Chart<BarData> {
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private int maxVisibleValueCount = 100;
    private boolean pinchZoom = false;
    private boolean drawGridBackground = true;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    /** Values are written on the bars only while there are fewer entries than this. */
    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    /**
     * Stored only: this stub handles no touch, so there is no pinch zoom, dragging or tap
     * highlighting, unlike the library.
     */
    public void setPinchZoom(boolean enabled) {
        pinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    /**
     * The legend is never drawn for bar charts here, while the library draws it below the chart by
     * default.
     */
    @Override
    protected void drawData(Canvas canvas) {
        float max = 0;
        int entries = 0;
        for (BarDataSet set : data.getDataSets()) {
            max = Math.max(max, set.getYMax());
            entries += set.getEntryCount();
        }
        float top = max * (1 + axisLeft.getSpaceTop() / 100f);
        if (top <= 0) top = 1;
        float left = axisLeft.isEnabled() ? dp(40) : dp(10);
        // The right axis only reserves a margin here and its labels are never drawn, unlike the
        // library, which draws them while the axis is enabled.
        float right = getWidth() - (axisRight.isEnabled() ? dp(40) : dp(10));
        float chartTop = dp(15), bottom = getHeight() - dp(25);
        float height = bottom - chartTop;
        if (drawGridBackground) {
            paint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(left, chartTop, right, bottom, paint);
        }
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(dp(10));
        if (axisLeft.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.RIGHT);
            paint.setColor(Color.LTGRAY);
            int n = axisLeft.getLabelCount();
            for (int i = 0; i < n; i++) {
                float v = top * i / (n - 1);
                float y = bottom - height * v / top;
                canvas.drawText(String.valueOf(Math.round(v)), left - dp(4), y, textPaint);
                if (axisLeft.isDrawGridLinesEnabled()) canvas.drawLine(left, y, right, y, paint);
            }
        }
        int count = Math.max(1, data.getXVals().size());
        int sets = data.getDataSets().size();
        float slot = (right - left) / count;
        boolean drawValues = entries < maxVisibleValueCount;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets; s++) {
            BarDataSet set = data.getDataSets().get(s);
            float barWidth = slot * (1 - set.getBarSpace()) / sets;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getYVals().get(i);
                if (e.getXIndex() >= count * phaseX) continue;
                float x0 = left + slot * e.getXIndex() + slot * set.getBarSpace() / 2 + barWidth * s;
                float yTop = bottom - height * e.getVal() * phaseY / top;
                if (drawBarShadow) {
                    paint.setColor(Color.rgb(215, 215, 215));
                    canvas.drawRect(x0, chartTop, x0 + barWidth, bottom, paint);
                }
                paint.setColor(set.getColor(i));
                canvas.drawRect(x0, yTop, x0 + barWidth, bottom, paint);
                if (drawValues) {
                    textPaint.setColor(data.getValueTextColor());
                    textPaint.setTextSize(dp(data.getValueTextSize()));
                    float y = drawValueAboveBar ? yTop - dp(4) : yTop + dp(data.getValueTextSize()) + dp(2);
                    canvas.drawText(data.format(e.getVal()), x0 + barWidth / 2, y, textPaint);
                }
            }
        }
        if (xAxis.isEnabled()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(10));
            // Any position but BOTTOM puts the labels above the chart, so a position such as
            // BOTH_SIDED draws a single row here.
            float y = xAxis.getPosition() == XAxis.XAxisPosition.BOTTOM ? bottom + dp(14) : chartTop - dp(3);
            for (int i = 0; i < data.getXVals().size(); i++) {
                canvas.drawText(data.getXVals().get(i), left + slot * (i + 0.5f), y, textPaint);
            }
        }
    }
}
