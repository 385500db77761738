package com.seltemex.android.store.ui_components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


/**
 * Outer edges get the full space and inner column edges get half, so two neighbours add up to one
 * full space. Every item gets the bottom space, but only the first row gets top space.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int spanCount;
    /**
     * Stays -1 until the item ending the first row is seen, and is never reset afterwards.
     */
    private int lastItemInFirstLane = -1;

    public DividerItemDecoration(int space) {
        this(space, 1);
    }

    public DividerItemDecoration(int space, int spanCount) {
        this.space = space;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();

        int spanIndex;
        int spanSize;
        int viewPosition = params.getViewLayoutPosition();

        if( params instanceof GridLayoutManager.LayoutParams) {
            GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) params;
            spanIndex = gridParams.getSpanIndex();// The current span or column index.
            spanSize = gridParams.getSpanSize();  // Number of columns this item should span.
        } else {
            // Non-grid layouts derive the column from the position. A spanCount of 0 throws
            // ArithmeticException here.
            spanIndex = viewPosition % spanCount;
            spanSize = 1;
        }

        // Invalid span data leaves all offsets at zero.
        if (spanSize < 1 || spanIndex < 0) return;

        setSpanCount(outRect, spanSize, spanIndex);

        if (viewPosition < spanCount && spanSize <= spanCount) {

            /*
             * If we are in the first row, the top offset is set as well.
             */

            if (lastItemInFirstLane < 0 && spanIndex == 0 && viewPosition > 0) {

                // A later row has started, so the previous item ended the first row.
                lastItemInFirstLane = viewPosition - 1;

            } else if (lastItemInFirstLane < 0) {

                // With spanCount 3, an item at span index 2 of span size 1 ends the row because 2 + 1 == 3.
                lastItemInFirstLane = (spanIndex + spanSize) == spanCount ? viewPosition : lastItemInFirstLane;

                // Remember this item if it ends the first row.

                outRect.top = space;

            } else if (viewPosition <= lastItemInFirstLane) {

                // If this is in the 1st row, set the top offset equal to the space

                outRect.top = space;

            }

        }

        // We apply space at the bottom for all elements.
        outRect.bottom = space;
    }

    /**
     * Relies on outRect arriving zeroed, which RecyclerView does before each call. With space 16
     * and 3 columns, the offsets are 16/8, 8/8 and 8/16. An odd space like 15 gives inner halves
     * of 7.
     */
    private void setSpanCount(Rect outRect, int spanSize, int spanIndex) {
        if (spanSize == spanCount) {
            outRect.right = outRect.left = space;
        } else {
            if (spanIndex == 0) {
                outRect.left = space;
            }
            if (spanIndex + spanSize == spanCount) {
                outRect.right = space;
            }
            if (outRect.left == 0) {
                outRect.left = space / 2;
            }
            if (outRect.right == 0) {
                outRect.right = space / 2;
            }
        }
    }
}
