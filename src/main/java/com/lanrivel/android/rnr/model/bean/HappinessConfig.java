package com.lanrivel.android.rnr.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Company happiness meter: whether it is on and its mood options, happiest first.
 */
public class HappinessConfig implements Serializable {
    private boolean companyHappinessActiveInd;
    private List<OptionsBean> options;

    public boolean isCompanyHappinessActiveInd() {
        return companyHappinessActiveInd;
    }

    public List<OptionsBean> getOptions() {
        return options;
    }

    /**
     * One mood; value is what POST /happiness sends. appImage is preferred over image.
     */
    public static class OptionsBean implements Serializable {
        private int value;
        private String name;
        private String image;
        private String appImage;

        public int getValue() {
            return value;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public String getAppImage() {
            return appImage;
        }
    }
}
