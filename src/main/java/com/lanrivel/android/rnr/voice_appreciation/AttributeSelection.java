/*
 * Callback through which a list reports the IdName attribute that was picked.
 */
package com.lanrivel.android.rnr.voice_appreciation;

import com.lanrivel.android.rnr.model.bean.IdName;

public interface AttributeSelection {
    public void selectedAttribute(IdName user);
}
