package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * This class defines the is-license-accepted application setting.
 * </p>
 * <p>
 * If this value is true, the user has accepted the license for the current version of this application. If this value is
 * false, the user hasn't accepted the license for the current version of this application.
 * </p>
 */
public final class IsLicenseAcceptedSettingsEntry extends BooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public IsLicenseAcceptedSettingsEntry(Context context) {
        // The explicit-key constructor stores values under the versioned key, while keyResourceId
        // points at the plain key resource. The entry is writable.
        super(context, R.string.preference_is_license_accepted_key, IsLicenseAcceptedSettingsEntry.readVersionedKey(context), BooleanSettingsEntry.readResourceValue(R.string.preference_is_license_accepted_default_value, context));
    }

    /**
     * <p>
     * Creates the key of this setting for the current version code, so that the license acceptance is stored separately for
     * every version of this application.
     * </p>
     * @param context The context to determine the current version code.
     * @return The versioned key.
     */
    private static String readVersionedKey(Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        //retrieve app information
        final App app = new App(context.getPackageName(), context);
        app.loadInfos();
        final int versionCode = app.getVersionCode();

        //create versioned key
        final String versionedKey = context.getText(R.string.preference_is_license_accepted_key) + "." + versionCode;

        return versionedKey;
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        // Null is rejected, so read never returns null for this entry.
        if (value == null) {
            throw new SettingsException("The validation of the license-accepted settings value failed, because the passed value is null.");
        }
    }
}
