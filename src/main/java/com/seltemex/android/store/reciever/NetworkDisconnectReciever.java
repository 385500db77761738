/*
 * Receives connectivity broadcasts and shows or hides a "no network" banner inside the current
 * activity's root FrameLayout. onReceive stores the context and asks the subclass whether to act
 * and which root view to use. It then passes the inverted EXTRA_NO_CONNECTIVITY flag to
 * addOrRemoveNetworkStatuslayout. That method inflates the network_not_found layout against the
 * parent view, and checkNetworkConnectivity either removes a banner found at child index 1 or
 * inserts the new one there. DisconnectNetworkView finds the root through the StoreApplication's
 * current activity, so it relies on onReceive having set the context first.
 */
package com.seltemex.android.store.reciever;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.seltemex.android.store.R;
import com.seltemex.android.store.exception.AppException;
import com.seltemex.android.store.helper.Logger;
import com.seltemex.android.store.storeapplication.StoreApplication;

/**
 * Network connection/disconnect to get broadcast.
 */
public abstract class NetworkDisconnectReciever extends BroadcastReceiver {
    private static final String TAG = "NetworkDisconnectReciever";
    /**
     * Set at the start of each onReceive and read by DisconnectNetworkView.getActivityRootView. It
     * is null until the first broadcast arrives.
     */
    Context context;

    /*
     * Inflate view to show no network available view.
     */
    public abstract boolean inflateNetworkDisconnectView();

    /*
     *get activity root view. which you want to add.
     */
    public abstract View getActivityRootView();

    /**
     * Concrete receiver that always opts in to showing the banner and looks the root view up by
     * the id parent in whatever activity StoreApplication reports as current.
     */
    public static class DisconnectNetworkView extends NetworkDisconnectReciever {
        @Override
        public boolean inflateNetworkDisconnectView() {
            return true;
        }

        @Override
        public View getActivityRootView() {
            View view = null;
            try {
                // The cast assumes the application object is a StoreApplication. A failed cast or
                // null context is caught below, and the method then returns null.
                StoreApplication storeApplication = (StoreApplication) context.getApplicationContext();
                Activity activity = storeApplication.getCurrentActivity();
                if (activity != null) {
                    view = activity.findViewById(R.id.parent);
                } else {
                    Logger.e("Current Activity", "Activity is null");
                }
            } catch (Exception e) {
                Logger.i(TAG, e.toString());
            }
            return view;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        if (inflateNetworkDisconnectView()) {
            View view = getActivityRootView();
            if (view != null) {
                // EXTRA_NO_CONNECTIVITY defaults to false when absent, so a broadcast without it
                // counts as connected and leads to the banner being removed.
                addOrRemoveNetworkStatuslayout(context, view, !intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY, Boolean.FALSE));
            } else {
                // A missing root view only logs an error, and the banner is left as it is.
                final AppException exception = new AppException();
                Logger.e(TAG, exception.viewNotFoundException().toString());
            }
        }
    }


    /**
     * @param context
     * @param view                           to be added or removed.
     * @param isConnectionFoundAndNeedToHide Show layout or hide layout true means connectivity status is online.
     */
    public static void addOrRemoveNetworkStatuslayout(Context context, View view, boolean isConnectionFoundAndNeedToHide) {
        // The banner is managed only when the root is a FrameLayout whose id is parent. In every
        // other case an error is logged and nothing changes.
        if (view instanceof FrameLayout) {
            if (view.getId() == R.id.parent) {
                final FrameLayout parentlayout = (FrameLayout) view.findViewById(R.id.parent);
                //LayoutInflater is used to re-inflate the layout and recreated again
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // A fresh banner is inflated on each call with attachToRoot false. It takes the
                // parent's layout params but is added only if checkNetworkConnectivity decides to
                // show it.
                final LinearLayout temp = (LinearLayout) inflater.inflate(
                        R.layout.network_not_found, parentlayout, false);
                checkNetworkConnectivity(isConnectionFoundAndNeedToHide, parentlayout, temp);
            } else {
                Logger.e(TAG, "declare parent view id parent");
            }
        } else {
            Logger.e(TAG, "declare parent view linear layout");
        }
    }

    /*
    * check connectivity add / remove network status.
    */
    private static void checkNetworkConnectivity(boolean isConnectionFoundAndNeedToHide, FrameLayout parentlayout, LinearLayout temp) {
        if (isConnectionFoundAndNeedToHide) {
            //Always keep network status view on 1 position in parentLayout.
            try {
                // If the parent has fewer than two children, getChildAt returns null and the
                // resulting NullPointerException is caught and logged.
                final View childView = parentlayout.getChildAt(1);
                if (childView.getId() == R.id.no_network_id) {
                    parentlayout.removeViewAt(1);
                    parentlayout.invalidate();
                }
            } catch (Exception e) {
                Logger.e(TAG, "child layout on 1 position is not avaliable");
            }
        } else {
            final View existing = parentlayout.getChildAt(1);
            // Inserts at index 1 only when that slot is empty or holds some other view. This way
            // repeated offline broadcasts do not stack several banners.
            if (existing == null || existing.getId() != R.id.no_network_id) {
                parentlayout.addView(temp, 1);
            }
        }
    }
}
