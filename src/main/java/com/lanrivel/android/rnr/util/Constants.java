package com.lanrivel.android.rnr.util;

import android.graphics.Color;

import com.lanrivel.android.rnr.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * App-wide constants. Ids that the server also knows (feed filter types, e-card types, role
 * activities, translation parent ids, upload statuses) must match the server's values.
 */
public final class Constants {

    private Constants() {
    }

    /** Page size for feeds and wish users; the feed offset moves by this much per page. */
    public static final int FEED_LIMIT = 10;
    /** Page size for user searches, comments and reacted users. */
    public static final int SEARCH_USER_PAGING_LIMIT = 20;

    /** FeedsRequest.filterType for the feed sections "company", "unit", "myfeed", "globalfeed", "countryfeed". */
    public static final int FEED_TYPE_COMPANY = 1;
    public static final int FEED_TYPE_UNIT = 2;
    public static final int FEED_TYPE_MY_FEED = 3;
    public static final int FEED_TYPE_GLOBAL_FEED = 4;
    public static final int FEED_TYPE_COUNTRY_FEED = 5;

    /** Request codes for startActivityForResult; they stay clear of 0, 1 (camera, gallery) and 100. */
    public static final Integer SELECT_USER_CODE = 201;
    public static final int SELECT_CCUSER_CODE = 202;
    public static final int SELECT_ECARD_CODE = 203;
    public static final int SELECT_ATTRIBUTE_CODE = 204;
    public static final int SELECT_FEELING_CODE = 205;
    public static final int SELECT_GIF_CODE = 206;
    public static final int SELECT_RECOGNITION_LEVEL_CODE = 207;
    public static final int NOMINATION_FORM_REQ_CODE = 208;
    public static final int REDIRECT_URL_CODE = 209;

    /** reCAPTCHA site key handed to SafetyNet; set the company's key here. */
    public static final String SITE_KEY = "RECAPTCHA_SITE_KEY";

    /** Two-digit day and month, e.g. 7 gives "07". */
    public static final NumberFormat numberFormat = new DecimalFormat("00");

    public enum RequestType {
        GSONREQUEST, STRINGREQUEST
    }

    public enum AdfsLoginType {
        VIA_SESSION_ID, VIA_REAUTH_TOKEN
    }

    /** Ids of the client-side feed cards; the server must not use them as feed ids. */
    public static final class FeedWishCardIds {
        public static final Integer WISH_CARD_ID = -2;
        public static final Integer WISH_TYPE_BIRTHDAY = 448;
        public static final Integer WISH_TYPE_MARRIAGE_ANNIVERSARY = 449;
        public static final Integer WISH_TYPE_JOB_ANNIVERSARY = 450;
    }

    public static final class FeedFilterIds {
        public static final Integer SORTING_FILTER = 1;
    }

    /** Values of AppreciateConfig / MonetrayPraiseConfig / RewardBean ecardType. */
    public static final class EcardTypeId {
        public static final Integer ECARD_TYPE_NOT_AVAILABLE = 1;
        public static final Integer ECARD_TYPE_DEFAULT_ECARD = 2;
        public static final Integer ATTRIBUTE_BASED_ECARD = 3;
    }

    /** Entries of UserDetails.roleActivityList that unlock a feature (the feature ids). */
    public static final class RoleActivityIds {
        public static final int REWARD = 4;
        public static final int ANNOUNCE = 68;
        public static final int WISH = 77;
        public static final int GIFT = 87;
        public static final int REWARD_LEVEL = 106;
    }

    /** Parent ids of the translated labels; the menu ones equal the menu ids. */
    public static final class TranslationScreenIds {
        public static final int PROFILE_SCREEN_ID3 = 3;
        public static final int CHANGE_PASSWORD = 289;
        public static final int HOME = 1001;
        public static final int PROFILE = 1002;
        public static final int LOGOUT = 1003;
        public static final int LIKE = 1004;
        public static final int LIKED = 1005;
        public static final int LIKES = 1006;
        public static final int SHARE = 1007;
        public static final int COMMENT = 1008;
        public static final int COMMENTS = 1009;
        public static final int SOCIAL_ACCOUNTS = 1010;
        public static final int HAPPINESS_DESCRIPTION_ID = 1011;
        public static final int CHANGE_LANGUAGE = 1110;
    }

    /** Translation parent ids of the report-abuse types, equal to the type ids. */
    public static final class ReportAbuseItemsId {
        public static final int OBSCENE_CONTENT_TRANSLATION = 708;
        public static final int HACKED_ACCOUNT_TRANSLATION = 709;
        public static final int SOMETHING_ELSE_TRANSLATION = 710;
    }

    /** AppreicateFileInfoRequest.uploadingStatus values. */
    public static final class UploadingStatus {
        public static final Integer PROCESSING = 1;
        public static final Integer SUCCESS = 2;
        public static final Integer FAILED = 3;
    }

    public static final class VoiceCommandsUser {
        public static final Integer CLIENT_USER = 1;
        public static final Integer SERVER_USER = 2;
        public static final Integer SERVER_PROGRESS = 3;
    }

    public static final class VoiceCommandsRequest {
        public static final Integer APPRECIATE_USER_REQUEST_ID = 1;
    }

