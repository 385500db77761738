/*
 * Carries a total like count plus per-type reaction counts on a ServiceBaseResponse.
 */
package com.lanrivel.android.rnr.model.bean;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;

import java.io.Serializable;

public class ReactedCount extends ServiceBaseResponse {
    public Integer getLikeCount() {
        return likeCount;
    }

    public ReactionTypeCount getReactionTypeCount() {
        return reactionTypeCount;
    }

    /**
     * Every count is a boxed Integer and can be null, and unboxing a null one into an int throws
     * NullPointerException. Nothing here checks that likeCount matches the sum of the per-type
     * counts.
     */
    private Integer likeCount;
    private ReactionTypeCount reactionTypeCount;

    public class ReactionTypeCount implements Serializable{

        public Integer getLike() {
            return like;
        }

        public Integer getCongratulations() {
            return congratulations;
        }

        public Integer getWow() {
            return wow;
        }

        public Integer getClap() {
            return clap;
        }

        private Integer like;
        private Integer congratulations;
        private Integer wow;
        private Integer clap;

    }
}
