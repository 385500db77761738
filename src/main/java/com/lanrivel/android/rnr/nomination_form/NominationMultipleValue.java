package com.lanrivel.android.rnr.nomination_form;

public class NominationMultipleValue extends RewardNominationFieldResponse {
  /**
   * Selected option ids as one string, for example "[3, 7]".
   */
  private String chosenValue;

  /**
   * Set Chosen value.
   * @param chosenValue equals value.
   */
  public void setChosenValue(String chosenValue) {
    this.chosenValue = chosenValue;
  }
}
