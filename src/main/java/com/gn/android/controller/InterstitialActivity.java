/*
 * Loads a full-screen AdMob interstitial using an id read from asset settings. It shows the ad as
 * soon as it arrives and finishes when the ad is dismissed or fails to load. Before Honeycomb the
 * title bar is removed. Each lifecycle override writes a debug log line only while no fatal error
 * is recorded, and a failure in create, resume, pause, restart, start or stop sets the fatal flag.
 * Failures in create, resume, restart and start are shown in the error dialog, those in pause and
 * stop are rethrown, and a destroy failure is rethrown only if the flag was not already set.
 */
package com.gn.android.controller;

import android.os.Bundle;
import android.view.Menu;
import android.view.Window;

import com.gn.android.common.R;
import com.gn.android.model.Log;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.android.model.setting.AssetSettings;
import com.gn.android.model.version.AndroidVersion;
import com.gn.android.model.version.AndroidVersionManager;
import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.InterstitialAd;

/**
 * Activity which loads and shows an interstitial ad.
 */
public class InterstitialActivity extends BaseActivity implements AdListener {
	/**
	 * Set in onCreate and compared by identity in onReceiveAd.
	 */
	private InterstitialAd interstitial;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		try {
			// requestWindowFeature must come before any content is set, and super.onCreate sets
			// the base layout, so this check runs first.
			if (AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK11_HONEYCOMB.getSdkNumber()) {
				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			super.onCreate(savedInstanceState);
			Log.debug(this.getClass().getName(), "Calling onCreate");

			AssetSettings settings = new AssetSettings(this.getApplicationContext());
			String interstitialId = settings.readAdMobInterstitialId();
			// A null id becomes an exception, which the catch below records as fatal.
			if (interstitialId == null) {
				throw new RuntimeException(
						"The interstitial activity could not been created, because the AdMob interstitial id is null. Please set the interstitial id in the manifest file.");
			}

			// Create the interstitial.
			this.interstitial = new InterstitialAd(this, interstitialId);

			// Create ad request.
			AdRequest adRequest = new AdRequest();

			// Begin loading your interstitial.
			this.interstitial.loadAd(adRequest);
			// Registered after loadAd; onReceiveAd shows the ad once it arrives. The activity
			// displays nothing of its own and finishes when the ad is dismissed or fails to load.
			this.interstitial.setAdListener(this);
		} catch (Exception ex) {
			Log.error(this.getClass().getName(), "Activity create failed", ex);
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), ex);
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			Log.debug(this.getClass().getName(), "Calling onDestroy");
		} catch (Exception ex) {
			// If the flag is already set, a destroy failure is dropped silently. Otherwise the
			// flag is set and the failure is rethrown.
			if (this.isFatalErrorOccurred() == false) {
				this.setFatalErrorOccurred(true);
				throw new RuntimeException(ex.getMessage(), ex);
			}
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			if (this.isFatalErrorOccurred() == false) {
				Log.debug(this.getClass().getName(), "Calling onResume");
			}
		} catch (Exception ex) {
			Log.error(this.getClass().getName(), "Activity resume failed", ex);
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message004), ex);
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();
			if (this.isFatalErrorOccurred() == false) {
				Log.debug(this.getClass().getName(), "Calling onPause");
			}
		} catch (Exception ex) {
			this.setFatalErrorOccurred(true);
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	@Override
	protected void onRestart() {

		try {
			super.onRestart();
			if (this.isFatalErrorOccurred() == false) {
				Log.debug(this.getClass().getName(), "Calling onRestart");
			}
		} catch (Exception ex) {
			Log.error(this.getClass().getName(), "Activity restart failed", ex);
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), ex);
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			if (this.isFatalErrorOccurred() == false) {
				Log.debug(this.getClass().getName(), "Calling onStart");
			}
		} catch (Exception ex) {
			Log.error(this.getClass().getName(), "Activity start (onStart) failed", ex);
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), ex);
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();
			if (this.isFatalErrorOccurred() == false) {
				Log.debug(this.getClass().getName(), "Calling onStop");
			}
		} catch (Exception ex) {
			this.setFatalErrorOccurred(true);
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	@Override
	protected ImageManager createDrawableManager() {
		// A mock manager satisfies the base class's drawable loading; this screen has no drawables
		// of its own.
		return new MockImageManager(this.getResources(), getWindowManager());
	}

	@Override
	public void onReceiveAd(Ad ad) {
		// Only the ad this activity created is shown; any other ad reported here is ignored.
		if (ad == this.interstitial) {
			this.interstitial.show();
		}
	}

	/**
	 * A dismissed ad or a failed load finishes the activity; the other callbacks need no handling.
	 */
	@Override
	public void onDismissScreen(Ad ad) {
		this.finish();
	}

	@Override
	public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode errorCode) {
		this.finish();
	}

	@Override
	public void onLeaveApplication(Ad ad) {
	}

	@Override
	public void onPresentScreen(Ad ad) {
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// false to hide my menu, true to show
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		// Returning true lets the menu open although no items were added.
		return true;
	}

}
