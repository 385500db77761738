/*
 * Field response carrying a Long chosen value along with the inherited id.
 */
package com.lanrivel.android.rnr.nomination_form;

public class NominationSingleValue extends RewardNominationFieldResponse{
    private Long chosenValue;

    public NominationSingleValue() {
    }

    @SuppressWarnings("unused")
    public void setChosenValue(Long chosenValue) {
        this.chosenValue = chosenValue;
    }
}
