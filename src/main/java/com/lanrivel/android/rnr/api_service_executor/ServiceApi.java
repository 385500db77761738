/*
 * Declares the service's REST calls as a Retrofit interface. A block of relative path constants
 * comes first, followed by annotated methods that each bind one path and HTTP verb to typed
 * request and response beans. Every method returns void and ends with a Callback, so the
 * Retrofit-built implementation runs each request asynchronously and reports the decoded body or a
 * failure through that callback instead of returning it. Braced segments in a path are filled from
 * @Path arguments, @Query arguments become URL query pairs, and @Body or @Part objects become the
 * request body. Several paths, such as the translation and user-search ones, serve many methods
 * that differ only in the type the reply is decoded into.
 */
package com.lanrivel.android.rnr.api_service_executor;

import com.seltemex.android.store.reponse_model.ServiceBaseResponse;
import com.lanrivel.android.rnr.announce.AnnounceData;
import com.lanrivel.android.rnr.gifview.AppreciateGifData;
import com.lanrivel.android.rnr.happiness_sharing.HappinessSubmissionStatus;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.model.AuthResponse;
import com.lanrivel.android.rnr.model.CSProduct;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.HelpInfo;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.model.MonetaryPraiseLevel;
import com.lanrivel.android.rnr.model.NotificationCount;
import com.lanrivel.android.rnr.model.PasswordConfig;
import com.lanrivel.android.rnr.model.Poll;
import com.lanrivel.android.rnr.model.PollRequest;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.ResetPasswordVerifyOtpResponse;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.ScreenFieldsFilterLabel;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.SurveyDataModel;
import com.lanrivel.android.rnr.model.SurveyScreenTranslationResponse;
import com.lanrivel.android.rnr.model.ThemeConfig;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.UpdateCitationRequest;
import com.lanrivel.android.rnr.model.UserMobileNumber;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.bean.AppVersionInfo;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.AppreciateRequest;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.Company;
import com.lanrivel.android.rnr.model.bean.EmailConfiguration;
import com.lanrivel.android.rnr.model.bean.GiftConfig;
import com.lanrivel.android.rnr.model.bean.GiftPoints;
import com.lanrivel.android.rnr.model.bean.Group;
import com.lanrivel.android.rnr.model.bean.HappinessConfig;
import com.lanrivel.android.rnr.model.bean.IdName;
import com.lanrivel.android.rnr.model.bean.ImageUploadResponse;
import com.lanrivel.android.rnr.model.bean.LogoutResponse;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.NewFeed;
import com.lanrivel.android.rnr.model.bean.Notification;
import com.lanrivel.android.rnr.model.bean.QuizListDetails;
import com.lanrivel.android.rnr.model.bean.ReactedCount;
import com.lanrivel.android.rnr.model.bean.ReportAbuseItem;
import com.lanrivel.android.rnr.model.bean.RewardBadge;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.RewardGroup;
import com.lanrivel.android.rnr.model.bean.SocialAccounts;
import com.lanrivel.android.rnr.model.bean.SsoConfig;
import com.lanrivel.android.rnr.model.bean.UcatConfig;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserAuthResponse;
import com.lanrivel.android.rnr.model.bean.UserBadges;
import com.lanrivel.android.rnr.model.bean.UserComments;
import com.lanrivel.android.rnr.model.bean.UserConfig;
import com.lanrivel.android.rnr.model.bean.UserDashboardWidget;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserMenu;
import com.lanrivel.android.rnr.model.bean.UserPoint;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.bean.UserReward;
import com.lanrivel.android.rnr.model.bean.UserScorecard;
import com.lanrivel.android.rnr.model.bean.ValidateRewardeeResponse;
import com.lanrivel.android.rnr.model.bean.WishConfig;
import com.lanrivel.android.rnr.model.request_bean.AdvancedSearchRequest;
import com.lanrivel.android.rnr.model.request_bean.AuthRequest;
import com.lanrivel.android.rnr.model.request_bean.ChangePasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.CommentLikeRequest;
import com.lanrivel.android.rnr.model.request_bean.FeedsRequest;
import com.lanrivel.android.rnr.model.request_bean.FetchApprovalsRequest;
import com.lanrivel.android.rnr.model.request_bean.GiftPointRequest;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraise;
import com.lanrivel.android.rnr.model.request_bean.MonetaryPraiseRequest;
import com.lanrivel.android.rnr.model.request_bean.OrderCsProductReq;
import com.lanrivel.android.rnr.model.request_bean.PostCommentsRequest;
import com.lanrivel.android.rnr.model.request_bean.QuizDetailsRequest;
import com.lanrivel.android.rnr.model.request_bean.ResetPasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardApprovalData;
import com.lanrivel.android.rnr.model.request_bean.RewardApproveRequest;
import com.lanrivel.android.rnr.model.request_bean.RewardRequest;
import com.lanrivel.android.rnr.model.request_bean.SetNewPasswordRequest;
import com.lanrivel.android.rnr.model.request_bean.TranslationRequest;
import com.lanrivel.android.rnr.model.request_bean.WishRequest;
import com.lanrivel.android.rnr.model.translation_request.HappinessScreenLabelsRequest;
import com.lanrivel.android.rnr.model.translation_request.TranslateLabelRequest;
import com.lanrivel.android.rnr.model.translation_response.AnnounceScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.AppreciateScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.ChangePasswordTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.GiftScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.MenuHomeScreenLabels;
import com.lanrivel.android.rnr.model.translation_response.NewsFeedScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.PendingApprovalScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.PollScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.ProfileScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.QuizScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.ScreenUILabels;
import com.lanrivel.android.rnr.model.translation_response.SpotScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WallOfFameScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WishWallTranslationResponse;
import com.lanrivel.android.rnr.survey.SurveyAnswered;
import com.lanrivel.android.rnr.survey.SurveyQuestionAndOptions;
import com.lanrivel.android.rnr.survey.SurveyTokenRequest;
import com.lanrivel.android.rnr.wall_of_fame.SearchUserRequest;
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFame;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameRequest;
import com.lanrivel.android.rnr.wall_of_fame.WallOfFameUser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.DELETE;
import retrofit.http.GET;
import retrofit.http.Headers;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.PUT;
import retrofit.http.Part;
import retrofit.http.Path;
import retrofit.http.Query;
import retrofit.mime.TypedFile;

/**
 * Declared without an access modifier, so only types in the same package can name it; its
 * constants and methods are implicitly public, and the constants are also implicitly static and
 * final.
 */
