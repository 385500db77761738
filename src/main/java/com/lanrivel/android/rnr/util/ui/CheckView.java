/*
 * check() starts a 0-to-1 ValueAnimator; each frame stores the value in progress and invalidates
 * the view. onDraw maps progress onto the mark: the first half sweeps the ring and the second half
 * traces the tick along its path. Nothing is drawn before the first check() call or while the view
 * has zero width or height. Each call starts a new animation from 0.
 */
package com.lanrivel.android.rnr.util.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Success mark: check() draws a circle and then a tick inside it as a short animation.
 */
public class CheckView extends View {
    private static final long DURATION = 600;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused buffer that receives the visible part of the tick; it is reset on each frame.
     */
    private final Path drawn = new Path();
    /**
     * 0 until check() runs; it stays at 1 after the animation ends, so the finished mark remains
     * drawn.
     */
    private float progress;

    public CheckView(Context context) {
        this(context, null);
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(Color.parseColor("#4CAF50"));
    }

    public void check() {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        if (progress <= 0f || size <= 0f) {
            return;
        }
        // The stroke is 1/14 of the shorter side, and the radius gives up one stroke width so the
        // ring stays inside the view: a 140 px view gets a 10 px stroke and a 60 px radius.
        float stroke = size / 14f;
        paint.setStrokeWidth(stroke);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = size / 2f - stroke;
        // first half: the circle; second half: the tick
        float circle = Math.min(1f, progress * 2f);
        // -90° starts the arc at the top and it sweeps clockwise: at progress 0.25 the sweep is
        // 180°.
        canvas.drawArc(cx - r, cy - r, cx + r, cy + r, -90f, 360f * circle, false, paint);
        if (progress > 0.5f) {
            Path tick = new Path();
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.5f, cy - r * 0.3f);
            PathMeasure measure = new PathMeasure(tick, false);
            drawn.reset();
            // Maps progress 0.5–1 onto 0–100% of the tick's length: at 0.75 half the tick is
            // shown.
            measure.getSegment(0, measure.getLength() * (progress - 0.5f) * 2f, drawn, true);
            canvas.drawPath(drawn, paint);
        }
    }
}
