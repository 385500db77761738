/*
 * Shows the image from the "url" extra full screen. Volley's shared ImageLoader fills the view,
 * with a placeholder drawable on error. A single touch listener feeds every event to a
 * ScaleGestureDetector and also tracks raw finger positions for panning and tap detection. The
 * fields scale, lastX, lastY and moved are shared between the scale callback and that listener.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.VolleyAppController;

/**
 * Full-screen view of the e-card at "url". Pinch zooms (1x to 4x), a drag moves the zoomed card
 * and a tap while not zoomed closes the screen, running the shared-element transition back.
 */
public class ZoomAbleImageActivity extends AppCompatActivity {

    private static final float MAX_SCALE = 4f;
    private ImageView imageView;
    /**
     * The current zoom factor, applied equally to X and Y; 1 means not zoomed and allows closing
     * by tap.
     */
    private float scale = 1f;
    private float lastX, lastY;
    /**
     * Set by a move of more than 10 px or by any pinch, and reset on each first touch, so a
     * release after zooming or dragging does not close the screen.
     */
    private boolean moved;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoomable_image);
        imageView = findViewById(R.id.zoom_image);
        findViewById(R.id.close_zoom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supportFinishAfterTransition();
            }
        });

        String url = getIntent().getStringExtra("url");
        if (url != null) {
            VolleyAppController.getInstance(this).getImageLoader().get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley may first call back at once with a null bitmap while loading, so only
                    // a real bitmap replaces the current image.
                    if (response.getBitmap() != null) imageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    imageView.setImageResource(R.drawable.dummy_cards);
                }
            });
        }
        setZoom();
    }

    private void setZoom() {
        final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is clamped to the range 1 to MAX_SCALE; for example 3.5 × 1.5 = 5.25
                // becomes 4, and 1.2 × 0.5 = 0.6 becomes 1.
                scale = Math.max(1f, Math.min(scale * detector.getScaleFactor(), MAX_SCALE));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                // Back at 1x the pan is reset, so the image sits centred again.
                if (scale == 1f) {
                    imageView.setTranslationX(0f);
                    imageView.setTranslationY(0f);
                }
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees every event first, including those used below for panning.
                scaleDetector.onTouchEvent(event);
                // Raw coordinates, since the view itself moves under the finger.
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        // Each new gesture starts as a possible tap until a move or pinch marks it
                        // as moved.
                        moved = false;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Pointer 0 may now be another finger; take its position on the next move.
                        lastX = Float.NaN;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (Float.isNaN(lastX)) {
                            lastX = event.getRawX();
                            lastY = event.getRawY();
                        }
                        // The difference from the last raw position gives how far the finger moved
                        // since the previous event.
                        float dx = event.getRawX() - lastX, dy = event.getRawY() - lastY;
                        // Panning happens only while zoomed, with one finger down and no pinch in
                        // progress.
                        if (!scaleDetector.isInProgress() && scale > 1f && event.getPointerCount() == 1) {
                            imageView.setTranslationX(imageView.getTranslationX() + dx);
                            imageView.setTranslationY(imageView.getTranslationY() + dy);
                        }
                        // Once true it stays true until the next ACTION_DOWN; for example a 4 px
                        // drift alone still counts as a tap.
                        moved = moved || Math.abs(dx) > 10 || Math.abs(dy) > 10 || scaleDetector.isInProgress();
                        lastX = event.getRawX();
                        lastY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A tap closes only at 1x; taps while zoomed are ignored.
                        if (!moved && scale == 1f) supportFinishAfterTransition();
                        break;
                    default:
                        break;
                }
                // Returning true consumes every event, so the view keeps receiving the rest of the
                // gesture.
                return true;
            }
        });
    }
}
