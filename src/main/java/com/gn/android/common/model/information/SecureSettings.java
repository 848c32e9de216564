package com.gn.android.common.model.information;

import android.content.ContentResolver;
import android.provider.Settings;

import com.gn.common.exception.ArgumentNullException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.function.Function;

/**
 * A secure settings, which provides {@link android.content.Context}-independent access to the secure settings, by
 * using the underlying {@link ContentResolver}.
 *
 * @see Settings.Secure
 */
public final class SecureSettings {


    /*
     * Fields
     */
    private final ContentResolver contentResolver;


    /*
     * Constructor
     */

    /**
     * Creates a new secure settings object, which provides access to the secure setting values.
     *
     * @param contentResolver
     * The {@link ContentResolver} by which the settings values should be retrieved. This must not be null.
     */
    public SecureSettings(ContentResolver contentResolver) {
        if(contentResolver == null)
            throw new ArgumentNullException();

        // The resolver is final, so every lookup on this instance goes through it.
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
        // The key is passed on without checking. Settings.Secure returns null when no value is
        // stored for it.
        return Settings.Secure.getString(contentResolver, settingsKey);
    }

    /**
     * Retrieves the values of all keys that {@link Settings.Secure} names.
     *
     * @return The settings with a value, by key.
     */
    public final HashMap<String, Object> getSettings() {
        return readSettings(Settings.Secure.class, this::getValue);
    }

    /**
     * Reads the value of each key constant of a settings class, leaving out the keys without a value.
     */
    static HashMap<String, Object> readSettings(Class<?> keys, Function<String, String> read) {
        final HashMap<String, Object> settings = new HashMap<String, Object>();
        for (Field field : keys.getFields()) {
            if (!Modifier.isStatic(field.getModifiers()) || field.getType() != String.class || field.getName().startsWith("ACTION_"))
                continue;
            try {
                final String key = (String) field.get(null);
                final String value = key == null ? null : read.apply(key);
                if (value != null)
                    settings.put(key, value);
            } catch (IllegalAccessException | RuntimeException e) {
                // A key that can't be read is left out.
            }
        }
        return settings;
    }
}
