package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * Whether the app offers its rating (the rate menu item). Its default comes from the manifest's meta-data.
 */
public final class IsRatingEnabledSettingsEntry extends BooleanSettingsEntry {

    public IsRatingEnabledSettingsEntry(Context context) {
        super(context, R.string.preference_is_rating_enabled_key, IsRatingEnabledSettingsEntry.readDefaultValue(context), true);
    }

    private static Boolean readDefaultValue(Context context) {
        final String key = (String) context.getText(R.string.preference_is_rating_enabled_key);
        final Boolean value = BooleanSettingsEntry.readMetaDataValue(key, BaseSettings.getMetaDataBundle(context));

        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        if (value == null) {
            throw new SettingsException("The validation of the value for setting with the key \"" + this.key + "\" failed, because the passed value is null");
        }
    }
}
