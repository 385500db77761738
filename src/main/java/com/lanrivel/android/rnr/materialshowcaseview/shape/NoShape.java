/*
 * A Shape that draws nothing and reports zero total radius and height. Target updates and padding
 * are ignored, so a showcase using it shows no highlight around its target.
 */
package com.lanrivel.android.rnr.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrivel.android.rnr.materialshowcaseview.target.Target;

public class NoShape implements Shape {

    @Override
    public void draw(Canvas canvas, Paint paint, int x, int y) {

    }

    @Override
    public void updateTarget(Target target) {

    }

    @Override
    public int getTotalRadius() {
        return 0;
    }

    @Override
    public void setPadding(int padding) {

    }

    @Override
    public int getHeight() {
        return 0;
    }
}
