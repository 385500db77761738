/*
 * Application subclass that owns app-wide objects and the periodic refresh of cached configuration
 * data. It lazily builds one video-caching HttpProxyCacheServer and one Google Analytics Tracker
 * per TrackerName. It also keeps a process-wide cancel flag and a current-Activity reference, and
 * relaxes the StrictMode file-URI check at startup. softCacheUpdate and mUpdateSoftApiReceiver
 * both run RefereshConfig, an AsyncTask that calls startUserConfigProcess on a worker thread. That
 * method starts UserConfigProcess once per numeric id, triggers SyncDataPresenter work, and
 * records the refresh time that softCacheUpdate later compares against.
 */
package com.lanrivel.android.rnr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;

import com.danikula.videocache.HttpProxyCacheServer;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.seltemex.android.store.storeapplication.StoreApplication;
import com.lanrivel.android.rnr.presenters.SyncDataPresenter;
import com.lanrivel.android.rnr.user_profile.UserConfigProcess;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.PrefUtils;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumMap;

/**
 * This class serves to initialize the Application.
 */

public class MyperksApplication extends StoreApplication {
    private static final String PROPERTY_ID = "G-XXXXXXXXXX";
    final private static String TAG = "Myperks Application";
    public static final int GENERAL_TRACKER = 0;
    private HttpProxyCacheServer proxy;

    /**
     * Returns the single proxy held by the application object, building it on the first call and
     * reusing it afterwards. The cast requires the context's application context to be this class;
     * any other Application type throws ClassCastException.
     */
    public static HttpProxyCacheServer getProxy(Context context) {
        MyperksApplication app = (MyperksApplication) context.getApplicationContext();
        if (app.proxy == null) app.proxy = app.newProxy();
        return app.proxy;
    }

