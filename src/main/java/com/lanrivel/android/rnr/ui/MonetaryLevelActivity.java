/*
 * Loads the monetary praise levels, shows them in a two-column grid and returns the level the user
 * picked to the calling screen. onCreate reads any earlier choice and a country id from the
 * intent, binds the views, then calls reset(). reset() runs a chain of steps: praise config (from
 * prefs or the API), then company countries (from prefs or the API), then the level list (always
 * from the API). On success the earlier choice is marked and a country-by-level amount table is
 * built for the denomination screen. Any failed step shows the retry panel, whose button restarts
 * the whole chain. Done puts the chosen level in the result under "RECOGNITION_LEVEL_LIST", and
 * Cancel just closes the screen.
 */
package com.lanrivel.android.rnr.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.AppreciateScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.MonetaryPraiseLevel;
import com.lanrivel.android.rnr.model.SelectedMonetaryPraiseLevel;
import com.lanrivel.android.rnr.model.adapters.MonetaryLevelAdapter;
import com.lanrivel.android.rnr.model.bean.Cell;
import com.lanrivel.android.rnr.model.bean.ColTitle;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.RecognitionLevelData;
import com.lanrivel.android.rnr.model.bean.RowTitle;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.api.Appreciate;

import java.util.ArrayList;
import java.util.List;

public class MonetaryLevelActivity extends AppCompatActivity {

