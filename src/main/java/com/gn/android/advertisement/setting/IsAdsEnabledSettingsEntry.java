package com.gn.android.advertisement.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;
import com.gn.com.advertisement.lib.R;

/**
 * Whether the app shows ads. Its default comes from the manifest's meta-data.
 */
public final class IsAdsEnabledSettingsEntry extends MetaDataBooleanSettingsEntry {

    public IsAdsEnabledSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preferences_is_ads_enabled_key, metaDataBundle);
    }
}
