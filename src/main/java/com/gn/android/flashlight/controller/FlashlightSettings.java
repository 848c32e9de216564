package com.gn.android.flashlight.controller;

import android.content.Context;

import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.setting.MarketingSettings;

/**
 * <p>
 * Description: The settings of the application. The settings provides simple access to all the system and applications settings. This class represents the flashlight settings group.
 * </p>
 */
public final class FlashlightSettings extends Settings
{
    /**
     * Package-private so FlashlightActivity can read the ads-enabled flag directly.
     */
    final AdvertisingSettings advertisingSettings;

    private final MarketingSettings marketingSettings;

    /**
     * Both setting groups are built from the same context that is passed to the base Settings.
     */
    public FlashlightSettings(final Context context)
    {
        super(context);

        this.advertisingSettings = new AdvertisingSettings(context);
        this.marketingSettings = new MarketingSettings(context);
    }
}
