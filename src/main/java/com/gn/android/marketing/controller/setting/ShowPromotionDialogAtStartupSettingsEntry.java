package com.gn.android.marketing.controller.setting;

import android.content.Context;

import com.gn.android.common.model.setting.BaseSettings;
import com.gn.android.common.model.setting.entry.MetaDataBooleanSettingsEntry;
import com.gn.android.marketing.lib.R;

/**
 * Whether the promotion code dialog is offered at the app's start; a valid promotion code clears it. Its default comes from the manifest's meta-data.
 */
public final class ShowPromotionDialogAtStartupSettingsEntry extends MetaDataBooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public ShowPromotionDialogAtStartupSettingsEntry(Context context) {
        super(context, R.string.preference_show_promotion_dialog_at_startup_key, BaseSettings.getMetaDataBundle(context));
    }
}
