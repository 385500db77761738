/*
 * Shows a quiz one question per page and sends answers to the server as the user moves through it.
 * onCreate reads the quiz id and title from the intent. When the id is present, setLayoutRef wires
 * the views and reset asks QuizPresenter for the questions, which fill one list shared by the
 * pager adapter and the horizontal progress indicator. Moving forward first saves the current
 * question's selected options and advances only on success, while moving back just changes page.
 * On the last page the next button turns into submit, which saves the last answers, checks that
 * every question has a selection, submits the whole quiz and opens HomeActivity.
 */
package com.lanrivel.android.rnr.quiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.language_presenter.QuizScreenLabelPresenter;
import com.lanrivel.android.rnr.ui.HomeActivity;
import com.lanrivel.android.rnr.util.ColorFromAPI;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.Utils;
import com.lanrivel.android.rnr.util.Validator;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuizQuestionActivity extends AppCompatActivity {
  private static final String TAG = "QuizQuestionActivity";
  private TextView titleTextView;
  private ViewPager questionViewPager;
  /**
   * One list instance handed to both QuestionPagerAdapter and TotalQuestionIndicatorAdapter, so
   * the questions added in reset and the state changes made here show up in both after
   * notifyDataSetChanged.
   */
  private List<QuizQuestion.QuestionsBean> questionsBeanList = new ArrayList<>();
  private Button nextQuestion, prevQuestion;
  private View networkStatus;
  private View retry, mainContent, nextArrowImage;
  private Button retryButton;
  /**
   * Read from the "quiz" extra; it is -1 when the extra is missing, and then setLayoutRef is
   * skipped and no questions are loaded.
   */
  private int quizId;
  /**
   * Null until reset's success callback stores the loaded quiz; getAnsweredSheet and
   * finalQuizSubmit read its quiz id, so they depend on a completed load.
   */
  private QuizQuestion quizQuestion;
  private TextView toolSubmitButton;
  private View questionNotFoundView;
  private TextView questionNotFoundText;
  private RecyclerView totalQuestionIndRecycleView;
  private TotalQuestionIndicatorAdapter totalQuestionIndicatorAdapter;
  private TextView networkStatusSubTitle;
  private QuestionPagerAdapter questionPagerAdapter;
  private TextView networkStatusTitle;
  /**
   * Shown around answer saving and final submission; it is created in setLayoutRef, so it exists
   * only when a quiz id was given.
   */
  private SweetAlertDialog progressDialog;
  private QuizPresenter quizPresenter;
  private QuizScreenLabelPresenter quizScreenLabelPresenter;
  private CommonScreenLabelPresenter commonScreenLabelPresenter;
  private String quizTitle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    quizId = getIntent().getIntExtra("quiz", -1);
    quizTitle = getIntent().getStringExtra("name");
    setContentView(R.layout.quiz_question);
    titleTextView = findViewById(R.id.title);
    quizScreenLabelPresenter = new QuizScreenLabelPresenter(this);
    commonScreenLabelPresenter = CommonScreenLabelPresenter.getInstance(this);
    // Without a quiz id none of the quiz views, listeners or presenters are set up, and only the
    // toolbar is shown.
    if (quizId != -1) {
      setLayoutRef();
    }
    // setToolBar writes to titleTextView, which is assigned right after setContentView, so it has
    // to run after that call.
    setToolBar();
  }

  private void setToolBar() {
    Toolbar toolbar = findViewById(R.id.tool_bar);
    ColorFromAPI.setBrandColor(toolbar);
    toolbar.setTitleTextColor(ContextCompat.getColor(QuizQuestionActivity.this, R.color.abc_primary_text_material_dark));
    // The "name" extra wins; when it is absent the localized quiz label is used.
    if (quizTitle != null) {
      titleTextView.setText(quizTitle);
    } else {
      titleTextView.setText(quizScreenLabelPresenter.getQuizLabel());
    }

    setSupportActionBar(toolbar);
    // getSupportActionBar is non-null here because setSupportActionBar ran just above; the up
    // arrow is handled in onOptionsItemSelected.
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    View v = getWindow().getDecorView().getRootView();
    ColorFromAPI.setBrandColor(v, R.id.tool_bar);
  }

  private void setLayoutRef() {
    progressDialog =
        Methods.createSweetAlertDailogue(this, commonScreenLabelPresenter.getPleaseWaitLabel());

    nextArrowImage = findViewById(R.id.next_question_image);

    titleTextView = findViewById(R.id.title);
    networkStatus = findViewById(R.id.network_status);
    questionNotFoundText = findViewById(R.id.quiz_not_found_text);
    questionNotFoundView = findViewById(R.id.quiz_not_found);
    retry = findViewById(R.id.retry);
    networkStatusTitle = findViewById(R.id.network_status_title);
    mainContent = findViewById(R.id.main_content);

    retryButton = findViewById(R.id.retry_bttn);
    // Retry reruns the whole load in reset.
    retryButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        reset();
      }
    });
    networkStatusSubTitle = findViewById(R.id.network_status_subtitle);

    //this is to set the toolbar submit text
    toolSubmitButton = findViewById(R.id.submit_answered);
    toolSubmitButton.setText(commonScreenLabelPresenter.getSubmitLabel());
    // The toolbar submit saves the current page and attempts final submission from any page;
    // finalQuizSubmit still refuses while any question has no selection.
    findViewById(R.id.submit_answered).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        if (Validator.isConnected(QuizQuestionActivity.this)) {
          currentQuestionSubmit();
        } else {
          Toast.makeText(QuizQuestionActivity.this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT)
              .show();
        }
      }
    });

    totalQuestionIndRecycleView = findViewById(R.id.total_question_list);
    // The indicator row scrolls horizontally and uses the custom manager, so
    // scrollListToCurrentPosition animates to the current question.
    totalQuestionIndRecycleView.setLayoutManager(
        new LinearLayoutManagerWithSmoothScroller(this, RecyclerView.HORIZONTAL, false));
    totalQuestionIndicatorAdapter =
        new TotalQuestionIndicatorAdapter(this, questionsBeanList);
    totalQuestionIndRecycleView.setAdapter(totalQuestionIndicatorAdapter);

    questionViewPager = findViewById(R.id.question_view_pager);
    // The fake drag is not ended in this class, and while one is in progress ViewPager consumes
    // real touch drags, so pages change only through the buttons and setSelectedItem.
    questionViewPager.beginFakeDrag();

    questionViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Runs on every scroll frame, so the button labels track the page: with 5 questions,
        // position 4 shows submit and positions 0 to 3 show next, and position 0 also hides the
        // previous button.
        if (position == questionsBeanList.size() - 1) {
          changeNextToSubmit();
        } else {
          changeSubmitToNext();
        }
        if (position == 0) {
          invisiblePreviousButton();
        } else {
          visiblePreviousButton();
        }
      }

      @Override
      public void onPageSelected(int position) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });

    questionPagerAdapter =
        new QuestionPagerAdapter(getSupportFragmentManager(), questionsBeanList);
    questionViewPager.setAdapter(questionPagerAdapter);

    // Must exist before reset is called below, since reset sends its request through it.
    quizPresenter = new QuizPresenter(this);

    // reset runs before prevQuestion and nextQuestion are looked up below; its offline branch
    // touches only views already assigned above.
    reset();

    prevQuestion = findViewById(R.id.prev_question);
    prevQuestion.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        previousBttnClickd();
      }
    });
    findViewById(R.id.prev_parent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        previousBttnClickd();
      }
    });

    nextQuestion = findViewById(R.id.next_question);
    nextQuestion.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        nextBttnClicked();
      }
    });
    findViewById(R.id.next_parent).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        nextBttnClicked();
      }
    });
    setFontOnTexts();
  }

  private void nextBttnClicked() {
    if (Validator.isConnected(QuizQuestionActivity.this)) {
      // The branch depends on the button text, which changeSubmitToNext and changeNextToSubmit set
      // as the page scrolls; any other text sends the quiz through currentQuestionSubmit.
      if (nextQuestion.getText().toString().toLowerCase().contains("next")) {
        // Advances only when a later page exists: with 3 questions, index 1 gives 3 > 2 and moves
        // on, while index 2 does nothing.
        if (questionsBeanList.size() > questionViewPager.getCurrentItem() + 1) {
          JSONObject answeredSheet = getAnsweredSheet();
          if (answeredSheet != null) {
            progressDialog.show();
            // The page changes only after the server accepts the current answers; on failure the
            // user stays on the same question.
            quizPresenter.submitQuizAns(answeredSheet, new SubmitQuizResponse() {
              @Override public void onSuccess(String message) {
                progressDialog.dismiss();
                setNextItem();
                // Called after setNextItem, so the current item is already the new page and the
                // page at current - 1 is the one just left.
                updatePreviousIndicator();
                scrollListToCurrentPosition();
              }

              @Override public void errorOccured(VolleyError error) {
                progressDialog.dismiss();
                Methods.onServerError(error, QuizQuestionActivity.this);
              }
            });
          } else {
            Logger.e(TAG, "ans sheet request is null");
          }
        }
      } else {
        currentQuestionSubmit();
      }
    } else {
      Toast.makeText(this, commonScreenLabelPresenter.getNoInternetConnectionLabel(), Toast.LENGTH_SHORT).show();
    }
  }

  private void previousBttnClickd() {
    // Going back sends nothing to the server and is ignored on the first page.
    if (questionViewPager.getCurrentItem() > 0) {
      setPreviousItem();
      // Called after setPreviousItem, so it marks the new page CURRENT and recomputes the page
      // just left at current + 1.
      updateNextIndicator();
      scrollListToCurrentPosition();
    }
  }

  private void scrollListToCurrentPosition() {
    totalQuestionIndRecycleView.smoothScrollToPosition(questionViewPager.getCurrentItem());
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if (item.getItemId() == android.R.id.home) {
      // The up arrow closes this screen; the item is still passed on to super.
      finish();
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Hides the previous button's parent view, so everything in that container goes with it.
   */
  public void invisiblePreviousButton() {
    ((View) prevQuestion.getParent()).setVisibility(View.GONE);
  }

  public void visiblePreviousButton() {
    ((View) prevQuestion.getParent()).setVisibility(View.VISIBLE);
  }

  /**
   * Last-page look: a brand-colored submit button without the arrow, with the toolbar submit
   * hidden so only the bottom button submits.
   */
  public void changeNextToSubmit() {
    nextQuestion.setText(getString(R.string.submit));
    nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.white_text));
    ((View) nextQuestion.getParent()).setBackgroundColor(ColorFromAPI.getBrandColor());
    nextQuestion.setBackgroundColor(ColorFromAPI.getBrandColor());
    nextArrowImage.setVisibility(View.GONE);
    findViewById(R.id.submit_answered).setVisibility(View.GONE);
  }

  /**
   * Restores the white next button with its arrow and brings the toolbar submit back.
   */
  public void changeSubmitToNext() {
    nextQuestion.setText(getString(R.string.next));
    nextArrowImage.setVisibility(View.VISIBLE);
    nextQuestion.setTextColor(ContextCompat.getColor(this, R.color.black));

    ((View) nextQuestion.getParent()).setBackgroundColor(ContextCompat.getColor(this, R.color.white_text));
    nextQuestion.setBackgroundColor(ContextCompat.getColor(this, R.color.white_text));
    findViewById(R.id.submit_answered).setVisibility(View.VISIBLE);
  }

  /**
   * Builds the payload for the current page: question id, quiz id and the ids of only the options
   * marked as user responses. With options A, B and C where B and C are selected, the list holds
   * the ids of B and C; with none selected it is empty. Gson produces the JSON text, which is
   * parsed back into a JSONObject for the presenter, and null is returned if parsing fails.
   */
  protected JSONObject getAnsweredSheet() {
    QuizQuestion.QuestionsBean questionsBean =
        questionsBeanList.get(questionViewPager.getCurrentItem());
    QuizAnswered quizAnswered = new QuizAnswered();
    quizAnswered.setQuestionId(questionsBean.getQuestionId());
    quizAnswered.setQuizId(quizQuestion.getQuizId());
    List<QuizAnswered.OptionsBean> optionsBeanList = new ArrayList<>();
    for (int i = 0; i < questionsBean.getOptions().size(); i++) {
      QuizAnswered.OptionsBean optionsBean = new QuizAnswered.OptionsBean();
      if (questionsBean.getOptions().get(i).isUserResponse()) {
        optionsBean.setOptionId(questionsBean.getOptions().get(i).getOptionId());
        optionsBeanList.add(optionsBean);
      }
    }
    quizAnswered.setOptions(optionsBeanList);

    String jsonString = new Gson().toJson(quizAnswered);
    try {
      return new JSONObject(jsonString);
    } catch (JSONException e) {
      Logger.e(TAG, e + "");
    }
    return null;
  }

  /**
   * Marks the current page CURRENT and gives the page at current + 1 ANSWERED if any of its
   * options is selected, else VISITED, then redraws the indicator; current + 1 must be a valid
   * index.
   */
  private void updateNextIndicator() {
    questionsBeanList.get(questionViewPager.getCurrentItem())
        .setQuestionState(QuizQuestion.QuestionState.CURRENT);
    QuizQuestion.QuestionState questionState =
        getQuestionState(questionViewPager.getCurrentItem() + 1);
    if (questionState == null) {
      questionsBeanList.get(questionViewPager.getCurrentItem() + 1)
          .setQuestionState(QuizQuestion.QuestionState.VISITED);
    } else {
      questionsBeanList.get(questionViewPager.getCurrentItem() + 1)
          .setQuestionState(questionState);
    }
    totalQuestionIndicatorAdapter.notifyDataSetChanged();
  }

  /**
   * Same as updateNextIndicator but for the page at current - 1, so the current item must be above
   * 0, which holds after a forward move.
   */
  private void updatePreviousIndicator() {
    questionsBeanList.get(questionViewPager.getCurrentItem())
        .setQuestionState(QuizQuestion.QuestionState.CURRENT);
    QuizQuestion.QuestionState questionState =
        getQuestionState(questionViewPager.getCurrentItem() - 1);
    if (questionState == null) {
      questionsBeanList.get(questionViewPager.getCurrentItem() - 1)
          .setQuestionState(QuizQuestion.QuestionState.VISITED);
    } else {
      questionsBeanList.get(questionViewPager.getCurrentItem() - 1)
          .setQuestionState(questionState);
    }
    totalQuestionIndicatorAdapter.notifyDataSetChanged();
  }

  private void setNextItem() {
    questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() + 1);
  }

  private void setPreviousItem() {
    questionViewPager.setCurrentItem(questionViewPager.getCurrentItem() - 1);
  }

  /**
   * Needs at least one question, since get(0) on an empty list throws IndexOutOfBoundsException.
   */
  private void markFirstItemIsSelected() {
    questionsBeanList.get(0).setQuestionState(QuizQuestion.QuestionState.CURRENT);
  }

  /**
   * Returns ANSWERED when any option of the question at index has a user response, otherwise null,
   * which callers turn into VISITED.
   */
  private QuizQuestion.QuestionState getQuestionState(int index) {
    QuizQuestion.QuestionsBean questionsBean = questionsBeanList.get(index);
    for (int i = 0; i < questionsBean.getOptions().size(); i++) {
      if (questionsBean.getOptions().get(i).isUserResponse()) {
        return QuizQuestion.QuestionState.ANSWERED;
      }
    }
    return null;
  }

  /**
   * Saves the current page's answers first and tries the final submit only after the server
   * accepts them.
   */
  private void currentQuestionSubmit() {
    JSONObject answeredSheet = getAnsweredSheet();
    if (answeredSheet != null) {
      quizPresenter.submitQuizAns(answeredSheet, new SubmitQuizResponse() {
        @Override public void onSuccess(String message) {
          finalQuizSubmit();
        }

        @Override public void errorOccured(VolleyError error) {
          Methods.onServerError(error, QuizQuestionActivity.this);
        }
      });
    } else {
      Logger.e(TAG, " Ans sheet request is null");
    }
  }

  private void finalQuizSubmit() {
    // Final submission is blocked with a toast until every question has at least one selected
    // option.
    if (isQuestionListAnswered(questionsBeanList)) {
      progressDialog.show();
      // The quiz is submitted by id only; the answers themselves were already sent page by page
      // through submitQuizAns.
      quizPresenter.submitQuiz(quizQuestion.getQuizId(), new SubmitQuizResponse() {
        @Override public void onSuccess(String message) {
          progressDialog.dismiss();
          // A server message is preferred; an empty or null one falls back to the localized
          // success text.
          if (!TextUtils.isEmpty(message)) {
            Toast.makeText(QuizQuestionActivity.this, message + "", Toast.LENGTH_SHORT).show();
          } else {
            Toast.makeText(QuizQuestionActivity.this,
                quizScreenLabelPresenter.getQuizSubmitSuccessText(), Toast.LENGTH_SHORT)
                .show();
          }
          Intent intent = new Intent(QuizQuestionActivity.this, HomeActivity.class);
          intent.putExtra("https://api.myperks.in/v1/quiz", 113);
          // SINGLE_TOP reuses HomeActivity when it is already on top instead of stacking a new
          // one.
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
          startActivity(intent);
        }

        @Override public void errorOccured(VolleyError error) {
          progressDialog.dismiss();
          Methods.onServerError(error, QuizQuestionActivity.this);
        }
      });
    } else {
      Toast.makeText(this, R.string.please_attempt_all_the_questions, Toast.LENGTH_LONG).show();
    }
  }

  /**
   * Jumps straight to index: the page being left gets ANSWERED or VISITED and the target becomes
   * CURRENT. No answer sheet is sent here, unlike the next button.
   */
  public void setSelectedItem(int index) {
    QuizQuestion.QuestionState questionState =
        getQuestionState(questionViewPager.getCurrentItem());
    if (questionState == null) {
      questionsBeanList.get(questionViewPager.getCurrentItem())
          .setQuestionState(QuizQuestion.QuestionState.VISITED);
    } else {
      questionsBeanList.get(questionViewPager.getCurrentItem())
          .setQuestionState(questionState);
    }
    // The page changes first so the CURRENT mark below goes to the new page.
    questionViewPager.setCurrentItem(index);
    questionsBeanList.get(questionViewPager.getCurrentItem())
        .setQuestionState(QuizQuestion.QuestionState.CURRENT);
    totalQuestionIndicatorAdapter.notifyDataSetChanged();
  }

  /**
   * Hides the submit, next and previous controls when there is nothing to answer.
   */
  private void disableAllUIListener() {
    toolSubmitButton.setVisibility(View.GONE);
    nextQuestion.setVisibility(View.GONE);
    prevQuestion.setVisibility(View.GONE);
  }

  /**
   * Loads the questions and switches the screen to one of four outcomes: the question pages, quiz
   * not found, no questions, or the retry view.
   */
  private void reset() {
    if (Validator.isConnected(QuizQuestionActivity.this)) {
      startInitProgress();

      quizPresenter.getQuizQuestions(quizId, new QuizQuestionResponse() {
        @Override public void quizQuestion(QuizQuestion quizQuestion) {
          stopProgress();
          QuizQuestionActivity.this.quizQuestion = quizQuestion;
          // Appended to the shared list so both adapters see the questions after the notify calls
          // below.
          questionsBeanList.addAll(QuizQuestionActivity.this.quizQuestion.getQuestions());
          // States are set before the first item is marked, so question 0 ends up CURRENT even if
          // it was already answered.
          setQuestionAnsState();
          markFirstItemIsSelected();
          questionPagerAdapter.notifyDataSetChanged();
          totalQuestionIndicatorAdapter.notifyDataSetChanged();
          visibleMainContent();
        }

        @Override public void quizNotfound() {
          stopProgress();
          Logger.e(TAG, " Quiz not found");
          disableAllUIListener();
          quizNotFound();
        }

        @Override public void questionsNotAvailable() {
          stopProgress();
          Logger.e(TAG, " Questions not found");
          disableAllUIListener();
          questionNotFound();
        }

        @Override public void errorOccured(VolleyError error) {
          stopProgress();
          Methods.onServerError(error, QuizQuestionActivity.this);
          disableAllUIListener();
          visibleRetryUI(0);
        }
      });
    } else {
      toolSubmitButton.setVisibility(View.GONE);
      // Offline: no request is made and the retry view shows the no-connection title.
      visibleRetryUI(1001);
    }
  }

  /**
   * Marks questions that arrive with a selected option as ANSWERED; the others keep the state they
   * came with.
   */
  private void setQuestionAnsState() {
    for (int j = 0; j < questionsBeanList.size(); j++) {
      List<QuizQuestion.QuestionsBean.OptionsBean> optionsBeanList =
          questionsBeanList.get(j).getOptions();
      for (int i = 0; i < optionsBeanList.size(); i++) {
        if (optionsBeanList.get(i).isUserResponse()) {
          questionsBeanList.get(j).setQuestionState(QuizQuestion.QuestionState.ANSWERED);
        }
      }
    }
  }

  private void visibleMainContent() {
    networkStatus.setVisibility(View.INVISIBLE);
    retry.setVisibility(View.INVISIBLE);
    mainContent.setVisibility(View.VISIBLE);
    questionViewPager.setVisibility(View.VISIBLE);
    questionNotFoundView.setVisibility(View.GONE);
    toolSubmitButton.setVisibility(View.VISIBLE);
    nextQuestion.setVisibility(View.VISIBLE);
    prevQuestion.setVisibility(View.VISIBLE);
  }

  // reason 1001 means there is no internet connection
  private void visibleRetryUI(int reason) {
    // Any reason other than 1001, such as the 0 passed on a server error, leaves the title empty;
    // the subtitle and retry label are the same for every reason.
    Logger.e(TAG + " retry just because of ", String.valueOf(reason));
    retry.setVisibility(View.VISIBLE);
    networkStatus.setVisibility(View.INVISIBLE);
    mainContent.setVisibility(View.INVISIBLE);
    if (reason == 1001) {
      networkStatusTitle.setText(commonScreenLabelPresenter.getNoInternetConnectionLabel());
    } else {
      networkStatusTitle.setText("");
    }
    networkStatusSubTitle.setText(
        commonScreenLabelPresenter.getProblemConnectingServerText());
    retryButton.setText(commonScreenLabelPresenter.getRetryLabel());
  }

  /**
   * Keeps the main content visible but swaps the pager for the not-found message.
   */
  private void quizNotFound() {
    networkStatus.setVisibility(View.INVISIBLE);
    retry.setVisibility(View.INVISIBLE);
    mainContent.setVisibility(View.VISIBLE);
    questionViewPager.setVisibility(View.GONE);
    questionNotFoundView.setVisibility(View.VISIBLE);
    questionNotFoundText.setText(quizScreenLabelPresenter.getNoQuizesFoundText());
  }

  private void questionNotFound() {
    networkStatus.setVisibility(View.INVISIBLE);
    retry.setVisibility(View.INVISIBLE);
    questionViewPager.setVisibility(View.GONE);
    mainContent.setVisibility(View.VISIBLE);
    questionNotFoundView.setVisibility(View.VISIBLE);
    questionNotFoundText.setText(quizScreenLabelPresenter.getQuestionNotAvailableText());
  }

  /**
   * networkStatus acts as the loading view: it is shown while reset's request runs and removed by
   * stopProgress in every callback.
   */
  private void startInitProgress() {
    networkStatus.setVisibility(View.VISIBLE);
    retry.setVisibility(View.INVISIBLE);
    mainContent.setVisibility(View.INVISIBLE);
  }

  private void stopProgress() {
    networkStatus.setVisibility(View.GONE);
  }

  /**
   * Applies the Poppins regular font to the toolbar texts, the not-found text and both navigation
   * buttons.
   */
  private void setFontOnTexts() {
    List<TextView> textViewList = new ArrayList<>();
    textViewList.add(titleTextView);
    textViewList.add(toolSubmitButton);
    textViewList.add(questionNotFoundText);
    Utils.setPoppinsRegular(textViewList);
    Utils.setPoppinsRegular(prevQuestion);
    Utils.setPoppinsRegular(nextQuestion);
  }

  /**
   * True only when each question passes isQuestionAnswered, and a null or empty list counts as
   * answered. With three questions where the second has no selection, the loop stops at index 1
   * and returns false.
   */
  private boolean isQuestionListAnswered(List<QuizQuestion.QuestionsBean> questionsBeanList) {
    if (questionsBeanList != null && !questionsBeanList.isEmpty()) {
      for (int i = 0; i < questionsBeanList.size(); i++) {
        QuizQuestion.QuestionsBean questionsBean = questionsBeanList.get(i);
        if (!isQuestionAnswered(questionsBean)) {
          return false;
        }
      }
    }
    return true;
  }

  /**
   * A null question counts as answered, and a question with null or no options counts as
   * unanswered; otherwise any option with a user response makes it answered.
   */
  private boolean isQuestionAnswered(QuizQuestion.QuestionsBean questionsBean) {
    if (questionsBean != null) {
      QuizQuestion.QuestionsBean.OptionsBean optionsBean;
      if (questionsBean.getOptions() != null && !questionsBean.getOptions().isEmpty()) {
        for (int i = 0; i < questionsBean.getOptions().size(); i++) {
          optionsBean = questionsBean.getOptions().get(i);
          Logger.e("user response value is", optionsBean.isUserResponse() + "");
          if (optionsBean != null) {
            if (optionsBean.isUserResponse()) {
              return true;
            }
          }
        }
      }
      return false;
    }
    return true;
  }

  /**
   * Reads the same list the activity fills, so getCount grows once reset adds questions and
   * notifyDataSetChanged is called; each page is a QuestionFragment built from its question.
   */
  class QuestionPagerAdapter extends FragmentStatePagerAdapter {

    private List<QuizQuestion.QuestionsBean> questionsBeanList;

    public QuestionPagerAdapter(FragmentManager fm,
        List<QuizQuestion.QuestionsBean> questionsBeanList) {
      super(fm);
      this.questionsBeanList = questionsBeanList;
    }

    @Override
    public Fragment getItem(int position) {
      return QuestionFragment.newInstance(questionsBeanList.get(position));
    }

    @Override
    public int getCount() {
      return questionsBeanList.size();
    }
  }

  /**
   * Layout manager for the indicator list whose smoothScrollToPosition runs through
   * TopSnappedSmoothScroller instead of the default scroller.
   */
  public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

    public LinearLayoutManagerWithSmoothScroller(Context context, int orientation,
        boolean reverseLayout) {
      super(context, orientation, reverseLayout);
    }

    @Override public void smoothScrollToPosition(final RecyclerView recyclerView,
        final RecyclerView.State state, final int position) {

      RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(
          recyclerView.getContext());

      smoothScroller.setTargetPosition(position);
      startSmoothScroll(smoothScroller);
    }

    private class TopSnappedSmoothScroller extends LinearSmoothScroller {
      public TopSnappedSmoothScroller(Context context) {
        super(context);
      }

      @Override
      public PointF computeScrollVectorForPosition(int targetPosition) {
        // The direction toward the target comes from the enclosing layout manager, which the
        // scroller needs in order to know which way to move.
        return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(
            targetPosition);
      }

      @Override
      protected int getVerticalSnapPreference() {
        return LinearSmoothScroller.SNAP_TO_START;
      }
    }
  }
}
