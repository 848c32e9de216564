package com.gn.android.flashlight.model;

/**
 * Contains constants that are used in order to identify portions of the application, where the error simulation should
 * be wired up.
 */
public enum FlashlightErrorSimulationIds
{
	/**
	 * The id for wiring up the simulation of a device without a camera.
	 */
	NO_CAMERA_FOUND,
	
	/**
	 * The id for wiring up the simulation of a device without a camera flash.
	 */
	NO_CAMERA_FLASH_FOUND,
	
	/**
	 * The id for wiring up the simulation of a failure during open the camera.
	 */
	OPEN_CAMERA_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during initializing the torch light, that uses the real device
	 * components.
	 */
	INIT_REAL_TORCH_LIGHT_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during initializing the torch light, that uses a simulated
	 * emulation.
	 */
	INIT_MOCK_TORCH_LIGHT_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the error dialog show process.
	 */
	SHOW_ERROR_DIALOG_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the activities screen orientation setting.
	 */
	SET_SCREEN_ORIENTATION_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the activities listener initialization.
	 */
	INIT_LISTENER_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the activities power manager creation.
	 */
	RETRIEVE_POWER_MANAGER_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the wake lock setting.
	 */
	SET_WAKE_LOCK_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the drawable initialization for the default dpi.
	 */
	INIT_DRAWABLES_DEFAULT_DPI_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the drawable initialization for the XDPI.
	 */
	INIT_DRAWABLES_XDPI_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the drawable initialization for the HDPI.
	 */
	INIT_DRAWABLES_HDPI_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the drawable initialization for the MDPI.
	 */
	INIT_DRAWABLES_MDPI_FAILED,

	/**
	 * The id for wiring up the simulation of a failure during the drawable initialization for the LDPI.
	 */
	INIT_DRAWABLES_LDPI_FAILED,
	
	/**
	 * The id for wiring up the simulation of a failure during the toggle light button.
	 */
	TOGGLE_LIGHT_FAILED,

	/**
	 * The id for wiring up a request for rating this application.
	 */
	REQUESTE_RATING
}
