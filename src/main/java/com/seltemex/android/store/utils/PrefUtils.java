/*
 * Stores a user, a country list and a token in one private SharedPreferences file. The user and
 * the list are turned into JSON with Gson, then every value passes through EncryptionServiceImpl
 * before it is written and after it is read. Each method first calls getSharedPreferences, which
 * creates the shared preferences and the encryptor on the first call, so encryptionUtil is always
 * set before it is used. Reads of a missing key pass "" to decrypt.
 */
package com.seltemex.android.store.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Country;
import com.seltemex.android.store.reponse_model.User;

import java.util.ArrayList;
import java.util.List;

public class PrefUtils {

    private static final String TAG = PrefUtils.class.getSimpleName();
    public static final String FILE_NAME = "Store.prefs";
    public static final String USER = "User";
    public static final String COUNTRY = "Country";
    /**
     * Cached in static fields for the whole process, together with encryptionUtil.
     */
    private static SharedPreferences mSharedPreferences = null;
    private static EncryptionServiceImpl encryptionUtil;

    public static final String TOKEN = "Token";

    public static SharedPreferences getSharedPreferences(Context context) {
        // Only the first call's context is used; later calls reuse both objects whatever context
        // is passed.
        if (mSharedPreferences == null) {
            encryptionUtil = new EncryptionServiceImpl(context);
            mSharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static void setUser(Context context, User UserIs) {
        SharedPreferences preferences = getSharedPreferences(context);
        Gson gson = new Gson();
        try {
            String userJson = gson.toJson(UserIs);
            String encrypt = encryptionUtil.encrypt(userJson);
            // If encrypt returned null, putString with a null value removes the key. commit writes
            // synchronously on the calling thread.
            preferences.edit().putString(USER, encrypt).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setUser " + e);
        }
    }

    public static User getUser(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        User user = null;
        try {
            String decryptString = preferences.getString(USER, "");
            decryptString = encryptionUtil.decrypt(decryptString);
            Gson gson = new Gson();
            // Gson returns null for null input, so a failed decrypt gives a null user without
            // throwing.
            user = gson.fromJson(decryptString, User.class);
        } catch (Exception e) {
            // unreadable stored user: fall back to null
        }
        return user;
    }

    public static void setCountry(Context context, List<Country> countries) {
        SharedPreferences preferences = getSharedPreferences(context);
        Gson gson = new Gson();
        try {
            String jsonCountry = gson.toJson(countries);
            String encrypt = encryptionUtil.encrypt(jsonCountry);
            preferences.edit().putString(COUNTRY, encrypt).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setCountry " + e);
        }
    }

    public static List<Country> getCountry(Context context) {
        List<Country> countryList = new ArrayList<>();
        SharedPreferences preferences = getSharedPreferences(context);
        try {
            String decryptString = preferences.getString(COUNTRY, "");
            // If decrypt returns null, Gson.fromJson returns null, so the result can be null; the
            // empty list survives only when an exception is thrown.
            decryptString = encryptionUtil.decrypt(decryptString);
            Gson gson = new Gson();
            countryList = gson.fromJson(decryptString, new TypeToken<List<Country>>() {
            }.getType());
        } catch (Exception e) {
            // unreadable stored list: fall back to an empty list
        }
        return countryList;
    }

    public static void clearCountry(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        // Stores "" instead of removing the key, and apply writes in the background.
        preferences.edit().putString(COUNTRY, "").apply();
    }

    public static void setToken(Context context, String token) {
        SharedPreferences preferences = getSharedPreferences(context);
        try {
            Logger.e(TAG, "set token +" + encryptionUtil.encrypt(token));
            preferences.edit().putString(TOKEN, encryptionUtil.encrypt(token)).commit();
        } catch (Exception e) {
            Logger.e(TAG, "setToken " + e);
        }
    }

    public static String getToken(Context context) {
        SharedPreferences preferences = getSharedPreferences(context);
        try {
            Logger.e(TAG, "get token");
            // decrypt catches its own errors, so this catch only sees failures from getting the
            // preferences; a missing token passes "" to decrypt, and the result may be null.
            String token = encryptionUtil.decrypt(preferences.getString(TOKEN, ""));
            return token;
        } catch (Exception e) {
            Logger.e(TAG, "getToken " + e);
        }
        return "";
    }
}
