/*
 * Shows one quiz's summary screen. onCreate reads a serialized Quiz from the intent extra "quiz",
 * sets up the label presenters, toolbar and network panels, and fills the layout from that copy.
 * It then asks the server for fresh details; on success the first returned quiz replaces the field
 * and setLayoutRef runs again. setQuizStatus uses the validity date and the start and completed
 * dates to choose the button text, whether the colour legend shows, and whether results are loaded
 * through QuizPresenter into the RecyclerView. Three sibling panels (networkStatus, retry,
 * mainContent) are switched so that one of them is visible at a time.
 */
package com.lanrivel.android.rnr.quiz;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.QuizScreenLabelPresenter;
import com.lanrivel.android.rnr.model.bean.QuizListDetails;
import com.lanrivel.android.rnr.model.request_bean.QuizDetailsRequest;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;

import java.util.ArrayList;
import java.util.List;

public class QuizDetailsActivity extends AppCompatActivity {
    private static final String TAG = "QuizDetailsActivity";
    /**
     * Starts as the intent copy and is replaced by the server's first result in fetchQuizDetails.
     * The retry button reads the id from whichever copy is current.
     */
    private Quiz quiz;
    private ProgressBar progress;
    private View indicatorParent;
    private RecyclerView quizResultsRecycleView;
    private Button startquiz;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;
    private QuizScreenLabelPresenter quizScreenLabelPresenter;

    private View networkStatus;
    private View retry;
    private View mainContent;
    private TextView networkStatusTitle;
    private TextView networkStatusSubTitle;
    private Button retryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // QuizListAdapter puts the whole Quiz object under this key, so Quiz must be Serializable
        // for the cast to succeed.
        quiz = (Quiz) getIntent().getSerializableExtra("quiz");
        setContentView(R.layout.quiz_details);

