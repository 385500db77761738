/*
 * Reports connectivity for a held Context: false when the context is null, otherwise whatever
 * CommonUtils.isConnected says.
 */
package com.lanrivel.android.rnr.util;

import android.content.Context;

import com.seltemex.android.store.utils.CommonUtils;

/**
 * Tells whether the device has a connected network.
 */
public class ConnectionDetector {
    private final Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnected() {
        return context != null && CommonUtils.isConnected(context);
    }
}
