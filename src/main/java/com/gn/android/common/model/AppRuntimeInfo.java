/*
 * Holds process-wide runtime facts in static fields: when the app started and whether it has
 * crashed.
 */
package com.gn.android.common.model;

import java.util.Date;

/**
 * Haelt Laufzeitinformationen der App (Startzeitpunkt, Absturzstatus).
 * 
 */
public final class AppRuntimeInfo {

    /**
     * Holds the class-load time until setAppStartDate overwrites it.
     */
    private static Date    appStartDate = new Date();

    private static boolean appCrashed   = false;

    public static Date getAppStartDate() {
        return AppRuntimeInfo.appStartDate;
    }

    public static void setAppStartDate(final Date appStartDate) {
        AppRuntimeInfo.appStartDate = appStartDate;
    }

    public static boolean isAppCrashed() {
        return AppRuntimeInfo.appCrashed;
    }

    /**
     * Markiert die App als abgestuerzt.
     */
    public static void setAppCrashed() {
        // One-way flag: nothing here resets it to false.
        AppRuntimeInfo.appCrashed = true;
    }
}
