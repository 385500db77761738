/*
 * Shows the filters picked on the search screen as a row of chips and hides that row when no
 * filter is applied. The public bind method decides whether the card is visible, then passes each
 * category list of the filter to a private helper that inflates one chip per selected, named
 * entry. The host Activity given to the constructor is the context for every inflation and colour
 * lookup, so it must stay valid while chips are being built.
 */
package com.lanrivel.android.rnr.advanced_search;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameCategory;

import java.util.List;

public class SearchUserPresenter {

    private Activity activity;

    public SearchUserPresenter(Activity activity) {
        this.activity = activity;
    }

    // method to bindData to SearchUser Activity
    public void bindDataToSelectedFiltersCard(boolean applyButtonStatus, WalOfFameFilter searchFilter, ChipGroup filterChipView, View filtersGroup) {
        if (applyButtonStatus) {
            filtersGroup.setVisibility(View.VISIBLE);
            filterChipView.removeAllViews();
            // Chips are added in a fixed order: department, designation, unit, function, location,
            // legal entity, employee band, division, country. Within each group they follow list
            // order. A null or empty list adds nothing.
            if (searchFilter != null) {
                if (searchFilter.getDepartment() != null && !searchFilter.getDepartment().isEmpty()) {
                    addChipToGroup(searchFilter.getDepartment(), filterChipView);
                }
                if (searchFilter.getDesignation() != null && !searchFilter.getDesignation().isEmpty()) {
                    addChipToGroup(searchFilter.getDesignation(), filterChipView);
                }
                if (searchFilter.getUnit() != null && !searchFilter.getUnit().isEmpty()) {
                    addChipToGroup(searchFilter.getUnit(), filterChipView);
                }
                if (searchFilter.getFunction() != null && !searchFilter.getFunction().isEmpty()) {
                    addChipToGroup(searchFilter.getFunction(), filterChipView);
                }
                if (searchFilter.getLocation() != null && !searchFilter.getLocation().isEmpty()) {
                    addChipToGroup(searchFilter.getLocation(), filterChipView);
                }
                if (searchFilter.getLegalEntity() != null && !searchFilter.getLegalEntity().isEmpty()) {
                    addChipToGroup(searchFilter.getLegalEntity(), filterChipView);
                }
                if (searchFilter.getEmployeeBand() != null && !searchFilter.getEmployeeBand().isEmpty()) {
                    addChipToGroup(searchFilter.getEmployeeBand(), filterChipView);
                }
                if (searchFilter.getDivision() != null && !searchFilter.getDivision().isEmpty()) {
                    addChipToGroup(searchFilter.getDivision(), filterChipView);
                }
                if (searchFilter.getCountry() != null && !searchFilter.getCountry().isEmpty()) {
                    addChipToGroup(searchFilter.getCountry(), filterChipView);
                }
            }
        } else {
            filtersGroup.setVisibility(View.GONE);
            filterChipView.removeAllViews();
        }
    }

    // method to add chips for selected filters
    private void addChipToGroup(List<? extends WallOfFameCategory> list, ChipGroup filterChipView) {
        for (WallOfFameCategory category : list) {
            // isSelected() returns a boxed value, so the null check has to run before it is
            // unboxed in the second test.
            if (category.isSelected() != null && category.isSelected() && !TextUtils.isEmpty(category.getName())) {
                // The chip is inflated with attachToRoot false, so it takes the group's layout
                // params without being attached. It is attached exactly once, by the addView call
                // below.
                Chip chip = (Chip) LayoutInflater.from(activity).inflate(R.layout.filter_chip_layout, filterChipView, false);
                chip.setText(category.getName());
                Utils.setPoppinsRegular(chip);
                chip.setTextColor(ContextCompat.getColor(activity, R.color.app_dark_gray_color));
                filterChipView.addView(chip);
            }

        }
    }
}