interface ServiceApi
{
    public static final String
    BASE_URL                                             =       "https://api.service.example/v1/",
    PING                                                 =       "/ping",
    GET_OTP                                              =       "/auth/send-otp",
    VERIFY_EMP_ID                                        =       "/auth/verify-number",
    VERIFY_ACCESS_CODE                                   =       "/auth/verify-access-code",
    USER                                                 =       "/user",
    FETCH_REWARD_ATTRIBUTE_URL                           =       "/reward/common-attribute",
    VALIDATE_REWARDEE                                    =       "/reward/{rewardId}/validateRewardee",
    UPLOAD_IMAGE                                         =       "/user/upload-pic",
    URL_FETCH_REWARD                                     =       "/reward",
    URL_FETCH_REWARD_GROUP                               =       "/reward/reward-group",
    URL_FETCH_COMMON_REWARD                              =       "/reward/common-reward",
    URL_FETCH_COMMON_REWARD_GROUP                        =       "/reward/common-reward-group",
    URL_GET_APPROVAL_USERS                               =       "/pending-reward/members/{approvalTransactionId}",
    USER_CONFIG                                          =       "/company/config",
    TINY_URL                                             =       "/tiny-url",
    URL_GET_GROUP_USERS                                  =       "/manage-group/tagged-users/{groupId}",
    URL_GET_WISH_USERS                                   =       "/widget/wish-user/{wishTypeId}",
    URL_GET_WISH_ECARDS                                  =       "/ecard",
    REWARD_DETAILS                                       =       "/reward",
    AUTH                                                 =       "/auth/password",
    AUTH_ADFS                                            =       "/auth/session-id",
    SET_NEW_PASSWORD                                     =       "/reset-password",
    REACTED_USER_LIST                                    =       "/like",
    USER_PROFILE                                         =       "/user/profile",
    FETCH_USER_REWARD                                    =       "/user/wallOfFame",
    FETCH_SERVER_TOKEN                                   =       "/account/token/{userId}",
    FETCH_USER_CERTIFICATE                               =       "/certificate",
    REWARD_BUDGET                                        =       "/budget/group",
    GET_NOTIFICATION_COUNT_URL                           =       "/notifications/count",
    NOTIFICATION_SETTING                                 =       "/notifications",
    FEED_FILTER                                          =       "/company/features",
    REJECT_REWARD                                        =       "/pending-reward/reject",
    GCM_REGISTRATION_ID_UPDATE                           =       "/notifications/addToken",
    MARK_AS_READ_NOTIFICATION                            =       "/notifications/mark-read",
    SEARCH_USER                                          =       "/user/auto-complete",
    SEARCH_REWARD_USER                                   =       "/search/users",
    VALIDATE_GIFT                                        =       "/gift/validateGift",
    SUBMIT_WISH                                          =       "/wish",
    SUBMIT_GIFT                                          =       "/gift",
    FOLLOW_USERS                                         =       "/network/follow/{userId}",
    UNFOLLOW_USERS                                       =       "/network/unfollow/{followId}",
    SEARCH_GROUP                                         =       "/group",
    GIFT_POINT                                           =       "/point",
    FETCH_USER_NOTIFICATION                              =       "/notifications",
    VERIFY_EMP_ID_RESET_PASSWORD                         =       "/reset-password/verify-number",
    GET_OTP_FOR_RESET_PASSWORD                           =       "/reset-password/send-otp",
    VERIFY_OTP_FOR_RESET_PASSWORD                        =       "/reset-password/verify-otp",
    CHANGE_PASSWORD_URL                                  =       "/change-password",
    GET_PASSWORD_CONFIG                                  =       "/account/password-config/{userId}",
    GET_EMAIL_CONFIG                                     =       "/auth/validate/email",
    GET_SSO_CONFIG                                       =       "/auth/sso",
    URL_STORE_TOKEN                                      =       "/store/accessToken",
    URL_THEME_CONFIG                                     =       "/theme",
    GIFT_CONFIG                                          =       "/gift/config",
    WISH_CONFIG                                          =       "/wish/config",
    GIF_URL                                              =       "/gif",
    DELETE_FEED                                          =       "/feed",
    REACTED_COUNT                                        =       "/like/reaction-count",
    APPRECIATE_CONFIG                                    =       "/appreciate/config",
    APPRECIATE_ATTRIBUTES                                =       "/appreciate/attributes",
    FETCH_FEEDS                                          =       "/feed",
    UPLOAD_APPRECIATE_VIDEO                              =       "/appreciate/upload-media",
    APPRECIATE                                           =       "/appreciate",
    FETCH_USER_BUDGET                                    =       "/widget/budget",
    FETCH_WISH_CATEGORY                                  =       "/wish/category",
    PINNED_FEED                                          =       "/feed/pin",
    FETCH_COMPANY                                        =       "/company",
    FETCH_HELP_INFO                                      =       "/help?thanksInd=true",
    ANNOUNCE                                             =       "/announce",
    ANNOUNCE_MAIL_CONFIG                                 =       "/announce/config",
    FETCH_LANGUAGES                                      =       "/translation/language?active=true&progress=false",
    SUBMIT_POLL                                          =       "/poll/vote",
    COMMENT_LIKE                                         =       "/like/{isLiked}/{commentId}",
    TRANSLATION_URL                                      =       "/translation",
    SEARCH_ALL_GROUP                                     =       "/group/list",
    FETCH_WALL_OF_FAME                                   =       "/wall-of-fame/list",
    FETCH_WALL_OF_FAME_FILTER                            =       "/wall-of-fame/filters",
    CREATE_POLL                                          =       "/poll/add",
    FETCH_USER_POINT                                     =       "/point",
    GET_COMPANY_HAPPINESS_WIDGET                         =       "/happiness",
    ORDER_CS_PRODUCT                                     =       "/rnr-store/order",
    UPDATE_REWARD_CITATION                               =       "/pending-reward",
    FETCH_CS_PRODUCT_LIST_URL                            =       "/rnr-store/products",
    FETCH_DASHBOARD_WIDGET_DETAILS                       =       "/widget/dashboard",
    UCAT_URL                                             =       "/ucat",
    REPORT_ABUSE_LIST                                    =       "/report-abuse/types",
    FETCH_HAPPINESS_CONFIG                               =       "/happiness/config",
    SHOW_APPRECIATE_TEAM_MEMBER                          =       "/appreciate/members",
    CHANGE_LANGUAGE_URL                                  =       "/user/language/{languageId}",
    SHOW_REWARD_TEAM_MEMBER                              =       "/reward/members",
    FETCH_USER_MENUS                                     =       "/menu",
    FETCH_TRANSLATION_ALL                                =       "/translation/all",
    FETCH_USER_BADGES                                    =       "/user/badges",
    FETCH_USER_COMMENTS                                  =       "/comment",
    FETCH_NOTIFICATION_DETAILS                           =       "/feed/notificationDetails/{feedId}",
    FETCH_ECARD                                          =       "/ecard",
    FETCH_APPROVALS                                      =       "/pending-reward/list",
    APPROVE_REWARD                                       =       "/pending-reward/approve",
    APPROVE_REWARD_WITH_DENOMINATION                     =       "/pending-reward/approve/amount",
    APPRECIATE_SCREEN_FIELDS                             =       "/company/screenFields/{screenId}",
    URL_SCREEN_FIELDS                                    =       "/company/screenFields/11",
    RESET_PASSWORD_VIA_EMAIL                             =       "/reset-password/mail",
    LOGIN_VIA_REAUTH_TOKEN_URL                           =       "/sso/access-token/{reauthToken}",
    SSO_STATUS_URL                                       =        "/company/ssoConfig",
    URL_SCORECARD_LABEL                                  =        "/widget/config",
    FETCH_FOLLOWED_USERS                                 =        "/network/followers",
    LOGOUT                                               =        "/logout",
    DELETE_USER_COMMENT                                  =         "/feed",
    CHANGE_PASSWORD_CONFIG                               =         "/account/password-config/{userId}",
    CHANGE_PASSWORD_CONFIG_THANKS                        =          "/change-password/config",
    CHANGE_PASSWORD_CONFIG_THANKS_RESET_PASSWORD        =        "/change-password/config/{userId}",
    CREATE_USER_NAME                                    =         "/login-access-code/user-name",
    CHECK_USER_NAME                                     =        "/login-access-code/check-user-name",
    FETCH_FEELING                                     =         "/feeling",
    monetaryPraiseLevels =   "/appreciate/monetary-praise-levels",
    FETCH_MOBILE_CODE=        "/admin/common/country",
    FETCH_APP_CONFIG=     "/company/appConfig",
    companyCountry =           "/company/country",
    quiz = "/quiz",
    SURVEY_LIST_URL="/user-survey/list",
    SURVEY_TOKEN="/user-survey/start",
    SURVEY_QUESTION_URL="/user-survey/{token}",
    SURVEY_SUBMIT_URL="/user-survey/{token}",
    SURVEY_QUESTION_SUBMIT_URL="/user-survey/save",
    FETCH_USER_SCORECARD="/widget/dashboard/1",
    MONETARY_PRAISE_ATTRIBUTES="/monetaryPraise/attributes",
    MONETARY_PRAISE_UTILIZATION="/monetaryPraise",
    MONETARY_PRAISE_CONFIG="/monetaryPraise/config",
    AUTO_COMPLETE_FILTER="/user/auto-complete-filter",
    UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS="/user/socialAccounts";

