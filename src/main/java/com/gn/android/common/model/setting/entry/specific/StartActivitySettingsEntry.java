package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;

/**
 * <p>
 * This class defines the start-activity application setting.
 * </p>
 * <p>
 * This value defines the full qualified class name of the activity, which will be launched when the user wants to start
 * this application.
 * </p>
 */
public final class StartActivitySettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public StartActivitySettingsEntry(Context context, Bundle metaDataBundle) {
        // The default is read statically before the superclass constructor runs. A missing
        // manifest entry aborts construction.
        super(context, R.string.preference_start_activity_key, StartActivitySettingsEntry.readDefaultValue(context, metaDataBundle));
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
        // This is the same key text the superclass uses, so the manifest meta-data name must equal
        // the preference key.
        final String key = (String)context.getText(R.string.preference_start_activity_key);
        final String value = NonEmptyStringSettingsEntry.readMetaDataValue(key, metaDataBundle);

        // Only absence is checked here. A blank manifest value is rejected afterwards by validate
        // in the superclass constructor.
        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }
}
