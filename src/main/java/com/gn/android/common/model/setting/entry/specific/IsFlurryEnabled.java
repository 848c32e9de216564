package com.gn.android.common.model.setting.entry.specific;

import android.content.Context;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.SettingsException;
import com.gn.android.common.model.setting.entry.BooleanSettingsEntry;

/**
 * <p>
 * This class defines the is-flurry-enabled application setting.
 * </p>
 * <p>
 * If this value is true, Flurry can track this application. If this value is false, Flurry can't track this application.
 * </p>
 */
public final class IsFlurryEnabled extends BooleanSettingsEntry {

    private final IsUsageStatisticsTrackingEnabled isUsageStatisticsTrackingEnabled;

    /**
     * Creates a new instance of this class.
     * @param context The context which is needed to get access to the preference manager.
     */
    public IsFlurryEnabled(Context context) {
        super(context, R.string.preference_is_flurry_enabled_key, BooleanSettingsEntry.readResourceValue(R.string.preference_is_flurry_enabled_default_value, context), true);
        // This is assigned only after the superclass constructor returns. That constructor calls
        // validate, which does not use this field.
        this.isUsageStatisticsTrackingEnabled = new IsUsageStatisticsTrackingEnabled(context);
    }

    @Override
    public final Boolean read() {
        // The operator short-circuits: when usage statistics tracking is disabled, this entry's
        // own stored value is not read, and the result is false.
        return this.isUsageStatisticsTrackingEnabled.read() && super.read();
    }

    @Override
    public final void validate(Boolean value) {
        super.validate(value);

        // Null is rejected, so both operands of read unbox safely.
        if (value == null) {
            throw new SettingsException("The validation of the value for setting with the key \"" + this.key + "\" failed, because the passed value is null");
        }
    }
}
