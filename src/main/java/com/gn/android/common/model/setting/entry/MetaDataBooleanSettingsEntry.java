package com.gn.android.common.model.setting.entry;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.model.setting.SettingsException;

/**
 * <p>
 * A writable boolean settings entry whose default value the application manifest's meta-data must hold, under the
 * text of the entry's key resource. A missing default or a null value is refused.
 * </p>
 */
public class MetaDataBooleanSettingsEntry extends BooleanSettingsEntry {

    public MetaDataBooleanSettingsEntry(Context context, int keyResourceId, Bundle metaDataBundle) {
        super(context, keyResourceId, MetaDataBooleanSettingsEntry.readDefaultValue(context, keyResourceId, metaDataBundle), true);
    }

    private static Boolean readDefaultValue(Context context, int keyResourceId, Bundle metaDataBundle) {
        final String key = (String)context.getText(keyResourceId);
        final Boolean value = BooleanSettingsEntry.readMetaDataValue(key, metaDataBundle);

        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }

    @Override
    public void validate(Boolean value) {
        super.validate(value);

        if (value == null) {
            throw new SettingsException("The validation of the value for setting with the key \"" + this.key + "\" failed, because the passed value is null");
        }
    }
}
