/*
 * Callback contract through which a chosen ScreenMenuItem is handed to an implementer.
 */
package com.lanrivel.android.rnr.model.listeners;

import com.lanrivel.android.rnr.model.ScreenMenuItem;

public interface MenuItemSelectedListener {
    void selectedItem(ScreenMenuItem screenMenuItem);
}
