/*
 * Runs the wall-of-fame filter screen: it takes a filter model and a request object from the
 * launching intent, lists filter categories in one RecyclerView and the options of the chosen
 * category in another, and hands both objects back as the result. A category click in
 * FilterLabelAdapter calls selectedFilter, which rebinds both lists; unit head and reporting
 * manager rows instead open a user search screen whose answer returns through onActivityResult.
 * Apply checks the optional date range before returning result -1 with both extras, while reset
 * returns RESET with an empty intent. onCreate must build the presenter before getFilterLabel, and
 * setLayoutRef must run before the bind methods, which use its views.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.helper.Logger;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.WallOfFameScreenPresenter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**Activity to handle the filter section*/
public class FilterLabelActivity extends MasterActivity
{
    /**
     * Zero-pads month and day to two digits, so a picker month index of 2 becomes 3 and then "03".
     */
    public static NumberFormat numberFormat = new DecimalFormat("00");

    private RecyclerView filterLabelsRecycle;
    private RecyclerView filterOptions;
    private ArrayList<FilterLabel> filterLabelsList;
    private EditText searchView;
    private View deleteView;
    /**
     * The filter model shared with the adapters, which change selection flags on it in place;
     * apply returns this same object. bindFilterOptionList and apply dereference it without a null
     * check, so the launching intent is expected to carry "filter_data".
     */
    private WalOfFameFilter walOfFameFilter;
    private EditText startDateEditText;
    private EditText endDateEditText;
    private WallOfFameScreenPresenter wallOfFameScreenPresenter;
    private View periodRange;
    /**
     * Holds the user lists chosen on the search screen; FilterLabelAdapter reads their sizes for
     * the unit head and reporting manager counts.
     */
    private WallOfFameRequest wallOfFameRequest;

    private FilterLabelAdapter filterLabelAdapter;
    private FiltersAdapter filtersAdapter;
    /**
     * Id of the category whose options are shown; it starts at 1 to match the time period label
     * that getFilterLabel marks selected.
     */
    private int selectedFilterId = 1;
    /**
     * Request code FilterLabelAdapter uses to start SearchUserActivity; onActivityResult then
     * takes the returned "filter" request.
     */
    public static final int GET_SEARCHED_USER = 1020;
    public WallOfFameRequest getWallOfFameRequest() {
        return wallOfFameRequest;
    }

    /**
     * Passed into every FiltersAdapter built in bindPeriodFilters; it is set in setLayoutRef,
     * which runs before the first bind.
     */
    View clearAll;

