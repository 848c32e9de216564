package com.gn.android.common.model;

import android.app.Application;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.model.exception.CustomUncaughtExceptionHandler;

import java.util.Date;

/**
 * Jedesmal wenn die App startet, wird diese Klasse als nullte Klasse instanziiert. Deshalb bietet es sich an, hier
 * den Trace handler hinterzulegen.
 * 
 */
public class AppEntryPoint extends Application {

    /**
     * The start date must be set before the crash handler is built, because the handler receives
     * it.
     */
    @Override
    public void onCreate() {
        // Initialisiere Konstanten:
        AppRuntimeInfo.setAppStartDate(new Date());

        // Flurry-Lib initialisieren:
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogEvents(false);
        // Flurry does not capture uncaught exceptions; the handler installed below takes that
        // role.
        FlurryAgent.setCaptureUncaughtExceptions(false);

        // Custom-Uncaught-Exception-Handler einrichten:
        final Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // The previously installed default handler is handed to the custom one along with the
        // start date.
        Thread.setDefaultUncaughtExceptionHandler(new CustomUncaughtExceptionHandler(this, defaultUncaughtExceptionHandler, AppRuntimeInfo.getAppStartDate()));

        super.onCreate();
    }
}
