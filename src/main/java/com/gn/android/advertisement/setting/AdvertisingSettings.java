package com.gn.android.advertisement.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.com.advertisement.lib.R;

/**
 * The settings of the application for the library "AdvertisingLib".
 */
public final class AdvertisingSettings extends BaseSettings {
    // region Constructors
    /**
     * Creates a settings instance.
     *
     * @param context The context.
     */
    public AdvertisingSettings(Context context) {
        // Call base constructor.
        super(context);

        // Create settings entry instances.
        put(new IsAdsEnabledSettingsEntry(this.context, metaDataBundle));
    }
    // endregion

    // region Properties
    /**
     * The setting that defines wheather ads are enabled, or not.
     *
     * @return The settings entry instance.
     */
    public final IsAdsEnabledSettingsEntry getIsAdsEnabled() {
        // Get and return value with the specified key.
        return (IsAdsEnabledSettingsEntry) get(R.string.preferences_is_ads_enabled_key);
    }
    // endregion
}
