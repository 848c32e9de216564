/*
 * Builds a Settings collection preloaded with three marketing entries, each bound to the given
 * context.
 */
package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.common.model.setting.entry.specific.ShowEndActivitySettingsEntry;

/**
 * A class which provides easy access to the settings.
 */
public final class MarketingSettings extends Settings {
    public MarketingSettings(Context context) {
        super(context);

        put(new IsRatingEnabledSettingsEntry(this.context));
        // Unlike the other two entries, the end activity entry also reads from the metadata bundle
        // shared through BaseSettings.
        put(new ShowEndActivitySettingsEntry(this.context, BaseSettings.metaDataBundle));
        put(new ShowPromotionDialogAtStartupSettingsEntry(this.context));
    }
}
