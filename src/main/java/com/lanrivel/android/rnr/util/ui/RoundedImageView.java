/*
 * A Volley NetworkImageView that replaces the normal drawing with a bitmap built by
 * Methods.getRoundedBitmap from the current drawable and the view's width, drawn at the top-left
 * corner.
 */
package com.lanrivel.android.rnr.util.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Methods;

public class RoundedImageView extends NetworkImageView {
    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return;
        }

        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Bitmap bitmap_new = null;
        Bitmap b;
        // The cast expects a BitmapDrawable; when its bitmap is null, the fallback is a blank ARGB
        // bitmap the size of the settings icon, not the icon's own pixels.
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        if(bitmap!=null) {
            // A mutable ARGB_8888 copy is made on every draw, so the drawable's own bitmap is
            // never handed to the rounding method.
            b = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }else{
            Drawable icon = getResources().getDrawable(R.drawable.ic_setting_black);
            b = Bitmap.createBitmap(icon.getIntrinsicWidth(),icon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }
        bitmap_new = Methods.getRoundedBitmap(b, getWidth());
        canvas.drawBitmap(bitmap_new, 0, 0, null);
    }
}
