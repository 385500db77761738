/*
 * Runs one survey screen: it trades the survey id from the launching intent for a token, loads
 * that survey's questions into a list shared by a question pager and a row of indicators, then
 * saves each answer to the server before moving on. The token request succeeds before the question
 * fetch runs, and the fetched questions fill the list that both adapters already read. The Next
 * button posts the current question's answer and only then moves the pager, updating the indicator
 * states. The last page turns Next into Submit, which posts the last answer, checks every
 * mandatory question and then submits the whole survey with the same token.
 */
package com.lanrivel.android.rnr.survey;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.api_service_executor.RestClient;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.UserOption;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;

import java.util.ArrayList;
import java.util.List;

/**
 * Every survey call goes through this activity's fields, so a token, question list and adapters
 * exist only after onCreate has run with a valid survey id.
 */
public class SurveyQuestionActivity extends AppCompatActivity {
    private static final String TAG = "SurveyQuestionActivity";

    private SurveyQuestionIndicatorAdapter surveyQuestionIndicatorAdapter;
    private View retry;
    private Button nextQuestion;
    private Button retryButton;
    private View mainContent;
    private View networkStatus;
    private TextView networkStatusTitle;
    private Button prevQuestion;
    private TextView questionNotFoundText;
    private TextView networkStatusSubTitle;

    private View questionNotFoundView;
    private ViewPager questionViewPager;
    private View nextArrowImage;
    private RecyclerView totalQuestionIndRecycleView;
    /**
     * This one list instance is handed to both adapters and later filled in place with addAll, so
     * it must never be reassigned.
     */
    private List<SurveyQuestion> questionsBeanList = new ArrayList<>();
    private TextView titleTextView;
    private SurveyQuestionPagerAdapter surveyQuestionPagerAdapter;
    private SurveyPresenter surveyPresenter;
    /**
     * Holds the full fetched survey so the final mandatory check can look at every question, not
     * only the page on screen.
     */
    private SurveyQuestionAndOptions surveyQuestionAndDetails;
    /**
     * Set only by a successful token call; it keys the question fetch, each answer body and the
     * final submit.
     */
    private String surveyToken;
    private int surveyId;
    private TextView cancelTextView;
    private TextView screenTitleTextView;
    private View previousParentView;
    private View nextParentView;
    private SweetAlertDialog progressDialog;
    private TextView doneTextView;
    private SurveyScreenLabelPresenter surveyScreenLabelPresenter;
    private CommonScreenLabelPresenter commonScreenLabelPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra gives -1, and then no views past the toolbar are wired and no network
        // call is made.
        surveyId = getIntent().getIntExtra("survey", -1);
        setContentView(R.layout.survey_questions_layout);
        // Must run before setToolBar, because every toolbar label is read from these presenters.
        initPresenter();
        // The toolbar comes first: setLayoutRef ends by styling its done button.
        setToolBar();

