/*
 * Response model for one Wall of Fame entry: a row count, the recognised user and the reward with
 * its badge image. The user's name and gender getters pass the stored text through
 * Methods.decodeHtmlText on every call, while the other values are returned as stored.
 */
package com.lanrivel.android.rnr.wall_of_fame;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.util.Methods;

public class WallOfFame extends ServiceBaseResponse {


    private int rowCount;
    private UserBean user;
    private RewardBean reward;

    public int getRowCount() {
        return rowCount;
    }

    public UserBean getUser() {
        return user;
    }

    public RewardBean getReward() {
        return reward;
    }



    public static class UserBean {

        private String employeeId;
        private long id;
        private String name;
        private ImageBean image;
        private String gender;

        public long getId() {
            return id;
        }


        /**
         * Decoded on each call, while the raw field stays unchanged.
         */
        public String getName() {
            return Methods.decodeHtmlText(name);
        }


        public String getGender() {
            return Methods.decodeHtmlText(gender);
        }

        public ImageBean getImage() {
            return image;
        }

        public static class ImageBean {

            private String url;

            /**
             * Rewrites the stored field, replacing every "thumb" with "large", so the change
             * persists and later calls return the same rewritten URL. A null URL is returned as
             * null.
             */
            public String getUrl() {
                // serve the large variant instead of the thumbnail
                if (url != null && url.contains("thumb")) {
                    url = url.replace("thumb", "large");
                }
                return url;
            }

        }
        private String email;
        private String groupName;
    }

    public static class RewardBean {
        public BadgeBean getBadge() {
            return badge;
        }

        private String name;
        private BadgeBean badge;

        public String getName() {
            return name;
        }

        public static class BadgeBean {

            private String url;

            /**
             * Badge URLs are returned unchanged, unlike the user image URL.
             */
            public String getUrl() {
                return url;
            }


        }
    }
}
