package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.android.common.model.setting.entry.StringSettingsEntry;

/**
 * <p>
 * This class defines the pro-version-package application setting (optional).
 * </p>
 * <p>
 * This value defines the package of the pro version if one exists.
 * </p>
 */
public final class ProVersionPackageSettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public ProVersionPackageSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preference_pro_version_package_key, ProVersionPackageSettingsEntry.readDefaultValue(context, metaDataBundle));
    }

    /**
     * <p>
     * Reads the default value of this settings entry.
     * </p>
     * @param context The context to get access to the preference values.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     * @return The default value of the settings entry.
     */
    private static String readDefaultValue(Context context, Bundle metaDataBundle) {
        // This entry is built from the same context and bundle before the superclass constructor
        // runs, so its own construction must succeed here.
        final IsProVersionExistsSettingsEntry isProVersionExistsSettingsEntry = new IsProVersionExistsSettingsEntry(context, metaDataBundle);
        final String key = (String)context.getText(R.string.preference_pro_version_package_key);
        // The manifest meta-data name must equal the preference key text.
        final String value = StringSettingsEntry.readMetaDataValue(key, metaDataBundle);

        // The manifest value is required only when the exists-entry reads true. Blank text counts
        // as missing.
        if (isProVersionExistsSettingsEntry.read() == true && (value == null || value.trim().isEmpty() == true)) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }
}
