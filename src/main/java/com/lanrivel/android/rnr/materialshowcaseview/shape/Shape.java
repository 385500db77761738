/*
 * Contract for the highlight shape drawn around a showcase target. A shape draws at a centre
 * point, resizes to a target, takes padding, and reports its total radius and height.
 */
package com.lanrivel.android.rnr.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.lanrivel.android.rnr.materialshowcaseview.target.Target;

public interface Shape {
  void draw(Canvas canvas, Paint paint, int x, int y);

  void updateTarget(Target newTarget);

  int getTotalRadius();

  void setPadding(int padding);

  int getHeight();
}
