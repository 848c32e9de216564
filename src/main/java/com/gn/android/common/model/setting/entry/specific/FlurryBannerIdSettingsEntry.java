package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.NullOrNonEmptyStringSettingsEntry;
import com.gn.android.common.model.setting.entry.StringSettingsEntry;

/**
 * <p>
 * This class defines the flurry banner id application setting (optional).
 * </p>
 * <p>
 * This value defines the banner id which is needed by Flurry to place an ad for this application.
 * </p>
 */
public final class FlurryBannerIdSettingsEntry extends NullOrNonEmptyStringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public FlurryBannerIdSettingsEntry(Context context, Bundle metaDataBundle) {
        // The manifest meta-data name equals the preference key text. When the manifest lacks it,
        // the default is null, which the parent validation accepts.
        super(context, R.string.preference_flurry_banner_id_key, StringSettingsEntry.readMetaDataValue((String)context.getText(R.string.preference_flurry_banner_id_key), metaDataBundle));
    }

}
