/*
 * Serializable data holder for one survey question: its text, its type, flags for a mandatory
 * answer and required remarks, its selectable options and a navigation state. Only the question
 * state, the remarks and each option's userResponse flag have setters, so a screen records answers
 * by changing these objects in place. The class is Serializable so it can travel in a fragment's
 * arguments Bundle, and the nested option class is Serializable for the same reason.
 */
package com.lanrivel.android.rnr.survey;

import com.lanrivel.android.rnr.model.ActionUser;
import com.lanrivel.android.rnr.model.UserOption;

import java.io.Serializable;
import java.util.List;

public class SurveyQuestion implements Serializable {
    private Long optionsAlignmentType;
    private Long questionType;
    private String remarks;
    private boolean remarksRequired;
    private boolean answerMandatory;
    private String questionText;
    private Long id;
    private List<QuestionsBean> options;
    private List<UserOption> userOptions;
    private ActionUser actionUser;
    private Long surveyId;
    /**
     * Sets the colour of this question's indicator; it stays null until set, and the indicator
     * adapter treats null like NOTVISITED.
     */
    private SurveyQuestionState questionState;

    enum SurveyQuestionState {
        ANSWERED, VISITED,CURRENT, NOTVISITED;
    }


    public SurveyQuestionState getQuestionState() {
        return questionState;
    }

    public void setQuestionState(SurveyQuestionState questionState) {
        this.questionState = questionState;
    }


    public boolean getAnswerMandatory() {
        return answerMandatory;
    }

    public Long getId() {
        return id;
    }

    public List<QuestionsBean> getOptions() {
        return options;
    }

    public String getQuestionText() {
        return questionText;
    }

    public Long getQuestionType() {
        return questionType;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public boolean getRemarksRequired() {
        return remarksRequired;
    }

    public List<UserOption> getUserOptions() {
        return userOptions;
    }

    public static class QuestionsBean implements Serializable {
        private boolean userResponse;
        private long id;
        private String text;

        public boolean isUserResponse() {
            return userResponse;
        }

        public void setUserResponse(boolean userResponse) {
            this.userResponse = userResponse;
        }

        public long getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
