package com.lanrivel.android.rnr.util.ui;

import android.content.Context;

/**
 * Thin divider between list rows (orientation 1 = vertical list), drawn with the theme's list
 * divider.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
