/*
 * Runs a one-screen torch. A touch on the image button switches the camera light on or off, the
 * button image follows the light's reported state, and a screen-dim wake lock is held only while
 * the light reports active. onCreate calls init, which uses a real TorchLight or falls back to
 * MockTorchLight when there is no camera, the flash is unsupported or the camera fails to open; it
 * then sets orientation, the touch listener, the drawables, the light and the wake lock, in that
 * order. The lifecycle callbacks share the lightState wish and BaseActivity's fatal-error flag,
 * and most of them return early once that flag is set. Boolean intent extras named by
 * FlashlightErrorSimulationIds make chosen steps throw on purpose, so the error paths can be run.
 */
package com.gn.android.flashlight.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;

import com.flurry.android.FlurryAgent;
import com.gn.android.controller.BaseActivity;
import com.gn.android.controller.dialog.BugReportDialog;
import com.gn.android.flashlight.R;
import com.gn.android.flashlight.model.FlashlightDebug;
import com.gn.android.flashlight.model.FlashlightErrorSimulationIds;
import com.gn.android.model.AppRuntimeInfo;
import com.gn.android.model.Debug;
import com.gn.android.model.camera.CameraException;
import com.gn.android.model.camera.ExtendedCamera;
import com.gn.android.model.camera.ExtendedCameraManager;
import com.gn.android.model.camera.light.MockTorchLight;
import com.gn.android.model.camera.light.TorchLight;
import com.gn.android.model.camera.light.TorchLightInterface;
import com.gn.android.model.exception.FeatureNotSupportedException;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;
import com.gn.android.model.version.AndroidVersion;
import com.gn.android.model.version.AndroidVersionManager;
import com.gn.common.exception.ArgumentNullException;

public class FlashlightActivity extends BaseActivity {

	/**
	 * Bundle key under which onSaveInstanceState stores lightState and onRestoreInstanceState
	 * reads it back.
	 */
	private static final String STATE_PROPERTY_LIGHT_STATE = "lightState";

	/**
	 * Stays null until the two-argument init reaches setLight. Every failure before that point
	 * sets the fatal-error flag, and the lifecycle callbacks and the touch listener check that
	 * flag before they use the light.
	 */
	private TorchLightInterface light;
	/**
	 * Screen-dim lock created at the end of init. setWakeLockState holds it while the light
	 * reports active, so the screen stays on, possibly dimmed, while the torch burns.
	 */
	private PowerManager.WakeLock wakeLock;
	/**
	 * The wanted light state, not the hardware state: onPause switches the light off but keeps
	 * this value, so onResume can switch it back on.
	 */
	private boolean lightState;

	private TorchLightInterface getLight() {

		return this.light;
	}

	public PowerManager.WakeLock getWakeLock() {

		return this.wakeLock;
	}

	/**
	 * Rejects null with ArgumentNullException; the only caller passes a light that init has
	 * already checked for null.
	 */
	private void setLight(final TorchLightInterface light) {

		if (light == null) {

			throw new ArgumentNullException();
		}

		this.light = light;
	}

	/**
	 * Same null rule as setLight. init passes the lock that PowerManager.newWakeLock returned.
	 */
	public void setWakeLock(final PowerManager.WakeLock wakeLock) {

		if (wakeLock == null) {

			throw new ArgumentNullException();
		}

		this.wakeLock = wakeLock;
	}

	/**
	 * Callers pass the light's reported isActive value, not lightState, so the image shows what
	 * the hardware did.
	 */
	private void setButtonImages(final boolean lightState) {

		if (lightState) {

			final ImageView imageview = (ImageView) findViewById(R.id.flashlight_activity_image_button);
			imageview.setImageResource(R.drawable.flashlight_activity_button_active);
		} else {

			final ImageView imageview = (ImageView) findViewById(R.id.flashlight_activity_image_button);
			imageview.setImageResource(R.drawable.flashlight_activity_button_inactive);
		}
	}

	/**
	 * PowerManager wake locks are reference-counted by default, and releasing one that is not held
	 * throws. The isHeld checks keep repeated calls from stacking acquires or releasing an unheld
	 * lock.
	 */
	@SuppressLint("Wakelock")
	private void setWakeLockState(final boolean lockState) {

		if (lockState) {

			if (!getWakeLock().isHeld()) {

				getWakeLock().acquire();
			}

		} else {

			if (getWakeLock().isHeld()) {

				getWakeLock().release();
			}
		}
	}