    /**
     * This call sends no arguments besides the callback, so it is a bare GET of the path. Here and
     * in each method below, the Callback type argument is the type the response body is decoded
     * into, and it is the only way the result comes back.
     */
    @GET(APPRECIATE_CONFIG)
    void getAppreciateConfig(Callback<AppreciateConfig> cb);

    /**
     * Sends no body. The token travels only as the URL-encoded fcmToken query value, so a token t
     * becomes /notifications/addToken?fcmToken=t. Passing null leaves the parameter out altogether
     * rather than sending an empty value.
     */
    @PUT(GCM_REGISTRATION_ID_UPDATE)
    void updateGCMId(@Query("fcmToken") String fcmToken, Callback<JSONObject> cb);

    /**
     * Unlike the SEARCH_USER methods below, this posts an AdvancedSearchRequest to the separate
     * filter path. Both kinds decode into a List of User, so callers can share one result handler.
     */
    @POST(AUTO_COMPLETE_FILTER)
    void fetchUserViaAutoFilter(@Body AdvancedSearchRequest requestBody, Callback<List<User>> cb);

    /**
     * login and loginAdfs take the same AuthRequest and decode the same UserAuthResponse. Only the
     * path differs (/auth/password here, /auth/session-id below), so the choice of method alone
     * selects the login route.
     */
    @POST(AUTH)
    void login(@Body AuthRequest mRequest, Callback<UserAuthResponse> userAuthResponseCallback);

    @POST(AUTH_ADFS)
    void loginAdfs(@Body AuthRequest mRequest, Callback<UserAuthResponse> userAuthResponseCallback);

