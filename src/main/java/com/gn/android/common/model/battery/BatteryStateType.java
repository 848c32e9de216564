/*
 * Maps BatteryManager status codes to enum constants with a readable name. find scans all
 * constants in turn and returns the first whose code matches. It falls back to UNKNOWN, so it
 * never returns null.
 */
package com.gn.android.common.model.battery;

import android.os.BatteryManager;

public enum BatteryStateType {
    UNKNOWN("unknown", BatteryManager.BATTERY_STATUS_UNKNOWN), CHARGING("charging", BatteryManager.BATTERY_STATUS_CHARGING), DISCHARGING("discharging", BatteryManager.BATTERY_STATUS_DISCHARGING), NOT_CHARGING("not charging", BatteryManager.BATTERY_STATUS_NOT_CHARGING), FULLY_CHARGED("charged",
	    BatteryManager.BATTERY_STATUS_FULL);

    private final String name;
    /**
     * The BatteryManager status code that find compares against.
     */
    private final int    type;

    BatteryStateType(final String name, final int type) {
	this.name = name;
	this.type = type;
    }

    public static BatteryStateType find(final int type) {
	BatteryStateType found = null;

	// Suche nach Batterystatutyp:
	for (final BatteryStateType t : BatteryStateType.values()) {
	    if (t.type == type) {
		found = t;
		break;
	    }
	}

	// Ggf. Standardwert setzen, wenn nicht gefunden:
	if (found == null) {
	    found = BatteryStateType.UNKNOWN;
	}

	return found;
    }
}
