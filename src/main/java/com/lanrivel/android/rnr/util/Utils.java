/*
 * Static helpers shared across the app's screens, with no state beyond string constants. They
 * format the app version and dates in the Asia/Kolkata zone, make random strings and a password
 * hash built from BCrypt followed by SHA-512, and tint widgets with the brand colour from
 * ColorFromAPI. Text helpers turn mention markup and notification placeholders into styled text
 * and load Poppins fonts from assets onto views. Two more slide a list footer in or out.
 */
package com.lanrivel.android.rnr.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.CompoundButtonCompat;

import com.github.zagum.speechrecognitionview.RecognitionProgressView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.model.bean.Notification;
import org.mindrot.jbcrypt.BCrypt;

import java.security.MessageDigest;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.Charsets;

public class Utils {

    private static final String POPPINS_LIGHT = "fonts/poppinslight.ttf";
    private static final String TAG = "Utils";
    private static final String POPPINS_REGULAR = "fonts/poppinsregular.ttf";
    /**
     * Hint text for the message box; its 18 characters match the span end used in the one-argument
     * setHintOnMessageEdittext.
     */
    private static final String WRITE_SOMETHING = "Write something...";

    /**
     * Returns "versionName~versionCode~rnr", e.g. "2.1~45~rnr"; if the package lookup fails, the
     * exception text is returned instead of a version.
     */
    public static String myAppversion(Context  con){
        PackageManager packageManager = con.getPackageManager();
        try {
            PackageInfo pInfo = packageManager.getPackageInfo(con.getPackageName(), 0);
            return pInfo.versionName + "~" + pInfo.versionCode + "~rnr";
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(TAG, ""+ e);
            return "" + e.toString();
        }
    }

