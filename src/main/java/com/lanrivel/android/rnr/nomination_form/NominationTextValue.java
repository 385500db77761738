/*
 * Field response carrying a String chosen value along with the inherited id.
 */
package com.lanrivel.android.rnr.nomination_form;

public class NominationTextValue extends RewardNominationFieldResponse {
    private String chosenValue;

    public NominationTextValue() {
    }

    @SuppressWarnings("unused")
    public void setChosenValue(String chosenValue) {
        this.chosenValue = chosenValue;
    }
}
