/*
 * Common base for the app's activities. On create it installs a base layout, picks a drawable
 * density and loads drawables through the manager a subclass supplies, then shows or hides a debug
 * density label. A one-way fatal-error flag is read by the lifecycle and menu methods. Once it is
 * set, no Flurry session is started or ended, the common options menu is not built, and menu
 * selections are swallowed. Most failures are logged, shown in a bug report dialog and sent to
 * Flurry. Stop failures, and destroy failures that occur without a prior fatal error, are rethrown
 * instead.
 */
package com.gn.android.controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ShareActionProvider;

import com.flurry.android.FlurryAgent;
import com.gn.android.common.R;
import com.gn.android.controller.dialog.BugReportDialog;
import com.gn.android.controller.dialog.ContactDialog;
import com.gn.android.controller.menu.InformationActivity;
import com.gn.android.model.AppRuntimeInfo;
import com.gn.android.model.Debug;
import com.gn.android.model.app.AppWebsiteOpener;
import com.gn.android.model.image.ImageDpi;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.marketing.Recommender;
import com.gn.android.model.screen.ScreenOrientation;
import com.gn.android.model.screen.ScreenOrientationType;
import com.gn.android.model.setting.AppSettings;
import com.gn.android.model.version.AndroidVersion;
import com.gn.android.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

import java.util.Date;

/**
 * Base activity which from which every activity of the app should inherit.
 */
public abstract class BaseActivity extends Activity {

	/**
	 * Created and stored in initBaseDrawables and released in onDestroy. If onCreate fails before
	 * it is set, the release in onDestroy throws, and that throw is only reported because the
	 * fatal flag is then already set.
	 */
	private ImageManager drawableManager;

	// define it here because if there were a error in onCreate this is check in onDestroy
	private boolean fatalErrorOccurred;

	public ImageManager getDrawableManager() {
		return drawableManager;
	}

	/**
	 * Rejecting null keeps onDestroy's release call working once a manager has been stored.
	 */
	public void setDrawableManager(ImageManager drawableManager) {
		if (drawableManager == null) {
			throw new ArgumentNullException();
		}

		this.drawableManager = drawableManager;
	}

	public boolean isFatalErrorOccurred() {
		return fatalErrorOccurred;
	}

	/**
	 * The flag only moves forward. Setting true is always accepted, even when it is already true.
	 * Setting false while it is still false does nothing. Setting false after true throws
	 * IllegalArgumentException.
	 */
	public void setFatalErrorOccurred(boolean fatalErrorOccurred) {
		if (fatalErrorOccurred == false) {
			if (this.fatalErrorOccurred == true) {
				throw new IllegalArgumentException(
						"The fata error occurred field could not been set to false, because it was already set to true.");
			}
		}

		this.fatalErrorOccurred = fatalErrorOccurred;
	}

