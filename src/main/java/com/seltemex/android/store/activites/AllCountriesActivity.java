/*
 * Shows every country grouped into continent sections in a two-column grid, lets the user narrow
 * it by name, and switches the account's country when one is picked. On start, reset() shows a
 * loading panel and asks fetchCountry for data; on success the list saved in preferences is loaded
 * into countries and rendered, and on failure a retry panel appears. Each keystroke runs
 * filterCountry over countries, and fillCountryList rebuilds the sectioned adapter from the
 * result. changeCountry sends the choice, refreshes user details, then finishes this screen and
 * opens either the home or the product list screen.
 */
package com.seltemex.android.store.activites;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.CountryAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.reponse_model.CountrySet;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.request_model.ChangeCountry;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.PrefUtils;
import com.truizlop.sectionedrecyclerview.SectionedSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

public class AllCountriesActivity extends MasterActivity implements TextWatcher {

    private static final String TAG = "AllCountriesActivity";
    private EditText mSearchEditText;
    /**
     * Full country list from preferences and the source every search filters; it stays null until
     * the first successful fetch, and filtering a null list shows the empty message.
     */
    private List<Country> countries;
    private RecyclerView allCountries;

    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    /**
     * Text the layout gives the status title and subtitle, saved so a later no-network error can
     * restore it after a server-problem message has replaced it.
     */
    private CharSequence networkStatusTitleDefault, networkStatusSubTitleDefault;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.all_country);
        setContentRef();
        setToolBar();
        // Kicks off the first load; the retry button calls the same method, so a retry goes
        // through the same loading, success and failure path.
        reset();
    }

    private void setContentRef() {
        allCountries = (RecyclerView) findViewById(R.id.all_country);
        mSearchEditText = (EditText) findViewById(R.id.search);
        // The activity is its own TextWatcher, so every edit to the search box reaches
        // onTextChanged below.
        mSearchEditText.addTextChangedListener(this);

        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishSearch();
            }
        });

        mainContent = findViewById(R.id.main_content);

        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        // Read once here, before visibleRetryUI can overwrite these views.
        networkStatusTitleDefault = networkStatusTitle.getText();
        networkStatusSubTitleDefault = networkStatusSubTitle.getText();

        findViewById(R.id.delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Filters on each change rather than after editing ends, so the two other watcher methods
        // stay empty.
        filterCountry(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Groups countries into sections by continent, in order of each continent's first appearance,
     * keeping input order inside a section; for example, Spain (Europe), Japan (Asia), Italy
     * (Europe) gives Europe [Spain, Italy] then Asia [Japan]. Each country is checked against
     * every existing title, and an empty input gives an empty list.
     */
    public List<CountrySet> createSection(List<Country> countries) {
        List<CountrySet> countrySetList = new ArrayList<>();
        boolean isExist;
        for (int i = 0; i < countries.size(); i++) {
            isExist = false;
            // The first country always opens a new section, since there is nothing to match yet.
            if(i != 0) {
                for(int j = 0;j< countrySetList.size();j++) {
                    // The country is appended to the section's own list in place, so that section
                    // keeps growing across iterations.
                    if (countrySetList.get(j).getTitle().equals(countries.get(i).getContinent())) {
                        List<Country> countries1 = countrySetList.get(j).getCountryList();
                        countries1.add(countries.get(i));
                        CountrySet countrySet = countrySetList.get(j);
                        countrySet.setCountryList(countries1);
                        countrySetList.set(j,countrySet);
                        isExist = true;
                        Logger.d("going to update", isExist + "");
                        break;
                    }
                }
                if(!isExist) {
                    List<Country> countries1 = new ArrayList<>();
                    CountrySet countrySet = new CountrySet();
                    // Concatenating with an empty string turns a null continent into the title
                    // "null"; equals against a null continent is false, so each country without a
                    // continent opens a separate "null" section.
                    countrySet.setTitle(countries.get(i).getContinent()+"");
                    countries1.add(countries.get(i));
                    countrySet.setCountryList(countries1);
                    countrySetList.add(countrySet);
                    Logger.d("going to add new section", "true");
                }
            }else {
                List<Country> countries1 = new ArrayList<>();
                CountrySet countrySet = new CountrySet();
                countrySet.setTitle(countries.get(i).getContinent()+"");
                countries1.add(countries.get(i));
                countrySet.setCountryList(countries1);
                countrySetList.add(countrySet);
            }
        }
        return countrySetList;
    }

    public void resetSearch() {
        // Clearing the text fires onTextChanged with an empty string, which every name contains,
        // so the full list comes back.
        mSearchEditText.setText("");
    }

    public void finishSearch() {
        finish();
    }

    /**
     * Shows a blocking progress dialog, sends the country's label as the ISO code, and navigates
     * only after the server accepts the change; the dialog is dismissed in both callbacks.
     */
    public void changeCountry(final Country country) {
        ProgressController.showProgressDialog(this);
        ChangeCountry changeCountry = new ChangeCountry();
        changeCountry.setIsoCode(country.getLabel()+"");
        Request request = ApiExecutor.build(this, 4128, new ResponseCallback<ServiceBaseResponse>() {

            @Override
            public void onSuccess(ServiceBaseResponse response, int code) {
                ProgressController.dismissProgressDialog();
                // The user details are refreshed after the change, but navigation is the same
                // whether that refresh succeeds or fails.
                fetchUserdetails(new GetUserDetailsResponse() {
                    @Override
                    public void success() {
                        // A country with id 1 leads to the home screen; any other id leads to the
                        // product list, which then loads its products fresh.
                        if(country.getId() == 1) {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, HomeActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing instance of the target to
                            // the top of the task and closes the activities above it instead of
                            // stacking another copy.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            Logger.d("changeCountry", "Intent for home activity called");
                            startActivity(intent);
                        }else{
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, AllProductsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failed(int status) {
                        if(country.getId() == 1) {
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, HomeActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }else{
                            finish();
                            Intent intent = new Intent(AllCountriesActivity.this, AllProductsActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                        }
                    }
                });

            }

            @Override
            public void onFailed(int status, String error) {
                ProgressController.dismissProgressDialog();
                // When the change request fails the user stays on this screen with a toast, so
                // they can pick again.
                if(status == 1001) {
                    AppToast.makeAppText(AllCountriesActivity.this, getResources().getString(R.string.no_netork)).show();
                }else{
                    AppToast.makeAppText(AllCountriesActivity.this, "Please try after some time").show();
                }
            }
        });
        request.withQuery(changeCountry);
        request.execute();
    }

    /**
     * Shows only the retry panel. For 1001 the panel shows the text from the layout. Any other
     * status replaces the title and subtitle with server-problem text.
     */
    private void visibleRetryUI(int status) {

        Logger.e("AllCountriesActivity retry just because of ", status+"");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

        // 1001: no network
        if(status != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        } else {
            networkStatusTitle.setText(networkStatusTitleDefault);
            networkStatusSubTitle.setText(networkStatusSubTitleDefault);
        }
    }

    /**
     * This method, visibleRetryUI and visibleMainContent each show exactly one of the three panels
     * and hide the other two.
     */
    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    public void reset() {
        networkRequestIsProcessing();
        // On success the list is read from preferences, not from the callback, so fetchCountry
        // must have stored it there first.
        fetchCountry(new GetCountry() {
            @Override
            public void success() {
                countries = PrefUtils.getCountry(AllCountriesActivity.this);
                // A null or empty stored list leaves the loading panel showing, since neither the
                // list nor the retry panel is made visible.
                if(countries != null && countries.size() > 0) {
                    fillCountryList(countries);
                    visibleMainContent();
                }
            }

            @Override
            public void failed(int status) {
                visibleRetryUI(status);
            }
        });
    }

    /**
     * Builds a new list of the matching countries without changing countries itself, so later
     * searches always start from the full set.
     */
    public void filterCountry(String tag) {
        List<Country> filteredCountry = new ArrayList<>();
        if(countries != null) {
            if(tag != null) {
                for (int i = 0; i < countries.size(); i++) {
                    // Matching is a case-insensitive substring test: typing "AN" keeps Japan and
                    // Spain but drops Italy.
                    if(countries.get(i).getName().toLowerCase().contains(tag.toLowerCase())) {
                        filteredCountry.add(countries.get(i));
                    }
                }
            }
        }
        // An empty result, including the case where countries is still null, shows the no-country
        // message instead of the grid.
        fillCountryList(filteredCountry);
    }

    public void fillCountryList(List<Country> countryList) {
        if(countryList != null && countryList.size() > 0) {
            // A new adapter and layout manager are built on every call, so the sections always
            // follow the list passed in.
            CountryAdapter countryAdapter = new CountryAdapter(createSection(countryList),
                    AllCountriesActivity.this);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);

            // The lookup asks the sectioned adapter what kind each position is, so section headers
            // take the full two-column row while countries fill one column each.
            SectionedSpanSizeLookup lookup = new SectionedSpanSizeLookup(countryAdapter, gridLayoutManager);
            gridLayoutManager.setSpanSizeLookup(lookup);
            allCountries.setLayoutManager(gridLayoutManager);
            allCountries.setAdapter(countryAdapter);
            allCountries.setVisibility(View.VISIBLE);
            findViewById(R.id.no_country_found).setVisibility(View.GONE);
        } else {
            findViewById(R.id.no_country_found).setVisibility(View.VISIBLE);
            allCountries.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the changeCountry progress dialog if the activity is destroyed before its
        // callback runs.
        ProgressController.dismissProgressDialog();
    }

}
