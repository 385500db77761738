/*
 * Carries the parameters of a request for screen labels. A caller sets the screen, type and
 * language ids through the setters before the request is sent, and any id that is never set stays
 * null.
 */
package com.lanrivel.android.rnr.model.translation_request;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

public class HappinessScreenLabelsRequest extends ServiceBaseRequest {

   private Integer screenId;
    private List<Integer> screenIdList;
    private Integer typeId;
    private Integer languageId;


    public void setTypeId(Integer typeId) {
        this.typeId = typeId;
    }

    public void setScreenId(Integer screenId) {
        this.screenId = screenId;
    }

    public void setLanguageId(Integer languageId) {
        this.languageId = languageId;
    }

}
