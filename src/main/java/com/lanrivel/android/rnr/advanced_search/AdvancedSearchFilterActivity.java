/*
 * Shows an overlay where the user picks values in up to nine category lists carried by a
 * serialized filter that the caller passes in, then sends back either matching users or a cleared
 * filter. onCreate reads the filter, sets up the label presenters and views, then loads profile
 * field visibility from preferences or the network before building the category labels and the
 * option list for the current category. Every step shares the mutable walOfFameFilter: its
 * category items hold the selected flags that apply turns into an AdvancedSearchRequest. If any
 * list in that request is non-empty, request 4404 runs and the users come back with RESULT_OK;
 * otherwise resetAll clears every flag and finishes with RESULT_CANCELED.
 */
package com.lanrivel.android.rnr.advanced_search;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.AdvancedSearchFilterLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.UserDetailsList;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.request_bean.AdvancedSearchRequest;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;
import com.lanrivel.android.rnr.util.api.UserActions;
import com.lanrivel.android.rnr.wall_of_fame.FilterLabel;
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Advanced search screen for choosing user filters
 */
public class AdvancedSearchFilterActivity extends AppCompatActivity {
    private static final String TAG = "AdvancedSearchFilterActivity";
    /**
     * Filter read from the "filter_data" extra. Its category lists and their selected flags are
     * the state this screen edits, and the same object is put back into the result intent.
     */
    private WalOfFameFilter walOfFameFilter;
    private RecyclerView filterOptions;
    private EditText searchView;
    /**
     * Shows one FilterLabel per category that qualifies in getFilterLabel.
     */
    private RecyclerView filterLabelsRecycle;
    private AdvancedFilterLabelAdapter filterLabelAdapter;
    private View deleteView;
    private View clearAll;
    /**
     * Built by getFilterLabel and handed to filterLabelAdapter when that adapter is first created,
     * so the adapter shows this exact list.
     */
    private ArrayList<FilterLabel> filterLabelsList;
    /**
     * Adapter for the options of the current category. selectedFilter sets it to null so that
     * bindPeriodFilters builds a new adapter for the new list instead of refreshing the old one.
     */
    private AdvancedFiltersAdapter filtersAdapter;
    /**
     * Category currently shown: 3 unit, 103 function, 104 division, 101 department, 102
     * designation, 8 location, 5 country, 105 legal entity, 106 employee band. It is -1 when no
     * category qualifies, and 0 before the first labels are built.
     */
    private int selectedFilterId;
    private TextView clearAllTv;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * Rebuilt by updateWallOfFameFilterReq on each apply. While it is null, isAnyFilterSelected
     * reports that nothing is selected.
     */
    private AdvancedSearchRequest advancedSearchRequest;
    private AdvancedSearchFilterLabelPresenter advancedSearchFilterLabelPresenter;
    /**
     * Visibility settings for profile fields. A null value makes every category pass its
     * availability check.
     */
    private ProfileScreenFields profileScreenFields;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initPresenter must run before setLayoutRef, because setLayoutRef reads
        // button texts from commonScreenLabelPresenter. reset must run last, because binding needs
        // the recycler views that setLayoutRef finds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_search_filter);
        walOfFameFilter = (WalOfFameFilter) getIntent().getSerializableExtra("filter_data");
        initPresenter();
        setLayoutRef();
        reset();
    }

    private void reset() {
        initProfileScreenFields();
    }

    /**
     * Ends in the same three steps on every path (build labels, pick the default id, bind both
     * lists), either now or in the network callback. When the network call fails,
     * profileScreenFields stays null, so every category with at least two entries is offered.
     */
    private void initProfileScreenFields() {
        profileScreenFields = PrefUtils.getProfileScreenFields(this);
        if (profileScreenFields == null) {
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressDialog.show();

            // Runs only when nothing is cached in preferences. A successful non-null result is
            // stored so that later openings skip this call and its progress dialog.
            new UserActions().fetchScreenFields(this, new UserActions.ScreenFieldsResponse() {
                @Override
                public void getScreenFieldsResposne(ProfileScreenFields profileScreenFields) {
                    Logger.d(TAG, "initProfileScreenFields - successfully fetched user profile screen fields!");
                    progressDialog.dismiss();
                    if (profileScreenFields != null) {
                        AdvancedSearchFilterActivity.this.profileScreenFields = profileScreenFields;
                        PrefUtils.storeProfileScreenFields(AdvancedSearchFilterActivity.this, profileScreenFields);
                    }
                    // getFilterLabel runs while selectedFilterId still holds its old value (0 on
                    // first load), so it marks no label. getDefaultFilterId then marks the first
                    // label and returns its id, so it must come second.
                    filterLabelsList = getFilterLabel();
                    selectedFilterId = getDefaultFilterId();
                    bindFiltersAndSubfilters();
                }

                @Override
                public void failed(int errorCode, final String errorMessage) {
                    progressDialog.dismiss();
                    // The screen is still built after an error, using only the categories in the
                    // passed filter, so the user is not left with empty lists.
                    filterLabelsList = getFilterLabel();
                    selectedFilterId = getDefaultFilterId();
                    bindFiltersAndSubfilters();
                    Logger.e(TAG, "initProfileScreenFields - failed to fetch user profile screen fields!" + errorMessage);
                }
            });
        } else {
            filterLabelsList = getFilterLabel();
            selectedFilterId = getDefaultFilterId();
            bindFiltersAndSubfilters();
        }

    }

    /**
     * Labels are bound before the options; both read selectedFilterId.
     */
    private void bindFiltersAndSubfilters() {
        bindFiltersLabel();
        bindFilterOptionList();
    }

    private void setLayoutRef() {
        View mainView = findViewById(R.id.search_parent);
        // Drawable alpha runs from 0 to 255, so 51 gives the background about a fifth of full
        // opacity.
        mainView.getBackground().setAlpha(51);
        filterOptions = findViewById(R.id.filter_options);
        // A grid with one span lays the options out as a single column.
        filterOptions.setLayoutManager(new GridLayoutManager(this, 1));

        deleteView = findViewById(R.id.delete);
        searchView = findViewById(R.id.search);
        filterLabelsRecycle = findViewById(R.id.filter_labels_list);
        filterLabelsRecycle.setLayoutManager(new LinearLayoutManager(this));

        TextView cancel = findViewById(R.id.cancelTv);
        cancel.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView apply = findViewById(R.id.apply);
        apply.setText(commonScreenLabelPresenter.getApplyLabel());

        TextView reset = findViewById(R.id.reset);
        reset.setText(commonScreenLabelPresenter.getResetAllLabel());

        clearAllTv = findViewById(R.id.clear_all_tv);
        clearAllTv.setText(commonScreenLabelPresenter.getClearAllLabel());

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apply();
            }
        });

        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetAll();
            }
        });
        // clearAll is not used here directly; it is passed to each AdvancedFiltersAdapter that
        // bindPeriodFilters creates.
        clearAll = findViewById(R.id.clearall);
        setFontColorOnTextView();
    }

    private void setFontColorOnTextView() {
        List<TextView> list = new ArrayList<>();
        list.add(clearAllTv);
        Utils.setPoppinsMedium(list);
    }

    /**
     * Rebuilds the request from the current selected flags before checking it, so choices made
     * since the last apply are counted.
     */
    private void apply() {
        updateWallOfFameFilterReq();
        fetchUsersOrResetFilter();
    }

    /**
     * Needs a connection: when offline it only shows a toast, and no flags are cleared. When
     * online it clears the selected flag on all nine lists of the shared filter. It then returns
     * that filter with Filter_flag false and RESULT_CANCELED, which tells the caller the filter is
     * now empty.
     */
    private void resetAll() {
        if (Validator.isConnected(this)) {
            WalOfFameFilter walOfFameFilter = this.walOfFameFilter;
            if (walOfFameFilter != null) {
                resetSelectedFilterList(walOfFameFilter.getCountry());
                resetSelectedFilterList(walOfFameFilter.getDepartment());
                resetSelectedFilterList(walOfFameFilter.getDesignation());
                resetSelectedFilterList(walOfFameFilter.getLocation());
                resetSelectedFilterList(walOfFameFilter.getUnit());
                resetSelectedFilterList(walOfFameFilter.getDivision());
                resetSelectedFilterList(walOfFameFilter.getLegalEntity());
                resetSelectedFilterList(walOfFameFilter.getFunction());
                resetSelectedFilterList(walOfFameFilter.getEmployeeBand());
            }

            Intent intent = new Intent();
            intent.putExtra("filter_data", this.walOfFameFilter);
            intent.putExtra("Filter_flag", false);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            Toast.makeText(this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Null and empty lists are skipped. Every item is unselected, whatever its current state.
     */
    private void resetSelectedFilterList(List<? extends WallOfFameCategory> list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                WallOfFameCategory category = list.get(i);
                category.setSelected(false);
            }
        }
    }

    /**
     * Nothing happens while the filter is null. The first call creates the adapter over
     * filterLabelsList; later calls only refresh it, so later changes must be made to that same
     * list object.
     */
    private void bindFiltersLabel() {
        if (this.walOfFameFilter != null) {
            if (this.filterLabelAdapter == null) {
                this.filterLabelAdapter = new AdvancedFilterLabelAdapter(this, filterLabelsList, walOfFameFilter);
                filterLabelsRecycle.setAdapter(this.filterLabelAdapter);
            } else {
                this.filterLabelAdapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        onBackPressed();
        return true;
    }

    /**
     * A category gets a label only if its list has more than one entry (so null, empty and
     * single-item lists are left out) and its visibility check passes. The order of the checks
     * sets the order on screen, and the first label becomes the default. Example: a unit list of 1
     * and a function list of 3 give function (id 103) as the first label and the default.
     */
    private ArrayList<FilterLabel> getFilterLabel() {
        ArrayList<FilterLabel> list = new ArrayList<>();

        if (walOfFameFilter.getUnit() != null && !walOfFameFilter.getUnit().isEmpty()
                && walOfFameFilter.getUnit().size() > 1 && isUnitFilterAvailable()) {
            FilterLabel unitLabel = new FilterLabel();
            unitLabel.setName(advancedSearchFilterLabelPresenter.getGroupLabel());
            unitLabel.setId(3);
            // The label matching selectedFilterId is marked, so a rebuild keeps the highlight on
            // the current category.
            if (selectedFilterId == 3) {
                unitLabel.setSelected(true);
            }
            list.add(unitLabel);
        }

        if (walOfFameFilter.getFunction() != null && !walOfFameFilter.getFunction().isEmpty()
                && walOfFameFilter.getFunction().size() > 1 && isFunctionFilterAvailable()) {
            FilterLabel functionLabel = new FilterLabel();
            functionLabel.setName(advancedSearchFilterLabelPresenter.getFunctionLabel());
            functionLabel.setId(103);
            if (selectedFilterId == 103) {
                functionLabel.setSelected(true);
            }
            list.add(functionLabel);
        }

        if (walOfFameFilter.getDivision() != null && !walOfFameFilter.getDivision().isEmpty()
                && walOfFameFilter.getDivision().size() > 1 && isDivisionFilterAvailable()) {
            FilterLabel divisionLabel = new FilterLabel();
            divisionLabel.setName(advancedSearchFilterLabelPresenter.getDivisionLabel());
            divisionLabel.setId(104);
            if (selectedFilterId == 104) {
                divisionLabel.setSelected(true);
            }
            list.add(divisionLabel);
        }

        if (walOfFameFilter.getDepartment() != null && !walOfFameFilter.getDepartment().isEmpty()
                && walOfFameFilter.getDepartment().size() > 1 && isDeparmentFilterAvailable()) {
            FilterLabel departmentLabel = new FilterLabel();
            departmentLabel.setName(advancedSearchFilterLabelPresenter.getDepartmentLabel());
            departmentLabel.setId(101);
            if (selectedFilterId == 101) {
                departmentLabel.setSelected(true);
            }
            list.add(departmentLabel);
        }

        if (walOfFameFilter.getDesignation() != null && !walOfFameFilter.getDesignation().isEmpty()
                && walOfFameFilter.getDesignation().size() > 1 && isDesignationFilterAvailable()) {
            FilterLabel designationLabel = new FilterLabel();
            designationLabel.setName(advancedSearchFilterLabelPresenter.getDesignationLabel());
            designationLabel.setId(102);
            if (selectedFilterId == 102) {
                designationLabel.setSelected(true);
            }
            list.add(designationLabel);
        }

        if (walOfFameFilter.getLocation() != null && !walOfFameFilter.getLocation().isEmpty()
                && walOfFameFilter.getLocation().size() > 1 && isLocationFilterAvailable()) {
            FilterLabel locationLabel = new FilterLabel();
            locationLabel.setName(advancedSearchFilterLabelPresenter.getLocationLabel());
            locationLabel.setId(8);
            if (selectedFilterId == 8) {
                locationLabel.setSelected(true);
            }
            list.add(locationLabel);
        }

        if (walOfFameFilter.getCountry() != null && !walOfFameFilter.getCountry().isEmpty()
                && walOfFameFilter.getCountry().size() > 1 && isCountryFilterAvailable()) {
            FilterLabel countryLabel = new FilterLabel();
            countryLabel.setName(advancedSearchFilterLabelPresenter.getCountryLabel());
            countryLabel.setId(5);
            if (selectedFilterId == 5) {
                countryLabel.setSelected(true);
            }
            list.add(countryLabel);
        }

        if (walOfFameFilter.getLegalEntity() != null && !walOfFameFilter.getLegalEntity().isEmpty()
                && walOfFameFilter.getLegalEntity().size() > 1 && isLegalEntityAvailable()) {
            FilterLabel legalEntityLabel = new FilterLabel();
            legalEntityLabel.setName(advancedSearchFilterLabelPresenter.getLegalEntityLabel());
            legalEntityLabel.setId(105);
            if (selectedFilterId == 105) {
                legalEntityLabel.setSelected(true);
            }
            list.add(legalEntityLabel);
        }

        if (walOfFameFilter.getEmployeeBand() != null && !walOfFameFilter.getEmployeeBand().isEmpty()
                && walOfFameFilter.getEmployeeBand().size() > 1 && isEmployeeBandFilterAvailable()) {
            FilterLabel employeeBandLabel = new FilterLabel();
            employeeBandLabel.setName(advancedSearchFilterLabelPresenter.getEmployeeBandLabel());
            employeeBandLabel.setId(106);
            if (selectedFilterId == 106) {
                employeeBandLabel.setSelected(true);
            }
            list.add(employeeBandLabel);
        }

        return list;
    }

    /**
     * Fills the option list for the category whose id equals selectedFilterId, if that list is
     * non-empty, and makes the search box container visible. With -1, or an id whose list is
     * empty, nothing is bound and the search box keeps its state from the layout.
     */
    private void bindFilterOptionList() {
        if (selectedFilterId == 5 &&
                walOfFameFilter.getCountry() != null && !walOfFameFilter.getCountry().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getCountry(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 8 &&
                walOfFameFilter.getLocation() != null && !walOfFameFilter.getLocation().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getLocation(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 3 &&
                walOfFameFilter.getUnit() != null && !walOfFameFilter.getUnit().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getUnit(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 101 &&
                walOfFameFilter.getDepartment() != null && !walOfFameFilter.getDepartment().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getDepartment(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 102 &&
                walOfFameFilter.getDesignation() != null && !walOfFameFilter.getDesignation().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getDesignation(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 104 &&
                walOfFameFilter.getDivision() != null && !walOfFameFilter.getDivision().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getDivision(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 106 &&
                walOfFameFilter.getEmployeeBand() != null && !walOfFameFilter.getEmployeeBand().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getEmployeeBand(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 103 &&
                walOfFameFilter.getFunction() != null && !walOfFameFilter.getFunction().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getFunction(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        } else if (selectedFilterId == 105 &&
                walOfFameFilter.getLegalEntity() != null && !walOfFameFilter.getLegalEntity().isEmpty()) {
            this.bindPeriodFilters(walOfFameFilter.getLegalEntity(), searchView, deleteView);
            ((View) searchView.getParent()).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates an adapter only when none exists; otherwise it refreshes the existing one, which
     * still shows the list it was built with. The adapter is given selectedFilterId, the search
     * field, the delete view and the clear-all view.
     */
    private void bindPeriodFilters(List<? extends WallOfFameCategory> list, EditText editText, View deleteView) {
        if (list != null && !list.isEmpty()) {
            if (filtersAdapter == null) {
                this.filtersAdapter = new AdvancedFiltersAdapter(this, list, selectedFilterId, editText, deleteView, clearAll);
                filterOptions.setAdapter(this.filtersAdapter);
            } else {
                this.filtersAdapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Clears the selection in a single category and refreshes the given adapter. For a null or
     * empty list, neither the flags nor the adapter are touched.
     */
    public void clearParticularFilter(List<? extends WallOfFameCategory> list, AdvancedFiltersAdapter filtersAdapter) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                WallOfFameCategory category = list.get(i);
                category.setSelected(false);
            }
            filtersAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Switches the shown category. Setting filtersAdapter to null first makes bindFilterOptionList
     * build a new adapter for the new list. The label list is then refreshed, and the search text
     * is cleared so the old query does not carry over.
     */
    public void selectedFilter(FilterLabel filterLabel) {
        if (filterLabel != null) {
            this.selectedFilterId = filterLabel.getId();
            filtersAdapter = null;
            bindFilterOptionList();
            bindFiltersLabel();
            searchView.setText("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result for request code 100 with RESULT_OK and a non-null data intent is handled.
        // Any other result leaves the screen as it is.
        if (resultCode == RESULT_OK && requestCode == 100 && data != null) {
            WalOfFameFilter filter = (WalOfFameFilter) data.getSerializableExtra("filter_data");
            if (filter != null) {
                // The returned filter replaces the current one and is applied at once. The label
                // adapter is dropped so that the next bindFiltersLabel builds a new adapter for
                // the new filter.
                this.walOfFameFilter = filter;
                this.filterLabelAdapter = null;
                updateWallOfFameFilterReq();
                fetchUsersOrResetFilter();
            }
        }
    }

    /**
     * Country and unit are sent as ids; the other seven categories are sent as names. When the
     * filter is null, advancedSearchRequest keeps its previous value.
     */
    private void updateWallOfFameFilterReq() {
        if (this.walOfFameFilter != null) {
            advancedSearchRequest = new AdvancedSearchRequest();
            advancedSearchRequest.setTeamMemberInd(false);
            advancedSearchRequest.setCountryIdList(getSelectedFilterIds(this.walOfFameFilter.getCountry()));
            advancedSearchRequest.setGroupIdList(getSelectedFilterIds(this.walOfFameFilter.getUnit()));
            advancedSearchRequest.setLocationNameList(getSelectedFilter(this.walOfFameFilter.getLocation()));
            advancedSearchRequest.setDesignationList(getSelectedFilter(this.walOfFameFilter.getDesignation()));
            advancedSearchRequest.setRecipientDepartmentList(getSelectedFilter(this.walOfFameFilter.getDepartment()));
            advancedSearchRequest.setLegalEntityList(getSelectedFilter(this.walOfFameFilter.getLegalEntity()));
            advancedSearchRequest.setFunctionNameList(getSelectedFilter(this.walOfFameFilter.getFunction()));
            advancedSearchRequest.setDivisionNameList(getSelectedFilter(this.walOfFameFilter.getDivision()));
            advancedSearchRequest.setEmployeeBandList(getSelectedFilter(this.walOfFameFilter.getEmployeeBand()));

        }
    }


    /**
     * isSelected returns a Boolean, so null counts as not selected. Example: items A (true), B
     * (null), C (false) give ["A"]. A null or empty input gives an immutable empty list.
     */
    private List<String> getSelectedFilter(List<? extends WallOfFameCategory> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<String> ids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() != null && list.get(i).isSelected()) {
                    ids.add(list.get(i).getName());
                }
            }
            return ids;
        }
        return Collections.emptyList();
    }

    /**
     * Same selection rule as getSelectedFilter, but it collects ids for the fields the request
     * takes as id lists.
     */
    private List<Integer> getSelectedFilterIds(List<? extends WallOfFameCategory> list) {
        if (list != null && !list.isEmpty()) {
            ArrayList<Integer> ids = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isSelected() != null && list.get(i).isSelected()) {
                    ids.add(list.get(i).getId());
                }
            }
            return ids;
        }
        return Collections.emptyList();
    }


    /**
     * True as soon as any of the nine request lists has at least one entry. A request that was
     * never built counts as nothing selected.
     */
    private boolean isAnyFilterSelected() {
        if (advancedSearchRequest == null)
            return false;
        return ((advancedSearchRequest.getCountryIdList() != null && !advancedSearchRequest.getCountryIdList().isEmpty())
                || (advancedSearchRequest.getDesignationList() != null && !advancedSearchRequest.getDesignationList().isEmpty())
                || (advancedSearchRequest.getGroupIdList() != null && !advancedSearchRequest.getGroupIdList().isEmpty())
                || (advancedSearchRequest.getLocationNameList() != null && !advancedSearchRequest.getLocationNameList().isEmpty())
                || (advancedSearchRequest.getRecipientDepartmentList() != null && !advancedSearchRequest.getRecipientDepartmentList().isEmpty())
                || (advancedSearchRequest.getDivisionNameList() != null && !advancedSearchRequest.getDivisionNameList().isEmpty())
                || (advancedSearchRequest.getEmployeeBandList() != null && !advancedSearchRequest.getEmployeeBandList().isEmpty())
                || (advancedSearchRequest.getLegalEntityList() != null && !advancedSearchRequest.getLegalEntityList().isEmpty())
                || (advancedSearchRequest.getFunctionNameList() != null && !advancedSearchRequest.getFunctionNameList().isEmpty()));
    }

    /**
     * With at least one selection it sends request 4404 with the request as its query. With none
     * it clears all filters through resetAll, which also needs a connection.
     */
    private void fetchUsersOrResetFilter() {
        if (isAnyFilterSelected()) {
            final SweetAlertDialog progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressDialog.show();
            Request request = ApiExecutor.build(this, 4404, new ResponseCallback<List<User>>() {
                @Override
                public void onSuccess(List<User> response, int requestId) {
                    // Wraps the users in UserDetailsList and returns them together with the same
                    // filter and Filter_flag true, so the caller can show the results and keep the
                    // choices.
                    progressDialog.dismiss();
                    UserDetailsList userDetailsList = new UserDetailsList(response);
                    Intent intent = new Intent();
                    intent.putExtra("ListOfUsers", userDetailsList);
                    intent.putExtra("filter_data", walOfFameFilter);
                    intent.putExtra("Filter_flag", true);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailed(int errorCode, String message) {
                    // On error the screen stays open with its selections, and RestClient reports
                    // the problem.
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(AdvancedSearchFilterActivity.this, errorCode, message);
                }
            });

            request.withQuery(advancedSearchRequest);
            request.execute();
        } else {
            resetAll();
        }
    }

    /**
     * Each of the nine availability checks uses the same rule: a category is offered when there
     * are no visibility settings, when its field has no entry, or when that entry's isRequiredInd
     * is true.
     */
    private boolean isDeparmentFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getDepartmentVisibilty() == null ||
                profileScreenFields.getDepartmentVisibilty().isRequiredInd();
    }

    private boolean isDesignationFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getDesignationVisibilty() == null ||
                profileScreenFields.getDesignationVisibilty().isRequiredInd();
    }

    private boolean isUnitFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getUnitNameVisibilty() == null ||
                profileScreenFields.getUnitNameVisibilty().isRequiredInd();
    }

    private boolean isFunctionFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getFunctionVisibilty() == null ||
                profileScreenFields.getFunctionVisibilty().isRequiredInd();
    }

    private boolean isLocationFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getLocationVisibilty() == null ||
                profileScreenFields.getLocationVisibilty().isRequiredInd();
    }

    private boolean isLegalEntityAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getLegalEntityVisibilty() == null ||
                profileScreenFields.getLegalEntityVisibilty().isRequiredInd();
    }

    private boolean isEmployeeBandFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getEmployeeBandVisibilty() == null ||
                profileScreenFields.getEmployeeBandVisibilty().isRequiredInd();
    }

    private boolean isDivisionFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getDivisionVisibilty() == null ||
                profileScreenFields.getDivisionVisibilty().isRequiredInd();
    }

    private boolean isCountryFilterAvailable() {
        return profileScreenFields == null
                || profileScreenFields.getCountryVisibilty() == null ||
                profileScreenFields.getCountryVisibilty().isRequiredInd();
    }

    /**
     * Returns the id of the first label, or -1 when there are no labels. Example: labels [function
     * 103, country 5] give 103.
     */
    private int getDefaultFilterId() {
        Integer defaultFilterPostion = setAndgetDefaultFilterPosition();
        return defaultFilterPostion != null ? filterLabelsList.get(defaultFilterPostion).getId() : -1;
    }

    /**
     * Has a side effect: the first label is marked selected before its position 0 is returned. It
     * returns null for a null list, an empty list or a null first entry.
     */
    private Integer setAndgetDefaultFilterPosition() {
        if (filterLabelsList != null && !filterLabelsList.isEmpty() &&
                filterLabelsList.get(0) != null) {
            filterLabelsList.get(0).setSelected(true);
            return 0;
        }
        return null;
    }


    private void initPresenter() {
        // The common label presenter comes from a shared getInstance, while the advanced search
        // label presenter is created for each activity.
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        advancedSearchFilterLabelPresenter = new AdvancedSearchFilterLabelPresenter(this);
    }
}
