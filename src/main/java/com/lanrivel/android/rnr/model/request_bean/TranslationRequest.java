/*
 * Request body with a type id and a list of screen ids, each set through a setter.
 */
package com.lanrivel.android.rnr.model.request_bean;

import com.seltemex.android.store.request_model.ServiceBaseRequest;

import java.util.List;

public class TranslationRequest extends ServiceBaseRequest {

    /**
     * typeId : 1
     * screenIdList : ["87","89","174","173","179","192","299","297","293","292","136","336","291"]
     */

    private int typeId;

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setScreenIdList(List<Integer> screenIdList) {
        this.screenIdList = screenIdList;
    }

    /**
     * Held as a List of Integer, so ids go in as numbers, and the list reference passed in is
     * stored as it is.
     */
    private List<Integer> screenIdList;
}
