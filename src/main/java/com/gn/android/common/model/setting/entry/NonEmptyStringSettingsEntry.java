package com.gn.android.common.model.setting.entry;

import android.content.Context;

import com.gn.android.common.model.setting.SettingsException;

/**
 * Settings entries of this class can only store non-empty-strings.
 */
public class NonEmptyStringSettingsEntry extends StringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     */
    public NonEmptyStringSettingsEntry(Context context, int keyResourceId, String defaultValue) {
        super(context, keyResourceId, defaultValue);
    }

    @Override
    public final void validate(String value) {
        // The parent rules run first, so the checks of all ancestors still apply.
        super.validate(value);

        if (value == null) {
            throw new SettingsException("The validation of the \"" + this.key + "\" settings value failed, because the passed value is null");
        } else if (value.trim().length() == 0) {
            throw new SettingsException("The validation of the \"" + this.key + "\" settings value failed, because the passed value doesn't contain any character.");
        }
    }

}
