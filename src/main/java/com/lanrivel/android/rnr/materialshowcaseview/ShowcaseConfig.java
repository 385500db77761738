/*
 * Holds mutable showcase settings with defaults: no delay, the default mask colour, white content
 * and dismiss text, the default fade time and a shape padding of -1. Each getter returns what its
 * setter last wrote. Nothing checks the values, so negative delays or durations are kept as given.
 */
package com.lanrivel.android.rnr.materialshowcaseview;

import android.graphics.Color;

/**
 * Settings a sequence applies to every view added to it.
 */
public class ShowcaseConfig {

    /**
     * Parsed once when the class loads. It is also the starting value of maskColour, so a config
     * whose setMaskColor is never called uses it.
     */
    public static final int DEFAULT_MASK_COLOUR = Color.parseColor("#dd335075");
    public static final long DEFAULT_FADE_TIME = 300;

    private long delay = 0;
    private int maskColour = DEFAULT_MASK_COLOUR;
    private int contentTextColor = Color.WHITE;
    private int dismissTextColor = Color.WHITE;
    /**
     * Starts at DEFAULT_FADE_TIME (300). setFadeDuration changes it for this config only, not the
     * shared constant.
     */
    private long fadeDuration = DEFAULT_FADE_TIME;
    private int shapePadding = -1;

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public int getMaskColor() {
        return maskColour;
    }

    public void setMaskColor(int maskColor) {
        this.maskColour = maskColor;
    }

    public int getContentTextColor() {
        return contentTextColor;
    }

    public void setContentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
    }

    public int getDismissTextColor() {
        return dismissTextColor;
    }

    public void setDismissTextColor(int dismissTextColor) {
        this.dismissTextColor = dismissTextColor;
    }

    public long getFadeDuration() {
        return fadeDuration;
    }

    public void setFadeDuration(long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }

    /**
     * -1 keeps each view's own padding.
     */
    public int getShapePadding() {
        return shapePadding;
    }

    public void setShapePadding(int shapePadding) {
        this.shapePadding = shapePadding;
    }
}
