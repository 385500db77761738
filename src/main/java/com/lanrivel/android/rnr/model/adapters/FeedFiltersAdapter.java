/*
 * Shows feed filters as text rows and lets the user switch between them. A tap does nothing when
 * the fragment is detached or the holder has no position, and shows a no-internet toast when the
 * device is offline. Otherwise it selects the tapped filter and clears the rest. Only when the
 * selection actually changes are the rows redrawn, the whole list stored as JSON through
 * PrefUtils, and HomeFragment.setSelectedFilter called, in that order; tapping the already
 * selected filter changes nothing.
 */
package com.lanrivel.android.rnr.model.adapters;

import android.app.Activity;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.ui.HomeFragment;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Validator;

import java.util.List;

public class FeedFiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Supplies the activity, the resources and setSelectedFilter; binding reads colors through
     * fragment.getActivity(), so the fragment must be attached while rows are bound.
     */
    private HomeFragment fragment;

    /**
     * Shared list; selection flags are written into these FeedFilter objects, and the whole list
     * is persisted.
     */
    private List<FeedFilter> feedFilterList;

    public FeedFiltersAdapter(HomeFragment fragment, List<FeedFilter> feedFilterList) {
        this.fragment = fragment;
        this.feedFilterList = feedFilterList;
    }

    public class UserViewHolder extends RecyclerView.ViewHolder {
        private TextView label;
        private View parentView;

        public UserViewHolder(View view) {
            super(view);
            label = view.findViewById(R.id.label);
            parentView = view.findViewById(R.id.parent_view);

            parentView.setOnClickListener(v -> {
                // getAdapterPosition is negative while the holder is not bound to a position, such
                // as during a pending layout, so those taps are dropped.
                if (fragment.getActivity() == null || (getAdapterPosition() < 0)) {
                    return;
                }
                // Connectivity is checked before any state changes, so an offline tap leaves the
                // selection untouched.
                if (Validator.isConnected(fragment.getActivity())) {
                    if (feedFilterList == null || feedFilterList.isEmpty()) {
                        return;
                    }
                    if (setSelectedFilterAndIsNeedToReferesh(getAdapterPosition())) {
                        notifyDataSetChanged();
                        storeUpdatedFilter(fragment.getActivity(), feedFilterList);
                        fragment.setSelectedFilter();
                    }
                } else {
                    Toast.makeText(fragment.getContext(), fragment.getString(R.string.no_internet_connection), Toast.LENGTH_LONG).show();
                }
            });
        }

        /**
         * Walks the list in order, clearing the other filters and selecting the tapped one, and
         * returns true. If the tapped filter is already selected, it returns false as soon as it
         * reaches that filter, after clearing only the filters before it. Example: A selected, tap
         * C gives A off, B off, C on and true; B selected, tap B clears A, then returns false with
         * no redraw.
         */
        private boolean setSelectedFilterAndIsNeedToReferesh(int position) {
            for (int i = 0; i < feedFilterList.size(); i++) {
                if (i == position) {
                    if (feedFilterList.get(i).isSelected())
                        return false;
                    feedFilterList.get(i).setSelected(true);
                } else {
                    feedFilterList.get(i).setSelected(false);
                }
            }

            return true;
        }
    }

    /**
     * Uses no adapter state and can be called without an instance. The whole list, flags included,
     * is serialized with Gson and stored through PrefUtils.storeFeedFilterList; a null or empty
     * list stores nothing, so earlier stored filters remain.
     */
    public static void storeUpdatedFilter(Activity activity, List<FeedFilter> feedFilterList) {
        if (null != feedFilterList && !feedFilterList.isEmpty()) {
            Gson gson = new Gson();
            String selectedFeedFilter = gson.toJson(feedFilterList);
            PrefUtils.storeFeedFilterList(activity, selectedFeedFilter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_row, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        UserViewHolder viewHolder = (UserViewHolder) holder;
        if (feedFilterList.get(position).getFeatureName() != null) {
            viewHolder.label.setText(feedFilterList.get(position).getFeatureName());
        }
        if (feedFilterList.get(position).isSelected()) {
            viewHolder.label.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.black));
            viewHolder.label.setTypeface(null, Typeface.BOLD);
            // The size unit is raw pixels because getDimensionPixelSize has already converted the
            // dimension to pixels.
            viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fragment.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_bold));
        } else {
            viewHolder.label.setTextColor(ContextCompat.getColor(fragment.getActivity(), R.color.gray));
            viewHolder.label.setTypeface(null, Typeface.NORMAL);
            viewHolder.label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    fragment.getResources().getDimensionPixelSize(R.dimen.filter_label_font_text_size_normal));

        }


    }

    @Override
    public int getItemCount() {
        return feedFilterList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so holders are reused only for the same row.
        return position;
    }


}
