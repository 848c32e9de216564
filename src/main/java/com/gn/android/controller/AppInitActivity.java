/*
 * Runs the app's start-up sequence as a chain of child activities started for result: license
 * agreement, changelog, the app's entry activity, then optionally a marketing activity. On a fresh
 * creation it increments the stored start count and records the first start date. Each child's
 * result comes back through onActivityResult, which updates settings and calls showNextActivity
 * again, until the chain calls finish. The mainActivityStarted flag survives re-creation through
 * the saved instance state, so the entry activity is started only once per run. Flurry logging is
 * switched on or off depending on network connectivity at creation.
 */
package com.gn.android.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.model.AppRuntimeInfo;
import com.gn.android.model.Log;
import com.gn.android.model.app.App;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.android.model.network.NetworkManager;
import com.gn.android.model.scheduler.ActivityScheduler;
import com.gn.android.model.scheduler.DefaultActivityScheduler;
import com.gn.android.model.setting.AppSettings;
import com.gn.android.model.setting.AssetSettings;

import java.util.Date;

/**
 * This activity does the app initialization, e.g. it checks if the license agreement has been accepted already, and then
 * starts the next activity.
 * 
 */
public class AppInitActivity extends BaseActivity {
	// Constants
	// /////////

	protected static final int APP_ENTRY_ACTIVITY_REQUEST_CODE = 101;
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them and throws for
	 * any value not listed here.
	 */
	protected static final int CHANGELOG_REQUEST_CODE = 102;
	protected static final int LICENSE_AGREEMENT_REQUEST_CODE = 100;
	protected static final int MARKETING_REQUEST_CODE = 103;
	protected static final int TAP_FOR_TAP_APP_WALL_REQUEST_CODE = 104;
	/**
	 * Bundle key under which onSaveInstanceState stores the flag and onCreate reads it back after
	 * re-creation.
	 */
	private static final String MAIN_ACTIVITY_STARTED_KEY = "mainActivityStarted";

	// Fields
	// //////

	private boolean mainActivityStarted;

	// Methods
	// /////////

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			Log.verbose(getPackageName(), this.getPackageName() + " started.");

			// A re-created instance has its start counted already, and the activity it started
			// hands its result back to it.
			if (savedInstanceState == null) {
				// The count must be incremented before writeFirstAppStartDate runs, because that
				// method writes the date only when the freshly read count equals 1.
				this.writeAppStartCount();
				this.writeFirstAppStartDate();

				// Cleared on every new creation so showNextActivity starts the main activity once
				// before moving on.
				this.setMainActivityStarted(false);
				this.showNextActivity();
			} else
				this.setMainActivityStarted(savedInstanceState.getBoolean(MAIN_ACTIVITY_STARTED_KEY));
			
			
			// Connectivity is checked only here, so Flurry log settings stay as chosen at creation
			// even if the network changes later.
			NetworkManager networkManager = new NetworkManager(this.getApplicationContext()); 
			if (networkManager.isConnected()) {
				FlurryAgent.setLogEnabled(true);
				FlurryAgent.setLogEvents(true);
			} else {
				FlurryAgent.setLogEnabled(false);
				FlurryAgent.setLogEvents(false);
			}
			
