package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * <p>
 * This class defines the is-usage-statistics-enabled setting.<br>
 * <br>
 * This settings entry should store if analytic and tracking tools are allowed to track this application. When this settings
 * value is set to true, analytic and tracking tools are allowed to track this application. When this settings value is
 * set to false, analytic and tracking tools are not allowed to track this application.
 * </p>
 */
public final class IsUsageStatisticsTrackingEnabled extends BooleanSettingsEntry {

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public IsUsageStatisticsTrackingEnabled(Context context) {
        // The default comes from a boolean resource: "true" in any case enables tracking, and all
        // other text disables it.
        super(context, R.string.preference_is_usage_statistics_enabled_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_usage_statistics_enabled_default_value, context), true);
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        // Null is rejected. IsFlurryEnabled relies on a non-null result when it unboxes this value
        // in its && expression.
        if (value == null) {
            throw new SettingsException("The validation of the value for setting with the key \"" + this.key + "\" failed, because the passed value is null");
        }
    }
}
