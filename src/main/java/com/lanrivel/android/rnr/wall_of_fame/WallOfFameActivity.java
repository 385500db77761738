/*
 * Shows a paged two-column grid of wall-of-fame entries, with feed tabs and a separate filter
 * screen. onCreate builds the presenters, toolbar and views, then reset() clears the list, builds
 * a default three-month request, and fires the list, filter-options and translation calls. The
 * entry list, current request, filter options and adapter are fields shared by every callback:
 * each fetch uses the list size as its offset and appends the page, so clearing the list restarts
 * paging from zero. A tab change or a RESET result calls reset(), while an OK result from
 * FilterLabelActivity rebuilds the request from the chosen filter and refetches.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.WallOfFameScreenPresenter;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.translation_response.WallOfFameScreenTranslationResponse;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WallOfFameActivity extends MasterActivity {
    /**
     * Request code passed to startActivityForResult when opening FilterLabelActivity, and checked
     * again in onActivityResult.
     */
    public static final int FILTER_LABEL_SUB_COMPONENT_CODE = 101;
    private RecyclerView wallOfFameRecycleView;
    private View loadMoreView;
    private Handler handler;
    private EndlessScrollListener endlessScrollListener;
    /**
     * Please-wait dialog for the first page only; fetchWallOfFame shows it only while the list is
     * empty.
     */
    private SweetAlertDialog progressBar;
    private View networkStatus, noDataFound, retry;
    private TextView networkStatusTitle, networkStatusSubTitle;
    private Button retryButton;
    /**
     * Holds every loaded page; its size is the next request's offset, and the adapter is given
     * this same list instance.
     */
    private List<WallOfFame> wallOfFameList = new ArrayList<>();
    /**
     * Current query; reset and filter results replace the object, and fetch callbacks compare
     * against it by identity.
     */
    private WallOfFameRequest wallOfFameRequest;
    /**
     * Filter options from the server, later replaced by the user's selection; null means they have
     * not loaded yet, which the retry button and the filter button both check.
     */
    private WalOfFameFilter walOfFameFilter;
    /**
     * Scroll-triggered loading fetches only once the list holds more entries than this.
     */
    private int recordLimit = 10;
    private WallOfFameAdapter wallOfFameAdapter;
    private String screenName;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private WallOfFameScreenPresenter wallOfFameScreenPresenter;
    private TabLayout tabLayout;
    private FeedFilter appreciateFeedFilter;
    private FeedFilter nominationFeedFilter;
    private FeedFilter spotFeedFilter;
    /**
     * Tab titles in tab order; tabs are added from this list in the same order, so a tab position
     * indexes it directly.
     */
    private ArrayList<String> mTitles = new ArrayList<>();
    /**
     * Title of the current tab; stays null when no feed is available, and then
     * resetWallOfFameRequest leaves the type id unset.
     */
    private String selectedTabTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters must exist before the dialog and the labels set later read from them.
        initPresenter();
        progressBar = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        // Read before setToolBar, which uses it as the toolbar title.
        screenName = getIntent().getStringExtra("name");
        setContentView(R.layout.activity_wall_of_fame);
        Methods.trackScreenOnFirebase(this, "WALL_OF_FAME_PAGE");
        setToolBar();
        // Views must be bound before reset(), whose fetch changes view visibility and uses the
        // recycler view.
        setLayoutRef();
        reset();
    }

    public FeedFilter getAppreciateFeedFilter() {
        return appreciateFeedFilter;
    }

    public FeedFilter getSpotFeedFilter() {
        return spotFeedFilter;
    }

    /**
     * Starts over with defaults: clears entries, drops the request, filter and adapter, then
     * reloads everything. Nulling the adapter makes the next refresh build a new one with the
     * current tab title.
     */
    private void reset() {
        wallOfFameList.clear();
        wallOfFameRequest = null;
        walOfFameFilter = null;
        wallOfFameAdapter = null;
        // Must run before fetchWallOfFame, which calls setOffset on the request without a null
        // check.
        initApplyedWallOfFameFiltersReq();
        fetchWallOfFame();
        fetchWallOfFameFilters();
        fetchWallOfFameTranslation();
        setListListener();
    }

    /**
     * Puts a two-column grid on the recycler view and attaches a scroll listener whose onLoadMore
     * waits 1000 ms on the handler before fetching the next page. It fetches only if the device is
     * connected and the list holds more than recordLimit entries.
     */
    private void setListListener() {
        GridLayoutManager gridLayout = new GridLayoutManager(this, 2);
        wallOfFameRecycleView.setLayoutManager(gridLayout);
        endlessScrollListener = new EndlessScrollListener(gridLayout) {
            @Override
            public void onLoadMore(final int page) {
                // Load the next page after a short delay
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            {
                                if (CommonUtils.isConnected(WallOfFameActivity.this)) {
                                    // Example: after a first page of 10 entries, 10 > 10 is false
                                    // and nothing loads; with 12 entries a fetch starts at offset
                                    // 12.
                                    if(wallOfFameList.size() > recordLimit) {
                                        fetchWallOfFame();
                                    }
                                } else {
                                    // Offline only shows a toast; the grid and its entries stay as
                                    // they are.
                                    Toast.makeText(WallOfFameActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }, 1000);

            }
        };
        // Registered on the recycler view here; setLayoutRef, reset and an OK filter result each
        // run this method.
        wallOfFameRecycleView.addOnScrollListener(endlessScrollListener);
    }

    /**
     * Binds views, wires the retry and filter buttons, builds the tabs, applies brand colors and
     * sets the translated labels.
     */
    private void setLayoutRef() {
        new ColorFromAPI().setStatusBarColor(this);
        loadMoreView = findViewById(R.id.loadmore);
        noDataFound = findViewById(R.id.no_data_found);
        retry = findViewById(R.id.retry);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry also reloads the filter options if their first load failed, so the filter
                // button has data.
                if(walOfFameFilter == null) {

                    fetchWallOfFameFilters();
                }
                fetchWallOfFame();

            }
        });
        networkStatus = findViewById(R.id.network_status);
        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        wallOfFameRecycleView = findViewById(R.id.wall_of_fame_list);
        // Created before setListListener below, since onLoadMore posts its delayed work through
        // this handler; onDestroy clears it.
        handler = new Handler();
        setListListener();
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                redirectToFilterLabelActivity();
            }
        });
        // Sets selectedTabTitle before reset's first fetch maps it to a type id.
        configureWallOfFameTabs();
        Utils.setFloatingColor(fab);

        ColorFromAPI.setBrandColor(toolbar);
        // This local ProgressBar shadows the dialog field of the same name.
        final ProgressBar progressBar = findViewById(R.id.progress);
        ColorFromAPI.setProgressBarColor(progressBar);
        ColorFromAPI.setBrandColor(loadMoreView);
        // labels from translation api
        TextView loadingTV = findViewById(R.id.loading_textView);
        // The loading label is set only here; the no-data, retry and network texts are set again
        // later in visibleMainContent and visiableRetry from the current presenters.
        loadingTV.setText(commonScreenLabelPresenter.getLoadingLabel());
        TextView noDataTV = findViewById(R.id.no_user_found_textView);
        noDataTV.setText(wallOfFameScreenPresenter.getNoUserFoundLabel());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
    }

    /**
     * Adds one tab for each available feed, in fixed order: nomination, appreciate, spot. A feed
     * counts only if the user has its role activity and a stored feed filter with a feature name.
     * The first title is selected by default, and the tab row is hidden unless there are at least
     * two.
     */
    private void configureWallOfFameTabs() {
        tabLayout = (TabLayout) findViewById(R.id.tabs);

        nominationFeedFilter = findNominationFeedFilter(this);
        appreciateFeedFilter = findAppreciateFeedFilter(this);
        spotFeedFilter = findSpotFeedFilter(this);
        if(nominationFeedFilter != null && nominationFeedFilter.getFeatureName() != null) {
            mTitles.add(nominationFeedFilter.getFeatureName());
        }

        if(appreciateFeedFilter != null  && appreciateFeedFilter.getFeatureName() != null) {
            mTitles.add(appreciateFeedFilter.getFeatureName());
        }

        if(spotFeedFilter != null  && spotFeedFilter.getFeatureName() != null) {
            mTitles.add(spotFeedFilter.getFeatureName());
        }

        for(int i=0;i<mTitles.size();i++) {
            tabLayout.addTab(tabLayout.newTab().setText(mTitles.get(i)));
        }

        // mTitles is never null here; with no titles, selectedTabTitle stays null.
        if(mTitles != null && !mTitles.isEmpty()) {
            selectedTabTitle = mTitles.get(0);
        }
        controlTabLayoutVisibility();
        ColorFromAPI.setBrandColor(tabLayout);
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tabsScrollColor));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes mTitles because the tabs were added in the same order;
                // reset then clears the list and restarts paging for the new type id.
                selectedTabTitle = mTitles.get(tab.getPosition());
                reset();
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                Logger.d("onTabUnselected","onTabUnselected");
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                Logger.d("onTabReselected","onTabReselected");
            }
        });
    }

    /**
     * Runs after setContentView and before setLayoutRef; enables the up arrow and shows
     * screenName, or an empty title when it is null.
     */
    private void setToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.abc_primary_text_material_dark));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(screenName != null) {
            getSupportActionBar().setTitle(screenName);
        } else {
            getSupportActionBar().setTitle("");
        }
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.toolbar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.retry_bttn);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the up arrow, closes the screen.
        finish();
        return true;
    }

    @Override
    protected void onDestroy() {
        // Drops pending delayed load-more runnables so that none fetch after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fetches one page with request code 4097, sending the current request as the query. Success
     * appends non-empty pages and refreshes the grid; an empty page leaves the list unchanged, and
     * visibleMainContent then shows the no-data state if the list is empty. Failure shows a toast
     * when entries are already visible, otherwise the retry view.
     */
    private void fetchWallOfFame() {
        resetWallOfFameRequest();
        // Keeps the identity of the request sent now; reset and filter results replace the field
        // before any old response arrives.
        final WallOfFameRequest sentRequest = wallOfFameRequest;
        requestIsinPrcoessing();
        // Only the first page gets the dialog; later pages show the footer through
        // requestIsinPrcoessing.
        if (wallOfFameList != null && wallOfFameList.isEmpty()) {
            progressBar.show();
        }
        Request request = ApiExecutor.build(this, 4097, new ResponseCallback<List<WallOfFame>>() {
            @Override
            public void onSuccess(List<WallOfFame> wallOfFameSources, int requestCode) {
                // A page for a request replaced since by a tab or filter change is dropped.
                if (sentRequest != wallOfFameRequest) {
                    return;
                }
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                if (wallOfFameSources != null && !wallOfFameSources.isEmpty()) {
                    wallOfFameList.addAll(wallOfFameSources);
                    refereshWallOfFameList();
                }
                visibleMainContent();
            }

            @Override
            public void onFailed(int statusCode, String error) {
                if (progressBar != null) {
                    progressBar.dismiss();
                }
                endlessScrollListener.setLoadingAsFalse();
                // A failed later page keeps the loaded entries and only hides the footer.
                if (wallOfFameList != null && !wallOfFameList.isEmpty()) {
                    Toast.makeText(WallOfFameActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                    Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
                } else {
                    visiableRetry(statusCode);
                }
            }
        });
        // Still the same object as sentRequest at this point.
        request.withQuery(wallOfFameRequest);
        request.execute();
    }

    /**
     * Sets the offset to the number of loaded entries: 20 loaded gives offset 20, and a cleared
     * list gives 0. The type id comes from matching the selected tab title to each feed's feature
     * name: nomination 4, appreciate 65, spot 106. These are the same ids the find*FeedFilter
     * methods look for. If two feeds share a name, the first match wins, and a null title leaves
     * the type id untouched.
     */
    private void resetWallOfFameRequest() {
        wallOfFameRequest.setOffset(wallOfFameList.size());
         if(selectedTabTitle != null) {
             if (nominationFeedFilter != null && selectedTabTitle.equals(nominationFeedFilter.getFeatureName())) {
                 wallOfFameRequest.setTypeId(4);
             } else if (appreciateFeedFilter != null && selectedTabTitle.equals(appreciateFeedFilter.getFeatureName())) {
                 wallOfFameRequest.setTypeId(65);
             } else if (spotFeedFilter != null && selectedTabTitle.equals(spotFeedFilter.getFeatureName())) {
                 wallOfFameRequest.setTypeId(106);
             }
         }
    }

    /**
     * Loads filter options with request code 4098 and no query. Failure is only logged, so the
     * field stays null; retry and the filter button then fetch again.
     */
    private void fetchWallOfFameFilters() {
        Request request = ApiExecutor.build(this, 4098, new ResponseCallback<WalOfFameFilter>() {
            @Override
            public void onSuccess(WalOfFameFilter walOfFameFilter, int requestCode) {

                if (walOfFameFilter != null) {
                    // The parameter shadows the field, so the assignment must be qualified.
                    WallOfFameActivity.this.walOfFameFilter  = walOfFameFilter;
                    setDefaultSelectedFilter();
                }
            }

            @Override
            public void onFailed(int statusCode, String error) {
                Logger.e("fetchWallOfFameFilters failed",""+error);
            }
        });

        request.execute();
    }

    /**
     * Marks the period option with id 7 as selected, the id also used by the default request. It
     * copies the request's start and end dates into the filter so the filter screen opens on the
     * default range. Options with any other id are left unchanged.
     */
    private void setDefaultSelectedFilter() {
        if(walOfFameFilter != null && walOfFameFilter.getPeriod() != null  && !walOfFameFilter.getPeriod().isEmpty()) {
            for(int i=0; i<walOfFameFilter.getPeriod().size();i++) {
                if (walOfFameFilter.getPeriod().get(i).getId() == 7) {
                    walOfFameFilter.getPeriod().get(i).setSelected(true);
                    // Needs wallOfFameRequest to be non-null; reset creates it before any fetch is
                    // sent.
                    walOfFameFilter.setStartDate(wallOfFameRequest.getStartDate());
                    walOfFameFilter.setEndDate(wallOfFameRequest.getEndDate());
                }
            }
        }
    }

    /**
     * Builds the adapter lazily from the shared list and the current tab title, and afterward only
     * notifies it. Since the adapter holds the same list, clearing the list and then calling this
     * empties the grid.
     */
    private void refereshWallOfFameList() {
        if(wallOfFameAdapter == null) {
            wallOfFameAdapter = new WallOfFameAdapter(WallOfFameActivity.this, wallOfFameList,selectedTabTitle);
            wallOfFameRecycleView.setAdapter(wallOfFameAdapter);
        } else {
            wallOfFameAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the grid or the no-data state after a successful fetch; the load-more footer is hidden
     * in both cases.
     */
    private void visibleMainContent() {
        if(wallOfFameList != null && !wallOfFameList.isEmpty()) {
            wallOfFameRecycleView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
        } else {
            wallOfFameRecycleView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
            // Label set again here because a translation may have arrived since, and initPresenter
            // would have rebuilt the presenter.
            TextView noDataTV = findViewById(R.id.no_user_found_textView);
            noDataTV.setText(wallOfFameScreenPresenter.getNoUserFoundLabel());
        }
    }

    /**
     * Full-screen retry state for a failed first page. Status 1001 gets the no-internet title, and
     * any other code clears the title.
     */
    private void visiableRetry(int statusCode) {
        if(statusCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        wallOfFameRecycleView.setVisibility(View.GONE);
        noDataFound.setVisibility(View.GONE);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.GONE);
        Utils.loadMoreViewFooterGoneVisibilty(loadMoreView);
    }

    /**
     * Runs before each fetch. An empty list hides all content while the dialog covers the screen;
     * otherwise the grid stays visible with the load-more footer shown.
     */
    private void requestIsinPrcoessing() {
        if(wallOfFameList.isEmpty()) {
            wallOfFameRecycleView.setVisibility(View.GONE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            loadMoreView.setVisibility(View.GONE);
        } else {
            wallOfFameRecycleView.setVisibility(View.VISIBLE);
            noDataFound.setVisibility(View.GONE);
            retry.setVisibility(View.GONE);
            networkStatus.setVisibility(View.GONE);
            Utils.loadMoreViewFooterVisibile(loadMoreView);
        }
    }

    /**
     * Acts only when no request exists. The default window runs from three months before now to
     * now, with period id 7. Calendar.add clamps the day, so day 31 becomes the last day of a
     * shorter target month.
     */
    private void initApplyedWallOfFameFiltersReq() {
        if(wallOfFameRequest == null) {
            wallOfFameRequest = new WallOfFameRequest();
            Calendar endDateCal = Calendar.getInstance();

            Calendar previusMonth = Calendar.getInstance();
            previusMonth.add(Calendar.MONTH, -3);
            wallOfFameRequest.setStartDate(Constants.SimpleDataFormats.getDateYYYYMMDD().format(previusMonth.getTime()));
            wallOfFameRequest.setEndDate(Constants.SimpleDataFormats.getDateYYYYMMDD().format(endDateCal.getTime()));
            WallOfFameRequest.PeriodFilterBean periodFilterBean = new WallOfFameRequest.PeriodFilterBean();
            periodFilterBean.setId(7);
            periodFilterBean.setName("Period Range");
            wallOfFameRequest.setPeriodFilter(periodFilterBean);
        }
    }

    /**
     * An OK result for request code 101 with data applies the selection, copies the manager and
     * unit-head lists, clears the list and refetches from offset 0. A RESET result code starts
     * over with defaults whatever the request code, and other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == FILTER_LABEL_SUB_COMPONENT_CODE) {
            if(data != null) {
                WalOfFameFilter selectedWallOfFameFilter = (WalOfFameFilter) data.getSerializableExtra("filter_data");
                if (selectedWallOfFameFilter != null) {
                    // Stored first because the set*Filter helpers read this field, not their
                    // argument.
                    walOfFameFilter = selectedWallOfFameFilter;
                    updateWallOfFameFilterReq(selectedWallOfFameFilter);
                }
                // Runs after any new request is built, so the copied lists land on it; a missing
                // extra is skipped.
                setAddedUserInFilterRequest((WallOfFameRequest) data.getSerializableExtra("filter"));
                // Also needed when filter_data is absent: the old request is kept, but clearing
                // here drops the next offset to 0.
                wallOfFameList.clear();
                refereshWallOfFameList();
                fetchWallOfFame();
                setListListener();
            }
        }  else if(resultCode == FilterLabelActivity.RESET) {
            reset();
        }
    }

    /**
     * The parameter shadows the field. Copies the unit-head and manager lists from the returned
     * request onto the current one, then clears their selected flags.
     */
    private void setAddedUserInFilterRequest(WallOfFameRequest wallOfFameRequest) {
        if (wallOfFameRequest != null) {
            if( this.wallOfFameRequest != null) {
                this.wallOfFameRequest.setUnitHeadList(wallOfFameRequest.getUnitHeadList());
                this.wallOfFameRequest.setManagerList(wallOfFameRequest.getManagerList());
                removeSelectedAttributes();
            }
        }
    }

    /**
     * Sets the selected flag to null on every manager and unit-head entry of the current request,
     * that is, on the entries just copied over.
     */
    private void removeSelectedAttributes() {
        if (wallOfFameRequest != null) {
            List<WallOfFameRequest.ManagerListBean> managerList = wallOfFameRequest.getManagerList();
            if(managerList != null && !managerList.isEmpty()) {
               for(int i=0;i<managerList.size();i++) {
                   managerList.get(i).setSelected(null);
               }
            }

            List<WallOfFameRequest.UnitHeadListBean> unitList = wallOfFameRequest.getUnitHeadList();
            if(unitList != null && !unitList.isEmpty()) {
               for(int i=0;i<unitList.size();i++) {
                   unitList.get(i).setSelected(null);
               }
            }
        }
    }

    /**
     * Builds a new request from the selection; the new object makes callbacks for pages already in
     * flight drop their results. The offset is 0 because the list was just cleared. The type id is
     * not set here; fetchWallOfFame sets it from the tab. Each helper sets its list only when
     * options exist, and an option set with nothing selected yields an empty list.
     */
    private void updateWallOfFameFilterReq(WalOfFameFilter selectedWallOfFameFilter) {
        if(selectedWallOfFameFilter != null) {
            wallOfFameList.clear();
            refereshWallOfFameList();
            wallOfFameRequest = new WallOfFameRequest();
            setPeriodFilter();
            wallOfFameRequest.setOffset(wallOfFameList.size());
            setCountryFilters();
            setGenderIDsFilter();
            setLocationFilter();
            setRewardFilter();
            setGroupFilter();
            // Dates come from the filter, which setDefaultSelectedFilter seeded with the default
            // range.
            wallOfFameRequest.setEndDate(selectedWallOfFameFilter.getEndDate());
            wallOfFameRequest.setStartDate(selectedWallOfFameFilter.getStartDate());
        }
    }

    /**
     * Uses the selected period option; if several are selected the last one wins, and if none is
     * selected the bean has no name or id. The string concatenation turns a null name into the
     * text "null".
     */
    private void setPeriodFilter() {
        WallOfFameRequest.PeriodFilterBean periodFilterBean = new WallOfFameRequest.PeriodFilterBean();

        if(walOfFameFilter.getPeriod() != null && !walOfFameFilter.getPeriod().isEmpty()) {
            for(int i=0;i<walOfFameFilter.getPeriod().size();i++) {
                if(walOfFameFilter.getPeriod().get(i).isSelected() != null && walOfFameFilter.getPeriod().get(i).isSelected()) {
                    periodFilterBean.setName(""+walOfFameFilter.getPeriod().get(i).getName());
                    periodFilterBean.setId(walOfFameFilter.getPeriod().get(i).getId());
                }
            }
        }
        wallOfFameRequest.setPeriodFilter(periodFilterBean);
    }

    /**
     * Collects ids of options whose selected flag is TRUE; a null flag counts as unselected.
     * Without options the request's country list is never set.
     */
    private void setCountryFilters() {
        if(walOfFameFilter.getCountry() != null && !walOfFameFilter.getCountry().isEmpty()) {
            List<Integer> countryList = new ArrayList<>();
            for(int i=0; i<walOfFameFilter.getCountry().size(); i++) {
                if(walOfFameFilter.getCountry().get(i).isSelected() != null && walOfFameFilter.getCountry().get(i).isSelected()) {
                    countryList.add(walOfFameFilter.getCountry().get(i).getId());
                }
            }
            wallOfFameRequest.setCountryIdList(countryList);
        }
    }

    /**
     * Same selection rule as countries, applied to gender options.
     */
    private void setGenderIDsFilter() {
        if(walOfFameFilter.getGender() != null && !walOfFameFilter.getGender().isEmpty()) {
            List<Integer> genderList = new ArrayList<>();
            for(int i=0; i<walOfFameFilter.getGender().size(); i++) {
                if(walOfFameFilter.getGender().get(i).isSelected() != null && walOfFameFilter.getGender().get(i).isSelected()) {
                    genderList.add(walOfFameFilter.getGender().get(i).getId());
                }
            }
            wallOfFameRequest.setGenderIdList(genderList);
        }
    }

    /**
     * Same rule, but collects option names instead of ids.
     */
    private void setLocationFilter() {
        if(walOfFameFilter.getLocation() != null && !walOfFameFilter.getLocation().isEmpty()) {
            List<String> locationList = new ArrayList<>();
            for(int i=0; i<walOfFameFilter.getLocation().size(); i++) {
                if(walOfFameFilter.getLocation().get(i).isSelected() != null && walOfFameFilter.getLocation().get(i).isSelected()) {
                    locationList.add(walOfFameFilter.getLocation().get(i).getName());
                }
            }
            wallOfFameRequest.setLocationNameList(locationList);
        }
    }

    /**
     * Same selection rule, applied to reward ids.
     */
    private void setRewardFilter() {
        if(walOfFameFilter.getReward() != null && !walOfFameFilter.getReward().isEmpty()) {
            List<Integer> rewardList = new ArrayList<>();
            for(int i=0; i<walOfFameFilter.getReward().size(); i++) {
                if(walOfFameFilter.getReward().get(i).isSelected() != null && walOfFameFilter.getReward().get(i).isSelected()) {
                    rewardList.add(walOfFameFilter.getReward().get(i).getId());
                }
            }
            wallOfFameRequest.setRewardIdList(rewardList);
        }
    }

    /**
     * Unit options are sent as the request's group id list.
     */
    private void setGroupFilter() {
        if(walOfFameFilter.getUnit() != null && !walOfFameFilter.getUnit().isEmpty()) {
            List<Integer> unitlist = new ArrayList<>();
            for(int i=0; i<walOfFameFilter.getUnit().size(); i++) {
                if(walOfFameFilter.getUnit().get(i).isSelected() != null && walOfFameFilter.getUnit().get(i).isSelected()) {
                    unitlist.add(walOfFameFilter.getUnit().get(i).getId());
                }
            }
            wallOfFameRequest.setGroupIdList(unitlist);
        }
    }

    /**
     * Needs role activity 236, then returns the first stored feed filter with feature id 65;
     * otherwise null.
     */
    public static FeedFilter findAppreciateFeedFilter(Activity activity) {
        if(isAppreciateActivityAvailable(activity)) {
            List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(activity);
            if (feedFilters != null && !feedFilters.isEmpty()) {
                for (int i = 0; i < feedFilters.size(); i++) {
                    if (feedFilters.get(i).getFeatureId() != null && 65 == feedFilters.get(i).getFeatureId()) {
                        return feedFilters.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Needs role activity 237, then returns the first stored feed filter with feature id 106;
     * otherwise null.
     */
    public static FeedFilter findSpotFeedFilter(Activity activity) {
        if(isSpotActivityAvailable(activity)) {
            List<FeedFilter> feedFilters = PrefUtils.getFeedFilterFromLocal(activity);
            if (feedFilters != null && !feedFilters.isEmpty()) {
                for (int i = 0; i < feedFilters.size(); i++) {
                    if (feedFilters.get(i).getFeatureId() != null && 106 == feedFilters.get(i).getFeatureId()) {
                        return feedFilters.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Needs role activity 93, then returns the first stored feed filter with feature id 4;
     * otherwise null.
     */
    public static FeedFilter findNominationFeedFilter(Activity activity) {
        if(isRewardActivityAvailable(activity)) {
            List<FeedFilter> feedFilterList = PrefUtils.getFeedFilterFromLocal(activity);
            if (feedFilterList != null && !feedFilterList.isEmpty()) {
                for (int i = 0; i < feedFilterList.size(); i++) {
                    if (feedFilterList.get(i).getFeatureId() != null && 4 == feedFilterList.get(i).getFeatureId()) {
                        return feedFilterList.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * True if the user's role activity list contains 93; a null user, a null list or an empty list
     * gives false.
     */
    private static boolean isRewardActivityAvailable(Context context) {
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (93 == userDetails.getRoleActivityList().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as isRewardActivityAvailable, for 236.
     */
    private static boolean isAppreciateActivityAvailable(Context context) {
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (236 == userDetails.getRoleActivityList().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check, for 237.
     */
    private static boolean isSpotActivityAvailable(Context context) {
        UserDetails userDetails = UserActions.getUserDetails(context);
        if (userDetails != null && userDetails.getRoleActivityList() != null && !userDetails.getRoleActivityList().isEmpty()) {
            for (int i = 0; i < userDetails.getRoleActivityList().size(); i++) {
                if (237 == userDetails.getRoleActivityList().get(i)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A single feed shows no tab row, but its title is still selected and drives the type id.
     */
    private void controlTabLayoutVisibility() {
        if (mTitles != null && mTitles.size() > 1) {
            visiableTab();
        } else {
            goneTab();
        }
    }

    private void visiableTab() {
        tabLayout.setVisibility(View.VISIBLE);
    }

    private void goneTab() {
        tabLayout.setVisibility(View.GONE);
    }

    /**
     * Requests the translation only when none is stored, using request code 4386, screen id 19 and
     * type 920. On success it stores the response and rebuilds the presenters; failure is only
     * logged, and the filter button path tries again.
     */
    private void fetchWallOfFameTranslation() {
        // Fetch the wall of fame screen translation if it is not stored yet
        WallOfFameScreenTranslationResponse translationResponse = PrefUtils.getWallOfFameScreenTranslation(this);
        if(translationResponse == null) {
            TranslationRequest request = new TranslationRequest();
            List<Integer> screeb = new ArrayList<>();
            screeb.add(19);
            request.setScreenIdList(screeb);
            request.setTypeId(920);
            Request apiRequest = ApiExecutor.build(this, 4386, new ResponseCallback<WallOfFameScreenTranslationResponse>() {
                @Override
                public void onSuccess(WallOfFameScreenTranslationResponse wallOfFameScreenTranslationResponse, int requestCode) {
                    Logger.d("fetchWallOfFameTranslation","fetchWallOfFameTranslation - fetched successfully");
                    if(wallOfFameScreenTranslationResponse != null) {
                        PrefUtils.storeWallOfFameScreenTranslation(WallOfFameActivity.this, wallOfFameScreenTranslationResponse);
                    }
                    // Presenters are rebuilt even when the response is null.
                    initPresenter();
                }

                @Override
                public void onFailed(int statusCode, String error) {
                    Logger.e("fetchWallOfFameTranslation","fetchWallOfFameTranslation - failed");
                }
            });
            apiRequest.withQuery(request);
            apiRequest.execute();
        }
    }

    /**
     * Opens the filter screen directly when filter options and a stored translation both exist,
     * passing the options and the current request. Otherwise, behind its own dialog, it fetches
     * the options and then the translation. It opens the screen only if both responses are
     * non-null.
     */
    private void redirectToFilterLabelActivity() {
        if(walOfFameFilter != null && PrefUtils.getWallOfFameScreenTranslation(this) != null) {
            Intent wallOfFameFilterIntent = new Intent(this, FilterLabelActivity.class);
            wallOfFameFilterIntent.putExtra("filter_data",walOfFameFilter);
            wallOfFameFilterIntent.putExtra("filter",wallOfFameRequest);
            startActivityForResult(wallOfFameFilterIntent,FILTER_LABEL_SUB_COMPONENT_CODE);
        } else {
            // Local dialog, separate from the progressBar field.
            final SweetAlertDialog progressBar = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
            progressBar.show();
            Request request2 = ApiExecutor.build(this, 4098, new ResponseCallback<WalOfFameFilter>() {
                @Override
                public void onSuccess(WalOfFameFilter walOfFameFilter, int requestCode) {
                    if (walOfFameFilter != null) {
                        WallOfFameActivity.this.walOfFameFilter  = walOfFameFilter;
                        // Marks the default period before the options are passed on.
                        setDefaultSelectedFilter();
                        TranslationRequest request = new TranslationRequest();
                        List<Integer> screeb = new ArrayList<>();
                        screeb.add(19);
                        request.setScreenIdList(screeb);
                        request.setTypeId(920);
                        Request apiRequest = ApiExecutor.build(WallOfFameActivity.this, 4386, new ResponseCallback<WallOfFameScreenTranslationResponse>() {
                            @Override
                            public void onSuccess(WallOfFameScreenTranslationResponse wallOfFameScreenTranslationResponse, int requestCode) {
                                initPresenter();
                                progressBar.dismiss();
                                if(wallOfFameScreenTranslationResponse != null) {
                                    PrefUtils.storeWallOfFameScreenTranslation(WallOfFameActivity.this, wallOfFameScreenTranslationResponse);
                                    Intent wallOfFameFilterIntent = new Intent(WallOfFameActivity.this, FilterLabelActivity.class);
                                    wallOfFameFilterIntent.putExtra("filter_data",WallOfFameActivity.this.walOfFameFilter);
                                    wallOfFameFilterIntent.putExtra("filter",wallOfFameRequest);
                                    startActivityForResult(wallOfFameFilterIntent,FILTER_LABEL_SUB_COMPONENT_CODE);
                                } else {
                                    Toast.makeText(WallOfFameActivity.this,"Filter translation is not available",Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onFailed(int statusCode, String error) {
                                progressBar.dismiss();
                                // Errors go to RestClient.handleErrorResponse.
                                RestClient.handleErrorResponse(WallOfFameActivity.this, statusCode, error);
                            }
                        });
                        apiRequest.withQuery(request);
                        apiRequest.execute();
                    } else {
                        progressBar.dismiss();
                        Toast.makeText(WallOfFameActivity.this,"Filter is not available",Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onFailed(int statusCode, String error) {
                    progressBar.dismiss();
                    RestClient.handleErrorResponse(WallOfFameActivity.this, statusCode, error);
                }
            });

            request2.execute();
        }
    }

    /**
     * The common presenter comes from getInstance, and the screen presenter is newly created on
     * each call.
     */
    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        wallOfFameScreenPresenter = new WallOfFameScreenPresenter(this);
    }
}
