package com.gn.android.flashlight.model;

import com.gn.android.model.Debug;

/**
 * Holds debug specific settings for the application.
 */
public class FlashlightDebug extends Debug
{
	/**
	 * <code>True</code> if the light should be started at the beginning. Otherwise <code>false</code>.
	 */
	private static final boolean LIGHT_AT_STARTUP_ACTIVE = false;
	
	/**
	 * @return If the light should be started at the beginning. Otherwise <code>false</code>.
	 */
	public static boolean isLightAtStartupActive()
	{
		// Outside debug mode the light never starts at launch; inside it, the constant decides,
		// and it is false as well.
		if (isDebugModusEnabled())
			return LIGHT_AT_STARTUP_ACTIVE;
		else
			return false;
	}
}
