/*
 * A settings entry for the Google ad banner's unit id, stored under the preference key resource.
 * Its default is read from the manifest meta-data under the same key. readDefaultValue runs while
 * the superclass constructor's arguments are built, so construction fails with a SettingsException
 * when the manifest lacks that entry.
 */
package com.gn.android.advertisement.google.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.com.advertisement.lib.R;

/**
 * The ad unit id of the Google ad banner, from the manifest's meta-data.
 */
public final class GoogleAdBannerIdSettingsEntry extends NonEmptyStringSettingsEntry {

    public GoogleAdBannerIdSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preference_google_ad_banner_id_key, GoogleAdBannerIdSettingsEntry.readDefaultValue(context, metaDataBundle));
    }

    private static String readDefaultValue(Context context, Bundle metaDataBundle) {
        final String key = (String) context.getText(R.string.preference_google_ad_banner_id_key);
        final String value = NonEmptyStringSettingsEntry.readMetaDataValue(key, metaDataBundle);

        // The code treats a null lookup result as a missing manifest entry.
        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }
}
