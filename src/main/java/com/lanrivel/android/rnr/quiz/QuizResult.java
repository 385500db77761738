/*
 * Models a fetched quiz result as nested beans: questions, each with a flag the result screen
 * reads as answered correctly, and options marking the user's picks and the right answer. Text
 * getters return the field passed through Methods.decodeHtmlText, not the raw value.
 */
package com.lanrivel.android.rnr.quiz;

import com.lanrivel.android.rnr.util.Methods;

import java.util.List;

public class QuizResult {

    private int userId;
    private int companyId;
    private int quizId;
    private List<QuestionsBean> questions;

    public List<QuestionsBean> getQuestions() {
        return questions;
    }


    public static class QuestionsBean {

        private String text;
        private int questionId;
        private boolean questionResponse;
        private List<OptionsBean> options;


        public String getText() {
            return Methods.decodeHtmlText(text);
        }


        public boolean isQuestionResponse() {
            return questionResponse;
        }


        public List<OptionsBean> getOptions() {
            return options;
        }


        public static class OptionsBean {

            private int optionId;
            private String text;
            private boolean answerInd;

            public String getText() {
                return Methods.decodeHtmlText(text);
            }

            /**
             * True for each option the user chose; QuizResultAdapter joins the texts of all such
             * options to show the user's answer.
             */
            private boolean userResponse;

            public boolean isUserResponse() {
                return userResponse;
            }

            public boolean isAnswerInd() {
                return answerInd;
            }
        }
    }
}