    @POST(SET_NEW_PASSWORD)
    void setNewPassword(@Body SetNewPasswordRequest requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * Like login, this posts an AuthRequest and yields a UserAuthResponse. The neighbouring
     * verifyEmpId and getOtp post a UserMobileNumber and get back only a ServiceBaseResponse.
     */
    @POST(VERIFY_ACCESS_CODE)
    void verifyAccessCode(@Body AuthRequest requestBody, Callback<UserAuthResponse> cb);

    /**
     * verifyEmpId and getOtp send the same UserMobileNumber body to different paths. Their
     * reset-password counterparts further down add a recaptchaResponse query value, which these
     * two do not carry.
     */
    @POST(VERIFY_EMP_ID)
    void verifyEmpId(@Body UserMobileNumber requestBody, Callback<ServiceBaseResponse> cb);

    @POST(GET_OTP)
    void getOtp(@Body UserMobileNumber requestBody, Callback<ServiceBaseResponse> cb);

    @GET(GET_NOTIFICATION_COUNT_URL)
    void getNotificationCount(Callback<NotificationCount> notificationCountCallback);

    @GET(FEED_FILTER)
    void fetchFeedFilter(Callback<List<FeedFilter>> feedFilterCallback);


    /**
     * rejectReward, approveReward and approveRewardWithDenomination all post a
     * RewardApproveRequest and decode a ServiceBaseResponse. The path is therefore the only thing
     * that decides whether a pending reward is rejected, approved, or approved with an amount.
     */
    @POST(REJECT_REWARD)
    void rejectReward(@Body RewardApproveRequest rejectRequest, Callback<ServiceBaseResponse> rewardApproveResponse);


    /**
     * notificationId is a boxed Integer. A value such as 5 gives
     * /notifications/mark-read?notificationId=5, while null drops the pair and sends the PUT with
     * no query at all.
     */
    @PUT(MARK_AS_READ_NOTIFICATION)
    void markAsReadNotification(@Query("notificationId") Integer notificationId, Callback<ServiceBaseResponse> rewardApproveResponse);

    /**
     * fetchUserViaComplete, fetchUserViaCompleteWithGlobalIndi and fetchUserOnActivity are
     * declared identically: each posts a SearchUserRequest to SEARCH_USER and decodes a List of
     * User. fetchUser uses the same path and body but decodes into WallOfFameUser instead.
     */
    @POST(SEARCH_USER)
    void fetchUserViaComplete(@Body SearchUserRequest requestBody, Callback<List<User>> cb);

    @POST(SEARCH_USER)
    void fetchUserViaCompleteWithGlobalIndi(@Body SearchUserRequest requestBody, Callback<List<User>> cb);



    /**
     * Both query values are boxed Longs, so either can be left out by passing null. With rewardee
     * 15 and amount 200 the request is /gift/validateGift?rewardee=15&amount=200. The result is
     * the same ValidateRewardeeResponse type that validateRewardee returns.
     */
    @GET(VALIDATE_GIFT)
    void validateGift(@Query("rewardee") Long userId, @Query("amount") Long money, Callback<ValidateRewardeeResponse> rewardApproveResponse);

    @POST(SUBMIT_WISH)
    void submitWish(@Body WishRequest requestBody, Callback<ServiceBaseResponse> rewardApproveResponse);

    @POST(SUBMIT_GIFT)
    void submitGift(@Body GiftPointRequest requestBody, Callback<ServiceBaseResponse> rewardApproveResponse);


    /**
     * Both parameters are primitives, so they are always sent, and the boolean is written as text.
     * feedId 42 with pinFeedInd false yields /feed/pin?feedId=42&pinFeedInd=false, so this one PUT
     * serves both pinning and unpinning.
     */
    @PUT(PINNED_FEED)
    void pinOrUnpinFeed(@Query("feedId") long feedID,  @Query("pinFeedInd") boolean pinFeedInd, Callback<ServiceBaseResponse> rewardApproveResponse);


    /**
     * A multipart request: the TypedFile becomes the announcementImg part with its own MIME type
     * and bytes, and the AnnounceData object is run through the adapter's converter to become the
     * announceBody part. submitAppreciate and submitReward follow the same file-plus-object
     * pattern under their own part names.
     */
    @Multipart
    @POST(ANNOUNCE)
    void pushAnnounce(@Part("announcementImg") TypedFile image, @Part("announceBody") AnnounceData announce, Callback<ServiceBaseResponse> cb);


    /**
     * The userId is substituted into the {userId} segment, so 9 gives POST /network/follow/9.
     * Because it is a primitive long, it can never be absent.
     */
    @POST(FOLLOW_USERS)
    void followUser(@Path("userId") long userId,  Callback<ServiceBaseResponse> rewardApproveResponse);

    /**
     * Unfollowing is a DELETE keyed by followId in the path, not by the userId that followUser
     * takes. For example, followId 3 gives DELETE /network/unfollow/3.
     */
    @DELETE(UNFOLLOW_USERS)
    void unfollowUser(@Path("followId") long followId, Callback<ServiceBaseResponse> rewardApproveResponse);

    /**
     * Paging uses offset and limit; both are primitives and always sent. userId 9, offset 20 and
     * limit 10 give /network/followers?userId=9&offset=20&limit=10.
     */
    @GET(FETCH_FOLLOWED_USERS)
    void fetchFollowedUserList(@Query("userId") long userId, @Query("offset") long offset, @Query("limit") long limit, Callback<List<User>> cb);

    /**
     * Searches /group with a text and an admin flag, whereas fetchAllGroup queries /group/list
     * with only a searchTerm. Both decode a List of Group.
     */
    @GET(SEARCH_GROUP)
    void searchGroup(@Query("searchTxt") String searchText, @Query("groupAdmin") boolean isAdmin, Callback<List<Group>> rewardApproveResponse);

    @GET(GIFT_POINT)
    void fetchGiftPoints(Callback<GiftPoints> cb);

    /**
     * Decodes into an ArrayList rather than a List, as do fetchFeeling, fetchWishEcard,
     * fetchEcards, fetchRewardAttribute and fetchCSProductList, so those callers receive the
     * concrete list type directly.
     */
    @GET(APPRECIATE_ATTRIBUTES)
    void getAppreciateAttributes(@Query("globalInd") boolean isGlobal, Callback<ArrayList<BadgesBean>> cb);

    /**
     * Two parameters map to the same query name, next: one Integer and one String. Each non-null
     * one is appended, so searchTerm cat with next null and nextAfter p gives
     * /gif?searchTerm=cat&next=p, and supplying both sends two next pairs. A null searchTerm is
     * omitted as well.
     */
    @GET(GIF_URL)
    void getGifList(@Query("searchTerm") String searchText,@Query("next") Integer next,@Query("next") String nextAfter, Callback<AppreciateGifData> cb);

    @GET(GIFT_CONFIG)
    void getGiftConfig(Callback<GiftConfig> cb);

    @GET(WISH_CONFIG)
    void fetchWishConfig(Callback<WishConfig> cb);

    /**
     * languageId fills the {languageId} segment, so 4 gives PUT /user/language/4. As a boxed
     * Integer it compiles with null, but a null path value is not accepted, and the request fails
     * instead of being sent.
     */
    @PUT(CHANGE_LANGUAGE_URL)
    void changeLanguage(@Path(value = "languageId") Integer languageId,  Callback<ServiceBaseResponse> cb);

    /**
     * This is the first of many methods that post a TranslationRequest to /translation. They
     * differ only in the Callback type, so the same kind of request is decoded into whichever
     * screen-specific label or field bean the caller names.
     */
    @POST(TRANSLATION_URL)
    void getTranslation(@Body TranslationRequest requestBody, Callback<TranslationResponse> cb);

    /**
     * Sends DELETE /feed with the id only as a query value. The same path under POST is
     * fetchFeeds, so the verb alone separates deleting from listing.
     */
    @DELETE(DELETE_FEED)
    void deleteFeed(@Query("feedId") long feedId, Callback<ServiceBaseResponse> cb);

    @GET(REACTED_COUNT)
    void getReactedCount(@Query("feedId") long feedId, Callback<ReactedCount> reactedCountCallback);

    /**
     * The whole feed query travels in the FeedsRequest body, and the reply is decoded into a List
     * of NewFeed.
     */
    @POST(FETCH_FEEDS)
    void fetchFeeds(@Body FeedsRequest requestBody, Callback<List<NewFeed>> cb);

    /**
     * Sends the media under the appreciateMedia part, with an AppreicateFileInfoRequest converted
     * into the appreciateBody part. submitAppreciate reuses the appreciateBody part name for a
     * different object type, AppreciateRequest.
     */
    @Multipart
    @POST(UPLOAD_APPRECIATE_VIDEO)
    void uploadAppreciateMediaFile(@Part("appreciateMedia") InstapatTypedFile image, @Part("appreciateBody") AppreicateFileInfoRequest appreicateFileInfoRequest, Callback<ServiceBaseResponse> cb);

    @Multipart
    @POST(APPRECIATE)
    void submitAppreciate(@Part("appreciateImg") TypedFile image, @Part("appreciateBody") AppreciateRequest appreciate, Callback<ServiceBaseResponse> cb);

    /**
     * Decodes into the nested RewardDetails.UserBudget type rather than a top-level bean.
     */
    @GET(FETCH_USER_BUDGET)
    void fetchUserBudget(Callback<RewardDetails.UserBudget> cb);

    @GET(FETCH_WISH_CATEGORY)
    void fetchWishCategory(Callback<List<BadgesBean>> cb);

    @GET(FETCH_COMPANY)
    void fetchCompany(Callback<Company> cb);

    /**
     * The query thanksInd=true is part of the path constant itself, so this call takes no query
     * arguments and every request carries that same value.
     */
    @GET(FETCH_HELP_INFO)
    void fetchHelpInfo(Callback<HelpInfo> cb);

    /**
     * Callback<Object> names no bean type, so whatever the converter produces for this body
     * reaches the callback as a plain Object that callers must inspect or cast.
     * fetchOtherUserCertificate and fetchUserCertificate decode the same way.
     */
    @GET(ANNOUNCE_MAIL_CONFIG)
    void getAnnounceEmailConfig(Callback<Object> cb);

    /**
     * Passes a short link as the tinyUrl query value and expects the reply body to be decoded as a
     * String.
     */
    @GET(TINY_URL)
    void fetchConfigUrls(@Query("tinyUrl") String url, Callback<String> cb);

    /**
     * As with fetchHelpInfo, the filter active=true&progress=false is fixed inside the path
     * constant, so the language list is always requested with those two settings.
     */
    @GET(FETCH_LANGUAGES)
    void fetchLanguages(Callback<List<LanguageData>> cb);

    @POST(CREATE_POLL)
    void createPoll(@Body PollRequest requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * createPoll posts the model PollRequest, while this method posts a different class with the
     * same simple name from request_bean. It is written fully qualified because Java cannot import
     * two types that share a simple name.
     */
    @POST(SUBMIT_POLL)
    void submitPoll(@Body com.lanrivel.android.rnr.model.request_bean.PollRequest requestBody, Callback<Poll> cb);

    /**
     * Combines a CommentLikeRequest body with two path values, and the boolean is written as text.
     * isLiked true with commentId 42 gives POST /like/true/42, so one method covers both liking
     * and unliking.
     */
    @POST(COMMENT_LIKE)
    void commentLike(@Body CommentLikeRequest requestBody, @Path("isLiked") boolean isLiked, @Path("commentId") long commentId, Callback<ServiceBaseResponse> cb);


    @GET(SEARCH_ALL_GROUP)
    void fetchAllGroup(@Query("searchTerm") String searchTerm,  Callback<List<Group>> cb);

    /**
     * Sets JSON Accept and Content-Type headers on this one request. The filter goes in the
     * WallOfFameRequest body and the type in a boxed Integer query, so typeId 2 gives
     * /wall-of-fame/list?typeId=2, while null sends the path with no query.
     */
    @Headers({"Accept: application/json", "Content-Type: application/json"})
    @POST(FETCH_WALL_OF_FAME)
    void fetchWallOffame(@Body WallOfFameRequest wallOfFameRequest, @Query("typeId") Integer type, Callback<List<WallOfFame>> cb);

    @GET(FETCH_WALL_OF_FAME_FILTER)
    void fetchWallOfFameFilter(Callback<WalOfFameFilter> cb);

    /**
     * Uses the same path and body as the SEARCH_USER methods above, but decodes each result as
     * WallOfFameUser rather than User.
     */
    @POST(SEARCH_USER)
    void fetchUser(@Body SearchUserRequest searchUserRequest, Callback<List<WallOfFameUser>> cb);

    @GET(FETCH_USER_POINT)
    void fetchUserPoint(Callback<UserPoint> cb);

    /**
     * menuTypeId is a primitive int, so it is always present; 0 is sent as menuTypeId=0 rather
     * than omitted.
     */
    @GET(FETCH_USER_MENUS)
    void getUserMenu(@Query("menuTypeId") int menuTypeId, Callback<List<UserMenu>> cb);

    /**
     * Three methods post to /translation/all. This one sends a TranslateLabelRequest decoded as
     * MenuHomeScreenLabels; fetchReportAbuseFieldsUILabels and fetchHappinessScreenLabels send a
     * HappinessScreenLabelsRequest decoded as ScreenUILabels.
     */
    @POST(FETCH_TRANSLATION_ALL)
    void  fetchMenuHomeScreenFields(@Body TranslateLabelRequest requestBody, Callback<MenuHomeScreenLabels> cb);

    @GET(FETCH_DASHBOARD_WIDGET_DETAILS)
    void fetchDashboardWidgetDetails(Callback<UserDashboardWidget> cb);

    /**
     * The path is joined at compile time into /appreciate/members/{feedId}. The paging values are
     * boxed and optional: feedId 7, offset 0 and limit 10 give
     * /appreciate/members/7?offset=0&limmit=10, and a null offset or limit drops that pair.
     */
    @GET(SHOW_APPRECIATE_TEAM_MEMBER + "/{feedId}")
    void showTeamMember(@Path("feedId") long feedId,  @Query("offset") Integer offsetPageNumber, @Query("limmit") Integer limit, Callback<List<User>> cb);

    @GET(GET_COMPANY_HAPPINESS_WIDGET)
    void getComapanyHappinessWidget(Callback<HappinessSubmissionStatus> cb);


    /**
     * Builds the same DELETE /feed?feedId= request as deleteFeed; only the method name differs.
     */
    @DELETE(DELETE_USER_COMMENT)
    void deleteUserComment(@Query("feedId") long feedId, Callback<ServiceBaseResponse> cb);

    @POST(TRANSLATION_URL)
    void getChangePasswordScreenTranslation(@Body TranslationRequest requestBody,  Callback<ChangePasswordTranslationResponse> cb);



    /**
     * Has the same shape as showTeamMember, with the path /reward/members/{feedId} and the same
     * optional offset and limmit query values.
     */
    @GET(SHOW_REWARD_TEAM_MEMBER + "/{feedId}")
    void showRewardTeamMember(@Path("feedId")  long feedId,  @Query("offset")  Integer offsetPageNumber, @Query("limmit") Integer limit, Callback<List<User>> cb);


    @GET(FETCH_USER_REWARD)
    void fetchUserReward(Callback<List<UserReward>> cb);

    /**
     * Fills {userId} in /account/token/{userId}, so 9 gives /account/token/9. It decodes an
     * EmailConfiguration, the same type that getEmailConfig returns for an email lookup.
     */
    @GET(FETCH_SERVER_TOKEN)
    void getServerSaltTokenConfig(@Path("userId") long userId, Callback<EmailConfiguration> cb);

    /**
     * Decodes a single NewFeed for the feed id in the path, whereas fetchFeeds returns a list.
     */
    @GET(FETCH_NOTIFICATION_DETAILS)
    void fetchUserNotificationDetails(@Path("feedId") long feedId, Callback<NewFeed> cb);

    @POST(TRANSLATION_URL)
    void getAppreciateScreenTranslation(@Body TranslationRequest requestBody, Callback<AppreciateScreenTranslationResponse> cb);

    /**
     * Gets an AppreciateScreenFields from the translation endpoint. fetchAppreciateScreenFields
     * obtains the same type from GET /company/screenFields/{screenId}, so that bean can be filled
     * from either source.
     */
    @POST(TRANSLATION_URL)
    void getAppreciationScreenFieldFromTranslationApi(@Body TranslationRequest requestBody, Callback<AppreciateScreenFields> cb);

    @POST(TRANSLATION_URL)
    void getGiftScreenTranslation(@Body TranslationRequest requestBody, Callback<GiftScreenTranslationResponse> cb);

    /**
     * As with the appreciate pair, GiftScreenFields is decoded here from the translation endpoint,
     * beside getGiftScreenTranslation, which decodes the label response for the same request type.
     */
    @POST(TRANSLATION_URL)
    void fetchGiftScreenFields(@Body TranslationRequest requestBody, Callback<GiftScreenFields> cb);

    /**
     * fetchWishEcard and fetchEcards both GET /ecard and decode the same ArrayList of
     * UserResponse.Ecards. This one sends activityId and typeId, both boxed and omitted when null;
     * fetchEcards sends a primitive activityId and an optional globalInd.
     */
    @GET(URL_GET_WISH_ECARDS)
    void fetchWishEcard(@Query("activityId") Integer acitityId, @Query("typeId") Integer typeId, Callback<ArrayList<UserResponse.Ecards>> cb);

    /**
     * fetchWishUsers, fetchGroupUsers and fetchApprovalUsers each take one boxed Integer path id
     * plus primitive offset and limit, and all decode a UserData. For example, wishTypeId 2,
     * offset 0 and limit 20 give /widget/wish-user/2?offset=0&limit=20. A null path id is not
     * accepted.
     */
    @GET(URL_GET_WISH_USERS)
    void fetchWishUsers(@Path("wishTypeId") Integer wishTypeId, @Query("offset") long offset, @Query("limit") long limit, Callback<UserData> cb);

    @POST(TRANSLATION_URL)
    void getWishScreenTranslation(@Body TranslationRequest requestBody, Callback<WishScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void fetchWishScreenFields(@Body TranslationRequest requestBody, Callback<WishScreenFields> cb);

    @POST(TRANSLATION_URL)
    void fetchWishWallTranslation(@Body TranslationRequest requestBody, Callback<WishWallTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void getRewardScreenTranslation(@Body TranslationRequest requestBody, Callback<RewardScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void getRewardScreenFields(@Body TranslationRequest requestBody, Callback<RewardScreenFields> cb);

    @POST(APPROVE_REWARD)
    void approveReward(@Body RewardApproveRequest approveRequest, Callback<ServiceBaseResponse> rewardApproveResponse);

    /**
     * Sends the same RewardApproveRequest as approveReward but to /pending-reward/approve/amount.
     * The only other argument is the callback, so any amount has to travel inside that request
     * object.
     */
    @POST(APPROVE_REWARD_WITH_DENOMINATION)
    void approveRewardWithDenomination(@Body RewardApproveRequest approveRequest, Callback<ServiceBaseResponse> rewardApproveResponse);

    /**
     * Posts a multipart reward to /reward, with the image as uploadImage and the RewardRequest
     * converted into assignmentData. The reply is an IdName rather than a status, and the same
     * path under GET is fetchRewards.
     */
    @Multipart
    @POST(URL_FETCH_REWARD)
    void submitReward(@Part("uploadImage") TypedFile image, @Part("assignmentData") RewardRequest rewardRequest,  Callback<IdName> cb);

    @POST(TRANSLATION_URL)
    void fetchPollScreenTranslation(@Body TranslationRequest requestBody, Callback<PollScreenTranslationResponse> cb);

    @GET(REPORT_ABUSE_LIST)
    void getReportAbuseList(Callback<List<ReportAbuseItem>> cb);

    @POST(FETCH_TRANSLATION_ALL)
    void fetchReportAbuseFieldsUILabels(@Body HappinessScreenLabelsRequest requestBody, Callback<ScreenUILabels> cb);

    /**
     * limit and offset are primitives and always sent, while isGlobalInd is a boxed Boolean that
     * is left out when null. feedId 42, limit 10, offset 0 and a null flag give
     * /comment?feedId=42&limit=10&offset=0.
     */
    @GET(FETCH_USER_COMMENTS)
    void fetchUserComments(@Query("feedId") long feedId, @Query("limit") int limit, @Query("offset") int offset, @Query("globalInd") Boolean isGlobalInd, Callback<List<UserComments>> cb);

    /**
     * Posts to the same /comment path that the GET above reads, and decodes the reply as a single
     * UserComments rather than a list.
     */
    @POST(FETCH_USER_COMMENTS)
    void postComments(@Body PostCommentsRequest feedId, Callback<UserComments> cb);

    /**
     * Only an offset is sent; page size is not a parameter of this call.
     */
    @GET(FETCH_USER_NOTIFICATION)
    void fetchUserNotification(@Query("offset") int offset, Callback<List<Notification>> cb);

    /**
     * Uses the same path as fetchUserReward; the userId query is all that separates another user's
     * rewards from the bare request.
     */
    @GET(FETCH_USER_REWARD)
    void fetchOtherUserReward(@Query("userId") long userId, Callback<List<UserReward>> cb);

    /**
     * GETs /certificate with a userId, while fetchUserCertificate POSTs the same path with no
     * arguments. Both hand back an untyped Object.
     */
    @GET(FETCH_USER_CERTIFICATE)
    void fetchOtherUserCertificate(@Query("userId") long userId, Callback<Object> cb);

    @GET(FETCH_USER_BADGES)
    void fetchOtherUserBadges(@Query("userId") long userId, Callback<List<UserBadges>> cb);

    /**
     * The path already ends in the fixed segment /widget/dashboard/1, so only the userId query
     * distinguishes this call from fetchUserScorecard. userId 9 gives
     * /widget/dashboard/1?userId=9.
     */
    @GET(FETCH_USER_SCORECARD)
    void fetchOtherUserScorecard(@Query("userId") long userId, Callback<UserScorecard> cb);

    /**
     * Adds a userId query to /user/profile. getUserProfile sends the same path without it, and
     * both decode UserDetails, the type that fetchUserDetails gets from /user.
     */
    @GET(USER_PROFILE)
    void getOtherUserProfile(@Query("userId") long userId, Callback<UserDetails> cb);

    @POST(TRANSLATION_URL)
    void fetchPendingApprovalScreenTranslation(@Body TranslationRequest requestBody, Callback<PendingApprovalScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void fetchSurveyScreenTranslation(@Body TranslationRequest requestBody, Callback<SurveyScreenTranslationResponse> cb);

    @GET(FETCH_USER_BADGES)
    void fetchUserBadges(Callback<List<UserBadges>> cb);

    /**
     * GET_PASSWORD_CONFIG and CHANGE_PASSWORD_CONFIG hold the same template, so this method and
     * getChangePasswordConfig build identical requests (userId 9 gives /account/password-config/9)
     * and decode the same PasswordConfig.
     */
    @GET(GET_PASSWORD_CONFIG)
    void getPasswordConfig(@Path("userId") long userId, Callback<PasswordConfig> cb);

    @GET(CHANGE_PASSWORD_CONFIG)
    void getChangePasswordConfig(@Path("userId") long userId, Callback<PasswordConfig> cb);

    /**
     * getUserExistanceStatus and createUserNameOrPassword post the same AuthRequest type to
     * different login-access-code paths, so only the path decides whether a name is checked or
     * created.
     */
    @POST(CHECK_USER_NAME)
    void getUserExistanceStatus(@Body AuthRequest requestBody, Callback<ServiceBaseResponse> cb);

    @POST(CREATE_USER_NAME)
    void createUserNameOrPassword(@Body AuthRequest requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * Three password-config shapes decode into PasswordConfig. This one has no id and uses
     * /change-password/config; getChangePasswordConfigThanksResetPass puts the user id in the
     * path; the /account/password-config pair above is the third.
     */
    @GET(CHANGE_PASSWORD_CONFIG_THANKS)
    void getChangePasswordConfigThanks(Callback<PasswordConfig> cb);

    /**
     * groupId is a primitive, so the query is always sent; groupId 5 gives
     * /budget/group?groupId=5. fetchGroupBudget requests the same path with no query.
     */
    @GET(REWARD_BUDGET)
    void fetchRewardBudget(@Query("groupId") long groupId, Callback<RewardBudget> cb);

    /**
     * Four fetchRewards overloads GET /reward and differ only in which filters they send: none,
     * typeId, groupId, or both.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(Callback<List<RewardBadge>> cb);

    /**
     * This overload takes a boxed Integer and the groupId overload a boxed Long, each with the
     * callback second. A bare null literal as the first argument therefore matches both and does
     * not compile, so it has to be cast to one of the two types.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("typeId") Integer typeId,  Callback<List<RewardBadge>> cb);

    @GET(URL_FETCH_REWARD_GROUP)
    void fetchRewardGroup(Callback<List<RewardGroup>> cb);

    @GET(URL_FETCH_REWARD_GROUP)
    void fetchRewardGroup(@Query("typeId") Integer typeId, Callback<List<RewardGroup>> cb);

    @GET(URL_FETCH_COMMON_REWARD)
    void fetchCommonReward(@Query("userId") long userId, Callback<List<RewardBadge>> cb);

    /**
     * groupId is a boxed Long, so 5L gives /reward?groupId=5. A null cast to Long sends the bare
     * path, just as the no-filter overload does.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("groupId") Long groupId, Callback<List<RewardBadge>> cb);

    /**
     * The one- and two-argument fetchCommonReward overloads differ in arity, so there is no
     * ambiguity between them. With both values primitive, userId 9 and groupId 5 give
     * /reward/common-reward?userId=9&groupId=5.
     */
    @GET(URL_FETCH_COMMON_REWARD)
    void fetchCommonReward(@Query("userId") long userId, @Query("groupId") long groupId, Callback<List<RewardBadge>> cb);

    @GET(URL_FETCH_COMMON_REWARD_GROUP)
    void fetchCommonRewardGroup(@Query("userId") long userId, Callback<List<RewardGroup>> cb);

    /**
     * Sends both filters at once, each omitted when null. typeId 1 with a null groupId produces
     * the same request as the typeId-only overload.
     */
    @GET(URL_FETCH_REWARD)
    void fetchRewards(@Query("typeId") Integer typeId, @Query("groupId") Long groupId,  Callback<List<RewardBadge>> cb);

    /**
     * Both ids are boxed Longs, and each is omitted when null, so rewardId 31 with a null
     * receiverId gives /reward/common-attribute?rewardId=31.
     */
    @GET(FETCH_REWARD_ATTRIBUTE_URL)
    void fetchRewardAttribute(@Query("rewardId") Long rewardId, @Query("receiverId") Long receiverId, Callback<ArrayList<RewardDetails.RewardBean.AttributesBean>> cb);

    @GET(URL_GET_GROUP_USERS)
    void fetchGroupUsers(@Path(value = "groupId") Integer groupId, @Query("offset") long offset, @Query("limit") long limit, Callback<UserData> cb);

    @GET(URL_GET_APPROVAL_USERS)
    void fetchApprovalUsers(@Path(value = "approvalTransactionId") Integer approvalTransactionId, @Query("offset") long offset, @Query("limit") long limit, Callback<UserData> cb);

    /**
     * REWARD_DETAILS plus the /{rewardId} segment is joined at compile time, as annotation values
     * must be, giving /reward/{rewardId}; rewardId 31 becomes GET /reward/31.
     */
    @GET(REWARD_DETAILS + "/{rewardId}")
    void fetchRewardDetails(@Path("rewardId") long rewardId, Callback<RewardDetails> cb);

    /**
     * URL_SCREEN_FIELDS is the screenFields template with the screen id fixed at 11. This is the
     * path fetchAppreciateScreenFields would build for screenId 11 without its query values,
     * decoded here as ProfileScreenFields.
     */
    @GET(URL_SCREEN_FIELDS)
    void fetchScreenFields(Callback<ProfileScreenFields> cb);

    /**
     * screenId goes into the path and subTypeId is always sent, while globalInd is dropped when
     * null. screenId 3, subTypeId 7 and globalInd true give
     * /company/screenFields/3?subTypeId=7&globalInd=true.
     */
    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchAppreciateScreenFields(@Path("screenId") int screenId, @Query("subTypeId") long subTypeId, @Query("globalInd") Boolean globalInd , Callback<AppreciateScreenFields> cb);


    @GET(REWARD_BUDGET)
    void fetchGroupBudget(Callback<RewardBudget> cb);

    @GET(USER)
    void fetchUserDetails(Callback<UserDetails> cb);

    @GET(USER_PROFILE)
    void getUserProfile(Callback<UserDetails> cb);

    @GET(URL_STORE_TOKEN)
    void fetchStoreToken(Callback<AuthResponse> cb);


    @POST(SEARCH_USER)
    void fetchUserOnActivity(@Body SearchUserRequest requestBody, Callback<List<User>> cb);

    /**
     * rewardId fills {rewardId} and must not be null, while the rewardee query is dropped when
     * null. rewardId 31 with rewardee 15 gives /reward/31/validateRewardee?rewardee=15.
     */
    @GET(VALIDATE_REWARDEE)
    void validateRewardee(@Path("rewardId") Long rewardeId, @Query("rewardee") Long userId, Callback<ValidateRewardeeResponse> cb);

    /**
     * getEmailConfig and getSsoConfig each send only an email query value, to /auth/validate/email
     * and /auth/sso respectively, and decode different config types.
     */
    @GET(GET_EMAIL_CONFIG)
    void getEmailConfig(@Query("email") String email, Callback<EmailConfiguration> cb);


    @POST(FETCH_TRANSLATION_ALL)
    void  fetchHappinessScreenLabels(@Body HappinessScreenLabelsRequest requestBody, Callback<ScreenUILabels> cb);

    @POST(TRANSLATION_URL)
    void fetchSpotScreenTranslation(@Body TranslationRequest requestBody, Callback<SpotScreenTranslationResponse> cb);

    /**
     * Sends the same UserMobileNumber body as getOtp, with a recaptchaResponse string added as a
     * query value; a null string is dropped from the URL.
     */
    @POST(GET_OTP_FOR_RESET_PASSWORD)
     void getOtpForResetPassword(@Body UserMobileNumber requestBody,@Query("recaptchaResponse") String recaptchaResponse ,Callback<ServiceBaseResponse> cb);

    @POST(VERIFY_EMP_ID_RESET_PASSWORD)
    void verifyEmpIdResetPassword(@Body UserMobileNumber requestBody,@Query("recaptchaResponse")String recaptchaResponse, Callback<ServiceBaseResponse> cb);

    @POST(CHANGE_PASSWORD_URL)
    void changePassword(@Body ChangePasswordRequest changePasswordResponse, Callback<ServiceBaseResponse> cb);

    /**
     * verifyOtpForResetPassword and resetPasswordViaEmail share the ResetPasswordRequest body.
     * Only this one decodes a dedicated ResetPasswordVerifyOtpResponse; the other adds a
     * recaptchaResponse query and decodes a ServiceBaseResponse.
     */
    @POST(VERIFY_OTP_FOR_RESET_PASSWORD)
    void verifyOtpForResetPassword(@Body ResetPasswordRequest requestBody, Callback<ResetPasswordVerifyOtpResponse> cb);

    @GET(URL_THEME_CONFIG)
    void fetchThemeConfig(Callback<ThemeConfig> cb);

    @GET(GET_SSO_CONFIG)
    void getSsoConfig(@Query("email") String email, Callback<SsoConfig> cb);

    /**
     * The reauth token is placed into the path URL-encoded, so characters such as a slash or a
     * space inside it do not split the path. The AuthRequest still travels in the body.
     */
    @POST(LOGIN_VIA_REAUTH_TOKEN_URL)
    void loginViaReauthToken(@Path("reauthToken") String  reauthToken, @Body AuthRequest  requestBody, Callback<UserAuthResponse> cb);

    @POST(RESET_PASSWORD_VIA_EMAIL)
    void resetPasswordViaEmail(@Body ResetPasswordRequest requestBody,@Query("recaptchaResponse")String recaptchaResponse, Callback<ServiceBaseResponse> cb);

    /**
     * Reads SSO settings from /company/ssoConfig without an email, decoding the same SsoConfig
     * type that getSsoConfig gets for a given email.
     */
    @GET(SSO_STATUS_URL)
    void getSSoStatus(Callback<SsoConfig> cb);

    @POST(TRANSLATION_URL)
    void fetchWallOfFameScreenTranslation(@Body TranslationRequest requestBody, Callback<WallOfFameScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void fetchProfileScreenTranslation(@Body TranslationRequest requestBody, Callback<ProfileScreenTranslationResponse> cb);

    /**
     * fetchScorcardLabel and fetchWidgetConfig send the identical GET /widget/config and decode
     * the same ScoreCardLabel.
     */
    @GET(URL_SCORECARD_LABEL)
    void fetchScorcardLabel(Callback<ScoreCardLabel> scoreCardLabelCallback);

    @GET(URL_SCORECARD_LABEL)
    void fetchWidgetConfig(Callback<ScoreCardLabel> cb);


    @POST(TRANSLATION_URL)
    void fetchWidgetScreenTranslation(@Body TranslationRequest requestBody, Callback<WidgetScreenTranslationResponse> cb);

    /**
     * Uses the screenFields template with only the screen id, with no subTypeId or globalInd, and
     * decodes a ScreenFieldsFilterLabel.
     */
    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchFeedFiltersScreenFields(@Path("screenId") int screenId, Callback<ScreenFieldsFilterLabel> cb);

    @GET(FETCH_FEELING)
    void fetchFeeling(Callback<ArrayList<FeelingData>> cb);

    /**
     * As with the appreciate fields, SpotScreenFields can come from the translation endpoint here
     * or from GET screenFields in fetchSpotScreenFields. That method sends a screenId path value
     * and an always-present subTypeId.
     */
    @POST(TRANSLATION_URL)
    void fetchSpotScreenFieldTranslation(@Body TranslationRequest requestBody, Callback<SpotScreenFields> cb);

    @GET(APPRECIATE_SCREEN_FIELDS)
    void fetchSpotScreenFields(@Path("screenId") int screenId, @Query("subTypeId") long subTypeId, Callback<SpotScreenFields> cb);

    @GET(FETCH_HAPPINESS_CONFIG)
    void gethappinessConfig(Callback<HappinessConfig> cb);

    @GET(UCAT_URL)
    void getUcatUrl(Callback<UcatConfig> cb);

    /**
     * The approval-list query is posted in a FetchApprovalsRequest body and returned as
     * RewardApprovalData.
     */
    @POST(FETCH_APPROVALS)
    void fetchApprovals(@Body FetchApprovalsRequest fetchApprovalsRequest, Callback<RewardApprovalData> cb);

    /**
     * Decodes the /ping response as AppVersionInfo.
     */
    @GET(PING)
    void getAppVersion(Callback<AppVersionInfo> cb);

    @GET(CHANGE_PASSWORD_CONFIG_THANKS_RESET_PASSWORD)
    void getChangePasswordConfigThanksResetPass(@Path("userId") long userId, Callback<PasswordConfig> cb);

    @POST(TRANSLATION_URL)
    void fetchAnnounceScreenTranslation(@Body TranslationRequest requestBody, Callback<AnnounceScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void fetchAnnounceScreenFields(@Body TranslationRequest requestBody, Callback<AnnounceScreenFieldsResponse> cb);

    @GET(FETCH_ECARD)
    void fetchEcards(@Query("activityId") long activityId, @Query("globalInd") Boolean isGLoblalInd,Callback<ArrayList<UserResponse.Ecards>> cb);

    /**
     * All three parameters are primitives and always sent, so offset 0, limit 10 and completedInd
     * false give /user-survey/list?offset=0&limit=10&completedInd=false.
     */
    @GET(SURVEY_LIST_URL)
    void getSurveyList(@Query("offset") int offset,@Query("limit") int limit,@Query("completedInd") boolean completedInd, Callback<SurveyDataModel> cb);

    /**
     * SURVEY_QUESTION_URL and SURVEY_SUBMIT_URL hold the same /user-survey/{token} template, so
     * reading questions (GET) and submitting (PUT) differ only by verb. The token must be
     * non-null.
     */
    @GET(SURVEY_QUESTION_URL)
    void getSurveyQuestions(@Path("token") String token,Callback<SurveyQuestionAndOptions> cb);

    /**
     * Posts a SurveyTokenRequest to /user-survey/start and receives the reply as a String, the
     * same type the two token-templated survey calls take as their path value.
     */
    @POST(SURVEY_TOKEN)
    void getSurveyToken(@Body SurveyTokenRequest token,Callback<String> cb);

    @PUT(SURVEY_SUBMIT_URL)
    void submitSurvey(@Path("token") String token,Callback<ServiceBaseResponse> cb);

    /**
     * Saves answers through a SurveyAnswered body at /user-survey/save, a fixed path with no token
     * segment.
     */
    @POST(SURVEY_QUESTION_SUBMIT_URL)
    void submitSurveyQuestion(@Body SurveyAnswered answered,Callback<ServiceBaseResponse> cb);

    @GET(USER_CONFIG)
    void getUserConfig(Callback<UserConfig> cb);

    /**
     * A single multipart part named file carries the TypedFile, and the reply is decoded as
     * ImageUploadResponse.
     */
    @Multipart
    @POST(UPLOAD_IMAGE)
    void uploadImage(@Part("file") TypedFile file, Callback<ImageUploadResponse> cb);

    /**
     * fetchMobileCode and fetchCompanyCountry decode the same List of MobileCodeBean from
     * different paths, so callers can handle both country lists alike.
     */
    @GET(FETCH_MOBILE_CODE)
    void fetchMobileCode(Callback<List<MobileCodeBean>> cb);

    @GET(companyCountry)
    void fetchCompanyCountry(Callback<List<MobileCodeBean>> cb);

    @GET(FETCH_USER_SCORECARD)
    void fetchUserScorecard(Callback<UserScorecard> cb);

    /**
     * A POST with no body, query or path arguments.
     */
    @POST(LOGOUT)
    void logoutAccount(Callback<LogoutResponse> cb);

    @POST(quiz)
     void getQuizDetails(@Body QuizDetailsRequest requestBody, Callback<QuizListDetails> quizListDetailsCallback);

    @POST(TRANSLATION_URL)
    void fetchQuizScreenTranslation(@Body TranslationRequest requestBody, Callback<QuizScreenTranslationResponse> cb);

    @POST(TRANSLATION_URL)
    void fetchNewsFeedScreenTranslation(@Body TranslationRequest requestBody, Callback<NewsFeedScreenTranslationResponse> cb);

    /**
     * feedId is always sent, while limit, offset and reactionType are boxed and each is omitted
     * when null. feedId 42, limit 10, offset 0 and a null reactionType give
     * /like?feedId=42&limit=10&offset=0.
     */
    @GET(REACTED_USER_LIST)
    void getReactedUserList(@Query("feedId") long feedId,@Query("limit") Integer limit,@Query("offset") Integer offset,@Query("reactionType") Integer reactionType, Callback<List<User>> cb);

    @GET(monetaryPraiseLevels)
    void fetchMonetaryPraiseLevels(Callback<List<MonetaryPraiseLevel>> monetaryPraiseLevelsCallback);

    /**
     * A PUT to the same /pending-reward base used by the approve and reject posts, with the change
     * carried in an UpdateCitationRequest body.
     */
    @PUT(UPDATE_REWARD_CITATION)
    void updateRewardCitation(@Body UpdateCitationRequest requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * MONETARY_PRAISE_UTILIZATION is read here with GET and written by submitMonetaryPraise with
     * POST; the verb is what separates the two.
     */
    @GET(MONETARY_PRAISE_UTILIZATION)
    void getMonetaryPraise(Callback<MonetaryPraise> cb);

    @GET(MONETARY_PRAISE_ATTRIBUTES)
    void getMonetaryPraiseAttributes(Callback<List<BadgesBean>> cb);

    @GET(MONETARY_PRAISE_CONFIG)
    void getMonetaryPraiseConfig(Callback<MonetrayPraiseConfig> cb);

    @POST(FETCH_USER_CERTIFICATE)
    void fetchUserCertificate(Callback<Object> cb);

    @POST(MONETARY_PRAISE_UTILIZATION)
    void submitMonetaryPraise(@Body MonetaryPraiseRequest requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * countryId and productTypeId are boxed and each is omitted when null, so countryId 1 alone
     * gives /rnr-store/products?countryId=1.
     */
    @GET(FETCH_CS_PRODUCT_LIST_URL)
    void fetchCSProductList(@Query("countryId") Integer countryId, @Query("productTypeId") Integer productTypeId, Callback<ArrayList<CSProduct>> cb);

    @POST(ORDER_CS_PRODUCT)
    void orderCsProduct(@Body OrderCsProductReq requestBody, Callback<ServiceBaseResponse> cb);

    /**
     * Sends a GET with no arguments to /user/socialAccounts and decodes the reply as
     * SocialAccounts.
     */
    @GET(UPDATE_SOCIAL_ACCOUNTS_SHARE_STATUS)
    void updateSocialAccountsSharingStatus(Callback<SocialAccounts> cb);
}
