/*
 * Lists the company feed's quiz posts in pages. fetchQuizzes asks Feeds for event type 79 from a
 * given offset. An offset of 0 also shows the loading view. Feeds answers through
 * onFetchingComplete, which resets the list and counter, or onFetchingMoreComplete, which appends.
 * Later pages are requested from the scroll listener at fetchedCount. isLoading blocks overlapping
 * requests, and noMoreQuizzes stops paging after an empty page until a fetch from 0 clears it.
 */
package com.lanrivel.android.rnr.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.QuizScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.quiz.QuizListAdapter;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.api.Feeds;

import java.util.ArrayList;
import java.util.List;

/**
 * The quiz list (menu 113, feed feature 79): the company's quiz posts, a page at a time, in a
 * QuizListAdapter. A tap opens QuizDetailsActivity, which loads the quiz itself (4454).
 */
public class WNewQuizActivity extends AppCompatActivity implements Feeds.FeedFetchingListener {

    /**
     * The feed event type of quiz posts.
     */
    private static final int QUIZ_EVENT_TYPE = 79;

    /**
     * The adapter holds this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private final List<NewFeed> quizList = new ArrayList<>();
    private QuizListAdapter quizListAdapter;
    private Feeds feeds;
    private View mainContent, networkStatus, retry;
    private TextView networkStatusTitle, emptyView;
    private boolean isLoading, noMoreQuizzes;
    /**
     * Counts every feed item received, including posts without a quiz, so it serves as the server
     * offset; for example 10 posts holding 3 quizzes list 3 rows and ask for offset 10 next.
     */
    private int fetchedCount;
    private QuizScreenLabelPresenter quizScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wnew_quiz);
        quizScreenLabelPresenter = new QuizScreenLabelPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        feeds = new Feeds(this, commonScreenLabelPresenter);
        Methods.trackScreenOnFirebase(this, "QUIZ_LIST_PAGE");
        setToolBar();
        setLayoutRef();
        // The first load starts at offset 0, which puts the status view up until an answer or
        // error arrives.
        fetchQuizzes(0);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.tool_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(quizScreenLabelPresenter.getQuizLabel());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void setLayoutRef() {
        mainContent = findViewById(R.id.main_content);
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        networkStatusTitle = findViewById(R.id.network_status_title);
        emptyView = findViewById(R.id.empty_view);
        emptyView.setText(quizScreenLabelPresenter.getNoQuizesFoundText());
        Button retryButton = findViewById(R.id.retry_bttn);
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from offset 0, which also clears noMoreQuizzes.
                fetchQuizzes(0);
            }
        });

        RecyclerView quizRecyclerView = findViewById(R.id.quiz_list);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        quizRecyclerView.setLayoutManager(layoutManager);
        quizListAdapter = new QuizListAdapter(this, quizList);
        quizRecyclerView.setAdapter(quizListAdapter);
        // The next page is asked for when the last row comes into view.
        quizRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Only downward scrolls count. isLoading keeps a fast scroll from sending the same
                // page twice, and noMoreQuizzes stops requests once a page came back empty.
                if (dy > 0 && !isLoading && !noMoreQuizzes
                        && layoutManager.findLastVisibleItemPosition() >= quizList.size() - 1) {
                    fetchQuizzes(fetchedCount);
                }
            }
        });
    }

    private void fetchQuizzes(int offset) {
        // Set before the call, so the scroll listener cannot start a second request while this one
        // runs.
        isLoading = true;
        if (offset == 0) {
            noMoreQuizzes = false;
            networkStatus.setVisibility(View.VISIBLE);
            retry.setVisibility(View.GONE);
            // INVISIBLE rather than GONE, so the list keeps its layout while hidden.
            mainContent.setVisibility(View.INVISIBLE);
        }
        feeds.fetchFeeds(this, offset, "company", QUIZ_EVENT_TYPE, null, this);
    }

    @Override
    public void onFetchingComplete(List<NewFeed> newFeeds) {
        // Clearing makes a retry or a first load replace the rows instead of appending to them.
        quizList.clear();
        fetchedCount = 0;
        // The append path also clears isLoading and notifies the adapter, so those steps are not
        // repeated here.
        onFetchingMoreComplete(newFeeds);
        networkStatus.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        // Checked after filtering, so a page of posts with no quizzes at all still shows the empty
        // view.
        emptyView.setVisibility(quizList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Only posts that carry a quiz are listed; an empty page ends the paging.
     */
    @Override
    public void onFetchingMoreComplete(List<NewFeed> newFeeds) {
        isLoading = false;
        // A null or empty page ends paging; fetchedCount is left as it was.
        if (newFeeds == null || newFeeds.isEmpty()) {
            noMoreQuizzes = true;
        } else {
            fetchedCount += newFeeds.size();
            for (NewFeed feed : newFeeds) {
                // Posts without a quiz are skipped here but were already counted in fetchedCount.
                if (feed.getQuiz() != null) quizList.add(feed);
            }
        }
        quizListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(int errorCode, String errorMessage, int offset) {
        // Cleared so a later scroll can ask for the failed page again; errors on later pages
        // change nothing else on screen.
        isLoading = false;
        if (offset == 0) {
            networkStatus.setVisibility(View.GONE);
            mainContent.setVisibility(View.INVISIBLE);
            retry.setVisibility(View.VISIBLE);
            // Error code 1001 shows the no-internet label, and every other code shows the
            // server-problem text.
            networkStatusTitle.setText(errorCode == 1001 ? commonScreenLabelPresenter.getNoInternetConnectionLabel() : getString(R.string.server_problem));
        }
    }
}
