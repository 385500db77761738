/*
 * Builder creates the overlay with a CircleShape and sets its target, texts and shape; build fits
 * the shape to the target. show adds the overlay to the decor view while it is still invisible.
 * After the delay, it refits the shape, applies the padding, places the text box above or below
 * the target and fades in. onDraw repaints the mask into an offscreen bitmap and erases the shape
 * at the target point, converted into this view's coordinates. A tap on the overlay or the dismiss
 * text calls hide once, which detaches the view, frees the bitmap and tells the listener, so
 * MaterialShowcaseSequence can show its next item.
 */
package com.lanrivel.android.rnr.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrivel.android.rnr.materialshowcaseview.shape.NoShape;
import com.lanrivel.android.rnr.materialshowcaseview.shape.Shape;
import com.lanrivel.android.rnr.materialshowcaseview.target.Target;
import com.lanrivel.android.rnr.materialshowcaseview.target.ViewTarget;

/**
 * A full-window overlay that darkens the screen, cuts a shape around its target and shows a text
 * with a dismiss button above or below it. Added to the activity's decor view by show and removed
 * when dismissed.
 */
public class MaterialShowcaseView extends FrameLayout implements View.OnClickListener {

    /**
     * In pixels, not dp, because it is added straight to the shape's pixel size.
     */
    private static final int DEFAULT_SHAPE_PADDING = 10;

    private Target target;
    private Shape shape;
    private int shapePadding = DEFAULT_SHAPE_PADDING;
    private int maskColour = ShowcaseConfig.DEFAULT_MASK_COLOUR;
    /**
     * Milliseconds that show waits before fading in. Builder.setDelay and setConfig both write it,
     * and the later call wins.
     */
    private long delay = 0;
    private long fadeDuration = ShowcaseConfig.DEFAULT_FADE_TIME;
    private final LinearLayout contentBox;
    private final TextView contentTextView;
    private final TextView dismissButton;
    private final Paint eraser;
    /**
     * The offscreen mask layer, created lazily in onDraw, recreated when the size changes and
     * recycled in hide.
     */
    private Bitmap bitmap;
    private Canvas canvas;
    private ShowcaseListener showcaseListener;
    /**
     * Set by hide. It blocks a second hide and stops a pending fade-in that show has posted.
     */
    private boolean dismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        // FrameLayout skips onDraw by default, so without this the mask would never be painted.
        setWillNotDraw(false);
        // The overlay stays invisible until the delayed runnable in show has placed the content,
        // so the text box is not seen at its default position.
        setVisibility(INVISIBLE);
        eraser = new Paint();
        eraser.setColor(0xFFFFFFFF);
        // CLEAR makes drawing with this paint turn bitmap pixels transparent, so the shape becomes
        // a hole in the mask; the colour set above has no effect.
        eraser.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        eraser.setFlags(Paint.ANTI_ALIAS_FLAG);

        int margin = dp(16);
        contentBox = new LinearLayout(context);
        contentBox.setOrientation(LinearLayout.VERTICAL);
        contentBox.setPadding(margin, margin, margin, margin);
        contentTextView = new TextView(context);
        contentTextView.setTextColor(Color.WHITE);
        contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        dismissButton = new TextView(context);
        dismissButton.setTextColor(Color.WHITE);
        dismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        dismissButton.setPadding(0, margin, 0, 0);
        dismissButton.setOnClickListener(this);
        contentBox.addView(contentTextView);
        contentBox.addView(dismissButton);
        // The width is MATCH_PARENT; placeContent later replaces the gravity and margins.
        addView(contentBox, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A tap on the overlay itself also dismisses it, and the clickable overlay takes touches
        // meant for the views beneath.
        setOnClickListener(this);
    }

    private int dp(int value) {
        // Example: at density 2.0, dp(16) is 32 pixels; the cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    void setConfig(ShowcaseConfig config) {
        delay = config.getDelay();
        fadeDuration = config.getFadeDuration();
        contentTextView.setTextColor(config.getContentTextColor());
        dismissButton.setTextColor(config.getDismissTextColor());
        // A negative padding in the config keeps the current value, for example the default 10.
        if (config.getShapePadding() >= 0) shapePadding = config.getShapePadding();
    }

    String getContentText() {
        // String.valueOf always yields a non-null string. MaterialShowcaseSequence uses it to drop
        // a second item with the same text.
        return String.valueOf(contentTextView.getText());
    }

