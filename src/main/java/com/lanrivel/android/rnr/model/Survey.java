/*
 * One survey entry as delivered in JSON. Gson maps keys such as "id" and "name" to the m-prefixed
 * fields through @SerializedName, and the class is Serializable, so an instance can be passed as a
 * whole where Java serialization is used.
 */
package com.lanrivel.android.rnr.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Survey implements Serializable
{
    @SerializedName("id")
    private int mId;
    @SerializedName("name")
    private String mName;
    @SerializedName("topic")
    private String mTopic;
    @SerializedName("surveyClosedInd")
    private boolean mSurveyClosedInd;
    @SerializedName("description")
    private String mDescription;
    /**
     * Dates are kept as the raw strings received; nothing here parses them.
     */
    @SerializedName("publishDate")
    private String mPublishDate;
    @SerializedName("expiryDate")
    private String mExpiryDate;
    /**
     * mCount and mOrderStatus are boxed Long and stay null when absent, while mCompletionStatus is
     * a primitive long and reads 0 when absent.
     */
    @SerializedName("count")
    private Long mCount;
    @SerializedName("completionStatus")
    private long mCompletionStatus;
    @SerializedName("orderStatus")
    private Long mOrderStatus;
    @SerializedName("secretKey")
    private String mSecretKey;
    @SerializedName("bannerImg")
    private String bannerImg;

    public String getBannerImg() {
        return bannerImg;
    }

    public long getCompletionStatus() {
        return mCompletionStatus;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getExpiryDate() {
        return mExpiryDate;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getSecretKey() {
        return mSecretKey;
    }

    /**
     * Returns false when surveyClosedInd is absent, since the primitive boolean defaults to false.
     */
    public boolean getSurveyClosedInd() {
        return mSurveyClosedInd;
    }

    public String getTopic() {
        return mTopic;
    }
}
