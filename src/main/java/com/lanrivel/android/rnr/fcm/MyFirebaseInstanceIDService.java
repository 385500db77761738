/*
 * Declares an instance-ID service subclass that adds only a log tag.
 */
package com.lanrivel.android.rnr.fcm;

import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";
}
