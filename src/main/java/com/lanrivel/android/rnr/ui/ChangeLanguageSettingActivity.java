/*
 * Lets the user choose the app language. Languages come from the PrefUtils cache or from service
 * 4402, whose result is cached. The user's current language is marked, and the list is shown in a
 * RecyclerView. Save appears once a not-yet-selected item is tapped and sends service 4403 with
 * that id. On success, screen-specific local data is cleared and user details are fetched again
 * through UserActions; onComplete or onError then closes the flow, and onComplete may reopen
 * HomeActivity. Three layouts, progress, retry and main content, are swapped so that one is
 * visible at a time.
 */
package com.lanrivel.android.rnr.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.FeedUILabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.model.adapters.LanguageListAdapter;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.request_bean.ChangeLanguageRequest;
import com.lanrivel.android.rnr.presenters.ClearCachePresenter;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.api.UserActions;

import java.util.ArrayList;
import java.util.List;

public class ChangeLanguageSettingActivity extends AppCompatActivity implements UserActions.UserActionsListener {

    private RecyclerView languageRecycleView;
    private UserActions action;
    /**
     * The adapter keeps this same list instance, so updates must clear and refill it rather than
     * reassign it.
     */
    private List<LanguageData> languageDataList = new ArrayList<>();

    private LanguageListAdapter languageListAdapter;
    private SweetAlertDialog progressDialog;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private ClearCachePresenter clearCachePresenter;
    private View retryLayout;
    private View inProgressLayout;
    private Button retryButton;
    private View mainContent;
    private TextView networkStatusSubTitle, networkStatusTitle;
    private TextView doneTV;
    private static final String TAG = "ChangeLanguageSettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language_setting);
        // Order matters: presenters supply toolbar labels, and the status views and recycler view
        // must exist before reset() toggles and fills them.
        initPresenter();
        setNetworkStatusUiRef();
        setLayoutRef();
        setToolBarRef();
        reset();

    }

    /*set network status UI*/
    private void setNetworkStatusUiRef() {
        retryLayout = findViewById(R.id.retry);
        inProgressLayout = findViewById(R.id.network_status);
        retryButton = (Button) findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reset();
            }
        });
        mainContent = findViewById(R.id.change_language_activity_main_layout);
        networkStatusSubTitle = (TextView) findViewById(R.id.network_status_subtitle);
        networkStatusTitle = (TextView) findViewById(R.id.network_status_title);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));
    }


    /*start web service request for getting languages*/
    private void reset() {
        fetchLanguages();
    }

    /*init essential UI component*/
    private void initPresenter() {
        action = new UserActions(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(this);
        progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        clearCachePresenter = ClearCachePresenter.getInstance(this);
    }

    /*set toolbar UI*/
    private void setToolBarRef() {
        doneTV = (TextView) findViewById(R.id.done_text_view);
        doneTV.setText(commonScreenLabelPresenter.getSaveLabel());
        doneTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null when nothing is selected or the selected item has no id, and then no
                // request is sent.
                Integer languageId = getSelectedLanguageId();
                if (languageId != null) {
                    changeLanguageRequest(languageId);
                }
            }
        });
        // Save stays hidden until a tap in setSelectedLanguage(int) reveals it; nothing hides it
        // again.
        disableSaveButton();
        TextView cancelTV = (TextView) findViewById(R.id.cancel_text_view);
        cancelTV.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView titleTV = (TextView) findViewById(R.id.screen_title_text_view);
        titleTV.setText(homeScreenLabelPresenter.getChangeLanguageMenuLabel());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, such as the up arrow, just closes the screen.
        finish();
        return true;
    }

    private void enableSaveButton() {
        doneTV.setVisibility(View.VISIBLE);
    }

    private void disableSaveButton() {
        doneTV.setVisibility(View.GONE);
    }


    /*init essential layout reference*/

    private void setLayoutRef() {
        ColorFromAPI colorFromAPI = new ColorFromAPI();
        colorFromAPI.setStatusBarColor(this);
        languageRecycleView = findViewById(R.id.change_language_recycler_view);
        languageRecycleView.setLayoutManager(new LinearLayoutManager(this));
    }


    /*use stored languages or start web service request for getting languages*/
    private void fetchLanguages() {
        List<LanguageData> activeLanguages = PrefUtils.getActiveLanguages(this);
        // A null or empty cache falls back to the network call, which shows the progress layout
        // first.
        if (activeLanguages == null || activeLanguages.isEmpty()) {
            networkRequestIsProcessing();
            Request request = ApiExecutor.build(this, 4402, new ResponseCallback<List<LanguageData>>() {
                @Override
                public void onSuccess(List<LanguageData> response, int serviceId) {
                    // A null response keeps the current list but still shows the main content,
                    // possibly empty.
                    if (response != null) {
                        PrefUtils.storeActiveLanguages(ChangeLanguageSettingActivity.this, response);
                        languageDataList.clear();
                        languageDataList.addAll(response);
                    }
                    // Marking the current language before setAdapter lets the first bind already
                    // show the check.
                    setSelectedLanguage();
                    setAdapter();
                    visibleMainContent();
                }

                @Override
                public void onFailed(int failedErrorCode, String errorBody) {
                    visibleRetryUI(failedErrorCode);
                }
            });
            request.execute();
        } else {
            languageDataList.clear();
            languageDataList.addAll(activeLanguages);
            setSelectedLanguage();
            setAdapter();
            visibleMainContent();
        }

    }

    /*create language adapter or refresh it*/
    private void setAdapter() {
        // Created once; later calls only notify, because the adapter already holds
        // languageDataList.
        if (languageListAdapter == null) {
            languageListAdapter = new LanguageListAdapter(languageDataList, new SelectedItemListener() {
                @Override
                public void getSelectedItem(int position) {
                    setSelectedLanguage(position);
                }
            });
            languageRecycleView.setAdapter(languageListAdapter);
        } else {
            languageListAdapter.notifyDataSetChanged();
        }

    }


    /*start web service request for selected language*/
    private void changeLanguageRequest(Integer languageId) {
        progressDialog.show();
        ChangeLanguageRequest changeLanguageRequest = new ChangeLanguageRequest();
        changeLanguageRequest.setLanguageId(languageId);
        Request request = ApiExecutor.build(this, 4403, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse response, int serviceId) {
                // After the language is saved, cached screen data is dropped before user details
                // are fetched; the outcome arrives in onComplete or onError.
                clearCachePresenter.clearScreenSpecificLocalStorageData(ChangeLanguageSettingActivity.this);
                action.fetchUserDetails(ChangeLanguageSettingActivity.this, true, false);

            }

            @Override
            public void onFailed(int failedErrorCode, String errorBody) {
                progressDialog.dismiss();
                RestClient.handleErrorResponse(ChangeLanguageSettingActivity.this, failedErrorCode, errorBody);
            }
        });
        request.withQuery(changeLanguageRequest);
        request.execute();
    }

    /*call back after user details are fetched for the changed language*/
    @Override
    public void onComplete() {
        progressDialog.dismiss();
        FeedUILabelPresenter.getInstance(this);
        FeedUILabelPresenter.resetInstance(ChangeLanguageSettingActivity.this);

        // The FCM token update is started before any redirect, so it also runs when the screen
        // stays open.
        action.updateFCMToken(this);
        redirectToHome();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        progressDialog.dismiss();
        RestClient.handleErrorResponse(ChangeLanguageSettingActivity.this, errorCode, errorMessage);
    }

    /*redirect user on reward tab on language changed*/
    private void redirectToHome() {
        // Redirects only when remember status is on and the company's default home type equals
        // "REWARD", ignoring case; otherwise the screen stays open with the dialog dismissed.
        if (PrefUtils.getRememberUserStatus(this)) {
            UserDetails userDetails = UserActions.getUserDetails(this);
            if (userDetails != null && userDetails.getCompany() != null && userDetails.getCompany().getDefaultHomeType() != null) {
                if (userDetails.getCompany().getDefaultHomeType().equalsIgnoreCase("REWARD")) {
                    Logger.e(TAG, userDetails.getCompany().getDefaultHomeType());
                    finish();
                    Intent homeIntent = new Intent(this, HomeActivity.class);
                    startActivity(homeIntent);
                    Intent intent = getIntent();
                    intent.setData(null);
                    setIntent(intent);
                }

            }
        }
    }


    /*set selected language*/
    private void setSelectedLanguage(int position) {
        // Without user details holding a language id, taps change nothing and only refresh the
        // list. Example: with A selected and B tapped, B becomes selected, A is cleared and Save
        // appears. Tapping the already-selected item only clears the others.
        UserDetails userDetails = UserActions.getUserDetails(ChangeLanguageSettingActivity.this);
        if (userDetails != null && userDetails.getLanguageId() != null) {
            for (int j = 0; j < languageDataList.size(); j++) {
                if (position == j) {
                    if (!languageDataList.get(j).isSelected()) {
                        languageDataList.get(j).setSelected(true);
                        enableSaveButton();
                    }
                } else {
                    languageDataList.get(j).setSelected(false);
                }
            }
        }
        setAdapter();
    }

    /*handle while request is in progress*/
    private void networkRequestIsProcessing() {
        inProgressLayout.setVisibility(View.VISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    /*set selected language*/
    private void setSelectedLanguage() {
        // Only sets flags and never clears them, so items already marked, for example cached ones,
        // stay selected.
        UserDetails userDetails = UserActions.getUserDetails(ChangeLanguageSettingActivity.this);
        if (userDetails == null || userDetails.getLanguageId() == null) {
            return;
        }
        for (int j = 0; j < languageDataList.size(); j++) {
            if (languageDataList.get(j).getId() != null) {
                if (languageDataList.get(j).getId().equals(userDetails.getLanguageId())) {
                    languageDataList.get(j).setSelected(true);
                }
            }
        }

    }

    /*make main content visible*/
    private void visibleMainContent() {
        inProgressLayout.setVisibility(View.INVISIBLE);
        retryLayout.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

    /*get current selected language id*/
    private Integer getSelectedLanguageId() {
        // The first selected item decides; if it has no id, null is returned even when a later
        // item is also selected.
        for (int i = 0; i < languageDataList.size(); i++) {
            if (languageDataList.get(i).isSelected()) {
                if (languageDataList.get(i).getId() != null) {
                    return languageDataList.get(i).getId();
                } else {
                    return null;
                }
            }
        }
        return null;
    }

    /*handle retry UI visible*/
    private void visibleRetryUI(int failedErrorCode) {
        // 1001: no network connection
        if (failedErrorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            // Other error codes leave the title blank, while the subtitle below still shows the
            // server-problem text.
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        // GONE rather than INVISIBLE, so the retry layout takes the full space.
        inProgressLayout.setVisibility(View.GONE);
        retryLayout.setVisibility(View.VISIBLE);
        mainContent.setVisibility(View.GONE);
    }

    /*call back interface*/
    public interface SelectedItemListener {
        void getSelectedItem(int selectedPosition);

    }

}
