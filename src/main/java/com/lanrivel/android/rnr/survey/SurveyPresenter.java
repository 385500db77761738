/*
 * Wraps four survey service calls and turns each raw response into calls on a callback interface.
 * Every method fills a request bean, builds a Request through ApiExecutor with the stored activity
 * and a numeric API id, attaches the bean as the query and executes it. Success handlers sort the
 * outcome into distinct callbacks, such as first page vs. later page or empty vs. present, and
 * every failure goes to errorOccured with the code and message unchanged.
 */
package com.lanrivel.android.rnr.survey;

import android.app.Activity;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.api_service_executor.ApiExecutor;
import com.lanrivel.android.rnr.api_service_executor.Request;
import com.lanrivel.android.rnr.api_service_executor.ResponseCallback;
import com.lanrivel.android.rnr.model.SurveyDataModel;
import com.lanrivel.android.rnr.model.SurveyListRequest;

import java.util.List;

public class SurveyPresenter {

    /**
     * Context passed to ApiExecutor for every request.
     */
    private Activity activity;

    public SurveyPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The offset is captured so the success handler can tell a first-page response from a later
     * page.
     */
    public void getSurveyList(final int offset, int pageSize, boolean isRequestForCompletedSurvey, final SurveyResponse surveyResponse) {

        SurveyListRequest request = new SurveyListRequest();
        request.setLimit(pageSize);
        request.setOffset(offset);
        request.setCompletedSurvey(isRequestForCompletedSurvey);

        Request fetchSurveyListRequest = ApiExecutor.build(activity, 4434, new ResponseCallback<SurveyDataModel>() {
            @Override
            public void onSuccess(SurveyDataModel data, int apiToken) {
                // Offset 0 means the first page; any other offset means a later page.
                if (offset == 0) {
                    // A null body, a null list and an empty list are all treated as no data.
                    if (data == null || data.getData() == null || data.getData().isEmpty()) {
                        surveyResponse.noSurvey();
                    } else {
                        surveyResponse.surveyList(data.getData());
                    }
                } else {
                    if (data == null || data.getData() == null || data.getData().isEmpty()) {
                        surveyResponse.noMoreSurvey();
                    } else {
                        surveyResponse.moreSurveyList(data.getData());
                    }
                }
            }

            @Override
            public void onFailed(int failureCode, String failureValue) {
                surveyResponse.errorOccured(failureCode, failureValue);
            }
        });
        fetchSurveyListRequest.withQuery(request);
        fetchSurveyListRequest.execute();
    }

    /**
     * Requests the questions of the survey identified by the access token.
     */
    public void getSurveyQuestions(String accessTokn, final SurveyQuestionResponse surveyQuestionResponse) {

        final SurveyQuestionRequest request = new SurveyQuestionRequest();
        request.setToken(accessTokn);

        Request fetchQuestions = ApiExecutor.build(activity, 4436, new ResponseCallback<SurveyQuestionAndOptions>() {
            @Override
            public void onSuccess(SurveyQuestionAndOptions surveyQuestionAndOptions, int apiToken) {
                // A null body means the survey was not found; a body without questions gives
                // questionsNotAvailable.
                if (surveyQuestionAndOptions != null) {
                    List<SurveyQuestion> questionAndOptions = surveyQuestionAndOptions.getSurveyQuestions();
                    if (questionAndOptions != null && !questionAndOptions.isEmpty()) {
                        surveyQuestionResponse.surveyQuestion(surveyQuestionAndOptions);
                    } else {
                        surveyQuestionResponse.questionsNotAvailable();
                    }
                } else {
                    surveyQuestionResponse.surveyNotfound();
                }
            }

            @Override
            public void onFailed(int failureCode, String failureValue) {
                surveyQuestionResponse.errorOccured(failureCode, failureValue);
            }
        });

        fetchQuestions.withQuery(request);
        fetchQuestions.execute();
    }

    /**
     * Sends the answered-survey object unchanged as the query.
     */
    public void submitSurveyAns(SurveyAnswered surveyAnswered, final SubmitSurveyResponse submitSurveyResponse) {
        Request request = ApiExecutor.build(activity, 4438, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int apiToken) {
                // A missing body or message still counts as success, with an empty message.
                if (serviceBaseResponse != null && serviceBaseResponse.getMessage() != null) {
                    submitSurveyResponse.onSuccess(serviceBaseResponse.getMessage());
                } else {
                    submitSurveyResponse.onSuccess("");
                }
            }

            @Override
            public void onFailed(int failureCode, String failureValue) {
                submitSurveyResponse.errorOccured(failureCode, failureValue);
            }
        });

        request.withQuery(surveyAnswered);
        request.execute();

    }

    /**
     * Sends only the access token to submit the whole survey; the response is handled like
     * submitSurveyAns.
     */
    public void submitSurvey(String ascessTokn, final SubmitSurveyResponse submitSurveyResponse) {

        SubmitSurveyRequest submitSurveyRequest = new SubmitSurveyRequest();
        submitSurveyRequest.setToken(ascessTokn);
        Request request = ApiExecutor.build(activity, 4439, new ResponseCallback<ServiceBaseResponse>() {
            @Override
            public void onSuccess(ServiceBaseResponse serviceBaseResponse, int apiToken) {
                if (serviceBaseResponse != null && serviceBaseResponse.getMessage() != null) {
                    submitSurveyResponse.onSuccess(serviceBaseResponse.getMessage());
                } else {
                    submitSurveyResponse.onSuccess("");
                }
            }

            @Override
            public void onFailed(int failureCode, String failureValue) {
                submitSurveyResponse.errorOccured(failureCode, failureValue);
            }
        });
        request.withQuery(submitSurveyRequest);
        request.execute();
    }

}
