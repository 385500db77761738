/*
 * Request body for an abuse report; Gson serializes these fields under their own names, so
 * renaming one changes the JSON key sent.
 */
package com.lanrivel.android.rnr.abuse;

public class ReportAbuse {

    private int abuseType;
    private String remarks;
    private Long feedId;

    public void setFeedId(Long feedId) {
        this.feedId = feedId;
    }

    public void setAbuseTypeId(int abuseType) {
        this.abuseType = abuseType;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

}
