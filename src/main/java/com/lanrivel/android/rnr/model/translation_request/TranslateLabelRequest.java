/*
 * Holds a language id and a list of translation ids for a label translation request. Both start as
 * null and are filled only through the two setters.
 */
package com.lanrivel.android.rnr.model.translation_request;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

public class TranslateLabelRequest extends ServiceBaseRequest {

    private List<Integer> translationIdList;
    private Integer languageId;

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

    /**
     * Stores the caller's list reference as it is, so later changes to that list are also seen
     * through this request.
     */
    public void setTranslationIdList(List<Integer> translationIdList) {
        this.translationIdList = translationIdList;
    }

}
