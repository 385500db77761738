/*
 * Keeps the caller's real adapter and layout manager apart from the placeholder ones. The public
 * setAdapter and setLayoutManager overrides record what the caller passes, while
 * showShimmerAdapter and hideShimmerAdapter call the superclass setters directly, so swapping in
 * the placeholder rows never overwrites those records. Showing reuses the caller's layout manager
 * when one is set and installs a lazily created vertical list manager only when none is. Hiding
 * puts back the recorded adapter, and the recorded manager only if there is one.
 */
package com.lanrivel.android.rnr.util.shimmer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView that can stand in placeholder rows while its data loads. showShimmerAdapter swaps
 * in pulsing demo rows (the layout set by setDemoLayoutReference, or plain grey blocks);
 * hideShimmerAdapter puts back the adapter and layout manager the caller set.
 */
public class ShimmerRecyclerView extends RecyclerView {
    /**
     * Fixed number of placeholder rows DemoAdapter reports, whatever the size of the real data.
     */
    private static final int DEMO_ITEM_COUNT = 10;

    /**
     * Restored by hideShimmerAdapter; stays null if the caller never called setAdapter, and then
     * hiding leaves the list with no adapter.
     */
    private Adapter actualAdapter;
    private LayoutManager actualLayoutManager;
    /**
     * One instance, reused by every showShimmerAdapter call.
     */
    private final DemoAdapter shimmerAdapter = new DemoAdapter();
    /**
     * Created on the first show that finds no layout manager and reused by later ones.
     */
    private LayoutManager shimmerLayoutManager;
    /**
     * Layout resource for each placeholder row; the default 0 means no layout was set, so grey
     * blocks are built instead.
     */
    private int demoLayoutReference;

    public ShimmerRecyclerView(Context context) {
        super(context);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShimmerRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDemoLayoutReference(int layoutReference) {
        demoLayoutReference = layoutReference;
    }

    public void showShimmerAdapter() {
        // Tests the current manager, not the recorded one, so a manager the caller already set (a
        // grid, say) also lays out the placeholder rows.
        if (getLayoutManager() == null) {
            if (shimmerLayoutManager == null) {
                shimmerLayoutManager = new LinearLayoutManager(getContext());
            }
            super.setLayoutManager(shimmerLayoutManager);
        }
        // Calls super so that actualAdapter keeps pointing at the real adapter.
        super.setAdapter(shimmerAdapter);
    }

    public void hideShimmerAdapter() {
        // With no recorded manager, whatever manager is current stays in place, including the
        // placeholder's linear one.
        if (actualLayoutManager != null) {
            super.setLayoutManager(actualLayoutManager);
        }
        super.setAdapter(actualAdapter);
    }

    @Override
    public void setLayoutManager(LayoutManager manager) {
        // Recording before delegating lets hideShimmerAdapter restore this manager after a
        // placeholder swap.
        actualLayoutManager = manager;
        super.setLayoutManager(manager);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        actualAdapter = adapter;
        super.setAdapter(adapter);
    }

    private class DemoAdapter extends Adapter<ViewHolder> {
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view;
            if (demoLayoutReference != 0) {
                view = LayoutInflater.from(parent.getContext()).inflate(demoLayoutReference, parent, false);
            } else {
                // Sizes are in dp scaled to pixels: at density 2.0 a block is 240 px tall, with 16
                // px margins on the left, top and right and none at the bottom.
                float density = parent.getResources().getDisplayMetrics().density;
                view = new View(parent.getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, (int) (120 * density));
                params.setMargins((int) (8 * density), (int) (8 * density), (int) (8 * density), 0);
                view.setLayoutParams(params);
                view.setBackgroundColor(Color.parseColor("#E8E8E8"));
            }
            // ViewHolder is abstract, so an empty anonymous subclass is enough to wrap the view.
            return new ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Fades from full to 40% opacity over 700 ms and back, without end, so one full pulse
            // lasts 1.4 s; each bind starts a fresh animation on the recycled view.
            AlphaAnimation pulse = new AlphaAnimation(1f, 0.4f);
            pulse.setDuration(700);
            pulse.setRepeatMode(Animation.REVERSE);
            pulse.setRepeatCount(Animation.INFINITE);
            holder.itemView.startAnimation(pulse);
        }

        @Override
        public int getItemCount() {
            return DEMO_ITEM_COUNT;
        }
    }
}
