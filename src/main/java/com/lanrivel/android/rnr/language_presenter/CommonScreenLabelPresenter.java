/*
 * Acts as one shared source of the labels used across many screens. Each getter returns a
 * translated text when one is stored and non-empty, and otherwise falls back to a bundled string
 * resource. Most getters read the widget screen translation. getRetryLabel and getProceedLabel
 * read the news feed translation, and getFilAllInfoLabel reads the reward screen translation.
 * Unlike a per-screen presenter, nothing is cached here: every getter fetches its translation
 * object again through PrefUtils on each call. Callers obtain the instance through getInstance,
 * which keeps the Context passed on the first call.
 */
package com.lanrivel.android.rnr.language_presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.translation_response.NewsFeedScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.model.translation_response.WidgetScreenTranslationResponse;
import com.lanrivel.android.rnr.util.PrefUtils;

public class CommonScreenLabelPresenter {
    private Context context;
    /**
     * Holds the single instance once getInstance has created it. Nothing in this class resets it.
     */
    private static CommonScreenLabelPresenter commonScreenLabelPresenter;
    /**
     * Only the first call's Context is stored. For example, getInstance(a) followed by
     * getInstance(b) returns the same presenter both times, and all fallbacks still resolve
     * through a.
     */
    public static CommonScreenLabelPresenter getInstance(Context context){
        if(commonScreenLabelPresenter == null){
            commonScreenLabelPresenter = new CommonScreenLabelPresenter(context);
        }
        return commonScreenLabelPresenter;
    }
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private CommonScreenLabelPresenter(Context context){
        this.context = context;
    }

    /**
     * Called afresh by every widget-based getter, so the getters see whatever PrefUtils returns at
     * call time. The result may be null, which the getters handle with their resource fallback.
     */
    private WidgetScreenTranslationResponse getWidgetScreenTranslation(){
        return PrefUtils.getWidgetScreenTranslations(context);
    }

    /**
     * Used by only two getters, getRetryLabel and getProceedLabel.
     */
    private NewsFeedScreenTranslationResponse getNewsFeedScreenTranslation(){
        return PrefUtils.getNewsFeedScreenTranslation(context);
    }

    public String getNoInternetConnectionLabel(){
        // The fetched object is kept in a local so the null check and the returned value refer to
        // one lookup rather than separate fetches.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // TextUtils.isEmpty treats null and "" alike. A translation whose entry is "" therefore
        // shows R.string.no_internet, while a non-empty entry replaces the resource text entirely.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNoInternetConnectionLabel()))
            return widgetScreenTranslationResponse.getNoInternetConnectionLabel();
        else
            return context.getString(R.string.no_internet);
    }

