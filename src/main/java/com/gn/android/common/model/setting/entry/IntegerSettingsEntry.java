package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;

/**
 * <p>
 * Class to handle settings entries which store integer values.
 * </p>
 */
public class IntegerSettingsEntry extends SettingsEntry<Integer> {

    /**
     * Class constructor.
     * <p>
     * This constructor should only be used when the key of the setting value is stored on android-string resource of the
     * application. Otherwise the key will be used double times for identifying the entry which can lead to unpredictable
     * behavior.
     * </p>
     * <p>
     * The value of this setting is always writable.
     * </p>
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     */
    public IntegerSettingsEntry(Context context, int keyResourceId, Integer defaultValue) {
        // The key is the text of the resource itself, and the entry is always writable.
        super(context, keyResourceId, (String)context.getText(keyResourceId), defaultValue, true);
    }

    /**
     * Returns the stored integer, or the default when the key is absent. Validation runs on
     * whichever value is returned.
     */
    public final Integer read() {
        if (this.isReadable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been read from the settings, because this setting is not readable");
        }

        final SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this.context);

        final Integer value;
        if (settings.contains(this.key) == true) {
            // This fallback only avoids unboxing a null default, because getInt takes a primitive.
            // With the key present, the stored value is returned. A stored value of another type
            // makes getInt throw ClassCastException.
            final int defaultValue = this.defaultValue == null ? 0 : this.defaultValue;
            value = settings.getInt(this.key, defaultValue);
        } else {
            value = this.defaultValue;
        }
        this.validate(value);

        return value;
    }

    /**
     * Writing null removes the key, so the next read returns the default value.
     */
    public final void write(Integer value) {
        if (this.isWritable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been written to the settings, because this setting is not writable");
        }

        this.validate(value);

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        if (value == null) {
            editor.remove(this.key);
        } else {
            editor.putInt(this.key, value);
        }

        if (editor.commit() == false) {
            throw new SettingsException("The settings with the key \"" + this.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");
        }
    }

    /**
     * Accepts every value, including null.
     */
    @Override
    public void validate(Integer value) {

    }
}
