package com.gn.android.advertisement.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.com.advertisement.lib.R;

/**
 * Whether the app shows ads; its default comes from the manifest's meta-data.
 */
public final class IsAdsEnabledSettingsEntry extends BooleanSettingsEntry {

    public IsAdsEnabledSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preferences_is_ads_enabled_key, IsAdsEnabledSettingsEntry.readDefaultValue(context, metaDataBundle), true);
    }

    private static Boolean readDefaultValue(Context context, Bundle metaDataBundle) {
        final String key = (String) context.getText(R.string.preferences_is_ads_enabled_key);
        final Boolean value = BooleanSettingsEntry.readMetaDataValue(key, metaDataBundle);

        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        if (value == null) {
            throw new SettingsException("The validation of the ads-enabled settings value failed, because the passed value is null");
        }
    }
}