	public boolean getLightState() {

		return this.lightState;
	}

	public void setLightState(final boolean lightState) {

		this.lightState = lightState;
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {

		try {

			Log.d(getClass().getName(), "Calling onCreate");

			// If below Honeycomb, request window feature have to be called
			// before setContentView() is called, otherwise it does not work.
			if (AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK11_HONEYCOMB.getSdkNumber()) {

				this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			}

			super.onCreate(savedInstanceState);

			setContentView(R.layout.flashlight_activity);

			// When the SHOW_ERROR_DIALOG_FAILED extra is set, an error dialog is requested before
			// init runs, so the failing-dialog path is exercised.
			final String errorId = FlashlightErrorSimulationIds.SHOW_ERROR_DIALOG_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				showErrorDialog(null, new RuntimeException());
			}

			// init must run after setContentView, because every step it takes looks up views by
			// id.
			init(savedInstanceState);

		} catch (final Exception exception) {

			Log.e(getClass().getName(), "Activity create failed", exception);

			// Setting the flag here makes onStart, onResume, onPause and the other callbacks
			// return early instead of touching a half-built screen.
			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.activity_message001), exception);
		}
	}

	@Override
	protected void onDestroy() {

		try {

			// Each cleanup step below runs in its own try so that one failure does not skip the
			// rest. Only the last exception caught is kept for the rethrow at the end.
			Exception caughtException = null;

			// super.onDestroy runs first; unlike onCreate, the activity's own cleanup follows it.
			super.onDestroy();

			Log.d(getClass().getName(), "Calling onDestroy");

			try {

				if (ExtendedCamera.hasHardwareCamera(this)) {

					final ExtendedCameraManager manager = ExtendedCameraManager.getSingletonManager(getApplicationContext());
					ExtendedCamera camera;

					// Same camera choice as init: before Gingerbread the camera at index 0,
					// otherwise the back camera. The camera closed here is therefore the one init
					// opened.
					if (AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK09_GINGERBREAD.getSdkNumber()) {

						camera = manager.findCamera(0);
					} else {

						camera = manager.findBackCamera();
					}

					if (camera != null) {

						// Checks isOpenable, then isOpen, in the same order init used before
						// opening.
						if (camera.isOpenable()) {

							if (camera.isOpen()) {

								camera.close();
							}
						}
					}
				}

			} catch (final Exception exception) {

				caughtException = exception;
			}

			try {

				// Releases the manager that createDrawableManager supplied.
				getDrawableManager().release();

			} catch (final Exception exception) {

				caughtException = exception;
			}

			try {

				// Set the screen orientation back to unspecified.
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

			} catch (final Exception exception) {

				caughtException = exception;
			}

			// Throw exception (if one occurred), but only (!) if no error occurred yet,
			// because that means that it was not thrown during the "normal" exception handling.
			if (caughtException != null) {

				if (!isFatalErrorOccurred()) {

					throw new RuntimeException(caughtException.getMessage(), caughtException);
				}
			}

		} catch (final Exception exception) {

			// Throw exception (if one occurred), but only (!) if no error occurred yet,
			// because that means that it was not thrown during the "normal" exception handling.
			if (isFatalErrorOccurred() == false) {

				throw new RuntimeException(exception.getMessage(), exception);
			}
		}
	}

	@Override
	protected void onRestart() {

		try {

			// Only calls through and logs. A failure here also marks the activity fatal and shows
			// an error dialog.
			super.onRestart();

			Log.d(getClass().getName(), "Calling onRestart");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity restart failed", exception);
			showErrorDialog((String) getText(R.string.activity_message002), exception);
		}
	}

	@Override
	protected void onStart() {

		try {

			super.onStart();

			Log.d(getClass().getName(), "Calling onStart");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity start (onStart) failed", exception);
			showErrorDialog((String) getText(R.string.activity_message003), exception);
		}
	}

	@Override
	protected void onStop() {

		try {

			// Unlike onStart, a failure here is wrapped and rethrown instead of being shown in a
			// dialog.
			super.onStop();

			Log.d(getClass().getName(), "Calling onStop");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			throw new RuntimeException(exception.getMessage(), exception);
		}
	}

	@Override
	protected void onResume() {

		try {

			super.onResume();

			Log.d(getClass().getName(), "Calling onResume");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

			// Reapplies the wish. After a pause, or a restore with lightState true, the light
			// comes back on. Otherwise deactivateFlashlight(true) brings the light, button image
			// and wake lock into the off state.
			if (getLightState()) {

				activateFlashlight();
			} else {

				deactivateFlashlight(true);
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity resume failed", exception);
			showErrorDialog((String) getText(R.string.activity_message004), exception);
		}
	}

	@Override
	protected void onPause() {

		try {

			super.onPause();

			Log.d(getClass().getName(), "Calling onPause");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

			// saveState false leaves lightState as it was. A torch that was on before the pause is
			// therefore switched on again by onResume.
			deactivateFlashlight(false);

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			throw new RuntimeException(exception.getMessage(), exception);
		}
	}

	@Override
	protected void onSaveInstanceState(final Bundle outState) {

		try {

			super.onSaveInstanceState(outState);

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

			Log.d(getClass().getName(), "Calling onSaveInstanceState");

			// This saves lightState, the wish that onPause keeps while it switches the torch off. On
			// restore it becomes the wish that onResume acts on, because onRestoreInstanceState runs
			// after onCreate (which resets lightState to false in init) and before onResume.
			outState.putBoolean(FlashlightActivity.STATE_PROPERTY_LIGHT_STATE, getLightState());

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity save instance state failed", exception);
			showErrorDialog((String) getText(R.string.activity_message010), exception);
		}
	}

	@Override
	protected void onRestoreInstanceState(final Bundle savedInstanceState) {

		try {

			super.onRestoreInstanceState(savedInstanceState);

			Log.d(getClass().getName(), "Calling onRestoreInstanceState");

			// Is fatal error occurred?
			if (isFatalErrorOccurred()) {

				// Do nothing, because something went wrong.
				return;
			}

			// Bundle.getBoolean returns false for a missing key, so a bundle without the key
			// restores the light as off.
			if (savedInstanceState != null) {

				final boolean state = savedInstanceState.getBoolean(FlashlightActivity.STATE_PROPERTY_LIGHT_STATE);
				setLightState(state);
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity restore instance state failed", exception);
			showErrorDialog((String) getText(R.string.activity_message011), exception);
		}
	}

	/**
	 * Asks the light to switch on, then sets the button image and wake lock from what isActive
	 * reports. A light that silently stays off therefore shows the inactive image and holds no
	 * lock.
	 */
	private void activateFlashlight() {

		Log.d(getClass().getName(), "Activating flashlight");

		getLight().activate();

		// Get the real light state as boolean, because it may happen that the torch
		// is not activated, but no runtime exception is thrown (due to some unknown issue)
		final boolean lightState = getLight().isActive();
		setButtonImages(lightState);
		setWakeLockState(lightState);

		// The wish is recorded as on even when isActive reported false, so the next onResume tries
		// to activate again.
		setLightState(true);
	}

	/**
	 * saveState true records the wish as off, as a toggle or onResume does. onPause passes false
	 * so the wish survives the pause.
	 */
	private void deactivateFlashlight(final boolean saveState) {

		Log.d(getClass().getName(), "Deactivating flashlight");

		getLight().deactivate();

		// Get the real light state as boolean, because it may happen that the torch
		// is not be deactivated, but no runtime exception is thrown (due to some unknown issue)
		final boolean lightState = getLight().isActive();
		setButtonImages(lightState);
		setWakeLockState(lightState);

		if (saveState) {

			setLightState(false);
		}
	}

	/**
	 * Decides from the light's reported state, not from lightState, so a touch always does the
	 * opposite of what the hardware currently reports.
	 */
	private void toggleFlashlight() {

		if (getLight().isActive()) {

			deactivateFlashlight(true);
		} else {

			activateFlashlight();
		}
	}

	/**
	 * Chooses the light. With no camera or an unsupported flash, it shows a bug report dialog and
	 * carries on with MockTorchLight. When the back camera cannot be found, opened or started, it
	 * marks the activity fatal, shows an error dialog and also builds the screen with the mock, so
	 * touches are then ignored. Otherwise the real TorchLight goes to the two-argument init.
	 */
	private void init(final Bundle savedInstanceState) {

		// Assigned only in the second block. Every path that skips that assignment returns before
		// light is used at the end.
		TorchLight light;

		try {

			final String errorId = FlashlightErrorSimulationIds.INIT_REAL_TORCH_LIGHT_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new RuntimeException("Simulated error: Init real torch light failed.");
			}

			{

				final String noCameraErrorId = FlashlightErrorSimulationIds.NO_CAMERA_FOUND.toString();
				final boolean noCameraError = getIntent().getBooleanExtra(noCameraErrorId, false);

				// Either the hardware check or the NO_CAMERA_FOUND test extra sends the activity
				// into mock mode.
				if ((ExtendedCamera.hasHardwareCamera(getApplicationContext()) == false) || noCameraError) {

					init(savedInstanceState, new MockTorchLight());

					// Create and show bug report dialog.
					{
						final String title = getString(R.string.flashlight_activity_title012);
						final String message = getString(R.string.flashlight_activity_message012);
						final FeatureNotSupportedException exception = new FeatureNotSupportedException("The flashlight is not supported on this device, because it does not have a camera and therefore does not have a flashlight.");
						final BugReportDialog dialog = new BugReportDialog(title, message, exception, this, AppRuntimeInfo.getAppStartDate(), false, true);
						dialog.show();
					}
					return;
				}
			}

			{

				final String noCameraFlashErrorId = FlashlightErrorSimulationIds.NO_CAMERA_FLASH_FOUND.toString();
				final boolean noCameraFlashError = getIntent().getBooleanExtra(noCameraFlashErrorId, false);

				// The TorchLight is created before isSupported is asked, and the same instance is
				// kept for the final init call after the camera has opened.
				light = new TorchLight(this);
				if ((light.isSupported() == false) || noCameraFlashError) {

					init(savedInstanceState, new MockTorchLight());

					// Create and show bug report dialog.
					{
						final String title = getString(R.string.flashlight_activity_title013);
						final String message = getString(R.string.flashlight_activity_message013);
						final FeatureNotSupportedException exception = new FeatureNotSupportedException("The flashlight is not supported on this device.");
						final BugReportDialog dialog = new BugReportDialog(title, message, exception, this, AppRuntimeInfo.getAppStartDate(), false, true);
						dialog.show();
					}
					return;
				}
			}

		} catch (final Exception fatalException) {

			Log.e(getClass().getName(), "Activity init failed", fatalException);

			setFatalErrorOccurred(true);
			// Per the override's parameter names, false, true shows no continue button and an
			// exit-app button, as the other fatal init failures do.
			showErrorDialog((String) getText(R.string.activity_message001), fatalException, false, true);
			return;
		}

		try {

			final String errorId = FlashlightErrorSimulationIds.OPEN_CAMERA_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new CameraException("Simulated error: Open camera failed.");
			}

			// Find first back facing camera.
			final ExtendedCameraManager manager = ExtendedCameraManager.getSingletonManager(getApplicationContext());
			ExtendedCamera camera;

			// Before Gingerbread, the camera is looked up by index 0 instead of by facing.
			if (AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK09_GINGERBREAD.getSdkNumber()) {

				camera = manager.findCamera(0);
			} else {

				camera = manager.findBackCamera();
			}

			if (camera == null) {

				throw new CameraException("The initialization failed, because no back facing camera was found.");
			}

			if (camera.isOpenable() == false) {

				throw new CameraException("The initialization failed, because the back facing camera cannot be opened.");
			}

			// The isOpen check avoids opening a camera the manager already reports as open.
			if (camera.isOpen() == false) {

				camera.open();
			}

		} catch (final Exception cameraException) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity open camera failed", cameraException);
			// This dialog enables continue and disables exit, unlike the fatal init dialogs. The
			// mock light is then installed so the screen is still built.
			showErrorDialog((String) getText(R.string.flashlight_activity_message023), cameraException, true, false);

			try {

				// Fall back to the mock light, which replaces the real one.
				init(savedInstanceState, new MockTorchLight());
				return;

			} catch (final Exception fatalException) {

				Log.e(getClass().getName(), "Activity mock init failed", fatalException);

				setFatalErrorOccurred(true);
				showErrorDialog((String) getText(R.string.activity_message001), fatalException, false, true);
				return;
			}
		}

		try {

			// Reached only after the camera checks have passed and the camera is open.
			init(savedInstanceState, light);

		} catch (final Exception fatalException) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activity init failed", fatalException);
			showErrorDialog((String) getText(R.string.activity_message001), fatalException, false, true);
		}
	}

	/**
	 * Builds the screen around the given light in a fixed order. Each failing step sets the fatal
	 * flag, shows a dialog and returns, so later steps such as setLight and the wake lock are
	 * skipped.
	 */
	private void init(final Bundle savedInstanceState, final TorchLightInterface light) {

		// Registers the one-shot layout listener that squares the button; it needs the content
		// view that onCreate set.
		setMainContainerMaxWidth();
		if (light == null) {

			throw new ArgumentNullException();
		}

		// This is to test what happens when init fails completely.
		if (light.getClass().equals(MockTorchLight.class)) {

			final String errorId = FlashlightErrorSimulationIds.INIT_MOCK_TORCH_LIGHT_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new RuntimeException("Simulated error: Init mock torch light failed.");
			}
		}

		try {

			final String errorId = FlashlightErrorSimulationIds.SET_SCREEN_ORIENTATION_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new RuntimeException("Simulated error: Set screen orientation failed.");
			}

			// Ignore the orientation sensor.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

		} catch (final Exception initScreenOrientationSensorException) {

			Log.e(getClass().getName(), "Initializing screen orientation sensor failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message014), initScreenOrientationSensorException, false, true);
			return;
		}

		try {

			final String errorId = FlashlightErrorSimulationIds.INIT_LISTENER_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new RuntimeException("Simulated error: Init listener failed.");
			}

			initListener();

		} catch (final Exception initListenerException) {

			Log.e(getClass().getName(), "Initializing listener failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message015), initListenerException, false, true);
			return;
		}

		try {

			initDrawables();

		} catch (final Exception initBitmapsException) {

			Log.e(getClass().getName(), "Initializing bitmaps failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message016), initBitmapsException, false, true);
			return;
		}

		try {

			// A fresh init always starts with the light wished off; any saved wish is applied
			// afterwards by onRestoreInstanceState.
			setLight(light);

			setLightState(false);

		} catch (final Exception mainInitException) {

			Log.e(getClass().getName(), "Init of app failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message025), mainInitException, false, true);
			return;
		}

		try {

			final String errorId = FlashlightErrorSimulationIds.RETRIEVE_POWER_MANAGER_FAILED.toString();
			final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
			if (errorValue) {

				throw new RuntimeException("Simulated error: Retrieve power manager failed.");
			}

			// getSystemService can return null, and that case is treated as a fatal init failure.
			final PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
			if (powerManager == null) {

				throw new RuntimeException("The flashlight could not been initialized, because the power service could not been retrieved.");
			}

			final String wakeLockErrorId = FlashlightErrorSimulationIds.SET_WAKE_LOCK_FAILED.toString();
			final boolean wakeLockError = getIntent().getBooleanExtra(wakeLockErrorId, false);
			if (wakeLockError) {

				throw new RuntimeException("Simulated error: Set wake lock failed.");
			}

			// The package name serves as the wake lock's tag.
			setWakeLock(powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getPackageName()));

		} catch (final Exception initPowerManagerException) {

			Log.e(getClass().getName(), "Getting or initializing power manager failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message017), initPowerManagerException, false, true);
			return;
		}

		try {

			// Should the light be switched on right at startup?
			if (FlashlightDebug.isLightAtStartupActive()) {

				activateFlashlight();
			}

		} catch (final Exception activateLightException) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Activating light failed.");
			// Enables continue rather than exit, because by this point the screen, listener and
			// wake lock are already set up.
			showErrorDialog((String) getText(R.string.flashlight_activity_message024), activateLightException, true, false);
		}
	}

	/**
	 * Starts the button on the inactive image and shows the density label only when Debug enables
	 * it. INVISIBLE keeps the label's layout space, whereas GONE would remove it.
	 */
	private void initDrawables() {

		try {

			final ImageView imageview = (ImageView) findViewById(R.id.flashlight_activity_image_button);
			imageview.setImageResource(R.drawable.flashlight_activity_button_inactive);

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Setting light button image failed.");
			showErrorDialog((String) getText(R.string.flashlight_activity_message020), exception, false, true);

			// Returns so that the density label step is skipped after a failed button image.
			return;
		}

		try {

			final ImageView image_density_label = (ImageView) findViewById(R.id.flashlight_activity_image_density);
			if (Debug.isDensityLabelVisible()) {

				image_density_label.setVisibility(View.VISIBLE);
			} else {

				image_density_label.setVisibility(View.INVISIBLE);
			}

		} catch (final Exception exception) {

			setFatalErrorOccurred(true);

			Log.e(getClass().getName(), "Setting density label image failed.");
			showErrorDialog((String) getText(R.string.flashlight_activity_message021), exception, false, true);
		}
	}

	/**
	 * The touch handler reacts only to ACTION_DOWN, so each press toggles the light once. It
	 * returns true there to consume the gesture, and every other action returns false.
	 */
	private void initListener() {

		try {

			final ImageView flashlightImage = (ImageView) findViewById(R.id.flashlight_activity_image_button);
			flashlightImage.setOnTouchListener(new View.OnTouchListener() {

				public boolean onTouch(final View v, final MotionEvent event) {

					try {

						if (event.getAction() == MotionEvent.ACTION_DOWN) {

							// A fatal error occurred? Then stop here.
							if (isFatalErrorOccurred()) {

								return true;
							}

							final String errorId = FlashlightErrorSimulationIds.TOGGLE_LIGHT_FAILED.toString();
							final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
							if (errorValue) {

								throw new RuntimeException("Simulated error: Init listener failed.");
							}

							toggleFlashlight();

							// The toggle is logged to Flurry only when Debug enables it.
							if (Debug.isFlurryActive()) {

								FlurryAgent.logEvent("flashlightActivity.toogleFlashlight");
							}

							return true;
						}

					} catch (final RuntimeException runtimeException) {

						// Only RuntimeException is caught. It sets the fatal flag, which turns
						// later presses into no-ops, and then falls through to return false.
						setFatalErrorOccurred(true);

						Log.e(getClass().getName(), "Activity toggle light failed", runtimeException);
						showErrorDialog((String) getText(R.string.flashlight_activity_message011), runtimeException);
					}

					return false;
				}
			});

		} catch (final Exception initListenerException) {

			Log.e(getClass().getName(), "Initializing listener failed.");

			setFatalErrorOccurred(true);
			showErrorDialog((String) getText(R.string.flashlight_activity_message015), initListenerException, false, true);
		}
	}

	/**
	 * Adds the SHOW_ERROR_DIALOG_FAILED test hook in front of the base dialog. With that extra
	 * set, every call to this override throws instead of showing anything.
	 */
	@Override
	protected void showErrorDialog(final String message, final Throwable exception, final boolean isContinueButtonEnabled, final boolean isExitAppButtonEnabled) {

		final String errorId = FlashlightErrorSimulationIds.SHOW_ERROR_DIALOG_FAILED.toString();
		final boolean errorValue = getIntent().getBooleanExtra(errorId, false);
		if (errorValue) {

			throw new RuntimeException("Simulated error: show error dialog failed.");
		}

		super.showErrorDialog(message, exception, isContinueButtonEnabled, isExitAppButtonEnabled);
	}

	@Override
	protected ImageManager createDrawableManager() {

		// Returns a MockImageManager built from the activity's resources and window manager.
		return new MockImageManager(getResources(), getWindowManager());
	}

	/**
	 * Makes the light button square, using its measured width, once it has been laid out.
	 */
	private void setMainContainerMaxWidth() {

		final View view = findViewById(R.id.flashlight_activity_image_button);
		final ViewTreeObserver observer = view.getViewTreeObserver();
		// A dead observer cannot take listeners, and the resize is then skipped.
		if (observer.isAlive()) {

			observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

				@SuppressLint("NewApi")
				@SuppressWarnings("deprecation")
				public void onGlobalLayout() {

					// The listener removes itself on its first call, so the square size is applied
					// once. Before Jelly Bean only the older removeGlobalOnLayoutListener name
					// exists.
					if (AndroidVersionManager.getCurrentSdkVersion() < AndroidVersion.SDK16_JELLY_BEAN.getSdkNumber()) {

						view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
					} else {

						view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
					}

					final ViewGroup.LayoutParams params = view.getLayoutParams();
					// Height takes the measured width as well. For example, a button measured 480
					// px wide becomes 480 by 480.
					params.width = view.getMeasuredWidth();
					params.height = view.getMeasuredWidth();

					view.setLayoutParams(params);
				}
			});
		}
	}
}
