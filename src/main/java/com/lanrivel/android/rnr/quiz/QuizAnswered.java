/*
 * Holder for one answer that can only be written to: the quiz and question ids plus a list of
 * chosen options. Each option is wrapped in OptionsBean, so every list entry is an object with an
 * optionId field rather than a bare number.
 */
package com.lanrivel.android.rnr.quiz;

import java.util.List;

/**
 * Answer to one quiz question, POSTed to /quiz/response: the chosen option ids.
 */
public class QuizAnswered {
    private int quizId;
    private int questionId;
    private List<OptionsBean> options;

    public void setQuizId(int quizId) {
        this.quizId = quizId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setOptions(List<OptionsBean> options) {
        this.options = options;
    }

    /**
     * Static, so it can be created without a QuizAnswered instance. An answer with several chosen
     * options holds one bean per option.
     */
    public static class OptionsBean {
        private int optionId;

        public void setOptionId(int optionId) {
            this.optionId = optionId;
        }
    }
}
