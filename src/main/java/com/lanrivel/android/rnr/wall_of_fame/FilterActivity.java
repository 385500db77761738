/*
 * Lets the user edit one category of a wall-of-fame filter and returns the edited filter to the
 * caller. onCreate reads the category label and the filter from the launching intent, then builds
 * a two-column grid of that category's options, with a search bar for some categories. Start and
 * end date fields are filled from date pickers. Pressing back or the done control validates those
 * dates when a selected period option is named like a period range, then either returns the filter
 * under "filter_data" with result code -1 (RESULT_OK) or keeps the screen open with a toast.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.helper.Logger;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.ColorFromAPI;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class FilterActivity extends MasterActivity {

    private View deleteView;
    private EditText searchView;
    private FilterLabel filterLabel;
    private WalOfFameFilter walOfFameFilter;
    private FiltersAdapter filtersAdapter;
    private RecyclerView filterOptions;
    private View periodRange;
    private EditText startDateEditText;
    private EditText endDateEditText;
    /**
     * Pads picker values to two digits, e.g. 3 becomes "03" and 12 stays "12", so the fields read
     * as yyyy-MM-dd.
     */
    NumberFormat numberFormat = new DecimalFormat("00");

    /**
     * Never calls super, so back only closes the screen through finish() once the checks below
     * pass; a failed check keeps the screen open.
     */
    @Override
    public void onBackPressed() {
        if (checkPeriodRangeIsSelected()) {
            // Only non-empty field text is copied, so a blank field leaves whatever date the
            // filter already held.
            if (endDateEditText.getText().toString() != null && endDateEditText.getText().toString().length() > 0) {
                walOfFameFilter.setEndDate(endDateEditText.getText().toString());

            }
            if (startDateEditText.getText().toString() != null && startDateEditText.getText().toString().length() > 0) {
                walOfFameFilter.setStartDate(startDateEditText.getText().toString());

            }
            if (walOfFameFilter.getStartDate() == null) {
                Toast.makeText(this, "Period start date cannot be empty", Toast.LENGTH_SHORT).show();
            } else {
                handleWallOfFameFilterEndDate();
            }
        } else {
            // With no period range selected, any typed dates are dropped, so the returned filter
            // carries none.
            walOfFameFilter.setStartDate(null);
            walOfFameFilter.setEndDate(null);
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Returns the filter unchanged when there is no end date; otherwise both dates must parse and
     * the start must not fall after the end.
     */
    private void handleWallOfFameFilterEndDate() {
        if (walOfFameFilter.getEndDate() == null) {
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            setResult(-1, intent);
            finish();
        } else {
            //End date given
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            try {

                // A parse failure ends in the catch below. It is logged, and the screen stays
                // open with a message.
                Date endDateParsed = dateFormat.parse(walOfFameFilter.getEndDate());
                Date startDateParsed = dateFormat.parse(walOfFameFilter.getStartDate());

                if (compareDate(startDateParsed, endDateParsed)) {
                    Intent intent = new Intent();
                    intent.putExtra("filter_data", walOfFameFilter);
                    setResult(-1, intent);
                    finish();
                } else {
                    Toast.makeText(this, "Period start date should be before period end date", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                Logger.e("Error", ex + "");
                Toast.makeText(this, "Period dates must be in yyyy-MM-dd format", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private boolean compareDate(final Date startDate, final Date endDate) {
        // Equal dates count as valid, so a single-day range is accepted.
        return (startDate.before(endDate) || startDate.equals(endDate)) ? true : false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras are read before setLayoutRef, which needs them to pick the options and
        // prefill the dates.
        filterLabel = (FilterLabel) getIntent().getSerializableExtra("filter");

        walOfFameFilter = (WalOfFameFilter) getIntent().getSerializableExtra("filter_data");

        setContentView(R.layout.activity_filter);
        setLayoutRef();
    }

    private void setLayoutRef() {

        new ColorFromAPI().setStatusBarColor(this);

        // These lookups come before bindFilterOptionList, which hands searchView and deleteView to
        // the adapter.
        deleteView = findViewById(R.id.delete);
        searchView = (EditText) findViewById(R.id.search);
        View doneView = findViewById(R.id.done);

        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Done goes through the same validation and result path as the back button.
                onBackPressed();
            }
        });


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        filterOptions = (RecyclerView) findViewById(R.id.filter_options);
        filterOptions.setLayoutManager(new GridLayoutManager(this, 2));
        bindFilterOptionList();

        periodRange = findViewById(R.id.period_range);
        // The range block is hidden when the screen opens, whatever the filter holds.
        setPeriodRangeVisibiltyGone();
        startDateEditText = (EditText)findViewById(R.id.start_date);
        endDateEditText = (EditText)findViewById(R.id.end_date);
        if(walOfFameFilter!=null) {
            if (walOfFameFilter.getStartDate() != null) {
                startDateEditText.setText(walOfFameFilter.getStartDate());
            }
            if (walOfFameFilter.getEndDate() != null) {
                endDateEditText.setText(walOfFameFilter.getEndDate());

            }

        }

        // Today's date is read once here, so every picker opens on the day the screen was built,
        // not on the date already in the field.
        final Calendar calendar = Calendar.getInstance();
        final int month = calendar.get(Calendar.MONTH);
        final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        final int year = calendar.get(Calendar.YEAR);

        // A chosen date is written as year-MM-dd; e.g. picker values month 2 and day 5 become
        // "-03-05" after the year.
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDatePicker(year, month, dayOfMonth, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int p1, int p2, int p3) {
                                // the picker's month is zero-based
                                startDateEditText.setText(p1 + "-" + numberFormat.format(p2 + 1) + "-" + numberFormat.format(p3));
                            }
                        }
                ).show();
            }
        });

        Logger.d("setLayoutRef", "set Listener on end date");

        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createDatePicker(year, month, dayOfMonth, new DatePickerDialog.OnDateSetListener() {
                            public void onDateSet(DatePicker view, int p1, int p2, int p3) {
                                // the picker's month is zero-based
                                endDateEditText.setText(p1 + "-" + numberFormat.format(p2 + 1) + "-" + numberFormat.format(p3));
                            }
                        }
                ).show();
            }
        });

    }
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener dateSetListener){
        return new DatePickerDialog(this, dateSetListener,
                year, month, day);
    }

    /**
     * Picks the option list by label id: 1 shows periods and 6 shows genders without the search
     * bar; 5 countries, 8 locations, 3 units and 2 rewards show the bar and pass searchView and
     * deleteView to the adapter. Any other id, or an empty list for the id, leaves the grid
     * without an adapter.
     */
    private void bindFilterOptionList() {
        if (filterLabel != null) {
            if (filterLabel.getId() == 1 && walOfFameFilter.getPeriod() != null
                    && !walOfFameFilter.getPeriod().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getPeriod(), null, null);
                // Visibility is set on searchView's parent, so the whole search container hides or
                // shows.
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.GONE);
            } else if (filterLabel.getId() == 6 && walOfFameFilter.getGender() != null
                    && !walOfFameFilter.getGender().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getGender(), null, null);
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.GONE);
            } else if (filterLabel.getId() == 5 && walOfFameFilter.getCountry() != null
                    && !walOfFameFilter.getCountry().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getCountry(), searchView, deleteView);
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.VISIBLE);
            } else if (filterLabel.getId() == 8 && walOfFameFilter.getLocation() != null
                    && !walOfFameFilter.getLocation().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getLocation(), searchView, deleteView);
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.VISIBLE);
            } else if (filterLabel.getId() == 3 && walOfFameFilter.getUnit() != null
                    && !walOfFameFilter.getUnit().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getUnit(), searchView, deleteView);
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.VISIBLE);
            } else if (filterLabel.getId() == 2 && walOfFameFilter.getReward() != null
                    && !walOfFameFilter.getReward().isEmpty()) {
                bindPeriodFilters(walOfFameFilter.getReward(), searchView, deleteView);
                View searchBarContainer = (View) searchView.getParent();
                searchBarContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Only the first call creates and attaches the adapter with filterData and the label id; a
     * later call only refreshes that adapter and does not give it the new list. A null or empty
     * list does nothing.
     */
    private void bindPeriodFilters(List<? extends WallOfFameCategory> filterData, EditText searchView, View deleteView) {
        if (filterData != null && !filterData.isEmpty()) {
            if (filtersAdapter == null) {
                filtersAdapter = new FiltersAdapter(this, filterData, filterLabel.getId(), searchView, deleteView, null);
                filterOptions.setAdapter(filtersAdapter);
            } else {
                filtersAdapter.notifyDataSetChanged();
            }
        }
    }

    public void setPeriodRangeVisibiltyGone() {
        periodRange.setVisibility(View.GONE);
    }

    /**
     * True when any period option has a name that, lowercased with spaces removed, contains
     * "periodrange" (e.g. "Period Range") and is marked selected; null entries, null names and a
     * null selected flag count as not selected.
     */
    private boolean checkPeriodRangeIsSelected() {
        Logger.d("checkPeriodRangeIsSelected", "method begins here");

        if (walOfFameFilter != null && walOfFameFilter.getPeriod() != null && !walOfFameFilter.getPeriod().isEmpty()) {
            for (int i = 0; i < walOfFameFilter.getPeriod().size(); i++) {
                if (walOfFameFilter.getPeriod().get(i) != null && walOfFameFilter.getPeriod().get(i).getName() != null
                        && walOfFameFilter.getPeriod().get(i).getName().toLowerCase().replace(" ", "").contains("periodrange")
                        && walOfFameFilter.getPeriod().get(i).isSelected() != null
                        && walOfFameFilter.getPeriod().get(i).isSelected()) {
                    return true;
                }
            }
        }

        return false;
    }
}
