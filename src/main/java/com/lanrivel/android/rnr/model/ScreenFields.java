/*
 * Common shape of one configurable screen field: a numeric id, a display name, a selection flag
 * that callers toggle, and required and editable indicators.
 */
package com.lanrivel.android.rnr.model;

public class ScreenFields {
    private int screenFieldId;
    private String fieldName;
    private boolean isSelected;
    private boolean requiredInd;
    private boolean editableInd;

    public int getScreenFieldId() {
        return screenFieldId;
    }

    public void setScreenFieldId(int screenFieldId) {
        this.screenFieldId = screenFieldId;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public String getFieldName() {

        return fieldName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * requiredInd and editableInd have no setters, so they stay false unless deserialization fills
     * them.
     */
    public boolean isRequiredInd() {
        return requiredInd;
    }

    public boolean isEditableInd() {
        return editableInd;
    }
}
