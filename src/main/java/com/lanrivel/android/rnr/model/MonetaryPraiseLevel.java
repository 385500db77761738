/*
 * Response model for a monetary reward level, with a public name, badge and denomination plus a
 * selection flag. The nested denomination keeps raw JSON keyed by id strings. getNativeAmount
 * looks up the array under an id and reads nativeAmount from its first element.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.util.Logger;

import java.io.Serializable;

public class MonetaryPraiseLevel extends ServiceBaseResponse {

    public String name;
    private boolean isSelected;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getName() {
        return name;
    }

    public RewardDetails.RewardBean.BadgeBean getBadge() {
        return badge;
    }

    public MonetaryDenominationBeanX getDenomination() {
        return denomination;
    }

    public RewardDetails.RewardBean.BadgeBean badge;
    public MonetaryDenominationBeanX denomination;

    public static class MonetaryDenominationBeanX implements Serializable {
        private JsonObject denomination;
        private int denominationType;
        private int rewardId;


        public JsonObject getDenomination() {
            return denomination;
        }

        /**
         * Returns null instead of throwing. A null denomination, a missing id key, an empty array
         * or a non-integer value all end in null, and exceptions are logged. For example,
         * {"3":[{"nativeAmount":50}]} with id 3 gives 50.
         */
        public Integer getNativeAmount(int id) {
            JsonArray jsonArray;
            try {
                if (denomination != null) {
                    // Concatenating with an empty string turns the int id into the string key used
                    // by the JSON object. A missing key yields null here, and the call on it
                    // throws into the catch.
                    jsonArray = denomination.get("" + id).getAsJsonArray();

                    // Only the first array entry is read; any later entries are ignored.
                    return jsonArray.get(0).getAsJsonObject().get("nativeAmount").getAsInt();
                } else
                    return null;

            } catch (Exception e) {
                Logger.e("MonetaryPraiseLevel", e.toString());
                return null;
            }
        }
    }

}
