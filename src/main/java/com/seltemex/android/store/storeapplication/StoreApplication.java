/*
 * Application subclass that loads a native library when the class loads. In onCreate it asks that
 * library for a value and hands its bytes to EncryptionServiceImpl. It also holds state for the
 * whole process: the current activity, a requested client package name and the cart list, each
 * with a getter and setter. attachBaseContext installs MultiDex before onCreate runs.
 */
package com.seltemex.android.store.storeapplication;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.answers.Answers;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.reponse_model.Cart;
import com.seltemex.android.store.utils.EncryptionServiceImpl;

import java.util.ArrayList;
import java.util.List;

public class StoreApplication extends MultiDexApplication {


    static {
        // Runs once when the class loads, before onCreate, so the native getvalue is bound when
        // called; if the library is absent this throws UnsatisfiedLinkError.
        System.loadLibrary("ndk");
    }
    private static String tag = StoreApplication.class.getSimpleName();
    private Activity mCurrentActivity = null;
    private String mRequestedStoreClientAppPackagename = null;


    public String getmRequestedStoreClientAppPackagename() {
        return mRequestedStoreClientAppPackagename;
    }

    public void setmRequestedStoreClientAppPackagename(String mRequestedStoreClientAppPackagename) {
        this.mRequestedStoreClientAppPackagename = mRequestedStoreClientAppPackagename;
    }

    public void setCart(List<Cart> cart) {
        this.cart = cart;
    }

    public List<Cart> getCart() {
        return cart;
    }

    /**
     * Starts as an empty list; setCart stores the caller's list itself rather than a copy, so
     * later changes on either side show in both.
     */
    private List<Cart> cart = new ArrayList<>();
    @Override
    public void onCreate() {

        super.onCreate();
        // The key alias comes from the native library.
        String en_val = getvalue();
        // On null the alias is never set and only a log line records it; getBytes uses the
        // platform default charset.
        if (en_val != null) {
            EncryptionServiceImpl.setKeyAlias(en_val.getBytes());
            Logger.e(tag,"en value is set");
        }else {
            Logger.e(tag ," KEY value is nil");
        }

    }

    public native String getvalue();



    public Activity getCurrentActivity() {
        return this.mCurrentActivity;
    }

    public void setCurrentActivity(Activity mCurrentActivity) {
        this.mCurrentActivity = mCurrentActivity;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes in secondary dex files can be loaded.
        MultiDex.install(this);
    }

    /**
     * Returns the Fabric Answers instance if it's initialised,
     * otherwise the exception is handled and null is returned.
     *
     * @return Answers
     */
    public Answers getFabricAnswerInstance() {
        Answers answers = null;
        try {
            answers = Answers.getInstance();
        } catch (Exception exception) {
            Logger.e(tag, "Are you sure you've initialized fabric in your app if not please do it");
        }
        return answers;
    }

}
