/*
 * Keeps the app's session values, server-supplied configuration and per-screen label sets in one
 * private SharedPreferences file named "Thanks", opened lazily by getSharedPreferences, which also
 * builds the shared encryptionUtil helper. Most values go through encryptionUtil.encrypt before
 * being written and through decrypt after being read. Model objects and lists are first turned
 * into JSON text with Gson, then parsed back into the requested class or TypeToken list type. A
 * few flags, version strings, the notification count and the appreciate-media list are stored as
 * plain values. When decryption or parsing throws, getters log and fall back to null, an empty
 * list or a default, so callers must handle those results.
 */
package com.lanrivel.android.rnr.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.utils.EncryptionServiceImpl;
import com.lanrivel.android.rnr.model.AnnounceScreenFieldsResponse;
import com.lanrivel.android.rnr.model.AppreciateScreenFields;
import com.lanrivel.android.rnr.model.AppreicateFileInfoRequest;
import com.lanrivel.android.rnr.model.FeedFilter;
import com.lanrivel.android.rnr.model.FeelingData;
import com.lanrivel.android.rnr.model.GiftScreenFields;
import com.lanrivel.android.rnr.model.LanguageData;
import com.lanrivel.android.rnr.model.NotificationCount;
import com.lanrivel.android.rnr.model.ProfileScreenFields;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.ScoreCardLabel;
import com.lanrivel.android.rnr.model.ScreenFieldsFilterLabel;
import com.lanrivel.android.rnr.model.SpotScreenFields;
import com.lanrivel.android.rnr.model.SurveyScreenTranslationResponse;
import com.lanrivel.android.rnr.model.TranslationResponse;
import com.lanrivel.android.rnr.model.WishScreenFields;
import com.lanrivel.android.rnr.model.bean.AppreciateConfig;
import com.lanrivel.android.rnr.model.bean.BadgesBean;
import com.lanrivel.android.rnr.model.bean.Company;
import com.lanrivel.android.rnr.model.bean.GiftConfig;
import com.lanrivel.android.rnr.model.bean.MobileCodeBean;
import com.lanrivel.android.rnr.model.bean.MonetrayPraiseConfig;
import com.lanrivel.android.rnr.model.bean.RewardBudget;
import com.lanrivel.android.rnr.model.bean.RewardDetails;
import com.lanrivel.android.rnr.model.bean.SsoConfig;
import com.lanrivel.android.rnr.model.bean.User;
import com.lanrivel.android.rnr.model.bean.UserDashboardWidget;
import com.lanrivel.android.rnr.model.bean.UserData;
import com.lanrivel.android.rnr.model.bean.UserDetails;
import com.lanrivel.android.rnr.model.bean.UserResponse;
import com.lanrivel.android.rnr.model.bean.WishConfig;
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
import com.lanrivel.android.rnr.wall_of_fame.WalOfFameFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Static-only holder. Every accessor goes through getSharedPreferences first, which is what sets
 * the two lazily created static fields below before anything reads them.
 */
public class PrefUtils {

    /**
     * Log tag passed to every Logger.e call in this class.
     */
    private static final String TAG = "PrefUtils";
    /**
     * Cached after the first getSharedPreferences call and reused for the life of the process,
     * whichever Context later callers pass.
     */
    private static SharedPreferences mSharedPreferences;
    /**
     * Assigned in the same branch as mSharedPreferences, so it is non-null exactly when the
     * preferences are. Any encrypt or decrypt call that ran before getSharedPreferences would hit
     * a NullPointerException, which is why every accessor fetches the preferences first.
     */
    private static EncryptionServiceImpl encryptionUtil;

    /**
     * Lazy initialiser. Only the first caller's Context is used to open the "Thanks" file and
     * build the helper; every later call returns the cached instance and ignores its argument.
     */
    public static SharedPreferences getSharedPreferences(Context context){
        // The null check is the only guard, and both static fields are assigned together inside
        // it.
        if (mSharedPreferences == null) {
            // MODE_PRIVATE limits the file to this app's own user id.
            mSharedPreferences = context.getSharedPreferences("Thanks",
                    Context.MODE_PRIVATE);
            // Built from the same first Context, so the helper and the preferences file always
            // come into being together.
            encryptionUtil = new EncryptionServiceImpl(context);
        }
        return mSharedPreferences;
    }

