/*
 * Collects a new billing or shipping address, checks it, and posts it to the server, then finishes
 * with RESULT_OK on success. reset() wires the views and loads countries: the server's list for
 * billing addresses, a single built-in country otherwise. Picking a country loads its states and
 * picking a state loads its cities; each pick sets the countryId, stateId or cityId field that the
 * request is built from. When stateId or cityId is -1 at save time, the missing state and/or city
 * is first created on the server and the chain then saves the address, all under one progress
 * dialog. The retry button runs reset() again.
 */
package com.seltemex.android.store.activites;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.seltemex.android.store.R;
import com.seltemex.android.store.adapters.CityAdapter;
import com.seltemex.android.store.adapters.CountrySpinnerAdapter;
import com.seltemex.android.store.adapters.StateAdapter;
import com.seltemex.android.store.api_service_executor.ApiExecutor;
import com.seltemex.android.store.api_service_executor.Request;
import com.seltemex.android.store.api_service_executor.ResponseCallback;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.helper.ProgressController;
import com.seltemex.android.store.reponse_model.City;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.seltemex.android.store.reponse_model.State;
import com.seltemex.android.store.request_model.GetStateRequset;
import com.seltemex.android.store.request_model.StoreCityRequest;
import com.seltemex.android.store.request_model.StoreStateRequest;
import com.seltemex.android.store.request_model.UserAddress;
import com.seltemex.android.store.ui_components.AppToast;
import com.seltemex.android.store.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class SaveNewAddressActivity extends MasterActivity {
    private static final String TAG = "SaveNewAddressActivity";
    private CountrySpinnerAdapter countrySpinnerAdapter;
    private StateAdapter stateAdapter;
    private CityAdapter cityAdapter;
    private EditText userName;
    private EditText addressLine1;
    private EditText addressLine2;
    private EditText pinCode;

    private EditText mLandmark;
    private EditText userPhoneNumber;
    private AutoCompleteTextView userState;
    private AutoCompleteTextView userCity;
    private Spinner mCountry;

    /**
     * These lists back the adapters made in the refresh methods, which are built with them once
     * and only notified later, so they are only changed in place with clear and addAll;
     * reassigning one would leave its adapter showing the old list.
     */
    private List<City> citylist = new ArrayList<>();
    private List<State> stateList = new ArrayList<>();
    private List<Country> countryList = new ArrayList<>();

    /**
     * Ordinal of AddressActivity.UserAddressType from the "Address" extra, or -1 when it is
     * absent; only BILLING_ADDRESS is tested, so -1 and every other value take the shipping path.
     */
    private int addressType;
    /**
     * -1 means no listed state or city was picked, which makes save create it on the server; the
     * fields start at 0 and each country selection sets the two ids to -1.
     */
    private int stateId;
    private int cityId;
    private int countryId;

    /**
     * retry, networkStatus (loading) and mainContent are three panels; visibleRetryUI,
     * networkRequestIsProcessing and visibleMainContent each show exactly one of them.
     */
    private View retry;
    private View networkStatus;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setAppContentView(R.layout.activity_save_new_address);
        addressType = getIntent().getIntExtra("Address", -1);
        // Must come after setAppContentView, because setLayoutRef looks up views in that layout,
        // and after addressType is read, because reset branches on it.
        reset();
    }

    /**
     * Called from reset(), so each retry runs it again; the set*Listener calls replace the earlier
     * listeners rather than adding more.
     */
    public void setLayoutRef() {
        userName = (EditText) findViewById(R.id.user_name);
        addressLine1 = (EditText) findViewById(R.id.address1);
        addressLine2 = (EditText) findViewById(R.id.address2);
        pinCode = (EditText) findViewById(R.id.pin_code);
        userPhoneNumber = (EditText) findViewById(R.id.phone_number);
        userState = (AutoCompleteTextView) findViewById(R.id.state);
        userCity = (AutoCompleteTextView) findViewById(R.id.city);
        mCountry = (Spinner) findViewById(R.id.country_spinner);
        mLandmark = (EditText) findViewById(R.id.landmark);
        Button save = (Button) findViewById(R.id.save);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        findViewById(R.id.retry_bttn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateAllFields()) {
                    // Either id being -1 sends the save through storeStateAndCity(), then
                    // saveUserAddress(). In that path the state is created only when no listed
                    // state was picked.
                    if (stateId == -1 || cityId == -1) {
                        storeStateAndCity();
                    } else {
                        saveUserAddress(createRequestSaveUserAddress(), true);
                    }
                }
            }
        });
        mCountry.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                TextView label = view.findViewById(R.id.label);
                label.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                // A new country voids the earlier picks: both ids go to -1 and the state and city
                // texts and lists are emptied before the new country's states are requested.
                countryId = countryList.get(i).getId();
                stateId = -1;
                cityId = -1;
                userCity.setText("");
                userState.setText("");
                citylist.clear();
                stateList.clear();
                refreshCityList();
                refreshStateList();
                getState(countryId);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        userState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object selectedItem = adapterView.getItemAtPosition(i);
                // Only a State item changes the ids. Picking one voids the city, so cityId goes to
                // -1 and the city list is reloaded for that state.
                if (selectedItem instanceof State) {
                    State state = (State) selectedItem;
                    stateId = state.getId();
                    cityId = -1;
                    userCity.setText("");
                    citylist.clear();
                    refreshCityList();
                    getCity(state.getId());
                }
            }
        });
        userCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object selectedItem = adapterView.getItemAtPosition(i);
                // Only a picked City sets cityId. A city name that is merely typed leaves it at -1
                // after a state or country pick, so save will create that city.
                if (selectedItem instanceof City) {
                    City city = (City) selectedItem;
                    cityId = city.getId();
                }
            }
        });
    }

    private boolean validateAllFields() {
        boolean allowSave = false;
        if (userName.getText().toString().length() > 0) {

            if (addressLine1.getText().toString().length() > 0) {
                if (addressLine2.getText().toString().length() > 0) {
                    // Only checks that countries were loaded; which one is used is whatever
                    // countryId the spinner last set.
                    if (countryList != null && !countryList.isEmpty()) {
                        if (userState.getText().toString().length() > 0) {
                            if (userCity.getText().toString().length() > 0) {
                                // The pin code is only checked for being non-empty here;
                                // createRequestSaveUserAddress later parses it as an int.
                                if (pinCode.getText().toString().length() > 0) {
                                    allowSave = true;
                                } else {
                                    pinCode.setError("Invalid Pincode");
                                    userCity.setError(null);
                                    addressLine2.setError(null);
                                    userName.setError(null);
                                    addressLine1.setError(null);
                                    userState.setError(null);
                                }
                            } else {
                                allowSave = false;
                                userCity.setError("Invalid City");
                                addressLine2.setError(null);
                                userName.setError(null);
                                pinCode.setError(null);
                                addressLine1.setError(null);
                                userState.setError(null);
                            }
                        } else {
                            allowSave = false;
                            addressLine2.setError(null);
                            userName.setError(null);
                            pinCode.setError(null);
                            userCity.setError(null);
                            addressLine1.setError(null);
                            userState.setError("Invalid state");
                        }
                    } else {
                        allowSave = false;
                        AppToast.makeAppText(this, "Invalid Country").show();
                        addressLine2.setError(null);
                        userName.setError(null);
                        pinCode.setError(null);
                        userCity.setError(null);
                        addressLine1.setError(null);
                        userState.setError(null);
                    }
                } else {
                    allowSave = false;
                    addressLine2.setError("Invalid Address");
                    userName.setError(null);
                    pinCode.setError(null);
                    userCity.setError(null);
                    addressLine1.setError(null);
                    userState.setError(null);
                }
            } else {
                allowSave = false;
                addressLine1.setError("Invalid Address");
                userName.setError(null);
                pinCode.setError(null);
                userCity.setError(null);
                addressLine2.setError(null);
                userState.setError(null);
            }
        } else {
            allowSave = false;
            userName.setError("Please enter your name");
            pinCode.setError(null);
            userCity.setError(null);
            addressLine2.setError(null);
            addressLine1.setError(null);
            userState.setError(null);
        }
        return allowSave;
    }

    /**
     * Reads the current fields and ids, so it has to run after storeState or storeCity have
     * written any new id; storeCity calls it only from its success callback. The pin text must be
     * a decimal int for Integer.parseInt, or a NumberFormatException is thrown. The mobile number
     * is always null.
     */
    public UserAddress createRequestSaveUserAddress() {
        UserAddress userAddress = new UserAddress();
        userAddress.setAddressLine1(addressLine1.getText().toString());
        userAddress.setAddressLine2(addressLine2.getText().toString());
        userAddress.setName(userName.getText().toString());
        userAddress.setLandmark(mLandmark.getText().toString());
        userAddress.setPhoneNumber(userPhoneNumber.getText().toString());
        userAddress.setStateId(stateId);
        userAddress.setCityId(cityId);
        userAddress.setPinCode(Integer.parseInt(pinCode.getText().toString()));
        userAddress.setMobileNumber(null);
        userAddress.setCountryId(countryId);
        // Type code 1 for billing, 2 for any other value, including the -1 default.
        if (addressType == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
            userAddress.setAddressType(1);
        } else {
            userAddress.setAddressType(2);
        }
        return userAddress;
    }

    /**
     * needDialog is false when storeCity calls this, because the create chain already opened the
     * dialog; both callbacks dismiss it. A non-null response logs an Answers "Saved Address" event
     * when an instance exists, toasts the server message and finishes with RESULT_OK. A null
     * response only dismisses the dialog and leaves the form open.
     */
    private void saveUserAddress(UserAddress userAddress, boolean needDialog) {
        if (needDialog) {
            ProgressController.showProgressDialog(this);
        }
        Request request = ApiExecutor.build(this, 4130, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse responseData, int serviceId) {
                ProgressController.dismissProgressDialog();
                if (responseData != null) {
                    if (getmMyApp().getFabricAnswerInstance() != null) {
                        Answers answers = getmMyApp().getFabricAnswerInstance();
                        CustomEvent event = new CustomEvent("Saved Address");
                        event.putCustomAttribute("Requested_App_Name", getmMyApp().getmRequestedStoreClientAppPackagename());
                        answers.logCustom(event);
                    }
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + responseData.getMessage()).show();
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                ProgressController.dismissProgressDialog();
                // This class treats 1001 as no network: it shows R.string.no_netork, and reset
                // passes 1001 when CommonUtils.isConnected is false.
                if (appErrorCode == 1001) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.no_netork)).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.server_problem)).show();
                }
            }
        });
        request.withQuery(userAddress);
        request.execute();
    }

    /**
     * Replaces stateList in place with the country's states and refreshes the dropdown, which also
     * empties the state text. On failure or a null response the list stays empty, so the user can
     * only type a new state name.
     */
    private void getState(int countryId) {
        GetStateRequset getStateRequset = new GetStateRequset();
        getStateRequset.setCountryId(countryId);
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4131, new ResponseCallback<List<State>>() {
            @Override
            public void onSuccess(List<State> response, int serviceId) {
                ProgressController.dismissProgressDialog();
                stateList.clear();
                if (response != null) {
                    stateList.addAll(response);
                }
                refreshStateList();
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                ProgressController.dismissProgressDialog();
                stateList.clear();
                refreshStateList();
                Logger.e(TAG + "get state servcie is failed reason is ", appErrorCode + " message: " + message);
            }
        });
        request.withQuery(getStateRequset);
        request.execute();
    }

    private void getCity(int stateId) {
        GetStateRequset getStateRequset = new GetStateRequset();
        // The state id is carried in GetStateRequset's country-id field; the same request class is
        // used for both the state and the city lookups.
        getStateRequset.setCountryId(stateId);
        ProgressController.showProgressDialog(this);
        Request request = ApiExecutor.build(this, 4132, new ResponseCallback<List<City>>() {
            @Override
            public void onSuccess(List<City> response, int serviceId) {
                // Same pattern as getState: the list is replaced in place and the city text is
                // emptied by refreshCityList.
                ProgressController.dismissProgressDialog();
                citylist.clear();
                if (response != null) {
                    citylist.addAll(response);
                }
                refreshCityList();
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                ProgressController.dismissProgressDialog();
                citylist.clear();
                refreshCityList();
                Logger.e(TAG + "get city servcie is failed reason is ", appErrorCode + " message: " + message);
            }
        });
        request.withQuery(getStateRequset);
        request.execute();
    }

    /**
     * Shows no progress dialog of its own. It relies on the one opened by its caller and
     * dismisses it only on failure, or through saveUserAddress() on success.
     */
    private void storeCity() {
        StoreCityRequest city = new StoreCityRequest();
        // Uses stateId as it is now, so in the storeState chain the new state id must be stored
        // before this runs.
        city.setStateId(stateId);
        city.setCityName(userCity.getText().toString());
        Request request = ApiExecutor.build(this, 4134, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, int serviceId) {
                if (data != null) {
                    int cityId = data;
                    // The id is stored in the field before createRequestSaveUserAddress reads it;
                    // only a non-null id moves the chain on to the address save.
                    SaveNewAddressActivity.this.cityId = cityId;
                    saveUserAddress(createRequestSaveUserAddress(), false);
                }
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                ProgressController.dismissProgressDialog();
                // Resetting to -1 makes the next save try to create the city again.
                SaveNewAddressActivity.this.cityId = -1;
                if (appErrorCode == 1001) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.no_netork)).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.server_problem)).show();
                }
            }
        });
        request.withQuery(city);
        request.execute();
    }

    /**
     * Opens the dialog that storeCity and saveUserAddress go on to use. On success the returned id
     * becomes stateId and storeCity follows, so a save with both names typed makes three requests
     * in turn (4133, 4134, then 4130).
     */
    private void storeState() {
        ProgressController.showProgressDialog(this);
        StoreStateRequest storeStateRequest = new StoreStateRequest();
        // The country id is sent as a string, e.g. 7 becomes "7".
        storeStateRequest.setCountryId(countryId + "");
        storeStateRequest.setStateName(userState.getText().toString());
        Request request = ApiExecutor.build(this, 4133, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data, int serviceId) {
                if (data != null) {
                    stateId = data;
                    storeCity();
                }
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                ProgressController.dismissProgressDialog();
                // Resetting to -1 makes the next save create the state again and then the city.
                stateId = -1;
                if (appErrorCode == 1001) {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.no_netork)).show();
                } else {
                    AppToast.makeAppText(SaveNewAddressActivity.this, "" + getString(R.string.server_problem)).show();
                }
            }
        });
        request.withQuery(storeStateRequest);
        request.execute();
    }

    /**
     * Branches on stateId only. A picked state skips state creation, and this method opens the
     * dialog itself because storeState, which would open it, does not run. In both branches the
     * city is created from the typed text.
     */
    private void storeStateAndCity() {
        if (stateId == -1) {
            storeState();
        } else {
            ProgressController.showProgressDialog(this);
            storeCity();
        }
    }

    /**
     * Creates the adapter on the first call and only notifies it after that; this relies on
     * countryList being changed in place.
     */
    private void refreshCountryList() {
        if (countrySpinnerAdapter != null) {
            countrySpinnerAdapter.notifyDataSetChanged();
        } else {
            countrySpinnerAdapter = new CountrySpinnerAdapter(this, countryList);
            mCountry.setAdapter(countrySpinnerAdapter);
        }
    }

    private void refreshCityList() {
        // Empties the city text on every refresh, so a country change, a state pick or a city
        // lookup result all clear what was typed.
        userCity.setText("");
        if (cityAdapter != null) {
            cityAdapter.notifyDataSetChanged();
        } else {
            cityAdapter = new CityAdapter(this, citylist);
            userCity.setAdapter(cityAdapter);
            // Suggestions appear after one typed character.
            userCity.setThreshold(1);
        }
    }

    private void refreshStateList() {
        // Empties the state text on every refresh, in the same way as refreshCityList does for the
        // city.
        userState.setText("");
        if (stateAdapter != null) {
            stateAdapter.notifyDataSetChanged();
        } else {
            stateAdapter = new StateAdapter(this, stateList);
            userState.setAdapter(stateAdapter);
            userState.setThreshold(1);
        }
    }

    private void visibleRetryUI(int errorCode) {
        Logger.e(TAG + " retry just because of ", "" + errorCode);
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.GONE);

        // For 1001 the title and subtitle views keep their current text; any other code sets the
        // server-problem texts.
        if (errorCode != 1001) {
            networkStatusTitle.setText(getResources().getString(R.string.server_problem));
            networkStatusSubTitle.setText(getResources().getString(R.string.try_after_some_time));
        }
    }

    private void networkRequestIsProcessing() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.GONE);
    }

    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /**
     * Runs on create and on each retry tap. Billing loads countries from the server behind the
     * loading panel. Other types check connectivity first, then use the built-in country or show
     * the retry panel with 1001.
     */
    public void reset() {
        setToolBar();
        setLayoutRef();
        refreshCountryList();
        refreshCityList();
        refreshStateList();
        if (addressType == AddressActivity.UserAddressType.BILLING_ADDRESS.ordinal()) {
            networkRequestIsProcessing();
            fetchAllCountry();
        } else {
            if (CommonUtils.isConnected(SaveNewAddressActivity.this)) {
                fetchShippingCountry();
            } else {
                visibleRetryUI(1001);
            }
        }
    }

    /**
     * Fills the list with one country (id 1) without any request, so shipping addresses can only
     * use that country.
     */
    public void fetchShippingCountry() {
        Country country = new Country();
        country.setId(1);
        country.setName("India");
        countryList.clear();
        countryList.add(country);
        refreshCountryList();
        visibleMainContent();
    }

    /**
     * The loading panel stays up until the callback. Success with serviceId 200 shows the form; if
     * the response is null or empty the spinner is empty and validation toasts "Invalid Country".
     * Any other serviceId leaves the loading panel visible, and failure shows the retry panel with
     * the error code.
     */
    public void fetchAllCountry() {
        Request request = ApiExecutor.build(this, 4137, new ResponseCallback<List<Country>>() {
            @Override
            public void onSuccess(List<Country> response, int serviceId) {
                countryList.clear();
                if (serviceId == 200) {
                    if (response != null && !response.isEmpty()) {
                        countryList.addAll(response);
                        refreshCountryList();
                    }
                    visibleMainContent();
                }
            }

            @Override
            public void onFailed(int appErrorCode, String message) {
                Logger.e(TAG, "error during fetch country details and error code is " + appErrorCode);
                visibleRetryUI(appErrorCode);
            }
        });
        request.execute();
    }
}
