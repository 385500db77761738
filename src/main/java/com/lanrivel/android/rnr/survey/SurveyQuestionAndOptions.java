/*
 * Response model for one survey page: survey metadata and its list of questions, added to the base
 * service response fields. Only the question list can be read through the accessor shown.
 */
package com.lanrivel.android.rnr.survey;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.model.ActionUser;

import java.util.List;

public class SurveyQuestionAndOptions extends ServiceBaseResponse {
    private String topic;
    private Long surveyPageType;
    private List<SurveyQuestion> surveyQuestions;
    private Long companyId;
    private String description;
    private String publishDate;
    private String name;
    private String secretKey;
    private Long completionStatus;
    private ActionUser actionUser;
    private String completionStatusName;
    private Boolean randomizationInd;

    public List<SurveyQuestion> getSurveyQuestions() {
        return surveyQuestions;
    }
}
