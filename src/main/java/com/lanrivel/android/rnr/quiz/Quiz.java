/*
 * Serializable data holder for one quiz's summary and creator, which lets it travel inside Bundle
 * or Intent extras. The fields are filled without setters, except for setShowResultsInd, and are
 * read through getters. Name, topic and description are stored raw and passed through
 * Methods.decodeHtmlText on every read. All other values, including the creator's name and email,
 * are returned exactly as stored.
 */
package com.lanrivel.android.rnr.quiz;

import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;

public class Quiz implements Serializable {

    private int quizId;
    private String name;
    private String topic;
    private String description;
    private int createdBy;
    private boolean showResultsInd;
    private int questionCount;
    private String startDate;
    private String validDate;
    private CreatedByUserBean createdByUser;
    private String quizStartDate;
    private String quizCompletedDate;

    public String getQuizStartDate() {
        return quizStartDate;
    }

    public String getQuizCompletedDate() {
        return quizCompletedDate;
    }

    public int getQuizId() {
        return quizId;
    }

    /**
     * Decoding happens again on each call. The field itself keeps the undecoded text, so it stays
     * unchanged if the object is serialized.
     */
    public String getName() {
        return Methods.decodeHtmlText(name);
    }

    public String getTopic() {
        return Methods.decodeHtmlText(topic);
    }

    public String getDescription() {
        return Methods.decodeHtmlText(description);
    }

    public boolean isShowResultsInd() {
        return showResultsInd;
    }

    public void setShowResultsInd(boolean showResultsInd) {
        this.showResultsInd = showResultsInd;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    /**
     * Returned as the raw String exactly as stored, with no parsing or formatting.
     */
    public String getValidDate() {
        return validDate;
    }

    public CreatedByUserBean getCreatedByUser() {
        return createdByUser;
    }

    /**
     * Nested beans must be Serializable as well, because serializing a Quiz also writes
     * createdByUser.
     */
    public static class CreatedByUserBean implements Serializable{

        private String name;
        private String email;
        private ImageBean image;

        public String getEmail() {
            return email;
        }

        /**
         * Unlike Quiz.getName, this getter returns the stored text without HTML decoding.
         */
        public String getName() {
            return name;
        }

        public static class CompanyBean  implements Serializable {

            private int id;
        }

        public static class ImageBean  implements Serializable {

            private String altText;
            private String url;
        }
    }
}
