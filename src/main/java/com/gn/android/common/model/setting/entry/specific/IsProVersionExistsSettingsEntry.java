package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;

/**
 * Whether a pro version of this application exists. Its default comes from the manifest's meta-data.
 */
public final class IsProVersionExistsSettingsEntry extends MetaDataBooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public IsProVersionExistsSettingsEntry(Context context, Bundle metaDataBundle) {
        super(context, R.string.preference_pro_version_exists_key, metaDataBundle);
    }
}
