/*
 * Wraps a list of ScreenLabels entries. getTranslations returns the stored list itself, or null
 * when none was set.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.util.List;

public class ScreenUILabels extends ServiceBaseResponse{
    private List<ScreenLabels> translations;

    public List<ScreenLabels> getTranslations() {
        return translations;
    }

}
