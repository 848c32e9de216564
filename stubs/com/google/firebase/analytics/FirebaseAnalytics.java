/*
 * STAND-IN: not the Firebase Analytics SDK. It is a plain local replacement written for this project, with only the
 * members the app calls. It sends nothing anywhere: it keeps the collection switch of the app in its shared
 * preferences file "firebase_analytics" under the key "collection_enabled".
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;

public final class FirebaseAnalytics {

    private final SharedPreferences preferences;

    private FirebaseAnalytics(Context context) {
        this.preferences = context.getApplicationContext().getSharedPreferences("firebase_analytics", Context.MODE_PRIVATE);
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        this.preferences.edit().putBoolean("collection_enabled", enabled).apply();
    }
}
