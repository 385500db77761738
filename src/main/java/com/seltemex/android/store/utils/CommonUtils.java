package com.seltemex.android.store.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.seltemex.android.store.reponse_model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the store and the RnR screens.
 */
public class CommonUtils {

    private static final String DATE_FORMAT = "dd MMM yyyy";
    private static final String DATE_TIME_FORMAT = "dd MMM yyyy, hh:mm a";
    /** Forms a server date may come in, tried in order; the last is Date.toString(). */
    private static final String[] INPUT_FORMATS = {"yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd", "dd/MM/yyyy", "EEE MMM dd HH:mm:ss zzz yyyy"};

    /**
     * True when the device has a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Prefixes the price with the user's currency symbol, e.g. "₹ 120.5"; without a user or a
     * symbol the price is returned as it is.
     */
    public static String bindCurrencyWithPrice(User user, String price) {
        if (user == null || TextUtils.isEmpty(user.getCurrencySymbol())) {
            return price;
        }
        return user.getCurrencySymbol().trim() + " " + price;
    }

    /**
     * Gives the list a fixed height of count rows of itemHeight pixels, so it sits fully expanded
     * inside a scrolling parent.
     */
    public static void resizeSelectedSubproductList(RecyclerView recyclerView, int count, float itemHeight) {
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        if (params != null) {
            params.height = (int) (count * itemHeight);
            recyclerView.setLayoutParams(params);
        }
    }

    /**
     * Formats epoch milliseconds as a date, e.g. "05 Mar 2019".
     */
    public static String longToDate(long millis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date(millis));
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String html) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        }
        return Html.fromHtml(html);
    }

    /**
     * Reformats a server date (or a Date.toString() text) as date and time, e.g.
     * "05 Mar 2019, 04:30 PM". Text in no known form is returned unchanged.
     */
    public static String ddmmyyyyFormatwithTime(String date) {
        return reformat(date, DATE_TIME_FORMAT);
    }

    /**
     * Reformats a server date as a date only, e.g. "05 Mar 2019". Text in no known form is
     * returned unchanged.
     */
    public static String appDateFormat(String date) {
        return reformat(date, DATE_FORMAT);
    }

    private static String reformat(String date, String outputFormat) {
        if (date == null) {
            return null;
        }
        Date parsed = null;
        if (date.matches("\\d{10,}")) {
            parsed = new Date(Long.parseLong(date));
        }
        for (int i = 0; parsed == null && i < INPUT_FORMATS.length; i++) {
            try {
                parsed = new SimpleDateFormat(INPUT_FORMATS[i], Locale.US).parse(date);
            } catch (ParseException ignored) {
            }
        }
        return parsed == null ? date : new SimpleDateFormat(outputFormat, Locale.getDefault()).format(parsed);
    }
}
