/*
 * Holds the id of the language to switch to. It is a boxed Integer, so an id that was never set is
 * null rather than 0.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

/**
 * Carries the language id for PUT /user/language/{languageId}.
 */
public class ChangeLanguageRequest extends ServiceBaseRequest {
    private Integer languageId;

    public Integer getLanguageId() {
        return languageId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }
}
