package com.lanrivel.android.rnr.util;

/**
 * Logging entry points of the application; output is disabled in this build.
 */
public class Logger {
    public static final boolean IS_DEBUG_ENABLED = false;
    public static final boolean CRASHLYTICS_FLAG = true;

    /**
     * The bodies are empty, so every log call discards its arguments.
     */
    public static void d(String TAG,String MESSAGE){
    }

    public static void i(String TAG,String MESSAGE){
    }

    public static void e(String TAG,String MESSAGE){
    }
}
