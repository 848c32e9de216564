package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Class to handle settings entries which store string values.
 * </p>
 */
public class StringSettingsEntry extends SettingsEntry<String> {

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     */
    public StringSettingsEntry(Context context, int keyResourceId, String defaultValue) {
        // The key is the text of the resource itself, and the entry is created as not writable.
        super(context, keyResourceId, (String)context.getText(keyResourceId), defaultValue, false);
    }

    public final String read() {
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been read from the settings, because this setting is not readable");
        }

        // getString returns the default when the key is absent. A stored value under the key that
        // is not a string makes it throw ClassCastException.
        final String value = PreferenceManager.getDefaultSharedPreferences(this.context).getString(this.key, this.defaultValue);
        // Validation covers stored values as well as the default, so subclass rules hold for
        // whatever read returns.
        this.validate(value);

        return value;
    }

    @Override
    public void validate(String value) {

    }

    /**
     * <p>
     * Reads a string meta data value from the application manifest xml.
     * </p>
     * @param key The key of the value which should be read.
     * @param metaDataBundle The bundle which keeps the meta data of the application manifest.
     * @return The read value or <code>null</code> when no value with the given key exists.
     */
    public static String readMetaDataValue(String key, Bundle metaDataBundle) {
        if (key == null) {
            throw new ArgumentNullException();
        } else if (key.trim().length() == 0) {
            // A key made only of whitespace is rejected like an empty key.
            throw new IllegalArgumentException("The meta data value could not been read, because the passed key doesn't contain any character.");
        } else if (metaDataBundle == null) {
            throw new ArgumentNullException();
        }

        if (metaDataBundle.containsKey(key) == true) {
            // Bundle.getString returns null for a present key whose value is not a string, so a
            // null result does not prove the key is absent.
            return metaDataBundle.getString(key);
        } else { return null; }
    }
}
