/*
 * Registers the application's default settings entries and offers typed getters for some of them.
 * The constructor lets BaseSettings set up the context and the shared metadata bundle. It then
 * creates one entry object per setting and hands each to put, passing the metadata bundle as a
 * second argument to the entries whose constructors take it. Each getter looks its entry up by a
 * string resource id through get and casts the result to the concrete entry type.
 */
package com.gn.android.common.model.setting;

import android.content.Context;
import android.os.Bundle;

import com.gn.android.common.R;
import com.gn.android.common.model.setting.entry.specific.AppStartCountSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.EndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FirstAppStartDateSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FlurryBannerIdSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.FlurryIdSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.GoogleAnalyticsTrackingId;
import com.gn.android.common.model.setting.entry.specific.IsChangelogVisibleSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsFlurryEnabled;
import com.gn.android.common.model.setting.entry.specific.IsLicenseAcceptedSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsProVersionExistsSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsProVersionSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.IsUsageStatisticsTrackingEnabled;
import com.gn.android.common.model.setting.entry.specific.ProVersionPackageSettingsEntry;
import com.gn.android.common.model.setting.entry.specific.ShowEndActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.StartActivitySettingsEntry;
import com.gn.android.common.model.setting.entry.specific.SupportEmailAddressSettingsEntry;

/**
 * <p>The default application settings, which consist of the default settings of the android framework and/or the
 * application-specific settings.</p>
 */
public class Settings extends BaseSettings {

	/*
	 * Constructor
	 */
	public Settings(Context context) {
		// super.context and BaseSettings.metaDataBundle are read only after this call, and every
		// entry below is built from them.
		super(context);

        /*
         * Load the default entries
         */
		Context applicationContext = super.context;
		// metaDataBundle is reached through the class name, so it is a static field, and every
		// Settings instance passes that same bundle to its entries.
		Bundle metaDataBundle = BaseSettings.metaDataBundle;

        // General settings
		put(new AppStartCountSettingsEntry(applicationContext));
        put(new IsChangelogVisibleSettingsEntry(applicationContext));
		put(new FirstAppStartDateSettingsEntry(applicationContext));

        // Flurry settings
		put(new FlurryBannerIdSettingsEntry(applicationContext, metaDataBundle));
		put(new FlurryIdSettingsEntry(applicationContext, metaDataBundle));

		put(new IsProVersionSettingsEntry(applicationContext, metaDataBundle));
		put(new IsLicenseAcceptedSettingsEntry(applicationContext));
		put(new IsProVersionExistsSettingsEntry(applicationContext, metaDataBundle));
		put(new ProVersionPackageSettingsEntry(applicationContext, metaDataBundle));

		// The start activity, end activity, show end activity, Flurry id, Flurry banner id and
		// Google Analytics tracking id entries are registered in this constructor but have no
		// typed getter in this class.
		put(new StartActivitySettingsEntry(applicationContext, metaDataBundle));
		put(new SupportEmailAddressSettingsEntry(applicationContext, metaDataBundle));
        put(new IsUsageStatisticsTrackingEnabled(applicationContext));
        put(new IsFlurryEnabled(applicationContext));
        put(new GoogleAnalyticsTrackingId(applicationContext, metaDataBundle));
		put(new EndActivitySettingsEntry(applicationContext, metaDataBundle));
		put(new ShowEndActivitySettingsEntry(applicationContext, metaDataBundle));
	}


    /*
     * Methods
     */
    public final AppStartCountSettingsEntry getAppStartCount() {
        // If get returns an object of another type for this resource id, the cast throws
        // ClassCastException, so each id must stay paired with the entry type its getter casts to.
        return (AppStartCountSettingsEntry) get(R.string.preference_app_start_count_key);
    }

    public final IsChangelogVisibleSettingsEntry getIsChangelogVisible() {
        // Like every getter below, this one repeats the lookup and cast with its own resource id,
        // so renaming an id or swapping an entry class means changing both the constructor and the
        // matching getter.
        return (IsChangelogVisibleSettingsEntry) get(R.string.preference_is_changelog_visible_key);
    }

    public final IsProVersionSettingsEntry getIsProVersion() {
        return (IsProVersionSettingsEntry) get(R.string.preference_is_pro_version_key);
    }

    public final IsLicenseAcceptedSettingsEntry getIsLicenseAccepted() {
        return (IsLicenseAcceptedSettingsEntry) get(R.string.preference_is_license_accepted_key);
    }

    public final IsProVersionExistsSettingsEntry getIsProVersionExists() {
        return (IsProVersionExistsSettingsEntry) get(R.string.preference_pro_version_exists_key);
    }

    public final ProVersionPackageSettingsEntry getProVersionPackage() {
        return (ProVersionPackageSettingsEntry) get(R.string.preference_pro_version_package_key);
    }

    public final SupportEmailAddressSettingsEntry getSupportEmailAddress() {
        return (SupportEmailAddressSettingsEntry) get(R.string.preference_support_email_address_key);
    }

    public final IsUsageStatisticsTrackingEnabled getIsUsageStatisticsTrackingEnabled() {
        return (IsUsageStatisticsTrackingEnabled) get(R.string.preference_is_usage_statistics_enabled_key);
    }

    public final IsFlurryEnabled getIsFlurryEnabled() {
        return (IsFlurryEnabled) get(R.string.preference_is_flurry_enabled_key);
    }
}