    public String getNoNotificationLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // The translation entry is named getNoNotificationsLabel. Only a non-empty value there
        // overrides R.string.no_notification.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNoNotificationsLabel()))
            return widgetScreenTranslationResponse.getNoNotificationsLabel();
        else
            return context.getString(R.string.no_notification);
    }

    public String getTryLaterLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getTryLaterLabel()))
            return widgetScreenTranslationResponse.getTryLaterLabel();
        else
            return context.getString(R.string.try_after_some_time);
    }

    public String getPleaseWaitLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // If the widget translation object itself is null, this label and every other widget-based
        // label fall back together, since they share one source.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getPleaseWaitLabel()))
            return widgetScreenTranslationResponse.getPleaseWaitLabel();
        else
            return context.getString(R.string.please_wait);
    }

    public String getLoadingLabel(){
        // Each call re-reads the translation, so repeated calls during one loading state can
        // return different texts if the stored translation changes between them.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getLoadingLabel()))
            return widgetScreenTranslationResponse.getLoadingLabel();
        else
            return context.getString(R.string.loading);

    }

    public String getCancelButtonLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCancelButtonLabel()))
            return widgetScreenTranslationResponse.getCancelButtonLabel();
        else
            return context.getString(R.string.cancel);
    }

    public String getProblemConnectingServerText(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Named as text rather than label, but resolved the same way, with R.string.server_problem
        // as the fallback.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getProblemConnectingServerText()))
            return widgetScreenTranslationResponse.getProblemConnectingServerText();
        else
            return context.getString(R.string.server_problem);
    }

    public String getDoneButtonLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDoneButtonLabel()))
            return widgetScreenTranslationResponse.getDoneButtonLabel();
        else
            return context.getString(R.string.done_button_label);
    }

    public String getRetryLabel(){
        // Reads the news feed translation, not the widget one. A retry entry present only in the
        // widget translation would not be used here.
        NewsFeedScreenTranslationResponse newsFeedScreenTranslationResponse = getNewsFeedScreenTranslation();
        if(newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getRetryLabel()))
            return newsFeedScreenTranslationResponse.getRetryLabel();
        else
            return context.getString(R.string.retry_label);
    }

    public String getProceedLabel(){
        // Also drawn from the news feed translation. If that object is null, this falls back to
        // R.string.proceed_label even when the widget translation is available.
        NewsFeedScreenTranslationResponse newsFeedScreenTranslationResponse = getNewsFeedScreenTranslation();
        if(newsFeedScreenTranslationResponse != null && !TextUtils.isEmpty(newsFeedScreenTranslationResponse.getProceedLabel()))
            return newsFeedScreenTranslationResponse.getProceedLabel();
        else
            return context.getString(R.string.proceed_label);
    }

    public String getSubmitLabel(){
        // Back to the widget translation. From here on, only getFilAllInfoLabel uses a different
        // source.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getSubmitLabel()))
            return widgetScreenTranslationResponse.getSubmitLabel();
        else
            return context.getString(R.string.submit);
    }

    public String getCameraLabel(){
        // Camera and gallery labels are separate entries. One can be translated while the other
        // shows its resource fallback.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getCameraLabel()))
            return widgetScreenTranslationResponse.getCameraLabel();
        else
            return context.getString(R.string.camera);
    }

    public String getGalleryLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getGalleryLabel()))
            return widgetScreenTranslationResponse.getGalleryLabel();
        else
            return context.getString(R.string.gallery);
    }

    public String getNoDataFoundText(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Separate from getNoFeedToShowText. The two use different entries and different fallback
        // resources.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNoDataFoundText()))
            return widgetScreenTranslationResponse.getNoDataFoundText();
        else
            return context.getString(R.string.no_data_found_text);
    }

    public String getUploadPhotoDescLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // A non-empty translated entry replaces the resource text whole. Nothing from the resource
        // is combined with it.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUploadPhotoDescLabel()))
            return widgetScreenTranslationResponse.getUploadPhotoDescLabel();
        else
            return context.getString(R.string.upload_image_only_in_the_jpg_jpeg_png_format_size_of_image_should_be_less_than_2mb);
    }

    public String getChooseImageSourceLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Same rule as the other widget labels: a translated entry of null or zero length selects
        // R.string.choose_image_source.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getChooseImageSourceLabel()))
            return widgetScreenTranslationResponse.getChooseImageSourceLabel();
        else
            return context.getString(R.string.choose_image_source);
    }

    public String getOKLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getOkLabel()))
            return widgetScreenTranslationResponse.getOkLabel();
        else
            return context.getString(R.string.ok);
    }

    public String getMMDDYYYYLabel(){
        // Returns a display label only. This method does no date parsing or formatting.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getMMDDYYYYLabel()))
            return widgetScreenTranslationResponse.getMMDDYYYYLabel();
        else
            return context.getString(R.string.mmddyyyy_label);
    }

    public String getRemoveLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getRemoveLabel()))
            return widgetScreenTranslationResponse.getRemoveLabel();
        else
            return context.getString(R.string.remove_label);
    }

    public String getDateValidationText(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Paired in name with getMMDDYYYYLabel, but it reads its own entry, so each can fall back
        // independently.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getDateValidationText()))
            return widgetScreenTranslationResponse.getDateValidationText();
        else
            return context.getString(R.string.please_select_valid_date);
    }

    public String getNextLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNextLabel()))
            return widgetScreenTranslationResponse.getNextLabel();
        else
            return context.getString(R.string.next);
    }

    public String getUnitLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Falls back to R.string.unit_label when the widget entry is null or empty.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUnitLabel()))
            return widgetScreenTranslationResponse.getUnitLabel();
        else
            return context.getString(R.string.unit_label);
    }

    public String getHelpQueryText(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getHelpQueryText()))
            return widgetScreenTranslationResponse.getHelpQueryText();
        else
            return context.getString(R.string.help_query_text);
    }

    public String getAndLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Short connective text. A translated value of " " counts as non-empty and is returned
        // unchanged.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getAndLabel()))
            return widgetScreenTranslationResponse.getAndLabel();
        else
            return context.getString(R.string.and);
    }

    public String getOtherLabel(){
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Distinct from getOthersLabel: that method reads getOthersLabel and falls back to
        // R.string.others_label, while this one uses getOtherLabel and R.string.other_label.
        if(widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getOtherLabel()))
            return widgetScreenTranslationResponse.getOtherLabel();
        else
            return context.getString(R.string.other_label);
    }

    public String getOthersLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getOthersLabel()))
            return widgetScreenTranslationResponse.getOthersLabel();
        else
            return context.getString(R.string.others_label);
    }

    public String getSaveLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Its fallback, R.string.save, is the same resource
        // ChangePasswordPresenter.getSaveButtonLabel uses. The translated entries differ, though,
        // so the two can show different texts over a shared fallback.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getSaveLabel()))
            return widgetScreenTranslationResponse.getSaveLabel();
        else
            return context.getString(R.string.save);
    }

    public String getApplyLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getApplyLabel()))
            return widgetScreenTranslationResponse.getApplyLabel();
        else
            return context.getString(R.string.apply);
    }

    public String getResetAllLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Falls back to R.string.reset_all when no usable translation exists.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getResetAllLabel()))
            return widgetScreenTranslationResponse.getResetAllLabel();
        else
            return context.getString(R.string.reset_all);
    }

    public String getSearchLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getSearchLabel()))
            return widgetScreenTranslationResponse.getSearchLabel();
        else
            return context.getString(R.string.search_label);
    }

    public String getUserLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getUserLabel()))
            return widgetScreenTranslationResponse.getUserLabel();
        else
            return context.getString(R.string.user_label);
    }

    public String getToLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Reads getToLabel from the widget translation, with R.string.to as its fallback.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getToLabel()))
            return widgetScreenTranslationResponse.getToLabel();
        else
            return context.getString(R.string.to);
    }

    public String getValueLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // The method name is singular while its fallback resource is R.string.values. The
        // translated entry getValueLabel decides the text when present.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getValueLabel()))
            return widgetScreenTranslationResponse.getValueLabel();
        else
            return context.getString(R.string.values);
    }

    public String getSendLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getSendLabel()))
            return widgetScreenTranslationResponse.getSendLabel();
        else
            return context.getString(R.string.send);
    }

    public String getActivityLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Distinct from getActivityDetailsLabel. Each has its own entry and its own fallback
        // resource.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getActivityLabel()))
            return widgetScreenTranslationResponse.getActivityLabel();
        else
            return context.getString(R.string.activity_label);
    }



    public String getMoreLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Widget entry getMoreLabel, falling back to R.string.more_label when null or empty.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getMoreLabel()))
            return widgetScreenTranslationResponse.getMoreLabel();
        else
            return context.getString(R.string.more_label);
    }
    public String getClearAllLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Falls back to R.string.clear_all, a different resource from getResetAllLabel's
        // R.string.reset_all.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getClearAllLabel()))
            return widgetScreenTranslationResponse.getClearAllLabel();
        else
            return context.getString(R.string.clear_all);
    }

    public String getContactUsLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Reads the widget translation like its neighbours. Contact and help labels can be
        // translated separately.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getContactUsLabel()))
            return widgetScreenTranslationResponse.getContactUsLabel();
        else
            return context.getString(R.string.contact_us_label);
    }

    public String getNeedHelpLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNeedHelpLabel()))
            return widgetScreenTranslationResponse.getNeedHelpLabel();
        else
            return context.getString(R.string.need_help_label);
    }

    public String getActivityDetailsLabel() {
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        // Falls back to R.string.activity_details_label when the widget entry is null or empty.
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getActivityDetailsLabel()))
            return widgetScreenTranslationResponse.getActivityDetailsLabel();
        else
            return context.getString(R.string.activity_details_label);
    }
    public String getNoFeedToShowText() {
        // Taken from the widget translation, not the news feed one, even though getRetryLabel and
        // getProceedLabel use news feed entries.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getNoFeedToShowText()))
            return widgetScreenTranslationResponse.getNoFeedToShowText();
        else
            return context.getString(R.string.no_feed_to_show);
    }
    public String getFilAllInfoLabel() {
        // The only getter that reads the reward screen translation, and it calls PrefUtils
        // directly rather than through a private helper. The entry getFormIncorrentWarningLabel
        // falls back to R.string.please_check_all_the_fields.
        RewardScreenTranslationResponse rewardScreenTranslationResponse = PrefUtils.getRewardScreenTranslation(context);
        if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(rewardScreenTranslationResponse.getFormIncorrentWarningLabel()))
            return rewardScreenTranslationResponse.getFormIncorrentWarningLabel();
        else
            return context.getString(R.string.please_check_all_the_fields);
    }

    public String getFeatureNotActivatedInfo() {
        // The last widget-based getter. A null widget translation or an empty entry gives
        // R.string.feature_not_available.
        WidgetScreenTranslationResponse widgetScreenTranslationResponse = getWidgetScreenTranslation();
        if (widgetScreenTranslationResponse != null && !TextUtils.isEmpty(widgetScreenTranslationResponse.getFeatureNotActivatedInfo()))
            return widgetScreenTranslationResponse.getFeatureNotActivatedInfo();
        else
            return context.getString(R.string.feature_not_available);
    }
}