        // Must run first, because setToolBar and setLayoutRef both read quizScreenLabelPresenter
        // and would throw on a null presenter.
        initPresenter();
        setToolBar();
        // Has to come before fetchQuizDetails, whose startInitProgress and callbacks use the panel
        // fields assigned here.
        setNetworkRef();
        new ColorFromAPI().setStatusBarColor(QuizDetailsActivity.this);
        if (quiz != null) {
            // The layout is filled from the intent copy at once, but startInitProgress in the
            // following call hides mainContent until the request succeeds or fails.
            setLayoutRef(quiz);
            fetchQuizDetails(quiz.getQuizId());
        } else {
            Toast.makeText(this, "Quiz not found", Toast.LENGTH_LONG).show();
            // Every later step reads fields of quiz, so the screen closes instead of showing an
            // empty layout.
            finish();
        }

    }

    @SuppressLint("ResourceAsColor")
    private void setToolBar() {
        // The title comes from the label presenter, not from a string resource. Brand colour is
        // applied both to the toolbar and to the start/resume button.
        Toolbar toolbar = findViewById(R.id.tool_bar);
        ColorFromAPI.setBrandColor(toolbar);
        toolbar.setTitleTextColor(ContextCompat.getColor(QuizDetailsActivity.this, R.color.abc_primary_text_material_dark));
        toolbar.setTitle(quizScreenLabelPresenter.getSummaryLabel());

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.tool_bar);
        ColorFromAPI.setBrandColor(getWindow().getDecorView().getRootView(), R.id.quiz_open_resume);
    }

    @SuppressLint({"ResourceAsColor", "SetTextI18n"})
    private void setLayoutRef(Quiz quiz) {

        TextView quizTopicLabelView = findViewById(R.id.quiz_topic_label);
        quizTopicLabelView.setText(quizScreenLabelPresenter.getQuizTopicLabel());

        TextView quizValidityLabelView = findViewById(R.id.quiz_valid_till_label);
        quizValidityLabelView.setText(quizScreenLabelPresenter.getQuizValidityLabel());

        TextView quizCreatedByLabelView = findViewById(R.id.quiz_created_by_label);
        quizCreatedByLabelView.setText(quizScreenLabelPresenter.getQuizCreatedByLabel());

        TextView quizNoOfQuesLabelView = findViewById(R.id.quiz_no_of_ques_label);
        quizNoOfQuesLabelView.setText(quizScreenLabelPresenter.getNoOfQuestionsLabel());

        TextView quizStatusLabelView = findViewById(R.id.quiz_status_label);
        quizStatusLabelView.setText(quizScreenLabelPresenter.getStatusLabel());

        TextView indicatorsLabelView = findViewById(R.id.indicators_label);
        indicatorsLabelView.setText(quizScreenLabelPresenter.getColorIndicatorsLabel());

        TextView questionIsAnsweredLabelView = findViewById(R.id.question_is_answered_label);
        questionIsAnsweredLabelView.setText(quizScreenLabelPresenter.getQuestionIsAnsweredLabel());

        TextView questionIsNotAnsweredLabelView = findViewById(R.id.question_is_not_answered_label);
        questionIsNotAnsweredLabelView.setText(quizScreenLabelPresenter.getQuestionNotAnswered());

        TextView questionIsCurrentQuestionLabelView = findViewById(R.id.question_is_current_one_label);
        questionIsCurrentQuestionLabelView.setText(quizScreenLabelPresenter.getQuestionIsCurrentOneLabel());

        TextView questionIsNotVisitedLabelView = findViewById(R.id.question_is_not_visited_label);
        questionIsNotVisitedLabelView.setText(quizScreenLabelPresenter.getQuestionNotVisitedLabel());


        progress = findViewById(R.id.progress_view);
        indicatorParent = findViewById(R.id.indicator_parent);
        quizResultsRecycleView = findViewById(R.id.quiz_result);
        quizResultsRecycleView.setLayoutManager(new LinearLayoutManager(this));
        quizResultsRecycleView.setHasFixedSize(true);
        quizResultsRecycleView.setNestedScrollingEnabled(false);


        TextView quizName = findViewById(R.id.quiz_name);
        TextView quizTitle = findViewById(R.id.quiz_title);
        TextView quizTopic = findViewById(R.id.quiz_topic);
        TextView quizValidTill = findViewById(R.id.quiz_valid_till);
        TextView quizCreatedBy = findViewById(R.id.quiz_created_by);
        TextView quizCreatedByEmail = findViewById(R.id.quiz_created_by_email);
        TextView quizNoOfQues = findViewById(R.id.quiz_no_of_ques);
        TextView quizStatus = findViewById(R.id.quiz_status);


        // A null name, description, topic or creator leaves the view's text unchanged. The
        // validity date is the only field reset to the blank string.
        if (quiz.getName() != null) {
            quizName.setText(quiz.getName() + "");
        }
        if (quiz.getDescription() != null) {
            quizTitle.setText(Utils.fromHtml(quiz.getDescription()) + "");
        }
        if (quiz.getTopic() != null) {
            quizTopic.setText(Utils.fromHtml(quiz.getTopic().trim()) + "");
        }
        // A null validity date shows blank here, while quizStatus treats the same null as open.
        if (quiz.getValidDate() != null) {
            quizValidTill.setText(IDateUtils.getFormattedDate_d_MMM_YYYY(quiz.getValidDate()) + "");
        } else {
            quizValidTill.setText(R.string.blank);
        }
        if (quiz.getCreatedByUser() != null) {
            if (quiz.getCreatedByUser().getName() != null)
                quizCreatedBy.setText(quiz.getCreatedByUser().getName() + "");
        }
        if (quiz.getCreatedByUser() != null) {
            if (quiz.getCreatedByUser().getEmail() != null)
                quizCreatedByEmail.setText(quiz.getCreatedByUser().getEmail() + "");
        }
        quizNoOfQues.setText(quiz.getQuestionCount() + "");
        // quizStatus returns only the open or the closed string, so the label check and the colour
        // check always agree. Closed gives the closed label in red, and open gives the open label
        // in green.
        String quizStus = QuizListAdapter.quizStatus(QuizDetailsActivity.this, IDateUtils.getConvertStringToLongDate(quiz.getValidDate()));
        if (quizStus.equalsIgnoreCase(getString(R.string.open))) {
            quizStatus.setText(quizScreenLabelPresenter.getQuizStatusOpenLabel());
        } else {
            quizStatus.setText(quizScreenLabelPresenter.getQuizStatusClosedLabel());
        }
        if (quizStus.equalsIgnoreCase(getString(R.string.closed))) {
            quizStatus.setTextColor(ContextCompat.getColor(QuizDetailsActivity.this, android.R.color.holo_red_dark));
        } else {
            quizStatus.setTextColor(ContextCompat.getColor(QuizDetailsActivity.this, android.R.color.holo_green_dark));
        }


        startquiz = findViewById(R.id.quiz_open_resume);
        // startquiz must be assigned before this call, because setQuizStatus sets its text and
        // hides its parent.
        setQuizStatus(quiz);
        findViewById(R.id.quiz_open_resume).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The question screen receives the quiz id as an Integer under "quiz", unlike this
                // screen, which receives the whole Quiz object under the same key.
                Intent intent = new Intent(QuizDetailsActivity.this, QuizQuestionActivity.class);
                intent.putExtra("quiz", quiz.getQuizId());
                intent.putExtra("name", quiz.getName() + "");
                startActivity(intent);
            }
        });
        TextView quizDetailsLabel = findViewById(R.id.quiz_details_label);
        quizDetailsLabel.setText(quizScreenLabelPresenter.getDetailsLabel());
        // Views in tvlist get the regular typeface and views in tvlist3 the medium typeface.
        List<TextView> tvlist = new ArrayList<>();
        tvlist.add(quizName);
        tvlist.add(quizTitle);
        tvlist.add(quizDetailsLabel);
        tvlist.add(quizTopicLabelView);
        tvlist.add(quizValidityLabelView);
        tvlist.add(quizCreatedByLabelView);
        tvlist.add(quizNoOfQuesLabelView);
        tvlist.add(quizStatusLabelView);
        tvlist.add(indicatorsLabelView);

        List<TextView> tvlist3 = new ArrayList<>();
        tvlist3.add(quizTopic);
        tvlist3.add(quizValidTill);
        tvlist3.add(quizCreatedBy);
        tvlist3.add(quizCreatedByEmail);
        tvlist3.add(quizNoOfQues);
        tvlist3.add(questionIsAnsweredLabelView);
        tvlist3.add(questionIsNotAnsweredLabelView);
        tvlist3.add(questionIsNotVisitedLabelView);
        tvlist3.add(questionIsCurrentQuestionLabelView);

        Utils.setPoppinsRegular(startquiz);
        Utils.setPoppinsRegular(tvlist);
        Utils.setPoppinsMedium(tvlist3);
    }

    @SuppressLint("ResourceAsColor")
    private void setNetworkRef() {

        // Looks up the three panels that startInitProgress, visibleRetryUI and visibleMainContent
        // switch between.
        networkStatus = findViewById(R.id.network_status);
        retry = findViewById(R.id.retry);
        networkStatusTitle = findViewById(R.id.network_status_title);
        mainContent = findViewById(R.id.main_content);
        retryButton = findViewById(R.id.retry_bttn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refetches with the id of the current quiz field, which may already be the server
                // copy.
                fetchQuizDetails(quiz.getQuizId());
            }
        });
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);


    }


    @SuppressLint("SetTextI18n")
    private void setQuizStatus(Quiz quiz) {
        if (quiz != null) {
            quiz.setShowResultsInd(true);
            String started = quiz.getQuizStartDate();
            String finished = quiz.getQuizCompletedDate();
            String quizStatus = QuizListAdapter.quizStatus(QuizDetailsActivity.this, IDateUtils.getConvertStringToLongDate(quiz.getValidDate()));
            if (quizStatus.equalsIgnoreCase(getString(R.string.closed))) {
                invisibleIndicatorParent();
                if (started != null) {
                    startquiz.setText(quizScreenLabelPresenter.getShowResultLabel());
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                    getQuizResult(quiz);
                } else {
                    startquiz.setText(quizScreenLabelPresenter.getQuizOverText());
                    ((View) startquiz.getParent()).setVisibility(View.GONE);
                }


            } else {
                // Open quizzes are decided from the start and completed dates alone.
                setQuizStatus(quiz, started, finished);
            }
        } else {
            ((View) startquiz.getParent()).setVisibility(View.GONE);
            visibleIndicatorParent();
        }
    }

    @SuppressLint("SetTextI18n")
    private void setQuizStatus(Quiz quiz, String started, String finished) {
        Logger.e(TAG, "called " + started + "," + finished);
        if (started == null && finished == null) {
            startquiz.setText(quizScreenLabelPresenter.getStartQuizLabel());
            visibleIndicatorParent();
        } else if (started != null && finished == null) {
            visibleIndicatorParent();
            startquiz.setText(quizScreenLabelPresenter.getResumeQuizLabel());
        } else {

            // This branch hides the button's parent and the legend and loads the results list.
            if (quiz.isShowResultsInd()) {
                startquiz.setText(quizScreenLabelPresenter.getShowResultLabel());
                ((View) startquiz.getParent()).setVisibility(View.GONE);
                invisibleIndicatorParent();
                getQuizResult(quiz);
                Logger.e(TAG, "called");
            } else {
                ((View) startquiz.getParent()).setVisibility(View.GONE);
                visibleIndicatorParent();

            }

        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's up arrow is handled: it closes the screen. The super call still runs
        // afterwards for every item.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Makes the progress container visible, then asks QuizPresenter for the results of this quiz
     * id. When offline, only a toast appears and the progress container keeps its previous
     * visibility.
     */
    private void getQuizResult(Quiz quiz) {
        if (Validator.isConnected(QuizDetailsActivity.this)) {
            final QuizPresenter quizPresenter = new QuizPresenter(QuizDetailsActivity.this);
            ((View) progress.getParent()).setVisibility(View.VISIBLE);
            progress.setVisibility(View.VISIBLE);
            quizPresenter.getQuizResult(quiz.getQuizId(), new QuizResultResponse() {
                @Override
                public void getQuizResults(QuizResult result) {
                    // On success only the bar is hidden and its parent stays visible. The list is
                    // shown with one adapter over result.getQuestions().
                    progress.setVisibility(View.GONE);
                    quizResultsRecycleView.setVisibility(View.VISIBLE);
                    QuizResultAdapter quizResultAdapter = new QuizResultAdapter(QuizDetailsActivity.this, result.getQuestions());
                    quizResultsRecycleView.setAdapter(quizResultAdapter);
                }

                @Override
                public void noQuizResult() {
                    ((View) progress.getParent()).setVisibility(View.GONE);
                }

                @Override
                public void errorOccured(VolleyError error) {
                    // Methods.onServerError receives the error before the progress container is
                    // hidden.
                    Methods.onServerError(error, QuizDetailsActivity.this);
                    ((View) progress.getParent()).setVisibility(View.GONE);
                }
            });
        } else {
            Toast.makeText(this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
        }
    }

    private void invisibleIndicatorParent() {
        indicatorParent.setVisibility(View.GONE);
    }

    private void visibleIndicatorParent() {
        indicatorParent.setVisibility(View.VISIBLE);
    }

    private void initPresenter() {
        // The common labels come from a shared instance, while a new quiz-label presenter is made
        // for each activity.
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
        quizScreenLabelPresenter = new QuizScreenLabelPresenter(QuizDetailsActivity.this);
    }


    /**
     * Public, so the retry button and onCreate share one path. It shows the loading panel, sends a
     * QuizDetailsRequest carrying only the quiz id as the query, and waits for one of the two
     * callbacks.
     */
    public void fetchQuizDetails(Integer quizId) {
        startInitProgress();
        QuizDetailsRequest request = new QuizDetailsRequest();
        request.setQuizId(quizId);
        Request apiRequest = ApiExecutor.build(this, 4454, new ResponseCallback<QuizListDetails>() {
            @Override
            public void onSuccess(QuizListDetails response, int statusCode) {
                // Main content is shown on every success, even with a null or empty response. In
                // that case the layout keeps what was filled from the intent copy.
                visibleMainContent();
                if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                    // Only the first element of the returned list is used; any further ones are
                    // ignored.
                    quiz = response.getData().get(0);
                    setLayoutRef(quiz);
                }

            }

            @Override
            public void onFailed(int errorCode, String errorBody) {
                // Every failure leads to the retry panel, whatever the code.
                visibleRetryUI(errorCode);
            }
        });
        apiRequest.withQuery(request);
        apiRequest.execute();
    }

    private void startInitProgress() {
        // The loading panel is shown and the retry panel and main content are hidden. INVISIBLE
        // keeps their layout space.
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
    }

    private void visibleRetryUI(int code) {
        Logger.e("QuizDetailsActivity retry just because of ", String.valueOf(code));
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // Only code 1001 gets the no-internet title; any other code clears the title. The subtitle
        // and button text are set the same way in every case.
        if (code == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }

        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    private void visibleMainContent() {
        // Hides the loading and retry panels so only the quiz content shows.
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
    }

}
