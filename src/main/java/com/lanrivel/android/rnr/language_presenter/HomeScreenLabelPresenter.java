/*
 * Resolves labels for the home screen's feed filters, menu items, title and tour hints, each from
 * stored translations with a local fallback. One shared instance is created lazily by getInstance
 * and keeps the context from the first call. Every getter re-reads its source from PrefUtils on
 * each call, so newly stored translations appear without recreating the instance. Filter, sort and
 * search labels come from the news feed translation, the title and tour text come from the widget
 * translation, and menu labels come from a list of menu translations matched by screen id in
 * getTranslateLabel.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.MenuHomeScreenLabels;
import com.lanrivel.android.rnr.model.translation_response.NewsFeedScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.util.Constants;
import com.lanrivel.android.rnr.util.PrefUtils;

public class HomeScreenLabelPresenter {
    private Context context;
    /**
     * Holds the one instance for the life of the process, together with the context it was created
     * with.
     */
    private static HomeScreenLabelPresenter homeScreenLabelPresenter;

    /**
     * The context is used only on the first call; later calls return the existing instance and
     * ignore the context they pass.
     */
    public static HomeScreenLabelPresenter getInstance(Context context) {
        if (homeScreenLabelPresenter == null) {
            homeScreenLabelPresenter = new HomeScreenLabelPresenter(context);
        }

        return homeScreenLabelPresenter;

    }

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private HomeScreenLabelPresenter(Context context) {
        this.context = context;
    }

    /**
     * Nothing is cached: each call asks PrefUtils again, and the result may be null, which every
     * caller checks.
     */
    private WidgetScreenTranslationResponse getWidgetScreenTranslation() {
        return PrefUtils.getWidgetScreenTranslations(context);
    }

    /**
     * Source for all the filter, sort and search labels below.
     */
    private NewsFeedScreenTranslationResponse getFeedFilterLabel() {
        return PrefUtils.getNewsFeedScreenTranslation(context);
    }

    /**
     * Source list searched by getTranslateLabel for the menu labels.
     */
    private MenuHomeScreenLabels getMenuHomeScreenLabels() {
        return PrefUtils.getHomeMenuScreenFields(context);
    }


    /**
     * Pattern shared by the feed getters below: fetch the news feed translation, return the named
     * text if it is non-empty, else the resource string.
     */
    public String getMyFeedsLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getMyFeedsLabel())) {
            return translationResponse.getMyFeedsLabel();
        } else {
            return context.getString(R.string.my_feeds_label);
        }
    }

    public String getCompanyLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getCompanyLabel())) {
            return translationResponse.getCompanyLabel();
        } else {
            return context.getString(R.string.company_label);
        }
    }

    public String getUnitLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getUnitLabel())) {
            return translationResponse.getUnitLabel();
        } else {
            return context.getString(R.string.unit_label);
        }
    }

    public String getCountryLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getCountryLabel())) {
            return translationResponse.getCountryLabel();
        } else {
            return context.getString(R.string.country_label);
        }
    }


    public String getFilterByLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getFilterByLabel())) {
            return translationResponse.getFilterByLabel();
        } else {
            return context.getString(R.string.Filter_by);
        }
    }

    public String getGroupFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getGroupFilterLabel())) {
            return translationResponse.getGroupFilterLabel();
        } else {
            return context.getString(R.string.group_label);
        }
    }

    public String getAllActivityFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getAllActivityFilterLabel())) {
            return translationResponse.getAllActivityFilterLabel();
        } else {
            return context.getString(R.string.all_activity_label);
        }
    }


    public String getSortFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getSortFilterLabel())) {
            return translationResponse.getSortFilterLabel();
        } else {
            return context.getString(R.string.sort);
        }
    }

    public String getSortByFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getSortByLabel())) {
            return translationResponse.getSortByLabel();
        } else {
            return context.getString(R.string.Sort_by);
        }
    }

    public String getRecentlyCreatedFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getRecentlyCreatedLabel())) {
            return translationResponse.getRecentlyCreatedLabel();
        } else {
            return context.getString(R.string.newest);
        }
    }

    public String getRecentlyUpdatedFilterLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getRecentlyUpdatedLabel())) {
            return translationResponse.getRecentlyUpdatedLabel();
        } else {
            return context.getString(R.string.recently_updated);
        }
    }

    public String getSearchLabel() {
        NewsFeedScreenTranslationResponse translationResponse = getFeedFilterLabel();
        if (translationResponse != null && !TextUtils.isEmpty(translationResponse.getSearchLabel())) {
            return translationResponse.getSearchLabel();
        } else {
            return context.getString(R.string.search_label);
        }
    }

    /**
     * Menu getters look up by screen id. A null from getTranslateLabel and an empty translated
     * text both lead to the resource fallback.
     */
    public String getHomeMenuLabel() {
        String translatedText = getTranslateLabel(Constants.TranslationScreenIds.HOME);
        if (!TextUtils.isEmpty(translatedText)) {
            return translatedText;
        } else {
            return context.getString(R.string.title_activity_home);
        }
    }

    public String getProfileMenuLabel() {
        String translatedText = getTranslateLabel(Constants.TranslationScreenIds.PROFILE);
        if (!TextUtils.isEmpty(translatedText)) {
            return translatedText;
        } else {
            return context.getString(R.string.profile_label);
        }
    }

    public String getLogOutMenuLabel() {
        String translatedText = getTranslateLabel(Constants.TranslationScreenIds.LOGOUT);
        if (!TextUtils.isEmpty(translatedText)) {
            return translatedText;
        } else {
            return context.getString(R.string.logout);
        }
    }


    /**
     * Shares its fallback resource with getHomeMenuLabel, but its translated text comes from the
     * widget translation rather than the menu list, so the two can differ once translations are
     * stored.
     */
    public String getHomeTitleLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHomeTitleLabel())) {
            return widgetScreenTranslationResponse.getHomeTitleLabel();
        }
        return context.getString(R.string.title_activity_home);
    }


    public String getChangeLanguageMenuLabel() {
        String translatedText = getTranslateLabel(Constants.TranslationScreenIds.CHANGE_LANGUAGE);
        if (!TextUtils.isEmpty(translatedText)) {
            return translatedText;
        } else {
            return context.getString(R.string.change_language);
        }
    }

    public String getChangePasswordMenuLabel() {
        String translatedText = getTranslateLabel(Constants.TranslationScreenIds.CHANGE_PASSWORD);
        if (!TextUtils.isEmpty(translatedText)) {
            return translatedText;
        } else {
            return context.getString(R.string.change_password_screen_title);
        }
    }

    /**
     * The fallback is a hard-coded English paragraph, not a string resource, so device resources
     * never localize it. The "\n\n" puts a blank line before the closing sentence.
     */
    public String getTourAppreciateBttnText() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTourAppreciateButtonText())) {
            return widgetScreenTranslationResponse.getTourAppreciateButtonText();
        }
        return "Send a shout out to your peers- It costs nothing and is beyond price!  " +
                "Personalize your message and make it fun by adding images, ecards, or GIFs. " +
                "Express gratitude in fun, easy ways and let them know their contributions are valued. " +
                "\n\nSay Thanks, every day, every moment! ";
    }

    /**
     * Like the appreciate text, this falls back to a fixed English literal rather than a resource.
     */
    public String getTourMoreBttnText() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTourMoreButtonText())) {
            return widgetScreenTranslationResponse.getTourMoreButtonText();
        }
        return "Go to the main menu and explore fun features on Thanks app.";
    }

    // Returns the translated menu text whose parent id matches the given screen id, or null.
    private String getTranslateLabel(int screenId) {
        // The list is walked in order and the first entry with a matching parent id wins, so any
        // later duplicates are never used.
        MenuHomeScreenLabels labels = getMenuHomeScreenLabels();
        if (labels != null && labels.getTranslations() != null && !labels.getTranslations().isEmpty()) {
            for (int i = 0; i < labels.getTranslations().size(); i++) {

                // The null check must come first: comparing the parent id with the int screenId
                // unboxes it, which would throw NullPointerException on null.
                if (labels.getTranslations().get(i).getParentId() != null && screenId == labels.getTranslations().get(i).getParentId()) {
                    // The first match is returned even when its text is null or empty, with no
                    // further search; callers then treat it as missing.
                    return labels.getTranslations().get(i).getTranslatedText();
                }
            }
        }
        // Reached when the labels object or its list is null or empty, or when no entry matches.
        return null;
    }

}
