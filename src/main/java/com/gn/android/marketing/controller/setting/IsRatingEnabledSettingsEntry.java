package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * Whether the app offers its rating (the rate menu item). Its default comes from the manifest's meta-data.
 */
public final class IsRatingEnabledSettingsEntry extends MetaDataBooleanSettingsEntry {

    public IsRatingEnabledSettingsEntry(Context context) {
        super(context, R.string.preference_is_rating_enabled_key, BaseSettings.getMetaDataBundle(context));
    }
}