    private HttpProxyCacheServer newProxy() {

        // The builder is given both a byte limit and a file-count limit before build. 1024 * 1024
        // * 1024 evaluates to 1,073,741,824 bytes, which still fits in an int.
        HttpProxyCacheServer.Builder builder = new HttpProxyCacheServer.Builder(this);
        builder.maxCacheSize(1024 * 1024 * 1024);       // 1 Gb for cache
        builder.maxCacheFilesCount(20);
        return builder.build();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // allow file:// URIs to be shared with other apps
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
            }
        }
    }

    /**
     * Holds whichever Activity last called setActivity; it is null until one does, and this class
     * never clears it.
     */
    private Activity activity;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Enum used to identify the tracker that needs to be used for tracking.
     * <p/>
     * Trackers are kept in the Application object so that they are created only once per
     * application instance.
     */
    public enum TrackerName {
        APP_TRACKER,
        GLOBAL_TRACKER,
        ECOMMERCE_TRACKER,
    }

    /**
     * Cache of trackers keyed by name, filled lazily by getTracker so each name maps to one
     * Tracker for the life of the process.
     */
    EnumMap<TrackerName, Tracker> mTrackers = new EnumMap<>(TrackerName.class);

    /**
     * Synchronized so two callers asking for the same name cannot both miss the map and create
     * duplicate trackers. APP_TRACKER is configured from the app_tracker XML resource, while
     * GLOBAL_TRACKER and ECOMMERCE_TRACKER each get their own Tracker built from PROPERTY_ID.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics mGa = GoogleAnalytics.getInstance(this);

            Tracker t = (trackerId == TrackerName.APP_TRACKER) ? mGa.newTracker(R.xml.app_tracker) : mGa.newTracker(PROPERTY_ID);

            mTrackers.put(trackerId, t);

        }
        return mTrackers.get(trackerId);
    }

    /**
     * Process-wide flag that is not persisted: it reads false again after the process restarts.
     */
    private static boolean isHappinessCardCancelled = false;

    public static boolean isHappinessCardCancelled() {
        return isHappinessCardCancelled;
    }

    public static void setIsHappinessCardCancelled(boolean isCancelled) {
        isHappinessCardCancelled = isCancelled;
    }

    /**
     * Starts the UserConfigProcess service once per request id, each time with a fresh Intent
     * carrying only that id extra. SyncDataPresenter's wish-widget fetch and background sync are
     * triggered in between the service starts.
     */
    private static void startUserConfigProcess(Context context) {
        Intent getPaymentOption = new Intent(context, UserConfigProcess.class);
        getPaymentOption.putExtra("id", 4376);
        context.startService(getPaymentOption);

        Intent getProductResponse = new Intent(context, UserConfigProcess.class);
        getProductResponse.putExtra("id", 4233);
        context.startService(getProductResponse);

        Intent getAllLabels = new Intent(context, UserConfigProcess.class);
        getAllLabels.putExtra("id", 4119);
        context.startService(getAllLabels);

        Intent getAllCategory = new Intent(context, UserConfigProcess.class);
        getAllCategory.putExtra("id", 4116);
        context.startService(getAllCategory);

        SyncDataPresenter.getInstance(context).fetchDataForWishWidget();

        Intent getAccounts = new Intent(context, UserConfigProcess.class);
        getAccounts.putExtra("id", 4359);
        context.startService(getAccounts);

        Intent getGolabCards = new Intent(context, UserConfigProcess.class);
        getGolabCards.putExtra("id", 4357);
        context.startService(getGolabCards);

        Intent getEasyCards = new Intent(context, UserConfigProcess.class);
        getEasyCards.putExtra("id", 4358);
        context.startService(getEasyCards);

        Intent getGiftBank = new Intent(context, UserConfigProcess.class);
        getGiftBank.putExtra("id", 4241);
        context.startService(getGiftBank);

        Intent getQrResponse = new Intent(context, UserConfigProcess.class);
        getQrResponse.putExtra("id", 4228);
        context.startService(getQrResponse);

        Intent getSliders = new Intent(context, UserConfigProcess.class);
        getSliders.putExtra("id", 4104);
        context.startService(getSliders);

        Intent getDeletedScreens = new Intent(context, UserConfigProcess.class);
        getDeletedScreens.putExtra("id", 4114);
        context.startService(getDeletedScreens);

        Intent getUpdatableCategories = new Intent(context, UserConfigProcess.class);
        getUpdatableCategories.putExtra("id", 4113);
        context.startService(getUpdatableCategories);

        Intent getParentCategories = new Intent(context, UserConfigProcess.class);
        getParentCategories.putExtra("id", 4117);
        context.startService(getParentCategories);


        Intent getCountries = new Intent(context, UserConfigProcess.class);
        getCountries.putExtra("id", 4132);
        context.startService(getCountries);

        Intent getCurrency = new Intent(context, UserConfigProcess.class);
        getCurrency.putExtra("id", 4133);
        context.startService(getCurrency);

        Intent getEstablishments = new Intent(context, UserConfigProcess.class);
        getEstablishments.putExtra("id", 4201);
        context.startService(getEstablishments);

        Intent getAlertGroups = new Intent(context, UserConfigProcess.class);
        getAlertGroups.putExtra("id", 4368);
        context.startService(getAlertGroups);

        Intent getFeedContents = new Intent(context, UserConfigProcess.class);
        getFeedContents.putExtra("id", 4375);
        context.startService(getFeedContents);

        Intent getImageFeedContents = new Intent(context, UserConfigProcess.class);
        getImageFeedContents.putExtra("id", 4377);
        context.startService(getImageFeedContents);

        Intent getReportAbuseList = new Intent(context, UserConfigProcess.class);
        getReportAbuseList.putExtra("id", 4384);
        context.startService(getReportAbuseList);

        Intent getVideoFeedContents = new Intent(context, UserConfigProcess.class);
        getVideoFeedContents.putExtra("id", 4385);
        context.startService(getVideoFeedContents);

        Intent getAllCardList = new Intent(context, UserConfigProcess.class);
        getAllCardList.putExtra("id", 4402);
        context.startService(getAllCardList);
        SyncDataPresenter.getInstance(context).syncDataInBackground();
        // startService returns without waiting for the work, so this timestamp marks when the
        // requests were dispatched, not when they finished. softCacheUpdate measures its 30-minute
        // gap from this value.
        PrefUtils.storeLastRefreshTimeForSoftCacheUpdate(context, Calendar.getInstance().getTime());
    }

    /**
     * Refreshes only for a remembered user. A missing timestamp triggers an immediate refresh.
     * Otherwise the refresh runs only when the current time is later than the stored one by at
     * least 30 * 60 * 1000 = 1,800,000 ms. Example: with a last refresh at 10:00, a call at 10:29
     * gives 1,740,000 ms and does nothing, while a call at 10:30 starts RefereshConfig. If the
     * clock reads earlier than the stored time, nothing runs.
     */
    public static void softCacheUpdate(Context context) {
        //if user has logged in
        if (PrefUtils.getRememberUserStatus(context)) {
            Date lastRefreshTime = PrefUtils.getLastRefreshTimeForSoftCacheUpdate(context);
            Date currentTime = Calendar.getInstance().getTime();
            if (lastRefreshTime != null) {
                //compare if current date is greater than last refresh time
                if (currentTime.compareTo(lastRefreshTime) > 0) {
                    //subtract difference between current time and last refresh time
                    long diff = currentTime.getTime() - lastRefreshTime.getTime();
                    if (diff >= 30 * 60 * 1000) {
                        Logger.e(TAG, "Soft updation starting");
                        new RefereshConfig(context).execute();
                    }
                }
            } else {
                Logger.e(TAG, "Soft updation starting");
                new RefereshConfig(context).execute();
            }
        }
    }

    /**
     * AsyncTask whose only work is startUserConfigProcess, so the run of service starts and
     * presenter calls happens on a worker thread rather than on the caller's thread.
     */
    static class RefereshConfig extends AsyncTask<Void, Void, Void> {
        Context context;

        RefereshConfig(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... params) {
            startUserConfigProcess(context);
            return null;
        }
    }

    /**
     * Starts a refresh on every broadcast it receives, without the login and 30-minute checks that
     * softCacheUpdate applies.
     */
    public BroadcastReceiver mUpdateSoftApiReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            Logger.e(TAG, "Soft updation starting through mUpdateSoftApiReceiver");
            RefereshConfig refereshConfig = new RefereshConfig(context);
            refereshConfig.execute();
        }
    };

}
