/*
 * Callback for handing a chosen User to whatever implements it.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import com.lanrivel.android.rnr.model.bean.User;

public interface UserSelection {
    public void setUser(User user);
}
