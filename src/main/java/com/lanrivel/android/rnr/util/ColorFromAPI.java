/*
 * Resolves the company brand colour from the theme JSON saved in preferences and applies it to
 * views, dialogs, text, image tints, buttons and progress bars, next to a few fixed gray and
 * background colours from resources. The colour lives in one static field shared by all methods.
 * Most setters refresh it through getBrandColor(Context) before painting. setProgressBarColor and
 * getBrandColor() only read the cached value, so a refreshing method must run first for them to
 * reflect the current theme.
 */
package com.lanrivel.android.rnr.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.ThemeConfig;

public class ColorFromAPI {
    /**
     * Cached brand colour. It stays 0 (fully transparent) until a refresh finds a saved theme
     * config, and it keeps its last value whenever that config is missing.
     */
    private static int brandColor;

    /**
     * A null preference string leaves brandColor untouched. A parsed config missing any link of
     * companyTheme.themeValues.secondaryColor falls back to primary_3. A present value such as
     * "#1E88E5" goes through Color.parseColor, which throws on a string it cannot read.
     */
    public static void getBrandColor(Context context) {
        String themeConfig = PrefUtils.getThemeConfig(context);
        if (themeConfig != null) {
            ThemeConfig config = new Gson().fromJson(themeConfig, ThemeConfig.class);
            if (config != null && config.getCompanyTheme() != null && config.getCompanyTheme().getThemeValues() != null && config.getCompanyTheme().getThemeValues().getSecondaryColor() != null)
                brandColor = Color.parseColor(config.getCompanyTheme().getThemeValues().getSecondaryColor());
            else
                brandColor = ContextCompat.getColor(context, R.color.primary_3);
        }

    }

    public static void setBrandColor(View view) {
        getBrandColor(view.getContext());
        view.setBackgroundColor(brandColor);
    }

    public static void setHeaderColor(View view) {
        getBrandColor(view.getContext());
        // The refresh above updates the shared colour, but this view gets the fixed
        // new_background_color, not the brand colour.
        view.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.new_background_color));
    }

    public static void setProgressBarColor(ProgressBar progressBar) {
        // Reads the cached colour without refreshing it. MULTIPLY scales the drawable's own
        // colours by the brand colour.
        progressBar.getIndeterminateDrawable().setColorFilter(new PorterDuffColorFilter(brandColor, PorterDuff.Mode.MULTIPLY));
    }

    public static void setBrandColor(View view, int viewId) {
        getBrandColor(view.getContext());
        view.findViewById(viewId).setBackgroundColor(brandColor);
    }

    public static void setBrandColorDialogView(Dialog view, int viewId) {
        getBrandColor(view.getContext());
        view.findViewById(viewId).setBackgroundColor(brandColor);
    }

    public static int brandColorCode(Context context) {
        getBrandColor(context);
        return brandColor;
    }

    public static void setBrandColorText(TextView textView) {
        getBrandColor(textView.getContext());
        textView.setTextColor(brandColor);
    }

    public static int getBrandColor() {
        return brandColor;
    }

    public void setStatusBarColor(Activity activity) {
    }

    public static void setBrandTintColorText(ImageView view) {
        getBrandColor(view.getContext());
        view.setColorFilter(brandColor);
    }

    public static void setGrayTintColorImage(ImageView imageView, Integer img) {
        // img is a colour resource id, not a colour value. A null Integer fails on unboxing.
        imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), img));
    }

    public static void setGrayTintColorText(ImageView view) {
        view.setColorFilter(ContextCompat.getColor(view.getContext(), R.color.notification_back));
    }

    public static void setButtonTintColor(Button button) {
        getBrandColor(button.getContext());
        button.getBackground().setColorFilter(new PorterDuffColorFilter(brandColor, PorterDuff.Mode.SRC_OVER));
    }

    public static void setTextColorDarkGray(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.app_dark_gray_color));
    }

    public static void setTextColorLightGray(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.app_light_gray_color));
    }

    public static void setTextColorNotifGray(TextView textView) {
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.notification_back));
    }
}