    public void setWallOfFameRequest(WallOfFameRequest wallOfFameRequest) {
        this.wallOfFameRequest = wallOfFameRequest;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter_labels_list);
        // Created first because getFilterLabel and every label text below come from this
        // presenter.
        wallOfFameScreenPresenter = (WallOfFameScreenPresenter) new WallOfFameScreenPresenter(FilterLabelActivity.this);
        filterLabelsList = getFilterLabel();
        // Both extras are read before setLayoutRef, which copies any saved start and end dates
        // from the filter into the date fields.
        walOfFameFilter = (WalOfFameFilter) getIntent().getSerializableExtra("filter_data");
        wallOfFameRequest = (WallOfFameRequest) getIntent().getSerializableExtra("filter");
        setToolBar();
        setLayoutRef();
        bindFiltersLabel();
        bindFilterOptionList();

    }

    /**Setting the references to the Views*/
    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        // An alpha of 51 out of 255 leaves the search box background about 20% opaque.
        findViewById(R.id.search_parent).getBackground().setAlpha(51);
        filterOptions = (RecyclerView) findViewById(R.id.filter_options);
        filterOptions.setLayoutManager(new GridLayoutManager(FilterLabelActivity.this, 1));
        deleteView = findViewById(R.id.delete);
        searchView = (EditText) findViewById(R.id.search);

        Utils.setHintOnMessageEdittext(FilterLabelActivity.this,searchView,wallOfFameScreenPresenter.getSearchLabel());
        periodRange = findViewById(R.id.period_range);

        // The date range block starts hidden; setPeriodRangeVisibiltyShow reveals it, and
        // selectedFilter hides it again for any category other than 1.
        setPeriodRangeVisibiltyGone();
        startDateEditText = (EditText) findViewById(R.id.start_date);

        Utils.setHintOnMessageEdittext(FilterLabelActivity.this,startDateEditText,wallOfFameScreenPresenter.getStartDateLabel());
        endDateEditText = (EditText) findViewById(R.id.end_date);
        Utils.setHintOnMessageEdittext(FilterLabelActivity.this,endDateEditText,wallOfFameScreenPresenter.getEndDateLabel());
        if (walOfFameFilter != null) {
            if (walOfFameFilter.getStartDate() != null) {
                startDateEditText.setText(walOfFameFilter.getStartDate());
            }
            if (walOfFameFilter.getEndDate() != null) {
                endDateEditText.setText(walOfFameFilter.getEndDate());
            }
        }
        // Today's date is captured once, when the layout is set up, and both pickers open on it
        // rather than on a date already in the field.
        final Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        // Picked dates are written as yyyy-MM-dd, the same pattern handleWallOfFameFilterEndDate
        // parses; day 5 of picker month 0 yields "-01-05" after the year.
        startDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Date Picker Dialog
                DatePickerDialog dpd = (DatePickerDialog) createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox (picker months are zero-based)
                        startDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" + numberFormat.format(dayOfMonth));
                    }
                });
                dpd.show();
            }
        });
        /**On clicking show date picker*/
        endDateEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launch Date Picker Dialog
                DatePickerDialog dpd = (DatePickerDialog) createDatePicker(year, month, day, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Display Selected date in textbox (picker months are zero-based)
                        endDateEditText.setText(year + "-" + numberFormat.format(monthOfYear + 1) + "-" + numberFormat.format(dayOfMonth));
                    }
                });
                dpd.show();
            }
        });
        filterLabelsRecycle = (RecyclerView) findViewById(R.id.filter_labels_list);
        filterLabelsRecycle.setLayoutManager(new LinearLayoutManager(FilterLabelActivity.this));
        final TextView filterTextView = (TextView) findViewById(R.id.filters_textView);
        filterTextView.setText(wallOfFameScreenPresenter.getFiltersLabel());
        Button applyButton = (Button) findViewById(R.id.apply);
        applyButton.setText(wallOfFameScreenPresenter.getApplyButtonLabel());
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        Button reset = (Button) findViewById(R.id.reset);
        reset.setText(wallOfFameScreenPresenter.getResetAllLabel());
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetAll();
            }
        });
        final TextView clearAllTextView = (TextView) findViewById(R.id.clear_all_textView);
        clearAllTextView.setText(wallOfFameScreenPresenter.getClearAllLabel());
        ColorFromAPI.setBrandColor(findViewById(R.id.tool_bar));
        // Looked up last, yet still before bindFilterOptionList hands it to FiltersAdapter.
        clearAll = findViewById(R.id.clearall);
    }

    /**Create the DatePicker*/
    protected Dialog createDatePicker(int year, int month, int day, DatePickerDialog.OnDateSetListener callBack) {
        // Returned as a plain Dialog, so both click listeners cast it back to DatePickerDialog.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                callBack, year, month, day);
        return datePickerDialog;
    }

    /**Apply filter*/
    private void apply() {
        // Dates matter only while a period option named like "period range" is selected; otherwise
        // both are cleared so no stale range is sent back.
        boolean isPeriodRangeSelected = checkPeriodRangeIsSelected();
        if (isPeriodRangeSelected) {
            // Only non-empty text is copied, so an empty field leaves whatever date the filter
            // already held.
            if (startDateEditText.getText().toString() != null && startDateEditText.getText().toString().length() > 0) {
                walOfFameFilter.setStartDate(startDateEditText.getText().toString());
            }
            if (endDateEditText.getText().toString() != null && endDateEditText.getText().toString().length() > 0) {
                walOfFameFilter.setEndDate(endDateEditText.getText().toString());
            }
            // A start date is required for a range; the end date may be missing, and
            // handleWallOfFameFilterEndDate deals with that.
            if (walOfFameFilter.getStartDate() == null) {
                Toast.makeText(FilterLabelActivity.this, wallOfFameScreenPresenter.getNoStartDateErrorText(), Toast.LENGTH_SHORT).show();
            } else {
                handleWallOfFameFilterEndDate();
            }
        } else {
            walOfFameFilter.setEndDate(null);
            walOfFameFilter.setStartDate(null);
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            intent.putExtra("filter", wallOfFameRequest);
            // -1 equals Activity.RESULT_OK; the caller gets the edited filter under "filter_data"
            // and the request under "filter".
            setResult(-1, intent);
            finish();
        }
    }

    /**Handles the date*/
    private void handleWallOfFameFilterEndDate() {
        // With both dates present, the two strings are parsed as yyyy-MM-dd and the screen closes
        // only when the start is not after the end; a start and end on the same day pass.
        if (walOfFameFilter.getEndDate() != null) {
            SimpleDateFormat prevFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            try {
                boolean isBeforeDate = compareDate(prevFormat.parse(walOfFameFilter.getStartDate()), prevFormat.parse(walOfFameFilter.getEndDate()));
                if (isBeforeDate) {
                    Intent intent = new Intent();
                    intent.putExtra("filter_data", walOfFameFilter);
                    intent.putExtra("filter", wallOfFameRequest);
                    setResult(-1, intent);
                    finish();
                } else {
                    Toast.makeText(FilterLabelActivity.this, wallOfFameScreenPresenter.getDateRangeValidationText(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                // On a parse failure the error is logged; the screen stays open and the date
                // range message is shown.
                Logger.e("Error", "" + e);
                Toast.makeText(FilterLabelActivity.this, wallOfFameScreenPresenter.getDateRangeValidationText(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // With no end date the range is open-ended and the filter is returned as it stands.
            Intent intent = new Intent();
            intent.putExtra("filter_data", walOfFameFilter);
            intent.putExtra("filter", wallOfFameRequest);
            setResult(-1, intent);
            finish();
        }
    }

    /**
     * Result code for reset; resetAll sends it with an empty intent, so the caller gets no filter
     * data back.
     */
    public static final int RESET = 1021;

    /**Reset all filters*/
    private void resetAll() {
        Intent intent = new Intent();
        setResult(RESET, intent);
        finish();
    }

    /**
     * Compares the start date and the end date;
     * returns true if date a is before or equal to date b
     * */
    private boolean compareDate(Date a, Date b) {
        // Both dates come from a day-only pattern and so fall at midnight, which makes equals true
        // for the same day.
        if (a.before(b) || a.equals(b)) {
            return true;
        }
        return false;
    }

    /**setting the tool bar*/
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitle(wallOfFameScreenPresenter.getFiltersLabel());
        toolbar.setTitleTextColor(ContextCompat.getColor(FilterLabelActivity.this, R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        // The up arrow shown here is handled by onOptionsItemSelected as back.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
    }

    /**Bind the filter  labels list*/
    private void bindFiltersLabel() {
        // The adapter is built once and refreshed afterwards; onActivityResult nulls it first so a
        // new adapter is built with the replaced filter or request, because the adapter keeps its
        // own reference to the filter.
        if (walOfFameFilter != null) {
            if (filterLabelAdapter == null) {
                filterLabelAdapter = new FilterLabelAdapter(FilterLabelActivity.this, filterLabelsList, walOfFameFilter);
                filterLabelsRecycle.setAdapter(filterLabelAdapter);

            } else {
                filterLabelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Two results are handled: UPDATE_WALL_OF_FAME_FILTER_CODE replaces the filter model, and
        // GET_SEARCHED_USER replaces the request; any other code, a non-OK result or missing data
        // changes nothing.
        if (resultCode == RESULT_OK && requestCode == FilterLabelAdapter.UPDATE_WALL_OF_FAME_FILTER_CODE && data != null) {
            WalOfFameFilter walOfFameFilter = null;
            walOfFameFilter = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            if (walOfFameFilter != null) {
                this.walOfFameFilter = walOfFameFilter;
                filterLabelAdapter = null;
                bindFiltersLabel();
            }
        } else if (resultCode == RESULT_OK && requestCode == GET_SEARCHED_USER && data != null) {
            // The label list is rebuilt so the unit head and reporting manager counts read the new
            // request's lists.
            setWallOfFameRequest((WallOfFameRequest) data.getSerializableExtra("filter"));
            filterLabelAdapter = null;
            bindFiltersLabel();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, the up arrow included, acts as back.
        onBackPressed();
        return true;
    }

    /**Returns the filter label list*/
    private ArrayList<FilterLabel> getFilterLabel() {

        // Ids do not follow display order; they are the keys that bindFilterOptionList and
        // FilterLabelAdapter.setFilterCount switch on, and ids 22 and 4 open the user search
        // instead of an option list. Only the first row starts selected.
        ArrayList<FilterLabel> filterLabelsList = new ArrayList<>();
        FilterLabel filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getTimePeriodFilterLabel());
        filterLabel.setSelected(true);
        filterLabel.setId(1);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getRewardFilterLabel());
        filterLabel.setId(2);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getUnitFilterLabel());
        filterLabel.setId(3);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getLocationFilterLabel());
        filterLabel.setId(8);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getCountryFilterLabel());
        filterLabel.setId(5);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getGenderFilterLabel());
        filterLabel.setId(6);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getUnitHeadFilterLabel());
        filterLabel.setId(22);
        filterLabelsList.add(filterLabel);

        filterLabel = new FilterLabel();
        filterLabel.setName(wallOfFameScreenPresenter.getReportingManagerFilterLabel());
        filterLabel.setId(4);
        filterLabelsList.add(filterLabel);

        return filterLabelsList;
    }


    /**Bind the filter options for user to choose*/
    private void bindFilterOptionList() {
        // Period and gender lists get no search box, so its parent is hidden, while country,
        // location, unit and reward pass the search and delete views to the adapter. If no branch
        // matches, as for ids 22 and 4 or an empty list, nothing is bound and the options list
        // keeps its current adapter.
        if (selectedFilterId == 1 && walOfFameFilter.getPeriod() != null && !walOfFameFilter.getPeriod().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getPeriod(),null,null);
            ((View)searchView.getParent()).setVisibility(View.GONE);
        }else if (selectedFilterId == 6 && walOfFameFilter.getGender() != null && !walOfFameFilter.getGender().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getGender(),null,null);
            ((View)searchView.getParent()).setVisibility(View.GONE);
        }else if (selectedFilterId == 5 && walOfFameFilter.getCountry() != null && !walOfFameFilter.getCountry().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getCountry(),searchView,deleteView);
            ((View)searchView.getParent()).setVisibility(View.VISIBLE);
        }else if (selectedFilterId == 8 && walOfFameFilter.getLocation() != null && !walOfFameFilter.getLocation().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getLocation(),searchView,deleteView);
            ((View)searchView.getParent()).setVisibility(View.VISIBLE);
        }else if (selectedFilterId == 3 && walOfFameFilter.getUnit() != null && !walOfFameFilter.getUnit().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getUnit(),searchView,deleteView);
            ((View)searchView.getParent()).setVisibility(View.VISIBLE);
        }else if (selectedFilterId == 2 && walOfFameFilter.getReward() != null && !walOfFameFilter.getReward().isEmpty()) {
            bindPeriodFilters(walOfFameFilter.getReward(),searchView,deleteView);
            ((View)searchView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**Bind the period filter list*/
    private void bindPeriodFilters(List<? extends WallOfFameCategory> periodList,final EditText editText,View deleteButton) {
        // Used for every category's option list; it builds a FiltersAdapter only when the field is
        // null, which selectedFilter ensures before rebinding, and otherwise just refreshes the
        // current one.
        if (periodList != null && !periodList.isEmpty()) {

            if (filtersAdapter == null) {
                filtersAdapter = new FiltersAdapter(FilterLabelActivity.this, periodList,selectedFilterId,editText,deleteButton,clearAll);
                filterOptions.setAdapter(filtersAdapter);

            } else {
                filtersAdapter.notifyDataSetChanged();
            }
        }
    }

    /**Updates the selected filter*/
    public void selectedFilter(FilterLabel filterLabel) {
        // Called by FilterLabelAdapter after it has updated the row selection flags; the id must
        // be stored and the old adapter dropped before bindFilterOptionList, or the previous
        // category's adapter would just be refreshed.
        if (filterLabel != null) {
            selectedFilterId = filterLabel.getId();
            filtersAdapter = null;
            bindFilterOptionList();
            bindFiltersLabel();
            // The search text is cleared each time the category changes.
            searchView.setText("");
            if (selectedFilterId != 1) {
                // Choosing category 1 leaves the date range block as it was; every other category
                // hides it.
                setPeriodRangeVisibiltyGone();
            }
        }
    }

    /**Hides the period range of DatePicker*/
    public void setPeriodRangeVisibiltyGone() {
        periodRange.setVisibility(View.GONE);
    }

    /**Shows the period range of DatePicker*/
    public void setPeriodRangeVisibiltyShow() {
        periodRange.setVisibility(View.VISIBLE);
    }

    /**checking whether the period range is selected or not*/
    private boolean checkPeriodRangeIsSelected() {
        // Names are lowercased with spaces removed, so "Period Range" and "period range" both
        // match "periodrange"; a null selection flag counts as not selected.
        if (walOfFameFilter != null && walOfFameFilter.getPeriod() != null && !walOfFameFilter.getPeriod().isEmpty()) {
            for (int i = 0; i < walOfFameFilter.getPeriod().size(); i++) {
                if (walOfFameFilter.getPeriod().get(i) != null && ((WalOfFameFilter.PeriodBean) walOfFameFilter.getPeriod().get(i)).getName() != null && ((WalOfFameFilter.PeriodBean) walOfFameFilter.getPeriod().get(i)).getName().toLowerCase().replace(" ","").contains("periodrange")) {
                    if (((WalOfFameFilter.PeriodBean) walOfFameFilter.getPeriod().get(i)).isSelected() != null && ((WalOfFameFilter.PeriodBean) walOfFameFilter.getPeriod().get(i)).isSelected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**clear particular filter*/
    public void clearParticularFilter(List<? extends WallOfFameCategory> periodList,FiltersAdapter filtersAdapter){
        // Unselects every option in the list and refreshes the given adapter; a null or empty list
        // does nothing, not even the refresh.
        if(periodList!=null && !periodList.isEmpty()){
            for(int i=0;i<periodList.size();i++){
                periodList.get(i).setSelected(false);
            }
            filtersAdapter.notifyDataSetChanged();
        }
    }

}
