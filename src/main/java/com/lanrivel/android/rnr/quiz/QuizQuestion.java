/*
 * Model that Gson fills from the quiz-questions reply: a quiz id and a list of questions, each
 * with its own list of options. The presenter treats a null or empty question list as a quiz with
 * no questions. Every level implements Serializable, so a whole quiz tree can go through Java
 * serialization.
 */
package com.lanrivel.android.rnr.quiz;

import java.io.Serializable;
import java.util.List;

public class QuizQuestion implements Serializable {

    private int userId;
    private int companyId;
    private int quizId;
    private List<QuestionsBean> questions;

    public int getQuizId() {
        return quizId;
    }


    public List<QuestionsBean> getQuestions() {
        return questions;
    }
    /**
     * Package-private, so only code in this package can name these states.
     */
    enum QuestionState{
        ANSWERED, VISITED, CURRENT,NOTVISITED
    }

    public static class QuestionsBean implements Serializable {

        private QuestionState questionState;
        private int questionId;
        private int typeId;
        private String text;
        private boolean userResponse;
        private List<OptionsBean> options;

        /**
         * Returns null unless the JSON supplied a state or the setter has been called.
         */
        public QuestionState getQuestionState() {
            return questionState;
        }

        public void setQuestionState(QuestionState questionState) {
            // A null argument is stored as NOTVISITED, so once the setter has run this getter
            // never returns null.
            this.questionState = questionState==null? QuestionState.NOTVISITED:questionState;
        }

        public int getQuestionId() {
            return questionId;
        }

        public String getText() {
            return text;
        }

        public int getTypeId() {
            return typeId;
        }

        public List<OptionsBean> getOptions() {
            return options;
        }

        public static class OptionsBean implements Serializable {

            private int optionId;
            private String text;
            private boolean userResponse;

            public int getOptionId() {
                return optionId;
            }

            public String getText() {
                return text;
            }

            public boolean isUserResponse() {
                return userResponse;
            }

            /**
             * Gson fills this from the reply, and local code may overwrite it afterwards.
             */
            public void setUserResponse(boolean userResponse) {
                this.userResponse = userResponse;
            }
        }
    }
}
