/*
 * Backs a RecyclerView of filter options. It keeps the caller's list as the source and a working
 * list, tempFilterOptions, which is what the rows show and what taps change. One filterId picks
 * the same row layout for every row, so each adapter instance shows one kind of filter. Text typed
 * in the optional search field rebuilds the working list from case-insensitive name matches, and
 * the optional delete view empties that field. Taps flip the isSelected flag on the item objects
 * themselves. Because both lists hold the same objects, selections made while a search is active
 * stay on the source items, and the optional clear-all view is re-evaluated whenever RecyclerView
 * asks for the item count.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.ArrayList;
import java.util.List;

public class FiltersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "WallOfFameAdapter";
    /**
     * The caller's list, kept by reference and never changed here. Each search rebuilds the
     * working list from it, so it must hold every option.
     */
    private List<? extends WallOfFameCategory> origionalFilterOptions;
    /**
     * The items currently displayed. Adapter positions index into this list, not into the source
     * list, so handlers must read from here.
     */
    private List<WallOfFameCategory> tempFilterOptions = new ArrayList<>();
    private MasterActivity activity;
    /**
     * getItemViewType returns this for every position, so it alone picks the layout in
     * onCreateViewHolder and the binder in onBindViewHolder. The value 1 also keeps clear-all
     * hidden.
     */
    private int filterId;
    private EditText searchView;
    private View deleteView, clearAll;
    /**
     * Volley image loader that NetworkImageView uses for gender pictures and reward badges.
     */
    private ImageLoader imageLoader;

    public FiltersAdapter(MasterActivity activity, List<? extends WallOfFameCategory> filterOptions,
                          int filterId, EditText searchView, View deleteView, View clearAll) {
        this.activity = activity;
        this.origionalFilterOptions = filterOptions;
        // Must run after the source list is assigned, because the copy reads it. It must also run
        // before setClearAllVisibility at the end, which scans the working list.
        copyOrigionalListToTemp();
        this.filterId = filterId;
        this.deleteView = deleteView;
        this.clearAll = clearAll;
        imageLoader = VolleyAppController.getInstance(activity).getImageLoader();

        // The searchView field stays null when no field is passed, and the delete listener checks
        // for that.
        if (searchView != null) {
            this.searchView = searchView;
            setSearchListener();
        }

        if (deleteView != null) {
            setDeleteViewListener();
        }

        if (clearAll != null) {
            this.clearAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clear-all hands the working list and this adapter to FilterLabelActivity.
                    // Under any other activity a tap does nothing.
                    if (activity instanceof FilterLabelActivity) {
                        ((FilterLabelActivity) activity).clearParticularFilter(tempFilterOptions, FiltersAdapter.this);
                    }
                }
            });
        }

        // Sets the initial clear-all state from the selections the items already carry.
        setClearAllVisibility();
    }

    /**
     * Appends and does not replace, so callers must clear the working list first, as the
     * empty-query branch does. In the constructor the list starts empty.
     */
    private void copyOrigionalListToTemp() {
        for (int i = 0; i < origionalFilterOptions.size(); i++) {
            tempFilterOptions.add(origionalFilterOptions.get(i));
        }
    }

    private void setDeleteViewListener() {
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged with length 0, which restores the full
                // list and hides the delete view. The delete button therefore needs no reset logic
                // of its own.
                if (searchView != null) {
                    searchView.setText("");
                }
            }
        });
    }

    private void setSearchListener() {
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Logger.d(TAG, "beforeTextChanged");
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query restores every source item in its original order and hides the
                // delete view until text is typed again.
                if (s.length() == 0) {
                    tempFilterOptions.clear();
                    copyOrigionalListToTemp();
                    notifyDataSetChanged();
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                    // The working list is emptied and then refilled in source order with items
                    // whose name contains the query anywhere, ignoring case. For example, query
                    // "Ma" becomes "ma", which matches both "Male" and "Female".
                    tempFilterOptions.clear();
                    notifyDataSetChanged();
                    for (int i = 0; i < origionalFilterOptions.size(); i++) {
                        if (origionalFilterOptions.get(i).getName().toLowerCase().contains(s.toString().toLowerCase())) {
                            tempFilterOptions.add((WallOfFameCategory) origionalFilterOptions.get(i));
                            notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                Logger.d(TAG, "afterTextChanged");
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always filterId. 6 inflates the gender layout, 1 the time-period radio
        // layout and 2 the reward layout, and any other value falls through to the checkbox
        // layout.
        if (viewType == 6) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gender, parent, false);
            return new GenderViewHolder(view);
        } else if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.time_period_row, parent, false);
            return new TimePeriodViewHolder(view);
        } else if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.reward_wall_fame_row, parent, false);
            return new RewardViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.country_fall_of_fame, parent, false);
        return new UnitPeriodViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder class rather than the view type. This stays consistent because
        // onCreateViewHolder builds exactly one holder class per layout.
        if (holder instanceof TimePeriodViewHolder) {
            timePeriodViewHolder(holder, position);
        } else if (holder instanceof RewardViewHolder) {
            rewardViewHolder(holder, position);
        } else if (holder instanceof GenderViewHolder) {
            genderViewHolder(holder, position);
        } else {
            unitPeriodViewHolder(holder, position);
        }
    }

    private void timePeriodViewHolder(RecyclerView.ViewHolder holder, int position) {
        final TimePeriodViewHolder viewHolder = (TimePeriodViewHolder) holder;
        // A null name leaves whatever text the recycled view last showed.
        if (tempFilterOptions.get(position).getName() != null) {
            viewHolder.filterName.setText("" + tempFilterOptions.get(position).getName());
        }
        // A null isSelected counts as unselected, here and in every other binder.
        if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
            viewHolder.filterOptionRd.setChecked(true);
            // Binding a selected row also shows or hides the period-range controls, so they match
            // the stored choice after any rebind, not only after a click. Names are lowercased and
            // stripped of spaces, so "Period Range" becomes "periodrange" and matches.
            if (tempFilterOptions.get(position).getName().toLowerCase().replace(" ", "").contains("periodrange")) {
                if (activity instanceof FilterLabelActivity) {
                    ((FilterLabelActivity) activity).setPeriodRangeVisibiltyShow();
                }
            } else {
                if (activity instanceof FilterLabelActivity) {
                    ((FilterLabelActivity) activity).setPeriodRangeVisibiltyGone();
                }
            }
        } else {
            viewHolder.filterOptionRd.setChecked(false);
        }
        Utils.setCompoundColor(viewHolder.filterOptionRd);
    }

    private void unitPeriodViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UnitPeriodViewHolder viewHolder = (UnitPeriodViewHolder) holder;
        if (tempFilterOptions.get(position).getName() != null) {
            viewHolder.filterName.setText("" + tempFilterOptions.get(position).getName());
        }
        // The checkbox only mirrors the item's flag. Changes come from the row click handler in
        // UnitPeriodViewHolder.
        if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
            viewHolder.filterOptionRd.setChecked(true);
        } else {
            viewHolder.filterOptionRd.setChecked(false);
        }
        Utils.setCompoundColor(viewHolder.filterOptionRd);
    }

    private void genderViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GenderViewHolder viewHolder = (GenderViewHolder) holder;
        if (tempFilterOptions.get(position).getName() != null) {
            viewHolder.name.setText("" + tempFilterOptions.get(position).getName());
        }
        // In gender rows the radio is visible only when the item is selected. Its checked state is
        // also set so it is not left checked from a recycled row.
        if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
            viewHolder.isSelectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isSelectedImage.setVisibility(View.GONE);
        }
        Utils.setCompoundColor(viewHolder.isSelectedImage);
        viewHolder.isSelectedImage.setChecked(tempFilterOptions.get(position).isSelected() != null
                && tempFilterOptions.get(position).isSelected());
        // Any name other than "male" in any case, including null, gets the female picture. Each
        // branch uses the first URL of its array.
        if ("male".equalsIgnoreCase(tempFilterOptions.get(position).getName())) {
            viewHolder.image.setImageUrl(Constants.ImageUrls.getMaleImageUrls()[0], imageLoader);
        } else {
            viewHolder.image.setImageUrl(Constants.ImageUrls.getFemaleImageUrls()[0], imageLoader);
        }
    }

    private void rewardViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RewardViewHolder viewHolder = (RewardViewHolder) holder;
        if (tempFilterOptions.get(position).getName() != null) {
            viewHolder.rewardName.setText("" + tempFilterOptions.get(position).getName());
        }
        if (tempFilterOptions.get(position).isSelected() != null && tempFilterOptions.get(position).isSelected()) {
            viewHolder.isSelectedImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.isSelectedImage.setVisibility(View.GONE);
        }
        viewHolder.isSelectedImage.setChecked(tempFilterOptions.get(position).isSelected() != null
                && tempFilterOptions.get(position).isSelected() ? true : false);

        Utils.setCompoundColor(viewHolder.isSelectedImage);
        // Only RewardBean items show a badge, and only when the badge and its image URL are both
        // non-null.
        if (tempFilterOptions.get(position) instanceof WalOfFameFilter.RewardBean) {
            WallOfFameCategory rewardBean = (WalOfFameFilter.RewardBean) tempFilterOptions.get(position);
            if (rewardBean != null && rewardBean.getBadge() != null && rewardBean.getBadge().getImageUrl() != null) {
                viewHolder.badgeUrl.setImageUrl(rewardBean.getBadge().getImageUrl(), imageLoader);
            }
        }
    }

    @Override
    public int getItemCount() {
        // RecyclerView calls this often, including after each notifyDataSetChanged. That refreshes
        // the clear-all visibility after every toggle, search or reset.
        setClearAllVisibility();
        return tempFilterOptions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return filterId;
    }

    public class GenderViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView image;
        private TextView name;
        private RadioButton isSelectedImage;
        private View parent;

        public GenderViewHolder(View view) {
            super(view);
            image = (NetworkImageView) view.findViewById(R.id.image);
            name = (TextView) view.findViewById(R.id.name);
            isSelectedImage = (RadioButton) view.findViewById(R.id.is_selected);
            parent = view.findViewById(R.id.parent);
            // Dims the row background to 51 of 255 alpha.
            parent.getBackground().setAlpha(51);
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the holder is detached or an adapter update is
                    // pending layout. Returning here avoids indexing the list with -1.
                    if (GenderViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Flips the flag, treating null as unselected so the first tap selects.
                    // notifyDataSetChanged then rebinds every row, and through getItemCount it
                    // also refreshes clear-all.
                    tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                            .setSelected(tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                                    .isSelected() == null || !tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                                    .isSelected());
                    notifyDataSetChanged();
                }
            });
            isSelectedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GenderViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                            .setSelected(tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                                    .isSelected() == null || !tempFilterOptions.get(GenderViewHolder.this.getAdapterPosition())
                                    .isSelected());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Reward rows are multi-select: tapping the row or its radio flips that one item's flag, the
     * same way gender rows do.
     */
    public class RewardViewHolder extends RecyclerView.ViewHolder {
        private NetworkImageView badgeUrl;
        private TextView rewardName;
        private RadioButton isSelectedImage;
        private View parent;

        public RewardViewHolder(View view) {
            super(view);
            badgeUrl = (NetworkImageView) view.findViewById(R.id.badge_url);
            rewardName = (TextView) view.findViewById(R.id.reward_name);
            isSelectedImage = (RadioButton) view.findViewById(R.id.is_selected);
            parent = view.findViewById(R.id.parent);
            parent.getBackground().setAlpha(51);
            isSelectedImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked before reading the list, for the same detached-holder reason as in
                    // gender rows.
                    if (RewardViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                            .setSelected(tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                                    .isSelected() == null || !tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                                    .isSelected());
                    notifyDataSetChanged();
                }
            });
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (RewardViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                            .setSelected(tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                                    .isSelected() == null || !tempFilterOptions.get(RewardViewHolder.this.getAdapterPosition())
                                    .isSelected());
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Time-period rows are single-choice. A tap on the row or its radio routes to
     * periodViewClicked, which clears every other selection.
     */
    public class TimePeriodViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private RadioButton filterOptionRd;
        private View parent;

        public TimePeriodViewHolder(View view) {
            super(view);
            filterName = (TextView) view.findViewById(R.id.filter_name);
            parent = view.findViewById(R.id.parent);
            filterOptionRd = (RadioButton) view.findViewById(R.id.selection_status_rd);

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    periodViewClicked(TimePeriodViewHolder.this.getAdapterPosition());
                }
            });

            filterOptionRd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    periodViewClicked(TimePeriodViewHolder.this.getAdapterPosition());
                }
            });

        }

        /**
         * Sets the flag true only at the tapped position. For example, with three rows, tapping
         * position 1 gives false, true, false. Items hidden by an active search are not in the
         * working list and keep their flags.
         */
        private void periodViewClicked(int position) {
            if (position == RecyclerView.NO_POSITION) return;
            for (int i = 0; i < tempFilterOptions.size(); i++) {
                tempFilterOptions.get(i).setSelected(i == position);
            }
            notifyDataSetChanged();
            // Uses the same space-stripped "periodrange" name test as the binder, so a click and a
            // later rebind agree on the range controls.
            if (tempFilterOptions.get(position).getName().toLowerCase().replace(" ", "").contains("periodrange")) {
                if (activity instanceof FilterLabelActivity) {
                    ((FilterLabelActivity) activity).setPeriodRangeVisibiltyShow();
                }
            } else {
                if (activity instanceof FilterLabelActivity) {
                    ((FilterLabelActivity) activity).setPeriodRangeVisibiltyGone();
                }
            }
        }
    }

    /**
     * Checkbox rows are multi-select, toggled by tapping the row.
     */
    public class UnitPeriodViewHolder extends RecyclerView.ViewHolder {
        private TextView filterName;
        private CheckBox filterOptionRd;
        private View parent;

        public UnitPeriodViewHolder(View view) {
            super(view);
            filterName = (TextView) view.findViewById(R.id.filter_name);
            parent = view.findViewById(R.id.parent);
            filterOptionRd = (CheckBox) view.findViewById(R.id.selection_status_rd);

            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (UnitPeriodViewHolder.this.getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // Same null-as-unselected toggle as the other holders. The ternary only
                    // restates the boolean result.
                    tempFilterOptions.get(UnitPeriodViewHolder.this.getAdapterPosition())
                            .setSelected(tempFilterOptions.get(UnitPeriodViewHolder.this.getAdapterPosition())
                                    .isSelected() == null || !tempFilterOptions.get(UnitPeriodViewHolder.this.getAdapterPosition())
                                    .isSelected() ? true : false);
                    notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Clear-all shows only when at least one displayed item is selected and filterId is not 1. A
     * time-period list (filterId 1) never shows it.
     */
    private void setClearAllVisibility() {
        if (clearAll != null) {
            if (checkIsAnyFilterSelected()) {
                if (filterId != 1) {
                    clearAll.setVisibility(View.VISIBLE);
                } else {
                    clearAll.setVisibility(View.GONE);
                }
            } else {
                clearAll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return true if any filter is selected
     */
    public boolean checkIsAnyFilterSelected() {
        // Scans only the working list, so a selection hidden by the current search does not count.
        // A null or empty list yields false.
        if (tempFilterOptions != null && !tempFilterOptions.isEmpty()) {
            for (int i = 0; i < tempFilterOptions.size(); i++) {
                if (tempFilterOptions.get(i).isSelected() != null && tempFilterOptions.get(i).isSelected()) {
                    return true;
                }
            }
        }
        return false;
    }
}
