/*
 * Models one news-feed entry as a Serializable bean read mostly through getters. Setters exist
 * only for the values that change after the entry is built: reaction type, wish-card list, user
 * data, happiness-view flag, comment and like counts, and id. Nested beans hold the sender,
 * recipient, badge, reward, team, peer-to-peer message, announcement and idea parts. Several name
 * and text getters pass the stored value through Methods.decodeHtmlText on every call and leave
 * the field unchanged. Sender and recipient image URLs are rewritten on read, and an entry can
 * hold further entries through its wish-card list.
 */
package com.lanrivel.android.rnr.model.bean;

import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.Poll;
import com.lanrivel.android.rnr.quiz.Quiz;
import com.lanrivel.android.rnr.util.Methods;

import java.io.Serializable;
import java.util.List;

public class NewFeed implements Serializable {

    /**
     * Boxed Integer, so it stays null when no reaction has been set, unlike the primitive
     * eventType and counts, which read as 0 when absent.
     */
    private Integer reactionType;
    public Quiz getQuiz() {
        return quiz;
    }
    private Quiz quiz;
    public Integer getReactionType() {
        return reactionType;
    }
    public void setReactionType(Integer reactionType) {
        this.reactionType = reactionType;
    }

    public boolean isPrivateFeedInd() {
        return privateFeedInd;
    }
    private boolean privateFeedInd;

    public boolean isPinFeedInd() {
        return pinFeedInd;
    }
    private boolean pinFeedInd;

    public String getFeedActionText() {
        return feedActionText;
    }
    private String feedActionText;

    public FeelingData getFeeling() {
        return feeling;
    }
    private FeelingData feeling;

    public boolean isGlobalInd() {
        return globalInd;
    }
    private boolean globalInd;

    public Poll getPoll() {
        return poll;
    }

    private Poll poll;

    /**
     * Each element is itself a NewFeed, so entries can nest. The getter hands back the stored list
     * itself, so changes made through it change this entry.
     */
    public List<NewFeed> getWishCardFeedList() {
        return wishCardFeedList;
    }

    public void setWishCardFeedList(List<NewFeed> wishCardFeedList) {
        this.wishCardFeedList = wishCardFeedList;
    }

    private List<NewFeed> wishCardFeedList;

    public UserData getUserData() {
        return userData;
    }

    public void setUserData(UserData userData) {
        this.userData = userData;
    }

    private UserData userData;
    public Idea getIdea() {
        return idea;
    }
    private Idea idea;

    public Announce getAnnounce() {
        return announce;
    }
    private Announce announce;

    /**
     * Returns the field named banner. The getter name and the field name differ, so renaming one
     * does not rename the other.
     */
    public AttachedImage getAttachedImage() {
        return banner;
    }

    public void setHappinessViewDraw(boolean happinessViewDraw) {
        isHappinessViewDraw = happinessViewDraw;
    }

    /**
     * Defaults to false. Because the field is private, it changes only through
     * setHappinessViewDraw.
     */
    private boolean isHappinessViewDraw = false;

    private AttachedImage banner;

    public FromBean getFrom() {
        return from;
    }

    private FromBean from;

    public ToBean getTo() {
        return to;
    }

    private ToBean to;

    public int getEventType() {
        return eventType;
    }

    private int eventType;

    public BadgeBean getBadge() {
        return badge;
    }

    private BadgeBean badge;

    public int getCommentCount() {
        return commentCount;
    }

    /**
     * Counts are mutable so this same object can be updated in place. Nothing here keeps a count
     * from going below 0.
     */
    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    private int commentCount;

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    private int likeCount;

    private int companyId;

    public String getStartDate() {
        return startDate;
    }

    private String startDate;

    public P2pBean getP2p() {
        return p2p;
    }

    private P2pBean p2p;
    private Image image;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    private long id;

    private RewardBean reward;

    public RewardBean getReward() {
        return reward;
    }

    public TeamBean getTeam() {
        return team;
    }

    private TeamBean team;

    public List<ActionItemsBean> getActionItems() {
        return actionItems;
    }

    private List<ActionItemsBean> actionItems;

    private String actionText;

    private int limit;


    /**
     * Sender side of the entry. getName decodes the stored name on each call, while firstName and
     * lastName are held as received.
     */
    public static class FromBean implements Serializable {

        private int id;
        private ImageBean image;
        private String name;
        private String firstName;
        private String lastName;
        private boolean globalCompanyInd;

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public int getId() {
            return id;
        }

