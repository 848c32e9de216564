package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * Class to handle settings entries which store boolean values.
 * </p>
 */
public class BooleanSettingsEntry extends SettingsEntry<Boolean> {

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param key The name of the value which should be handled.
     * @param defaultValue The default value for this settings entry.
     */
    public BooleanSettingsEntry(Context context, int keyResourceId, String key, Boolean defaultValue) {
        // Entries built this way are always writable. The key is passed separately from the
        // resource id, so it may differ from the resource text, as the versioned keys of the
        // subclasses do.
        super(context, keyResourceId, key, defaultValue, true);
    }

    /**
     * Creates a new instance of this class.<br>
     * <br>
     * This constructor should only be used when the key of the setting value is stored on android-string resource of the
     * application. Otherwise the key will be used double times for identifying the entry which can lead to unpredictable
     * behavior.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     * @param isWritable Whether the value of this setting is writable.
     */
    public BooleanSettingsEntry(Context context, int keyResourceId, Boolean defaultValue, boolean isWritable) {
        // The key is the text of the resource itself. The cast requires that resource to be plain,
        // unstyled text.
        super(context, keyResourceId, (String)context.getText(keyResourceId), defaultValue, isWritable);
    }

    /**
     * Returns the stored value, or the default when nothing is stored under the key. The result
     * can be null only when the default is null.
     */
    public Boolean read() {
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been read from the settings, because this setting is not readable");
        }

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);

        final Boolean value;
        if (settings.contains(this.key) == true) {
            // This fallback only avoids unboxing a null default, because getBoolean takes a
            // primitive. The key exists here, so the stored value is returned instead. A stored
            // value of another type makes getBoolean throw ClassCastException.
            final boolean defaultValue = this.defaultValue == null ? false : this.defaultValue;
            value = settings.getBoolean(this.key, defaultValue);
        } else {
            value = this.defaultValue;
        }
        // Stored values are validated as well as the default, so a subclass rule that rejects a
        // stored value makes read throw a SettingsException.
        this.validate(value);

        return value;
    }

    /**
     * Writing null removes the key, so the next read returns the default value.
     */
    public final void write(Boolean value) {
        if (this.isWritable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been written to the settings, because this setting is not writable");
        }

        this.validate(value);

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();

        if (value == null) {
            editor.remove(this.key);
        } else {
            editor.putBoolean(this.key, value);
        }

        // commit() persists synchronously and returns false when the change could not be written.
        if (editor.commit() == false) {
            throw new SettingsException("The settings with the key \"" + this.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");
        }
    }

    @Override
    public void validate(Boolean value) {

    }

    /**
     * <p>
     * Reads the given boolean-resource.
     * </p>
     * @param id The id of the resource to read.
     * @param context The context.
     * @return The boolean value which is associated with the passed id.
     */
    public static Boolean readResourceValue(int id, Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        // Boolean.parseBoolean yields true only for "true" in any letter case; any other text
        // yields false.
        return Boolean.parseBoolean((String)context.getText(id));
    }

    /**
     * <p>
     * Reads a boolean meta data value from the application manifest xml.
     * </p>
     * @param key The key of the value which should be read.
     * @param metaDataBundle The bundle which keeps the meta data of the application manifest.
     * @return The read value or <code>null</code> when no value with the given key exists.
     */
    public static Boolean readMetaDataValue(String key, Bundle metaDataBundle) {
        if (key == null) {
            throw new ArgumentNullException();
        } else if (key.trim().length() == 0) {
            throw new IllegalArgumentException("The meta data value could not been read, because the passed key doesn't contain any character.");
        } else if (metaDataBundle == null) {
            throw new ArgumentNullException();
        }

        // A present key whose value is not a boolean makes Bundle.getBoolean return false, not
        // null.
        if (metaDataBundle.containsKey(key) == true) {
            return metaDataBundle.getBoolean(key);
        } else { return null; }
    }
}
