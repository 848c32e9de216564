package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.NullOrNonEmptyStringSettingsEntry;
import com.gn.android.common.model.setting.entry.StringSettingsEntry;

/**
 * <p>
 * This class defines the flurry id application setting (optional).
 * </p>
 * <p>
 * This value defines the id which is needed by Flurry to track this application.
 * </p>
 */
public final class FlurryIdSettingsEntry extends NullOrNonEmptyStringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public FlurryIdSettingsEntry(Context context, Bundle metaDataBundle) {
        // The manifest meta-data name equals the preference key text. A missing manifest entry
        // gives a null default, which is accepted.
        super(context, R.string.preference_flurry_id_key, StringSettingsEntry.readMetaDataValue((String)context.getText(R.string.preference_flurry_id_key), metaDataBundle));
    }

}
