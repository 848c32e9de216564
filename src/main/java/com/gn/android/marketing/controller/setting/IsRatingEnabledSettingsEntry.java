package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * Whether the app offers its rating (the rate menu item). Its default comes from the manifest's meta-data.
 */
public final class IsRatingEnabledSettingsEntry extends MetaDataBooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public IsRatingEnabledSettingsEntry(Context context) {
        super(context, R.string.preference_is_rating_enabled_key, BaseSettings.getMetaDataBundle(context));
    }
}
