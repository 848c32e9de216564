package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * Whether the promotion code dialog is offered at the app's start; a valid promotion code clears it. Its default comes from the manifest's meta-data.
 */
public final class ShowPromotionDialogAtStartupSettingsEntry extends BooleanSettingsEntry {

    public ShowPromotionDialogAtStartupSettingsEntry(Context context) {
        super(context, R.string.preference_show_promotion_dialog_at_startup_key, ShowPromotionDialogAtStartupSettingsEntry.readDefaultValue(context), true);
    }

    private static Boolean readDefaultValue(Context context) {
        final String key = (String) context.getText(R.string.preference_show_promotion_dialog_at_startup_key);
        final Boolean value = BooleanSettingsEntry.readMetaDataValue(key, BaseSettings.getMetaDataBundle(context));

        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        if (value == null) {
            throw new SettingsException("The validation of the value for setting with the key \"" + this.key + "\" failed, because the passed value is null");
        }
    }
}
