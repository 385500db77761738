/*
 * Shows a paged list of surveys, loading the screen's translated labels before the first page. On
 * create it builds the presenters, wires the views and calls reset, which fetches and caches the
 * survey-screen translation if needed and then calls fetchSurveyList. The shared surveys list
 * drives the paging: its size is the offset of the next request, so clearing it restarts loading
 * from the first page. Pull-to-refresh, retry, the completed/uncompleted filter and a successful
 * survey submission all clear the list or re-run reset, and scrolling to the end fetches the next
 * page after a one-second delay.
 */
package com.lanrivel.android.rnr.survey;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.ui_components.EndlessScrollListener;
import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.Survey;
import com.lanrivel.android.rnr.model.SurveyScreenTranslationResponse;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class SurveyListActivity extends AppCompatActivity {

    public static final String TAG = "SurveyListActivity";
    private SurveyListAdapter surveyListAdapter;
    private RecyclerView surveyList;
    private SurveyPresenter surveyPresenter;
    private ProgressBar loadMoreProgress;
    private Handler handler;
    /**
     * The adapter holds this same list instance, so every clear or addAll here must be followed by
     * notifyDataSetChanged; its size is also the paging offset.
     */
    private List<Survey> surveys = new ArrayList<>();
    /**
     * Number of surveys asked for in each page request.
     */
    private static int SURVEY_PAGE_SIZE = 10;
    private SwipeRefreshLayout swipeRefreshLayout;
    private FloatingActionButton filterActionButton;
    private SurveyFilterBottomSheet surveyFilterBottomSheet;
    /**
     * Filter flag sent with every page request; it is set only by the filter bottom sheet and
     * stays false until the user picks a filter.
     */
    private boolean isCompletedSurveyReq = false;

    private View networkStatus;
    private View retry;
    private Button retryButton;
    private View mainContent;
    private TextView networkStatusTitle, networkStatusSubTitle;
    private TextView noSurveyFoundTV;
    private View noData;

    private SurveyScreenLabelPresenter surveyScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.survey_list_layout);

        // Must run first: setToolbarRefs reads the label presenters, and the scroll listener posts
        // to the handler created here.
        initPresenter();
        setNetworkStatusUiRef();
        setToolbarRefs();
        setLayoutRef();
        // Starts the translation-then-list loading sequence.
        reset();
    }

    private void setToolbarRefs() {
        TextView cancelButton = findViewById(R.id.cancel_text_view);
        // The toolbar is set up again after data loads, so labels are reapplied from whichever
        // presenter is current.
        if (commonScreenLabelPresenter != null) {
            cancelButton.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        }

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        TextView doneButton = findViewById(R.id.done_text_view);
        doneButton.setVisibility(View.GONE);

        TextView  screenTitle= findViewById(R.id.screen_title_text_view);
        if (surveyScreenLabelPresenter != null) {
            screenTitle.setText(surveyScreenLabelPresenter.getSurveyTitleLabel());
        }

    }

    private void setLayoutRef() {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_list);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_normal, R.color.green_normal, R.color.purple_normal, R.color.red_normal);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshCompleteSurveyUI();
            }
        });


        loadMoreProgress = (ProgressBar) findViewById(R.id.load_more_progress);
        // Hidden until a later page is requested; the first page uses the full-screen progress
        // instead.
        hideLoadMoreProgress();

        noSurveyFoundTV = findViewById(R.id.no_data_found_tv);
        noData = findViewById(R.id.no_data);

        surveyList = (RecyclerView) findViewById(R.id.list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        surveyList.setLayoutManager(mLayoutManager);
        setListenerOnSurveyListView(mLayoutManager);

        setSurveyListAdapter();

        filterActionButton = findViewById(R.id.filter);
        Utils.setFloatingColor(filterActionButton);
        filterActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterClicked();
            }
        });

    }

    /**
     * Online, it empties the list so the next fetch uses offset 0 and takes the first-page path;
     * offline, it keeps the current rows and only shows a toast.
     */
    private void refreshCompleteSurveyUI() {
        if (CommonUtils.isConnected(SurveyListActivity.this)) {
            swipeRefreshLayout.setRefreshing(true);
            surveys.clear();
            // Notifying before reset removes the old rows at once instead of leaving them on
            // screen while the first page loads.
            surveyListAdapter.notifyDataSetChanged();
            swipeRefreshLayout.setRefreshing(false);
            reset();
        } else {
            swipeRefreshLayout.setRefreshing(false);
            Toast.makeText(this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    private void setSurveyListAdapter() {
        surveyListAdapter = new SurveyListAdapter(this, surveys);
        surveyList.setAdapter(surveyListAdapter);
    }

    private void setListenerOnSurveyListView(LinearLayoutManager mLayoutManager) {
        surveyList.addOnScrollListener(new EndlessScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int page) {
                // Posted on the activity's handler so onDestroy can cancel a pending load.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // Connectivity is checked when the delayed task runs, not when the scroll
                        // happened.
                        if (CommonUtils.isConnected(SurveyListActivity.this)) {
                            fetchSurveyList();
                        } else {
                            Toast.makeText(SurveyListActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, 1000);

            }
        });
    }

    private void setNetworkStatusUiRef() {
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        retryButton = findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry re-runs the whole sequence, including the translation check, not just the
                // failed list request.
                reset();
            }
        });
        mainContent = findViewById(R.id.main_content);
        networkStatusTitle = findViewById(R.id.network_status_title);
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        retryButton.setBackgroundColor(ColorFromAPI.brandColorCode(this));

    }

    private void reset() {
        fetchSurveyScreenTranslation();
    }

    /**
     * Replaces both the progress and the list with the retry panel, so even a failed later page
     * hides the rows already loaded.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e("SurveyListActivity retry just because of ", String.valueOf(errorCode));
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        filterActionButton.setVisibility(View.INVISIBLE);
        // 1001: no internet connection
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        // The subtitle and button text are set for every error code; only the title depends on the
        // code.
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }


    /**
     * Chooses between the list and the empty-state view by whether any survey has been loaded.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        filterActionButton.setVisibility(View.VISIBLE);
        // For example, after noSurvey on the first page the list is empty, so the no-data label is
        // shown and the RecyclerView is removed from layout.
        if (!surveys.isEmpty()) {
            noData.setVisibility(View.GONE);
            surveyList.setVisibility(View.VISIBLE);
        } else {
            noData.setVisibility(View.VISIBLE);
            noSurveyFoundTV.setText(surveyScreenLabelPresenter.getNoDataFoundLabel());
            surveyList.setVisibility(View.GONE);
        }
    }

    /**
     * Leaves the filter button's visibility untouched.
     */
    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
        hideLoadMoreProgress();
    }

    /**
     * The progress shown depends on whether this is the first page: empty list gives the
     * full-screen spinner, otherwise the footer spinner.
     */
    private void fetchSurveyList() {
        if (surveys.isEmpty()) {
            startInitProgress();
        } else {
            showLoadMoreProgress();
        }
        // Offset is the current row count; after two full pages of 10 it is 20, and
        // SurveyPresenter then calls moreSurveyList or noMoreSurvey instead of the first-page
        // callbacks.
        surveyPresenter.getSurveyList(surveys.size(), SURVEY_PAGE_SIZE, isCompletedSurveyReq, new SurveyResponse() {
            @Override
            public void surveyList(List<Survey> surveyList) {
                Logger.d(TAG, "fetchSurveyList - successfully fetched survey list!");
                stopProgress();
                // First page: rows are appended, then the label presenter and toolbar are rebuilt
                // before the content is shown.
                surveys.addAll(surveyList);
                surveyListAdapter.notifyDataSetChanged();
                setLayoutData();
                visibleMainContent();
            }

            @Override
            public void moreSurveyList(List<Survey> surveyList) {
                hideLoadMoreProgress();
                visibleMainContent();
                surveys.addAll(surveyList);
                surveyListAdapter.notifyDataSetChanged();
            }

            @Override
            public void noMoreSurvey() {
                Logger.d(TAG, "noMoreSurvey - successfully fetched survey list");
                hideLoadMoreProgress();
                visibleMainContent();
            }

            @Override
            public void noSurvey() {
                Logger.d(TAG, "fetchSurveyList - successfully fetched survey list but found null or empty!");
                stopProgress();
                setLayoutData();
                visibleMainContent();
            }

            @Override
            public void errorOccured(int errorCode, String message) {
                visibleRetryUI(errorCode);
            }
        });

    }

    /**
     * Shows the full-screen progress, then loads the list straight away when a cached translation
     * exists, otherwise requests it first.
     */
    private void fetchSurveyScreenTranslation() {
        startInitProgress();
        SurveyScreenTranslationResponse surveyScreenTranslationResponse = PrefUtils.getSurveyScreenTranslation(SurveyListActivity.this);
        if (surveyScreenTranslationResponse != null) {
            fetchSurveyList();
        } else {
            TranslationRequest translationRequest = new TranslationRequest();
            List<Integer> screenIds = new ArrayList<Integer>();
            screenIds.add(28);
            translationRequest.setScreenIdList(screenIds);
            translationRequest.setTypeId(920);
            Request request = ApiExecutor.build(this, 4435, new ResponseCallback<SurveyScreenTranslationResponse>() {
                @Override
                public void onSuccess(SurveyScreenTranslationResponse surveyScreenTranslationResponse, int apiToken) {
                    Logger.d(TAG, "fetchSurveyScreenTranslation - data fetched successfully!");
                    // A null response is not stored, but the list is still fetched, so the next
                    // reset will ask for the translation again.
                    if (surveyScreenTranslationResponse != null) {
                        PrefUtils.storeSurveyScreenTranslation(SurveyListActivity.this, surveyScreenTranslationResponse);
                    }
                    // A new adapter is built over the same surveys list, so its label presenter is
                    // created again after the translation is stored.
                    setSurveyListAdapter();
                    fetchSurveyList();
                }

                @Override
                public void onFailed(int failureCode, String failureValue) {
                    Logger.e(TAG, "fetchSurveyScreenTranslation - failed to fetch data : " + failureValue);
                    visibleRetryUI(failureCode);
                    // The retry panel is shown here as well as any handling done by RestClient.
                    RestClient.handleErrorResponse(SurveyListActivity.this, failureCode, failureValue);
                }
            });
            request.withQuery(translationRequest);
            request.execute();
        }
    }

    /**
     * Called once a first page arrives, so the title and cancel labels reflect the label presenter
     * built at that point.
     */
    private void setLayoutData() {
        reInitLanguagePresenter();
        setToolbarRefs();
    }

    private void reInitLanguagePresenter() {
        surveyScreenLabelPresenter = new SurveyScreenLabelPresenter(SurveyListActivity.this);
    }

    private void initPresenter() {
        surveyPresenter = new SurveyPresenter(this);
        surveyScreenLabelPresenter = new SurveyScreenLabelPresenter(SurveyListActivity.this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(SurveyListActivity.this);
        handler = new Handler();
    }

    private void filterClicked() {
        if (surveyFilterBottomSheet == null) {
            // The bottom sheet is created once and reused; choosing a filter clears the list so
            // the fetch restarts at offset 0 with the new flag.
            surveyFilterBottomSheet = new SurveyFilterBottomSheet(this, surveyScreenLabelPresenter, new SurveyFilterBottomSheet.SelectedSurvey() {
                @Override
                public void selectedSurveyFilter(boolean completedSurvey) {
                    isCompletedSurveyReq = completedSurvey;
                    surveyFilterBottomSheet.dismiss();
                    surveys.clear();
                    if(surveyListAdapter!=null) {
                        surveyListAdapter.notifyDataSetChanged();
                    }
                    fetchSurveyList();
                }
            });
        } else {
            // Later clicks show the existing sheet, which keeps its callback and label presenter.
            surveyFilterBottomSheet.show();
        }

    }

    private void showLoadMoreProgress() {
        loadMoreProgress.setVisibility(View.VISIBLE);
    }

    private void hideLoadMoreProgress() {
        loadMoreProgress.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with this request code comes from SurveyQuestionActivity started by the
        // adapter; refreshing reloads the list from the first page.
        if(resultCode == RESULT_OK && requestCode== SurveyListAdapter.SUCCESSFULLY_SUBMITED_SURVEY_RESPONSE_CODE){
            refreshCompleteSurveyUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes any pending load-more task so it cannot run after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
