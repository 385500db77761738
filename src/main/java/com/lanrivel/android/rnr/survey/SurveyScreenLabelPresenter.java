/*
 * Supplies the display labels for the survey screens, preferring translated text stored through
 * PrefUtils and falling back to bundled string resources. The translation is read once in the
 * constructor, so a presenter keeps the labels that were stored when it was built. Every getter
 * follows the same rule: a missing translation object, or a null or empty label inside it, returns
 * the resource string.
 */
package com.lanrivel.android.rnr.survey;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.SurveyScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class SurveyScreenLabelPresenter {
    private Context context;
    /**
     * Null when no translation is stored; every getter checks for this before reading a label.
     */
    private SurveyScreenTranslationResponse surveyScreenTranslationResponse;

    /**
     * The Context is kept for the resource fallbacks and is also used once here to load the stored
     * translation.
     */
    public SurveyScreenLabelPresenter(Context context) {
        this.context = context;
        surveyScreenTranslationResponse = PrefUtils.getSurveyScreenTranslation(context);
    }

    public String getOngoingSurveyFilterLabel() {
        // TextUtils.isEmpty covers both null and zero-length labels, so an empty translated label
        // still falls back to the resource.
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getOngoingSurveyLabel())) {
            return context.getString(R.string.ongoing_surveys);
        } else {
            return surveyScreenTranslationResponse.getOngoingSurveyLabel();
        }
    }

    public String getCompletedSurveyFilterLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getCompletedSurveyLabel())) {
            return context.getString(R.string.completed_surveys);
        } else {
            return surveyScreenTranslationResponse.getCompletedSurveyLabel();
        }
    }

    public String getCompletedLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getCompletedLabel())) {
            return context.getString(R.string.completed);
        } else {
            return surveyScreenTranslationResponse.getCompletedLabel();
        }
    }

    /**
     * Reads the translation's incomplete-survey label, with R.string.Incomplete as the fallback.
     */
    public String getIncompleteLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getIncompleteSurveyLabel())) {
            return context.getString(R.string.Incomplete);
        } else {
            return surveyScreenTranslationResponse.getIncompleteSurveyLabel();
        }
    }

    public String getClosedLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getClosedSurveyLabel())) {
            return context.getString(R.string.closed);
        } else {
            return surveyScreenTranslationResponse.getClosedSurveyLabel();
        }
    }

    /**
     * SurveyQuestionFragment uses this as the remarks box hint when no remarks are saved.
     */
    public String getRemarksLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getRemarksLabel())) {
            return context.getString(R.string.remarks);
        } else {
            return surveyScreenTranslationResponse.getRemarksLabel();
        }
    }

    public String getSubmitLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getSubmitLabel())) {
            return context.getString(R.string.submit);
        } else {
            return surveyScreenTranslationResponse.getSubmitLabel();
        }
    }

    public String getSurveyTitleLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getSurveyTitle())) {
            return context.getString(R.string.survey);
        } else {
            return surveyScreenTranslationResponse.getSurveyTitle();
        }
    }

    /**
     * Falls back to the R.string.open resource when the translated new-survey label is absent.
     */
    public String getNewSurveyLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getNewSurveyLabel())) {
            return context.getString(R.string.open);
        } else {
            return surveyScreenTranslationResponse.getNewSurveyLabel();
        }
    }

    public String getNoDataFoundLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getNoDataFound())) {
            return context.getString(R.string.no_data_found_text);
        } else {
            return surveyScreenTranslationResponse.getNoDataFound();
        }
    }

    /**
     * The next and previous labels follow the same rule, falling back to R.string.next and
     * R.string.previous.
     */
    public String getNextLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getNextLabel())) {
            return context.getString(R.string.next);
        } else {
            return surveyScreenTranslationResponse.getNextLabel();
        }
    }
    public String getPreviousLabel() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getPreviousLabel())) {
            return context.getString(R.string.previous);
        } else {
            return surveyScreenTranslationResponse.getPreviousLabel();
        }
    }

    /**
     * Validation message text, read from the translation's mark-all-mandatory entry, with
     * R.string.mandatory_questions_vali as the fallback.
     */
    public String getValidationMarkAllRequiredQuestion() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getMarkAllMandatoryQuestionKey())) {
            return context.getString(R.string.mandatory_questions_vali);
        } else {
            return surveyScreenTranslationResponse.getMarkAllMandatoryQuestionKey();
        }
    }
    /**
     * Message text for a missing question, with R.string.question_is_not_available as the
     * fallback.
     */
    public String getQuestionNotFoundMessage() {
        if (surveyScreenTranslationResponse == null || TextUtils.isEmpty(surveyScreenTranslationResponse.getQuestionNotFound())) {
            return context.getString(R.string.question_is_not_available);
        } else {
            return surveyScreenTranslationResponse.getQuestionNotFound();
        }
    }
}
