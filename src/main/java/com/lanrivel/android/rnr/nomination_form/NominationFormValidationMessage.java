/*
 * Turns the answers stored in a list of NominationFormQuestion objects into either one user-facing
 * error message or a list of RewardNominationFieldResponse entries for a request.
 * isAllMandatoryQuesAnswered walks the questions in order and stops at the first mandatory one
 * that fails, using validateTextField, isValueSelected and validateDate. getNominationRequest
 * walks the same list and converts every answered question, whether mandatory or not. Each label
 * is built the same way: a non-empty translated string from PrefUtils replaces a bundled string
 * resource, and then its {{...}} placeholders are filled in. In both walks, the question's type
 * number decides which branch handles it.
 */
package com.lanrivel.android.rnr.nomination_form;

import android.app.Activity;
import android.text.TextUtils;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.language_presenter.CommonScreenLabelPresenter;
import com.lanrivel.android.rnr.model.RewardScreenFields;
import com.lanrivel.android.rnr.model.translation_response.RewardScreenTranslationResponse;
import com.lanrivel.android.rnr.util.IDateUtils;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NominationFormValidationMessage {
  /**
   * Tag for Logger output when a selected date cannot be checked or converted.
   */
  private static String TAG = NominationFormValidationMessage.class.getSimpleName();
  
  /**
   * Builds the too-long-text message. It returns an empty string, not null, when name or limit is
   * missing, and validateTextField passes that on as a non-null result. Example: the template
   * "{{name}} allows {{maxLength}} characters" with name "Reason" and 200 gives "Reason allows 200
   * characters".
   */
  private static String getTextfieldMaxError(String name, Integer maxValue,
      Activity activity) {
    if (name == null || maxValue == null) {
      return "";
    }
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    // The bundled resource is the default; a non-empty translated placeholder from PrefUtils
    // overrides it.
    selectYourResponseLabel = activity.getString(R.string.edit_text_max_val_msg);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getTextfieldMaxErrorPlaceholder())) {
      selectYourResponseLabel = rewardScreenTranslationResponse.getTextfieldMaxErrorPlaceholder();
    }
    if (selectYourResponseLabel.contains("{{name}}")) {
      selectYourResponseLabel = selectYourResponseLabel.replace("{{name}}", name);
    }
    if (!selectYourResponseLabel.contains("{{maxLength}}")) {
      return selectYourResponseLabel;
    }
    return selectYourResponseLabel.replace("{{maxLength}}", maxValue + "");
  }
  
  /**
   * Returns null when the text passes, otherwise the message to show. Empty text gives the shared
   * fill-all-info label, and a maxLength of null or 0 means there is no limit. Example: with
   * maxLength 10, an 11-character message returns the max-length message, while 10 characters
   * returns null. The only caller trims first, so surrounding spaces are not counted.
   */
  private static String validateTextField(String mesage, String name, Integer maxLength, Activity activity) {
    CommonScreenLabelPresenter commonScreenLabelPresenter =
        CommonScreenLabelPresenter.getInstance(activity);
    if (mesage == null || TextUtils.isEmpty(mesage)) {
      return commonScreenLabelPresenter.getFilAllInfoLabel();
    } else if (maxLength != null && maxLength != 0 && mesage.length() > maxLength) {
      return getTextfieldMaxError(name, maxLength, activity);
    }
    return null;
  }

  /**
   * Returns false as soon as the selected date breaks any configured bound. Otherwise it returns
   * true, including when there are no criteria or the selected string parses to null. upperRange
   * counts days after now, lowerRange counts days before now, and startDate and endDate are fixed
   * limits in the same pattern. Each non-null bound is checked on its own, so all four can apply
   * together. Anything IDateUtils throws goes to the caller.
   */
  private static boolean validateDate(NominationFormQuestion nominationFormQuestion, String selectedDateTime) throws
      Exception {
    if (nominationFormQuestion.getValidationCriteria() != null) {
      Date selectedDate = IDateUtils.getDateObjectFromString(selectedDateTime,
          "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
      Integer futureDays = nominationFormQuestion.getValidationCriteria().getUpperRange();
      Integer pastDays = nominationFormQuestion.getValidationCriteria().getLowerRange();
      String startDate = nominationFormQuestion.getValidationCriteria().getStartDate();
      String endDate = nominationFormQuestion.getValidationCriteria().getEndDate();
      if (selectedDate != null) {
        Date finalDate = null;
        if (futureDays != null) {
          // The limit is now plus futureDays, formatted and parsed back through the same pattern
          // before comparing. Example: with upperRange 5, a selected date that still lies after
          // now plus 5 days once both sides go through getZeroTimeDate returns false.
          finalDate = IDateUtils.addDaysToDate(new Date(), futureDays);
          SimpleDateFormat fromTimeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          String formattedDate = fromTimeStamp.format(finalDate);
          finalDate = IDateUtils.getDateObjectFromString(formattedDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          // Both sides pass through getZeroTimeDate, and the strict after check lets a date equal
          // to the limit pass.
          if (finalDate != null && IDateUtils.getZeroTimeDate(selectedDate).after(IDateUtils.getZeroTimeDate(finalDate))) {
            return false;
          }
        }
        if (pastDays != null) {
          // This mirrors the upper bound with now minus pastDays. Example: lowerRange 3 rejects a
          // date that, after getZeroTimeDate, is before now minus 3 days.
          finalDate = IDateUtils.addDaysToDate(new Date(), -pastDays);
          SimpleDateFormat fromTimeStamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          String formattedDate = fromTimeStamp.format(finalDate);
          finalDate = IDateUtils.getDateObjectFromString(formattedDate, "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          if (finalDate != null && IDateUtils.getZeroTimeDate(selectedDate).before(IDateUtils.getZeroTimeDate(finalDate))) {
            return false;
          }
        }
        // startDate is a lower limit and endDate below is an upper limit; because the comparisons
        // are strict, a date equal to either limit is accepted.
        if (startDate != null) {
          finalDate = IDateUtils.getDateObjectFromString(startDate,
              "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          if (finalDate != null && IDateUtils.getZeroTimeDate(selectedDate).before(IDateUtils.getZeroTimeDate(finalDate))) {
            return false;
          }
        }
        if (endDate != null) {
          finalDate = IDateUtils.getDateObjectFromString(endDate,
              "yyyy-MM-dd'T'HH:mm:ss.SSSZ");
          if (finalDate != null && IDateUtils.getZeroTimeDate(selectedDate).after(IDateUtils.getZeroTimeDate(finalDate))) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Builds the hint that describes the allowed date range. It returns null when there are no
   * criteria, no bound is set, or a date conversion gives null. Fixed dates take precedence over
   * day counts, in this order: both dates, start only, end only, both ranges, upper only, lower
   * only. The first case that matches wins even when later fields are also set. Dates are shown as
   * dd/MM/yyyy.
   */
  public static String getDateRangeValidateMessageLabel(NominationFormQuestion nominationFormQuestion,
      Activity activity) {
    if (nominationFormQuestion != null && nominationFormQuestion.getValidationCriteria() != null) {
      String startDateObject =
          nominationFormQuestion.getValidationCriteria().getStartDate();
      String endDateObject =
          nominationFormQuestion.getValidationCriteria().getEndDate();
      
      Integer lowerRange = nominationFormQuestion.getValidationCriteria().getLowerRange();
      Integer upperRange = nominationFormQuestion.getValidationCriteria().getUpperRange();

      if (startDateObject != null && endDateObject != null) {
        //both date available
        startDateObject = IDateUtils.getDateStringObjectFromString(startDateObject,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        endDateObject = IDateUtils.getDateStringObjectFromString(endDateObject,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        return getBetweenRangeLabel(startDateObject, endDateObject, activity);
      } else if (startDateObject != null) {
        // start date only
        startDateObject = IDateUtils.getDateStringObjectFromString(startDateObject,
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        return getAfterRangeLabel(startDateObject, activity);
      } else if (endDateObject != null) {
        // end date only
        endDateObject =
            IDateUtils.getDateStringObjectFromString(endDateObject, "yyyy-MM-dd'T'HH:mm:ss.SSSZ",
                "dd/MM/yyyy");
        return getBeforeRangeLabel(endDateObject,  activity);
      } else if (lowerRange != null && upperRange != null) {
        // both range available
        String finalUpperRangeDate;
        String finalLowerRangeDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        // Example: lowerRange 3 and upperRange 7 on day 10 of a month give a label running from
        // day 7 to day 17, with the lower date first.
        finalUpperRangeDate =
            IDateUtils.getDateStringObjectFromString(simpleDateFormat.format(IDateUtils.addDaysToDate(new Date(),
                upperRange)),
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        finalLowerRangeDate =
            IDateUtils.getDateStringObjectFromString(simpleDateFormat.format(IDateUtils.addDaysToDate(new Date(),
                -lowerRange)),
            "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");

        // If either conversion returned null, control falls through to the final return null.
        if (finalUpperRangeDate != null && finalLowerRangeDate != null) {
          return getBetweenRangeLabel(finalLowerRangeDate, finalUpperRangeDate, activity);
        }
      } else if (upperRange != null) {
        //upper range only
        String finalUpperRangeDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        finalUpperRangeDate =
            IDateUtils.getDateStringObjectFromString(simpleDateFormat.format(IDateUtils.addDaysToDate(new Date(),
                upperRange)),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        if (finalUpperRangeDate != null) {
          // An upper range alone bounds the date from above, so it uses the before-label with now
          // plus upperRange.
          return getBeforeRangeLabel(finalUpperRangeDate, activity);
        }
      } else if (lowerRange != null) {
        // lower range only
        String finalLowerRangeDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        finalLowerRangeDate =
            IDateUtils.getDateStringObjectFromString(simpleDateFormat.format(IDateUtils.addDaysToDate(new Date(),
                -lowerRange)),
                    "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
        if (finalLowerRangeDate != null) {
          // A lower range alone bounds the date from below, so it uses the after-label with now
          // minus lowerRange.
          return getAfterRangeLabel(finalLowerRangeDate, activity);
        }
      }
    }
    return null;
  }

  /**
   * Message returned by isAllMandatoryQuesAnswered when validateDate rejects a date.
   */
  public static String selectValidDateLabel(Activity activity) {
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getSelectValidDateKey())) {
      selectYourResponseLabel = rewardScreenTranslationResponse.getSelectValidDateKey();
    } else {
      selectYourResponseLabel = activity.getString(R.string.please_select_date);
    }
    return selectYourResponseLabel;
  }

  /**
   * Fills {{startDate}} with an already formatted date string; a null date gives null, which the
   * range method returns as it is.
   */
  private static String getAfterRangeLabel(String startDate, Activity activity) {
    if (startDate == null) {
      return null;
    }
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    selectYourResponseLabel = activity.getString(R.string.after_start_date_place);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getAfterDatePlaceholderKey())) {
      selectYourResponseLabel =
          rewardScreenTranslationResponse.getAfterDatePlaceholderKey();
    }
    if (selectYourResponseLabel.contains("{{startDate}}")) {
      selectYourResponseLabel =
          selectYourResponseLabel.replace("{{startDate}}", startDate);
    }
    return selectYourResponseLabel;
  }

  /**
   * Same pattern as getAfterRangeLabel, with the {{endDate}} placeholder and its own resource and
   * translation key.
   */
  private static String getBeforeRangeLabel(String endDate, Activity activity) {
    if (endDate == null) {
      return null;
    }
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    selectYourResponseLabel = activity.getString(R.string.before_enddate_place);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getBeforeDatePlaceholderKey())) {
      selectYourResponseLabel = rewardScreenTranslationResponse.getBeforeDatePlaceholderKey();
    }
    if (selectYourResponseLabel.contains("{{endDate}}")) {
      selectYourResponseLabel = selectYourResponseLabel.replace("{{endDate}}", endDate);
    }
    return selectYourResponseLabel;
  }

  /**
   * Fills both placeholders; if either date is null, no label is built and null is returned.
   */
  private static String getBetweenRangeLabel(String startDate, String endDate, Activity activity) {
    if (startDate == null || endDate == null) {
      return null;
    }
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    selectYourResponseLabel = activity.getString(R.string.from_startdate_to_enddate_place);
    if (rewardScreenTranslationResponse != null && !TextUtils
                                                        .isEmpty(rewardScreenTranslationResponse.getBetweenDateRangeKey())) {
      selectYourResponseLabel = rewardScreenTranslationResponse.getBetweenDateRangeKey();
    }
    if (selectYourResponseLabel.contains("{{startDate}}")) {
      selectYourResponseLabel = selectYourResponseLabel.replace("{{startDate}}", startDate);
    }
    if (selectYourResponseLabel.contains("{{endDate}}")) {
      selectYourResponseLabel = selectYourResponseLabel.replace("{{endDate}}", endDate);
    }
    return selectYourResponseLabel;
  }
  
  /**
   * Prompt text used as the name of the placeholder spinner entry.
   */
  private static String getSelectYourResponseLabel(Activity activity) {
    String selectYourResponseLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getSelectYourResponseLabel())) {
      selectYourResponseLabel = rewardScreenTranslationResponse.getSelectYourResponseLabel();
    } else {
      selectYourResponseLabel = activity.getString(R.string.please_select_res);
    }
    return selectYourResponseLabel;
  }
  
  public static String getEnterHereLabel(Activity activity) {
    String enterHereLabel = null;
    RewardScreenTranslationResponse rewardScreenTranslationResponse =
        PrefUtils.getRewardScreenTranslation(activity);
    if (rewardScreenTranslationResponse != null && !TextUtils.isEmpty(
        rewardScreenTranslationResponse.getEnterHereLabel())) {
      enterHereLabel = rewardScreenTranslationResponse.getEnterHereLabel();
    } else {
      enterHereLabel = activity.getString(R.string.please_enter_here);
    }
    return enterHereLabel;
  }

  /**
   * The title comes from RewardScreenFields rather than from the translation response, with the
   * bundled string as fallback.
   */
  public static String getScreenTitle(Activity activity) {
    String title = null;
    RewardScreenFields rewardScreenFields =
        PrefUtils.getRewardScreenField(activity);

    if (rewardScreenFields != null && !TextUtils.isEmpty(
        rewardScreenFields.getNominationFormLabel())) {
      title = rewardScreenFields.getNominationFormLabel();
    } else {
      title = activity.getString(R.string.nomination_form);
    }
    return title;
  }

  /**
   * Returns a NominationSingleValue that carries the id of the first selected option, converted to
   * long through intValue. Later selections are ignored. It returns null when the list is null or
   * empty or nothing is selected. The result has no question id; getNominationRequest sets it.
   */
  public static NominationSingleValue
      getNominationRequestForSingleValue(List<NominationFormQuestion.Values> values) {
    if (values == null || values.isEmpty()) {
      return null;
    }

    NominationSingleValue nominationSingleValue = null;

    for (int i = 0; i < values.size(); i++) {
      NominationFormQuestion.Values val = values.get(i);
      if (val != null && val.isSelected()) {
        nominationSingleValue = new NominationSingleValue();
        nominationSingleValue.setChosenValue((long) val.getId().intValue());
        break;
      }
    }
    return nominationSingleValue;
  }

  /**
   * Builds a placeholder option whose name is the select-your-response prompt and whose id is
   * null.
   */
  public static NominationFormQuestion.Values getPleaseSelectValueForSpinner(Activity activity) {
    NominationFormQuestion.Values values = new NominationFormQuestion.Values();
    values.setName(getSelectYourResponseLabel(activity));
    values.setId(null);
    return values;
  }
  /**
   * Returns the message for the first mandatory question that fails, in list order. It returns
   * null when every mandatory question passes or the list is null or empty. Null entries and
   * non-mandatory questions are skipped, and types outside the listed numbers are never checked.
   */
  public static String isAllMandatoryQuesAnswered(List<NominationFormQuestion> nominationFormQuestions,
      Activity activity) {
    CommonScreenLabelPresenter commonScreenLabelPresenter =
        CommonScreenLabelPresenter.getInstance(activity);
    if (nominationFormQuestions == null || nominationFormQuestions.isEmpty()) {
      return null;
    }

    for (int i = 0; i < nominationFormQuestions.size(); i++) {
      NominationFormQuestion nominationFormQuestion = nominationFormQuestions.get(i);
      if (nominationFormQuestion != null && nominationFormQuestion.isMandatoryInd()) {
        // text answers
        if (nominationFormQuestion.getType() == 49
                || nominationFormQuestion.getType() == 57) {
          // The text is trimmed first, so an answer made only of spaces counts as empty.
          String errorMessage =
              validateTextField(nominationFormQuestion.getTextMessage().trim(),
                      nominationFormQuestion.getName(),nominationFormQuestion.getMaxLength(),
                  activity);
          if (errorMessage != null) {
            return errorMessage;
          }
        // option answers
        } else if (nominationFormQuestion.getType() == 50
                       || nominationFormQuestion.getType() == 53
                       || nominationFormQuestion.getType() == 54) {
          // A question with no options at all counts as answered, because isValueSelected returns
          // true for an empty list.
          if (!isValueSelected(nominationFormQuestion.getValues())) {
            return commonScreenLabelPresenter.getFilAllInfoLabel();
          }
        // rating
        } else if(nominationFormQuestion.getType() == 786) {
          Long rating = nominationFormQuestion.getRating();
          // A rating of 0 counts as unanswered, the same as null.
          if(rating == null || rating == 0) {
                        return commonScreenLabelPresenter.getFilAllInfoLabel();
          }
        // date
        } else if(nominationFormQuestion.getType() == 837) {
          String selectedDate = nominationFormQuestion.getInputDate();
          if (selectedDate == null || selectedDate.equals("")) {
            return commonScreenLabelPresenter.getFilAllInfoLabel();
          }
          // If validateDate throws, the error is logged and this question counts as valid, so the
          // loop moves on.
          try {
            if(!validateDate(nominationFormQuestion, selectedDate)) {
              return selectValidDateLabel(activity);
            }
          } catch (Exception e){
            Logger.e(TAG, e.toString());
          }
        }
      }
    }
    return null;
  }

  /**
   * Returns true when any non-null option is selected. A null or empty list also returns true, so
   * questions without options never block submission.
   */
  private static boolean isValueSelected(List<NominationFormQuestion.Values> values) {
    if (values == null || values.isEmpty()) {
      return true;
    }

    boolean isSelected = false;

    for (int i = 0; i < values.size(); i++) {
      NominationFormQuestion.Values val = values.get(i);
      if (val != null && val.isSelected()) {
        isSelected = true;
        break;
      }
    }
    return isSelected;
  }

  /**
   * Converts each answered question into a request entry that carries the question id, without
   * looking at the mandatory flag. Unanswered questions and unlisted types are skipped. Returns
   * null for a null or empty list; otherwise it returns a list that may be empty. Types 49 and 57
   * become NominationTextValue, and 50 and 53 become NominationSingleValue with the option id. 54
   * becomes NominationMultipleValue with the id list as text, 786 becomes NominationSingleValue
   * with the rating, and 837 becomes NominationTextValue with the date as dd/MM/yyyy.
   */
  public static List<RewardNominationFieldResponse> getNominationRequest(List<NominationFormQuestion> nominationFormQuestions) {
    if (nominationFormQuestions == null || nominationFormQuestions.isEmpty()) {
      return null;
    }

    List<RewardNominationFieldResponse> rewardNominationFieldResponses = new ArrayList<>();
    for (int i = 0; i <nominationFormQuestions.size(); i++) {
      NominationFormQuestion nominationFormQuestion = nominationFormQuestions.get(i);
      if (nominationFormQuestion.getType() == 49
                      || nominationFormQuestion.getType() == 57) {
        RewardNominationFieldResponse rewardNominationFieldResponse = null;
        String message = nominationFormQuestion.getTextMessage().trim();
        if (message == null || message.equals("")) {
          continue;
        }

        rewardNominationFieldResponse = new NominationTextValue();
        rewardNominationFieldResponse.setId(nominationFormQuestion.getId());
        ((NominationTextValue)rewardNominationFieldResponse).setChosenValue(message);
        rewardNominationFieldResponses.add(rewardNominationFieldResponse);
      } else if (nominationFormQuestion.getType() == 50
          || nominationFormQuestion.getType() == 53) {
        if (isValueSelected(nominationFormQuestion.getValues())) {
          // An empty option list passes isValueSelected but gives null here, so nothing is added.
          RewardNominationFieldResponse rewardNominationFieldResponse = getNominationRequestForSingleValue(nominationFormQuestion.getValues());
          if (rewardNominationFieldResponse != null) {
            rewardNominationFieldResponse.setId(nominationFormQuestion.getId());
            rewardNominationFieldResponses.add(rewardNominationFieldResponse);
          }
        }
      } else if (nominationFormQuestion.getType() == 54) {
        if (isValueSelected(nominationFormQuestion.getValues())) {
          NominationMultipleValue nominationMultipleValue = new NominationMultipleValue();
          nominationMultipleValue.setId(nominationFormQuestion.getId());
          nominationMultipleValue.setChosenValue(getNominationRequestValue(nominationFormQuestion.getValues()));
          rewardNominationFieldResponses.add(nominationMultipleValue);
        }
      } else if(nominationFormQuestion.getType() == 786) {
        Long starRating = nominationFormQuestion.getRating();
        if (starRating != null && starRating != 0) {
          NominationSingleValue nominationSingleValue = new NominationSingleValue();
          nominationSingleValue.setId(nominationFormQuestion.getId());
          nominationSingleValue.setChosenValue(starRating);
          rewardNominationFieldResponses.add(nominationSingleValue);
        }
      } else if(nominationFormQuestion.getType() == 837) {
        String selectedDate = nominationFormQuestion.getInputDate();
        if (selectedDate != null && !selectedDate.equals("")) {
          try {
            // If the conversion throws, the error is logged and the date answer is left out of the
            // request.
            String dateOfForm = IDateUtils.getDateStringObjectFromString(selectedDate,
                "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "dd/MM/yyyy");
            NominationTextValue nominationSingleValue = new NominationTextValue();
            nominationSingleValue.setId(nominationFormQuestion.getId());
            nominationSingleValue.setChosenValue(dateOfForm);
            rewardNominationFieldResponses.add(nominationSingleValue);
          }  catch (Exception e){
            Logger.e(TAG, e.toString());
          }
        }
      }
    }
    return rewardNominationFieldResponses;
    }

  /**
   * Collects the ids of selected options in list order and returns the List.toString form; for
   * example, ids 2 and 5 give "[2, 5]". Returns null when the list is null or empty or nothing is
   * selected.
   */
  public static String getNominationRequestValue(List<NominationFormQuestion.Values> values) {
    List<Integer> idList = new ArrayList<>();
    if (values == null || values.isEmpty()) {
      return null;
    }

    for (int i = 0; i < values.size(); i++) {
      NominationFormQuestion.Values value = values.get(i);
      if (value != null && value.isSelected()) {
        idList.add(value.getId());
      }
    }

    String res = null;
    if (!idList.isEmpty()) {
      res = idList.toString();
    }
    return res;
  }
}
