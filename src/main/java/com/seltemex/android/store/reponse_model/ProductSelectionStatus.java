/*
 * Base state for selectable list items: a selected flag with a getter and setter, plus a selected
 * quantity field that has no accessor.
 */
package com.seltemex.android.store.reponse_model;

public class ProductSelectionStatus {
    private boolean isSelected;
    private int selectedProductQty;
    public boolean isSelected() {
        return isSelected;
    }
    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
