package com.gn.android.common.model.battery;

/**
 * Wird von Battery aufgerufen, wenn der Batteriestatus sich geaendert hat.
 * 
 */
public interface BatteryListener {

    /**
     * Wird ausgefuehrt, wenn der Batteriestatus sich geaendert hat.
     * 
     * @param levelPercent
     *            Der Akkuladezustand als Anteil (0 bis 1).
     */
    public void onBatteryLevelChanged(final double levelPercent);

}
