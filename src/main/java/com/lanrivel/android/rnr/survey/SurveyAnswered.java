/*
 * Request model for a survey submission, built on ServiceBaseRequest. It holds a key and a list of
 * answered questions, and each answer carries its question id, free-text remarks and the ids of
 * the chosen options. The class exposes only setters.
 */
package com.lanrivel.android.rnr.survey;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

public class SurveyAnswered extends ServiceBaseRequest {

    private  String secretKey;

    public void setSurveyQuestions(List<OptionsBean> surveyQuestions) {
        this.surveyQuestions = surveyQuestions;
    }

    private List<OptionsBean> surveyQuestions;

    public void setSecretKey(String secretKey)
    {
        this.secretKey = secretKey;
    }

    public static class OptionsBean {

        private long id;
        private String remarks;
        private List<OptionsId> userOptions;

        public void setId(long id)
        {
            this.id = id;
        }

        public void setRemarks(String remarks)
        {
            this.remarks = remarks;
        }

        public void setUserOptions(List<OptionsId> userOptions)
        {
            this.userOptions = userOptions;
        }

        /**
         * Wraps one chosen option's id, so each selection is an object with an id field rather
         * than a bare number.
         */
        public static class OptionsId {


            private long id;

            public void setId(long id) {
                this.id = id;
            }
        }
    }
}
