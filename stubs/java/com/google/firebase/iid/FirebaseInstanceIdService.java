// Stand-in for com.google.firebase.iid.FirebaseInstanceIdService (removed from served Firebase): Play services can't run here.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
