/*
 * Supplies poll-screen display text. It uses a PollScreenTranslationResponse when that object has
 * a non-empty value for the requested label, and the app's string resources otherwise. Each
 * PollScreenLabelPresenter is built with new rather than shared, and it reads the translation once
 * in its constructor. Every getter checks that held object and the relevant field, so a
 * translation stored later is seen only by presenters created after it.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.PollScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class PollScreenLabelPresenter {

    /**
     * After construction this is used only to resolve fallback string resources.
     */
    private Context context;

    /**
     * Snapshot of the stored poll translation taken in the constructor; it may be null, in which
     * case every getter returns its resource string.
     */
    private PollScreenTranslationResponse pollScreenTranslationResponse;

    /**
     * Loads the translation immediately, so translated labels appear only if the translation was
     * stored before this constructor runs.
     */
    public PollScreenLabelPresenter(Context context) {
        this.context = context;
        this.pollScreenTranslationResponse = PrefUtils.getPollScreenTranslation(context);
    }

    public String getCreatePollLabel() {
        // A null snapshot or a null or empty field both lead to the resource; for example, with no
        // stored translation this returns R.string.create_poll.
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getCreatePollLabel())) {
            return pollScreenTranslationResponse.getCreatePollLabel();
        } else {
            return context.getString(R.string.create_poll);
        }
    }

    public String getPollQuestionLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollQuestionLabel())) {
            return pollScreenTranslationResponse.getPollQuestionLabel();
        } else {
            return context.getString(R.string.poll_question);
        }
    }

    /**
     * Falls back to R.string.options.
     */
    public String getOptionsLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getOptionsLabel())) {
            return pollScreenTranslationResponse.getOptionsLabel();
        } else {
            return context.getString(R.string.options);
        }
    }

    public String getGroupLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getGroupLabel())) {
            return pollScreenTranslationResponse.getGroupLabel();
        } else {
            return context.getString(R.string.group_label);
        }
    }

    /**
     * Falls back to R.string.poll_validity.
     */
    public String getPollValidityLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollValidityLabel())) {
            return pollScreenTranslationResponse.getPollValidityLabel();
        } else {
            return context.getString(R.string.poll_validity);
        }
    }

    public String getOptionHintLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getOptionHintLabel())) {
            return pollScreenTranslationResponse.getOptionHintLabel();
        } else {
            return context.getString(R.string.option_hint_label);
        }
    }

    public String getLinkHintLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getLinkHintLabel())) {
            return pollScreenTranslationResponse.getLinkHintLabel();
        } else {
            return context.getString(R.string.link_hint_label);
        }
    }

    /**
     * Falls back to R.string.successfully_created_poll.
     */
    public String getPollCreatedSuccessMessage() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollCreatedSuccessMessage())) {
            return pollScreenTranslationResponse.getPollCreatedSuccessMessage();
        } else {
            return context.getString(R.string.successfully_created_poll);
        }
    }

    public String getPollQuestionValidationText() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollQuestionValidationText())) {
            return pollScreenTranslationResponse.getPollQuestionValidationText();
        } else {
            return context.getString(R.string.please_enter_poll_question);
        }
    }

    /**
     * The value is read from the translation's getOptionsValidationText field, and the fallback is
     * R.string.please_enter_option.
     */
    public String getPollOptionValidationText() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getOptionsValidationText())) {
            return pollScreenTranslationResponse.getOptionsValidationText();
        } else {
            return context.getString(R.string.please_enter_option);
        }
    }

    /**
     * Only supplies message text; no URL is checked here. Falls back to
     * R.string.please_provide_valid_url.
     */
    public String getPollLinkValidationText() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollLinkValidationText())) {
            return pollScreenTranslationResponse.getPollLinkValidationText();
        } else {
            return context.getString(R.string.please_provide_valid_url);
        }
    }

    /**
     * Falls back to R.string.poll_label.
     */
    public String getPollLabel() {
        if(pollScreenTranslationResponse != null && !TextUtils.isEmpty(pollScreenTranslationResponse.getPollLabel())) {
            return pollScreenTranslationResponse.getPollLabel();
        } else {
            return context.getString(R.string.poll_label);
        }
    }

}
