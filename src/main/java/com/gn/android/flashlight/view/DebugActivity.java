package com.gn.android.flashlight.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.flurry.android.FlurryAgent;
import com.gn.android.controller.BaseActivity;
import com.gn.android.flashlight.R;
import com.gn.android.flashlight.model.FlashlightErrorSimulationIds;
import com.gn.android.model.Debug;
import com.gn.android.model.image.ImageManager;
import com.gn.android.model.image.MockImageManager;

/**
 * The activity that is used in order to test the application under debug conditions.
 */
public class DebugActivity extends BaseActivity
{
	/**
	 * Called when the activity is starting. This is where most initialization should go: calling setContentView(int) to
	 * inflate the activity's UI, using findViewById(int) to programmatically interact with widgets in the UI, calling
	 * managedQuery(android.net.Uri, String[], String, String[], String) to retrieve cursors for data being displayed,
	 * etc. You can call finish() from within this function, in which case onDestroy() will be immediately called
	 * without any of the rest of the activity lifecycle (onStart(), onResume(), onPause(), etc) executing. <em>Derived
	 * classes must call through to the super class's implementation of this method. If they do not, an exception
	 * will be thrown.</em>
	 * 
	 * @param savedInstanceState
	 *            If the activity is being re-initialized after previously being shut down then this Bundle contains the
	 *            data it most recently supplied in onSaveInstanceState(Bundle). Note: Otherwise it is null.
	 * @see android.app.Activity#onCreate(Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		try
		{
			// The base call is inside the try, so a failure there is also logged and shown in a
			// dialog instead of ending the activity.
			super.onCreate(savedInstanceState);
			
			// The layout must be set before initListener, because the buttons are looked up in it.
			// A missing button id yields null, and the NullPointerException on setOnClickListener
			// lands in the catch below.
			this.setContentView(R.layout.debug_activity);
			
			this.initListener();
			
			System.gc();
		}
		catch (Exception exception)
		{
			// Creation errors are not rethrown. The activity stays open with whatever was set up
			// before the failure, and the error is logged and shown.
			Log.e(this.getClass().getName(), "Activity create failed", exception);
			this.showErrorDialog((String) this.getText(R.string.activity_message001), exception);
			
			if (Debug.isFlurryActive())
			{
				// The exception class name serves as both the error id and the error class; the
				// message may be null.
				FlurryAgent.onError(exception.getClass().getName(), exception.getMessage(), exception.getClass().getName());
			}
		}
	}
	
	/**
	 * Perform any final cleanup before an activity is destroyed. This can happen either because the activity is
	 * finishing (someone called finish() on it), or because the system is temporarily destroying this instance of the
	 * activity to save space. You can distinguish between these two scenarios with the isFinishing() method. <em>Note:
	 * do not count on this method being called as a place for saving data!</em> For example, if an activity is editing
	 * data in a content provider, those edits should be committed in either onPause() or onSaveInstanceState(Bundle),
	 * not here. This method is usually implemented to free resources like threads that are associated with an activity,
	 * so that a destroyed activity does not leave such things around while the rest of its application is still running.
	 * There are situations where the system will simply kill the activity's hosting process without calling this
	 * method (or any others) in it, so it should not be used to do things that are intended to remain around after the
	 * process goes away. <em>Derived classes must call through to the super class's implementation of this method. If
	 * they do not, an exception will be thrown.</em>
	 * 
	 * @see android.app.Activity#onDestroy()
	 */
	@Override
	protected void onDestroy()
	{
		try
		{
			// The base class is destroyed first, and the drawable manager is released afterwards.
			super.onDestroy();
			
			Exception releaseException = null;
			// A release failure is held back so that it can be dropped once a fatal error has
			// already been recorded.
			try
			{
				this.getDrawableManager().release();
			}
			catch (Exception exception)
			{
				releaseException = exception;
			}
			
			// Rethrows the exception of the drawable manager release only if no fatal error has occurred before.
			if (releaseException != null && !this.isFatalErrorOccurred())
				throw new RuntimeException(releaseException.getMessage(), releaseException);
		}
		catch (Exception exception)
		{
			// A RuntimeException thrown inside the try lands here and is wrapped again. When no
			// fatal error occurred, every destroy failure ends in a RuntimeException. After a
			// fatal error, failures are only reported to Flurry, and only if it is active.
			if (!this.isFatalErrorOccurred())
				throw new RuntimeException(exception.getMessage(), exception);
			
			if (Debug.isFlurryActive())
				FlurryAgent.onError(exception.getClass().getName(), exception.getMessage(), exception.getClass().getName());
		}
	}
	