    void setShowcaseListener(ShowcaseListener listener) {
        this.showcaseListener = listener;
    }

    public void setTarget(Target target) {
        this.target = target;
        // The shape is fitted only if one is already set; build and show fit it again, which
        // covers a target set before the shape.
        if (shape != null && target != null) shape.updateTarget(target);
    }

    @Override
    protected void onDraw(Canvas viewCanvas) {
        super.onDraw(viewCanvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // The size is 0 before the first layout, and createBitmap rejects a size of 0, so drawing
        // waits until the view is measured.
        if (width <= 0 || height <= 0) return;
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            // The bitmap is reused while the size holds. On a resize the old bitmap is recycled
            // before a new one is made.
            if (bitmap != null) bitmap.recycle();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(bitmap);
        }
        // Clearing first matters with a translucent mask: drawn over last frame's pixels, its
        // alpha would stack on each pass and the old hole would fill in.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawColor(maskColour);
        if (target != null && shape != null) {
            int[] location = new int[2];
            // The code treats the target point as window coordinates and subtracts this view's
            // window offset. Example: a target at (300, 500) with the view at (0, 60) puts the
            // hole's centre at (300, 440).
            getLocationInWindow(location);
            Point point = target.getPoint();
            shape.draw(canvas, eraser, point.x - location[0], point.y - location[1]);
        }
        // The bitmap is drawn with no paint, so the transparent hole shows the screen beneath.
        viewCanvas.drawBitmap(bitmap, 0, 0, null);
    }

    /**
     * The text goes below the target when the target is in the top half, otherwise above it.
     */
    private void placeContent() {
        if (target == null) return;
        Point point = target.getPoint();
        // With no shape the radius is 0, and the text edge sits right at the target point.
        int radius = shape != null ? shape.getTotalRadius() : 0;
        LayoutParams params = (LayoutParams) contentBox.getLayoutParams();
        // The measured height is 0 before layout, and then every target takes the else branch.
        int height = getMeasuredHeight();
        // Example: with height 1000 and target y 300, 300 < 500, so the box is pinned to the top
        // with topMargin 300 + radius. With y 700, bottomMargin is 1000 - 700 + radius = 300 +
        // radius, which ends the box just above the shape.
        if (point.y < height / 2) {
            params.gravity = Gravity.TOP;
            params.topMargin = point.y + radius;
            // The unused margin is reset, so a value left from an earlier placement does not carry
            // over.
            params.bottomMargin = 0;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.bottomMargin = height - point.y + radius;
            params.topMargin = 0;
        }
        contentBox.setLayoutParams(params);
    }

