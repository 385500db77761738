/*
 * Turns raw touches on a RecyclerView into row taps and long presses. A GestureDetector is fed
 * from onInterceptTouchEvent and decides when a tap has ended; the intercept hook then maps the
 * touched child to its adapter position and calls onItemClick. The detector's own long-press
 * callback does the same lookup and calls onItemLongClick. A position of NO_POSITION is never
 * reported.
 */
package com.lanrivel.android.rnr.model.listeners;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports taps and long presses on a RecyclerView's rows with the row's view and position.
 */
public class RecyclerViewListener implements RecyclerView.OnItemTouchListener {

    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    private final OnItemClickListener listener;
    private final GestureDetector gestureDetector;

    public RecyclerViewListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true only when a single tap lifts is what lets
                // gestureDetector.onTouchEvent signal a finished tap to the intercept hook below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The row is looked up under the press point. A missing child, or a view without
                // an adapter position, gives NO_POSITION, and then nothing is reported.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                int position = child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
                if (position != RecyclerView.NO_POSITION && RecyclerViewListener.this.listener != null) {
                    RecyclerViewListener.this.listener.onItemLongClick(child, position);
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, the detector is fed only events that land on a row while a
        // listener is set.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = view.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, position);
            }
            // Returning true claims the gesture, so its later events go to onTouchEvent here
            // instead of to the children. This happens even when the position was NO_POSITION and
            // no click was reported.
            return true;
        }
        return false;
    }

    /**
     * Left empty because taps are detected in the intercept hook above.
     */
    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent motionEvent) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