	/**
	 * Called after onStop() when the current activity is being re-displayed to the user (the user has navigated back to
	 * it). It will be followed by onStart() and then onResume() .
	 * 
	 * @see android.app.Activity#onRestart()
	 */
	@Override
	protected void onRestart()
	{
		try
		{
			super.onRestart();
			
			if (this.isFatalErrorOccurred())
			{
				// nothing to do
			}
		}
		catch (Exception exception)
		{
			Log.e(this.getClass().getName(), "Activity restart failed", exception);
			this.showErrorDialog((String) this.getText(R.string.activity_message002), exception);
			
			if (Debug.isFlurryActive())
			{
				FlurryAgent.onError(exception.getClass().getName(), exception.getMessage(), exception.getClass().getName());
			}
		}
	}
	
	/**
	 * Called when the activity is becoming visible to the user. Followed by onResume() if the activity comes to the
	 * foreground, or onStop() if it becomes hidden. <em>Derived classes must call through to the super class's
	 * implementation of this method. If they do not, an exception will be thrown.</em>
	 * 
	 * @see android.app.Activity#onStart()
	 */
	@Override
	protected void onStart()
	{
		try
		{
			super.onStart();
			
			if (this.isFatalErrorOccurred())
				return;
		}
		catch (Exception exception)
		{
			Log.e(this.getClass().getName(), "Activity start (onStart) failed", exception);
			this.showErrorDialog((String) this.getText(R.string.activity_message003), exception);
			
			if (Debug.isFlurryActive())
			{
				FlurryAgent.onError(exception.getClass().getName(), exception.getMessage(), exception.getClass().getName());
			}
		}
	}
	
	/**
	 * Called when you are no longer visible to the user. You will next receive either onStart() , onDestroy() or
	 * nothing, depending on later user activity. Note that this method may never be called, in low memory situations
	 * where the system does not have enough memory to keep your activity's process running after its onPause() method
	 * is called. <em>Derived classes must call through to the super class's implementation of this method. If they do
	 * not, an exception will be thrown.</em>
	 * 
	 * @see android.app.Activity#onStop()
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onStop()
	{
		try
		{
			super.onStop();
			
			if (this.isFatalErrorOccurred())
				return;
		}
		catch (Exception exception)
		{
			// Unlike onStart and onResume, failures in onStop and onPause are rethrown rather than
			// shown in a dialog.
			throw new RuntimeException(exception.getMessage(), exception);
		}
	}
	
	/**
	 * Called after onRestoreInstanceState(Bundle), onRestart(), or onPause(), for your activity to start interacting
	 * with the user. This is a good place to begin animations, open exclusive-access devices (such as the camera),
	 * etc. Keep in mind that onResume is not the best indicator that your activity is visible to the user; a system
	 * window such as the keyguard may be in front. Use onWindowFocusChanged(boolean) to know for certain that your
	 * activity is visible to the user (for example, to resume a game). <em>Derived classes must call through to the
	 * super class's implementation of this method. If they do not, an exception will be thrown.</em>
	 * 
	 * @see android.app.Activity#onResume()
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 * @see android.app.Activity#onPause()
	 */
	@Override
	protected void onResume()
	{
		try
		{
			super.onResume();
			
			if (this.isFatalErrorOccurred())
			{
				// nothing to do
			}
		}
		catch (Exception exception)
		{
			Log.e(this.getClass().getName(), "Activity resume failed", exception);
			this.showErrorDialog((String) this.getText(R.string.activity_message004), exception);
			
			if (Debug.isFlurryActive())
			{
				FlurryAgent.onError(exception.getClass().getName(), exception.getMessage(), exception.getClass().getName());
			}
		}
	}
	
