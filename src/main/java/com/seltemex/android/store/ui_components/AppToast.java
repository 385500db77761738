/*
 * Toast whose view is the inflated toast_layout with the given text placed in its toast_text view;
 * the private constructor means instances come only from makeAppText.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltemex.android.store.R;

public class AppToast extends Toast {

    private AppToast (Context context) {
        super(context);
    }


    public static AppToast makeAppText (Context context, CharSequence text) {
        AppToast customToast = new AppToast (context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.toast_layout, null);

        TextView textView = (TextView) layout.findViewById(R.id.toast_text);
        textView.setText(text);
        customToast.setView(layout);
        // Returned without being shown, so callers still call show().
        return customToast;
    }

}
