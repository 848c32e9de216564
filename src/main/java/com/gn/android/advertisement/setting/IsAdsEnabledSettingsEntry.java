package com.gn.android.advertisement.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;
import com.gn.com.advertisement.lib.R;

/**
 * Whether the app shows ads. Its default comes from the manifest's meta-data.
 */
public final class IsAdsEnabledSettingsEntry extends MetaDataBooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public IsAdsEnabledSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preferences_is_ads_enabled_key, metaDataBundle);
    }
}