	/**
	 * Called as part of the activity lifecycle when an activity is going into the background, but has not (yet) been
	 * killed. The counterpart to onResume(). When activity B is launched in front of activity A, this callback will be
	 * invoked on A. B will not be created until A's onPause() returns, so be sure to not do anything lengthy here.
	 * This callback is mostly used for saving any persistent state the activity is editing, to present a "edit in
	 * place" model to the user and making sure nothing is lost if there are not enough resources to start the new
	 * activity without first killing this one. This is also a good place to do things like stop animations and other
	 * things that consume a noticeable amount of CPU in order to make the switch to the next activity as fast as
	 * possible. <em>Derived classes must call through to the super class's implementation of this method. If they do
	 * not, an exception will be thrown.</em>
	 * 
	 * @see android.app.Activity#onResume()
	 * @see android.app.Activity#onSaveInstanceState(android.os.Bundle)
	 * @see android.app.Activity#onStop()
	 */
	@Override
	protected void onPause()
	{
		try
		{
			super.onPause();
			
			if (this.isFatalErrorOccurred())
				return;
		}
		catch (Exception exception)
		{
			throw new RuntimeException(exception.getMessage(), exception);
		}
	}
	
	/**
	 * Initialize the widget listener.
	 */
	private void initListener()
	{
		// The activity is kept in a local, so the listeners below can use it as the context of
		// their intents.
		DebugActivity activity = this;
		
		// clears every settings, that was made
		Button clearSettingsButton = (Button) this.findViewById(R.id.debug_activity_button_clear_settings);
		clearSettingsButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The file name and mode match FlashlightSettings.setRatingRequest, so clearing
				// also removes the stored rating flag. Every value in the file is dropped, not
				// only the known ones.
				SharedPreferences settings = DebugActivity.this.getSharedPreferences(DebugActivity.this.getPackageName(), Context.MODE_PRIVATE);
				
				SharedPreferences.Editor editor = settings.edit();
				editor.clear();
				// An exception thrown in a click handler is not caught by the try in onCreate. It
				// leaves the listener on the UI thread.
				if (!editor.commit())
					throw new RuntimeException("The settings could not be resetted, because of an unknown error.");
			}
		});
		
		// causes an error, due no camera found
		Button causeErrorNoCameraFoundButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_no_camera);
		causeErrorNoCameraFoundButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Each simulation is a boolean extra keyed by the enum constant's name; the enum
				// does not override toString, so this key is "NO_CAMERA_FOUND" with the value
				// true.
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// Only this one flag is set, so exactly one failure is simulated for this button.
				intent.putExtra(FlashlightErrorSimulationIds.NO_CAMERA_FOUND.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, due no camera flash found
		Button causeErrorNoCameraFlashFoundButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_no_camera_flash);
		causeErrorNoCameraFlashFoundButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// Each button starts a new FlashlightActivity; the debug activity stays on the
				// back stack beneath it.
				intent.putExtra(FlashlightErrorSimulationIds.NO_CAMERA_FLASH_FOUND.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during opening the camera
		Button causeErrorOpenCameraButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_open_camera);
		causeErrorOpenCameraButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.OPEN_CAMERA_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during initializing the real torch light
		Button causeErrorInitRealTorchLightButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_real_torch_light);
		causeErrorInitRealTorchLightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_REAL_TORCH_LIGHT_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during initializing the mock torch light
		Button causeErrorInitMockTorchLightButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_mock_torch_light);
		causeErrorInitMockTorchLightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_MOCK_TORCH_LIGHT_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during showing the dialog
		Button causeErrorShowErrorDialogButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_show_error_dialog);
		causeErrorShowErrorDialogButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.SHOW_ERROR_DIALOG_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during setting the screen orientation
		Button causeErrorSetScreenOrientationButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_set_screen_orientation);
		causeErrorSetScreenOrientationButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.SET_SCREEN_ORIENTATION_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during initializing the listener
		Button causeErrorInitListenerButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_listener);
		causeErrorInitListenerButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_LISTENER_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during the power manager creation
		Button causeErrorRetrievePowerManagerButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_retrieve_power_manager);
		causeErrorRetrievePowerManagerButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.RETRIEVE_POWER_MANAGER_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during setting the wake lock
		Button causeErrorSetWakeLockButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_set_wake_lock);
		causeErrorSetWakeLockButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				intent.putExtra(FlashlightErrorSimulationIds.SET_WAKE_LOCK_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during the drawable initialization for the xdpi
		Button causeErrorInitDrawablesFromXdpiToXdpiButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_drawables_from_xdpi_to_xdpi);
		causeErrorInitDrawablesFromXdpiToXdpiButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// Despite the button's name, only the XDPI flag is set here.
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_XDPI_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during the drawable initialization for the default dpi, the xdpi and the hdpi
		Button causeErrorInitDrawablesFromXdpiToHdpiButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_drawables_from_xdpi_to_hdpi);
		causeErrorInitDrawablesFromXdpiToHdpiButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// The drawable buttons set flags cumulatively. This one sets default, XDPI and
				// HDPI; the next adds MDPI, and the last adds LDPI, so each button covers the set
				// of the one before.
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_DEFAULT_DPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_XDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_HDPI_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during the drawable initialization for every density available, but not for the ldpi
		Button causeErrorInitDrawablesFromXdpiToMdpiButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_drawables_from_xdpi_to_mdpi);
		causeErrorInitDrawablesFromXdpiToMdpiButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// Every density flag except LDPI is set, so LDPI is the only density left to
				// initialize.
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_DEFAULT_DPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_XDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_HDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_MDPI_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during the drawable initialization for every density available
		Button causeErrorInitDrawablesForEveryDpiButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_init_drawables_every_dpi);
		causeErrorInitDrawablesForEveryDpiButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// All five density flags are set, so no density is left to initialize.
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_DEFAULT_DPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_XDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_HDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_MDPI_FAILED.toString(), true);
				intent.putExtra(FlashlightErrorSimulationIds.INIT_DRAWABLES_LDPI_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// causes an error, during toggling the light button
		Button causeErrorToggleLightButton = (Button) this.findViewById(R.id.debug_activity_button_cause_error_toggle_light);
		causeErrorToggleLightButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// The light-toggle failure is sent the same way, as a single boolean extra.
				intent.putExtra(FlashlightErrorSimulationIds.TOGGLE_LIGHT_FAILED.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
		
		// requests a rating
		Button causeErrorOnRequestRatingButton = (Button) this.findViewById(R.id.debug_activity_button_cause_request_rating);
		causeErrorOnRequestRatingButton.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				Intent intent = new Intent(activity, FlashlightActivity.class);
				// The rating request uses the same extra mechanism as the failure flags, although
				// it does not simulate an error.
				intent.putExtra(FlashlightErrorSimulationIds.REQUESTE_RATING.toString(), true);
				
				DebugActivity.this.startActivity(intent);
			}
		});
	}
	
	/**
	 * Creates a manager that is responsible for managing the drawables.
	 * 
	 * @return The newly created drawable manager. A non-<code>null</code> value will be returned.
	 * @see com.gn.android.controller.BaseActivity#createDrawableManager()
	 */
	@Override
	protected ImageManager createDrawableManager()
	{
		// This screen uses a MockImageManager instead of a real one. onDestroy releases it through
		// getDrawableManager.
		return new MockImageManager(this.getResources(), this.getWindowManager());
	}
}