    /**
     * Adds the overlay to the activity window after the configured delay and fades it in.
     */
    public void show(final Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Adding the overlay to the decor view puts it above the activity's content, across the
        // full window.
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // new Handler() binds to the calling thread's looper, so show must be called on a thread
        // that has one.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If hide ran during the delay, the view is already detached, and this check stops
                // it from fading in afterwards.
                if (activity.isFinishing() || dismissed) return;
                // Fitting the shape again here uses the target's bounds as they are after the
                // delay, not as they were at build time.
                if (target != null && shape != null) shape.updateTarget(target);
                // The padding is applied before placeContent, because getTotalRadius includes it.
                if (shape != null) shape.setPadding(shapePadding);
                placeContent();
                // The current alpha is the fade's end value, and the animation starts from 0.
                float alpha = getAlpha();
                setAlpha(0f);
                setVisibility(VISIBLE);
                animate().alpha(alpha).setDuration(fadeDuration).start();
            }
        }, delay);
    }

    public void hide() {
        // Set before the listener call, so a repeated tap or the pending fade-in sees the view as
        // gone.
        dismissed = true;
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) parent.removeView(this);
        if (bitmap != null) {
            // The bitmap is dropped at once; onDraw would create a new one if the view were drawn
            // again.
            bitmap.recycle();
            bitmap = null;
        }
        // The listener is called last, after removal, so the next showcase is added to a decor
        // view this one has already left.
        if (showcaseListener != null) showcaseListener.onShowcaseDismissed(this);
    }

    @Override
    public void onClick(View v) {
        // Both the overlay and the dismiss text route here. The flag keeps a second tap from
        // notifying the listener twice.
        if (!dismissed) hide();
    }

    /**
     * Package-private, so only classes in this package, such as MaterialShowcaseSequence, can
     * listen.
     */
    interface ShowcaseListener {
        void onShowcaseDismissed(MaterialShowcaseView view);
    }

    /**
     * A circle around the target, sized from the larger side of its bounds.
     */
    static class CircleShape implements Shape {
        /**
         * 200 pixels is the radius drawn if updateTarget is never called.
         */
        private int radius = 200;
        private int padding;

        @Override
        public void draw(Canvas canvas, Paint paint, int x, int y) {
            // A radius of 0, from a target with empty bounds, draws nothing even when padding is
            // set.
            if (radius > 0) canvas.drawCircle(x, y, radius + padding, paint);
        }

        @Override
        public void updateTarget(Target target) {
            Rect bounds = target.getBounds();
            // Example: bounds of 120 by 80 give a radius of 60, so the circle covers the larger
            // side; integer division drops the half pixel for odd sizes.
            radius = Math.max(bounds.width(), bounds.height()) / 2;
        }

        @Override
        public int getTotalRadius() {
            // The distance from the centre to the padded edge, which placeContent adds to the text
            // margin.
            return radius + padding;
        }

        @Override
        public void setPadding(int padding) {
            this.padding = padding;
        }

        @Override
        public int getHeight() {
            // The diameter, without padding.
            return radius * 2;
        }
    }

    /**
     * A rectangle around the target, or a band across the whole width when fullWidth is set.
     */
    static class RectangleShape implements Shape {
        private final boolean fullWidth;
        private int width;
        private int height;
        private int padding;

        RectangleShape(boolean fullWidth) {
            this.fullWidth = fullWidth;
        }

        @Override
        public void draw(Canvas canvas, Paint paint, int x, int y) {
            // In fullWidth mode halfWidth holds the whole canvas width and serves as the right
            // edge, so the band spans from 0 to the full width whatever x is.
            int halfWidth = fullWidth ? canvas.getWidth() : width / 2 + padding;
            int halfHeight = height / 2 + padding;
            // Example: a 200 by 100 target at (400, 300) with padding 10 gives the rectangle from
            // (290, 240) to (510, 360).
            canvas.drawRect(fullWidth ? 0 : x - halfWidth, y - halfHeight, fullWidth ? halfWidth : x + halfWidth, y + halfHeight, paint);
        }

        @Override
        public void updateTarget(Target target) {
            Rect bounds = target.getBounds();
            width = bounds.width();
            height = bounds.height();
        }

        @Override
        public int getTotalRadius() {
            // Only the vertical half-size counts, because placeContent moves the text only up or
            // down.
            return height / 2 + padding;
        }

        @Override
        public void setPadding(int padding) {
            this.padding = padding;
        }

        @Override
        public int getHeight() {
            // The unpadded height of the target bounds.
            return height;
        }
    }

    public static class Builder {
        private final MaterialShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new MaterialShowcaseView(activity);
            // Every builder starts with a circle; the with...Shape calls replace it.
            showcaseView.shape = new CircleShape();
        }

        public Builder setTarget(View target) {
            // This fits the shape current at this call; a shape chosen afterwards is fitted in
            // build.
            showcaseView.setTarget(new ViewTarget(target));
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.dismissButton.setText(dismissText);
            return this;
        }

        public Builder setContentText(CharSequence contentText) {
            showcaseView.contentTextView.setText(contentText);
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            // An ARGB colour whose alpha decides how much of the screen shows through outside the
            // hole.
            showcaseView.maskColour = maskColour;
            return this;
        }

        public Builder setDelay(int delayInMillis) {
            // The int is widened into the long field, in milliseconds. A config that the sequence
            // applies later replaces it.
            showcaseView.delay = delayInMillis;
            return this;
        }

        public Builder withCircleShape() {
            showcaseView.shape = new CircleShape();
            return this;
        }

        public Builder withRectangleShape(boolean fullWidth) {
            showcaseView.shape = new RectangleShape(fullWidth);
            return this;
        }

        public Builder withoutShape() {
            showcaseView.shape = new NoShape();
            return this;
        }

        public MaterialShowcaseView build() {
            // Fits whichever shape was chosen last. The shape is never null here, because the
            // Builder constructor sets one and the with... methods only replace it.
            if (showcaseView.target != null) showcaseView.shape.updateTarget(showcaseView.target);
            return showcaseView;
        }
    }
}
