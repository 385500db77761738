/*
 * Shows a TSnackbar over the activity's content view with bold red text on a gray_f5 background.
 */
package com.lanrivel.android.rnr.util.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.androidadvance.topsnackbar.TSnackbar;
import com.lanrivel.android.rnr.R;

public class SnackView {
    public static void showSnak(Activity mActivity, String userName) {
        // Concatenating with an empty string turns a null userName into the text "null" rather
        // than passing null.
        TSnackbar snackbar = TSnackbar.make(mActivity.findViewById(android.R.id.content), "" + userName, 0);
        View snackbarView = snackbar.getView();
        snackbarView.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.gray_f5));
        TextView textView = (TextView) snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.RED);
        textView.setTypeface(null, Typeface.BOLD);
        snackbar.show();
    }
}
