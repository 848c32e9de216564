/*
 * Builds a BroadcastReceiver that turns a battery-status intent into a charge fraction and passes
 * it to every BatteryListener in the list. The constructor only creates the receiver and the empty
 * listener list. It does not register the receiver with the context, and isRegistered starts
 * false. All fields are public, so callers add listeners and handle registration themselves.
 */
package com.gn.android.common.model.battery;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.gn.common.exception.ArgumentNullException;

import java.util.LinkedList;

/**
 * Die Batteriestatusklasse
 * 
 */
public final class Battery {

    public final Context               context;
    public final LinkedList<BatteryListener> listeners;
    public BroadcastReceiver           receiver;
    public boolean                     isRegistered;

    public Battery(final Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        this.context = context;
        this.isRegistered = false;

        // Initialisiere Akkurueckmeldung bei Status aendert sich:
        this.listeners = new LinkedList<BatteryListener>();
        this.receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(final Context context, final Intent intent) {
                if (intent == null) {
                    throw new ArgumentNullException();
                }

                final int level;
                final int scale;

                // Level:
                final int levelInt = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                // -1 is the default passed to getIntExtra, so it marks an extra absent from the
                // intent. Each missing extra aborts with a RuntimeException before any listener is
                // called.
                if (levelInt == -1) {
                    throw new RuntimeException("The battery level could not been calculated, because the battery state could not been retrieved.");
                }
                level = levelInt;

                // Scale:
                final int scaleInt = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                if (scaleInt == -1) {
                    throw new RuntimeException("The battery level could not been calculated, because the battery scale could not been retrieved.");
                }
                // The double cast in the next step matters: level 45 and scale 100 give 0.45,
                // whereas int division would give 0.
                scale = scaleInt;

                // Level Prozentwert:
                final double levelPercent = level / (double) scale;

                // Status:
                final int statusInt = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                if (statusInt == -1) {
                    throw new RuntimeException("The battery status type could not been retrieved, because the battery status type id could not been retrieved.");
                }
                // The status is only validated; the listeners receive just levelPercent.
                if (BatteryStateType.find(statusInt) == null) {
                    throw new RuntimeException("The battery status type could not been retrieved, because the battery status type id is unknown.");
                }

                // Fuehre Rueckmeldungen aus:
                for (final BatteryListener listener : listeners) {
                    // Listeners are called synchronously, in the order they were added to the
                    // list.
                    listener.onBatteryLevelChanged(levelPercent);
                }
            }
        };
    }

}
