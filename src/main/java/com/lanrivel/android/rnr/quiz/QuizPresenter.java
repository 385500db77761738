/*
 * Fetches quiz questions, submits a quiz and its answers, and fetches quiz results as HTTP
 * requests on a shared Volley queue, reporting each outcome to a callback interface the caller
 * passes in. Each method builds a JsonObjectRequest with three parts: a success listener that
 * parses the JSON reply with Gson and picks a callback, an error listener that forwards the
 * VolleyError, and a getHeaders override that builds headers from the stored Activity. The methods
 * return as soon as the request is queued, so callbacks arrive later and never during the call.
 * The Activity field is the only state the four requests share.
 */
package com.lanrivel.android.rnr.quiz;

import android.app.Activity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.model.bean.ResponseError;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.VolleyAppController;

import java.util.Map;

import org.json.JSONObject;

public class QuizPresenter {
    private static final String TAG = "QuizPresenter";
    /**
     * Used both as the context for the queue singleton and for building headers; each queued
     * request keeps it referenced until it completes.
     */
    private Activity activity;

    public QuizPresenter(Activity activity) {
        this.activity = activity;
    }

    public void getQuizQuestions(int quizId, final QuizQuestionResponse quizQuestionResponse) {
        // A POST with a null body; the quiz id is only appended to the path.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.rewards.example/v1/quiz/" + quizId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // A null reply is reported the same way as a reply that Gson could not map to a
                // quiz.
                if (response != null) {
                    QuizQuestion quizQuestion = new Gson().fromJson(response.toString(), QuizQuestion.class);
                    if (quizQuestion != null) {
                        // Three outcomes are possible: a non-empty list gives quizQuestion, while
                        // a parsed object whose list is missing or empty gives
                        // questionsNotAvailable. For example, {"questions":[]} gives
                        // questionsNotAvailable, not quizNotfound.
                        if (quizQuestion.getQuestions() != null && !quizQuestion.getQuestions().isEmpty()) {
                            quizQuestionResponse.quizQuestion(quizQuestion);
                        } else {
                            quizQuestionResponse.questionsNotAvailable();
                        }
                    } else {
                        quizQuestionResponse.quizNotfound();
                    }
                } else {
                    quizQuestionResponse.quizNotfound();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                quizQuestionResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Volley calls this when it performs the request, not when the request is built,
                // so the headers reflect the Activity's state at send time.
                return Methods.getAuthForGetQuizQuestParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    public void submitQuiz(int quizId, final SubmitQuizResponse submitQuizResponse) {
        // A PUT with no body; the reply is read only for an optional message.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.PUT, "https://api.rewards.example/v1/quiz/submit/" + quizId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (response != null) {
                    ResponseError responseError = new Gson().fromJson(response.toString(), ResponseError.class);
                    // Every non-error path ends in onSuccess, so a caller must accept a null
                    // message as success too.
                    if (responseError != null && responseError.getMessage() != null) {
                        submitQuizResponse.onSuccess(responseError.getMessage() + "");
                    } else {
                        submitQuizResponse.onSuccess(null);
                    }
                } else {
                    submitQuizResponse.onSuccess(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submitQuizResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthForGetQuizQuestParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    public void submitQuizAns(final JSONObject data, final SubmitQuizResponse submitQuizResponse) {
        // The caller's JSONObject is sent as the request body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://api.rewards.example/v1/quiz/response", data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The reply body is ignored; an empty string marks success, and only a VolleyError
                // signals failure.
                submitQuizResponse.onSuccess("");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                submitQuizResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                // Unlike the other requests, this one builds its headers with getAuthParams and a
                // null content type.
                return Methods.getAuthParams(activity, null);
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }

    public void getQuizResult(int quizId, final QuizResultResponse quizResultResponse) {
        // A GET, so the quiz id in the path is the only input.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, "https://api.rewards.example/v1/quiz/result/" + quizId, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Logs the raw reply, including a null one, before any parsing.
                Logger.e(TAG, "Quiz result " + response);
                if (response != null) {
                    QuizResult quizResult = new Gson().fromJson(response.toString(), QuizResult.class);
                    // A failed parse, a missing list and an empty list all collapse into
                    // noQuizResult.
                    if (quizResult != null && quizResult.getQuestions() != null && !quizResult.getQuestions().isEmpty()) {
                        quizResultResponse.getQuizResults(quizResult);
                    } else {
                        quizResultResponse.noQuizResult();
                    }
                } else {
                    quizResultResponse.noQuizResult();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                quizResultResponse.errorOccured(error);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                return Methods.getAuthParams(activity, "application/json; charset=utf-8");
            }
        };
        VolleyAppController.getInstance(activity).addToRequestQueue(jsonObjectRequest);
    }
}
