/*
 * A RecyclerView that lays its items out in a grid, with the number of columns set from the
 * measured width divided by a column width given in the layout XML.
 */
package com.lanrivel.android.rnr.util.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;

public class GridLayoutRecycleView extends RecyclerView {
    private int columnWidth;
    private GridLayoutManager manager;
    public GridLayoutRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if(attrs !=null){
            int[] attrsArray = { R.attr.columnWidth };
            TypedArray array = context.obtainStyledAttributes(attrs, attrsArray);
            // The value is read in pixels; it stays 0 when attrs is null and becomes -1 when the
            // attribute is absent, and in either case onMeasure leaves the span count at 1.
            columnWidth = array.getDimensionPixelSize(0, -1);
            array.recycle();
        }
        manager=new GridLayoutManager(getContext(), 1);
        setLayoutManager(manager);
    }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (columnWidth > 0) {
            // calculate how many columns can be displayed.
            int spanCount = Math.max(1, getMeasuredWidth() / columnWidth);
            manager.setSpanCount(spanCount);
        }
    }
}
