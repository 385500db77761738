/*
 * Lists feed filter fields as text rows and keeps a single field selected after each tap. Selected
 * rows are drawn black, bold and at the bold size dimension; the others are gray, normal weight
 * and at the normal size. A tap hides HomeActivity's sheet dialog, moves the selection to the
 * tapped row, redraws every row and then hands the chosen ScreenFields to
 * HomeActivity.setSelectedFeed. For that reason, the activity passed in must be a HomeActivity.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.ScreenFields;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class FeedFilterRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



    /**
     * Must be a HomeActivity, because the click handler casts it.
     */
    private Activity activity;
    private List<ScreenFields> screenFieldsList;

    public class SimpleViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;
        private View parent;
        /**
         * Holds the single label so that the shared font helper, which takes a list, can style it.
         */
        List<TextView> listRegularPoppinsDark = new ArrayList<>();

        public SimpleViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.label1);
            parent = view.findViewById(R.id.parent_view1);
            listRegularPoppinsDark.add(textView);
            // The color is set once per holder; the bind step later replaces it according to the
            // selection.
            ColorFromAPI.setTextColorDarkGray(textView);
            Utils.setPoppinsRegular(listRegularPoppinsDark);
        }
    }

    public FeedFilterRecyclerAdapter(List<ScreenFields> screenFieldsList, Activity activity) {
        this.screenFieldsList = screenFieldsList;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_item, parent, false);
        return new SimpleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SimpleViewHolder viewHolder = (SimpleViewHolder) holder;
        if (screenFieldsList.get(position).getFieldName() != null) {
            viewHolder.textView.setText(screenFieldsList.get(position).getFieldName());
        }
        if (screenFieldsList.get(position).isSelected()) {
            viewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.black));
            viewHolder.textView.setTypeface(null, Typeface.BOLD);
            // The size unit is raw pixels because getDimensionPixelSize has already converted the
            // dimension to pixels.
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
        } else {
            viewHolder.textView.setTextColor(ContextCompat.getColor(activity, R.color.gray));
            viewHolder.textView.setTypeface(null, Typeface.NORMAL);
            viewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    activity.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));
        }

        // The listener is attached on every bind and captures the bound position, so a click uses
        // the position the row had when it was last bound.
        viewHolder.parent.setOnClickListener(view -> {
            HomeActivity activity1 = (HomeActivity)activity;
            activity1.hideSheetDialog();
            // The selection moves before notifyDataSetChanged so the rebind draws the new state,
            // and setSelectedFeed runs afterwards with the field that is now selected.
            toggleIsSelected(position);
            notifyDataSetChanged();
            activity1.setSelectedFeed(screenFieldsList.get(position));

        });


    }

    @Override
    public int getItemCount() {
        return screenFieldsList.size();
    }

    /**
     * Clears every selected field, then selects the given one. Example: fields A (selected), B and
     * C with position 2 end as A off, B off and C on; calling it with an already selected position
     * leaves that field selected.
     */
    public void toggleIsSelected(int position) {
        for (int i = 0; i < screenFieldsList.size(); i++) {
            if (screenFieldsList.get(i).isSelected())
                screenFieldsList.get(i).setSelected(false);
        }
        screenFieldsList.get(position).setSelected(true);
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same row.
        return position;
    }


}