    /** Option rows of the compose screens (ids 13 to 17 are the profile tiles) and their icons. */
    public static final class ScreenOptionMenus {
        public static final int SEARCH_USER_ID = 1;
        public static final int GIFT_AMOUNT_ID = 2;
        public static final int TAG_VALUE_ID = 3;
        public static final int SELECT_ECARD_ID = 4;
        public static final int TEAM_NAME_ID = 5;
        public static final int SELECT_PHOTO_ID = 6;
        public static final int SELECT_FEELING_ID = 7;
        public static final int SELECT_GIF_ID = 8;
        public static final int SELECT_CC_ID = 9;
        public static final int SELECT_RECOGNITION_LEVEL_ID = 10;
        public static final int SELECT_REWARD_ID = 11;
        public static final int SELECT_REWARD_GROUP_ID = 12;
        public static final int SELECT_DENOMINATION_ID = 18;
        public static final int SELECT_UNIT_ID = 19;
        public static final int SELECT_REWARD_PROCESS_ID = 20;
        public static final int REWARD_LABEL_ID = 21;
        public static final int REWARD_SUB_LABEL_ID = 22;
        public static final int NOMINATION_FORM_ID = 23;
        public static final int TRIGGER_MAIL_ID = 24;
        public static final int SELECT_SUBJECT_ID = 25;
        public static final int IMAGE_REDIRECT_ID = 26;

        public static final int SEARCH_USER_IMAGE = R.drawable.ic_action_person;
        public static final int GIFT_AMOUNT_IMAGE = R.drawable.dashboard_gift;
        public static final int TAG_VALUE_IMAGE = R.drawable.input_icon_badge;
        public static final int SELECT_ECARD_IMAGE = R.drawable.dummy_cards;
        public static final int TEAM_NAME_IMAGE = android.R.drawable.ic_menu_edit;
        public static final int SELECT_PHOTO_IMAGE = android.R.drawable.ic_menu_camera;
        public static final int SELECT_FEELING_IMAGE = R.drawable.congratulations;
        public static final int SELECT_GIF_IMAGE = android.R.drawable.ic_menu_gallery;
        public static final int SELECT_CC_IMAGE = android.R.drawable.ic_dialog_email;
        public static final int SELECT_RECOGNITION_LEVEL_IMAGE = R.drawable.dashboard_points;
        public static final int SELECT_REWARD_IMAGE = R.drawable.dashboard_reward;
        public static final int SELECT_REWARD_GROUP_IMAGE = R.drawable.dashboard_group_budget;
        public static final int SELECT_DENOMINATION_IMAGE = R.drawable.dashboard_points;
        public static final int SELECT_UNIT_IMAGE = R.drawable.dashboard_team_budget;
        public static final int SELECT_REWARD_PROCESS_IMAGE = android.R.drawable.ic_menu_sort_by_size;
        public static final int REWARD_LABEL_IMAGE = android.R.drawable.ic_menu_info_details;
        public static final int REWARD_SUB_LABEL_IMAGE = android.R.drawable.ic_menu_info_details;
        public static final int NOMINATION_FORM_IMAGE = android.R.drawable.ic_menu_agenda;
        public static final int TRIGGER_MAIL_IMAGE = android.R.drawable.ic_dialog_email;
        public static final int SELECT_SUBJECT_IMAGE = android.R.drawable.ic_menu_edit;
        public static final int IMAGE_REDIRECT_IMAGE = android.R.drawable.ic_menu_share;
        public static final int LATEST_ACTIVITY_IMAGE = R.drawable.dashboard_appreciate;
        public static final int BADGES_IMAGE = R.drawable.white_badge;
        public static final int RECOGNITION_WALL_IMAGE = R.drawable.dashboard_celebration;
        public static final int ACTIVITY_SCORECARD_IMAGE = R.drawable.dashboard_points;
    }

    /** New formatter on every call, since SimpleDateFormat is not thread-safe. */
    public static final class SimpleDataFormats {
        /** e.g. "2024-03-07" */
        public static SimpleDateFormat getDateYYYYMMDD() {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        }

        /** e.g. "07 Mar 2024" */
        public static SimpleDateFormat getDateFormatDDMMMYYYY() {
            return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
        }

        /** e.g. "07/03/2024", as the poll validity field is written */
        public static SimpleDateFormat getDateFormatDMMYYYY() {
            return new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        }
    }

    public static final class Colors {
        public static Integer[] getColorfulColors() {
            return new Integer[]{Color.rgb(193, 37, 82), Color.rgb(255, 102, 0), Color.rgb(245, 199, 0),
                    Color.rgb(106, 150, 31), Color.rgb(179, 100, 53)};
        }
    }

    /** Placeholder avatars; the first "other" url is the server's default user picture. */
    public static final class ImageUrls {
        private static final String BASE = "https://cdn.app.example/kudos/images/";

        public static String[] geOtherImageUrls() {
            return new String[]{BASE + "default_user_thumb.png", BASE + "default_user_large.png",
                    BASE + "default_user_original.png"};
        }

        public static String[] getMaleImageUrls() {
            return new String[]{BASE + "avatars/male_1.png", BASE + "avatars/male_2.png", BASE + "avatars/male_3.png"};
        }

        public static String[] getFemaleImageUrls() {
            return new String[]{BASE + "avatars/female_1.png", BASE + "avatars/female_2.png", BASE + "avatars/female_3.png"};
        }

        public static String getCommonImageUrls() {
            return BASE + "avatars/common.png";
        }
    }
}