        // With no valid id the pager stays null, which is why currentQuestionSubmit checks for a
        // null pager before using it.
        if (surveyId != -1) {
            setLayoutRef();
            getSurveyToken();
        }

    }

    private void initPresenter() {
        surveyScreenLabelPresenter = new SurveyScreenLabelPresenter(this);
        commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    }

    private void setToolBar() {
        cancelTextView = findViewById(R.id.cancel_text_view);
        cancelTextView.setText(commonScreenLabelPresenter.getCancelButtonLabel());
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneTextView = findViewById(R.id.done_text_view);
        doneTextView.setText(surveyScreenLabelPresenter.getSubmitLabel());
        // The toolbar Done button submits from whatever page is showing; changeNextToSubmit hides
        // it on the last page, where the Submit button takes its place.
        doneTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Validator.isConnected(SurveyQuestionActivity.this)) {
                    currentQuestionSubmit();
                } else {
                    Toast.makeText(SurveyQuestionActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        screenTitleTextView = findViewById(R.id.screen_title_text_view);
        screenTitleTextView.setText(surveyScreenLabelPresenter.getSurveyTitleLabel());

    }

    private void setLayoutRef() {
        // One dialog is built here and reused for every answer and submit call; each success or
        // error callback must dismiss it.
        progressDialog = Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());
        nextArrowImage = findViewById(R.id.next_question_image);
        titleTextView = findViewById(R.id.title);
        networkStatus = findViewById(R.id.network_status);
        questionNotFoundText = findViewById(R.id.survey_not_found_text);
        questionNotFoundView = findViewById(R.id.survey_not_found);
        retry = findViewById(R.id.retry);
        networkStatusTitle = findViewById(R.id.network_status_title);
        mainContent = findViewById(R.id.main_content);
        retryButton = findViewById(R.id.retry_bttn);
        // Retry starts again from the token request, since the question fetch cannot run without a
        // token.
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSurveyToken();
            }
        });
        networkStatusSubTitle = findViewById(R.id.network_status_subtitle);
        totalQuestionIndRecycleView = findViewById(R.id.total_question_list);
        // Uses the custom manager below so each smoothScrollToPosition call goes through its own
        // scroller.
        totalQuestionIndRecycleView.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(this, LinearLayoutManager.HORIZONTAL, false));
        surveyQuestionIndicatorAdapter = new SurveyQuestionIndicatorAdapter(this, questionsBeanList);
        totalQuestionIndRecycleView.setAdapter(surveyQuestionIndicatorAdapter);
        questionViewPager = findViewById(R.id.question_view_pager);
        // While a fake drag is in progress ViewPager eats real touch events, and this class never
        // ends the drag, so swipes are blocked and pages change only through setCurrentItem from
        // the buttons or the indicators.
        questionViewPager.beginFakeDrag();
        // The button look is switched in onPageScrolled, which also fires when setCurrentItem
        // moves the pager, so the buttons follow every page change.
        questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                // For example, with 5 questions, reaching position 4 turns Next into Submit; any
                // earlier position restores Next.
                if (i == questionsBeanList.size() - 1) {
                    changeNextToSubmit();
                } else {
                    changeSubmitToNext();
                }
                // The first page has nothing behind it, so the Previous container is removed from
                // the layout there.
                if (i == 0) {
                    invisiblePreviousButton();
                } else {
                    visiblePreviousButton();
                }

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {


            }
        });
        // The fragment manager comes from this activity, and the adapter reads the shared list,
        // which is still empty until the fetch succeeds.
        surveyQuestionPagerAdapter = new SurveyQuestionPagerAdapter(getSupportFragmentManager(), questionsBeanList);
        questionViewPager.setAdapter(surveyQuestionPagerAdapter);
        surveyPresenter = new SurveyPresenter(this);
        prevQuestion = findViewById(R.id.prev_question);
        prevQuestion.setText(surveyScreenLabelPresenter.getPreviousLabel());
        prevQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousBttnClickd();
            }
        });
        previousParentView = findViewById(R.id.prev_parent);
        previousParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousBttnClickd();
            }
        });
        nextQuestion = findViewById(R.id.next_question);
        nextQuestion.setText(surveyScreenLabelPresenter.getNextLabel());
        nextQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextBttnClicked();
            }
        });
        nextParentView = findViewById(R.id.next_parent);

        nextParentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextBttnClicked();
            }
        });

        setFontOnTexts();
    }

    /**
     * Handles both looks of the right-hand button: in Next mode it saves the current answer and
     * only then advances, while in Submit mode it runs the full submit.
     */
    private void nextBttnClicked() {

        if (Validator.isConnected(SurveyQuestionActivity.this)) {
            // The tag is null until the first onPageScrolled call sets it, and a null tag takes
            // the submit branch.
            if (nextQuestion.getTag() == SubmitButtonTag.NEXT) {
                Logger.i(TAG, "Next bttn clicked");
                // On the last page in Next mode nothing happens, because there is no following
                // page to move to.
                if (questionsBeanList.size() > questionViewPager.getCurrentItem() + 1) {
                    // A mandatory question with no chosen option blocks the move and shows the
                    // validation toast instead of calling the server.
                    if (isQuestionAnswered(questionsBeanList.get(questionViewPager.getCurrentItem()))) {
                        SurveyAnswered surveyAnsRequestBody = getAnsweredSheet();

                        if (surveyAnsRequestBody != null) {
                            progressDialog.show();
                            // The pager moves only after the server accepts this answer, so an
                            // error leaves the user on the same question.
                            surveyPresenter.submitSurveyAns(surveyAnsRequestBody, new SubmitSurveyResponse() {
                                @Override
                                public void onSuccess(String msg) {
                                    progressDialog.dismiss();
                                    // setNextItem runs first because updatePreviousIndicator marks
                                    // the page before the new current item, which is the one just
                                    // left.
                                    setNextItem();
                                    updatePreviousIndicator();
                                    scrollListToCurrentPosition();
                                }

                                @Override
                                public void errorOccured(int errorCode, String errorBody) {
                                    progressDialog.dismiss();
                                    RestClient.handleErrorResponse(SurveyQuestionActivity.this, errorCode, errorBody);
                                }
                            });
                        } else {
                            Logger.e(TAG, "ans sheet request is null");
                        }


                    } else {
                        Toast.makeText(SurveyQuestionActivity.this, surveyScreenLabelPresenter.getValidationMarkAllRequiredQuestion(), Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                Logger.i(TAG, "Submit bttn clicked");
                currentQuestionSubmit();
            }
        } else {
            Toast.makeText(SurveyQuestionActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Going back sends nothing to the server; updateNextIndicator then marks the page just left,
     * which now sits at current + 1.
     */
    private void previousBttnClickd() {
        if (questionViewPager.getCurrentItem() > 0) {
            setPreviousItem();
            updateNextIndicator();
            scrollListToCurrentPosition();
        }
    }

    /**
     * Keeps the indicator row scrolled so the pager's current position is visible.
     */
    private void scrollListToCurrentPosition() {
        totalQuestionIndRecycleView.smoothScrollToPosition(questionViewPager.getCurrentItem());
    }

    /**
     * The home (up) item closes the screen without saving anything; other items go to the default
     * handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            finish();
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new fragment for each position from the shared list, so getCount grows as soon as
     * the list is filled and notifyDataSetChanged is called.
     */
    class SurveyQuestionPagerAdapter extends FragmentStatePagerAdapter {
        private List<SurveyQuestion> questionsBeanList;


        public SurveyQuestionPagerAdapter(FragmentManager fm, List<SurveyQuestion> questionsBeanList) {
            super(fm);
            this.questionsBeanList = questionsBeanList;
        }

        @Override
        public Fragment getItem(int position) {
            return SurveyQuestionFragment.newInstance(questionsBeanList.get(position));
        }

        @Override
        public int getCount() {
            return questionsBeanList.size();
        }


    }

    public void invisiblePreviousButton() {
        ((View) prevQuestion.getParent()).setVisibility(View.GONE);
    }

    public void visiblePreviousButton() {
        ((View) prevQuestion.getParent()).setVisibility(View.VISIBLE);
    }

    /**
     * Marks the button with the SUBMIT tag and brand colours and hides the arrow and the toolbar
     * Done button, so only one submit control shows on the last page.
     */
    public void changeNextToSubmit() {
        nextQuestion.setText(surveyScreenLabelPresenter.getSubmitLabel());
        nextQuestion.setTag(SubmitButtonTag.SUBMIT);
        nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.white_text));
        ((View) nextQuestion.getParent()).setBackgroundColor(ColorFromAPI.getBrandColor());
        nextQuestion.setBackgroundColor(ColorFromAPI.getBrandColor());
        nextArrowImage.setVisibility(View.GONE);
        doneTextView.setVisibility(View.GONE);

    }

    /**
     * Reverses changeNextToSubmit: NEXT tag, white background, black text, and the arrow and
     * toolbar Done button visible again.
     */
    public void changeSubmitToNext() {
        nextQuestion.setText(surveyScreenLabelPresenter.getNextLabel());
        nextQuestion.setTag(SubmitButtonTag.NEXT);
        nextArrowImage.setVisibility(View.VISIBLE);
        nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.black));
        ((View) nextQuestion.getParent()).setBackgroundColor(ContextCompat.getColor(this, R.color.white_text));
        nextQuestion.setBackgroundColor(ContextCompat.getColor(this, R.color.white_text));
        doneTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Stored as the Next button's view tag; nextBttnClicked reads it to choose between advancing
     * and the full submit.
     */
    enum SubmitButtonTag {
        NEXT,
        SUBMIT
    }

    /**
     * This method will give a SurveyAnswered post request body
     * according to current question ans state
     */
    protected SurveyAnswered getAnsweredSheet() {
        // The body always holds exactly one question entry. For example, options 11, 12 and 13
        // with only 12 chosen give user options [12], along with the question's id and remarks and
        // the survey token as the key.
        SurveyQuestion answeredSurvey = questionsBeanList.get(questionViewPager.getCurrentItem());
        SurveyAnswered surveyAnswered = new SurveyAnswered();
        surveyAnswered.setSecretKey(surveyToken);
        List<SurveyAnswered.OptionsBean> optionsBeen = new ArrayList<>();
        SurveyAnswered.OptionsBean optionsBean = new SurveyAnswered.OptionsBean();
        optionsBean.setId(answeredSurvey.getId());
        optionsBean.setRemarks(answeredSurvey.getRemarks());
        List<SurveyAnswered.OptionsBean.OptionsId> optionsIdList = new ArrayList<>();
        for (int i = 0; i < answeredSurvey.getOptions().size(); i++) {
            if (answeredSurvey.getOptions().get(i).isUserResponse()) {
                SurveyAnswered.OptionsBean.OptionsId optionsId = new SurveyAnswered.OptionsBean.OptionsId();
                optionsId.setId(answeredSurvey.getOptions().get(i).getId());
                optionsIdList.add(optionsId);
            }
        }
        optionsBean.setUserOptions(optionsIdList);
        optionsBeen.add(optionsBean);
        surveyAnswered.setSurveyQuestions(optionsBeen);

        return surveyAnswered;
    }


    /**
     * Marks the current page CURRENT and the page after it ANSWERED if any option is chosen, else
     * VISITED; it is called right after the pager has moved back one page.
     */
    private void updateNextIndicator() {
        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(SurveyQuestion.SurveyQuestionState.CURRENT);
        //if next is not answered then it will be visited else answered
        SurveyQuestion.SurveyQuestionState surveyQuestionState = getQuestionState(questionViewPager.getCurrentItem() + 1);
        if (surveyQuestionState == null) {
            questionsBeanList.get(questionViewPager.getCurrentItem() + 1).setQuestionState(SurveyQuestion.SurveyQuestionState.VISITED);
        } else {
            questionsBeanList.get(questionViewPager.getCurrentItem() + 1).setQuestionState(surveyQuestionState);
        }
        surveyQuestionIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Mirror of updateNextIndicator for the page before the current one; it is called right after
     * the pager has moved forward one page.
     */
    private void updatePreviousIndicator() {
        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(SurveyQuestion.SurveyQuestionState.CURRENT);
        //if previous is not answered then it will be visited else answered
        SurveyQuestion.SurveyQuestionState surveyQuestionState = getQuestionState(questionViewPager.getCurrentItem() - 1);
        if (surveyQuestionState == null) {
            questionsBeanList.get(questionViewPager.getCurrentItem() - 1).setQuestionState(SurveyQuestion.SurveyQuestionState.VISITED);
        } else {
            questionsBeanList.get(questionViewPager.getCurrentItem() - 1).setQuestionState(surveyQuestionState);
        }
        surveyQuestionIndicatorAdapter.notifyDataSetChanged();

    }

    private void setNextItem() {
        questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() + 1);
    }

    private void setPreviousItem() {
        questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() - 1);
    }

    private void markFirstItemIsSelected() {
        questionsBeanList.get(0).setQuestionState(SurveyQuestion.SurveyQuestionState.CURRENT);
    }

    /**
     * Returns ANSWERED as soon as one option has a user response, otherwise null, which callers
     * turn into VISITED.
     */
    private SurveyQuestion.SurveyQuestionState getQuestionState(int pos) {
        SurveyQuestion questionsBean = questionsBeanList.get(pos);
        SurveyQuestion.SurveyQuestionState surveyQuestionState = null;
        // The labeled break leaves the loop at the first chosen option; the result is the same as
        // scanning all of them.
        findQuestionState:
        {
            for (int i = 0; i < questionsBean.getOptions().size(); i++) {
                if (questionsBean.getOptions().get(i).isUserResponse()) {
                    surveyQuestionState = SurveyQuestion.SurveyQuestionState.ANSWERED;
                    break findQuestionState;
                }
            }
        }
        return surveyQuestionState;
    }

    /**
     * Saves the current page's answer and, if that works, goes on to the whole-survey submit; it
     * is shared by the toolbar Done button and the Submit-mode button.
     */
    private void currentQuestionSubmit() {
        // The pager is null when onCreate skipped setLayoutRef for a missing survey id, and an
        // empty list means nothing was loaded.
        if (questionViewPager == null || questionsBeanList.isEmpty()) {
            return;
        }
        if (isQuestionAnswered(questionsBeanList.get(questionViewPager.getCurrentItem()))) {
            progressDialog.show();
            SurveyAnswered surveyAnsRequestBody = getAnsweredSheet();
            if (surveyAnsRequestBody != null) {
                // The dialog shown above stays up through both network calls; finalSurveySubmit
                // dismisses it on every path.
                surveyPresenter.submitSurveyAns(surveyAnsRequestBody, new SubmitSurveyResponse() {
                    @Override
                    public void onSuccess(String msg) {
                        finalSurveySubmit();


                    }

                    @Override
                    public void errorOccured(int errorCode, String errorBody) {
                        progressDialog.dismiss();
                        RestClient.handleErrorResponse(SurveyQuestionActivity.this, errorCode, errorBody);
                    }
                });
            } else {
                Logger.e(TAG, " Ans sheet request is null");
            }

        } else {
            Toast.makeText(SurveyQuestionActivity.this, surveyScreenLabelPresenter.getValidationMarkAllRequiredQuestion(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Checks all questions, not just the current one, and only then asks the server to submit the
     * survey by token.
     */
    private void finalSurveySubmit() {
        if (isMendotryQuestionListAnswered(surveyQuestionAndDetails)) {
            surveyPresenter.submitSurvey(surveyToken, new SubmitSurveyResponse() {
                @Override
                public void onSuccess(String msg) {
                    progressDialog.dismiss();
                    Toast.makeText(SurveyQuestionActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // On success the caller gets RESULT_OK with an empty intent and the screen
                    // closes.
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();

                }

                @Override
                public void errorOccured(int errorCode, String errorBody) {
                    progressDialog.dismiss();
                    RestClient.handleErrorResponse(SurveyQuestionActivity.this, errorCode, errorBody);
                }
            });
        } else {
            progressDialog.dismiss();
            Toast.makeText(SurveyQuestionActivity.this, R.string.mandatory_questions_vali, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Jumps straight to a chosen page without saving the current answer to the server. The page
     * being left keeps ANSWERED or becomes VISITED, and the new page becomes CURRENT.
     */
    public void setSelectedItem(int pos) {
        SurveyQuestion.SurveyQuestionState surveyQuestionState = getQuestionState(questionViewPager.getCurrentItem());
        if (surveyQuestionState == null) {
            questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(SurveyQuestion.SurveyQuestionState.VISITED);
        } else {
            questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(surveyQuestionState);
        }
        // The new page is read back from the pager, so the CURRENT mark follows wherever
        // setCurrentItem actually landed.
        questionViewPager.setCurrentItem(pos);
        questionsBeanList.get(questionViewPager.getCurrentItem()).setQuestionState(SurveyQuestion.SurveyQuestionState.CURRENT);
        surveyQuestionIndicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Hides the Done, Next and Previous controls so no submit can start while an error, retry or
     * not-found view is showing.
     */
    private void disableAllUIListener() {
        doneTextView.setVisibility(View.GONE);
        nextParentView.setVisibility(View.GONE);
        previousParentView.setVisibility(View.GONE);
    }

    private void enableAllUIListener() {
        doneTextView.setVisibility(View.VISIBLE);
        nextParentView.setVisibility(View.VISIBLE);
        previousParentView.setVisibility(View.VISIBLE);

    }

    /**
     * First step of loading: the token answer is stored and then fetchQuestionsFromServer runs,
     * and any failure switches to the retry view.
     */
    public void getSurveyToken() {
        startInitProgress();
        SurveyTokenRequest surveyTokenRequest = new SurveyTokenRequest();
        surveyTokenRequest.setId(surveyId);
        // The callback holds the activity, and the survey id is sent as a query parameter through
        // withQuery below.
        Request request = ApiExecutor.build(SurveyQuestionActivity.this, 4437, new ResponseCallback<String>() {
            @Override
            public void onSuccess(String response, int apiId) {
                surveyToken = response;
                fetchQuestionsFromServer();
            }

            @Override
            public void onFailed(int errorCode, String errorMessage) {
                stopProgress();
                RestClient.handleErrorResponse(SurveyQuestionActivity.this, errorCode, errorMessage);
                // After an error the navigation controls are hidden and the retry view shows; its
                // button calls this method again.
                disableAllUIListener();
                visibleRetryUI(errorCode);
            }
        });
        request.withQuery(surveyTokenRequest);
        request.execute();
    }

    /**
     * Fetches questions with the token and sorts the reply into success, survey not found, no
     * questions or error. Every outcome stops the loading view first.
     */
    private void fetchQuestionsFromServer() {

        surveyPresenter.getSurveyQuestions(surveyToken, new SurveyQuestionResponse() {
            @Override
            public void surveyQuestion(SurveyQuestionAndOptions surveyQuestionAndDetails) {
                // Must run before the list is filled and before setQuestionAnsState, because both
                // depend on the options' userResponse flags set here.
                setSelectedAnsStateWithEveryOption(surveyQuestionAndDetails);
                stopProgress();
                SurveyQuestionActivity.this.surveyQuestionAndDetails = surveyQuestionAndDetails;
                // addAll fills the same list instance both adapters hold, which is why the
                // adapters are only notified afterwards rather than rebuilt.
                questionsBeanList.addAll(SurveyQuestionActivity.this.surveyQuestionAndDetails.getSurveyQuestions());
                setQuestionAnsState();
                // Runs after setQuestionAnsState so the first page shows as CURRENT even if it was
                // already answered.
                markFirstItemIsSelected();
                surveyQuestionPagerAdapter.notifyDataSetChanged();
                surveyQuestionIndicatorAdapter.notifyDataSetChanged();
                visibleMainContent();
            }

            @Override
            public void surveyNotfound() {
                stopProgress();
                Logger.e(TAG, "surveyNotfound");
                disableAllUIListener();
                surveyNotFound();
            }

            @Override
            public void questionsNotAvailable() {
                stopProgress();
                Logger.e(TAG, " Questions not found");
                disableAllUIListener();
                questionNotFound();
            }

            @Override
            public void errorOccured(int errorCode, String errorBody) {
                stopProgress();
                RestClient.handleErrorResponse(SurveyQuestionActivity.this, errorCode, errorBody);
                disableAllUIListener();
                visibleRetryUI(errorCode);


            }
        });


    }

    /**
     * Any question with at least one chosen option becomes ANSWERED; the others keep the state the
     * model came with.
     */
    private void setQuestionAnsState() {
        for (int i = 0; i < questionsBeanList.size(); i++) {
            List<SurveyQuestion.QuestionsBean> options = questionsBeanList.get(i).getOptions();

            //if a any option isChecked then that questions state is answered
            for (int j = 0; j < options.size(); j++) {
                if (options.get(j).isUserResponse()) {
                    questionsBeanList.get(i).setQuestionState(SurveyQuestion.SurveyQuestionState.ANSWERED);
                }
            }
        }
    }

    /**
     * Shows the pager and content and hides the loading, retry and not-found views, then brings
     * the navigation controls back.
     */
    private void visibleMainContent() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        questionViewPager.setVisibility(View.VISIBLE);
        questionNotFoundView.setVisibility(View.GONE);
        enableAllUIListener();
    }


    /**
     * Shows the retry view in place of the loading and main views; it is used for both token and
     * question fetch errors.
     */
    private void visibleRetryUI(int errorCode) {
        Logger.e(SurveyQuestionActivity.this.getClass().getSimpleName() + " retry just because of ", errorCode + "");
        retry.setVisibility(View.VISIBLE);
        networkStatus.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);
        // Only error code 1001 puts the no-connection label in the title; any other code leaves
        // the title empty, while the subtitle and button text are always set.
        if (errorCode == 1001) {
            networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
        } else {
            networkStatusTitle.setText("");
        }
        networkStatusSubTitle.setText(commonScreenLabelPresenter.getProblemConnectingServerText());
        retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
    }

    /**
     * Shows the main area with the not-found message instead of the pager; questionNotFound below
     * does the same for a survey without questions.
     */
    private void surveyNotFound() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.VISIBLE);
        questionViewPager.setVisibility(View.GONE);
        questionNotFoundView.setVisibility(View.VISIBLE);
        questionNotFoundText.setText(surveyScreenLabelPresenter.getQuestionNotFoundMessage());

    }

    private void questionNotFound() {
        networkStatus.setVisibility(View.INVISIBLE);
        retry.setVisibility(View.INVISIBLE);
        questionViewPager.setVisibility(View.GONE);
        mainContent.setVisibility(View.VISIBLE);
        questionNotFoundView.setVisibility(View.VISIBLE);
        questionNotFoundText.setText(surveyScreenLabelPresenter.getQuestionNotFoundMessage());

    }

    /**
     * Used before each token request, including retries, so the loading view replaces any earlier
     * retry or main content.
     */
    private void startInitProgress() {
        networkStatus.setVisibility(View.VISIBLE);
        retry.setVisibility(View.INVISIBLE);
        mainContent.setVisibility(View.INVISIBLE);

    }

    /**
     * GONE rather than INVISIBLE, so the loading view takes no space once a result view is shown.
     */
    private void stopProgress() {
        networkStatus.setVisibility(View.GONE);
    }

    /**
     * Called at the end of setLayoutRef, after every view listed here has been found.
     */
    private void setFontOnTexts() {
        List<TextView> textViews = new ArrayList<>();
        textViews.add(titleTextView);
        textViews.add(doneTextView);
        textViews.add(questionNotFoundText);

        Utils.setPoppinsRegular(textViews);
        Utils.setPoppinsRegular(prevQuestion);
        Utils.setPoppinsRegular(nextQuestion);


    }

    /**
     * This method will take the user option list of particular question and set true user response
     * to the particular question option bean
     */
    private void setSelectedAnsStateWithEveryOption(SurveyQuestionAndOptions surveyQuestionAndOptions) {

        // Marks as chosen each option whose id appears in the question's user option list; null or
        // empty lists are skipped, and no option is ever set back to false.
        if (surveyQuestionAndOptions != null && surveyQuestionAndOptions.getSurveyQuestions() != null &&
                !surveyQuestionAndOptions.getSurveyQuestions().isEmpty()) {
            List<SurveyQuestion> surveyQuestions = surveyQuestionAndOptions.getSurveyQuestions();
            for (int i = 0; i < surveyQuestions.size(); i++) {

                SurveyQuestion surveyQuestion = surveyQuestions.get(i);
                if (surveyQuestion != null && surveyQuestion.getOptions() != null && !surveyQuestion.getOptions().isEmpty() &&
                        surveyQuestion.getUserOptions() != null && !surveyQuestion.getUserOptions().isEmpty()) {
                    for (int j = 0; j < surveyQuestion.getOptions().size(); j++) {
                        SurveyQuestion.QuestionsBean questionsBean = surveyQuestion.getOptions().get(j);

                        if (questionsBean != null) {

                            for (int k = 0; k < surveyQuestion.getUserOptions().size(); k++) {

                                UserOption searchedOptions = surveyQuestion.getUserOptions().get(k);
                                // For example, options 5, 6 and 7 with user options [6] leave only
                                // option 6 with a user response, so the question later counts as
                                // answered.
                                if (searchedOptions != null && questionsBean.getId() == searchedOptions.getId()) {
                                    questionsBean.setUserResponse(true);
                                }
                            }

                        }

                    }
                }


            }
        }
    }

    /**
     * It will be checked that is there any question which ans is mandatory but it is not done
     */
    private boolean isMendotryQuestionListAnswered(SurveyQuestionAndOptions surveyQuestionAndOptions) {
        // Stops at the first mandatory question with no chosen option; a null or empty survey
        // counts as fully answered.
        if (surveyQuestionAndOptions != null && surveyQuestionAndOptions.getSurveyQuestions() != null &&
                !surveyQuestionAndOptions.getSurveyQuestions().isEmpty()) {

            List<SurveyQuestion> surveyQuestions = surveyQuestionAndOptions.getSurveyQuestions();
            for (int i = 0; i < surveyQuestions.size(); i++) {
                if (!isQuestionAnswered(surveyQuestions.get(i))) {
                    return false;
                }
            }
        }
        return true;

    }

    /**
     * it will be true if a  question ans is not mandatory or if the ans is mandatory and the particular
     * answer is done
     */
    private boolean isQuestionAnswered(SurveyQuestion surveyQuestion) {
        // Questions that are null or not mandatory pass at once; mandatory ones pass only when
        // some option has a user response.
        if (surveyQuestion != null && surveyQuestion.getAnswerMandatory()) {
            //if anser of a particular question is mandatory
            if (surveyQuestion != null && surveyQuestion.getOptions() != null && !surveyQuestion.getOptions().isEmpty()) {
                for (int j = 0; j < surveyQuestion.getOptions().size(); j++) {

                    SurveyQuestion.QuestionsBean surveyQuestion1 = surveyQuestion.getOptions().get(j);
                    Logger.e("user response value is", surveyQuestion1.isUserResponse() + "");

                    if (surveyQuestion1 != null && surveyQuestion.getAnswerMandatory() && surveyQuestion1.isUserResponse()) {
                        return true;
                    }
                }
            }
            // A mandatory question with no options, or with none chosen, fails the check.
            return false;
        }
        //if answer not mandatory
        return true;
    }

    /**
     * A horizontal layout manager for the indicator row whose smooth scrolls use
     * TopSnappedSmoothScroller instead of the default scroller.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        /**
         * Each call builds a new scroller aimed at the target position and starts it through this
         * manager.
         */
        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        private class TopSnappedSmoothScroller extends LinearSmoothScroller {
            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            /**
             * Asks the enclosing layout manager for the direction towards the target so the
             * scroller knows which way to move.
             */
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            /**
             * Puts the target at the start edge on the vertical axis.
             */
            @Override
            protected int getVerticalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        }
    }
}
