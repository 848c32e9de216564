package com.gn.android.marketing.controller;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.ViewGroup;

import com.gn.android.advertisement.AdBannerList;
import com.gn.android.advertisement.AdBannerView;
import com.gn.android.advertisement.BaseAdActivity;
import com.gn.android.advertisement.SequentialAdBannerView;
import com.gn.android.advertisement.setting.AdvertisingSettings;
import com.gn.android.common.model.app.App;
import com.gn.android.common.model.setting.Settings;
import com.gn.android.marketing.controller.advertisement.DefaultAdBannerList;
import com.gn.android.marketing.controller.advertisement.DeveloperAppsAdBannerView;
import com.gn.android.marketing.lib.R;

/** The marketing activity lists all parts of the marketing.  */
public class MarketingActivity extends BaseAdActivity {

	/* PROPERTIES */
	// MODEL
	/** The page adapter. */
	private MarketingPagerAdapter pageAdapter;

	/* OVERRIDDEN METHODS */
	@Override
	protected final void onCreateDelegate(final Bundle savedInstanceState) {
		super.onCreateDelegate(savedInstanceState);
		
		// The layout must be set before the findViewById calls below, which would otherwise find
		// nothing.
		this.setContentView(R.layout.activity_marketing);

		// retrieve app data
		final App app = new App(this); // this could take some time;
		// The app details are loaded on the calling thread before the name is read for the title.
		app.loadInfos();
		this.setTitle(app.getName());

		// setup toolbar (title <is set by setSupportActionBar that is called lateral>)		
		final Toolbar toolbar = (Toolbar) this.findViewById(R.id.activity_marketing_toolbar);
		toolbar.setTitle("");
		this.setSupportActionBar(toolbar);

		// setup page adapter and tab layout (tab layout can only been setup with a viewpager and a page adapter)
		final MarketingPagerAdapter pageAdapter = new MarketingPagerAdapter(this.getApplicationContext(), this.getSupportFragmentManager());
		final ViewPager viewPager =  (ViewPager) this.findViewById(R.id.activity_marketing_pager);
		// The adapter must be set before setupWithViewPager, because the tabs are built from the
		// pager's pages.
		viewPager.setAdapter(pageAdapter);
		this.pageAdapter = pageAdapter;
		
		final TabLayout tabLayout = (TabLayout) this.findViewById(R.id.activity_marketing_tablayout);
		tabLayout.setupWithViewPager(viewPager);		

		// check, if an ad view should been showed
		final Settings baseSettings = new Settings(this.getApplicationContext()); // it be only, if this doesn't a pro version
		final AdvertisingSettings advertisingSettings = new AdvertisingSettings(this.getApplicationContext()); // it can only been showed, if advertisings are enabled
		
		final boolean isProVersion = baseSettings.getIsProVersion().read();
		final Boolean isAdsEnabled = advertisingSettings.getIsAdsEnabled().read();
		// The ad view is enabled only for a non-pro version with ads enabled. isAdsEnabled is a
		// Boolean, so a null value would throw on unboxing here.
		this.isAdViewEnabled = !isProVersion && isAdsEnabled;
	}	
	
	@Override
	protected final void onResumeDelegate() {
		super.onResumeDelegate();		
		
		// start ad view
		this.adView.start();
	}
	
	@Override
	protected final void onPauseDelegate() {
		super.onPauseDelegate();		
		
		// pause ad view
		this.adView.pause();
	}
	
	@Override
	protected final void freeResources() {
		super.freeResources();
		
		// The ad view may not exist when resources are freed, hence the null check.
		if (this.adView != null)
			this.adView.destroy();
	}
	
	@Override
	protected final AdBannerView createAdBannerView() {		
		final AdBannerList banners = new DefaultAdBannerList(this);
		final DeveloperAppsAdBannerView offlineBanner = new DeveloperAppsAdBannerView(this);
		
		// The Google banner list runs in sequence, and the developer apps banner is passed as the
		// offline banner.
		return new SequentialAdBannerView(this, banners, offlineBanner);
	}	
	
	@Override
	protected final ViewGroup createAdContainerView() {
		// The container belongs to activity_marketing, so setContentView in onCreateDelegate must
		// have run first.
		return (ViewGroup) this.findViewById(R.id.activity_marketing_ad_view_container);
	}
}
