/*
 * Adds marketing items (rate, get pro version, share, developer apps) to the options menu of the
 * ad-supported base activity and handles their selection. onCreateDelegate builds the
 * MarketingSettings that onCreateOptionsMenuDelegate later reads, so it must run before the menu
 * is created or the settings field is still null. Menu creation first checks the pro-version flag,
 * then inflates the common marketing menu and removes the rating and pro-version items when their
 * settings disable them. Selection handling compares the item id against the four marketing ids
 * and otherwise keeps whatever the superclass reported.
 */
package com.gn.android.marketing.controller;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.gn.android.advertisement.BaseAdActivity;
import com.gn.android.common.controller.proversion.ProVersionAvailabilityDialog;
import com.gn.android.common.model.app.AppWebsiteOpener;
import com.gn.android.common.model.proversion.ProVersionAvailabilityEnum;
import com.gn.android.marketing.controller.app.DeveloperAppsActivity;
import com.gn.android.marketing.controller.setting.IsRatingEnabledSettingsEntry;
import com.gn.android.marketing.controller.setting.MarketingSettings;
import com.gn.android.marketing.lib.R;
import com.gn.android.marketing.model.marketing.RecommendationManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.Locale;

/** The base marketing activity adds the marketing menu items to the {@link BaseAdActivity}:  <br>
 * 																												<p/> - rating <br>
 * 																												 		 - pro version <br>
 * 																												 		 - sharing <br>
 * 																												 		 - developer apps
 * 
 * @see {@link BaseAdActivity} */
public abstract class BaseMarketingActivity extends BaseAdActivity {
	
	/* PROPERTY */	
	/** A connection to all marketing settings. */
	private MarketingSettings settings;

	/* OVERRIDDEN METHODS */
	
	@Override
	protected void onCreateDelegate(final Bundle savedInstanceState) {
		super.onCreateDelegate(savedInstanceState);		
		
		this.settings = new MarketingSettings(this);
	}
	
	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	@Override
	protected boolean onCreateOptionsMenuDelegate(final Menu menu) {
		boolean processed = super.onCreateOptionsMenuDelegate(menu);
		
		final MarketingSettings settings = this.settings;

		// A pro version returns the superclass result without inflating anything, so none of the
		// marketing items appear.
		if (settings.getIsProVersion().read()) // no menu required, if this version is a pro version
			return processed;

		// Inflate menu resource file.
		if (menu == null)
			throw new ArgumentNullException();
		// All marketing items are inflated together, and the checks below remove the ones whose
		// settings turn them off.
		this.getMenuInflater().inflate(R.menu.menu_marketing_common, menu);

		// The cast relies on the entry stored under this key being an
		// IsRatingEnabledSettingsEntry; any other type throws ClassCastException.
		if (!((IsRatingEnabledSettingsEntry) settings.get(R.string.preference_is_rating_enabled_key)).read()) {
			final MenuItem rateItem = menu.findItem(R.id.menu_item_marketing_rate);
			// A missing item means the menu resource and this code disagree, so creation fails
			// loudly instead of skipping the removal.
			if (rateItem == null)
				throw new RuntimeException("The menu could not been created, because the rate menu item could not been found.");
			menu.removeItem(rateItem.getItemId());
		}

		if (!settings.getIsProVersionExists().read()) {
			final MenuItem getProVersionItem = menu.findItem(R.id.menu_item_marketing_get_pro_version);
			if (getProVersionItem == null)
				throw new RuntimeException("The menu could not been created, because the \"get pro version\" menu item could not been found.");
			menu.removeItem(getProVersionItem.getItemId());
		}
		
		// Once the marketing menu is inflated the method reports it as processed, whatever the
		// superclass returned.
		processed = true;
		
		return processed;
	}
	
	@Override
	protected boolean onOptionsItemSelectedDelegate(final MenuItem item) {
		// The superclass result is kept when no marketing id matches, so items the base class
		// handled still count as processed.
		boolean processed = super.onOptionsItemSelectedDelegate(item);

		if (item.getItemId() == R.id.menu_item_marketing_rate) {			
			(new AppWebsiteOpener(this)).tryOpen();		
			processed = true;

		} else if (item.getItemId() == R.id.menu_item_marketing_get_pro_version) {

			// The device's default locale decides the country; where the pro version is
			// unavailable, a dialog explains this instead of opening the store.
			if (ProVersionAvailabilityEnum.isProVersionAvailableInCountry(Locale.getDefault()))
				(new AppWebsiteOpener(this)).openProVersionInAppStore();
			else {
				final ProVersionAvailabilityDialog proVersionAvailableInDeviceCountryDialog = new ProVersionAvailabilityDialog(this);
				proVersionAvailableInDeviceCountryDialog.show();
			}

			processed = true;
			
		} else if (item.getItemId() == R.id.menu_item_marketing_share) {
			// The recommendation manager gets the application context, while the resulting chooser
			// is started from this activity.
			final Intent shareAppIntent = (new RecommendationManager(this.getApplicationContext())).createShareIntentWithChooser();
			this.startActivity(shareAppIntent);

			processed = true;
			
		} else if (item.getItemId() == R.id.menu_item_marketing_developer_apps) {
			final Intent showDevelopersAppsIntent = new Intent(this, DeveloperAppsActivity.class);
			this.startActivity(showDevelopersAppsIntent);
			
			processed = true;
		}
		
		return processed;
	}
}
