/*
 * Hosts the home feed in a child FeedFragment and offers feed filters in a bottom sheet.
 * onCreateView sets the action bar title and calls setLayoutRef, which colours labels and builds
 * the sheet. It then fills the sheet from locally stored filters with an "All" entry placed first,
 * and starts the feed in the "company" section. The reload methods switch the feed by passing a
 * section key and resetting its layout. setSelectedFilter applies the chosen filter to the feed,
 * toggles the indicator dot and hides the sheet.
 */
package com.lanrivel.android.rnr.ui;

import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.adapters.FeedFiltersAdapter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.util.List;

public class HomeFragment extends Fragment {

    /**
     * Created in bindFilterList and dismissed in onDestroyView. filtersGone and filtersVisible
     * only hide and show it.
     */
    private BottomSheetDialog bottomSheetDialogFilterList;
    private FeedFragment feedFragment;

    private View sortingParent,sorting;
    private View sortingFilter, filterIndicator;
    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private RecyclerView filterList;


    public HomeFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(getContext());
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(homeScreenLabelPresenter.getHomeTitleLabel());
        setLayoutRef(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing here keeps the sheet's dialog window from outliving the fragment's view.
        if (bottomSheetDialogFilterList != null) bottomSheetDialogFilterList.dismiss();
        super.onDestroyView();
    }

    public View getSortingParent() {
        return sortingParent;
    }

    public void setSortingParent(View sortingParent) {
        this.sortingParent = sortingParent;
    }

    public View getSorting() {
        return sorting;
    }

    public void setSorting(View sorting) {
        this.sorting = sorting;
    }


    public View getSortingFilter() {
        return sortingFilter;
    }

    public void setSortingFilter(View sortingFilter) {
        this.sortingFilter = sortingFilter;
    }


    /**
     * Binds the layout views and sets up the filters and the feed.
     *
     * @param view fragment view
     */
    private void setLayoutRef(View view) {
        // sortByText is reused below for a second TextView with its own colouring call.
        TextView sortByText = (TextView) view.findViewById(R.id.filterby_label1);
        ColorFromAPI.setBrandColorText(sortByText);
        sortingParent = view.findViewById(R.id.sorting_parent);
        sorting = view.findViewById(R.id.sorting);
        sortingFilter = view.findViewById(R.id.sorting_filter);

        sortByText = (TextView) view.findViewById(R.id.sortByText);
        sortByText.setTextColor(ColorFromAPI.brandColorCode(getContext()));
        final View filter_data_parent = view.findViewById(R.id.filter_data_parent);
        filter_data_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filtersGone();
            }
        });
        // Starts hidden; tapping it hides the filter sheet.
        filter_data_parent.setVisibility(View.GONE);

        // filter indicator
        filterIndicator = view.findViewById(R.id.filter_indicator);
        // Background tint exists only from API 21 onward, so older devices keep the default
        // indicator background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            filterIndicator.setBackgroundTintList(ColorStateList.valueOf(ColorFromAPI.brandColorCode(getContext())));

        // bindFilterList must run first, because populateFeedFilter fills the RecyclerView that
        // lives inside the sheet.
        bindFilterList();
        populateFeedFilter();

        // Assumes the layout's feed_fragment is a FeedFragment and that the host is a
        // HomeActivity.
        feedFragment = (FeedFragment) getChildFragmentManager().findFragmentById(R.id.feed_fragment);
        feedFragment.setFilterSetUp();
        ((HomeActivity) getActivity()).setDefaultFeedSection();

        reloadCompanyData();
    }


    public void reloadUnitData() {
        feedFragment.setFeedFilter("unit");
        feedFragment.resetFeedlayout();
    }

    public void reloadCompanyData() {
        feedFragment.setFeedFilter("company");
        feedFragment.resetFeedlayout();
    }

    public void reloadMyFeedData() {
        feedFragment.setFeedFilter("myfeed");
        feedFragment.resetFeedlayout();
    }

    public void reloadGlobalData() {
        feedFragment.setFeedFilter("globalfeed");
        feedFragment.resetFeedlayout();
    }
    public void reloadCountryData() {
        feedFragment.setFeedFilter("countryfeed");
        feedFragment.resetFeedlayout();
    }

    /**
     * Takes the stored filters, deselects them all, and puts a selected "All" entry with a null
     * feature id at index 0. If storage already holds a null-id entry, index 0 is overwritten
     * instead of inserted: stored [A, B] becomes [All, A, B], and a later run keeps three entries.
     * An empty or missing list hides the filter control.
     */
    private void populateFeedFilter() {
        List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(getActivity());

        if ((feedFilters != null) && (! feedFilters.isEmpty())) {

            resetFeedFilterStatus(feedFilters);

            FeedFilter allFilter = new FeedFilter();
            allFilter.setSelected(true);
            allFilter.setFeatureId(null);
            allFilter.setRedirectPath("All");
            allFilter.setFeatureName(homeScreenLabelPresenter.getAllActivityFilterLabel());
            if (! isAllFilterAdded())
                feedFilters.add(0, allFilter);
            else
                feedFilters.set(0, allFilter);
            FeedFiltersAdapter.storeUpdatedFilter(getActivity(), feedFilters);

            filterList.setHasFixedSize(true);
            filterList.setLayoutManager(new LinearLayoutManager(getActivity()));
            FeedFiltersAdapter adapter = new FeedFiltersAdapter(this, feedFilters);
            filterList.setAdapter(adapter);
            sortingFilter.setVisibility(View.VISIBLE);

        } else {
            // unset filters
            sortingFilter.setVisibility(View.GONE);
        }

    }

    private void resetFeedFilterStatus(List<FeedFilter> feedFilters) {
        for (int i = 0; i < feedFilters.size(); i++) {
            feedFilters.get(i).setSelected(false);
        }
    }

    /**
     * Reads storage again and treats any entry with a null feature id, at any position, as the
     * "All" entry.
     */
    private boolean isAllFilterAdded() {
        List<FeedFilter> feedFilterArrayList = PrefUtils.getFeedFilterFromLocal(getActivity());
        if (feedFilterArrayList != null) {
            for (int i = 0; i < feedFilterArrayList.size(); i++) {
                if (feedFilterArrayList.get(i).getFeatureId() == null) {
                    return true;
                }
            }
        }
        return false;
    }

    public void filtersGone() {
        // hide() keeps the dialog so filtersVisible can show it again later.
        bottomSheetDialogFilterList.hide();
    }

    public void filtersVisible() {
        // The label is reset on every show so it reflects the presenter's current text.
        TextView tx = (TextView)bottomSheetDialogFilterList.findViewById(R.id.filterby_label_hfb);
        tx.setText(homeScreenLabelPresenter.getFilterByLabel());
        ColorFromAPI.setBrandColorText(tx);
        bottomSheetDialogFilterList.show();
    }

    public void bindFilterList() {
        HomeActivity wrapper = (HomeActivity) getActivity();
        bottomSheetDialogFilterList = new BottomSheetDialog(wrapper);
        bottomSheetDialogFilterList.setContentView(R.layout.home_filterlist_bottomsheet);
        filterList = (RecyclerView) bottomSheetDialogFilterList.findViewById(R.id.filterlist);
    }

    public void setSelectedFilter() {
        if(feedFragment != null)feedFragment.applyEventTypeFilter();
        // The indicator dot is visible exactly when a sorting filter is stored.
        if (PrefUtils.getSelectedSortingFilter(getActivity()) == null) {
            filterIndicator.setVisibility(View.GONE);
        }else{
            filterIndicator.setVisibility(View.VISIBLE);
        }
        filtersGone();
    }
}
