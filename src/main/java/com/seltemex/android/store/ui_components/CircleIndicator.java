/*
 * Builds one dot per page of an attached ViewPager and restyles the dots whenever a page is
 * selected. configureIndicator turns dp sizes into pixels and stores the two backgrounds, and
 * setViewPager registers this view as the pager's listener; both then rebuild the row through
 * createIndicators, so they may be called in either order. Dots exist only once a pager with an
 * adapter is attached. Each rebuild ends by applying the pager's current item, so the highlight
 * matches the pager.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots under a ViewPager, one per page; the current page's dot is drawn with the selected
 * background at full opacity, the others with the unselected one at half opacity.
 */
public class CircleIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    /**
     * These defaults are raw pixels, used as they stand until configureIndicator replaces them
     * with converted dp values.
     */
    private int indicatorWidth = 5;
    private int indicatorHeight = 5;
    private int indicatorMargin = 5;
    /**
     * Both backgrounds stay 0 until configureIndicator runs, and onPageSelected skips a 0
     * background, so unconfigured dots differ only by alpha.
     */
    private int selectedBackground;
    private int unselectedBackground;

    public CircleIndicator(Context context) {
        super(context);
        setup();
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Sizes and margin are in dp. The two animator ids are accepted for the caller's signature;
     * dots switch without animation.
     */
    public void configureIndicator(int width, int height, int margin, int animatorResId,
                                   int animatorReverseResId, int selectedBackgroundResId,
                                   int unselectedBackgroundResId) {
        float density = getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel, e.g. 5 dp at density 1.5 gives 7.5 + 0.5 =
        // 8.0, so 8 px.
        indicatorWidth = (int) (width * density + 0.5f);
        indicatorHeight = (int) (height * density + 0.5f);
        indicatorMargin = (int) (margin * density + 0.5f);
        selectedBackground = selectedBackgroundResId;
        unselectedBackground = unselectedBackgroundResId;
        createIndicators();
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        // Removing before adding keeps a single registration when the same pager is passed twice.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        createIndicators();
    }

    private void createIndicators() {
        // Old dots are cleared before the null check, so a pager without an adapter leaves an
        // empty row.
        removeAllViews();
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        // The page count is read only here, so the dots follow a changed adapter only after
        // configureIndicator or setViewPager runs again.
        int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = indicatorMargin;
            params.rightMargin = indicatorMargin;
            addView(dot, params);
        }
        // Styles the new dots at once for the page already showing, without waiting for a page
        // change.
        onPageSelected(viewPager.getCurrentItem());
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View dot = getChildAt(i);
            // A position outside the dot range matches no dot, so every dot is drawn as
            // unselected.
            boolean selected = i == position;
            int background = selected ? selectedBackground : unselectedBackground;
            if (background != 0) {
                dot.setBackgroundResource(background);
            }
            dot.setAlpha(selected ? 1f : 0.5f);
        }
    }

    /**
     * Dots change only on a completed selection, not while the user drags between pages.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
