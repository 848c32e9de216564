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
    private static boolean pulseEnabled;
    private static boolean reportLocation;
    private static boolean initialized;
    private static String apiKey;
    private static final Map<Context, Long> sessions = new HashMap<>();

    private FlurryAgent() {
    }

    /**
     * The configuration of the agent, which initialises it with the api key.
     */
    public static final class Builder {
        private boolean logEnabled;
        private boolean captureUncaughtExceptions = true;
        private boolean pulseEnabled;

        public Builder withLogEnabled(boolean isEnabled) {
            logEnabled = isEnabled;
            return this;
        }

        public Builder withCaptureUncaughtExceptions(boolean isEnabled) {
            captureUncaughtExceptions = isEnabled;
            return this;
        }

        public Builder withPulseEnabled(boolean isEnabled) {
            pulseEnabled = isEnabled;
            return this;
        }

        /**
         * Initialises the agent with this configuration and the api key.
         */
        public void build(Context context, String key) {
            synchronized (FlurryAgent.class) {
                FlurryAgent.logEnabled = logEnabled;
                FlurryAgent.captureUncaughtExceptions = captureUncaughtExceptions;
                FlurryAgent.pulseEnabled = pulseEnabled;
                FlurryAgent.apiKey = key;
                FlurryAgent.initialized = true;
            }
        }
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

    public static synchronized void setReportLocation(boolean isEnabled) {
        reportLocation = isEnabled;
    }

    /**
     * Opens a session of the context, when the agent has been initialised.
     */
    public static synchronized void onStartSession(Context context, String key) {
        if (!initialized || context == null) {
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