    private static final String TAG = "MonetaryLevelActivity";
    private Appreciate appreciateApi;
    /**
     * Four panels of which the state methods below show exactly one at a time. This
     * noDataFoundView is the container set in setNetworkStatusUiRef, not the TextView of the same
     * name in setLayoutRef.
     */
    private View retry, networkStatus, mainContent, noDataFoundView;
    private TextView networkStatusTitle, networkStatusSubTitle, toolbarTitleTV, cancelTextView, doneTextView, viewRewardLevels;
    private RecyclerView monetaryLevelWallRecycleView;
    private MonetaryLevelAdapter monetaryLevelAdapter;
    private List<MobileCodeBean> companyCountry;
    /**
     * Stays null until prepareCountryListWithRewardData has built a table with non-empty columns,
     * rows and cells; while it is null, tapping the reward levels link does nothing.
     */
    private RecognitionLevelData recognitionLevelData;
    /**
     * Choice passed in by the caller, possibly null; used only to preselect a level once the list
     * arrives.
     */
    private SelectedMonetaryPraiseLevel selectedMonetaryPraiseLevel;
    /**
     * Replaced by each level response; getSelectedRecognitionLevel reads the isSelected flags from
     * these items when Done is tapped.
     */
    private List<MonetaryPraiseLevel> monetaryPraiseLevelList;
    /**
     * getIntExtra falls back to 0 when the caller passed no country; the value is handed to the
     * adapter as is.
     */
    private Integer selectedCountryId;
    /**
     * Loaded from prefs or the API; visibleMainContent uses it to decide whether the reward levels
     * link is shown.
     */
    private MonetrayPraiseConfig monetrayPraiseConfig;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private AppreciateScreenLabelPresenter appreciateScreenLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenters must exist before setLayoutRef, which takes its labels from them.
        initPresenter();
        selectedMonetaryPraiseLevel = (SelectedMonetaryPraiseLevel) getIntent().getSerializableExtra("RECOGNITION_LEVEL_LIST");
        selectedCountryId = getIntent().getIntExtra("countryName", 0);
        // The layout must be set before setLayoutRef, because findViewById finds nothing without
        // it.
        setContentView(R.layout.monetary_levels_layout);
        setLayoutRef();
        // Starts the load chain; it needs the network status views bound by setLayoutRef first,
        // since the first step toggles their visibility.
        reset();
    }

    private void initPresenter() {
        Context mContext = this;
        // The common presenter comes from getInstance, while the other two objects are created
        // anew for each activity instance.
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(mContext);
        appreciateApi = new Appreciate();
        appreciateScreenLabelPresenter = new AppreciateScreenLabelPresenter(mContext);
    }


    private void setLayoutRef() {
        monetaryLevelWallRecycleView = (RecyclerView) findViewById(R.id.monetary_level_recyclerView);
        // Two levels per row.
        monetaryLevelWallRecycleView.setLayoutManager(new GridLayoutManager(this, 2));
        // This local shadows the field of the same name and points to the text inside the no-data
        // panel, so the field is not set here.
        TextView noDataFoundView = (TextView) findViewById(R.id.monetary_level__no_data_found_tv);
        noDataFoundView.setText(commonScreenLabelPresenter.getNoDataFoundText());

        viewRewardLevels = (TextView) findViewById(R.id.view_reward_levels);
        viewRewardLevels.setText(appreciateScreenLabelPresenter.getViewDenominationLabel());
        viewRewardLevels.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ignores the tap until the levels have loaded and the country table was built.
                if (recognitionLevelData != null) {
                    Intent intent = new Intent(MonetaryLevelActivity.this, CountryRewardDenominationActivity.class);
                    intent.putExtra("name", recognitionLevelData);
                    startActivity(intent);
                }
            }
        });
        List<TextView> textViewList = new ArrayList<>();
        textViewList.add(viewRewardLevels);
        Utils.setPoppinsRegular(textViewList);
        // Set font popins
        List<TextView> tvs = new ArrayList<>();
        tvs.add(noDataFoundView);
        Utils.setPoppinsMedium(tvs);
        ColorFromAPI.setTextColorLightGray(noDataFoundView);

        setToolBarRef();
        setNetworkStatusUiRef();
    }


    public void setToolBarRef() {
        toolbarTitleTV = findViewById(R.id.screen_title_text_view);
        toolbarTitleTV.setText(appreciateScreenLabelPresenter.getRecognitionLevelLabel());
        toolbarTitleTV.setVisibility(View.VISIBLE);

        cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        doneTextView = findViewById(R.id.done_text_view);
        doneTextView.setText(commonScreenLabelPresenter.getDoneButtonLabel());
        // Hidden until levels load; visibleMainContent shows it and visibleNoDataContent hides it
        // again.
        doneTextView.setVisibility(View.INVISIBLE);
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applySelectedMonetaryLevelChanges();
            }
        });
    }

    public void applySelectedMonetaryLevelChanges() {
        // With no loaded levels no result is set, so the caller gets the default canceled result.
        if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty()) {
            Intent intent = new Intent();
            // Can be null when no item is marked selected; the result is still RESULT_OK.
            intent.putExtra("RECOGNITION_LEVEL_LIST", getSelectedRecognitionLevel());
            setResult(Activity.RESULT_OK, intent);
        }
        finish();
    }

    public void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        TextView retryBttn = (TextView) findViewById(R.id.retry_bttn);
        retryBttn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Restarts from the config step; steps whose data is already cached in prefs skip
                // the network.
                reset();
            }
        });
        mainContent = findViewById(R.id.monetary_level__main_content);
        noDataFoundView = findViewById(R.id.monetary_level_no_data_found);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        retryBttn.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }


    private void reset() {
        fetchMonetaryPraiseConfig();
    }

    private void fetchMonetaryPraiseConfig() {
        // Shows the progress panel before any cache check or request.
        networkRequestIsProcessing();
        // A cached config skips the API call entirely.
        monetrayPraiseConfig = PrefUtils.getSpotConfig(this);
        if (monetrayPraiseConfig != null) {
            fetchCompanyCountry();
        } else {
            appreciateApi.fetchMonetaryPraiseConfig(this, new Appreciate.MonetaryPraiseConfigListener() {
                @Override
                public void success(MonetrayPraiseConfig monetrayPraiseConfig1) {
                    Logger.d(TAG, "Successfully fetched spot config!");
                    // A null config is not stored, but the chain still goes on, and the null
                    // config later hides the reward levels link.
                    if (monetrayPraiseConfig1 != null) {
                        monetrayPraiseConfig = monetrayPraiseConfig1;
                        PrefUtils.storeSpotConfig(MonetaryLevelActivity.this, monetrayPraiseConfig);
                    }
                    fetchCompanyCountry();
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    // show error message
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(MonetaryLevelActivity.this, errorCode, errorMsg);
                }
            });
        }
    }

    public void fetchCompanyCountry() {
        companyCountry = PrefUtils.getCompanyCountry(this);
       // An empty cached list is treated the same as no cache and triggers a fetch.
       if (companyCountry != null && !companyCountry.isEmpty()) {
            initMonetaryLevelRewards();
        } else {
            ApiExecutor.build(this, 4453, new ResponseCallback<List<MobileCodeBean>>() {

                @Override
                public void onSuccess(List<MobileCodeBean> mobileCodeBeans, int apiId) {
                    // The response is kept and cached as received, so the table builder can read
                    // it back from prefs.
                    companyCountry = mobileCodeBeans;
                    PrefUtils.storeCompanyCountry(MonetaryLevelActivity.this, mobileCodeBeans);
                    initMonetaryLevelRewards();
                }

                @Override
                public void onFailed(int errorCode, String errorMsg) {
                    // show error message
                    visibleRetryUI(errorCode);
                    RestClient.handleErrorResponse(MonetaryLevelActivity.this, errorCode, errorMsg);
                }
            }).execute();
        }
    }

    public void initMonetaryLevelRewards() {
        // Levels are never cached, so every reset fetches them.
        ApiExecutor.build(this, 4452, new ResponseCallback<List<MonetaryPraiseLevel>>() {
            @Override
            public void onSuccess(List<MonetaryPraiseLevel> responses, int apiId) {

                monetaryPraiseLevelList = responses;

                // The table is built first, then the caller's choice is marked, then the grid is
                // filled and shown. Marking before the adapter is created makes the first render
                // show the preselected level. An empty or null response shows the no-data panel
                // instead.
                if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty()) {
                    prepareCountryListWithRewardData();
                    updateSelectedRecognitionLevel();
                    updateMonetaryPraiseList();
                    visibleMainContent();
                } else {
                    visibleNoDataContent();
                }
            }

            @Override
            public void onFailed(int errorCode, String errorMsg) {
                // show error message
                visibleRetryUI(errorCode);
                RestClient.handleErrorResponse(MonetaryLevelActivity.this, errorCode, errorMsg);
            }
        }).execute();
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e("MonetaryLevelActivity retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);
        // 1001: no internet connection
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        // The retry button is not kept in a field, so it is looked up again to set its label.
        TextView retryBttn = (TextView) findViewById(R.id.retry_bttn);
        retryBttn.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        noDataFoundView.setVisibility(View.INVISIBLE);
        // Done becomes tappable only when there is a list to choose from.
        doneTextView.setVisibility(View.VISIBLE);

        // The link is shown only when the config is loaded, its receiver praise count is null or
        // at most 1, and the intent has no "countryName" extra. An int put under that key comes
        // back boxed from getSerializableExtra, so a caller that passes a country hides the link.
        // For example, a count of 3 hides it, and a count of 1 with no country extra shows it.
        if (monetrayPraiseConfig != null && (monetrayPraiseConfig.getReceiverPraiseCountForReward() == null || monetrayPraiseConfig.getReceiverPraiseCountForReward() <= 1) && getIntent().getSerializableExtra("countryName") == null) {
            showViewRewardLevelController();
        } else {
            hideViewRewardLevelController();
        }
    }

    private void visibleNoDataContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        noDataFoundView.setVisibility(View.VISIBLE);
        doneTextView.setVisibility(View.INVISIBLE);
    }

    private void updateMonetaryPraiseList() {
        // The adapter is created once with the current list; later loads only notify it.
        if (monetaryLevelAdapter == null) {
            monetaryLevelAdapter = new MonetaryLevelAdapter(this, monetaryPraiseLevelList, selectedCountryId);
            monetaryLevelWallRecycleView.setAdapter(monetaryLevelAdapter);
        } else {
            monetaryLevelAdapter.notifyDataSetChanged();
        }
    }

    private SelectedMonetaryPraiseLevel getSelectedRecognitionLevel() {

        // Stays null when no item is marked selected or the list is empty.
        SelectedMonetaryPraiseLevel selectedMonetaryPraiseLevel1 = null;
        if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty()) {
            for (int i = 0; i < monetaryPraiseLevelList.size(); i++) {
                // The first selected item wins; only its id, name and badge are copied into the
                // result.
                if (monetaryPraiseLevelList.get(i).isSelected()) {
                    selectedMonetaryPraiseLevel1 = new SelectedMonetaryPraiseLevel();
                    selectedMonetaryPraiseLevel1.setId(monetaryPraiseLevelList.get(i).getId());
                    selectedMonetaryPraiseLevel1.setName(monetaryPraiseLevelList.get(i).getName());
                    selectedMonetaryPraiseLevel1.setBadge(monetaryPraiseLevelList.get(i).getBadge());
                    break;
                }
            }
        }
        return selectedMonetaryPraiseLevel1;
    }

    private void updateSelectedRecognitionLevel() {
        // Without a choice from the caller, the flags are left as received from the API.
        if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty() && selectedMonetaryPraiseLevel != null) {
            for (int i = 0; i < monetaryPraiseLevelList.size(); i++) {
                // Items that match the caller's id are marked and all others are cleared. For
                // example, with ids 4, 7 and 9 and a passed id of 7, only the second item ends up
                // selected.
                if (monetaryPraiseLevelList.get(i).getId() == selectedMonetaryPraiseLevel.getId()) {
                    monetaryPraiseLevelList.get(i).setSelected(true);
                } else {
                    monetaryPraiseLevelList.get(i).setSelected(false);
                }
            }
        }
    }

    private void prepareCountryListWithRewardData() {
        List<ColTitle> colTitles = new ArrayList<>();
        // Reads countries back from prefs rather than the companyCountry field, so this relies on
        // fetchCompanyCountry having stored them.
        List<MobileCodeBean> countryList = PrefUtils.getCompanyCountry(MonetaryLevelActivity.this);

        if (countryList != null && !countryList.isEmpty()) {
            for (int i = 0; i < countryList.size(); i++) {
                ColTitle colTitle = new ColTitle();
                colTitle.setTitle("" + countryList.get(i).getName());
                colTitle.setId(countryList.get(i).getId());
                // The subtitle stays unset when a country has no currency, and the cells for that
                // column then show only amounts.
                if (countryList.get(i).getCurrency() != null) {
                    colTitle.setSubTitle(countryList.get(i).getCurrency().getCurrencySymbol());
                }
                colTitles.add(colTitle);
            }
        }


        // One row title per level, in the same order as the list, so row j matches cell j in every
        // column.
        List<RowTitle> rowTitles = new ArrayList<>();
        if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty()) {
            for (int i = 0; i < monetaryPraiseLevelList.size(); i++) {

                RowTitle rowTitle = new RowTitle();
                rowTitle.setTitle("" + monetaryPraiseLevelList.get(i).getName());

                rowTitles.add(rowTitle);
            }
        }

        // Grouped by column: one inner list per country, each with one cell per level. For
        // example, 2 countries and 3 levels give 2 lists of 3 cells.
        List<List<Cell>> cells = new ArrayList<>();

        if (!colTitles.isEmpty()) {
            for (int i = 0; i < colTitles.size(); i++) {

                // This check is the same in every pass, so either every country gets a column of
                // cells or none does.
                if (monetaryPraiseLevelList != null && !monetaryPraiseLevelList.isEmpty()) {

                    List<Cell> cellList = new ArrayList<>();

                    for (int j = 0; j < monetaryPraiseLevelList.size(); j++) {
                        MonetaryPraiseLevel.MonetaryDenominationBeanX monetaryPraiseLevelDenomination = monetaryPraiseLevelList.get(j).getDenomination();
                        String currency = colTitles.get(i).getSubTitle();
                        if (monetaryPraiseLevelDenomination != null) {
                            // The amount is looked up by the country's id, so each column shows
                            // that country's native amount.
                            Integer amount = monetaryPraiseLevelDenomination.getNativeAmount(colTitles.get(i).getId());

                            String amountCurrency = null;
                            // With symbol "$" and amount 50 the cell reads "$ 50"; with only an
                            // amount it reads "50"; with only a symbol it shows the symbol; with
                            // neither the title is null.
                            if (amount != null && currency != null) {
                                amountCurrency = currency + " " + amount;
                            } else if (amount != null) {
                                amountCurrency = "" + amount;
                            } else if (currency != null) {
                                amountCurrency = "" + currency;
                            }

                            Cell cell = new Cell();
                            cell.setTitle(amountCurrency);
                            cellList.add(cell);
                        } else {
                            // A level without a denomination shows only the column's currency
                            // symbol, which may itself be null.
                            Cell cell = new Cell();
                            cell.setTitle(currency);
                            cellList.add(cell);
                        }
                    }
                    cells.add(cellList);
                }
            }
        }


        // If any part is empty, the table is not rebuilt, and recognitionLevelData keeps its
        // earlier value (null on the first load).
        if (!colTitles.isEmpty()
                && !rowTitles.isEmpty()
                && !cells.isEmpty()) {
            recognitionLevelData = new RecognitionLevelData();

            recognitionLevelData.setCells(cells);
            recognitionLevelData.setColTitles(colTitles);
            recognitionLevelData.setRowTitles(rowTitles);
        }
    }

    private void showViewRewardLevelController() {
        viewRewardLevels.setVisibility(View.VISIBLE);
    }

    private void hideViewRewardLevelController() {
        // GONE rather than INVISIBLE, so the hidden link takes no space in the layout.
        viewRewardLevels.setVisibility(View.GONE);
    }

}
