/*
 * Lets the user search for a GIF and pick one from a two-column grid, returning the chosen
 * GifResult to the caller as the "name" extra. onCreate loads a first page with no search text.
 * Typing restarts the search, emptying the box clears the list, and scrolling near the end makes
 * PaginationScrollListener load the next page. Every request goes through searchGif, which tags it
 * with an increasing searchRequestId so that responses from superseded requests are dropped. One
 * list, appreciateGifDataList, is shared with GifAdapter and changed in place.
 */
package com.lanrivel.android.rnr.gifview;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.utils.CommonUtils;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.AppreciateScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.HomeScreenLabelPresenter;
import com.lanrivel.android.rnr.util.PaginationScrollListener;
import com.lanrivel.android.rnr.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AppreciateGifActivity extends AppCompatActivity {

    /**
     * Invoked by GifAdapter with the result the user tapped.
     */
    public interface GifListener {
        void itemClicked(AppreciateGifData.GifResult gifResult);
    }

    private List<AppreciateGifData.GifResult> appreciateGifDataList = new ArrayList<>();
    private RecyclerView gifRecycleView;
    private GifAdapter gifAdapter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private AppreciateScreenLabelPresenter appreciateScreenLabelPresenter;
    private HomeScreenLabelPresenter homeScreenLabelPresenter;
    private EditText searchBox;
    /**
     * Both flags are read by PaginationScrollListener to decide whether loadMoreItems may run.
     */
    private boolean isLastPage = false;
    private boolean isLoadingNewData = false;
    private ProgressBar progressView, pagingProgressView;
    /**
     * Cursor from the last non-empty response; it is sent on the next page request when there is
     * no search text.
     */
    private String lastNextDataind;
    /**
     * Only a response whose captured id still equals this counter is applied.
     */
    private int searchRequestId = 0;

    TextView cancelTextView, screenTitleTextView, doneTextView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gif_list_layout);
        // Presenters come first because setLayoutRef reads labels from them; setLayoutRef must run
        // before refereshGiftList, which needs gifRecycleView.
        initPresenter();
        setLayoutRef();
        refereshGiftList();
        // A null text that is not pagination requests the first page of the default list.
        searchGif(null, false);
    }

    private void initPresenter() {
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        homeScreenLabelPresenter = HomeScreenLabelPresenter.getInstance(this);
        appreciateScreenLabelPresenter = new AppreciateScreenLabelPresenter(this);

    }

    private void setLayoutRef() {
        setToolBarRef();
        progressView = (ProgressBar) findViewById(R.id.progress);
        pagingProgressView = (ProgressBar) findViewById(R.id.paging_progress);
        searchBox = (EditText) findViewById(R.id.search_box);
        Utils.setPoppinsRegularOnEditText(searchBox);
        searchBox.setHint(homeScreenLabelPresenter.getSearchLabel() + "");
        searchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The list is cleared before searching, so searchGif finds it empty: it sends no
                // offset or cursor and shows the full-screen progress bar.
                if (charSequence != null && charSequence.length() >= 1) {
                    clearGifList();
                    refereshGiftList();
                    AppreciateGifActivity.this.searchGif(charSequence.toString(), false);
                } else {
                    // Bumping the id makes any in-flight response be ignored, and resetting the
                    // loading flag keeps the scroll listener from staying blocked.
                    searchRequestId++;
                    isLoadingNewData = false;
                    setInvisibleProgress();
                    clearGifList();
                    refereshGiftList();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }


        });

        gifRecycleView = (RecyclerView) findViewById(R.id.list);
        // Two columns per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        gifRecycleView.setLayoutManager(layoutManager);
        gifRecycleView.setHasFixedSize(true);

        gifRecycleView.addOnScrollListener(new PaginationScrollListener(layoutManager) {
            @Override
            protected void loadMoreItems() {
                // The next page uses the current box text; when offline only a toast is shown and
                // no request is made.
                if (CommonUtils.isConnected(AppreciateGifActivity.this)) {
                    searchGif(searchBox.getText().toString(), true);
                } else {
                    Toast.makeText(AppreciateGifActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public boolean isLastPage() {
                return isLastPage;
            }

            @Override
            public boolean isLoading() {
                return isLoadingNewData;
            }
        });
    }

    private void setToolBarRef() {
        cancelTextView = (TextView) findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        doneTextView = (TextView) findViewById(R.id.done_text_view);
        // The done label is blanked, leaving cancel as the only toolbar action.
        doneTextView.setText("");
        screenTitleTextView = (TextView) findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(appreciateScreenLabelPresenter.getAddGifLabel());
    }


    /**
     * Creates and attaches the adapter when it is null, otherwise rebinds it. onSuccess nulls
     * gifAdapter for a fresh search, so a new adapter is attached and the grid is rebuilt.
     */
    private void refereshGiftList() {
        if (gifAdapter == null) {
            gifAdapter = new GifAdapter(this, appreciateGifDataList, new GifListener() {
                @Override
                public void itemClicked(AppreciateGifData.GifResult appreciateGifData) {
                    Intent intent = new Intent();
                    // Passed as a Serializable extra, which GifResult implements.
                    intent.putExtra("name", appreciateGifData);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            gifRecycleView.setAdapter(gifAdapter);
        } else {
            gifAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks the paging fields from the current list. With text "cat" and 20 items loaded, next is
     * 20. With no text and items loaded, the stored cursor is sent instead. With an empty list,
     * neither field is set.
     */
    private void searchGif(String searchText, boolean isPagination) {
        isLoadingNewData = true;
        final int requestId = ++searchRequestId;
        SearchQueryData searchQueryData = new SearchQueryData();
        searchQueryData.setSearchText(searchText);
        if (searchText != null && (!searchText.equals("")) && !appreciateGifDataList.isEmpty()) {
            searchQueryData.setNext(appreciateGifDataList.size());
        } else if (!appreciateGifDataList.isEmpty()) {
            searchQueryData.setLastNextDataind(lastNextDataind);
        }
        // Shown before the request, while the list is still in its pre-response state.
        visibleProgress();
        Request request = ApiExecutor.build(this, 4441, new ResponseCallback<AppreciateGifData>() {
            @Override
            public void onSuccess(AppreciateGifData result, int statusCode) {
                // Drops stale replies. If typing issued request 3 and then request 4, a late reply
                // to 3 is ignored because the counter is now 4.
                if (requestId != searchRequestId) {
                    return;
                }
                isLoadingNewData = false;
                // The last-page flag is cleared on every applied success and set again only when
                // the page comes back empty.
                isLastPage = false;
                setInvisibleProgress();
                // A fresh search replaces the list contents instead of appending to them.
                if (!isPagination) {
                    clearGifList();
                    gifAdapter = null;
                }
                if (result != null && result.getResults() != null && !result.getResults().isEmpty()) {
                    lastNextDataind = result.getNext();
                    appreciateGifDataList.addAll(result.getResults());
                } else {
                    // An empty or missing result list ends paging and clears the cursor.
                    lastNextDataind = null;
                    isLastPage = true;

                }

                refereshGiftList();
            }

            @Override
            public void onFailed(int errorCode, String message) {
                if (requestId != searchRequestId) {
                    return;
                }
                isLoadingNewData = false;
                setInvisibleProgress();
                // A failed fresh search leaves the grid empty, while a failed page load keeps the
                // items already shown.
                if (!isPagination) {
                    clearGifList();
                    refereshGiftList();
                }
                RestClient.handleErrorResponse(AppreciateGifActivity.this, errorCode, message);
            }
        });
        request.withQuery(searchQueryData);
        request.execute();
    }

    private void clearGifList() {
        appreciateGifDataList.clear();
    }

    /**
     * An empty list gets the full-screen spinner; a list that is being appended to gets the bottom
     * paging spinner.
     */
    private void visibleProgress() {
        if (appreciateGifDataList.isEmpty()) {
            progressView.setVisibility(View.VISIBLE);
            pagingProgressView.setVisibility(View.GONE);


        } else {
            progressView.setVisibility(View.GONE);
            pagingProgressView.setVisibility(View.VISIBLE);
        }

    }

    private void setInvisibleProgress() {
        progressView.setVisibility(View.GONE);
        pagingProgressView.setVisibility(View.GONE);
    }
}
