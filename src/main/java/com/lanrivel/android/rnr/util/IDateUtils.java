package com.lanrivel.android.rnr.util;

import android.text.format.DateUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class IDateUtils {
    private static final String TAG = "IDateUtils";
    public static final String ddMMyyyyFormat = "dd/MM/yyyy";

    /**
     * Format the date into format passed by dateFormat parameter.
     *
     * @param dateInMilliseconds A date object as long which will be formatted into passed dateFormat pattern.
     * @param dateFormat         A date format string
     * @return formatted date based on passed arguments
     */
    private static String getISTFormattedDateString(long dateInMilliseconds, String dateFormat) {
        // The result is in Asia/Kolkata time whatever the device zone. An instant at 23:00 UTC
        // falls at 04:30 IST, so it shows the following day.
        Date date = new Date(dateInMilliseconds);
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return formatter.format(date);
    }

    /**
     * Get date format from the string date formatted by ("yyyy-MM-dd'T'HH:mm:ss.SSSZ") format.
     *
     * @param dobString The utc formatted date.
     * @return formatted date of the type - "d MMM yyyy", or the input if it can't be parsed.
     */
    public static String getFormattedDate_d_MMM_YYYY(String dobString) {
        // The Z pattern reads an offset such as +0000 from the text, so parsing needs no zone and
        // only the output is fixed to IST. On any failure, including null input, the input is
        // returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("d MMM yyyy");
            formatter.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
            return formatter.format(sdf.parse(dobString));
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return dobString;
    }

    /**
     * Returns null instead of throwing when the text is null or doesn't match, so callers must
     * check before unboxing.
     */
    public static Long getConvertStringToLongDate(String dobString) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        try {
            return sdf.parse(dobString).getTime();
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
            return null;
        }
    }

    /**
     * Format the date long object in the "d MMM" format (IST).
     *
     * @param dateInMilliseconds date in milliseconds
     * @return formatted date
     */
    public static String getFormattedDate_d_MMM(long dateInMilliseconds) {
        return getISTFormattedDateString(dateInMilliseconds, "d MMM");
    }

    /**
     * Get the time span between the given date and now as a relative string, with abbreviated months.
     *
     * @param dobString date formatted as "yyyy-MM-dd'T'HH:mm:ss.SSSZ"
     * @return relative time span string, or an empty string if the date can't be parsed
     */
    public static CharSequence getRelativeTimeSpanString(String dobString) {
        // An offset in the text overrides this zone when parsing. Past times give phrases like "5
        // minutes ago", and future ones "in 5 minutes".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            return DateUtils.getRelativeTimeSpanString(sdf.parse(dobString).getTime(), System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_ABBREV_MONTH);

        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return "";
    }

    public static Date addDaysToDate(Date date, int addDays) {
        Calendar c = Calendar.getInstance();
        try {
            // A null date makes setTime throw. The catch then leaves the calendar at the current
            // time, so the days are added to now.
            c.setTime(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        c.add(Calendar.DAY_OF_YEAR, addDays);
        return new Date(c.getTimeInMillis());
    }

    public static String getDateStringObjectFromString(String dateString, String oldFormat, String reqFormat) {
        // A null or invalid oldFormat throws here, outside the try. A bad reqFormat or unparsable
        // text returns the input unchanged.
        DateFormat oldFormatDate = new SimpleDateFormat(oldFormat);
        try {
            Date date = oldFormatDate.parse(dateString);
            return new SimpleDateFormat(reqFormat).format(date);
        } catch (Exception e) {
            Logger.e(TAG, "" + e);
        }
        return dateString;
    }

    public static Date getDateObjectFromString(String dateString, String dateFormat) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
            return sdf.parse(dateString);
        } catch (Exception e) {
            Logger.e(TAG, e.toString());
            return null;
        }
    }

    /**
     * Clears the time to midnight in the device zone, not IST. A null date throws.
     */
    public static Date getZeroTimeDate(Date date) {
        Date res = date;
        Calendar calendar = Calendar.getInstance();

        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        res = calendar.getTime();
        return res;
    }
}