			FlurryAgent.setCaptureUncaughtExceptions(false);
		} catch (Exception e) {
			// A creation failure is logged, shown to the user with a message from resources, and
			// reported to Flurry rather than rethrown.
			Log.error(this.getClass().getName(), "Activity create failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {
		// A failure while releasing the drawable manager is wrapped and rethrown only when no
		// fatal error has been flagged; once one has been flagged, the failure is dropped.
		Exception caughtException = null;

		try {
			super.onDestroy();

			try {
				this.getDrawableManager().release();
			} catch (Exception e) {
				caughtException = e;
			}

			if (caughtException != null)
				if (!this.isFatalErrorOccurred())
					throw new RuntimeException(caughtException.getMessage(), caughtException);
		} catch (Exception e) {
			if (!this.isFatalErrorOccurred())
				throw new RuntimeException(e.getMessage(), e);
			else
				FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onRestart() {
		try {
			super.onRestart();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.error(this.getClass().getName(), "Activity restart failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.error(this.getClass().getName(), "Activity start (onStart) failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			// Unlike onCreate, onStart and onResume, failures here are rethrown instead of shown
			// in a dialog.
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void onResume() {
		try {
			super.onResume();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			Log.error(this.getClass().getName(), "Activity resume failed", e);
			this.showErrorDialog((String) this.getText(R.string.activity_message004), e);
			FlurryAgent.onError(e.getClass().getName(), e.getMessage(), e.getClass().getName());
		}
	}

	@Override
	protected void onPause() {
		try {
			super.onPause();

			if (this.isFatalErrorOccurred())
				return;
		} catch (Exception e) {
			throw new RuntimeException(e.getMessage(), e);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putBoolean(MAIN_ACTIVITY_STARTED_KEY, this.isMainActivityStarted());
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each branch either persists a setting and re-enters showNextActivity, or calls finish,
		// which ends the chain.
		AppSettings settings = new AppSettings(this.getApplicationContext());

		switch (requestCode) {
		case LICENSE_AGREEMENT_REQUEST_CODE: {
			// Any result other than ACCEPTED, including the user backing out, finishes this
			// activity without storing acceptance.
			if (resultCode == LicenseAgreementResultCode.ACCEPTED.getId()) {
				settings.writeLicenseAccepted(true);
				this.showNextActivity();
			} else
				this.finish();
			break;
		}
		case APP_ENTRY_ACTIVITY_REQUEST_CODE: {
			// The flag was set when the entry activity was started, so this call moves on to the
			// crash check and the marketing step.
			this.showNextActivity();
			break;
		}
		case CHANGELOG_REQUEST_CODE: {
			// Clearing the flag makes the changelog appear only once, until something sets it
			// visible again.
			settings.writeChangelogVisible(false);

			this.showNextActivity();
			break;
		}
		// The marketing and tap-for-tap steps are the last in the chain, so their results always
		// finish this activity.
		case MARKETING_REQUEST_CODE: {
			this.finish();
			break;
		}
		case TAP_FOR_TAP_APP_WALL_REQUEST_CODE: {
			this.finish();
			break;
		}
		default: {
			throw new RuntimeException("onActivityResult could not be executed, because the passed requestCode is invalid.");
		}
		}
	}

	private boolean isMainActivityStarted() {
		return mainActivityStarted;
	}

	private void setMainActivityStarted(boolean mainActivityStarted) {
		this.mainActivityStarted = mainActivityStarted;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return true;
	}

	private void writeFirstAppStartDate() {
		AppSettings settings = new AppSettings(this.getApplicationContext());
		Date dateNow = new Date();

		int appStartCount = settings.readAppStartCount();

		// With count 1 (the first start since counting began) the current date is stored; later
		// starts leave it untouched.
		if (appStartCount == 1)
			settings.writeFirstAppStartDate(dateNow);
	}

	private void writeAppStartCount() {
		AppSettings settings = new AppSettings(this.getApplicationContext());
		int appStartCount = settings.readAppStartCount();
		// Read then write, so the count goes from n to n+1 per fresh creation; re-created
		// instances skip this.
		settings.writeAppStartCount(appStartCount + 1);
	}

	/**
	 * Checks run in a fixed order, each step launching one activity or finishing. For example, on
	 * a first run: no license, so LicenseAgreementActivity; after acceptance, the changelog if
	 * visible; then the entry activity with the flag set; on its return the app finishes if it
	 * crashed, or else shows a marketing activity if the asset setting enables it.
	 */
	private void showNextActivity() {
		AppSettings settings = new AppSettings(this.getApplicationContext());

		if (!settings.readLicenseAccepted()) {
			Intent intent = new Intent(AppInitActivity.this, LicenseAgreementActivity.class);
			this.startActivityForResult(intent, LICENSE_AGREEMENT_REQUEST_CODE);
		} else if (settings.readChangelogVisible()) {
			Intent intent = new Intent(AppInitActivity.this, ChangelogActivity.class);
			this.startActivityForResult(intent, CHANGELOG_REQUEST_CODE);
		}else if (!this.isMainActivityStarted()) {
			this.startMainActivity();
			this.setMainActivityStarted(true);
		} else if (AppRuntimeInfo.isAppCrashed())
			this.finish();
		else {
			AssetSettings assetSettings = new AssetSettings(this.getApplicationContext()); 
			boolean showMarketingActivity = assetSettings.readShowMarketingActivity();

			if (showMarketingActivity) {
				// The scheduler picks which marketing activity class to launch, based on the app
				// start count passed in below.
				ActivityScheduler scheduler = this.createMarketingActivityScheduler();
				Class<? extends Activity> clasz = scheduler.schedule();

				Intent intent = new Intent(AppInitActivity.this, clasz);
				this.startActivityForResult(intent, MARKETING_REQUEST_CODE);
			} else
				this.finish();
		}
	}

	/**
	 * Subclasses can override this to change how the marketing activity is chosen.
	 */
	protected ActivityScheduler createMarketingActivityScheduler() {
		AppSettings settings = new AppSettings(this.getApplicationContext());
		int appStartCount = settings.readAppStartCount();

		return new DefaultActivityScheduler(appStartCount, this.getApplicationContext());
	}

	@Override
	protected ImageManager createDrawableManager() {
		// The image manager created here is the one released in onDestroy.
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}

	/**
	 * Override this method if another main activity should be started.
	 */
	protected void startMainActivity() {
		App app = new App(this.getApplicationContext());
		// The entry activity class comes from App, so this base flow launches whatever entry
		// activity App reports.
		Intent intent = new Intent(AppInitActivity.this, app.readAppEntryActivity());
		this.startActivityForResult(intent, APP_ENTRY_ACTIVITY_REQUEST_CODE);
	}
}
