/*
 * Wraps the server's list of screen label entries and implements Serializable. Java serialization
 * of an instance therefore also writes out the translations list and every ScreenLabels element in
 * it.
 */
package com.lanrivel.android.rnr.model.translation_response;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.io.Serializable;
import java.util.List;

public class MenuHomeScreenLabels extends ServiceBaseResponse  implements Serializable{

    private List<ScreenLabels> translations;

    public List<ScreenLabels> getTranslations() {
        return translations;
    }
}
