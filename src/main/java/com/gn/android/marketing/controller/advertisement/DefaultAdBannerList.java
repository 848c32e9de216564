/*
 * Builds the banner list used for ads, holding a single Google banner whose unit id is read from a
 * settings entry backed by the app's meta-data bundle.
 */
package com.gn.android.marketing.controller.advertisement;

import android.content.Context;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.google.GoogleAdBannerView;
import com.gn.android.advertisement.google.setting.GoogleAdBannerIdSettingsEntry;
import com.gn.android.common.model.setting.BaseSettings;

/** The default sequential list of ad banners. */
public final class DefaultAdBannerList extends AdBannerList {

	/* CONSTRUCTOR */
	public DefaultAdBannerList(final Context context) {
		super(context, true);

		// The id is read once, when the list is constructed.
		final String bannerId = (new GoogleAdBannerIdSettingsEntry(context, BaseSettings.getMetaDataBundle(context))).read();
		final AdBannerView googleBanner = new GoogleAdBannerView(context, bannerId);
		
		this.add(googleBanner);
	}
}