        public ImageBean getImage() {
            return image;
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        public static class ImageBean implements Serializable {
            private String url;

            public String getUrl() {
                // Replaces every occurrence of "thumb" with "large", so "img/thumb/a.png" reads as
                // "img/large/a.png". The swap also hits the text inside longer words, for example
                // "thumbnail" becomes "largenail". A null URL is returned as null.
                return url != null ? url.replace("thumb", "large") : url;
            }

        }
    }

    /**
     * Recipient side, with the same shape as FromBean but its own image type ImageBeanX.
     */
    public static class ToBean implements Serializable {

        private int id;
        private ImageBeanX image;

        public ImageBeanX getImage() {
            return image;
        }

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        private String name;
        private String firstName;
        private String lastName;
        private boolean globalCompanyInd;

        public boolean isGlobalCompanyInd() {
            return globalCompanyInd;
        }

        public int getId() {
            return id;
        }

        public static class ImageBeanX implements Serializable {
            private String url;

            public String getUrl() {
                // Same rewrite as FromBean.ImageBean.getUrl: each "thumb" becomes "large", and
                // null stays null.
                return url != null ? url.replace("thumb", "large") : url;
            }
        }
    }

    public static class BadgeBean implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }


    public static class Image implements Serializable {
        private String url;
    }

    /**
     * Non-static inner class, so each instance holds a reference to an enclosing NewFeed, and Java
     * serialization writes that enclosing object along with it.
     */
    public class Idea implements Serializable {
        private int topicId;
        private IdeaTopic ideaTopic;

        public IdeaTopic getIdeaTopic() {
            return ideaTopic;
        }

    }

    /**
     * Also a non-static inner class tied to an enclosing NewFeed. getTopicText decodes the stored
     * text on each read.
     */
    public class IdeaTopic implements Serializable {

        private String topicText;

        public String getTopicText() {
            return Methods.decodeHtmlText(topicText);
        }
    }

    /**
     * The redirect fields are boxed and stay null when an announcement has no image redirect.
     * Unboxing a null getExternalImageRedirectInd into a boolean throws NullPointerException.
     * getAnnounceText decodes on each read.
     */
    public static class Announce implements Serializable {

        private String announceText;
        private Integer imageRedirectFeatureId;
        private String imageRedirectUrl;
        private Boolean externalImageRedirectInd;

        public Boolean getExternalImageRedirectInd() {
            return externalImageRedirectInd;
        }

        public String getImageRedirectUrl() {
            return imageRedirectUrl;
        }

        public Integer getImageRedirectFeatureId() {
            return imageRedirectFeatureId;
        }

        public String getAnnounceText() {
            return Methods.decodeHtmlText(announceText);
        }
    }

    public static class AttachedImage implements Serializable {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    /**
     * getCitation decodes the stored citation on each read, while the attribute names returned
     * through getAttributeList come back as stored.
     */
    public static class RewardBean implements Serializable {

        public String getCitation() {
            return Methods.decodeHtmlText(citation);
        }

        private String citation;
        private String name;
        private int rewardId;

        public List<AttributeListBean> getAttributeList() {
            return attributeList;
        }

        private List<AttributeListBean> attributeList;

        public static class AttributeListBean implements Serializable {

            private String name;
            private int id;

            public String getName() {
                return name;
            }

        }
    }

    /**
     * getName decodes the team name on each read. The member count and global flag are primitives
     * that read as 0 and false when absent.
     */
    public static class TeamBean implements Serializable {

        private String name;
        private int memberCount;
        private boolean globalCompanyInd;

        public String getName() {
            return Methods.decodeHtmlText(name);
        }

        private List<MembersBean> members;

        public static class MembersBean implements Serializable {

            private int id;
            private ImageBeanXX image;
            private String name;
            private String email;


            public static class ImageBeanXX implements Serializable {

                private String url;
            }
        }
    }

    /**
     * getMessage decodes the message on each call, while getWishCategory and the attribute names
     * are returned as stored.
     */
    public static class P2pBean implements Serializable {
        public List<Attribute> getAttributeList() {
            return attributeList;
        }

        private List<Attribute> attributeList;

        private Integer mediaStatus;

        public String getWishCategory() {
            return wishCategory;
        }

        private String wishCategory;

        public String getMessage() {
            return Methods.decodeHtmlText(message);
        }

        private String message;
        private AppreciateRequest.FileInfo fileInfo;
    }

    /**
     * Element type of P2pBean's attribute list. getName returns the name without decoding.
     */
    public static class Attribute implements Serializable {
        private int id;
        private String name;
        private String description;

        public String getName() {
            return name;
        }
    }

    /**
     * Element type of NewFeed's action-item list, with the id as its only exposed value.
     */
    public static class ActionItemsBean implements Serializable {

        public int getId() {
            return id;
        }

        private int id;
        private String name;
    }
}
