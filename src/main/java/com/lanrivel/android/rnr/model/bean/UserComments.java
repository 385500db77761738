/*
 * One comment or reaction entry: its text, its author (FromBean), a start date string and a like
 * count. Reaction type and like count are the only fields with setters, so a local change to
 * either is recorded on this object.
 */
package com.lanrivel.android.rnr.model.bean;

import com.google.gson.annotations.SerializedName;
import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.util.List;

public class UserComments extends ServiceBaseResponse {

    /**
     * Boxed Integer, so null means no reaction type has been set, which is distinct from every
     * numeric value.
     */
    private Integer reactionType;
    private String text;
    private FromBean from;
    private String startDate;
    private List<Object> actionItems;
    private int likeCount;


    public Integer getReactionType() {
        return reactionType;
    }

    public void setReactionType(Integer reactionType) {
        this.reactionType = reactionType;
    }

    public String getText() {
        return text;
    }

    public FromBean getFrom() {
        return from;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public static class FromBean {

        private boolean globalCompanyInd;
        /**
         * Gson reads the JSON key "id" into idX through this annotation. The Java field can be
         * renamed freely, but changing the annotation value stops "id" from being read.
         */
        @SerializedName("id")
        private long idX;
        private String name;
        private ImageBean image;

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public long getIdX() {
            return idX;
        }

        public String getName() {
            return name;
        }

        public ImageBean getImage() {
            return image;
        }

        /**
         * Its own small image type holding just a url, separate from the shared Image bean used
         * elsewhere.
         */
        public static class ImageBean {

            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
