/*
 * One translated text entry, held as a Serializable bean with no @SerializedName keys. Only
 * translatedText and parentId are exposed, through getters.
 */
package com.lanrivel.android.rnr.model.translation_response;

import java.io.Serializable;

public class ScreenLabels implements Serializable {
    private Integer id;

    private String translatedText;

    public String getTranslatedText() {
        return translatedText;
    }

    public Integer getParentId() {
        return parentId;
    }

    private String text;

    private Integer languageId;

    private Integer parentId;

    private Integer typeId;

    private Boolean verifiedInd;
}
