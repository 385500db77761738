// Stand-in for zagum's com.github.zagum.speechrecognitionview.RecognitionProgressView: the library is not served here.
package com.github.zagum.speechrecognitionview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of rounded bars that stand out while playing and follow the voice level while the
 * recognizer hears speech. It listens to the recognizer and passes every callback on.
 */
public class RecognitionProgressView extends View implements RecognitionListener {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private int[] colors = {0xFF3C78D8, 0xFFDB4437, 0xFFF4B400, 0xFF0F9D58, 0xFF4285F4};
    private int[] barMaxHeights = {60, 76, 58, 80, 55};
    private float radius, spacing, idleAmplitude;
    private float level;
    private boolean playing;
    private RecognitionListener listener;

    public RecognitionProgressView(Context context) {
        this(context, null);
    }

    public RecognitionProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        radius = 5 * density;
        spacing = 11 * density;
        idleAmplitude = 2 * density;
    }

    public void setColors(int[] colors) {
        this.colors = colors.clone();
    }

    public void setBarMaxHeightsInDp(int[] heights) {
        barMaxHeights = new int[heights.length];
        for (int i = 0; i < heights.length; i++) barMaxHeights[i] = (int) (heights[i] * density);
    }

    public void setCircleRadiusInDp(int radius) {
        this.radius = radius * density;
    }

    public void setSpacingInDp(int spacing) {
        this.spacing = spacing * density;
    }

    public void setIdleStateAmplitudeInDp(int amplitude) {
        idleAmplitude = amplitude * density;
    }

    /** The real view swings the bars round a circle of this radius while thinking; here it is unused. */
    public void setRotationRadiusInDp(int radius) {
    }

    public void setSpeechRecognizer(SpeechRecognizer recognizer) {
        recognizer.setRecognitionListener(this);
    }

    public void setRecognitionListener(RecognitionListener listener) {
        this.listener = listener;
    }

    /**
     * Here play only flags the bars and redraws once, while the library also starts an idle
     * animation that keeps the bars moving on its own.
     */
    public void play() {
        playing = true;
        invalidate();
    }

    public void stop() {
        playing = false;
        level = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = Math.min(colors.length, barMaxHeights.length);
        float width = n * 2 * radius + (n - 1) * spacing;
        float x = (getWidth() - width) / 2f, cy = getHeight() / 2f;
        for (int i = 0; i < n; i++) {
            float half = radius;
            if (playing) {
                half += Math.max(level * (barMaxHeights[i] / 2f - radius), idleAmplitude);
            }
            paint.setColor(colors[i]);
            canvas.drawRoundRect(new RectF(x, cy - half, x + 2 * radius, cy + half), radius, radius, paint);
            x += 2 * radius + spacing;
        }
    }

    @Override
    public void onReadyForSpeech(Bundle params) {
        if (listener != null) listener.onReadyForSpeech(params);
    }

    @Override
    public void onBeginningOfSpeech() {
        if (listener != null) listener.onBeginningOfSpeech();
    }

    @Override
    public void onRmsChanged(float rmsdB) {
        // Speech levels run roughly from -2 to 10 dB.
        level = Math.max(0f, Math.min(1f, (rmsdB + 2f) / 12f));
        invalidate();
        if (listener != null) listener.onRmsChanged(rmsdB);
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        if (listener != null) listener.onBufferReceived(buffer);
    }

    @Override
    public void onEndOfSpeech() {
        // When speech ends, the library turns the bars into a rotating circle, but this stub only
        // clears the level and does not even redraw.
        level = 0;
        if (listener != null) listener.onEndOfSpeech();
    }

    @Override
    public void onError(int error) {
        if (listener != null) listener.onError(error);
    }

    @Override
    public void onResults(Bundle results) {
        if (listener != null) listener.onResults(results);
    }

    @Override
    public void onPartialResults(Bundle partialResults) {
        if (listener != null) listener.onPartialResults(partialResults);
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        if (listener != null) listener.onEvent(eventType, params);
    }
}
