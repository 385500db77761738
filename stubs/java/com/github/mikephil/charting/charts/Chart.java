// Stand-in for MPAndroidChart v2's com.github.mikephil.charting.charts.Chart: the library is not served here.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;

/** A plain view that keeps its chart data and draws it in onDraw. */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T data;
    protected String description = "Description";
    protected final Legend legend = new Legend();
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Animation phases, 1 when fully shown. */
    protected float phaseX = 1f, phaseY = 1f;

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(dp(10));
    }

    public void setData(T data) {
        this.data = data;
        invalidate();
    }

    public T getData() {
        return data;
    }

    /** Text drawn at the bottom right; an empty text draws nothing. */
    public void setDescription(String desc) {
        description = desc == null ? "" : desc;
    }

    public Legend getLegend() {
        return legend;
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, false, true, easing);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        // Both phases share one animator with the longer duration here, whereas the library runs x
        // and y on separate animators, each with its own duration.
        animate(Math.max(durationMillisX, durationMillisY), true, true, null);
    }

    private void animate(int duration, final boolean x, final boolean y, Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(easing == null ? new LinearInterpolator() : new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                float v = (Float) a.getAnimatedValue();
                if (x) phaseX = v;
                if (y) phaseY = v;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getDataSets().isEmpty()) {
            textPaint.setColor(Color.rgb(247, 189, 51));
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, textPaint);
            return;
        }
        drawData(canvas);
        if (!description.isEmpty()) {
            textPaint.setColor(Color.BLACK);
            textPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(description, getWidth() - dp(10), getHeight() - dp(10), textPaint);
        }
    }

    protected abstract void drawData(Canvas canvas);

    protected float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }
}
