package com.gn.android.common.model.setting.entry;

import android.content.Context;

import com.gn.android.common.model.setting.SettingsException;

/**
 * Settings entries of this class can only store non-empty-strings or <code>null</code>.
 */
public class NullOrNonEmptyStringSettingsEntry extends StringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     * @param keyResourceId The id of the resource where the key of this settings value is stored in.
     * @param defaultValue The default value for this settings entry.
     */
    public NullOrNonEmptyStringSettingsEntry(Context context, int keyResourceId, String defaultValue) {
        super(context, keyResourceId, defaultValue);
    }

    @Override
    public final void validate(String value) {
        super.validate(value);

        // Null passes, so an optional manifest value that is absent is accepted. Only non-null
        // text that trims to empty, such as " ", is rejected.
        if (value != null && value.trim().isEmpty() == true) {
            throw new SettingsException("The validation of the \"" + this.key + "\" settings value failed, because the passed value doesn't contain any character.");
        }
    }

}
