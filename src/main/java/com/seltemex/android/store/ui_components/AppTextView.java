/*
 * TextView that reads an optional colour attribute from layout XML, falling back to black, applies
 * it as the text colour and always sets a normal sans-serif typeface.
 */
package com.seltemex.android.store.ui_components;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.seltemex.android.store.R;

public class AppTextView extends TextView {

    private int color = Color.BLACK;

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // readAttrs must run first, because it fills color, which setAppTextViewColor then
        // applies.
        readAttrs(context, attrs);
        setAppTextViewColor();
    }


    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.AppTextView);
        final int color = a.getColor(R.styleable.AppTextView_AppTextViewcolor, this.color);
        setTypeface(Typeface.create("sans-serif", Typeface.NORMAL));
        this.color = color;
        // Returns the TypedArray to the system pool, so it must not be used after this.
        a.recycle();
    }

    private void setAppTextViewColor() {
        setTextColor(color);
    }
}
