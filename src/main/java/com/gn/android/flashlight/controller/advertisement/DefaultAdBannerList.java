/*
 * Builds an ad banner list and registers in it one Google banner view whose unit id is read from a
 * settings entry backed by the context's meta data bundle.
 */
package com.gn.android.flashlight.controller.advertisement;

import android.content.Context;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.gn.android.advertisement.google.setting.GoogleAdBannerIdSettingsEntry;
import com.gn.android.common.model.setting.BaseSettings;
import com.gn.common.exception.ArgumentNullException;

public final class DefaultAdBannerList extends AdBannerList
{
    public DefaultAdBannerList(Context context)
    {
        super(context, true);

        // Initialize the arguments
        if (context == null) { throw new ArgumentNullException(); }

        // Create the banner
        final GoogleAdBannerIdSettingsEntry adBannerIdEntry = new GoogleAdBannerIdSettingsEntry(context, BaseSettings.getMetaDataBundle(context));
        // The id is read once, at construction, so a later change to the setting does not reach
        // this banner.
        final String adBannerId = adBannerIdEntry.read();
        final AdBannerView adBanner = new GoogleAdBannerView(context, adBannerId);

        // Register the banner
        add(adBanner);
    }
}
