/*
 * Lists the advanced-search filter categories and shows how many options are selected in each. It
 * also highlights the category currently chosen. Each row's label comes from the shared
 * WalOfFameFilter: the row's id picks which option list to count, and a nonzero count is added in
 * brackets. A tap marks only that row as selected in filterLabelList, tells
 * AdvancedSearchFilterActivity which label was picked and redraws every row. The list and the
 * filter are held by reference, so selections changed elsewhere show on the next bind.
 */
package com.lanrivel.android.rnr.advanced_search;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.wall_of_fame.FilterLabel;
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameCategory;

import java.util.ArrayList;
import java.util.List;

public class AdvancedFilterLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int UPDATE_WALL_OF_FAME_FILTER_CODE = 100;
    private Activity activity;
    private List<FilterLabel> filterLabelList;
    /**
     * Shared filter state whose option lists supply the counts shown beside each label.
     */
    private WalOfFameFilter walOfFameFilter;

    public AdvancedFilterLabelAdapter(Activity activity, List<FilterLabel> filterLabelList, WalOfFameFilter walOfFameFilter) {
        this.activity = activity;
        this.filterLabelList = filterLabelList;
        this.walOfFameFilter = walOfFameFilter;
    }

    @Override
    public int getItemCount() {
        return filterLabelList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View filterLabelRow = LayoutInflater.from(parent.getContext()).inflate(R.layout.filter_label_row, parent, false);
        return new SimpleViewHolder(filterLabelRow);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SimpleViewHolder simpleViewHolder = (SimpleViewHolder) holder;
        setFilterCount(position, simpleViewHolder);
        // Colour and font are set again on every bind because holders are reused; without the else
        // branch a rebound row would keep an old highlight.
        simpleViewHolder.filterName.setTextColor(ContextCompat.getColor(activity, R.color.black));
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(simpleViewHolder.filterName);
        if (filterLabelList.get(position).isSelected()) {
            simpleViewHolder.filterParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.gray_f5));
            Utils.setPoppinsSemiBold(textViewList);
        } else {
            simpleViewHolder.filterParent.setBackgroundColor(ContextCompat.getColor(activity, R.color.white_text));
            Utils.setPoppinsMedium(textViewList);
        }
    }

    private void setFilterCount(int position, SimpleViewHolder simpleViewHolder) {
        // Any id not listed below leaves the count at 0, so the label shows only its name.
        int selectedFilterCount = 0;
        // Filter ids: 3 unit, 5 country, 8 location, 101-106 organisation filters
        switch (filterLabelList.get(position).getId()) {
            case 3:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getUnit());
                break;
            case 8:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getLocation());
                break;
            case 101:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getDepartment());
                break;
            case 102:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getDesignation());
                break;
            case 5:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getCountry());
                break;
            case 106:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getEmployeeBand());
                break;
            case 104:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getDivision());
                break;
            case 103:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getFunction());
                break;
            case 105:
                selectedFilterCount = getSelectedFilterCount(walOfFameFilter.getLegalEntity());
                break;
            default:
                break;
        }

        // Example: a label named Unit whose list has two selected options shows Unit(2), with no
        // space before the bracket; a count of 0 shows the plain name.
        if (selectedFilterCount > 0) {
            simpleViewHolder.filterName.setText(filterLabelList.get(position).getName() + "(" + selectedFilterCount + ")");
        } else {
            simpleViewHolder.filterName.setText("" + filterLabelList.get(position).getName());
        }
    }

    /**
     * Counts entries whose isSelected is TRUE. A null flag counts as unselected, and a null or
     * empty list gives 0. For the flags true, null, true the result is 2.
     */
    private int getSelectedFilterCount(List<? extends WallOfFameCategory> filterList) {
        int selectedFilterCount = 0;
        if (filterList != null && !filterList.isEmpty()) {
            int listSize = filterList.size();
            for (int i = 0; i < listSize; i++) {
                if (filterList.get(i).isSelected() != null && filterList.get(i).isSelected()) {
                    selectedFilterCount++;
                }
            }
        }
        return selectedFilterCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so RecyclerView only reuses a holder for the same
        // position.
        return position;
    }

    public class SimpleViewHolder extends RecyclerView.ViewHolder {

        private TextView filterName;
        private View filterParent;

        public SimpleViewHolder(View itemView) {
            super(itemView);
            filterName = itemView.findViewById(R.id.filter_name);
            filterParent = itemView.findViewById(R.id.parent);
            filterParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION occurs while the adapter is refreshing; skipping then avoids
                    // indexing the list with -1. Taps do nothing when the host is any other
                    // activity.
                    if (activity instanceof AdvancedSearchFilterActivity && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        setSelectedFilter();
                    }
                }
            });

            List<TextView> textViewList = new ArrayList<>();
            textViewList.add(filterName);
            Utils.setPoppinsMedium(textViewList);
        }

        private void setSelectedFilter() {
            AdvancedSearchFilterActivity advancedSearchFilterActivity = (AdvancedSearchFilterActivity) activity;
            // Exactly one label stays selected: the tapped one is set true and all others false.
            // notifyDataSetChanged then rebinds every row so the old highlight goes away.
            for (int i = 0; i < filterLabelList.size(); i++) {
                filterLabelList.get(i).setSelected(i == getAdapterPosition());
            }

            advancedSearchFilterActivity.selectedFilter(filterLabelList.get(getAdapterPosition()));
            notifyDataSetChanged();
        }

    }

}
