package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.DateSettingsEntry;
import com.gn.common.exception.ArgumentNullException;

import java.util.Date;

/**
 * <p>
 * This class defines the first-app-start-date application setting.
 * </p>
 * <p>
 * This value defines a date, when the application was started the first time.
 * </p>
 */
public final class FirstAppStartDateSettingsEntry extends DateSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public FirstAppStartDateSettingsEntry(Context context) {
        // The default is built from a resource before the superclass constructor runs, and it is
        // validated there.
        super(context, R.string.preference_first_app_start_date_key, FirstAppStartDateSettingsEntry.readDefaultValue(context));
    }

    /**
     * <p>
     * Reads the default value of this settings entry.
     * </p>
     * @param context The context to get access to the preference values.
     * @return The default value of the settings entry.
     */
    private static Date readDefaultValue(Context context) {
        if (context == null) {
            throw new ArgumentNullException();
        }

        final String defaultValueText = (String)context.getText(R.string.preference_first_app_start_date_default_value);
        // The resource text is milliseconds since the epoch; for example, "1000" gives one second
        // after it. Non-numeric text throws NumberFormatException.
        final Date date = new Date(Long.parseLong(defaultValueText));

        return date;
    }

    @Override
    public final void validate(Date value) {
        super.validate(value);

        // Null is rejected, so a date is always returned by a successful read.
        if (value == null) {
            throw new SettingsException("The validation of the first-app-start-date settings value failed, because the passed value is null");
        }
    }
}
