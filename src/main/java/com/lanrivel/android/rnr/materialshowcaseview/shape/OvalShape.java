/*
 * Draws a filled or stroked ellipse, twice as wide as it is tall, centred on a given point. Its
 * radius defaults to 200, can be passed in, or can be derived from a target's bounds. updateTarget
 * recomputes the radius from each new target while adjustToTarget is true, and adjustToTarget is
 * never changed here. Padding is added to the radius both at draw time and in getTotalRadius.
 */
package com.lanrivel.android.rnr.materialshowcaseview.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.lanrivel.android.rnr.materialshowcaseview.target.Target;

public class OvalShape implements Shape {

  private int radius = 200;
  private int padding;
  private boolean adjustToTarget = true;

  public OvalShape() {

  }

  public OvalShape(int radius) {
    this.radius = radius;
  }

  public OvalShape(Rect bounds) {
    this(getPreferredRadius(bounds));
  }

  public OvalShape(Target target) {
    this(target.getBounds());
  }

  /**
   * Returns half the larger side of the bounds. For example, a 300×100 rect gives 150.
   */
  public static int getPreferredRadius(Rect bounds) {
    return Math.max(bounds.width(), bounds.height()) / 2;
  }

  @Override public void draw(Canvas canvas, Paint paint, int x, int y) {
    // A zero or negative radius draws nothing, even when padding is set.
    if (radius > 0) {
      float newRadius = radius + padding;
      // The half-width is radius plus padding and the half-height is half of that. For example,
      // radius 150 and padding 10 give an oval 320 wide and 160 tall.
      canvas.drawOval(new RectF(x - newRadius, y - newRadius/2, x + newRadius, y + newRadius/2), paint);
    }
  }

  @Override public void updateTarget(Target newTarget) {
    if (adjustToTarget) {
      radius = getPreferredRadius(newTarget.getBounds());
    }
  }

  @Override public int getTotalRadius() {
    return radius + padding;
  }

  @Override public void setPadding(int padding) {
    this.padding = padding;
  }

  @Override
  public int getHeight() {
    // Returns the bare radius, without padding, unlike getTotalRadius.
    return radius;
  }
}
