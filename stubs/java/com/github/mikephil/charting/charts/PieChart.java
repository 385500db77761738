// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.charts.PieChart: the library is not served here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.utils.Highlight;

/** Slices in proportion to the entry values, an optional hole with centre text, and a legend. */
public class PieChart extends Chart<PieData> {
    private float holeRadiusPercent = 50f;
    private float dragDecelerationFrictionCoef = 0.9f;
    private boolean drawHole = true;
    private boolean holeTransparent = false;
    private int transparentCircleColor = Color.WHITE;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean usePercentValues = false;
    private boolean drawSliceText = true;
    private String centerText = "";
    private Highlight[] highlighted;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHoleRadius(float percent) {
        holeRadiusPercent = percent;
    }

    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColorTransparent(boolean enabled) {
        holeTransparent = enabled;
    }

    /**
     * The colour is stored only: no translucent circle is drawn around the hole, unlike the
     * library.
     */
    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setRotationAngle(float angle) {
        rotationAngle = angle % 360f;
    }

    /**
     * Rotation and drag friction are stored only: this stub handles no touch, so the pie can't be
     * turned by dragging as it can in the library.
     */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    /** When on, each slice's value is shown as its share of the total, in percent. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setDrawSliceText(boolean enabled) {
        drawSliceText = enabled;
    }

    public void setCenterText(String text) {
        centerText = text == null ? "" : text;
    }

    public String getCenterText() {
        return centerText;
    }

    /** null clears any highlight. */
    public void highlightValues(Highlight[] highs) {
        // Highlights are only stored and trigger a redraw: no slice is shifted out, unlike the
        // library, which moves a highlighted slice outward by the data set's selection shift.
        highlighted = highs;
        invalidate();
    }

    @Override
    protected void drawData(Canvas canvas) {
        PieDataSet set = data.getDataSet();
        float total = set.getYValueSum();
        boolean legendRight = legend.isEnabled() && legend.getPosition() == Legend.LegendPosition.RIGHT_OF_CHART;
        float w = legendRight ? getWidth() * 0.65f : getWidth();
        float radius = Math.min(w, getHeight()) / 2f - dp(set.getSelectionShift());
        float cx = w / 2f, cy = getHeight() / 2f;
        RectF box = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        float ring = drawHole ? radius * (1 - holeRadiusPercent / 100f) : radius;
        RectF arc = new RectF(box);
        arc.inset(ring / 2, ring / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(ring);
        float angle = rotationAngle;
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < set.getEntryCount(); i++) {
            Entry e = set.getYVals().get(i);
            float sweep = total == 0 ? 0 : 360f * e.getVal() / total * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(arc, angle + set.getSliceSpace() / 2, Math.max(0, sweep - set.getSliceSpace()), false, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float r = radius - ring / 2;
            float tx = cx + (float) (r * Math.cos(mid)), ty = cy + (float) (r * Math.sin(mid));
            float value = usePercentValues && total != 0 ? e.getVal() / total * 100f : e.getVal();
            textPaint.setColor(data.getValueTextColor());
            textPaint.setTextSize(dp(data.getValueTextSize()));
            canvas.drawText(data.format(value), tx, ty, textPaint);
            if (drawSliceText && e.getXIndex() < data.getXVals().size()) {
                canvas.drawText(data.getXVals().get(e.getXIndex()), tx, ty + dp(data.getValueTextSize()) + dp(2), textPaint);
            }
            angle += sweep;
        }
        paint.setStyle(Paint.Style.FILL);
        if (drawHole && !holeTransparent) {
            paint.setColor(Color.WHITE);
            canvas.drawCircle(cx, cy, radius - ring, paint);
        }
        if (drawHole && !centerText.isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(12));
            String[] lines = centerText.split("\n");
            float y = cy - (lines.length - 1) * dp(7);
            for (String line : lines) {
                canvas.drawText(line, cx, y, textPaint);
                y += dp(14);
            }
        }
        if (legend.isEnabled()) {
            textPaint.setTextAlign(Paint.Align.LEFT);
            textPaint.setColor(Color.BLACK);
            textPaint.setTextSize(dp(10));
            float lx = legendRight ? w + dp(5) : dp(5);
            float ly = legendRight ? dp(20) : getHeight() - dp(5);
            for (int i = 0; i < data.getXVals().size(); i++) {
                paint.setColor(set.getColor(i));
                canvas.drawRect(lx, ly - dp(8), lx + dp(8), ly, paint);
                String label = data.getXVals().get(i);
                canvas.drawText(label, lx + dp(12), ly, textPaint);
                if (legendRight) ly += dp(14) + legend.getYEntrySpace();
                else lx += dp(12) + textPaint.measureText(label) + legend.getXEntrySpace();
            }
        }
    }
}
