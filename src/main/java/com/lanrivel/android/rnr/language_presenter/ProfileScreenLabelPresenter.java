/*
 * Supplies the text for profile-screen labels, using server-provided translations when present and
 * the app's bundled string resources otherwise. The constructor loads two translation objects
 * through PrefUtils, one for the profile screen and one for the widget screen, and keeps them for
 * the presenter's lifetime. Every getter applies the same rule. If the relevant object exists and
 * its field is neither null nor empty, that text is returned; otherwise the string resource is
 * resolved through the stored Context. The two scorecard labels are the only ones read from the
 * widget-screen object.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.ProfileScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class ProfileScreenLabelPresenter {
    /**
     * Used only to resolve fallback resources, but each fallback calls getString on it directly,
     * so it must be non-null whenever a translation is missing.
     */
    private Context context;
    /**
     * Snapshot read once in the constructor and never reassigned. If it is null, every label
     * except the scorecard ones falls back to resources. Translations saved later are not seen
     * until a new presenter is built.
     */
    private ProfileScreenTranslationResponse profileScreenTranslationResponse;
    /**
     * Consulted only by the two scorecard getters. If it is null, both of them fall back to
     * resources while the other labels are unaffected.
     */
    private WidgetScreenTranslationResponse widgetScreenTranslationResponse;

    /**
     * Both preference reads happen here rather than on each call, so no getter touches storage. A
     * presenter built before translations are saved keeps returning bundled strings for its whole
     * life.
     */
    public ProfileScreenLabelPresenter(Context context) {
        this.context = context;
        this.profileScreenTranslationResponse = PrefUtils.getProfileScreenTranslation(context);
        this.widgetScreenTranslationResponse = PrefUtils.getWidgetScreenTranslations(context);
    }

    /**
     * Worked case: a stored follow label of null or "" yields the text of R.string.follow, while
     * "Suivre" is returned unchanged. A value made only of spaces has nonzero length, so
     * TextUtils.isEmpty does not treat it as empty and it is returned as is.
     */
    public String getFollowLabel() {
        // The null test must stay on the left, because the && short-circuits and keeps
        // getFollowLabel from being called on a null response.
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getFollowLabel())) {
            // The accessor is called twice, once for the check and once for the return, so the
            // non-empty check only holds if it returns the same value both times.
            return profileScreenTranslationResponse.getFollowLabel();
        }
        return context.getString(R.string.follow);
    }

    public String getUnfollowLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUnfollowLabel())) {
            return profileScreenTranslationResponse.getUnfollowLabel();
        }
        return context.getString(R.string.unfollow);
    }

    /**
     * This label has its own translation field and fallback, separate from getUsersFollowersLabel,
     * so one can be translated while the other still shows the bundled text.
     */
    public String getMyFollowersLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getMyFollowersLabel())) {
            return profileScreenTranslationResponse.getMyFollowersLabel();
        }
        return context.getString(R.string.my_followers);
    }

    public String getUsersFollowersLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUsersFollowersLabel())) {
            return profileScreenTranslationResponse.getUsersFollowersLabel();
        }
        return context.getString(R.string.users_followers);
    }

    public String getFollowingLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getFollowingLabel())) {
            return profileScreenTranslationResponse.getFollowingLabel();
        }
        return context.getString(R.string.following);
    }

    /**
     * Each getter reads its own field, so getFollowerLabel and getFollowingLabel fall back
     * independently of each other and of getFollowLabel.
     */
    public String getFollowerLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getFollowerLabel())) {
            return profileScreenTranslationResponse.getFollowerLabel();
        }
        return context.getString(R.string.follower_label);
    }

    public String getViewUserActivityLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getViewUserActivityLabel())) {
            return profileScreenTranslationResponse.getViewUserActivityLabel();
        }
        return context.getString(R.string.view_user_activity_label);
    }

    public String getMyBadgesLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getMyBadgesLabel())) {
            return profileScreenTranslationResponse.getMyBadgesLabel();
        }
        return context.getString(R.string.my_badges_label);
    }

    public String getUsersBadgesLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUsersBadgesLabel())) {
            return profileScreenTranslationResponse.getUsersBadgesLabel();
        }
        return context.getString(R.string.users_badges_label);
    }

    /**
     * The "My" and "Users" variants of the wall-of-fame, badges and followers labels each pair one
     * translation field with one resource, so editing one variant never changes the other.
     */
    public String getMyWallOfFameLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getMyWallOfFameLabel())) {
            return profileScreenTranslationResponse.getMyWallOfFameLabel();
        }
        return context.getString(R.string.my_wall_of_fame_label);
    }

    public String getUsersWallOfFameLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUsersWallOfFameLabel())) {
            return profileScreenTranslationResponse.getUsersWallOfFameLabel();
        }
        return context.getString(R.string.users_wall_of_fame_label);
    }

    /**
     * Reads the widget-screen translations, not the profile ones. A missing widget payload
     * therefore affects only this label and getUsersScorecardLabel.
     */
    public String getMyScorecardLabel() {
        if (null != widgetScreenTranslationResponse && !TextUtils.isEmpty(widgetScreenTranslationResponse.getMyScorecardLabel())) {
            return widgetScreenTranslationResponse.getMyScorecardLabel();
        }
        return context.getString(R.string.my_scorecard_label);
    }

    public String getUsersScorecardLabel() {
        if (null != widgetScreenTranslationResponse && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUsersScorecardLabel())) {
            return widgetScreenTranslationResponse.getUsersScorecardLabel();
        }
        return context.getString(R.string.users_scorecard_label);
    }

    /**
     * The translation accessor is the plural getAboutLabels, while the fallback is
     * R.string.about_label. Both supply this single label.
     */
    public String getAboutLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getAboutLabels())) {
            return profileScreenTranslationResponse.getAboutLabels();
        }
        return context.getString(R.string.about_label);
    }

    /**
     * Returned without formatting arguments, because getString is called with the resource id
     * alone. Any substitution is left to the caller.
     */
    public String getUserWithNoBadgesText() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUserWithNoBadgesText())) {
            return profileScreenTranslationResponse.getUserWithNoBadgesText();
        }
        return context.getString(R.string.user_with_no_badges_text);
    }

    /**
     * Falls back to R.string.official_email, whose name differs from the method, so renaming
     * either side means keeping the pair together.
     */
    public String getOfficialMailLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getOfficialMailLabel())) {
            return profileScreenTranslationResponse.getOfficialMailLabel();
        }
        return context.getString(R.string.official_email);
    }

    public String getEmployeeIdLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getEmployeeIdLabel())) {
            return profileScreenTranslationResponse.getEmployeeIdLabel();
        }
        return context.getString(R.string.employee_Id);
    }

    /**
     * The name differs from what is read. The value comes from getUnitNameLabel and falls back to
     * R.string.unit_name, so changing this label's text means editing those two.
     */
    public String getUnitHeadLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getUnitNameLabel())) {
            return profileScreenTranslationResponse.getUnitNameLabel();
        }
        return context.getString(R.string.unit_name);
    }

    public String getReportingManagerLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getReportingManagerLabel())) {
            return profileScreenTranslationResponse.getReportingManagerLabel();
        }
        return context.getString(R.string.reporting_manager);
    }

    public String getMobileNumberLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getMobileNumberLabel())) {
            return profileScreenTranslationResponse.getMobileNumberLabel();
        }
        return context.getString(R.string.mobile_number);
    }

    public String getDepartmentLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getDepartmentLabel())) {
            return profileScreenTranslationResponse.getDepartmentLabel();
        }
        return context.getString(R.string.department);
    }

    public String getDateOfBirthLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getDateOfBirthLabel())) {
            return profileScreenTranslationResponse.getDateOfBirthLabel();
        }
        return context.getString(R.string.date_of_birth);
    }

    public String getGenderLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getGenderLabel())) {
            return profileScreenTranslationResponse.getGenderLabel();
        }
        return context.getString(R.string.gender);
    }

    public String getDateOfJoiningLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getDateOfJoiningLabel())) {
            return profileScreenTranslationResponse.getDateOfJoiningLabel();
        }
        return context.getString(R.string.date_of_joining);
    }

    /**
     * Like getUserWithNoBadgesText, this is sentence text rather than a field caption. It is
     * passed through untouched when translated and fetched with no arguments when not.
     */
    public String getFollowedByUserText() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getFollowedByUserText())) {
            return profileScreenTranslationResponse.getFollowedByUserText();
        }
        return context.getString(R.string.followed_by_user_text);
    }

    /**
     * The function, division and designation labels follow the same pattern. Each is an
     * independent pairing of one profile translation field with one resource.
     */
    public String getFunctionLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getFunctionLabel())) {
            return profileScreenTranslationResponse.getFunctionLabel();
        }
        return context.getString(R.string.function);
    }

    public String getDivisionLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getDivisionLabel())) {
            return profileScreenTranslationResponse.getDivisionLabel();
        }
        return context.getString(R.string.division);
    }

    /**
     * The last getter uses the same rule. A new label needs a getter on
     * ProfileScreenTranslationResponse (or the widget object) and a string resource, and this
     * null-then-empty check, to keep the fallback behaviour consistent.
     */
    public String getDesignationLabel() {
        if (null != profileScreenTranslationResponse && !TextUtils.isEmpty(profileScreenTranslationResponse.getDesignationLabel())) {
            return profileScreenTranslationResponse.getDesignationLabel();
        }
        return context.getString(R.string.designation);
    }
}
