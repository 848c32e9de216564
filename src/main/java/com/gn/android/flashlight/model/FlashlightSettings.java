package com.gn.android.flashlight.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.gn.common.exception.ArgumentNullException;

/**
 * The settings for the application.
 */
public enum FlashlightSettings
{
	/**
	 * The key for getting the value, that displays how often the light icon was clicked.
	 */
	LIGHT_CLICK_COUNT("lightClickCount", 0),
	
	/**
	 * The key for getting the value, that shows if the rating request is enabled.
	 */
	RATING_ENABLED("ratingEnabled", true);
	
	/**
	 * The name of the setting variable.
	 */
	private final String name;
	
	/**
	 * The default value of the setting variable.
	 */
	private final Object defaultValue;
	
	/**
	 * Initializes the enum item with the specified attributes.
	 * 
	 * @param name
	 *            The name of the setting variable. A non-<code>null</code> value is expected.
	 * @param defaultValue
	 *            The default value of the setting variable.
	 */
	private FlashlightSettings(String name, Object defaultValue)
	{
		// Enum constants are built when the class loads, so a null name here would make the whole
		// enum unusable.
		if (name == null)
			throw new ArgumentNullException();
		this.name = name;
		this.defaultValue = defaultValue;
	}
	
	/**
	 * Gets the name of the setting variable.
	 * 
	 * @return The name of the setting variable. A non-<code>null</code> value will be returned.
	 */
	public String getName()
	{
		return this.name;
	}
	
	/**
	 * Gets the default value of the setting variable.
	 * 
	 * @return The default value of the setting variable.
	 */
	public Object getDefaultValue()
	{
		return this.defaultValue;
	}
	
	/**
	 * Returns the key for the licence accepted setting.
	 * 
	 * @param versionCode
	 *            The version code that should be appended to the setting key.
	 * @return The string key. A non-<code>null</code> value will be returned.
	 */
	public static String getLicenseAcceptedKey(int versionCode)
	{
		// Each version code gets its own key, so acceptance stored for one version does not count
		// for another; version code 12 gives "licenseAccepted12".
		return "licenseAccepted" + String.valueOf(versionCode);
	}
	
	/**
	 * Returns the key that is used for getting the changelog.
	 * 
	 * @param versionCode
	 *            The version code that should be appended to the setting key.
	 * @return The string key. A non-<code>null</code> value will be returned.
	 */
	public static String getChangelogKey(int versionCode)
	{
		// Same per-version scheme as the license key; version code 12 gives "changeLog12".
		return "changeLog" + String.valueOf(versionCode);
	}
	
	/**
	 * Sets the rating request setting to the specified value.
	 * 
	 * @param enabled
	 *            <code>True</code> if the application will request to get rated. Otherwise <code>false</code> means,
	 *            that the request should not be made.
	 * @param context
	 *            The context for the operation. A non-<code>null</code> value is expected.
	 * @throws ArgumentNullException
	 *             Thrown if a parameter that is required, is <code>null</code>.
	 * @throws RuntimeException
	 *             Thrown if the rating request setting could not be accessed or changed.
	 */
	public static void setRatingRequest(boolean enabled, Context context) throws RuntimeException
	{
		if (context == null)
			throw new ArgumentNullException();
		
		String applicationPackageName = context.getPackageName();
		
		// The preferences file is named after the package. DebugActivity clears this same file, so
		// its clear button also resets this flag.
		SharedPreferences settings = context.getSharedPreferences(applicationPackageName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(FlashlightSettings.RATING_ENABLED.getName(), enabled);
		
		// commit() writes synchronously and returns false when the write fails. A failed write
		// surfaces as an exception, so the flag is never silently left unchanged.
		if (!editor.commit())
			throw new RuntimeException("The rating could not be disabled, because the settings could not be written.");
	}
}
