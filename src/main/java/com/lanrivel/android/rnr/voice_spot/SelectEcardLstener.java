/*
 * Callback the e-card adapter invokes with the card the user tapped.
 */
package com.lanrivel.android.rnr.voice_spot;

import com.lanrivel.android.rnr.model.bean.UserResponse;

public interface SelectEcardLstener {
    void selectedEcard(UserResponse.Ecards ecards);
}
