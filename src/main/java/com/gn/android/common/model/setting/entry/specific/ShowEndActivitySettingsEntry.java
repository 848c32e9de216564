package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * <p>
 * This class defines the show-end-activity application setting.
 * </p>
 * <p>
 * This value defines with true that the end activity of the manifest is shown when the start activity returns.
 * </p>
 */
public final class ShowEndActivitySettingsEntry extends BooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public ShowEndActivitySettingsEntry(Context context, Bundle metaDataBundle) {
        // The default comes from manifest meta-data, and the entry is writable. read prefers a
        // stored value over this default.
        super(context, R.string.preference_show_end_activity_key, ShowEndActivitySettingsEntry.readDefaultValue(context, metaDataBundle), true);
    }

    /**
     * <p>
     * Reads the default value of this settings entry.
     * </p>
     * @param context The context to get access to the preference values.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     * @return The default value of the settings entry.
     */
    private static Boolean readDefaultValue(Context context, Bundle metaDataBundle) {
        final String key = (String)context.getText(R.string.preference_show_end_activity_key);
        // The manifest meta-data name must equal the preference key text.
        final Boolean value = BooleanSettingsEntry.readMetaDataValue(key, metaDataBundle);

        // A missing manifest entry aborts construction. A present value that is not a boolean
        // yields false instead.
        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        // Null is rejected, so read never returns null for this entry.
        if (value == null) {
            throw new SettingsException("The validation of the show-end-activity settings value failed, because the passed value is null");
        }
    }
}
