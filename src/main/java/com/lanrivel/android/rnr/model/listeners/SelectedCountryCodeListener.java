/*
 * Callback pair where selected receives the chosen MobileCodeBean and deselect signals clearing
 * the choice with no argument.
 */
package com.lanrivel.android.rnr.model.listeners;

import com.lanrivel.android.rnr.model.bean.MobileCodeBean;

public interface SelectedCountryCodeListener {
    void selected(MobileCodeBean mobileCodeBean);
    void deselect();
}
