package com.gn.android.common.model;

import android.content.Context;

/**
 * Writes the messages of the app to the android log.
 */
public final class Log {

    private Log() {
    }

    public static void verbose(String tag, String message) {
        android.util.Log.v(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }

    /**
     * Logs an error with its cause.
     *
     * @param context The context of the app the error occurred in.
     */
    public static void error(String tag, String message, Throwable throwable, Context context) {
        android.util.Log.e(tag, String.valueOf(message), throwable);
    }
}