	/**
	 * This sets the base layout, the 32-bit window format and the drawables, so a subclass's later
	 * setContentView replaces the base layout. Failures are recorded as fatal, shown and reported,
	 * not rethrown, so the activity stays alive.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);

			// initBase runs against this base layout, so initDensityLabel finds the base image
			// view before any subclass layout replaces it.
			setContentView(R.layout.base_activity);
			initBase();
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity create failed", ex);
			// The flag is set before the dialog opens, so onStart and onStop skip the Flurry
			// session and the options menu stays empty.
			this.setFatalErrorOccurred(true);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	@Override
	protected void onDestroy() {
		try {
			super.onDestroy();
			// Release is reached only after super.onDestroy succeeds. A failure here, including a
			// null manager, is rethrown unless a fatal error was already recorded, in which case
			// it is only reported to Flurry.
			getDrawableManager().release();
		} catch (Exception ex) {
			if (this.isFatalErrorOccurred() == false) {
				throw new RuntimeException(ex.getMessage(), ex);
			} else {
				FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
			}
		}
	}

	@Override
	protected void onStart() {
		try {
			super.onStart();
			// Both conditions must hold. getFlurryId is evaluated once for the check and again for
			// the call.
			if (this.isFatalErrorOccurred() == false && getFlurryId() != null) {
				FlurryAgent.onStartSession(this, getFlurryId());
			}
		} catch (Exception ex) {
			Log.e(getClass().getName(), "Activity start (onStart) failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), ex);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());
		}
	}

	@Override
	protected void onStop() {
		try {
			super.onStop();

			// Unlike onStart, no id check is made here; only the fatal flag decides whether the
			// session is ended.
			if (this.isFatalErrorOccurred() == false) {
				FlurryAgent.onEndSession(this);
			}
		} catch (Exception ex) {
			// Any stop failure, including one from Flurry, is rethrown as a RuntimeException
			// rather than shown.
			throw new RuntimeException(ex.getMessage(), ex);
		}
	}

	private void initBase() {
		// set bit depth to 32 bit
		getWindow().setFormat(PixelFormat.RGBA_8888);

		// Drawables load before the label is set up. A fatal drawable failure sets the flag but
		// does not stop initDensityLabel from running.
		initBaseDrawables();
		initDensityLabel();
	}

	/**
	 * Loads the base drawables
	 */
	protected void initBaseDrawables() {
		// The density is resolved in up to three steps: the value saved in app settings, else the
		// screen's current density, else MDPI. Each fallback shows a dialog with a continue button
		// and reports to Flurry, but none is fatal.
		ImageDpi supportedDpi;

		// load best supported drawable dpi
		try {
			AppSettings appSettings = new AppSettings(getApplicationContext());
			String dpiName = appSettings.readMaxSupportedDrawableDpi();
			supportedDpi = ImageDpi.find(dpiName);

			// A null lookup result, for example when no value was saved, is turned into an
			// exception so it takes the same fallback path as a read failure.
			if (supportedDpi == null) {
				throw new RuntimeException(
						"The max supported drawable dpi could not be loaded, because the loaded value is invalid. Maybe the there is no value saved.");
			}
		} catch (Exception ex) {
			String exceptionMessage = "Loading max supported drawable dpi failed.";
			Log.e(getClass().getName(), exceptionMessage);
			showErrorDialog((String) this.getText(R.string.activity_message013), ex, true, false);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());

			// try to get the current screen dpi
			try {
				DisplayMetrics metrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(metrics);
				supportedDpi = ImageDpi.fromDisplayMetricsDpi(metrics.densityDpi);
			}

			catch (Exception exCurrentScreenDpiFailed) {
				String currentScreenDpiFailedMessage = "Retrieving defaul drawable dpi failed.";
				Log.e(getClass().getName(), currentScreenDpiFailedMessage);
				showErrorDialog((String) this.getText(R.string.activity_message012), exCurrentScreenDpiFailed, true, false);

				// This is the last resort, used when even the display metrics cannot be read.
				supportedDpi = ImageDpi.MDPI;

				FlurryAgent.onError(exCurrentScreenDpiFailed.getClass().getName(), exCurrentScreenDpiFailed.getMessage(),
						exCurrentScreenDpiFailed.getClass().getName());
			}
		}

