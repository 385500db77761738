package com.lanrivel.android.rnr.model;

/**
 * A company feature (GET /company/features) used as a feed filter; a null featureId means all. selected is local.
 */
public class FeedFilter {
    private Integer featureId;
    private String featureName;
    private String redirectPath;
    private boolean selected;

    public Integer getFeatureId() {
        return featureId;
    }

    public void setFeatureId(Integer featureId) {
        this.featureId = featureId;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public void setRedirectPath(String redirectPath) {
        this.redirectPath = redirectPath;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