    /**
     * Formats as day without a leading zero, short month name and four-digit year, in Asia/Kolkata
     * time whatever the device zone. A new SimpleDateFormat is made per call because instances are
     * not thread-safe.
     */
    public static String getDateInFormat(long timeInMillis) {
        Date date = new Date(timeInMillis);
        SimpleDateFormat sdf = new SimpleDateFormat("d MMM yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        return sdf.format(date);
    }

    /**
     * Parses a "dd-MM-yyyy" string as midnight Asia/Kolkata and returns epoch milliseconds; text
     * that does not parse throws ParseException.
     */
    public static Long getDate(String birthday) throws ParseException {

        DateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        df.setTimeZone(TimeZone.getTimeZone("Asia/Kolkata"));
        Date date = null;
        date = df.parse(birthday);
        return date.getTime();
    }

    /**
     * Appends 36-character UUID strings until the length is reached, then cuts. Size 10 takes the
     * first 10 characters of one UUID, with a hyphen at index 8, and size 40 cuts two UUIDs (72
     * characters) to 40. The output is hex digits and hyphens, and zero gives "".
     */
    public static String getRandomString(final int sizeOfRandomString) {
        final StringBuilder sb = new StringBuilder(UUID.randomUUID().toString());
        while(sb.length() < sizeOfRandomString){
            sb.append(UUID.randomUUID().toString());
        }
        return sb.substring(0, sizeOfRandomString);
    }

    /**
     * Hashes the password with bcrypt using the given salt, then appends the pepper and a fresh
     * 10-character random string and hashes that with SHA-512. The same random string is appended
     * in clear, giving 128 hex characters plus 10, so the hash can only be reproduced by reading
     * those last 10 characters back. Because of the random part, two calls with the same input
     * give different results.
     */
    public static String passwordEncrypt(String password, String salt, String pepper){
        String hashedpassword = BCrypt.hashpw(password,  salt);
        String randomness =  getRandomString(10);
        String combinedpass = hashedpassword + pepper + randomness;
        return getSHA512SecurePassword(combinedpass) + randomness;
    }

    /**
     * The salt must be a bcrypt salt string, as produced by BCrypt.gensalt; jBCrypt rejects other
     * formats.
     */
    public static String passwordbcrypt(String strToEncrypt,String salt){
        String hashedpassword = BCrypt.hashpw(strToEncrypt,salt);
        return hashedpassword;
    }

    /**
     * Returns the digest as 128 lowercase hex characters, or null if hashing fails.
     */
    public static String getSHA512SecurePassword(String passwordToHash)
    {
        String generatedPassword = null;
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-512");
            byte[] bytes = md.digest(passwordToHash.getBytes(Charsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for(int i=0; i< bytes.length ;i++)
            {
                // Adding 0x100 forces three hex digits so a leading zero survives: byte 0x0a
                // becomes 0x10a, then "10a", then "0a". The mask first turns negative bytes into
                // 0..255.
                sb.append(Integer.toString((bytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            generatedPassword = sb.toString();
        }
        catch (Exception e)
        {
            Logger.e(TAG, "" + e.toString());
        }
        return generatedPassword;
    }

    public static void setCompoundColor(CompoundButton compoundButton) {

        // The first matching state wins, so checked is listed before the empty set, which matches
        // every state. Both entries use the brand colour, so the tint looks the same checked or
        // not.
        int[][] colorStates = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] { } // default
        };
        int[] colors = new int[] {
                ColorFromAPI.getBrandColor(),
                ColorFromAPI.getBrandColor()
                };
        CompoundButtonCompat.setButtonTintList(compoundButton, new ColorStateList(colorStates, colors));

    }

    /**
     * Builds the same tint list as setCompoundColor but uses the app's dark gray from resources in
     * both states.
     */
    public static void setCompoundDarkerGreyColor(CompoundButton compoundButton) {

        int[][] colorStates = new int[][] {
                new int[] { android.R.attr.state_checked }, // checked
                new int[] { } // default
        };
        int darkGray = ContextCompat.getColor(compoundButton.getContext(), R.color.app_dark_gray_color);
        int[] colors = new int[] {
                darkGray,
                darkGray
        };
        CompoundButtonCompat.setButtonTintList(compoundButton, new ColorStateList(colorStates, colors));

    }

    public static void setFloatingColor(FloatingActionButton fab){
        fab.setBackgroundTintList(ColorStateList.valueOf(ColorFromAPI.getBrandColor()));
    }

    public static void setButtonTint(Button button) {
        // On API 21 an AppCompatButton is tinted through its support method; every other case goes
        // through ViewCompat.
        if (Build.VERSION.SDK_INT == 21 && button instanceof AppCompatButton) {
            ((AppCompatButton) button).setSupportBackgroundTintList(ColorStateList.valueOf(ColorFromAPI.getBrandColor()));
        } else {
            ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(ColorFromAPI.getBrandColor()));
        }
    }

    /**
     * Turns markup such as "Hi @[42:Team A]" into "Hi Team A" with a profile span for user 42 over
     * the name. If anything throws, including a name not found after HTML parsing, the raw
     * template is returned without spans.
     */
    public static SpannableStringBuilder processMentions(String template, Context con) {
        try {

            ArrayList<Map<String, Integer>> userNames = new ArrayList<>();
            String input = template;
            final String regex = "@\\[\\d+:[\\w,\\s]+\\]";
            final Pattern pattern = Pattern.compile(regex);
            // The matcher stays bound to the original template, so the replacements made into
            // input below do not shift its search.
            final Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                String matchedText = matcher.group();
                if(matchedText != null){
                    // The regex admits no colon inside the brackets, so the split gives two parts.
                    // "@[42" loses its first two characters to leave the id, and "Team A]" loses
                    // its last character to leave the name.
                    String[] splittedArry = matchedText.split(":");
                    if(splittedArry != null){
                        String uId = splittedArry[0].substring(2);
                        String name = splittedArry[1].substring(0, splittedArry[1].length() - 1);
                        Map<String, Integer> innerMap = new HashMap<>();
                        innerMap.put(name, Integer.parseInt(uId));
                        userNames.add(innerMap);
                        // replace swaps every copy of this exact token, not only the current one.
                        input = input.replace(matchedText, name);
                    }
                }
            }

            // Spans are placed against the text after HTML parsing, because tags are removed and
            // indexes shift.
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(Html.fromHtml(input));
            String spannedText = spannableStringBuilder.toString();

            if(!userNames.isEmpty()){
                int startIndex = 0;
                for(int index = 0; index < userNames.size(); index++){
                    String nameVal  = (String) userNames.get(index).keySet().toArray()[0];

                    spannableStringBuilder.setSpan(Methods.showBlueProfileSpan(userNames.get(index).get(nameVal), true, con), spannedText.indexOf(nameVal, startIndex), spannedText.indexOf(nameVal, startIndex) + nameVal.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Searching from the end of the last placed name gives a repeated name its own
                    // span per mention, in the order found.
                    startIndex = spannedText.indexOf(nameVal, startIndex) + nameVal.length();
                }
            }

            return spannableStringBuilder;

        } catch (Exception e) {
            return new SpannableStringBuilder(template);
        }
    }

    /**
     * Replaces each {key} in the title with the map's value wrapped in <b>; "{name} liked it" with
     * name=Sam gives "<b>Sam</b> liked it", and an unknown key becomes "<b></b>". A null or empty
     * title, or a null map, returns the title unchanged.
     */
    public static String composeNotificationTitle(String title, Map<String, String> notificationPlaceholderData) {

        if(title == null || title.equals("") || notificationPlaceholderData == null)
            return title;

        // The lazy .*? stops at the first closing brace, so "{a} and {b}" gives two matches rather
        // than one.
        Pattern pattern = Pattern.compile("(\\{.*?\\})");

        // The matcher reads the original title, so reassigning title inside the loop does not
        // disturb the scan.
        Matcher matcher = pattern.matcher(title);
        while (matcher.find()){
            String placholderWithBraces = matcher.group();
            if(placholderWithBraces != null){
                String placholderWithoutBraces = placholderWithBraces;
                if(placholderWithoutBraces.contains("{"))
                    placholderWithoutBraces = placholderWithoutBraces.replace("{", "");
                if(placholderWithoutBraces.contains("}"))
                    placholderWithoutBraces = placholderWithoutBraces.replace("}", "");

                title = replaceGroupNameWithData(notificationPlaceholderData, placholderWithoutBraces, title, matcher);

            }
        }

        return title;

    }

    /**
     * Looks up the key without braces and replaces every occurrence of the matcher's current group
     * in title, so the matcher must still be positioned on that match.
     */
    public static String replaceGroupNameWithData(Map<String, String> notificationPlaceholderData, String placholderWithoutBraces, String title, Matcher matcher) {
        String rawValue = notificationPlaceholderData.get(placholderWithoutBraces);
        if(rawValue != null)
            return title.replace(matcher.group(), "<b>" + rawValue + "</b>");
        else
            return title.replace(matcher.group(), "<b></b>");
    }

    /**
     * Serialises the placeholder object to JSON with Gson and reads it back as a map keyed by
     * field name. Gson leaves out null fields by default, so they have no key. Returns null when
     * placeholders is null.
     */
    public static Map<String, String> convertObjectToMap(Notification.NotificationPlaceholder placeholders) {
        if(placeholders != null){
            Gson gson = new Gson();
            String json = gson.toJson(placeholders);
            if(json != null){
                Map retMap = gson.fromJson(json, HashMap.class);
                return retMap;
            }
        }
        return null;
    }

    /**
     * Builds HTML such as "Awarded <b>Star</b> by <font color=...>Team</font> on ..." with
     * awardedBy in the brand colour; pass the result through fromHtml to render it.
     */
    public static String wallOfFameAwardedString(Context context, String achievmentName, String awardedBy, String date) {

        String wofString;

        wofString = "Awarded <b>"+ achievmentName +"</b> by <font color="+ColorFromAPI.brandColorCode(context)+">"+awardedBy+"</font> on "+date;

        return wofString;
    }

    /**
     * The five colours and five heights pair up index by index, one per bar, and play() starts the
     * animation right away.
     */
    public static void setProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
        int[] colors = {
                ContextCompat.getColor(activity, R.color.black),
                ContextCompat.getColor(activity, R.color.blue_btn_bg_color),
                ContextCompat.getColor(activity, R.color.red_btn_bg_color),
                ContextCompat.getColor(activity, R.color.green),
                ContextCompat.getColor(activity, R.color.darker_gray)
        };
        recognitionProgressView.setColors(colors);
        int[] heights = {20, 24, 18, 23, 16};
        recognitionProgressView.setBarMaxHeightsInDp(heights);
        recognitionProgressView.setCircleRadiusInDp(5);
        recognitionProgressView.setSpacingInDp(4);
        recognitionProgressView.setIdleStateAmplitudeInDp(2);
        recognitionProgressView.setRotationRadiusInDp(30);
        recognitionProgressView.play();
    }

    /**
     * Uses the same colours and heights as setProgressColor, with a smaller circle radius, spacing
     * and rotation radius for a compact view.
     */
    public static void setMessageProgressColor(Activity activity, RecognitionProgressView recognitionProgressView) {
        int[] colors = {
                ContextCompat.getColor(activity, R.color.black),
                ContextCompat.getColor(activity, R.color.blue_btn_bg_color),
                ContextCompat.getColor(activity, R.color.red_btn_bg_color),
                ContextCompat.getColor(activity, R.color.green),
                ContextCompat.getColor(activity, R.color.darker_gray)
        };
        recognitionProgressView.setColors(colors);
        int[] heights = {20, 24, 18, 23, 16};
        recognitionProgressView.setBarMaxHeightsInDp(heights);
        recognitionProgressView.setCircleRadiusInDp(2);
        recognitionProgressView.setSpacingInDp(2);
        recognitionProgressView.setIdleStateAmplitudeInDp(2);
        recognitionProgressView.setRotationRadiusInDp(8);
        recognitionProgressView.play();
    }

    /**
     * The font is loaded once using the first view's context and set on every view; the null
     * checks cover only the list and its first element.
     */
    public static void setPoppinsMedium(List<TextView> textViewsList){

        if(textViewsList == null || textViewsList.isEmpty() || textViewsList.get(0) == null)
            return;

        String poppins_medium = "fonts/poppinsmedium.ttf";
        Typeface tf = Typeface.createFromAsset(textViewsList.get(0).getContext().getAssets(), poppins_medium);
        for(TextView textView : textViewsList){
            textView.setTypeface(tf);
        }
    }

    public static void setPoppinsLight(List<TextView> textViewsList){

        if(textViewsList == null || textViewsList.isEmpty() || textViewsList.get(0) == null)
            return;

        Typeface tf = Typeface.createFromAsset(textViewsList.get(0).getContext().getAssets(), POPPINS_LIGHT);
        for(TextView textView : textViewsList){
            textView.setTypeface(tf);
        }
    }

    public static void setPoppinsRegular(List<TextView> textViewsList){

        if(textViewsList == null || textViewsList.isEmpty() || textViewsList.get(0) == null)
            return;

        Typeface tf = Typeface.createFromAsset(textViewsList.get(0).getContext().getAssets(), POPPINS_REGULAR);
        for(TextView textView : textViewsList){
            textView.setTypeface(tf);
        }
    }

    public static void setPoppinsSemiBold(List<TextView> textViewsList){

        if(textViewsList == null || textViewsList.isEmpty() || textViewsList.get(0) == null)
            return;

        String poppinsSemiBold = "fonts/poppinsemibold.ttf";
        Typeface tf = Typeface.createFromAsset(textViewsList.get(0).getContext().getAssets(), poppinsSemiBold);
        for(TextView textView : textViewsList){
            textView.setTypeface(tf);
        }
    }

    public static void setPoppinsRegular(RadioButton radioButton){
        Typeface tf = Typeface.createFromAsset(radioButton.getContext().getAssets(), POPPINS_REGULAR);
        radioButton.setTypeface(tf);
    }

    public static void setPoppinsRegular(Button button){
        Typeface tf = Typeface.createFromAsset(button.getContext().getAssets(), POPPINS_REGULAR);
        button.setTypeface(tf);
    }

    public static void setPoppinsRegularOnEditText(EditText editText){
        Typeface tf = Typeface.createFromAsset(editText.getContext().getAssets(), POPPINS_REGULAR);
        editText.setTypeface(tf);
    }

    public static void setPoppinsRegularOnTextInputLayout(TextInputLayout textInputLayout) {
        Typeface tf = Typeface.createFromAsset(textInputLayout.getContext().getAssets(), POPPINS_REGULAR);
        textInputLayout.setTypeface(tf);
    }

    /**
     * Converts sp to pixels using the display's scaled density and truncates, so 14sp at a scaled
     * density of 2.0 gives 28.
     */
    public static int spToPx(float sp, Context context) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static void setHintOnMessageEdittext(Activity activity, EditText msgEditText) {
        SpannableString hintSS = new SpannableString(WRITE_SOMETHING);
        // 0..18 spans the whole hint; the colour span is inclusive at the start and the font span
        // inclusive at the end.
        hintSS.setSpan(Methods.lightGraySpan(activity), 0, 18, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), POPPINS_LIGHT);
        hintSS.setSpan (new CustomTypefaceSpan("", tf), 0, 18, Spanned.SPAN_EXCLUSIVE_INCLUSIVE );
        msgEditText.setHint(hintSS);
    }

    public static void setHintOnMessageEdittext(Activity activity, EditText msgEditText, String hintString) {
        // A null or empty hint falls back to WRITE_SOMETHING, and the spans cover the string's own
        // length.
        hintString = TextUtils.isEmpty(hintString) ? WRITE_SOMETHING : hintString;
        SpannableString hintSS = new SpannableString(hintString);
        hintSS.setSpan(Methods.lightGraySpan(activity), 0, hintString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        Typeface tf = Typeface.createFromAsset(activity.getAssets(), POPPINS_LIGHT);
        hintSS.setSpan (new CustomTypefaceSpan("", tf),0, hintString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        msgEditText.setHint(hintSS);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            return Html.fromHtml(html);
        }
    }

    /**
     * Appends a space and a red asterisk to the text, so "Email" becomes "Email *" with only the
     * asterisk coloured. On failure, whatever was built so far is returned.
     */
    public static Spanned addAstrictAtEndOfString(String text) {

        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        try{
            spannableStringBuilder.append(text);
            spannableStringBuilder.append(" ");
            int start = spannableStringBuilder.length();
            spannableStringBuilder.append("*");
            int end = spannableStringBuilder.length();
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.RED), start, end, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }catch (Exception e){
            e.printStackTrace();
        }
        return spannableStringBuilder;
    }

    public static void loadMoreViewFooterGoneVisibilty(View footer) {

        // Slides the footer down by its own height over 200 ms; fillAfter keeps the end position,
        // and the view is set GONE as the animation starts.
        TranslateAnimation anim = new TranslateAnimation(0 , 0, 0 , footer.getHeight());
        anim.setFillAfter(true);
        anim.setDuration(200);
        footer.startAnimation(anim);
        footer.setVisibility(View.GONE);
    }

    public static void loadMoreViewFooterVisibile(View footer) {

        // Starts one footer height below and slides up into place over 200 ms while the view is
        // made visible.
        TranslateAnimation anim = new TranslateAnimation(0 , 0, footer.getHeight() , 0);
        anim.setFillAfter(true);
        anim.setDuration(200);
        footer.startAnimation(anim);
        footer.setVisibility(View.VISIBLE);
    }
}
