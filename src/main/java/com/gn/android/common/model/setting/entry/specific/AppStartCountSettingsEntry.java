package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.IntegerSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

/**
 * <p>
 * This class defines the app-start-count application setting.
 * </p>
 * <p>
 * Store the amount how often the user has started this app. This value must not be negative.
 * </p>
 */
public final class AppStartCountSettingsEntry extends IntegerSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context Needed to get access to the default preferences.
     */
    public AppStartCountSettingsEntry(Context context) {
        // The default is computed by a static method because it must exist before the superclass
        // constructor runs.
        super(context, R.string.preference_app_start_count_key, AppStartCountSettingsEntry.readDefaultValue(context));
    }

    /**
     * <p>
     * Reads the default value of this settings entry.
     * </p>
     * @param context The context to get access to the preference values.
     * @return The default value of the settings entry.
     */
    private static int readDefaultValue(Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        // The resource text must be a decimal integer such as "5"; other text throws
        // NumberFormatException.
        return Integer.parseInt((String)context.getText(R.string.preference_app_start_count_default_value));
    }

    @Override
    public final void validate(Integer value) {
        super.validate(value);

        // Null is rejected, so read never returns null. A negative count fails here, including a
        // negative resource default during construction.
        if (value == null) {
            throw new SettingsException();
        } else if (value < 0) {
            throw new SettingsException("The validation of the app-start-count settings value failed, because \"" + value + "\" is negative.");
        }
    }
}
