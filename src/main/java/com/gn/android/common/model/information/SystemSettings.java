package com.gn.android.common.model.information;

import android.content.ContentResolver;
import android.provider.Settings;

import com.gn.common.exception.ArgumentNullException;

import java.util.HashMap;

/**
 * A system settings, which provides {@link android.content.Context}-independent access to the system settings, by
 * using the underlying {@link ContentResolver}.
 *
 * @see Settings.System
 */
public final class SystemSettings {


    /*
     * Fields
     */
    private final ContentResolver contentResolver;


    /*
     * Constructor
     */

    /**
     * Creates a new system settings object, which provides access to the system setting values.
     *
     * @param contentResolver
     * The {@link ContentResolver} by which the settings values should be retrieved. This must not be null.
     */
    public SystemSettings(ContentResolver contentResolver) {
        // The key is not checked here, only the resolver.
        if(contentResolver == null)
            throw new ArgumentNullException();

        this.contentResolver = contentResolver;
    }


    /*
     * Methods
     */

    /**
     * Retrieves the {@link String}-setting value set of the key.
     *
     * @param settingsKey
     * The key of the setting. This must not be null or empty.
     *
     * @return The retrieved setting value, which is possibly null.
     */
    public final String getValue(String settingsKey) {
        // The key is passed on without checking. Settings.System returns null when no value is
        // stored for it.
        return Settings.System.getString(contentResolver, settingsKey);
    }

    /**
     * Retrieves the values of all keys that {@link Settings.System} names.
     *
     * @return The settings with a value, by key.
     */
    public final HashMap<String, Object> getSettings() {
        return SecureSettings.readSettings(Settings.System.class, this::getValue);
    }
}
