/*
 * Expands the sheet fully in onStart, which runs each time the dialog is shown. setView sets the
 * content from a layout resource id.
 */
package com.lanrivel.android.rnr.util.ui;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * Bottom sheet dialog with a layout set by id, opened fully expanded.
 */
public class BottomSheet extends BottomSheetDialog {

    public BottomSheet(Context context, int theme) {
        super(context, theme);
    }

    public void setView(int layoutResId) {
        setContentView(layoutResId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs after super.onStart so the behavior is set up before its state changes.
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
