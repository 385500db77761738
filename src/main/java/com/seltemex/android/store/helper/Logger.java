/*
 * Wraps android.util.Log with info, error and debug methods that write only when IS_DEBUG_ENABLED
 * is true. With the constant set to false, every call does nothing.
 */
package com.seltemex.android.store.helper;

public class Logger {
    public final static boolean IS_DEBUG_ENABLED = false;

    public static void i(final String tag, final String message) {
        if (IS_DEBUG_ENABLED) {
            android.util.Log.i(tag, message);
        }
    }

    public static void e(final String tag, final String message) {
        if (IS_DEBUG_ENABLED) {
            android.util.Log.e(tag, message);
        }
    }

    public static void d(final String tag, final String message) {
        if (IS_DEBUG_ENABLED) {
            android.util.Log.d(tag, message);
        }
    }

}
