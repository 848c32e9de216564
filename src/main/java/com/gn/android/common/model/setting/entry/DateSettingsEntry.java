package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.gn.android.common.model.setting.SettingsException;

import java.util.Date;

/**
 * <p>
 * Class to handle settings entries which store date values.
 * </p>
 */
public class DateSettingsEntry extends SettingsEntry<Date> {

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
     * @param context The context which is needed to get access on the preference manager.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     */
    public DateSettingsEntry(Context context, int keyResourceId, Date defaultValue) {
        // The key is the text of the resource itself, and the entry is always writable.
        super(context, keyResourceId, (String)context.getText(keyResourceId), defaultValue, true);
    }

    /**
     * Stores the date as its milliseconds since 1970. Writing null removes the key, so the default applies again.
     */
    public final void write(Date value) {
        if (this.isWritable == false) {
            throw new SettingsException("The value with the key \"" + this.key + "\" could not been written to the settings, because this setting is not writable");
        }

        this.validate(value);

        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this.context).edit();
        if (value == null) {
            editor.remove(this.key);
        } else {
            editor.putLong(this.key, value.getTime());
        }

        if (editor.commit() == false) {
            throw new SettingsException("The settings with the key \"" + this.key + "\" and the value \"" + value + "\" could not been written to the settings, because of an unknown error.");
        }
    }

    /**
     * Accepts every value, including null. Subclasses add their own rules on top of this.
     */
    @Override
    public void validate(Date value) {

    }
}
