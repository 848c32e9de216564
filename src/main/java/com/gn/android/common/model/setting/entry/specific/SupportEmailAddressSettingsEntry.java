package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.NonEmptyStringSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * This class defines the support-email-address application setting.
 * </p>
 * <p>
 * This value defines the email address, to which the user can write an email to get support.
 * </p>
 */
public final class SupportEmailAddressSettingsEntry extends NonEmptyStringSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     */
    public SupportEmailAddressSettingsEntry(Context context, Bundle metaDataBundle) {
        // The default comes from manifest meta-data. A null bundle is already rejected with
        // ArgumentNullException inside readMetaDataValue, before the superclass constructor runs.
        super(context, R.string.preference_support_email_address_key, SupportEmailAddressSettingsEntry.readDefaultValue(context, metaDataBundle));

        //parameter check
        if (metaDataBundle == null) {
            throw new ArgumentNullException();
        }
    }

    /**
     * <p>
     * Reads the default value of this settings entry.
     * </p>
     * @param context The context to get access to the preference values.
     * @param metaDataBundle The metaDataBundle which is used to read the default value for this key.
     * @return The default value of the settings entry.
     */
    private static String readDefaultValue(Context context, Bundle metaDataBundle) {
        final String key = (String)context.getText(R.string.preference_support_email_address_key);
        // The meta-data name must equal the preference key text. readMetaDataValue is the static
        // method inherited from StringSettingsEntry.
        final String value = NonEmptyStringSettingsEntry.readMetaDataValue(key, metaDataBundle);

        // Absence aborts construction. A blank value passes here but is rejected later by
        // validate.
        if (value == null) {
            throw new SettingsException("The default value for setting with the key \"" + key + "\" could not been retrieved, because the AndroidManifest.xml doesn't contain this setting.");
        } else { return value; }
    }
}
