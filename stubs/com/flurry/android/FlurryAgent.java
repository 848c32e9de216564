/*
 * STAND-IN: not the Flurry analytics SDK. It is a plain local replacement written for this project, with only the
 * members the app calls. It sends nothing anywhere: it keeps the agent's settings and the open sessions in memory
 * and writes each session start and end to the android log under the tag "FlurryAgent".
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static boolean logEnabled;
    private static boolean logEvents;
    private static boolean captureUncaughtExceptions;
    private static boolean reportLocation;
    private static boolean enabled;
    private static String apiKey;
    private static final Map<Context, Long> sessions = new HashMap<>();

    private FlurryAgent() {
    }

    /**
     * The configuration of the agent, handed to {@link FlurryAgent#a}.
     */
    public static final class Builder {
        /** The log level. */
        public static int a = Log.WARN;
        /** Whether the agent is enabled. */
        public boolean b = true;
        /** The time in milliseconds after which a paused session ends. */
        public long c = 10000;
        /** The log level of this configuration. */
        public int d = Log.WARN;
        /** Whether uncaught exceptions are captured. */
        public boolean e = true;
        /** Whether the location is reported. */
        public boolean f = true;
    }

    /**
     * Initialises the agent with a configuration and the api key.
     */
    public static synchronized void a(int logLevel, boolean isEnabled, long continueSessionMillis, int builderLogLevel,
                                      boolean captureExceptions, boolean report, Context context, String key) {
        enabled = isEnabled;
        captureUncaughtExceptions = captureExceptions;
        reportLocation = report;
        apiKey = key;
    }

    public static synchronized void setLogEnabled(boolean isEnabled) {
        logEnabled = isEnabled;
    }

    public static synchronized void setLogEvents(boolean isEnabled) {
        logEvents = isEnabled;
    }

    public static synchronized void setCaptureUncaughtExceptions(boolean isEnabled) {
        captureUncaughtExceptions = isEnabled;
    }

    public static synchronized void setReportLocation() {
        reportLocation = true;
    }

    /**
     * Opens a session of the context, when the agent is enabled.
     */
    public static synchronized void onStartSession(Context context, String key) {
        if (!enabled || context == null) {
            return;
        }
        sessions.put(context, System.currentTimeMillis());
        Log.i(TAG, "session started: " + context.getClass().getName() + " key=" + key);
    }

    /**
     * Ends the open session of the context.
     */
    public static synchronized void onEndSession(Context context) {
        final Long start = sessions.remove(context);
        if (start != null) {
            Log.i(TAG, "session ended: " + context.getClass().getName() + " after " + (System.currentTimeMillis() - start) + " ms");
        }
    }
}