		// read base drawables
		ImageManager loadedDrawableManager = this.createDrawableManager();
		// The manager is stored before loading so onDestroy can release it even when both loads
		// fail. A null from createDrawableManager throws here, outside any catch in this method,
		// and ends in onCreate's catch.
		this.setDrawableManager(loadedDrawableManager);
		try {
			// Throwable is caught, so errors as well as exceptions from loading lead to the
			// alternative-dpi retry.
			loadedDrawableManager.load(supportedDpi);
		} catch (Throwable ex) {
			String exceptionMessage = "Loading of drawables failed.";
			Log.e(getClass().getName(), exceptionMessage);

			FlurryAgent.onError(ex.getClass().getName(), ex.getMessage(), ex.getClass().getName());

			// try to load alternative drawables
			try {
				loadedDrawableManager.loadWithAlternativeDpi();
				String alternativeExceptionMessage = (String) this.getText(R.string.activity_message007);
				// This dialog appears only after loadWithAlternativeDpi succeeds. If the retry
				// throws, the fatal branch below runs instead.
				showErrorDialog(alternativeExceptionMessage, ex);
			} catch (Exception exAlternative) {
				String exceptionMessage2 = "Loading of alternative drawables failed.";
				Log.e(getClass().getName(), exceptionMessage2);

				// Only a failure of both loads is fatal. The dialog then offers a close button and
				// no continue button.
				setFatalErrorOccurred(true);
				showErrorDialog((String) this.getText(R.string.activity_message005), exAlternative, false, true);

				FlurryAgent.onError(exAlternative.getClass().getName(), exAlternative.getMessage(),
						exAlternative.getClass().getName());
			}
		}
	}

	protected void showErrorDialog(final Throwable exception) {
		// The exception's own message is passed on, so an exception whose message is null makes
		// the four-argument overload throw ArgumentNullException.
		this.showErrorDialog(exception.getMessage(), exception, true, false);
	}

	protected void showErrorDialog(final String message, final Throwable exception) {
		this.showErrorDialog(message, exception, true, false);
	}

	/**
	 * Both message and exception are required. The two shorter overloads default to continue shown
	 * and close hidden, and the dialog also receives the app start time.
	 */
	protected void showErrorDialog(final String message, final Throwable exception, final boolean showContinueButton,
			final boolean showCloseButton) {
		if (message == null) {
			throw new ArgumentNullException();
		}
		if (exception == null) {
			throw new ArgumentNullException();
		}

		Date appStartDate = AppRuntimeInfo.getAppStartDate();
		BugReportDialog dialog = new BugReportDialog("Problem", message, exception, this, appStartDate, showContinueButton,
				showCloseButton);
		dialog.show();
	}

	/**
	 * Returns null when the key or the whole manifest meta-data is absent. An unknown own package name
	 * is wrapped in a RuntimeException.
	 */
	private String getFlurryId() {
		final ApplicationInfo applicationInfo;
		try {
			// GET_META_DATA makes the package manager fill in metaData; without it that field is
			// null and no id would be found.
			applicationInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException ex) {
			throw new RuntimeException(ex.getMessage(), ex);
		}

		// The meta-data key name comes from a string resource, so the manifest entry must use that
		// same name.
		String idsFlurryIdKey = (String) this.getText(R.string.settings_ids_flurryId);
		final String flurryId = applicationInfo.metaData == null ? null : applicationInfo.metaData.getString(idsFlurryIdKey);

		return flurryId;
	}

	protected void setScreenOrientation(ScreenOrientationType orientation) {
		ScreenOrientation screenOrientation = new ScreenOrientation(this);
		screenOrientation.setScreenOrientation(orientation, this);
	}

	private void initDensityLabel() {
		try {
			ImageView imageDensity = (ImageView) this.findViewById(R.id.base_activity_image_density);
			// A layout without the image view is tolerated. INVISIBLE hides the label but keeps
			// its space in the layout.
			if (imageDensity != null) {
				if (Debug.isDensityLabelVisible()) {
					imageDensity.setVisibility(View.VISIBLE);
				} else {
					imageDensity.setVisibility(View.INVISIBLE);
				}
			}
		} catch (Exception ex) {
			Log.e(this.getClass().getName(), "Setting density label image failed.");
			// Unlike the drawable fallbacks, a failure here is fatal, and the dialog shows only a
			// close button.
			setFatalErrorOccurred(true);
			String message = (String) this.getText(R.string.base_activity_message021);
			this.showErrorDialog(message, ex, false, true);
		}
	}

	@Override
	@SuppressLint("NewApi")
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			super.onCreateOptionsMenu(menu);
			Log.d(getClass().getName(), "Calling onCreateOptionsMenu");

			// only build the menu if no fatal error occurred
			if (this.isFatalErrorOccurred() == false) {
				MenuInflater inflater = getMenuInflater();
				inflater.inflate(R.menu.menu_common, menu);

				// check if the menu is available
				if (menu != null) {
					// ShareActionProvider exists from SDK 14. The share intent is attached to the
					// item only there, while selecting the share item is otherwise handled in
					// onOptionsItemSelected by starting ShareActivity.
					if (AndroidVersionManager.getCurrentSdkVersion() >= AndroidVersion.SDK14_ICE_CREAM_SANDWICH.getSdkNumber()) {
						String applicationName = (String) this.getText(R.string.app_name);
						String applicationCompanyName = (String) this.getText(R.string.company_name);
						Recommender recommender = new Recommender(this, applicationName, applicationCompanyName);
						Intent shareIntent = recommender.createShareIntent();

						MenuItem item = menu.findItem(R.id.menu_common_share);
						ShareActionProvider actionProvider = (ShareActionProvider) item.getActionProvider();
						actionProvider.setShareIntent(shareIntent);
					}

					// check if the menu should be removed
					MenuItem ratingMenu = menu.findItem(R.id.menu_common_rate);
					AppSettings appSettings = new AppSettings(getApplicationContext());
					boolean ratingMenuEnabled = appSettings.readRatingMenuEntryEnabled();
					// The rate entry is removed when the setting is false.
					if (ratingMenuEnabled == false) {
						menu.removeItem(ratingMenu.getItemId());
					}
				}

			}
		} catch (Exception ex) {
			setFatalErrorOccurred(true);
			Log.e(getClass().getName(), "Activity create options menu failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message008), ex);
		}

		// This always returns true, so the menu is shown even when a fatal error or an exception
		// left it empty.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The result starts false, so an exception below ends with false after the fatal flag is
		// set.
		boolean result = false;

		try {
			// This first superclass result is discarded. The superclass is asked again only for
			// ids not matched below.
			super.onOptionsItemSelected(item);
			Log.d(getClass().getName(), "Calling onOptionsItemSelected");

			// only handle the item if no fatal error occurred
			if (this.isFatalErrorOccurred() == false) {
				if (item.getItemId() == R.id.menu_common_contact_and_support) {
					ContactDialog contactDialog = new ContactDialog(this);
					contactDialog.show();
					result = true;
				} else if (item.getItemId() == R.id.menu_common_information) {
					Intent intent = new Intent(this, InformationActivity.class);
					this.startActivity(intent);
					result = true;
				} else if (item.getItemId() == R.id.menu_common_developer_apps) {
					Intent intent = new Intent(this, DeveloperAppsActivity.class);
					this.startActivity(intent);
					result = true;
				} else if (item.getItemId() == R.id.menu_common_share) {
					Intent intent = new Intent(this, ShareActivity.class);
					this.startActivity(intent);
					result = true;
				} else if (item.getItemId() == R.id.menu_common_rate) {
					AppWebsiteOpener websiteOpener = new AppWebsiteOpener(this);
					websiteOpener.tryOpen();
					result = true;
				} else {
					result = super.onOptionsItemSelected(item);
				}
			} else {
				// With a fatal error, every selection is reported as handled so nothing further
				// acts on it.
				result = true;
			}
		} catch (Exception ex) {
			setFatalErrorOccurred(true);
			Log.e(getClass().getName(), "Activity select menu item failed", ex);
			this.showErrorDialog((String) this.getText(R.string.activity_message009), ex);
		}

		return result;
	}

	/**
	 * Called once per onCreate from initBaseDrawables. The result must not be null, since
	 * setDrawableManager rejects null.
	 */
	protected abstract ImageManager createDrawableManager();

}
