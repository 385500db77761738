/*
 * Shows one switch that sends a register or unregister request for push messages to the Google
 * Play services package. The switch's starting state depends only on whether a stored FCM token is
 * non-empty. Each toggle shows a progress dialog and starts the matching service intent. The
 * dialog is then dismissed after a fixed one-second delay, not when the request finishes.
 */
package com.lanrivel.android.rnr.ui;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.lanrivel.android.rnr.R;
import com.lanrivel.android.rnr.util.Logger;
import com.lanrivel.android.rnr.util.Methods;
import com.lanrivel.android.rnr.util.PrefUtils;
import com.lanrivel.android.rnr.util.Validator;

public class AppSettingsFragment extends Fragment {

    private static final String TAG = "AppSettingsFragment";
    /**
     * Mirrors the switch: set when the view is created and overwritten on every toggle.
     */
    private boolean activate;
    private Switch activateNotificationSwitch;
    private Context context;
    /**
     * Created once per view and shared by both toggle branches, so at most one dialog instance is
     * shown and dismissed.
     */
    private SweetAlertDialog progressDialog;

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_app_settings, container, false);
        context = view.getContext();
        activateNotificationSwitch = view.findViewById(R.id.activate_notify);
        progressDialog = Methods.createSweetAlertDailogue(context, "In Progress...");
        // Offline, the switch only stops taking taps; its checked state is still set from the
        // stored token below.
        if (!Validator.isConnected(context)) {
            activateNotificationSwitch.setClickable(false);
            Toast.makeText(context, getString(R.string.no_internet), Toast.LENGTH_LONG).show();
        }
        // TextUtils.isEmpty is true for both null and "", so a token that was never stored counts
        // as inactive.
        if (TextUtils.isEmpty(PrefUtils.getFCMToken(context))) {
            activate = false;
            // setChecked runs before the listener is attached, so the initial state never triggers
            // a register or unregister request.
            activateNotificationSwitch.setChecked(false);
            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFFFF0000));

        } else {
            activate = true;
            activateNotificationSwitch.setChecked(true);
            activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFF004B8B));
        }
        activateNotificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // From here on, every change shows the dialog, including programmatic setChecked
                // calls.
                progressDialog.show();
                activate = isChecked;
                if (activate) {
                    activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFF004B8B));
                    Intent i = new Intent("com.google.android.c2dm.intent.REGISTER");
                    // Requires the hosting activity to be a SettingsActivity, otherwise the cast
                    // throws; FLAG_IMMUTABLE is mandatory for PendingIntents on Android 12 and
                    // later.
                    i.putExtra("app", PendingIntent.getBroadcast((SettingsActivity) getActivity(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                    i.putExtra("sender", "YOUR_GCM_SENDER_ID");
                    i.setPackage("com.google.android.gms");
                    // The application context starts the service, so the request does not depend
                    // on this fragment's lifetime.
                    context.getApplicationContext().startService(i);
                    // The Handler is bound to the calling thread's looper (the UI thread here), so
                    // dismissal runs there after 1000 ms whatever the registration outcome.
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    Logger.d(TAG, "run method");
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                } else {
                    activateNotificationSwitch.setThumbDrawable(new ColorDrawable(0xFFFF0000));
                    // Unregistering sends the app identity only, with no sender extra.
                    Intent i = new Intent("com.google.android.c2dm.intent.UNREGISTER");
                    i.putExtra("app", PendingIntent.getBroadcast((SettingsActivity) getActivity(), 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
                    i.setPackage("com.google.android.gms");
                    context.getApplicationContext().startService(i);
                    new android.os.Handler().postDelayed(
                            new Runnable() {
                                public void run() {
                                    Logger.d(TAG, "run method");
                                    progressDialog.dismiss();
                                }
                            }, 1000);
                }

            }
        });
        return view;
    }


}
