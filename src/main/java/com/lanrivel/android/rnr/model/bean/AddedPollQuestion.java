/*
 * Holds a poll question as typed by the user, together with an optional shared link and a flag for
 * showing an attachment, each through a plain getter and setter with no checks.
 */
package com.lanrivel.android.rnr.model.bean;

public class AddedPollQuestion {

    /**
     *  PollQuestion Object Mapping bean class
     *  question - poll question name entered by user
     */

    private String question;
    private String sharedLink;
    /**
     * Stays false until setShowAttachment is called.
     */
    private boolean showAttachment;

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getSharedLink() {
        return sharedLink;
    }

    public void setSharedLink(String sharedLink) {
        this.sharedLink = sharedLink;
    }

    public boolean isShowAttachment() {
        return showAttachment;
    }

    public void setShowAttachment(boolean showAttachment) {
        this.showAttachment = showAttachment;
    }
}
