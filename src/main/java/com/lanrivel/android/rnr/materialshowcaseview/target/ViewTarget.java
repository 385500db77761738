/*
 * Adapts an Android View into a Target by reporting the view's centre point and its bounding
 * rectangle, both in window coordinates.
 */
package com.lanrivel.android.rnr.materialshowcaseview.target;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public class ViewTarget implements Target {

  private final View mView;

  public ViewTarget(View view) {
    this.mView = view;
  }

  @Override public Point getPoint() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);
    // The centre uses the laid-out width and height, halved with integer division.
    int x = location[0] + mView.getWidth() / 2;
    int y = location[1] + mView.getHeight() / 2;
    return new Point(x, y);
  }

  @Override public Rect getBounds() {
    int[] location = new int[2];
    mView.getLocationInWindow(location);
    // Bounds use measured sizes, while getPoint uses laid-out sizes. The two can disagree when a
    // view's layout size differs from its measurement.
    return new Rect(location[0], location[1], location[0] + mView.getMeasuredWidth(),
        location[1] + mView.getMeasuredHeight());
  }

  public View getView() {
    return mView;
  }
}
