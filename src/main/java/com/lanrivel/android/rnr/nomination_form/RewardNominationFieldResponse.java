/*
 * Base nomination field response holding only an Integer id, set through setId.
 */
package com.lanrivel.android.rnr.nomination_form;

public class RewardNominationFieldResponse {
    private Integer id;

    public RewardNominationFieldResponse() {
    }

    @SuppressWarnings("unused")
    public void setId(Integer id) {
        this.id = id;
    }

}
