package com.lanrivel.android.rnr.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What a showcase highlights: its centre point and its bounds, in window coordinates.
 */
public interface Target {
    Point getPoint();

    Rect getBounds();
}