    /**
     * Reads the "access-token" entry and decrypts it. If nothing was stored, decrypt receives the
     * empty default. Any exception is logged and the method returns null, so callers must be ready
     * for null.
     */
    public static String getToken(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String token = null;
        try {
            // The getString default keeps a missing key from reaching decrypt as null.
            token = encryptionUtil.decrypt(pref.getString("access-token", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getToken "+e);
        }
        return token;
    }

    /**
     * Encrypts the token and writes it under "access-token". commit() writes synchronously and its
     * boolean result is ignored. If encrypt throws, nothing is written and the previous token
     * stays in place.
     */
    public static void storeToken(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("access-token", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeToken "+e);
        }

    }

    /**
     * Stores the access code id through encrypt under "access-code-id", the same key
     * getAccessCodeId reads.
     */
    public static void storeAccessCodeId(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("access-code-id", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAccessCodeId "+e);
        }

    }

    /**
     * Mirror of storeAccessCodeId. It returns the decrypted text, or null after logging if decrypt
     * throws.
     */
    public static String getAccessCodeId(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String token = null;
        try {
            token = encryptionUtil.decrypt(pref.getString("access-code-id",""));
        } catch (Exception e) {
            Logger.e(TAG,"getAccessCodeId "+e);
        }
        return token;
    }

    /**
     * Returns the decrypted raw JSON text held under "user_details". getUserDetailsFromLocal
     * parses this same string into a UserDetails object.
     */
    public static String getUserDetails(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String userDetailsStr = null;
        try {
            userDetailsStr = encryptionUtil.decrypt(pref.getString("user_details", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getUserDetails "+e);
        }
        return userDetailsStr;
    }

    /**
     * The caller must pass text that is already serialised; no Gson step happens here, unlike the
     * object-typed store methods further down.
     */
    public static void storeUserDetails(Context context, String usrDetails){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("user_details", encryptionUtil.encrypt(usrDetails)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeUserDetails "+e);
        }

    }


    /**
     * Decrypts the "user_config" entry and returns it as text, or null after logging on failure.
     */
    public static String getUserConfig(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String userConfig = null;
        try {
            userConfig = encryptionUtil.decrypt(pref.getString("user_config", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getUserConfig "+e);
        }
        return userConfig;
    }

    /**
     * Encrypts the caller's configuration string and commits it under "user_config".
     */
    public static void storeUserConfig(Context context, String userConfig){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("user_config", encryptionUtil.encrypt(userConfig)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeUserConfig "+e);
        }

    }

    /**
     * Writes the social share string through encrypt under "social_share". A failure is logged and
     * leaves the old value unchanged.
     */
    public static void storeSocialShareData(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("social_share", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSocialShareData "+e);
        }

    }

    /**
     * Returns the decrypted "report_abuse_list" text. The local variable is named userConfig but
     * holds this entry, and the result is null if decrypt throws.
     */
    public static String getReportAbuseList(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String userConfig = null;
        try {
            userConfig = encryptionUtil.decrypt(pref.getString("report_abuse_list", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getReportAbuseList "+e);
        }
        return userConfig;
    }

    /**
     * Stores the report-abuse list string, as supplied, under "report_abuse_list" after encrypting
     * it.
     */
    public static void storeReportAbuseList(Context context, String userConfig){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("report_abuse_list", encryptionUtil.encrypt(userConfig)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeReportAbuseList "+e);
        }

    }

    /**
     * Decrypts and returns the menu text kept under "user_menu", or null on failure.
     */
    public static String getMenu(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String userMenu = null;
        try {
            userMenu = encryptionUtil.decrypt(pref.getString("user_menu", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getMenu "+e);
        }
        return userMenu;
    }

    /**
     * Encrypts and commits the menu string under "user_menu".
     */
    public static void storeMenu(Context context, String userMenu){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("user_menu", encryptionUtil.encrypt(userMenu)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeMenu "+e);
        }

    }

    /**
     * Returns the decrypted "fcm_token" value, or null after logging if decrypt throws.
     */
    public static String getFCMToken(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String token = null;
        try {
            token = encryptionUtil.decrypt(pref.getString("fcm_token", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getFCMToken "+e);
        }
        return token;

    }

    /**
     * The parameter named userMenu carries the token value. It is encrypted and committed under
     * "fcm_token".
     */
    public static void storeFCMToken(Context context, String userMenu){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("fcm_token", encryptionUtil.encrypt(userMenu)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeFCMToken "+e);
        }

    }

    /**
     * Reads the single "ecards" string entry. This entry is separate from the list-typed
     * "AppreciationEcards" and "SpotEcards" keys handled near the end of the class.
     */
    public static String getEcard(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("ecards", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getEcard "+e);
        }
        return str;
    }

    /**
     * Encrypts the given string and commits it under "ecards".
     */
    public static void storeEcard(Context context, String userMenu){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("ecards", encryptionUtil.encrypt(userMenu)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeEcard "+e);
        }

    }

    /**
     * Stored as plain text with no encrypt step, so getAppMarketVersion can read it back directly.
     */
    public static void storeAppMarketVersion(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putString("appLatestVersion", str).commit();

    }

    /**
     * Returns "" when no version was ever stored. No decryption happens on this path.
     */
    public static String getAppMarketVersion(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        return pref.getString("appLatestVersion","");

    }

    /**
     * Plain, unencrypted write under "appLatestBuildCode".
     */
    public static void storeAppMarketBuildVersionCode(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putString("appLatestBuildCode", str).commit();

    }

    /**
     * Stores the flag as a plain boolean under "remember_user".
     */
    public static void storeRememberUserStatus(Context context, boolean status){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putBoolean("remember_user", status).commit();

    }

    /**
     * Defaults to false, so an install that never stored the flag behaves as "do not remember".
     */
    public static boolean getRememberUserStatus(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        return pref.getBoolean("remember_user",false);

    }

    /**
     * Encrypts the email and commits it under "user_email".
     */
    public static void storeEmail(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("user_email", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeEmail "+e);
        }

    }

    /**
     * Decrypts the "wish_category" text, returning null after logging if decrypt throws.
     */
    public static String getWishCategory(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("wish_category", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getWishCategory "+e);
        }
        return str;
    }

    /**
     * Writes the wish category string through encrypt under "wish_category".
     */
    public static void storeWishCategory(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("wish_category", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWishCategory "+e);
        }

    }

    /**
     * Plain boolean under "userActiveInd".
     */
    public static void storeUserActiveIndicator(Context context, boolean status){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putBoolean("userActiveInd", status).commit();

    }

    /**
     * Defaults to false when nothing was stored.
     */
    public static boolean getUserActiveIndicator(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        return  pref.getBoolean("userActiveInd",false);

    }

    /**
     * The key "Happiness Config" contains a space, and it must match storeHappinessConfig
     * character for character.
     */
    public static String getHappinessConfig(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("Happiness Config", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getHappinessConfig "+e);
        }
        return str;
    }

    /**
     * Encrypts and commits under the same spaced key that getHappinessConfig reads.
     */
    public static void storeHappinessConfig(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("Happiness Config", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeHappinessConfig "+e);
        }

    }

    /**
     * Returns the decrypted "analytic_group" text, or null on failure.
     */
    public static String getAnalyticsGroup(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("analytic_group", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getAnalyticsGroup "+e);
        }
        return str;
    }

    /**
     * Stores the analytics group string through encrypt under "analytic_group".
     */
    public static void storeAnalyticsGroup(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("analytic_group", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAnalyticsGroup "+e);
        }

    }

    /**
     * Decrypts the "penetration" entry, returning null after logging if decrypt throws.
     */
    public static String getAnalyticsPenetration(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("penetration", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getAnalyticsPenetration "+e);
        }
        return str;
    }

    /**
     * Encrypts the string and commits it under "penetration".
     */
    public static void storeAnalyticsPenetration(Context context, String str){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("penetration", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAnalyticsPenetration "+e);
        }

    }

    /**
     * Plain boolean under "recent", paired with getRecentStatus.
     */
    public static void storeRecentStatus(Context context, boolean status) {
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putBoolean("recent", status).commit();
    }

    /**
     * Unlike the other boolean flags here, the default is true, so a fresh install reads true
     * until false is stored.
     */
    public static boolean getRecentStatus(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        return  pref.getBoolean("recent",true);
    }

    /**
     * Encrypts and commits under "helpInfo". The log line puts the exception text before the
     * method name.
     */
    public static void storeHelpInfo(Context context, String helpInfo) {
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("helpInfo", encryptionUtil.encrypt(helpInfo)).commit();
        }catch (Exception e){
            Logger.e(TAG,e+"storeHelpInfo");
        }
    }

    /**
     * Starts from "" rather than null and swallows exceptions without logging. A decrypt failure
     * therefore returns "", unlike the other string getters, which return null.
     */
    public static String getHelpInfo(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String helpInfo = "";
        try {
            helpInfo = encryptionUtil.decrypt(pref.getString("helpInfo", ""));
        } catch (Exception ignored) {
        }
        return helpInfo;
    }

    /**
     * Decrypts the "theme_config" entry, returning null after logging on failure.
     */
    public static String getThemeConfig(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        String str = null;
        try {
            str = encryptionUtil.decrypt(pref.getString("theme_config", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getThemeConfig "+e);
        }
        return str;
    }

    /**
     * Encrypts the theme configuration string and commits it under "theme_config".
     */
    public static void storeThemeConfig(Context context, String str) {
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("theme_config", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeThemeConfig "+e);
        }

    }


    /**
     * Takes already-serialised JSON (the parameter named scoreCardLabel) and stores it encrypted
     * under "widget_config". getWidgetConfig later parses it into a ScoreCardLabel.
     */
    public static void storeWidgetConfig(Context mActivity, String scoreCardLabel) {

        SharedPreferences   pref = getSharedPreferences(mActivity);
        try {
            pref.edit().putString("widget_config", encryptionUtil.encrypt(scoreCardLabel)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWidgetConfig "+e);
        }

    }

    /**
     * Decrypts, then parses with Gson, inside one try, so a failure in either step logs and
     * returns null. Gson also yields null when the decrypted text is null or empty.
     */
    public static ScoreCardLabel getWidgetConfig(Context mActivity) {
        ScoreCardLabel responseBean;
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson gsonResponse = new Gson();
        try {
            String response = encryptionUtil.decrypt(pref.getString("widget_config", ""));
            responseBean = gsonResponse.fromJson(response, ScoreCardLabel.class);
            return responseBean;
        } catch (Exception e) {
            Logger.e(TAG,"getWidgetConfig "+e);
            return null;
        }
    }



    /**
     * Stores a JSON string, encrypted, under "screen_fields_feeds_filters" for
     * getFeedFiltersScreenFields to parse.
     */
    public static void storeFeedFiltersScreenFields(Context mActivity, String FeedFilters) {
    SharedPreferences   pref = getSharedPreferences(mActivity);
        try {
            pref.edit().putString("screen_fields_feeds_filters", encryptionUtil.encrypt(FeedFilters)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeFeedFiltersScreenFields "+e);
        }
    }

    /**
     * Decrypts the filter-label JSON and parses it into ScreenFieldsFilterLabel. Both steps share
     * one try, so either failure returns null.
     */
    public static ScreenFieldsFilterLabel getFeedFiltersScreenFields(Context mActivity) {

        ScreenFieldsFilterLabel responseBean;
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson gsonResponse = new Gson();
        try {
            String response = encryptionUtil.decrypt(pref.getString("screen_fields_feeds_filters", ""));
            responseBean = gsonResponse.fromJson(response, ScreenFieldsFilterLabel.class);
            return responseBean;
        } catch (Exception e) {
            Logger.e(TAG,"getFeedFiltersScreenFields "+e);
            return null;
        }
    }

    /**
     * Serialises the UserData with Gson before encrypting. A null argument becomes the JSON text
     * "null", which getBirthdayUsers parses back to null.
     */
    public static void storeBirthdayUsers(Context context,UserData birthdayList){
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String birthdayData=gson.toJson(birthdayList);
        try {
            pref.edit().putString("Birthday_Users", encryptionUtil.encrypt(birthdayData)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeBirthdayUsers "+e);
        }
    }

    /**
     * Decrypts the "Birthday_Users" entry and parses it as UserData. Any exception from either
     * step is logged and null is returned.
     */
    public static UserData getBirthdayUsers(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        Gson userDetailsGson = new Gson();
        try {
            String userData = encryptionUtil.decrypt(pref.getString("Birthday_Users",""));
            return userDetailsGson.fromJson(userData,UserData.class);
        } catch (Exception e) {
            Logger.e(TAG,"getBirthdayUsers "+e);
            return null;
        }
    }

    /**
     * Clears by writing "" rather than removing the key, using apply(), which writes to disk
     * asynchronously. A later getBirthdayUsers hands that "" to decrypt, so its result depends on
     * how decrypt treats empty input.
     */
    public static void clearBirthdayUser(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putString("Birthday_Users", "").apply();


    }

    /**
     * Serialises the anniversary UserData to JSON, encrypts it and commits it under
     * "marriage_Users".
     */
    public static void storeMarriageAnniversaryUsers(Context context,UserData marriageUserList){
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String marriageUser=gson.toJson(marriageUserList);
        try {
            pref.edit().putString("marriage_Users", encryptionUtil.encrypt(marriageUser)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeMarriageAnniversaryUsers "+e);
        }

    }

    /**
     * Reads back "marriage_Users" through decrypt and Gson, returning null after logging on any
     * failure.
     */
    public  static UserData getMarriageAnniversaryUsers(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        Gson userDetailsGson = new Gson();
        try {
            String userData = encryptionUtil.decrypt(pref.getString("marriage_Users",""));
            return userDetailsGson.fromJson(userData,UserData.class);
        } catch (Exception e) {
            Logger.e(TAG,"getMarriageAnniversaryUsers "+e);
            return null;
        }
    }

    /**
     * Overwrites "marriage_Users" with "" through an asynchronous apply(); the key stays present.
     */
    public static void clearMarriageAnniversaryUser(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putString("marriage_Users", "").apply();
    }

    /**
     * Same flow as the marriage store but under "job_anniversary_Users"; the parameter name
     * marriageUserList carries the job-anniversary data.
     */
    public static void storeJobAnniversaryUsers(Context context,UserData marriageUserList){
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String jobAnniverseryUser=gson.toJson(marriageUserList);
        try {
            pref.edit().putString("job_anniversary_Users", encryptionUtil.encrypt(jobAnniverseryUser)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeJobAnniversaryUsers "+e);
        }
    }

    /**
     * Decrypts and parses "job_anniversary_Users" into UserData, or returns null after logging.
     */
    public  static UserData getJobAnniversaryUsers(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        Gson userDetailsGson = new Gson();
        try {
            String userData = encryptionUtil.decrypt(pref.getString("job_anniversary_Users",""));
            return userDetailsGson.fromJson(userData,UserData.class);
        } catch (Exception e) {
            Logger.e(TAG,"getJobAnniversaryUsers "+e);
            return null;
        }

    }

    /**
     * Returns the decrypted filter-list JSON from "feed_filter". getFeedFilterFromLocal is the
     * typed reader that sits on top of it.
     */
    public static String getFeedFilterList(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        String feedFilter = null;
        try {
            feedFilter = encryptionUtil.decrypt(pref.getString("feed_filter", ""));
        } catch (Exception e) {
            Logger.e(TAG,"getFeedFilterList "+e);
        }
        return feedFilter;
    }

    /**
     * Encrypts the filter-list JSON and commits it under "feed_filter".
     */
    public static void storeFeedFilterList(Context context, String filterList){
        SharedPreferences   pref = getSharedPreferences(context);
        try {
            pref.edit().putString("feed_filter", encryptionUtil.encrypt(filterList)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeFeedFilterList "+e);
        }
    }

    /**
     * A null or empty list is skipped, so an empty list never replaces the stored one through this
     * path; the previous filters remain.
     */
    public static void storeUpdatedFilter(Activity activity, List<FeedFilter> filterList){
        if(filterList!=null && !filterList.isEmpty()){
            Gson filterListGson = new Gson();
            String filterListStr = filterListGson.toJson(filterList);
            // Goes through storeFeedFilterList, so the text is encrypted under the same key that
            // getFeedFilterFromLocal reads.
            PrefUtils.storeFeedFilterList(activity, filterListStr);
        }
    }

    /**
     * Read-modify-write. For example, three stored filters with the second selected come back with
     * all three unselected and are saved again, after which getSelectedSortingFilter returns null.
     * If the list is null or empty, nothing is written.
     */
    public static void resetFilters(Activity activity) {
        List<FeedFilter> filterList = PrefUtils.getFeedFilterFromLocal(activity);
        if(filterList!=null && !filterList.isEmpty()){
            // Changes selection state only; the order and membership of the list are kept as
            // stored.
            for(int a=0; a<filterList.size(); a++){
                filterList.get(a).setSelected(false);
            }
            PrefUtils.storeUpdatedFilter(activity, filterList);
        }
    }

    /**
     * Has no try block. A null from getFeedFilterList becomes null through Gson, while malformed
     * JSON throws Gson's JsonSyntaxException out to the caller. The TypeToken subclass is needed
     * because the erased List type alone would not tell Gson the element class.
     */
    public static List<FeedFilter> getFeedFilterFromLocal(Activity activity){
        String filterListStr = PrefUtils.getFeedFilterList(activity);
        Gson filterListGson = new Gson();
        List<FeedFilter> filterList = filterListGson.fromJson(filterListStr,   new TypeToken<List<FeedFilter>>(){}.getType());
        return filterList;
    }

    /**
     * Returns the featureId of the first selected filter in stored order. For example, with
     * filters [A unselected, B selected id 7, C selected id 9], the result is 7. Null means no
     * list, an empty list, or nothing selected.
     */
    public static Integer getSelectedSortingFilter(Activity activity){
        List<FeedFilter> feedFilterList = getFeedFilterFromLocal(activity);
        if(feedFilterList!=null && !feedFilterList.isEmpty()){
            for(int a=0; a<feedFilterList.size(); a++){
                if(feedFilterList.get(a).isSelected()){
                    return feedFilterList.get(a).getFeatureId();
                }
            }
        }
        return null;
    }

    public static void clearJobAnniversaryUser(Context context){
        SharedPreferences   pref = getSharedPreferences(context);
        pref.edit().putString("job_anniversary_Users", "").apply();
    }

    /**
     * Unlike its neighbours, this writes plain JSON under "Appreciate_media" with no encrypt step.
     * A null list is ignored, and an empty list is written as "[]".
     */
    public static void storeUploadAppreciateMediaFileRequestInList(Activity activity, List<AppreicateFileInfoRequest> fileInfoRequestsList){
        if(fileInfoRequestsList!=null){
            Gson listGson = new Gson();
            String listStr = listGson.toJson(fileInfoRequestsList);
            SharedPreferences   pref = getSharedPreferences(activity);
            try {
                pref.edit().putString("Appreciate_media", listStr).commit();
            } catch (Exception e) {
                Logger.e(TAG,"storeUploadAppreciateMediaFileRequestInList "+e);
            }
        }
    }

    /**
     * The empty ArrayList survives only when fromJson throws. When the key is missing, Gson parses
     * the "" default to null, so callers can still receive null.
     */
    public static List<AppreicateFileInfoRequest> getUploadAppreciateMediaFileRequestInList(Activity activity){
        SharedPreferences   pref = getSharedPreferences(activity);
        List<AppreicateFileInfoRequest> fileInfoRequestsList = new ArrayList<>();
        try {
            String listStr = pref.getString("Appreciate_media","");
            Gson filterListGson = new Gson();
            // Read as plain text to match the unencrypted write in
            // storeUploadAppreciateMediaFileRequestInList.
            fileInfoRequestsList = filterListGson.fromJson(listStr,   new TypeToken<List<AppreicateFileInfoRequest>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getUploadAppreciateMediaFileRequestInList "+e);
        }
        return fileInfoRequestsList;
    }

    /**
     * A null object or a null count both store 0. The inner check keeps the Integer from being
     * unboxed while null.
     */
    public static void storeNotificationCount(Context context, NotificationCount notificationCount) {
        SharedPreferences   pref = getSharedPreferences(context);
        if (notificationCount != null && notificationCount.getCount() != null) {
            // Unboxing happens here, after the null check has ruled out a NullPointerException.
            int count = notificationCount.getCount();

            pref.edit().putInt("notification_count", count).commit();
        } else {
            pref.edit().putInt("notification_count", 0).commit();
        }
    }

    /**
     * Plain int read with default 0. Boxing into Integer means the result is never null.
     */
    public static Integer getNotificationCount(Context context) {
        SharedPreferences sharedPreferences = getSharedPreferences(context);
        return sharedPreferences.getInt("notification_count", 0);
    }

    /**
     * Serialises the Company with Gson, encrypts it and commits it under "CompanyObejt". The
     * spelling of that key must stay identical in getCompany.
     */
    public static void storeCompany(Context context, Company company) {
        Gson companyDetailsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String companyData=companyDetailsGson.toJson(company);
        try {
            pref.edit().putString("CompanyObejt", encryptionUtil.encrypt(companyData)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeCompany "+e);
        }
    }

    /**
     * Decrypts "CompanyObejt" and parses a Company, returning null after logging if either step
     * throws.
     */
    public static Company getCompany(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson companyDetailsGson = new Gson();
        try {
            String companyData = encryptionUtil.decrypt(pref.getString("CompanyObejt",""));
            return companyDetailsGson.fromJson(companyData,Company.class);
        } catch (Exception e) {
            Logger.e(TAG,"getCompany "+e);
            return null;
        }
    }

    /**
     * Stores the nested RewardDetails.UserBudget as encrypted JSON under "UserBudget".
     */
    public static void storeUserBudget(Context context, RewardDetails.UserBudget userBudget) {
        Gson userBudgetGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String userBudGetStr=userBudgetGson.toJson(userBudget);
        try {
            pref.edit().putString("UserBudget", encryptionUtil.encrypt(userBudGetStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeUserBudget "+e);
        }
    }

    /**
     * Reads "UserBudget" back through decrypt and Gson; a failure gives null.
     */
    public static RewardDetails.UserBudget getUserBudget(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson userBudgetGson = new Gson();
        try {
            String userBudGetStr = encryptionUtil.decrypt(pref.getString("UserBudget",""));
            return  userBudgetGson.fromJson(userBudGetStr,RewardDetails.UserBudget.class);
        } catch (Exception e) {
            Logger.e(TAG,"getUserBudget "+e);
            return null;
        }
    }

    /**
     * Serialises the dashboard widget object and commits it, encrypted, under
     * "UserDashboardWidget".
     */
    public static void storeUserDashboardWidget(Context context, UserDashboardWidget userDashboardWidget) {
        Gson userDashboardWidgetGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String userDashboardWidgetStr=userDashboardWidgetGson.toJson(userDashboardWidget);
        try {
            pref.edit().putString("UserDashboardWidget", encryptionUtil.encrypt(userDashboardWidgetStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeUserDashboardWidget "+e);
        }
    }

    /**
     * Parses the decrypted "UserDashboardWidget" JSON into UserDashboardWidget, or returns null on
     * failure.
     */
    public static UserDashboardWidget getUserDashboardWidget(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson userDashboardWidgetGson = new Gson();
        try {
            String userDashboardWidgetStr = encryptionUtil.decrypt(pref.getString("UserDashboardWidget",""));
            return  userDashboardWidgetGson.fromJson(userDashboardWidgetStr,UserDashboardWidget.class);
        } catch (Exception e) {
            Logger.e(TAG,"getUserDashboardWidget "+e);
            return null;
        }
    }

    /**
     * Stores the RewardBudget as encrypted JSON under "GroupBudget".
     */
    public static void storeGroupBudget(Context context, RewardBudget rewardBudget) {
        Gson groupBudgetGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String groupBudgetStr=groupBudgetGson.toJson(rewardBudget);
        try {
            pref.edit().putString("GroupBudget", encryptionUtil.encrypt(groupBudgetStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeGroupBudget "+e);
        }
    }

    /**
     * Decrypts and parses "GroupBudget" into a RewardBudget, returning null after logging on any
     * exception.
     */
    public static RewardBudget getGroupBudget(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson groupBudgetGson = new Gson();
        try {
            String groupBudgetStr = encryptionUtil.decrypt(pref.getString("GroupBudget",""));
            return groupBudgetGson.fromJson(groupBudgetStr, RewardBudget.class);
        } catch (Exception e) {
            Logger.e(TAG,"getGroupBudget "+e);
            return null;
        }
    }

    /**
     * Parses the string from getUserDetails. A TypeToken of a non-generic class acts like
     * UserDetails.class here. There is no try block, so malformed JSON throws to the caller, while
     * a null string from a failed decrypt yields null.
     */
    public static UserDetails getUserDetailsFromLocal(Activity activity){
        String userDetailStr = PrefUtils.getUserDetails(activity);
        Gson userDetailP = new Gson();
        UserDetails userDetails = userDetailP.fromJson(userDetailStr,   new TypeToken<UserDetails>(){}.getType());
        return userDetails;
    }

    /**
     * Serialises the whole TranslationResponse and commits it, encrypted, under
     * "TranslationObject".
     */
    public static void storeTranslation(Context context, TranslationResponse translationResponse) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String translation=translationGson.toJson(translationResponse);
        try {
            pref.edit().putString("TranslationObject", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeTranslation "+e);
        }

    }

    /**
     * Decrypts "TranslationObject" and rebuilds a TranslationResponse; null comes back if either
     * step throws.
     */
    public static TranslationResponse getTranslation(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("TranslationObject",""));
            return translationDataGson.fromJson(translationData,TranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getTranslation "+e);
            return null;
        }
    }

    /**
     * Writes the wish-screen translation object as encrypted JSON under "WishScreenTranslation".
     */
    public static void storeWishScreenTranslation(Context mActivity, WishScreenTranslationResponse wishScreenTranslationResponse) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(wishScreenTranslationResponse);
        try {
            pref.edit().putString("WishScreenTranslation", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWishScreenTranslation "+e);
        }

    }

    /**
     * Reads "WishScreenTranslation" through decrypt and Gson, falling back to null.
     */
    public static WishScreenTranslationResponse getWishScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("WishScreenTranslation",""));
            return translationDataGson.fromJson(translationData, WishScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWishScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Stores WishScreenFields as encrypted JSON under "WishScreenFields".
     */
    public static void storeWishScreenFields(Context mActivity, WishScreenFields wishScreenFields) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(wishScreenFields);
        try {
            pref.edit().putString("WishScreenFields", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWishScreenFields "+e);
        }

    }

    /**
     * Parses the decrypted "WishScreenFields" entry, or returns null after logging.
     */
    public static WishScreenFields getWishScreenFields(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("WishScreenFields",""));
            return translationDataGson.fromJson(translationData, WishScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWishScreenFields "+e);
            return null;
        }
    }

    /**
     * Encrypts the Gson form of the gift-screen translation and commits it under
     * "GiftScreenTranslation".
     */
    public static void storeGiftScreenTranslation(Context mActivity, GiftScreenTranslationResponse giftScreenTranslationResponse) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(giftScreenTranslationResponse);
        try {
            pref.edit().putString("GiftScreenTranslation", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeGiftScreenTranslation "+e);
        }

    }

    /**
     * Decrypts and parses "GiftScreenTranslation"; failures log and give null.
     */
    public static GiftScreenTranslationResponse getGiftScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("GiftScreenTranslation",""));
            return translationDataGson.fromJson(translationData, GiftScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getGiftScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Stores GiftScreenFields under "GiftScreenFields". getGiftScreenFields, which reads it,
     * appears after the gift config pair.
     */
    public static void storeGiftScreenFields(Context mActivity, GiftScreenFields giftScreenFields) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(giftScreenFields);
        try {
            pref.edit().putString("GiftScreenFields", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeGiftScreenFields "+e);
        }

    }

    /**
     * Serialises GiftConfig and commits it, encrypted, under "GiftConfigObject".
     */
    public static void storeGiftConfig(Context mActivity, GiftConfig giftConfig) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(giftConfig);
        try {
            pref.edit().putString("GiftConfigObject", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeGiftConfig "+e);
        }
    }

    /**
     * Rebuilds GiftConfig from the decrypted "GiftConfigObject" JSON, or returns null on failure.
     */
    public static GiftConfig getGiftConfig(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("GiftConfigObject",""));
            return translationDataGson.fromJson(translationData, GiftConfig.class);
        } catch (Exception e) {
            Logger.e(TAG,"getGiftConfig "+e);
            return null;
        }
    }

    /**
     * Reads the "GiftScreenFields" entry written by storeGiftScreenFields and parses it into
     * GiftScreenFields.
     */
    public static GiftScreenFields getGiftScreenFields(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("GiftScreenFields",""));
            return translationDataGson.fromJson(translationData, GiftScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getGiftScreenFields "+e);
            return null;
        }
    }

    /**
     * Writes the appreciate-screen translation as encrypted JSON under
     * "AppreciateScreenTranslation".
     */
    public static void storeAppreciateScreenTranslation(Context mActivity, AppreciateScreenTranslationResponse appreciateScreenTranslationResponse) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(appreciateScreenTranslationResponse);
        try {
            pref.edit().putString("AppreciateScreenTranslation", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAppreciateScreenTranslation "+e);
        }

    }

    /**
     * Decrypts "AppreciateScreenTranslation" and parses it; any exception yields null.
     */
    public static AppreciateScreenTranslationResponse getAppreciateScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("AppreciateScreenTranslation",""));
            return translationDataGson.fromJson(translationData, AppreciateScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getAppreciateScreenTranslation "+e);
            return null;
        }

    }


    /**
     * Stores AppreciateScreenFields under "TranslationApiAppreciateScreenFields", the exact key
     * the singular-named getter below reads.
     */
    public static void storeTranslationApiAppreciateScreenFields(Context mActivity, AppreciateScreenFields appreciateScreenFields) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(appreciateScreenFields);
        try {
            pref.edit().putString("TranslationApiAppreciateScreenFields", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeTranslationApiAppreciateScreenFields "+e);
        }

    }

    /**
     * Parses the decrypted "TranslationApiAppreciateScreenFields" JSON into
     * AppreciateScreenFields, returning null after logging on failure.
     */
    public static AppreciateScreenFields getTranslationApiAppreciateScreenField(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("TranslationApiAppreciateScreenFields",""));
            return translationDataGson.fromJson(translationData, AppreciateScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getTranslationApiAppreciateScreenField "+e);
            return null;
        }
    }

    /**
     * Encrypts and commits the reward-screen translation JSON under "RewardScreenTranslation".
     */
    public static void storeRewardScreenTranslation(Context mActivity, RewardScreenTranslationResponse rewardScreenTranslationResponse) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(rewardScreenTranslationResponse);
        try {
            pref.edit().putString("RewardScreenTranslation", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeRewardScreenTranslation "+e);
        }

    }

    /**
     * Decrypts and parses "RewardScreenTranslation", falling back to null.
     */
    public static RewardScreenTranslationResponse getRewardScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("RewardScreenTranslation",""));
            return translationDataGson.fromJson(translationData, RewardScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getRewardScreenTranslation "+e);
            return null;
        }
    }

    /**
     * The key "TranslationApiRewardScreenField" differs from the method name; getRewardScreenField
     * reads the same key.
     */
    public static void storeRewardScreenFields(Context mActivity, RewardScreenFields rewardScreenFields) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(rewardScreenFields);
        try {
            pref.edit().putString("TranslationApiRewardScreenField", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeRewardScreenFields "+e);
        }

    }

    /**
     * Rebuilds RewardScreenFields from "TranslationApiRewardScreenField"; either failing step
     * gives null.
     */
    public static RewardScreenFields getRewardScreenField(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("TranslationApiRewardScreenField",""));
            return translationDataGson.fromJson(translationData, RewardScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getRewardScreenField "+e);
            return null;
        }
    }

    /**
     * The menu and home labels go under the key "ScreenFieldsWidget", which is not derived from
     * the method name; getHomeMenuScreenFields uses the same key.
     */
    public static void storeHomeMenuScreenFields(Context mActivity, MenuHomeScreenLabels menuHomeScreenLabels) {
        Gson translationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String translation=translationGson.toJson(menuHomeScreenLabels);
        try {
            pref.edit().putString("ScreenFieldsWidget", encryptionUtil.encrypt(translation)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeHomeMenuScreenFields "+e);
        }

    }

    /**
     * Decrypts "ScreenFieldsWidget" and parses a MenuHomeScreenLabels, or returns null after
     * logging.
     */
    public static MenuHomeScreenLabels getHomeMenuScreenFields(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson translationDataGson = new Gson();
        try {
            String translationData = encryptionUtil.decrypt(pref.getString("ScreenFieldsWidget",""));
            return translationDataGson.fromJson(translationData, MenuHomeScreenLabels.class);
        } catch (Exception e) {
            Logger.e(TAG,"getHomeMenuScreenFields "+e);
            return null;
        }
    }

    /**
     * Stores ScreenUILabels under "HappinessUILabels". The same type is also kept separately under
     * "ReportAbuseUILabels", and the two entries never overwrite each other.
     */
    public static void storeHappinessScreenUILabels(Context mActivity, ScreenUILabels screenUILabels) {
        Gson screenUILabelsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String screenUILabelsStr=screenUILabelsGson.toJson(screenUILabels);
        try {
            pref.edit().putString("HappinessUILabels", encryptionUtil.encrypt(screenUILabelsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeHappinessScreenUILabels "+e);
        }
    }

    /**
     * Reads only the happiness copy of ScreenUILabels; null is returned on any failure.
     */
    public static ScreenUILabels getHappinessScreenUILabels(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson screenUILabelsGson = new Gson();
        try {
            String screenUILabelsStr = encryptionUtil.decrypt(pref.getString("HappinessUILabels",""));
            return screenUILabelsGson.fromJson(screenUILabelsStr, ScreenUILabels.class);
        } catch (Exception e) {
            Logger.e(TAG,"getHappinessScreenUILabels "+e);
            return null;
        }
    }

    /**
     * Writes the report-abuse ScreenUILabels, encrypted, under "ReportAbuseUILabels".
     */
    public static void storeReportAbuseScreenUILabels(Context mActivity, ScreenUILabels screenUILabels) {
        Gson screenUILabelsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String screenUILabelsStr=screenUILabelsGson.toJson(screenUILabels);
        try {
            pref.edit().putString("ReportAbuseUILabels", encryptionUtil.encrypt(screenUILabelsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeReportAbuseScreenUILabels "+e);
        }
    }

    /**
     * Decrypts and parses "ReportAbuseUILabels" into ScreenUILabels, falling back to null.
     */
    public static ScreenUILabels getReportAbuseScreenUILabels(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson screenUILabelsGson = new Gson();
        try {
            String screenUILabelsStr = encryptionUtil.decrypt(pref.getString("ReportAbuseUILabels",""));
            return screenUILabelsGson.fromJson(screenUILabelsStr, ScreenUILabels.class);
        } catch (Exception e) {
            Logger.e(TAG,"getReportAbuseScreenUILabels "+e);
            return null;
        }
    }

    /**
     * Serialises the widget-screen translation and commits it, encrypted, under
     * "WidgetScreenTranslation".
     */
    public static void storeWidgetScreenTranslations(Context mActivity, WidgetScreenTranslationResponse widgetScreenTranslationResponse) {
        Gson widgetScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String widgetScreenTranslationsStr=widgetScreenTranslationsGson.toJson(widgetScreenTranslationResponse);
        try {
            pref.edit().putString("WidgetScreenTranslation", encryptionUtil.encrypt(widgetScreenTranslationsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWidgetScreenTranslations "+e);
        }
    }

    /**
     * Rebuilds WidgetScreenTranslationResponse from the decrypted entry; failures log and give
     * null.
     */
    public static WidgetScreenTranslationResponse getWidgetScreenTranslations(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson widgetScreenTranslationsGson = new Gson();
        try {
            String screenUILabelsStr = encryptionUtil.decrypt(pref.getString("WidgetScreenTranslation",""));
            return widgetScreenTranslationsGson.fromJson(screenUILabelsStr, WidgetScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWidgetScreenTranslations "+e);
            return null;
        }
    }


    /**
     * Stores the news-feed translation as encrypted JSON under "NewsFeedScreenTranslation".
     */
    public static void storeNewsFeedScreenTranslation(Context mActivity, NewsFeedScreenTranslationResponse newsFeedScreenTranslationResponse) {
        Gson newsFeedScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String newsFeedScreenTranslationsStr=newsFeedScreenTranslationsGson.toJson(newsFeedScreenTranslationResponse);
        try {
            pref.edit().putString("NewsFeedScreenTranslation", encryptionUtil.encrypt(newsFeedScreenTranslationsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeNewsFeedScreenTranslation "+e);
        }
    }

    /**
     * Decrypts "NewsFeedScreenTranslation" and parses it, returning null if either step throws.
     */
    public static NewsFeedScreenTranslationResponse getNewsFeedScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson newsFeedScreenTranslationGson = new Gson();
        try {
            String newsFeedScreenTranslationString = encryptionUtil.decrypt(pref.getString("NewsFeedScreenTranslation",""));
            return newsFeedScreenTranslationGson.fromJson(newsFeedScreenTranslationString, NewsFeedScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getNewsFeedScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Encrypts the Gson form of the wall-of-fame translation and commits it under
     * "WallOfFameScreenTranslation".
     */
    public static void storeWallOfFameScreenTranslation(Context mActivity, WallOfFameScreenTranslationResponse wallOfFameScreenTranslationResponse) {
        Gson wallOfFameScreenTranslationGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String wallOfFameTranslationStr=wallOfFameScreenTranslationGson.toJson(wallOfFameScreenTranslationResponse);
        try {
            pref.edit().putString("WallOfFameScreenTranslation", encryptionUtil.encrypt(wallOfFameTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWallOfFameScreenTranslation "+e);
        }
    }

    /**
     * Reads "WallOfFameScreenTranslation" back through decrypt and Gson, with null as the
     * fallback.
     */
    public static WallOfFameScreenTranslationResponse getWallOfFameScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson wallOfFameScreenTranslationGson = new Gson();
        try {
            String wallOfFameTranslationString = encryptionUtil.decrypt(pref.getString("WallOfFameScreenTranslation",""));
            return wallOfFameScreenTranslationGson.fromJson(wallOfFameTranslationString, WallOfFameScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWallOfFameScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Writes the profile-screen translation as encrypted JSON under "ProfileScreenTranslation".
     */
    public static void storeProfileScreenTranslation(Context mActivity, ProfileScreenTranslationResponse profileScreenTranslationResponse) {
        Gson profileTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String profileTranslationsStr=profileTranslationsGson.toJson(profileScreenTranslationResponse);
        try {
            pref.edit().putString("ProfileScreenTranslation", encryptionUtil.encrypt(profileTranslationsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeProfileScreenTranslation "+e);
        }
    }

    /**
     * Parses the decrypted "ProfileScreenTranslation" entry, or returns null after logging.
     */
    public static ProfileScreenTranslationResponse getProfileScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson profileScreenTranslationGson = new Gson();
        try {
            String profileScreenTranslationString = encryptionUtil.decrypt(pref.getString("ProfileScreenTranslation",""));
            return profileScreenTranslationGson.fromJson(profileScreenTranslationString, ProfileScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getProfileScreenTranslation "+e);
            return null;
        }
    }


    /**
     * Stores the announce-screen translation object, encrypted, under "AnnounceScreenTranslation".
     */
    public static void storeAnnounceScreenTranslation(Context mActivity, AnnounceScreenTranslationResponse announceScreenTranslationResponse) {
        Gson announceScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String announceScreenTranslationStr=announceScreenTranslationsGson.toJson(announceScreenTranslationResponse);
        try {
            pref.edit().putString("AnnounceScreenTranslation", encryptionUtil.encrypt(announceScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAnnounceScreenTranslation "+e);
        }
    }

    /**
     * Decrypts and parses "AnnounceScreenTranslation", giving null on failure.
     */
    public static AnnounceScreenTranslationResponse getAnnounceScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson announceScreenTranslationGson = new Gson();
        try {
            String announceScreenTranslationString = encryptionUtil.decrypt(pref.getString("AnnounceScreenTranslation",""));
            return announceScreenTranslationGson.fromJson(announceScreenTranslationString, AnnounceScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getAnnounceScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Serialises AnnounceScreenFieldsResponse and commits it, encrypted, under
     * "AnnounceScreenFields".
     */
    public static void storeAnnounceScreenField(Context mActivity, AnnounceScreenFieldsResponse announceScreenFieldsResponse) {
        Gson announceScreenFieldsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String announceScreenFieldsStr=announceScreenFieldsGson.toJson(announceScreenFieldsResponse);
        try {
            pref.edit().putString("AnnounceScreenFields", encryptionUtil.encrypt(announceScreenFieldsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAnnounceScreenField "+e);
        }
    }

    /**
     * Rebuilds AnnounceScreenFieldsResponse from "AnnounceScreenFields", with null if decrypt or
     * parsing throws.
     */
    public static AnnounceScreenFieldsResponse getAnnounceScreenFields(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson announceScreenFieldsGson = new Gson();
        try {
            String announceScreenFieldsString = encryptionUtil.decrypt(pref.getString("AnnounceScreenFields",""));
            return announceScreenFieldsGson.fromJson(announceScreenFieldsString, AnnounceScreenFieldsResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getAnnounceScreenFields "+e);
            return null;
        }
    }


    /**
     * Encrypts the poll-screen translation JSON and commits it under "PollScreenTranslation".
     */
    public static void storePollScreenTranslation(Context mActivity, PollScreenTranslationResponse pollScreenTranslationResponse) {
        Gson pollScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String pollScreenTranslationStr=pollScreenTranslationsGson.toJson(pollScreenTranslationResponse);
        try {
            pref.edit().putString("PollScreenTranslation", encryptionUtil.encrypt(pollScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storePollScreenTranslation "+e);
        }
    }

    /**
     * Decrypts and parses "PollScreenTranslation"; any exception is logged and null returned.
     */
    public static PollScreenTranslationResponse getPollScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson pollScreenTranslationGson = new Gson();
        try {
            String pollScreenTranslationString = encryptionUtil.decrypt(pref.getString("PollScreenTranslation",""));
            return pollScreenTranslationGson.fromJson(pollScreenTranslationString, PollScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getAnnounceScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Stores the quiz translation as encrypted JSON under "QuizScreenTranslation".
     */
    public static void storeQuizScreenTranslation(Context mActivity, QuizScreenTranslationResponse quizScreenTranslationResponse) {
        Gson quizScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String quizScreenTranslationStr=quizScreenTranslationsGson.toJson(quizScreenTranslationResponse);
        try {
            pref.edit().putString("QuizScreenTranslation", encryptionUtil.encrypt(quizScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeQuizScreenTranslation "+e);
        }
    }

    /**
     * Reads "QuizScreenTranslation" through decrypt and Gson, returning null on failure.
     */
    public static QuizScreenTranslationResponse getQuizScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson quizScreenTranslationGson = new Gson();
        try {
            String quizScreenTranslationString = encryptionUtil.decrypt(pref.getString("QuizScreenTranslation",""));
            return quizScreenTranslationGson.fromJson(quizScreenTranslationString, QuizScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getQuizScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Writes the survey translation object, encrypted, under "SurveyScreenTranslation".
     */
    public static void storeSurveyScreenTranslation(Context mActivity, SurveyScreenTranslationResponse surveyScreenTranslationResponse) {
        Gson surveyScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String surveyScreenTranslationStr=surveyScreenTranslationsGson.toJson(surveyScreenTranslationResponse);
        try {
            pref.edit().putString("SurveyScreenTranslation", encryptionUtil.encrypt(surveyScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSurveyScreenTranslation "+e);
        }
    }

    /**
     * Decrypts and parses "SurveyScreenTranslation", falling back to null after logging.
     */
    public static SurveyScreenTranslationResponse getSurveyScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson surveyScreenTranslationGson = new Gson();
        try {
            String surveyScreenTranslationString = encryptionUtil.decrypt(pref.getString("SurveyScreenTranslation",""));
            return surveyScreenTranslationGson.fromJson(surveyScreenTranslationString, SurveyScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getSurveyScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Serialises the pending-approval translation and commits it, encrypted, under
     * "PendingApprovalScreenTranslation".
     */
    public static void storePendingApprovalScreenTranslation(Context mActivity, PendingApprovalScreenTranslationResponse pendingApprovalScreenTranslationResponse) {
        Gson pendingApprovalScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String pendingApprovalScreenTranslationStr=pendingApprovalScreenTranslationsGson.toJson(pendingApprovalScreenTranslationResponse);
        try {
            pref.edit().putString("PendingApprovalScreenTranslation", encryptionUtil.encrypt(pendingApprovalScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storePendingApprovalScreenTranslation "+e);
        }
    }

    /**
     * Rebuilds PendingApprovalScreenTranslationResponse from its entry; null is returned if either
     * step throws.
     */
    public static PendingApprovalScreenTranslationResponse getPendingApprovalScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson pendingApprovalScreenTranslationGson = new Gson();
        try {
            String pendingApprovalScreenTranslationString = encryptionUtil.decrypt(pref.getString("PendingApprovalScreenTranslation",""));
            return pendingApprovalScreenTranslationGson.fromJson(pendingApprovalScreenTranslationString, PendingApprovalScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getPendingApprovalScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Stores the spot-screen translation as encrypted JSON under "SpotScreenTranslation".
     */
    public static void storeSpotScreenTranslation(Context mActivity, SpotScreenTranslationResponse spotScreenTranslationResponse) {
        Gson spotScreenTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String spotScreenTranslationStr=spotScreenTranslationsGson.toJson(spotScreenTranslationResponse);
        try {
            pref.edit().putString("SpotScreenTranslation", encryptionUtil.encrypt(spotScreenTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSpotScreenTranslation "+e);
        }
    }

    /**
     * Decrypts "SpotScreenTranslation" and parses it, or returns null after logging.
     */
    public static SpotScreenTranslationResponse getSpotScreenTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson spotScreenTranslationGson = new Gson();
        try {
            String spotScreenTranslationString = encryptionUtil.decrypt(pref.getString("SpotScreenTranslation",""));
            return spotScreenTranslationGson.fromJson(spotScreenTranslationString, SpotScreenTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getSpotScreenTranslation "+e);
            return null;
        }
    }

    /**
     * Writes SpotScreenFields under "SpotScreenFields", an entry separate from
     * "SpotScreenTranslation".
     */
    public static void storeSpotScreenFieldTranslation(Context mActivity, SpotScreenFields spotScreenFields) {
        Gson spotScreenFieldsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String spotScreenFieldsStr=spotScreenFieldsGson.toJson(spotScreenFields);
        try {
            pref.edit().putString("SpotScreenFields", encryptionUtil.encrypt(spotScreenFieldsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSpotScreenFieldTranslation "+e);
        }
    }

    /**
     * Parses the decrypted "SpotScreenFields" JSON into SpotScreenFields; failures give null.
     */
    public static SpotScreenFields getSpotScreenFieldTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson spotScreenFieldsGson = new Gson();
        try {
            String spotScreenFieldStr = encryptionUtil.decrypt(pref.getString("SpotScreenFields",""));
            return spotScreenFieldsGson.fromJson(spotScreenFieldStr, SpotScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getSpotScreenFieldTranslation "+e);
            return null;
        }
    }

    /**
     * Encrypts the wish-wall translation JSON and commits it under "WishWallTranslation".
     */
    public static void storeWishWallTranslation(Context mActivity, WishWallTranslationResponse wishWallTranslationResponse) {
        Gson wishWallTranslationsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String wishWallTranslationStr=wishWallTranslationsGson.toJson(wishWallTranslationResponse);
        try {
            pref.edit().putString("WishWallTranslation", encryptionUtil.encrypt(wishWallTranslationStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWishWallTranslation "+e);
        }
    }

    /**
     * Reads "WishWallTranslation" back through decrypt and Gson, with null as the fallback.
     */
    public static WishWallTranslationResponse getWishWallTranslation(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson wishWallTranslationGson = new Gson();
        try {
            String wishWallTranslationString = encryptionUtil.decrypt(pref.getString("WishWallTranslation",""));
            return wishWallTranslationGson.fromJson(wishWallTranslationString, WishWallTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWishWallTranslation "+e);
            return null;
        }
    }
    /**
     * Serialises the whole language list with Gson, encrypts it and commits it under
     * "ActiveLanguages". A null list is stored as the text "null".
     */
    public static void storeActiveLanguages(Context mActivity,List<LanguageData> languagedata) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String language=gson.toJson(languagedata);
        try {
            pref.edit().putString("ActiveLanguages", encryptionUtil.encrypt(language)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeActiveLanguages "+e);
        }

    }

    /**
     * The TypeToken keeps the LanguageData element type for Gson. On an exception the result is
     * Collections.emptyList(), which is immutable, so callers that add to it would get
     * UnsupportedOperationException. If nothing was stored, Gson can also return null rather than
     * a list.
     */
    public static List<LanguageData> getActiveLanguages(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson languageDataGson = new Gson();
        try {
            String languageData = encryptionUtil.decrypt(pref.getString("ActiveLanguages",""));
            return languageDataGson.fromJson(languageData, new TypeToken<List<LanguageData>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getActiveLanguages "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Takes a raw key name, so the caller must pass the exact string used by the matching store
     * method, for example "access-token". putString with null is documented to act like
     * remove(key), so the entry is deleted rather than set to an empty value. The commit is
     * synchronous.
     */
    public static void clearSharedPreferenceData(Context mActivity, String string) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        SharedPreferences.Editor editor = pref.edit();
        try{
            editor.putString(string, null);
            editor.commit();
        } catch (Exception e) {
            Logger.e(TAG,"clearSharedPreferenceData "+e);
        }
    }

    /**
     * Stores ProfileScreenFields under "ProfileScreenFieldsObject". The same type is also kept
     * separately under "UserProfileScreenField" by storeUserProfileScreenField.
     */
    public static void storeProfileScreenFields(Context mActivity, ProfileScreenFields profileScreenFields) {
        Gson profileScreenFieldsGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String profileScreenFieldsStr=profileScreenFieldsGson.toJson(profileScreenFields);
        try {
            pref.edit().putString("ProfileScreenFieldsObject", encryptionUtil.encrypt(profileScreenFieldsStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeProfileScreenFields "+e);
        }
    }

    /**
     * Reads only the "ProfileScreenFieldsObject" copy, returning null after logging on failure.
     */
    public static ProfileScreenFields getProfileScreenFields(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson profileScreenFieldsGson = new Gson();
        try {
            String profileScreenFieldString = encryptionUtil.decrypt(pref.getString("ProfileScreenFieldsObject",""));
            return profileScreenFieldsGson.fromJson(profileScreenFieldString, ProfileScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG,"getProfileScreenFields "+e);
            return null;
        }
    }

    /**
     * Serialises the wall-of-fame filter object and commits it, encrypted, under
     * "WallOfFameFilterObject".
     */
    public static void storeWallOfFameFilters(Context activity,WalOfFameFilter walOfFameFilters){
        Gson gson=new Gson();
        SharedPreferences pref=getSharedPreferences(activity);
        String wallOfFamefilter=gson.toJson(walOfFameFilters);
        try {
            pref.edit().putString("WallOfFameFilterObject", encryptionUtil.encrypt(wallOfFamefilter)).commit();
        }catch (Exception e){
            Logger.e(TAG,"storeWallOfFameFilters "+e);
        }
    }

    /**
     * Decrypts and parses "WallOfFameFilterObject" into WalOfFameFilter, giving null if either
     * step throws.
     */
    public static WalOfFameFilter getWallOfFameFilters(Context activity){
        SharedPreferences   pref = getSharedPreferences(activity);
        Gson walOfFameGson = new Gson();
        try {
            String response = encryptionUtil.decrypt(pref.getString("WallOfFameFilterObject", ""));
           return walOfFameGson.fromJson(response, WalOfFameFilter.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWallOfFameFilters "+e);
            return null;
        }
    }

    /**
     * Writes AppreciateConfig as encrypted JSON under "AppreciateConfigObject".
     */
    public static void storeAppreciateConfig(Context mActivity, AppreciateConfig appreciateConfig) {
        Gson appreciateConfigGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String appreciateConfigStr=appreciateConfigGson.toJson(appreciateConfig);
        try {
            pref.edit().putString("AppreciateConfigObject", encryptionUtil.encrypt(appreciateConfigStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAppreciateConfig "+e);
        }
    }

    /**
     * Rebuilds AppreciateConfig from its encrypted entry, with null as the fallback.
     */
    public static AppreciateConfig getAppreciateConfig(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson appreciateConfigGson = new Gson();
        try {
            String appreciateConfigStr = encryptionUtil.decrypt(pref.getString("AppreciateConfigObject",""));
            return appreciateConfigGson.fromJson(appreciateConfigStr, AppreciateConfig.class);
        } catch (Exception e) {
            Logger.e(TAG,"getAppreciateConfig "+e);
            return null;
        }
    }

    /**
     * Stores WishConfig, encrypted, under "WishConfigObject".
     */
    public static void storeWishConfig(Context mActivity, WishConfig wishConfig) {
        Gson wishConfigGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String wishConfigStr=wishConfigGson.toJson(wishConfig);
        try {
            pref.edit().putString("WishConfigObject", encryptionUtil.encrypt(wishConfigStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeWishConfig "+e);
        }
    }

    /**
     * Decrypts "WishConfigObject" and parses a WishConfig, returning null after logging on
     * failure.
     */
    public static WishConfig getWishConfig(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson wishConfigGson = new Gson();
        try {
            String wishConfigStr = encryptionUtil.decrypt(pref.getString("WishConfigObject",""));
            return wishConfigGson.fromJson(wishConfigStr, WishConfig.class);
        } catch (Exception e) {
            Logger.e(TAG,"getWishConfig "+e);
            return null;
        }
    }

    /**
     * The object is a MonetrayPraiseConfig stored under "SPOTConfigObject"; getSpotConfig reads
     * the same upper-case key.
     */
    public static void storeSpotConfig(Context mActivity, MonetrayPraiseConfig monetrayPraiseConfig) {
        Gson spotConfigGson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String spotConfigStr=spotConfigGson.toJson(monetrayPraiseConfig);
        try {
            pref.edit().putString("SPOTConfigObject", encryptionUtil.encrypt(spotConfigStr)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSpotConfig "+e);
        }
    }

    /**
     * Parses the decrypted "SPOTConfigObject" JSON into MonetrayPraiseConfig, or returns null if
     * decrypt or parsing throws.
     */
    public static MonetrayPraiseConfig getSpotConfig(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson spotConfigGson = new Gson();
        try {
            String spotConfigStr = encryptionUtil.decrypt(pref.getString("SPOTConfigObject",""));
            return spotConfigGson.fromJson(spotConfigStr, MonetrayPraiseConfig.class);
        } catch (Exception e) {
            Logger.e(TAG,"getSpotConfig "+e);
            return null;
        }
    }

    /**
     * Serialises the list of mobile codes and commits it, encrypted, under "MobileCode". The same
     * element type is also stored separately under "CompanyCountry".
     */
    public static void storeMobileCodes(Context context,List<MobileCodeBean> mobileCodeBeans){
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String mobileCode=gson.toJson(mobileCodeBeans);
        try {
            pref.edit().putString("MobileCode", encryptionUtil.encrypt(mobileCode)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeMobileCode "+e);
        }

    }

    /**
     * Decrypts "MobileCode" and parses it as List<MobileCodeBean>. An exception yields an
     * immutable empty list, while an absent entry can still come back as null from Gson.
     */
    public static List<MobileCodeBean> getMobileCodes(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson mobileCodeGson = new Gson();
        try {
            String mobileCode = encryptionUtil.decrypt(pref.getString("MobileCode",""));
            return mobileCodeGson.fromJson(mobileCode, new TypeToken<List<MobileCodeBean>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getMobileCodes "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Turns the Date into Gson's JSON text form before encrypting it. getLastRefreshTime parses
     * with a plain Gson, so both sides use the same default Date adapter.
     */
    public static void storeLastRefreshTime(Context context,Date lastRefreshTime) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String time=gson.toJson(lastRefreshTime);
        try {
            pref.edit().putString("LastRefreshTimeForLocalStorage", encryptionUtil.encrypt(time)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeLastRefreshTime "+e);
        }
    }

    /**
     * Decrypts "LastRefreshTimeForLocalStorage" and parses it back into a Date; null is returned
     * after logging on failure.
     */
    public static Date getLastRefreshTime(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson timegson = new Gson();
        try {
            String time = encryptionUtil.decrypt(pref.getString("LastRefreshTimeForLocalStorage",""));
            return timegson.fromJson(time, Date.class);
        } catch (Exception e) {
            Logger.e(TAG,"getLastRefreshTime "+e);
            return null;
        }
    }

    /**
     * Stores the feelings list as encrypted JSON under "AppreciationFeelings".
     */
    public static void storeAppreciationFeelings(Context context,List<FeelingData> feelingList) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String feelings=gson.toJson(feelingList);
        try {
            pref.edit().putString("AppreciationFeelings", encryptionUtil.encrypt(feelings)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAppreciationFeelings "+e);
        }

    }

    /**
     * The local names timegson and time hold the feelings data. Parsing uses a TypeToken for
     * List<FeelingData>, and failures return an immutable empty list.
     */
    public static List<FeelingData> getAppreciationFeelings(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson timegson = new Gson();
        try {
            String time = encryptionUtil.decrypt(pref.getString("AppreciationFeelings",""));
            return timegson.fromJson(time, new TypeToken<List<FeelingData>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getAppreciationFeelings "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Serialises the BadgesBean list and commits it, encrypted, under "AppreciationAttributes".
     * The spot flow keeps its own list under "SpotAttributes".
     */
    public static void storeAppreciateAttributes(Context context,List<BadgesBean> badgesBeans) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String badges=gson.toJson(badgesBeans);
        try {
            pref.edit().putString("AppreciationAttributes", encryptionUtil.encrypt(badges)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAppreciateAttributes "+e);
        }

    }

    /**
     * Reads "AppreciationAttributes" as List<BadgesBean>, returning Collections.emptyList() after
     * logging if decrypt or parsing throws.
     */
    public static List<BadgesBean> getAppreciateAttributes(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson attributesGson = new Gson();
        try {
            String attributes = encryptionUtil.decrypt(pref.getString("AppreciationAttributes",""));
            return attributesGson.fromJson(attributes, new TypeToken<List<BadgesBean>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getAppreciateAttributes "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Stores the appreciate e-card list under "AppreciationEcards", separate from both
     * "SpotEcards" and the single-string "ecards" entry.
     */
    public static void storeAppreciateEcards(Context context,List<UserResponse.Ecards> ecardsBeans) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String ecards=gson.toJson(ecardsBeans);
        try {
            pref.edit().putString("AppreciationEcards", encryptionUtil.encrypt(ecards)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeAppreciateEcards "+e);
        }

    }

    /**
     * Decrypts and parses "AppreciationEcards" as a list of UserResponse.Ecards, with an immutable
     * empty list as the failure result.
     */
    public static List<UserResponse.Ecards> getAppreciateEcards(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson ecardsGson = new Gson();
        try {
            String ecards = encryptionUtil.decrypt(pref.getString("AppreciationEcards",""));
            return ecardsGson.fromJson(ecards, new TypeToken<List<UserResponse.Ecards>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getAppreciateEcards "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Writes the spot e-card list as encrypted JSON under "SpotEcards".
     */
    public static void storeSpotEcard(Context context,List<UserResponse.Ecards> ecardsBeans) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String ecards=gson.toJson(ecardsBeans);
        try {
            pref.edit().putString("SpotEcards", encryptionUtil.encrypt(ecards)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSpotEcard "+e);
        }

    }

    /**
     * Parses the decrypted "SpotEcards" entry into a list of UserResponse.Ecards; an exception
     * gives an immutable empty list.
     */
    public static List<UserResponse.Ecards> getSpotEcard(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson ecardsGson = new Gson();
        try {
            String ecards = encryptionUtil.decrypt(pref.getString("SpotEcards",""));
            return ecardsGson.fromJson(ecards, new TypeToken<List<UserResponse.Ecards>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getSpotEcard "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Stores the spot BadgesBean list, encrypted, under "SpotAttributes".
     */
    public static void storeSpotAttributes(Context context,List<BadgesBean> badgesBeans) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String badges=gson.toJson(badgesBeans);
        try {
            pref.edit().putString("SpotAttributes", encryptionUtil.encrypt(badges)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSpotAttributes "+e);
        }

    }

    /**
     * Reads "SpotAttributes" back as List<BadgesBean>, falling back to an immutable empty list on
     * failure.
     */
    public static List<BadgesBean> getSpotAttributes(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson attributesGson = new Gson();
        try {
            String attributes = encryptionUtil.decrypt(pref.getString("SpotAttributes",""));
            return attributesGson.fromJson(attributes, new TypeToken<List<BadgesBean>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getSpotAttributes "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Serialises the suggested users and commits them, encrypted, under "SuggestedUserKey".
     */
    public static void storeSuggestedUser(Context mActivity , List<User> userList) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String suggestedUserData=gson.toJson(userList);
        try {
            pref.edit().putString("SuggestedUserKey", encryptionUtil.encrypt(suggestedUserData)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSuggestedUser "+e);
        }

    }

    /**
     * Decrypts "SuggestedUserKey" and parses List<User>. An exception returns an immutable empty
     * list that callers must not modify.
     */
    public static List<User> getSuggestedUser(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson suggestedUserGson = new Gson();
        try {
            String suggestedUser = encryptionUtil.decrypt(pref.getString("SuggestedUserKey",""));
            return suggestedUserGson.fromJson(suggestedUser, new TypeToken<List<User>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getSuggestedUser "+e);
            return Collections.emptyList();
        }
    }

    /**
     * Keeps a second ProfileScreenFields copy under "UserProfileScreenField", independent of
     * "ProfileScreenFieldsObject".
     */
    public static void storeUserProfileScreenField(Context mActivity, ProfileScreenFields profileScreenFields) {
        Gson gson = new Gson();
        SharedPreferences pref = getSharedPreferences(mActivity);
        String str = gson.toJson(profileScreenFields);
        try {
            pref.edit().putString("UserProfileScreenField", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeUserProfileScreenField " + e);
        }
    }

    /**
     * Reads only the "UserProfileScreenField" copy, returning null after logging when either step
     * throws.
     */
    public static ProfileScreenFields getUserProfileScreenField(Context mActivity) {
        SharedPreferences pref = getSharedPreferences(mActivity);
        Gson profileScreenFieldsGson = new Gson();
        try {
            String profileScreenFieldString = encryptionUtil.decrypt(pref.getString("UserProfileScreenField", ""));
            return profileScreenFieldsGson.fromJson(profileScreenFieldString, ProfileScreenFields.class);
        } catch (Exception e) {
            Logger.e(TAG, "getUserProfileScreenField " + e);
            return null;
        }
    }

    /**
     * Same Date handling as storeLastRefreshTime but under
     * "LastRefreshTimeForLocalStorageForSoft", so the two timestamps are tracked independently.
     */
    public static void storeLastRefreshTimeForSoftCacheUpdate(Context context, Date lastRefreshTime) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String time=gson.toJson(lastRefreshTime);
        try {
            pref.edit().putString("LastRefreshTimeForLocalStorageForSoft", encryptionUtil.encrypt(time)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeLastRefreshTime "+e);
        }
    }

    /**
     * Parses the "LastRefreshTimeForLocalStorageForSoft" entry back into a Date, or returns null
     * after logging.
     */
    public static Date getLastRefreshTimeForSoftCacheUpdate(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson timegson = new Gson();
        try {
            String time = encryptionUtil.decrypt(pref.getString("LastRefreshTimeForLocalStorageForSoft",""));
            return timegson.fromJson(time, Date.class);
        } catch (Exception e) {
            Logger.e(TAG,"getLastRefreshTime "+e);
            return null;
        }
    }

    /**
     * Stores the change-password translation as encrypted JSON under
     * "ChangePasswordScreenTranslation".
     */
    public static void storeChangePasswordScreenTranslation(Context mActivity, ChangePasswordTranslationResponse changePasswordTranslationResponse) {
        Gson gson = new Gson();
        SharedPreferences pref = getSharedPreferences(mActivity);
        String str = gson.toJson(changePasswordTranslationResponse);
        try {
            pref.edit().putString("ChangePasswordScreenTranslation", encryptionUtil.encrypt(str)).commit();
        } catch (Exception e) {
            Logger.e(TAG, "storeChangePasswordScreenTranslation " + e);
        }
    }

    /**
     * Decrypts and parses "ChangePasswordScreenTranslation"; on failure it logs using the response
     * type's name and returns null.
     */
    public static ChangePasswordTranslationResponse getChangePasswordScreenTranslation(Context mActivity) {
        SharedPreferences pref = getSharedPreferences(mActivity);
        Gson changePasswordTranslationResponseGson = new Gson();
        try {
            String changePasswordTranslationResponseStr = encryptionUtil.decrypt(pref.getString("ChangePasswordScreenTranslation", ""));
            return changePasswordTranslationResponseGson.fromJson(changePasswordTranslationResponseStr, ChangePasswordTranslationResponse.class);
        } catch (Exception e) {
            Logger.e(TAG,"ChangePasswordTranslationResponse "+e);
            return null;
        }
    }

    /**
     * Serialises the SsoConfig and commits it, encrypted, under "sso_config_status".
     */
    public static void storeSSoConfigStatus(Context context, SsoConfig ssoConfig) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(context);
        String status=gson.toJson(ssoConfig);
        try {
            pref.edit().putString("sso_config_status", encryptionUtil.encrypt(status)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeSSoConfigStatus "+e);
        }

    }

    /**
     * Rebuilds SsoConfig from "sso_config_status", returning null if decrypt or parsing throws.
     */
    public static SsoConfig getSSoConfigStatus(Context context) {
        SharedPreferences   pref = getSharedPreferences(context);
        Gson timegson = new Gson();
        try {
            String status = encryptionUtil.decrypt(pref.getString("sso_config_status",""));
            return timegson.fromJson(status, SsoConfig.class);
        } catch (Exception e) {
            Logger.e(TAG,"getSSoConfigStatus "+e);
            return null;
        }
    }

    /**
     * Stores company country codes as a MobileCodeBean list under "CompanyCountry", apart from the
     * "MobileCode" list.
     */
    public static void storeCompanyCountry(Context mActivity,List<MobileCodeBean> companyCountryCodes) {
        Gson gson=new Gson();
        SharedPreferences   pref = getSharedPreferences(mActivity);
        String companyCountryCode=gson.toJson(companyCountryCodes);
        try {
            pref.edit().putString("CompanyCountry", encryptionUtil.encrypt(companyCountryCode)).commit();
        } catch (Exception e) {
            Logger.e(TAG,"storeCompanyCountry "+e);
        }

    }

    /**
     * Decrypts "CompanyCountry" and parses List<MobileCodeBean>. An exception gives
     * Collections.emptyList(), while a missing entry can still surface as null through Gson.
     */
    public static List<MobileCodeBean> getCompanyCountry(Context mActivity) {
        SharedPreferences   pref = getSharedPreferences(mActivity);
        Gson mobileCodeGson = new Gson();
        try {
            String companyCountryCode = encryptionUtil.decrypt(pref.getString("CompanyCountry",""));
            return mobileCodeGson.fromJson(companyCountryCode, new TypeToken<List<MobileCodeBean>>(){}.getType());
        } catch (Exception e) {
            Logger.e(TAG,"getCompanyCountry "+e);
            return Collections.emptyList();
        }
    }
}
